/*
 * Maps this module's two data-binding layouts to their binding classes for the data-binding
 * runtime. layoutIdsByResId turns a resource id into a local code. getDataBinder then checks the
 * root view's tag against the layout's expected string and builds the matching binding, or returns
 * null for ids it does not map. getLayoutId goes the other way, from tag string to resource id,
 * and convertBrIdToString names the shared binding-variable ids. collectDependencies supplies the
 * mappers of the other modules and libraries.
 */
package dk.tallazo.tv2regionerne.feature_player_page;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PlayerCellMetadataBinding;
import unnamed.PlayerPageFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not in this module.
   */
  private static final int LAYOUT_FRAGMENTPLAYERPAGE = 1;

  private static final int LAYOUT_PLAYERCELLMETADATA = 2;

  public static final SparseIntArray layoutIdsByResId = new SparseIntArray(2);

  static {
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_player_page.R.layout.fragment_player_page, LAYOUT_FRAGMENTPLAYERPAGE);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_player_page.R.layout.player_cell_metadata, LAYOUT_PLAYERCELLMETADATA);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list of new mapper instances, and capacity 6 fits the six entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.core_ui.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.feature_media.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.feature_modules.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.player_cell_metadata yields 2 and reaches the second case, while
    // another module's layout yields 0 and falls through to return null.
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagged root is required before any case runs, so an untagged view of a known layout
      // fails with RuntimeException rather than IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPLAYERPAGE: {
          if("layout/fragment_player_page_0".equals(tag)) {
            return new PlayerPageFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for fragment_player_page is invalid. Received: " + (tag)));
        }
        case  LAYOUT_PLAYERCELLMETADATA: {
          if("layout/player_cell_metadata_0".equals(tag)) {
            return new PlayerCellMetadataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for player_cell_metadata is invalid. Received: " + (tag)));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and with no case after it, a mapped id still returns
      // null.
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
    // Unknown tags and null both give 0, the same value that marks an unmapped layout in
    // layoutIdsByResId.
    Integer tmpVal = PlayerPageLayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = PlayerPageBrNames.brNamesById.get(localId);
    return tmpVal;
  }

  public static class PlayerPageBrNames {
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

  public static class PlayerPageLayoutIds {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(2);

    static {
      layoutIdsByName.put("layout/fragment_player_page_0", dk.tallazo.tv2regionerne.feature_player_page.R.layout.fragment_player_page);
      layoutIdsByName.put("layout/player_cell_metadata_0", dk.tallazo.tv2regionerne.feature_player_page.R.layout.player_cell_metadata);
    }
  }
}
