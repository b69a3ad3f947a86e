/*
 * Abstract data-binding base that exposes a bindable ScreenModel field, viewModel, and passes its
 * constructor arguments straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewModelBinding extends ViewDataBinding {
    @Bindable
    public ScreenModel viewModel;

    public ViewModelBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
