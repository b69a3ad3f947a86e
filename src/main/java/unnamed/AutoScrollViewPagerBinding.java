/*
 * setViewModel sets bit 1, invalidateAll sets bit 2, and both request a rebind. executeBindings
 * copies and clears the flags under the lock. It pushes orientation and user input to the pager
 * only when bit 1 or 2 is set. No observable is registered, so field changes never cause a pass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import dk.tallazo.tv2regionerne.core_ui.R;
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager;

/**
 * Binds auto_scroll_view_pager: the view model's orientation and user scrolling go to the pager.
 * Dirty bits: 1 the view model was set, 2 a full rebind.
 */
public class AutoScrollViewPagerBinding extends ViewDataBinding {
  /** The binding id of the viewModel variable, the layout's only one. */
  public static final int VIEW_MODEL = 1;

  public final ViewPager2 viewPager;
  public AutoScrollViewPager.AutoScrollViewPagerViewModel viewModel;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 2.
   */
  public long dirtyFlags = -1L;

  public AutoScrollViewPagerBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 means no observable slots, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0);
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.viewPager = (ViewPager2) bindings[0];
    this.viewPager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static AutoScrollViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.auto_scroll_view_pager, root, attachToRoot, null);
  }

  public void setViewModel(AutoScrollViewPager.AutoScrollViewPagerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(VIEW_MODEL);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (VIEW_MODEL != variableId) {
      return false;
    }
    setViewModel((AutoScrollViewPager.AutoScrollViewPagerViewModel) variable);
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 2 drops a pending bit 1, which is harmless because executeBindings treats bits 1
      // and 2 alike through mask 3.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    AutoScrollViewPager.AutoScrollViewPagerViewModel model = viewModel;
    // Without a view model the pager gets the binding defaults: horizontal, no user input.
    int orientation = ViewPager2.ORIENTATION_HORIZONTAL;
    boolean userScrollingEnabled = false;
    // Mask 3 is bit 1 or bit 2. A pass with neither set leaves the pager as it is.
    if ((flags & 3) != 0) {
      // A null view model still reaches the setters below, so clearing the view model puts the
      // pager back to horizontal with user input off.
      if (model != null) {
        orientation = model.getOrientation();
        userScrollingEnabled = model.getUserScrollingEnabled();
      }
      viewPager.setOrientation(orientation);
      viewPager.setUserInputEnabled(userScrollingEnabled);
    }
  }
}
