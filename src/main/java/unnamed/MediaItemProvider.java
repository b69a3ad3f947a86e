package unnamed;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public class MediaItemProvider {

  /**
   * Created once per provider and bound to it.
   */
  public final com.google.android.gms.cast.framework.media.o controller = new ProviderCallback(this);

  /** Returns the first item of the queue; the index is not used. */
  @Deprecated
  @RecentlyNullable
  public MediaImage getMediaItemAt(@RecentlyNonNull com.google.android.gms.cast.c queue, int index) {
    // A null queue or a false c0() result gives null before the list is read.
    if (queue == null || !queue.c0()) {
      return null;
    }
    return queue.q.get(0);
  }

  @RecentlyNullable
  public MediaImage getMediaItem(
      @RecentlyNonNull com.google.android.gms.cast.c queue, @RecentlyNonNull IntTripleParcel item) {
    // The result does not depend on item's value.
    return getMediaItemAt(queue, item.firstValue);
  }

}
