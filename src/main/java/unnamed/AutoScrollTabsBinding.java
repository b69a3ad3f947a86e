/*
 * Binds a carousel view model to an auto-scrolling pager and two tab rows, keeping a long of dirty
 * bits so each pass redoes only the work whose inputs changed. Bits 0 to 5 are set by
 * onFieldChange when one of six registered observables fires, bit 6 by setVariable when the view
 * model is replaced, and bit 7 by invalidateAll. executeBindings snapshots and clears those bits,
 * reads the values each set bit needs, registers listeners on the observables it read, then pushes
 * the results to the views. Every mask tested there includes bits 6 and 7, so a new view model or
 * a full invalidation refreshes everything.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

public class AutoScrollTabsBinding extends AutoScrollTabsBindingBase {

    /**
     * The callback bound on the previous pass. It is handed to bindPageChangeCallback together with the
     * new one, then replaced at the end of executeBindings.
     */
    public ViewPager2.OnPageChangeCallback lastPageCallback;

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 128, which
     * still matches every mask in executeBindings, so the first pass binds everything.
     */
    public long dirtyFlags = -1L;

    public final TabLayout topTabs;

    public final TabLayout bottomTabs;

    public final ConstraintLayout rootLayout;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observable's local id to its dirty bit: 0 user scrolling, 1 selected index, 2
        // isLightTheme, 3 theme, 4 isVisible, 5 isDarkTheme; any other id returns false, meaning
        // no rebind.
        if (localFieldId == 0) {
            return onChangeUserScrolling((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeSelectedIndex((ObservableField) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeLightTheme((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeTheme((ObservableField) object, fieldId);
        }
        if (localFieldId == 4) {
            return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        if (localFieldId != 5) {
            return false;
        }
        return onChangeDarkTheme((ObservableBoolean) object, fieldId);
    }

    public AutoScrollTabsBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects four views from the layout into the array that the private
        // constructor unpacks by position.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private AutoScrollTabsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Declares six observable slots, matching the local ids 0 to 5 used with
        // updateRegistration; bindings[1] is the pager, bindings[0] the root and bindings[2] and
        // bindings[3] the tab rows.
        super(dataBindingComponent, view, 6, (AutoScrollViewPager) bindings[1]);
        this.pager.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topTabs = (TabLayout) bindings[2];
        this.topTabs.setTag(null);
        this.bottomTabs = (TabLayout) bindings[3];
        this.bottomTabs.setTag(null);
        setRootTag(view);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are read and zeroed under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarouselViewModel viewModel = this.viewModel;
        Boolean userScrolling;
        Integer selectedIndex;
        int tabHeight;
        int tabTopMargin;
        ViewPager2.OnPageChangeCallback pageCallback;
        boolean topTabsVisible;
        Theme theme;
        boolean autoScrollingEnabled;
        boolean bottomTabsVisible;
        int pagerId;
        int initialHeight;
        AutoScrollViewPager.AutoScrollViewPagerViewModel autoScroll;
        // With no bit set, every value falls back to null, zero or false in the else branch and
        // none of the view updates below runs.
        if ((255 & dirtyFlags) != 0) {
            if ((dirtyFlags & 195) != 0) {
                ObservableField<Boolean> userScrollingField;
                ObservableField<Integer> selectedIndexField;
                if (viewModel != null) {
                    userScrollingField = viewModel.isUserScrolling;
                    selectedIndexField = viewModel.selectedIndex;
                } else {
                    userScrollingField = null;
                    selectedIndexField = null;
                }
                // Registration ties ids 0 and 1 to the current view model's fields; passing null,
                // as when no view model is set, drops any earlier registration for that id.
                updateRegistration(0, userScrollingField);
                updateRegistration(1, selectedIndexField);
                userScrolling = userScrollingField != null ? userScrollingField.get() : null;
                selectedIndex = selectedIndexField != null ? selectedIndexField.get() : null;
            } else {
                userScrolling = null;
                selectedIndex = null;
            }
            // Plain, non-observable values are read only on a view model change or a full
            // invalidation; with a null view model they become zero or null and are still applied
            // below.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                pagerId = viewModel.pagerId;
                tabHeight = viewModel.itemSpacing;
                autoScroll = viewModel.autoScroll;
                tabTopMargin = viewModel.indicatorSpacing;
                initialHeight = viewModel.initialHeight;
                pageCallback = viewModel.pageChangeListener;
            } else {
                tabHeight = 0;
                autoScroll = null;
                initialHeight = 0;
                pageCallback = null;
                pagerId = 0;
                tabTopMargin = 0;
            }
            if ((dirtyFlags & 196) != 0) {
                ObservableBoolean lightThemeField = viewModel != null ? viewModel.isLightTheme : null;
                updateRegistration(2, lightThemeField);
                // topTabsVisible is taken from isLightTheme; a missing view model or field gives
                // false.
                topTabsVisible = lightThemeField != null ? lightThemeField.get() : false;
            } else {
                topTabsVisible = false;
            }
            if ((dirtyFlags & 200) != 0) {
                ObservableField<Theme> themeField = viewModel != null ? viewModel.themeField : null;
                updateRegistration(3, themeField);
                theme = themeField != null ? themeField.get() : null;
            } else {
                theme = null;
            }
            if ((dirtyFlags & 208) != 0) {
                ObservableBoolean visibleField = viewModel != null ? viewModel.isVisible : null;
                updateRegistration(4, visibleField);
                // Example: isVisible changes, so onChangeVisible sets bit 4 (16); 16 & 208 is
                // nonzero, so this flag is read and only setAutoScrollingEnabled runs, because 16
                // matches no other mask except 255.
                autoScrollingEnabled = visibleField != null ? visibleField.get() : false;
            } else {
                autoScrollingEnabled = false;
            }
            if ((dirtyFlags & 224) != 0) {
                ObservableBoolean darkThemeField = viewModel != null ? viewModel.isDarkTheme : null;
                updateRegistration(5, darkThemeField);
                // bottomTabsVisible is taken from isDarkTheme; a missing view model or field gives
                // false.
                bottomTabsVisible = darkThemeField != null ? darkThemeField.get() : false;
            } else {
                bottomTabsVisible = false;
            }
        } else {
            pagerId = 0;
            topTabsVisible = false;
            theme = null;
            userScrolling = null;
            selectedIndex = null;
            tabHeight = 0;
            bottomTabsVisible = false;
            autoScroll = null;
            pageCallback = null;
            initialHeight = 0;
            tabTopMargin = 0;
            autoScrollingEnabled = false;
        }
        if ((dirtyFlags & 192) != 0) {
            // Pager height, the callback swap and the pager view model are applied first, then
            // each tab row gets the same height, top margin and pagerId through setupTabs.
            ViewsKt.updateHeight(this.pager, initialHeight);
            AutoScrollViewPager.bindPageChangeCallback(this.pager, this.lastPageCallback, pageCallback);
            this.pager.setViewModel(autoScroll);
            // Both tab layouts get the same height, top margin and pager id from the view
            // model.
            ViewsKt.updateHeight(this.topTabs, tabHeight);
            ViewsKt.updateMargins(this.topTabs, null, tabTopMargin, null, null);
            TabLayoutBindings.setupTabs(this.topTabs, pagerId, null);
            ViewsKt.updateHeight(this.bottomTabs, tabHeight);
            ViewsKt.updateMargins(this.bottomTabs, null, tabTopMargin, null, null);
            TabLayoutBindings.setupTabs(this.bottomTabs, pagerId, null);
        }
        if ((dirtyFlags & 208) != 0) {
            this.pager.setAutoScrollingEnabled(autoScrollingEnabled);
        }
        if ((dirtyFlags & 195) != 0) {
            // Both values may be null when the view model or its fields are absent; they are
            // passed together, so a change to either one reapplies both.
            AutoScrollViewPager.setCurrentItem(this.pager, selectedIndex, userScrolling);
        }
        if ((dirtyFlags & 200) != 0) {
            // Before a theme is set, the app's current theme colours the row.
            BindingUtils.applyTheme(this.rootLayout, theme != null ? theme : ThemeColors.currentTheme(), null);
        }
        if ((dirtyFlags & 196) != 0) {
            // Without bit 2, 6 or 7 this is skipped, so the row keeps its earlier visibility.
            ViewsKt.visibleIf(this.topTabs, topTabsVisible);
        }
        if ((dirtyFlags & 224) != 0) {
            ViewsKt.visibleIf(this.bottomTabs, bottomTabsVisible);
        }
        // This must come after bindPageChangeCallback above, or the next pass would be given the current
        // callback as the old one.
        if ((dirtyFlags & 192) != 0) {
            this.lastPageCallback = pageCallback;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one added by a field change since the last pass, counts as
            // pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, because 128 alone matches every mask and older bits add
            // nothing.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    private boolean onChangeSelectedIndex(ObservableField<Integer> observableField, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id is ignored and reports no change,
        // and each onChange method below follows the same rule for its own bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLightTheme(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeTheme(ObservableField<Theme> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeDarkTheme(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeUserScrolling(ObservableField observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 6 is handled; any other id returns false so the value is not consumed.
        if (6 != variableId) {
            return false;
        }
        this.viewModel = (CarouselViewModel) value;
        synchronized (this) {
            // Bit 6 (64) marks the new view model; notifyPropertyChanged then informs observers of
            // this binding and requestRebind schedules the pass.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
        return true;
    }
}
