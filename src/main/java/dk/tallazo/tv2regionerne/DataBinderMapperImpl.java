/*
 * Maps the app module's two binding layouts to their binding classes, and lists the feature
 * modules' mappers so that their layouts are found too. A view binds only when both its layout id
 * and its root tag match; otherwise the lookups give null or 0.
 */
package dk.tallazo.tv2regionerne;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityMainBinding;
import unnamed.ActivityRootBinding;

/**
 * Binding lookup for the app module's own layouts, the main screen's, and its feature modules'.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new dk.tallazo.tv2regionerne.core_ui.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.feature_media.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.feature_modules.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.feature_search.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.feature_push_notification.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.feature_player_page.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A tag other than the one expected for the layout id, null included, falls through to null
    // instead of throwing.
    Object tag = view.getTag();
    if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) {
      return new ActivityMainBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.activity_root && "layout/activity_root_0".equals(tag)) {
      return new ActivityRootBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Binding from several root views is not handled here, so this gives null for every layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_main_0".equals(tag)) {
      return R.layout.activity_main;
    }
    // Any other tag, null included, gives 0, meaning no layout of this module.
    return "layout/activity_root_0".equals(tag) ? R.layout.activity_root : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only variable id 6 has a name here, "viewModel"; any other id gives null.
    return localId == 6 ? "viewModel" : null;
  }
}
