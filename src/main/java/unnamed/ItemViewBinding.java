package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds an item that sets up its layout's views itself: again whenever the observable it names
 * changes.
 */
public class ItemViewBinding extends ViewModelDataBinding {
  public ItemViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    setRootTag(root);
  }

  @Override
  public void setViewModel(ItemViewModel viewModel) {
    this.viewModel = viewModel;
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    if (viewModel instanceof ViewBinder) {
      ViewBinder binder = (ViewBinder) viewModel;
      updateRegistration(0, binder.getObserved());
      binder.bindView(getRoot());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (variableId != 6) {
      return false;
    }
    setViewModel((ItemViewModel) value);
    return true;
  }
}
