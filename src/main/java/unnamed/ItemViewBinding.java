/*
 * Binds an ItemViewModel that fills its layout itself. executeBindings registers the ViewBinder's
 * observed object as local field 0 and calls bindView with the root view. When that observable
 * changes, onFieldChange marks the binding dirty and returns true, which makes the framework
 * schedule another pass. In that pass bindView runs again and refills the views.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds an item that sets up its layout's views itself: again whenever the observable it names
 * changes.
 */
public class ItemViewBinding extends ViewModelDataBinding {
  /**
   * Starts true, so hasPendingBindings reports a pending bind before the first pass.
   */
  private boolean dirty = true;

  public ItemViewBinding(DataBindingComponent bindingComponent, View root) {
    // One local field, slot 0, holds the observable that the binder names.
    super(bindingComponent, root, 1);
    setRootTag(root);
  }

  @Override
  public void setViewModel(ItemViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirty = true;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    // A view model that is not a ViewBinder leaves the views untouched.
    if (viewModel instanceof ViewBinder) {
      ViewBinder binder = (ViewBinder) viewModel;
      // updateRegistration swaps out whatever slot 0 held, so a recycled row stops following its
      // previous item's observable.
      updateRegistration(0, binder.getObserved());
      binder.bindView(getRoot());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      dirty = true;
    }
    // Returning true asks the framework to rebind.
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
