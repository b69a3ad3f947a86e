package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager;

/**
 * Binding of the carousel layout: its auto-scrolling pager, bound to a CarouselViewModel.
 */
public abstract class AutoScrollTabsBindingBase extends ViewDataBinding {
    public final AutoScrollViewPager pager;

    protected CarouselViewModel viewModel;

    protected AutoScrollTabsBindingBase(Object bindingComponent, View root, int localFieldCount, AutoScrollViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
    }
}
