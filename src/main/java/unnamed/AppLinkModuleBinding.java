/*
 * Binds a ModulesItem to the app-link module's four views. The layout has no observable fields, so
 * only setViewModel or invalidateAll causes a pass, and each pass sets every view from the view
 * model as it then stands.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a ModulesItem to app_link_module: the title, the description, the link's button, which
 * hands its action on, and the close button, which runs the item's onClick as it is when tapped.
 * Dirty bit 1 is a new view model or a full rebind.
 */
public class AppLinkModuleBinding extends ViewDataBinding {
  /**
   * Only bit 1 is used, for a new view model or a full rebind.
   */
  public long dirtyFlags;
  public final TextView title;
  public final Button closeButton;
  public final TextView description;
  public final Button button;
  protected ModulesItem viewModel;

  public AppLinkModuleBinding(DataBindingComponent bindingComponent, View root) {
    // No observable fields; mapBindings fills five slots, of which 1 to 4 are the views, each
    // found and then cleared of its tag.
    super(bindingComponent, root, 0);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null);
    this.title = (TextView) bindings[1];
    this.title.setTag(null);
    this.closeButton = (Button) bindings[2];
    this.closeButton.setTag(null);
    this.description = (TextView) bindings[3];
    this.description.setTag(null);
    this.button = (Button) bindings[4];
    this.button.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(ModulesItem viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    // Six is the variable id that setVariable accepts.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are not read, since there is one bit and each pass rebinds everything.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    ModulesItem viewModel = this.viewModel;
    if (viewModel == null) {
      return;
    }
    this.title.setText(viewModel.getTitle());
    this.description.setText(viewModel.getDescription());
    this.button.setText(viewModel.getButtonTitle());
    // Both listeners capture this pass's view model; the close listener fetches onClick at tap
    // time, so a later change to it is picked up without a rebind.
    this.button.setOnClickListener(v -> viewModel.onButtonClick());
    this.closeButton.setOnClickListener(v -> viewModel.getOnClick().invoke());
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
    // There is nothing observed, so no field change asks for a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any other variable id is refused with false.
    if (6 != variableId) {
      return false;
    }
    setViewModel((ModulesItem) value);
    return true;
  }
}
