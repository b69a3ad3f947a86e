package dk.tallazo.tv2regionerne.core_ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AutoScrollViewPagerBinding;

/**
 * Binding lookup for the UI kit's layouts, in the shape of the other modules' mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AUTOSCROLLVIEWPAGER = 1;

  public static final SparseIntArray layoutIdsByResId = new SparseIntArray();

  public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>();

  static {
    layoutIdsByResId.put(R.layout.auto_scroll_view_pager, LAYOUT_AUTOSCROLLVIEWPAGER);
    layoutIdsByName.put("layout/auto_scroll_view_pager_0", R.layout.auto_scroll_view_pager);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_AUTOSCROLLVIEWPAGER: {
          if ("layout/auto_scroll_view_pager_0".equals(tag)) {
            return new AutoScrollViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auto_scroll_view_pager is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
