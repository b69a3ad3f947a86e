/*
 * Maps the full-screen video layout to its binding class, and maps that layout's tag back to its
 * layout id. A view is bound only when both the layout id and the view's tag match. Other layouts
 * return null or 0, and the core UI mapper is listed as a dependency for the rest.
 */
package dk.tallazo.tv2regionerne.feature_media;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import dk.tallazo.tv2regionerne.R;
import unnamed.ActivityFullScreenVideoBinding;

/**
 * Binding lookup for the media module's layouts: the full-screen player.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.singletonList(new dk.tallazo.tv2regionerne.core_ui.DataBinderMapperImpl());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.activity_full_screen_video && "layout/activity_full_screen_video_0".equals(view.getTag())) {
      return new ActivityFullScreenVideoBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Layouts made of several root views are never bound by this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_full_screen_video_0".equals(tag) ? R.layout.activity_full_screen_video : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == ActivityFullScreenVideoBinding.PLAYER_VIEW_MODEL ? "playerViewModel" : null;
  }
}
