/*
 * Binds a SearchItem.Query to a row whose only mapped view is one BaseTextView. setViewModel, or
 * setVariable with id 6, stores the query, sets dirty bit 1 and requests a rebind. executeBindings
 * styles the text with the current theme, shows the query's text and installs a listener. A tap
 * passes that same text to the query's onClick callback.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;

/**
 * Binds a previous query to item_search_history_query: its text in the theme; a tap searches it
 * again. Dirty bit 1 is a new view model or a full rebind.
 */
public class ItemSearchHistoryQueryBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final BaseTextView text;
  protected SearchItem.Query viewModel;

  public ItemSearchHistoryQueryBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.text = (BaseTextView) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(SearchItem.Query viewModel) {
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
      // Cleared before the view model is read, so a query set during this pass is bound again on
      // the next one.
      this.dirtyFlags = 0;
    }
    SearchItem.Query viewModel = this.viewModel;
    // A null view model returns before any change, so the view keeps the text and listener of the
    // query bound before it.
    if (viewModel == null) {
      return;
    }
    // The theme is read only here; since no field is observed, a later theme change needs another
    // rebind.
    BaseTextView.bindTextTheme(this.text, ThemeManager.currentTheme.get(), null);
    this.text.setText(viewModel.text);
    // The lambda captures this pass's view model, so a tap searches the text that was bound, until
    // the next bind replaces the listener.
    this.text.setOnClickListener(v -> viewModel.onClick.invoke(viewModel.text));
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
    setViewModel((SearchItem.Query) value);
    return true;
  }
}
