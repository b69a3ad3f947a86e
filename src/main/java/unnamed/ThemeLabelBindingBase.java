package unnamed;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a themed label: its model under variable 6.
 */
public abstract class ThemeLabelBindingBase extends ViewDataBinding {
  @Bindable
  protected ThemeLabelModel model;

  public ThemeLabelBindingBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
