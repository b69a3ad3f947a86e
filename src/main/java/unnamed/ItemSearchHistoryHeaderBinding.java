/*
 * Binds a SearchItem.Header to a row whose only mapped view is one BaseTextView. setViewModel, or
 * setVariable with id 6, stores the header, sets dirty bit 1 and requests a rebind.
 * executeBindings then styles the text with the current theme. No field of the header is read, so
 * the row's words come from the layout, and the view model only decides whether the styling is
 * applied.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;

/**
 * Binds the header over the previous queries to item_search_history_header: its text in the theme.
 * Dirty bit 1 is a new view model or a full rebind.
 */
public class ItemSearchHistoryHeaderBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final BaseTextView text;
  protected SearchItem.Header viewModel;

  public ItemSearchHistoryHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // A single slot, and the BaseTextView is at index 0.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.text = (BaseTextView) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(SearchItem.Header viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Cleared before the view model is read, so a header set during this pass is bound again on
      // the next one.
      this.dirtyFlags = 0;
    }
    SearchItem.Header viewModel = this.viewModel;
    // With no view model nothing is applied, and the view keeps whatever styling it already had.
    if (viewModel == null) {
      return;
    }
    // The theme is read only at bind time; since no field is observed, a later theme change
    // appears only after the next rebind.
    BaseTextView.bindTextTheme(this.text, ThemeManager.currentTheme.get(), null);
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
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any id other than 6 returns false.
    if (6 != variableId) {
      return false;
    }
    setViewModel((SearchItem.Header) value);
    return true;
  }
}
