/*
 * Base for generated data bindings of item layouts. The bindable viewModel field holds the
 * ItemViewModel that subclasses set through setViewModel.
 */
package unnamed;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewModelDataBinding extends ViewDataBinding {
    @Bindable
    public ItemViewModel viewModel;

    public abstract void setViewModel(ItemViewModel viewModel);

    public ViewModelDataBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
