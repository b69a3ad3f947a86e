/*
 * setViewModel, or setVariable with id 6, stores the view model, marks the binding dirty and
 * requests a rebind. executeBindings then clears the flags and copies text, typeface and width
 * onto the single TextView. The constructor calls invalidateAll so the first bind runs even before
 * a view model is set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a TableCellViewModel to table_cell: its text in its typeface, as wide as its column.
 * Dirty bit 1 is a new view model or a full rebind.
 */
public class TableCellBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final TextView cell;
  protected TableViewModel.TableCellViewModel viewModel;

  public TableCellBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One binding slot, and the cell TextView sits at index 0.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.cell = (TextView) bindings[0];
    this.cell.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(TableViewModel.TableCellViewModel viewModel) {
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
      // Flags are cleared before the null check, so with no view model the cell keeps its previous
      // values and nothing stays pending.
      this.dirtyFlags = 0;
    }
    TableViewModel.TableCellViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      return;
    }
    this.cell.setText(viewModel.text);
    this.cell.setTypeface(viewModel.typeface);
    ViewsKt.updateWidth(this.cell, viewModel.width);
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
    // The view model is read as plain fields, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any other variable id returns false and is not stored.
    if (6 != variableId) {
      return false;
    }
    setViewModel((TableViewModel.TableCellViewModel) value);
    return true;
  }
}
