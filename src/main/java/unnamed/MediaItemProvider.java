package unnamed;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class MediaItemProvider {

  /**
   * Created once per provider and bound to it.
   */
  public final com.google.android.gms.cast.framework.media.o controller = new ProviderCallback(this);

  /** Returns the first image of the metadata; the type is not used. */
  @Deprecated
  @RecentlyNullable
  public WebImage onPickImage(@RecentlyNonNull MediaMetadata mediaMetadata, int type) {
    // A null metadata or a false hasImages() result gives null before the list is read.
    if (mediaMetadata == null || !mediaMetadata.hasImages()) {
      return null;
    }
    return mediaMetadata.getImages().get(0);
  }

  @RecentlyNullable
  public WebImage onPickImage(
      @RecentlyNonNull MediaMetadata mediaMetadata, @RecentlyNonNull IntTripleParcel hints) {
    // The result does not depend on the hints' value.
    return onPickImage(mediaMetadata, hints.firstValue);
  }

}
