/*
 * Resolves the search module's eight data-binding layouts to their binding classes.
 * layoutIdsByResId turns a resource id into a local code from 1 to 8, and getDataBinder switches
 * on that code. It requires the root view's tag to equal the layout's expected string, then
 * constructs the matching binding. Ids from other modules yield null, leaving them to other
 * mappers. getLayoutId reverses the mapping from tag string to resource id through
 * SearchLayoutIds.
 */
package dk.tallazo.tv2regionerne.feature_search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ItemSearchHistoryHeaderBinding;
import unnamed.ItemSearchHistoryQueryBinding;
import unnamed.ItemSearchResultsHeaderBinding;
import unnamed.ItemVideoSearchCellBinding;
import unnamed.SearchFragmentBinding;
import unnamed.SearchResultsContentFragmentBinding;
import unnamed.SearchResultsEmptyFragmentBinding;
import unnamed.SearchResultsFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes run 1 to 8 with no gaps and no zero, because 0 is what SparseIntArray.get returns for an
   * unmapped id, and each code has one case in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTSEARCHHISTORY = 1;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTS = 2;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTSCONTENT = 3;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTSEMPTY = 4;

  private static final int LAYOUT_ITEMSEARCHHISTORYHEADER = 5;

  private static final int LAYOUT_ITEMSEARCHHISTORYQUERY = 6;

  private static final int LAYOUT_ITEMSEARCHRESULTSHEADER = 7;

  private static final int LAYOUT_ITEMVIDEOSEARCHCELL = 8;

  /**
   * Keyed by R.layout id and valued by the local codes above, it is filled once in the static
   * block and shared by all instances.
   */
  public static final SparseIntArray layoutIdsByResId = new SparseIntArray(8);

  static {
    // Adding a layout needs an entry here, a new code, a case in getDataBinder and a
    // SearchLayoutIds entry; without the case, the mapped id falls through to null.
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_history, LAYOUT_FRAGMENTSEARCHHISTORY);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_results, LAYOUT_FRAGMENTSEARCHRESULTS);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_results_content, LAYOUT_FRAGMENTSEARCHRESULTSCONTENT);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_results_empty, LAYOUT_FRAGMENTSEARCHRESULTSEMPTY);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.item_search_history_header, LAYOUT_ITEMSEARCHHISTORYHEADER);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.item_search_history_query, LAYOUT_ITEMSEARCHHISTORYQUERY);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.item_search_results_header, LAYOUT_ITEMSEARCHRESULTSHEADER);
    layoutIdsByResId.put(dk.tallazo.tv2regionerne.feature_search.R.layout.item_video_search_cell, LAYOUT_ITEMVIDEOSEARCHCELL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matched five mappers; the viewpager2 one is not served and is left out.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // These mappers cover layouts and binding ids outside this module, and the list is returned in
    // this order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.tallazo.tv2regionerne.core_ui.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.item_video_search_cell maps to 8, so a root tagged
    // layout/item_video_search_cell_0 gets an ItemVideoSearchCellBinding, while a root with any
    // other non-null tag throws IllegalArgumentException naming the layout and the tag received.
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null-tag check runs before the switch, so a view inflated without binding tags fails
      // here for every mapped layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The fragment_search_history layout is bound with SearchFragmentBinding.
        case  LAYOUT_FRAGMENTSEARCHHISTORY: {
          if("layout/fragment_search_history_0".equals(tag)) {
            return new SearchFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for fragment_search_history is invalid. Received: " + (tag)));
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTS: {
          if("layout/fragment_search_results_0".equals(tag)) {
            return new SearchResultsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for fragment_search_results is invalid. Received: " + (tag)));
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTSCONTENT: {
          if("layout/fragment_search_results_content_0".equals(tag)) {
            return new SearchResultsContentFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for fragment_search_results_content is invalid. Received: " + (tag)));
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTSEMPTY: {
          if("layout/fragment_search_results_empty_0".equals(tag)) {
            return new SearchResultsEmptyFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for fragment_search_results_empty is invalid. Received: " + (tag)));
        }
        case  LAYOUT_ITEMSEARCHHISTORYHEADER: {
          if("layout/item_search_history_header_0".equals(tag)) {
            return new ItemSearchHistoryHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for item_search_history_header is invalid. Received: " + (tag)));
        }
        case  LAYOUT_ITEMSEARCHHISTORYQUERY: {
          if("layout/item_search_history_query_0".equals(tag)) {
            return new ItemSearchHistoryQueryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for item_search_history_query is invalid. Received: " + (tag)));
        }
        case  LAYOUT_ITEMSEARCHRESULTSHEADER: {
          if("layout/item_search_results_header_0".equals(tag)) {
            return new ItemSearchResultsHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for item_search_results_header is invalid. Received: " + (tag)));
        }
        case  LAYOUT_ITEMVIDEOSEARCHCELL: {
          if("layout/item_video_search_cell_0".equals(tag)) {
            return new ItemVideoSearchCellBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(("The tag for item_video_search_cell is invalid. Received: " + (tag)));
        }
      }
    }
    // This is reached only for ids this module does not map, since every mapped code has a case
    // that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup, which guards views[0] below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case follows, so even a mapped id returns
      // null once the first view has a tag.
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
    // Null and unknown tags give 0; for example, layout/fragment_search_results_0 yields
    // R.layout.fragment_search_results.
    Integer tmpVal = SearchLayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 yield null.
    String tmpVal = SearchBrNames.brNamesById.get(localId);
    return tmpVal;
  }

  public static class SearchBrNames {
    /**
     * Ids 0 to 5 name the binding variables, and the player and push mappers hold the same six
     * names.
     */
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

  public static class SearchLayoutIds {
    /**
     * Capacity 8 matches the eight tags, one per layout in layoutIdsByResId.
     */
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(8);

    static {
      layoutIdsByName.put("layout/fragment_search_history_0", dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_history);
      layoutIdsByName.put("layout/fragment_search_results_0", dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_results);
      layoutIdsByName.put("layout/fragment_search_results_content_0", dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_results_content);
      layoutIdsByName.put("layout/fragment_search_results_empty_0", dk.tallazo.tv2regionerne.feature_search.R.layout.fragment_search_results_empty);
      layoutIdsByName.put("layout/item_search_history_header_0", dk.tallazo.tv2regionerne.feature_search.R.layout.item_search_history_header);
      layoutIdsByName.put("layout/item_search_history_query_0", dk.tallazo.tv2regionerne.feature_search.R.layout.item_search_history_query);
      layoutIdsByName.put("layout/item_search_results_header_0", dk.tallazo.tv2regionerne.feature_search.R.layout.item_search_results_header);
      layoutIdsByName.put("layout/item_video_search_cell_0", dk.tallazo.tv2regionerne.feature_search.R.layout.item_video_search_cell);
    }
  }
}
