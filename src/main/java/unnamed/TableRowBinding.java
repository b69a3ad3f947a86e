/*
 * Lays out one table row as a horizontal RecyclerView of cells. setViewModel, or setVariable with
 * id 6, stores the row view model and requests a rebind. executeBindings then pushes the row's
 * tag, colours, padding and touch handler onto the list, swaps its item decoration and fills the
 * adapter with the row's cells. Last, it scrolls to the place the table reports. The adapter is
 * created once per binding and reused across rebinds. Its onBindBinding reads the viewModel field
 * at bind time, so cells bound later take the latest row's text colour.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.tallazo.tv2regionerne.core_ui.views.TouchEventDispatcherRecyclerView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds a TableRowViewModel to table_row: the row's cells in a horizontal list with their
 * spacing, in the row's colours and padding, tagged with the table's id, its touches handed to
 * the table, and scrolled to the table's current place. Dirty bit 1 is a new view model or a
 * full rebind.
 */
public class TableRowBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final TouchEventDispatcherRecyclerView row;
  protected TableViewModel.TableRowViewModel viewModel;
  private RecyclerView.ItemDecoration decoration;

  /** The cells' adapter, which gives each cell the row's text colour. */
  private final BindingRecyclerViewAdapter<TableViewModel.TableCellViewModel> adapter =
      new BindingRecyclerViewAdapter<TableViewModel.TableCellViewModel>() {
        @Override
        public void onBindBinding(@NonNull ViewDataBinding binding, int variableId, int layoutRes, int position,
            TableViewModel.TableCellViewModel item) {
          // The base class binds the cell first, and the text colour set after it overrides
          // whatever the cell layout set.
          super.onBindBinding(binding, variableId, layoutRes, position, item);
          // With no row view model or style yet, cells keep their own text colour.
          if (viewModel != null && viewModel.backgroundStyle != null) {
            ((TextView) binding.getRoot()).setTextColor(viewModel.backgroundStyle.getText());
          }
        }
      };

  public TableRowBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.row = (TouchEventDispatcherRecyclerView) bindings[0];
    this.row.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(TableViewModel.TableRowViewModel viewModel) {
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
      this.dirtyFlags = 0;
    }
    TableViewModel.TableRowViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      return;
    }
    this.row.setTag(viewModel.tableId);
    this.row.setBackgroundColor(viewModel.backgroundStyle.getBackground());
    // Only top and bottom padding come from the view model; left and right are zero.
    this.row.setPadding(0, viewModel.padding, 0, viewModel.padding);
    this.row.setOnDispatchTouchEvent(viewModel.onDispatchTouchEvent);
    // The previous decoration is removed first; otherwise each rebind would add another one and
    // the cell spacing would add up.
    if (this.decoration != null) {
      this.row.removeItemDecoration(this.decoration);
    }
    this.decoration = viewModel.itemDecoration;
    this.row.addItemDecoration(this.decoration);
    // The item binding and the cell list are replaced on every rebind.
    this.adapter.setItemBinding(ItemBinding.of(viewModel.cellBinding));
    this.adapter.setItems(viewModel.cells);
    // setAdapter only runs when the adapter differs, because setting it again would discard the
    // existing cell views and the scroll state.
    if (this.row.getAdapter() != this.adapter) {
      this.row.setAdapter(this.adapter);
    }
    // Scrolling only happens with a LinearLayoutManager; with another manager or none, the row
    // keeps its place.
    RecyclerView.LayoutManager layoutManager = this.row.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      // The provider is asked on each bind, so a recycled row takes the table's current place. For
      // example, position 3 with offset -20 puts the fourth cell's start 20 pixels before the
      // row's start edge.
      TableViewModel.ScrollPosition position = viewModel.scrollPositionProvider.invoke();
      ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position.position, position.offset);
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
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never request a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Other variable ids are refused with false.
    if (6 != variableId) {
      return false;
    }
    setViewModel((TableViewModel.TableRowViewModel) value);
    return true;
  }
}
