/*
 * Copies a ticker item's title, its style theme's base colour and a click handler into the title
 * view of ticker_item. `setViewModel`, or `setVariable` with 6, sets dirty bit 1 and requests a
 * rebind. `executeBindings` then clears the flags and reads the view model as it is at that
 * moment.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a TickerItemViewModel to ticker_item: the title in the colour of the module's theme, and
 * a tap hands the item's action on. Dirty bit 1 is a new view model or a full rebind.
 */
public class TickerItemBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final TextView title;
  protected TickerItemViewModel viewModel;

  public TickerItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One view is mapped, and index 0 is the title.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.title = (TextView) bindings[0];
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(TickerItemViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are cleared before the read, so a `setViewModel` during binding marks the binding
    // dirty again.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    TickerItemViewModel viewModel = this.viewModel;
    // With no view model, the title keeps whatever it showed before.
    if (viewModel == null) {
      return;
    }
    this.title.setText(viewModel.getTitle());
    this.title.setTextColor(ThemeColors.resolveBaseColor(viewModel.getStyle().getTheme()));
    // The listener captures this rebind's model, so each rebind replaces it.
    this.title.setOnClickListener(v -> viewModel.onClick());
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
    // No observable fields are watched, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any other id returns false, which leaves it to other bindings.
    if (6 != variableId) {
      return false;
    }
    setViewModel((TickerItemViewModel) value);
    return true;
  }
}
