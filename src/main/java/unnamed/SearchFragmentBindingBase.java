/*
 * Abstract data-binding base for fragment_search_history. The subclass constructor passes in the
 * layout's five views once. It also holds the screen's view model variable, which subclasses set
 * through setViewModel and getViewModel reads back.
 */
package unnamed;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.SearchBar;

/**
 * The views of fragment_search_history and the search screen's view model that binds them.
 */
public abstract class SearchFragmentBindingBase extends ViewDataBinding {
    public final BaseTextView actionText;
    public final BaseTextView messageText;
    public final RecyclerView historyList;
    public final SearchBar searchBar;
    public final View backgroundView;

    /**
     * Stays null until a subclass assigns it, so getViewModel returns null before setViewModel has
     * run.
     */
    @Bindable
    protected ViewModelState viewModel;

    protected SearchFragmentBindingBase(Object bindingComponent, View root, int localFieldCount, BaseTextView actionText,
                                        BaseTextView messageText, RecyclerView historyList, SearchBar searchBar, View backgroundView) {
        super(bindingComponent, root, localFieldCount);
        this.actionText = actionText;
        this.messageText = messageText;
        this.historyList = historyList;
        this.searchBar = searchBar;
        this.backgroundView = backgroundView;
    }

    /**
     * SearchFragment calls this right after inflating, before it returns the root view.
     */
    public abstract void setViewModel(ViewModelState viewModel);

    public ViewModelState getViewModel() {
        return viewModel;
    }
}
