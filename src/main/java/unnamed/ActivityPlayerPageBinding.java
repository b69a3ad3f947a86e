package unnamed;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_player_page: its root FrameLayout, which is also the content the player
 * fragment goes into.
 */
public final class ActivityPlayerPageBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final FrameLayout content;

  public ActivityPlayerPageBinding(FrameLayout rootView, FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
