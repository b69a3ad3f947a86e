/*
 * Connects a module page view model to a switcher that holds a swipe-refresh layout around the
 * list. setViewModel wires the panels, the refresh listener, the item layouts, the recycler
 * callback and the scroll listener at once, then sets bit 64. executeBindings registers six
 * observable fields and updates only the views whose bits are set, and onFieldChange turns a
 * change of field n into bit 1 << n. The view model is kept in a field of ViewModelBinding and is
 * cast back here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView;
import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds a module page's view model to fragment_module_page: the switcher follows the view state
 * with the loading, error and overlay panels, the list shows the header items and the rows, and
 * the refresh layout pulls to refresh, and the page shows its theme's background. Local fields:
 * 0 viewState, 1 overlayItem, 2 isRefreshing, 3 pageItems, 4 headerItems, 5 theme; dirty bit 64
 * is a new view model or a full rebind.
 */
public class FragmentModulePageBinding extends ViewModelBinding {
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Refresh and list are indices 1 and 2; the root switcher is 0, so three views are mapped.
    viewsWithIds.put(R.id.page_refresh, 1);
    viewsWithIds.put(R.id.page_list, 2);
  }

  public long dirtyFlags;
  public final SwitcherView switcher;
  public final SwipeRefreshLayout refresh;
  public final RecyclerView list;
  private final BindingRecyclerViewAdapter<ListItem> adapter = new BindingRecyclerViewAdapter<>();

  public FragmentModulePageBinding(DataBindingComponent bindingComponent, View root) {
    // Six local fields, matching registrations 0 to 5 in executeBindings.
    super(bindingComponent, root, 6);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds);
    this.switcher = (SwitcherView) bindings[0];
    this.refresh = (SwipeRefreshLayout) bindings[1];
    this.list = (RecyclerView) bindings[2];
    // The refresh layout, not the list, becomes the switcher's content, so the list inside it is
    // shown along with it.
    this.switcher.removeView(this.refresh);
    this.switcher.setContentView(this.refresh);
    this.list.setAdapter(this.adapter);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(ModulePageViewModel viewModel) {
    this.viewModel = viewModel;
    PageItemsKt.bindPagePanels(this.switcher, viewModel);
    this.refresh.setOnRefreshListener(viewModel.getOnRefreshListener());
    this.adapter.setItemBinding(ItemBinding.of(viewModel.getItemBinding()));
    // Hands the list to the view model on every setViewModel. Each call adds the scroll listener,
    // and listeners from an earlier view model are not removed here.
    viewModel.getOnRecyclerAttached().invoke(this.list);
    this.list.addOnScrollListener(viewModel.getScrollListener());
    synchronized (this) {
      this.dirtyFlags |= 64;
    }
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
    ModulePageViewModel viewModel = (ModulePageViewModel) this.viewModel;
    // With no view model, the pending flags are dropped and nothing binds; setViewModel sets bit
    // 64 again.
    if (viewModel == null) {
      return;
    }
    ObservableField<State> viewState = viewModel.getViewState();
    ObservableField<ItemViewModel> overlay = viewModel.getOverlayItem();
    ObservableField<Boolean> refreshing = viewModel.isRefreshing();
    ObservableField<List<ListItem>> pageItems = viewModel.getPageItems();
    ObservableField<List<ListItem>> headerItems = viewModel.getHeaderItems();
    ObservableField<Theme> theme = viewModel.getTheme();
    updateRegistration(0, viewState);
    updateRegistration(1, overlay);
    updateRegistration(2, refreshing);
    updateRegistration(3, pageItems);
    updateRegistration(4, headerItems);
    updateRegistration(5, theme);
    if ((flags & (1 | 64)) != 0) {
      this.switcher.setState(viewState.get());
    }
    if ((flags & (2 | 64)) != 0) {
      this.switcher.setAlternateViewModel(overlay.get());
    }
    if ((flags & (4 | 64)) != 0) {
      // A null refreshing value counts as false.
      this.refresh.setRefreshing(Boolean.TRUE.equals(refreshing.get()));
    }
    // A change to either list rebuilds the whole list: header items first, then page items, each
    // skipped when null. Example: 2 headers and 5 rows give 7 items, with the headers at positions
    // 0 and 1.
    if ((flags & (8 | 16 | 64)) != 0) {
      List<ListItem> items = new ArrayList<>();
      if (headerItems.get() != null) items.addAll(headerItems.get());
      if (pageItems.get() != null) items.addAll(pageItems.get());
      this.adapter.setItems(items);
    }
    if ((flags & (32 | 64)) != 0) {
      // The theme's colour is set as the switcher's background, behind whichever panel is showing.
      this.switcher.setBackgroundColor(ThemeColors.getThemeColor(theme.get()));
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
      this.dirtyFlags = 64;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Example: if pageItems (field 3) changes, bit 8 is set, and the next executeBindings
      // rebuilds the list.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (6 != variableId) {
      return false;
    }
    setViewModel((ModulePageViewModel) value);
    return true;
  }
}
