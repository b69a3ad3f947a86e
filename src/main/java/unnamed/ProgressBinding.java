package unnamed;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the loading panel: its progress state under variable 6.
 */
public abstract class ProgressBinding extends ViewDataBinding {
  @Bindable
  public ProgressState progressState;

  public ProgressBinding(Object bindingComponent, View view, int localFieldCount) {
    super(bindingComponent, view, localFieldCount);
  }
}
