/*
 * Hand-written binding for the results list. The constructor finds the RecyclerView, attaches one
 * adapter and marks everything dirty. setViewModel gives the adapter the view model's item
 * binding. executeBindings registers the items field, so a change to it sets bit 1 through
 * onFieldChange. It hands the current list to the adapter when bit 1 or 2 is set.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds a search's results view model to fragment_search_results_content: the list shows the
 * header and the results' rows. Local field 0 is items; dirty bit 2 is a new view model or a full
 * rebind.
 */
public class SearchResultsContentFragmentBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final RecyclerView list;
  protected ResultsViewModel viewModel;
  private final BindingRecyclerViewAdapter<ItemViewModel> adapter = new BindingRecyclerViewAdapter<>();

  public SearchResultsContentFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.list = (RecyclerView) bindings[0];
    this.list.setAdapter(this.adapter);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(ResultsViewModel viewModel) {
    this.viewModel = viewModel;
    // The view model must not be null, because its item binding is read at once.
    this.adapter.setItemBinding(ItemBinding.of(viewModel.getItemBinding()));
    synchronized (this) {
      this.dirtyFlags |= 2;
    }
    // Id 6 is the only variable id that setVariable accepts.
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
    ObservableField<List<ItemViewModel>> items = viewModel.getItems();
    // Registered again on each pass, so the observer follows the current model's items field.
    updateRegistration(0, items);
    // Example: a new items list sets bit 1, so flags is 1, 1 & 3 is nonzero, and the adapter
    // receives items.get().
    if ((flags & (1 | 2)) != 0) {
      this.adapter.setItems(items.get());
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
      this.dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Only local field 0 is registered, so any change means the items list (bit 1). Returning
      // true asks for a rebind.
      this.dirtyFlags |= 1;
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
