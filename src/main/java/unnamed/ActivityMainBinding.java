/*
 * Binds a MainViewModel to the main screen's pager and tab bar. setViewModel moves the tab bar's
 * selection listener to the new view model, marks bit 32 and asks for a rebind; executeBindings
 * takes and clears the bits, registers five observable fields so that a change to field n sets bit
 * 1 << n via onFieldChange, and redoes each section only when one of its bits is set. Nothing is
 * bound while no view model is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import dk.tallazo.tv2regionerne.ui.MainViewModel;

import java.util.List;

/**
 * Binds the main view model to the activity_main layout: the pager's pages come from the visible
 * tabs, the tab bar follows the pager and reports selections to the view model, and its colours
 * follow the theme. Local fields: 0 tabVisibleObservable, 1 indexChangedObservable,
 * 2 tabSelectedObservable, 3 colors, 4 themeLive; dirty bit 32 is a new view model, 64 a full
 * rebind.
 */
public class ActivityMainBinding extends ViewDataBinding {
  /**
   * Maps the pager and tab bar ids to slots 1 and 2 of the array that mapBindings fills.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.main_pager, 1);
    viewsWithIds.put(R.id.main_tabs, 2);
  }

  /**
   * Bits 1 to 16 are the five local fields (bit 1 << id), 32 a new view model, 64 a full rebind;
   * used only under this object's lock.
   */
  public long dirtyFlags;
  public final ViewPager pager;
  public final TabLayout tabs;
  protected MainViewModel viewModel;

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
    // Five observable fields; mapBindings gets an array of three slots, of which slots 1 and 2 are
    // read.
    super(bindingComponent, root, 5);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds);
    this.pager = (ViewPager) bindings[1];
    this.tabs = (TabLayout) bindings[2];
    // Done once here, so the tab bar's tabs come from whatever adapter the pager has.
    this.tabs.setupWithViewPager(this.pager);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(MainViewModel viewModel) {
    // Removes the old view model's listener before adding the new one, so only the current view
    // model hears selections; setting null removes it and adds nothing.
    if (this.viewModel != null) {
      this.tabs.removeOnTabSelectedListener(this.viewModel.getTabSelected());
    }
    this.viewModel = viewModel;
    if (viewModel != null) {
      this.tabs.addOnTabSelectedListener(viewModel.getTabSelected());
    }
    synchronized (this) {
      this.dirtyFlags |= 32;
    }
    // Six is the variable id that setVariable accepts.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MainViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      return;
    }
    ObservableField<List<NavigationTab>> tabVisible = viewModel.getTabVisibleObservable();
    ObservableInt indexChanged = viewModel.getIndexChangedObservable();
    ObservableInt tabSelected = viewModel.getTabSelectedObservable();
    ObservableField<ThemeColorPair> colors = viewModel.getColors();
    ObservableField<Theme> theme = viewModel.getThemeLive();
    updateRegistration(0, tabVisible);
    updateRegistration(1, indexChanged);
    updateRegistration(2, tabSelected);
    updateRegistration(3, colors);
    updateRegistration(4, theme);
    MainPagerAdapter adapter = (MainPagerAdapter) this.pager.getAdapter();
    // Replaces the adapter's tabs only when the list is a different instance: the same list set
    // again does not refresh the pages, and with no adapter yet the change is skipped until a
    // later rebind.
    if ((flags & (1 | 32 | 64)) != 0 && adapter != null && tabVisible.get() != null && adapter.tabs != tabVisible.get()) {
      adapter.tabs = tabVisible.get();
      adapter.notifyDataSetChanged();
    }
    // Bit 2 is the index observable; its value goes straight to the pager's offscreen page limit.
    if ((flags & (2 | 32 | 64)) != 0) {
      this.pager.setOffscreenPageLimit(indexChanged.get());
    }
    // Bit 64 is not in this mask, so invalidateAll alone leaves the current page as it is; only a
    // change to the selected index (bit 4) or a new view model moves it.
    if ((flags & (4 | 32)) != 0) {
      this.pager.setCurrentItem(tabSelected.get());
    }
    // Bits 8 and 16 are the colours and the theme; with no colours set the tab bar keeps its
    // current colours.
    if ((flags & (8 | 16 | 32 | 64)) != 0 && colors.get() != null) {
      this.tabs.setBackgroundColor(ThemeColors.selectColor(theme.get(), colors.get()));
      int textColor = ThemeColors.resolveBaseColor(theme.get());
      // Selected and unselected tabs share one text colour, and the indicator uses it as well.
      this.tabs.setTabTextColors(textColor, textColor);
      this.tabs.setSelectedTabIndicatorColor(textColor);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, since bit 64 covers each section except the selected page.
      this.dirtyFlags = 64;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // One bit per registration id; returning true asks for a rebind.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any other variable id is refused with false.
    if (6 != variableId) {
      return false;
    }
    setViewModel((MainViewModel) value);
    return true;
  }
}
