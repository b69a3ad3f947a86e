/*
 * Binds a search screen's view model to a search bar, an action text, a message text, a background
 * view and a history list, using a long of dirty bits so each pass touches only the views whose
 * inputs changed. Bits 0 to 2 come from the theme, isVisible and items observables through
 * onFieldChange, bit 3 from setViewModel and bit 4 from invalidateAll. executeBindings clears the
 * bits under a lock, reads and registers the needed values, then applies them; every mask it
 * tests, except the one for setHasFixedSize, includes bits 3 and 4.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.SearchBar;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchFragmentBinding extends SearchFragmentBindingBase {

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 16.
     */
    public long dirtyFlags = -1L;

    public SearchFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects six views: index 0 is the root, 1 searchBar, 2 actionText, 3
        // backgroundView, 4 historyList and 5 messageText.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, null));
    }

    private SearchFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Declares three observable slots, matching local ids 0 to 2.
        super(dataBindingComponent, view, 3, (BaseTextView) bindings[2], (BaseTextView) bindings[5], (RecyclerView) bindings[4], (SearchBar) bindings[1], (View) bindings[3]);
        this.actionText.setTag(null);
        this.messageText.setTag(null);
        this.historyList.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.searchBar.setTag(null);
        this.backgroundView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(ViewModelState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 (8) marks the new view model; bit 4 is not set, so setHasFixedSize is not
            // repeated.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are read and zeroed under the lock, so a change made during the pass sets fresh
        // bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewModelState viewModel = this.viewModel;
        ThemeColorPair backgroundColors;
        ThemeColorPair textColors;
        Theme theme;
        Function1<String, Unit> onSearchRequested;
        View.OnClickListener clickListener;
        List<SearchItem> items;
        boolean visible;
        OnItemBind<SearchItem> itemBinding;
        if ((31 & dirtyFlags) != 0) {
            // Theme, background colours and text colours are read together, so a theme change also
            // reapplies both colour pairs from the current view model.
            if ((dirtyFlags & 25) != 0) {
                ObservableField<Theme> themeField;
                if (viewModel != null) {
                    themeField = viewModel.theme;
                    backgroundColors = viewModel.backgroundColors;
                    textColors = viewModel.textColors;
                } else {
                    themeField = null;
                    backgroundColors = null;
                    textColors = null;
                }
                // Passing a null field, as when no view model is set, drops the earlier
                // registration for id 0.
                updateRegistration(0, themeField);
                theme = themeField != null ? themeField.get() : null;
            } else {
                theme = null;
                backgroundColors = null;
                textColors = null;
            }
            if ((dirtyFlags & 28) != 0) {
                ObservableField<List<SearchItem>> itemsField;
                if (viewModel != null) {
                    // itemBinding is read whenever the items bits are set, so a change to items
                    // alone re-reads the current itemBinding for the adapter call below.
                    itemBinding = viewModel.itemBinding;
                    itemsField = viewModel.items;
                } else {
                    itemBinding = null;
                    itemsField = null;
                }
                updateRegistration(2, itemsField);
                items = itemsField != null ? itemsField.get() : null;
            } else {
                itemBinding = null;
                items = null;
            }
            // Listeners are read only on a view model change or an invalidation; a null view model
            // leaves them null.
            if ((dirtyFlags & 24) != 0 && viewModel != null) {
                onSearchRequested = viewModel.onSearchRequested;
                clickListener = viewModel.cancelClickListener;
            } else {
                clickListener = null;
                onSearchRequested = null;
            }
            if ((dirtyFlags & 26) != 0) {
                ObservableBoolean visibleField = viewModel != null ? viewModel.isVisible : null;
                updateRegistration(1, visibleField);
                visible = visibleField != null ? visibleField.get() : false;
            } else {
                visible = false;
            }
        } else {
            itemBinding = null;
            theme = null;
            backgroundColors = null;
            visible = false;
            clickListener = null;
            textColors = null;
            onSearchRequested = null;
            items = null;
        }
        if ((dirtyFlags & 24) != 0) {
            // A null listener here clears the earlier one on the action text and search bar.
            this.actionText.setOnClickListener(clickListener);
            this.searchBar.setOnSearchRequested(onSearchRequested);
        }
        if ((25 & dirtyFlags) != 0) {
            BaseTextView.bindTextTheme(this.actionText, theme, textColors);
            // The message text gets the theme but no colour pair.
            BaseTextView.bindTextTheme(this.messageText, theme, null);
            this.searchBar.setBarTheme(theme);
            BindingUtils.applyTheme(this.backgroundView, theme, backgroundColors);
        }
        if ((26 & dirtyFlags) != 0) {
            ViewsKt.visibleIf(this.messageText, visible);
        }
        // Only bit 4 reaches this, and invalidateAll alone sets it; the constructor invalidates,
        // so the first pass always runs it.
        if ((16 & dirtyFlags) != 0) {
            this.historyList.setHasFixedSize(true);
        }
        if ((28 & dirtyFlags) != 0) {
            // Example: items changes and bit 2 (4) is set; 4 & 28 is nonzero, so the adapter gets
            // the new list, while 4 matches none of 24, 25 or 26 and the other views stay as they
            // are.
            BindingRecyclerViewAdapters.setAdapter(this.historyList, BindingCollectionAdapters.toItemBinding(itemBinding), items, null, null, null, null);
        }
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
            // Overwrites instead of ORing, because 16 matches every mask in executeBindings.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 map to bits 1, 2 and 4; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTheme((ObservableField) object, fieldId);
            case 1:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeItems((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTheme(ObservableField<Theme> observableField, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id is ignored, and the same holds for
        // the two methods below.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItems(ObservableField<List<SearchItem>> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 6 is handled, through setViewModel; any other id returns false.
        if (6 != variableId) {
            return false;
        }
        setViewModel((ViewModelState) value);
        return true;
    }
}
