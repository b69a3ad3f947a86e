/*
 * Hand-written binding for the results screen. The constructor finds the SwitcherView, inflates
 * the content binding as its content view and marks bit 4 dirty. setViewModel maps NoResults items
 * to the empty panel, binds the page panels and passes the model to the content binding.
 * executeBindings registers viewState as field 0 and overlayItem as field 1, which onFieldChange
 * turns into bits 1 and 2.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView;

/**
 * Binds a search's results view model to fragment_search_results: the switcher, in the current
 * theme's background, follows the view state with the loading and error panels, the results
 * (fragment_search_results_content) and the panel for no results (fragment_search_results_empty).
 * Local fields: 0 viewState, 1 overlayItem; dirty bit 4 is a new view model or a full rebind.
 */
public class SearchResultsFragmentBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final SwitcherView switcher;
  public final SearchResultsContentFragmentBinding content;
  protected ResultsViewModel viewModel;

  public SearchResultsFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 2);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.switcher = (SwitcherView) bindings[0];
    // Inflated with attachToRoot false and then handed to setContentView, so the switcher places
    // the content itself.
    this.content = DataBindingUtil.inflate(LayoutInflater.from(root.getContext()), R.layout.fragment_search_results_content, this.switcher, false);
    this.switcher.setContentView(this.content.getRoot());
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(ResultsViewModel viewModel) {
    this.viewModel = viewModel;
    // NoResults items bind as variable 6 in fragment_search_results_empty, the id that its
    // binding's setVariable accepts.
    viewModel.getItemBindings().map(ResultsViewModel.NoResults.class, 6, R.layout.fragment_search_results_empty);
    PageItemsKt.bindPagePanels(this.switcher, viewModel);
    this.content.setViewModel(viewModel);
    synchronized (this) {
      this.dirtyFlags |= 4;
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
    ResultsViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      return;
    }
    ObservableField<State> viewState = viewModel.getViewState();
    ObservableField<ItemViewModel> overlay = viewModel.getOverlayItem();
    updateRegistration(0, viewState);
    updateRegistration(1, overlay);
    // Bit 4 alone means the background theme is set only for a new model or a full rebind, not
    // when viewState or the overlay changes.
    if ((flags & 4) != 0) {
      BindingUtils.setBackgroundTheme(this.switcher, ThemeManager.currentTheme.get(), null);
    }
    // Example: an overlay change sets bit 2 (1 << 1). Flags of 2 pass this test and the next, so
    // the overlay and state update but the background does not.
    if ((flags & (2 | 4)) != 0) {
      this.switcher.setAlternateViewModel(overlay.get());
    }
    if ((flags & (1 | 2 | 4)) != 0) {
      this.switcher.setState(viewState.get());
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
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Field ids 0 and 1 become bits 1 and 2, kept apart from bit 4.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (6 != variableId) {
      return false;
    }
    setViewModel((ResultsViewModel) value);
    return true;
  }
}
