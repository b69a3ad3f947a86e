/*
 * Connects an article view model to a switcher that wraps the item list. setViewModel wires the
 * panels and the item layouts at once, then sets bit 4. executeBindings registers the view state
 * and items fields. When one of them changes, onFieldChange sets bit 1 << field id, so the next
 * pass updates only the view that follows that field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds an article's view model to fragment_article: the switcher follows the view state with the
 * loading and error panels, and the list shows the article's items. Local fields: 0 viewState,
 * 1 items; dirty bit 4 is a new view model or a full rebind.
 */
public class FragmentArticleBinding extends ViewDataBinding {
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Only the list has an id, at index 1; the root switcher is index 0.
    viewsWithIds.put(R.id.article_list, 1);
  }

  public long dirtyFlags;
  public final SwitcherView switcher;
  public final RecyclerView list;
  protected ArticleViewModel viewModel;
  private final BindingRecyclerViewAdapter<ContentItem> adapter = new BindingRecyclerViewAdapter<>();

  public FragmentArticleBinding(DataBindingComponent bindingComponent, View root) {
    // Two local observable fields, matching registrations 0 and 1 in executeBindings.
    super(bindingComponent, root, 2);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds);
    this.switcher = (SwitcherView) bindings[0];
    this.list = (RecyclerView) bindings[1];
    // The list is taken out of the switcher's plain children and handed back to it as its content
    // view.
    this.switcher.removeView(this.list);
    this.switcher.setContentView(this.list);
    this.list.setAdapter(this.adapter);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(ArticleViewModel viewModel) {
    this.viewModel = viewModel;
    PageItemsKt.bindPagePanels(this.switcher, viewModel);
    // The item binding is fixed when the model is set; the items themselves arrive later through
    // field 1.
    this.adapter.setItemBinding(ItemBinding.of(viewModel.getItemBinding()));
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
    ArticleViewModel viewModel = this.viewModel;
    // Before a view model is set, the flags are still cleared and nothing binds. setViewModel sets
    // bit 4 again.
    if (viewModel == null) {
      return;
    }
    ObservableField<State> viewState = viewModel.getViewState();
    ObservableField<List<ContentItem>> items = viewModel.getItems();
    // Registering on each pass keeps the listeners on the current model's fields. A change to
    // field 0 sets bit 1, and a change to field 1 sets bit 2.
    updateRegistration(0, viewState);
    updateRegistration(1, items);
    // Example: if only the items changed, the flags are 2, so the switcher state is skipped and
    // only the adapter gets the new list.
    if ((flags & (1 | 4)) != 0) {
      this.switcher.setState(viewState.get());
    }
    if ((flags & (2 | 4)) != 0) {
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
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (6 != variableId) {
      return false;
    }
    setViewModel((ArticleViewModel) value);
    return true;
  }
}
