/*
 * Holds three TextViews of a bound layout and a bindable HeaderData view model, which subclasses
 * set through setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderViewBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView firstText;
    @Bindable
    public HeaderData viewModel;
    public final TextView secondText;
    public final TextView thirdText;

    static {
        // DEFAULT_VALUE is always 0.
        DEFAULT_VALUE = 0;
    }

    public abstract void setViewModel(HeaderData viewModel);

    public HeaderViewBinding(Object bindingComponent, View view, int localFieldCount, TextView firstText, TextView secondText, TextView thirdText) {
        // localFieldCount is handed to ViewDataBinding as the number of local observable fields it
        // tracks.
        super(bindingComponent, view, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
