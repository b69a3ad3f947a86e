/*
 * A data-binding mapper for a module with no layouts of its own. Its layout tables are empty, so
 * both getDataBinder overloads return null and getLayoutId returns 0 for every tag. Layouts are
 * left to the dependency mappers it lists, and convertBrIdToString still names the six shared
 * binding-variable ids.
 */
package dk.tallazo.tv2regionerne.feature_push_notification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIdsByResId = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers. Layouts owned by these modules are resolved by their own
    // mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.core_ui.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // With the table empty, get returns 0 for every id, so this branch and its tag check are never
    // entered.
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before the lookup, and any other input also ends in null
    // because no id is mapped.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map has no entries, so any non-null tag also yields 0.
    Integer tmpVal = PushLayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 give a name, and any other id gives null from SparseArray.get.
    String tmpVal = PushBrNames.brNamesById.get(localId);
    return tmpVal;
  }

  public static class PushBrNames {
    public static final SparseArray<String> brNamesById = new SparseArray<String>(6);

    static {
      brNamesById.put(0, "_all");
      brNamesById.put(1, "background");
      brNamesById.put(2, "contentView");
      brNamesById.put(3, "props");
      brNamesById.put(4, "theme");
      brNamesById.put(5, "viewModel");
    }
  }

  public static class PushLayoutIds {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
  }
}
