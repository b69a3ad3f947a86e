/*
 * Finds the binding class for the UI kit's six layouts in two steps. First the layout resource id
 * is turned into a local constant, then the view's root tag must match that layout's tag. The two
 * static tables are filled once when the class loads and serve the two directions of lookup:
 * resource id to local constant, and tag to resource id. collectDependencies adds the mappers of
 * the data binding base adapters and of the binding collection adapter libraries.
 */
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
import unnamed.BackgroundTagBinding;
import unnamed.ExpandingTextViewBinding;
import unnamed.LineTagBinding;
import unnamed.SquareTagBinding;
import unnamed.TextTagBinding;

/**
 * Binding lookup for the UI kit's layouts, in the shape of the other modules' mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get gives 0 for an absent key, and 0 must
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_BACKGROUNDTAG = 1;

  private static final int LAYOUT_LINETAG = 2;

  private static final int LAYOUT_SQUARETAG = 3;

  private static final int LAYOUT_TEXTTAG = 4;

  private static final int LAYOUT_EXPANDINGTEXTVIEW = 5;

  private static final int LAYOUT_AUTOSCROLLVIEWPAGER = 6;

  /**
   * Resource id to local constant, read by getDataBinder.
   */
  public static final SparseIntArray layoutIdsByResId = new SparseIntArray();

  /**
   * Tag to resource id, read by getLayoutId.
   */
  public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>();

  static {
    layoutIdsByResId.put(R.layout.background_tag, LAYOUT_BACKGROUNDTAG);
    layoutIdsByResId.put(R.layout.line_tag, LAYOUT_LINETAG);
    layoutIdsByResId.put(R.layout.square_tag, LAYOUT_SQUARETAG);
    layoutIdsByResId.put(R.layout.text_tag, LAYOUT_TEXTTAG);
    layoutIdsByName.put("layout/background_tag_0", R.layout.background_tag);
    layoutIdsByName.put("layout/line_tag_0", R.layout.line_tag);
    layoutIdsByName.put("layout/square_tag_0", R.layout.square_tag);
    layoutIdsByName.put("layout/text_tag_0", R.layout.text_tag);
    layoutIdsByResId.put(R.layout.expanding_text_view, LAYOUT_EXPANDINGTEXTVIEW);
    layoutIdsByName.put("layout/expanding_text_view_0", R.layout.expanding_text_view);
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
    // For example, R.layout.line_tag gives 2, so the LAYOUT_LINETAG case runs. The layout id of
    // another module gives 0, and the method returns null so that other mappers can try.
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout of this module, a missing tag is an error rather than a miss: it throws
      // instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_BACKGROUNDTAG: {
          // The tag must equal the layout's own tag exactly; any other tag throws
          // IllegalArgumentException naming the tag received.
          if ("layout/background_tag_0".equals(tag)) {
            return new BackgroundTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for background_tag is invalid. Received: " + tag);
        }
        case LAYOUT_LINETAG: {
          if ("layout/line_tag_0".equals(tag)) {
            return new LineTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for line_tag is invalid. Received: " + tag);
        }
        case LAYOUT_SQUARETAG: {
          if ("layout/square_tag_0".equals(tag)) {
            return new SquareTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for square_tag is invalid. Received: " + tag);
        }
        case LAYOUT_TEXTTAG: {
          if ("layout/text_tag_0".equals(tag)) {
            return new TextTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for text_tag is invalid. Received: " + tag);
        }
        case LAYOUT_EXPANDINGTEXTVIEW: {
          if ("layout/expanding_text_view_0".equals(tag)) {
            return new ExpandingTextViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for expanding_text_view is invalid. Received: " + tag);
        }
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
    // Binding from several root views is not handled, so this gives null for any layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a table lookup.
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the answer for no layout.
    Integer tmpVal = layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper names no variable ids, so every id gives null.
    return null;
  }
}
