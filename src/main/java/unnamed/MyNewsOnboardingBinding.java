/*
 * Binds the My News onboarding dialog to its view model. Only the child of the pages container at
 * the current page index is visible, and the next button reads save on the last page. The next and
 * close buttons call the view model. The current page is watched as an observable field, so a page
 * change marks the binding dirty and the views refresh on the next rebind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.R;

/**
 * Binds dialog_my_news_onboarding, the My News onboarding dialog: the page shown, the next button
 * (save on the last page) and the close button. Dirty bits: 1 the page, 2 a new view model, 4 a
 * full rebind.
 */
public class MyNewsOnboardingBinding extends ViewDataBinding {
    public final ViewGroup pages;
    public final Button next;
    public final View close;
    private MyNewsOnboardingViewModel viewModel;
    private long dirtyFlags;

    public MyNewsOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved: the view model's current page, registered as local
        // field 0.
        super(bindingComponent, root, 1);
        this.pages = ViewCompat.requireViewById(root, R.id.onboarding_pages);
        this.next = ViewCompat.requireViewById(root, R.id.onboarding_next);
        this.close = ViewCompat.requireViewById(root, R.id.onboarding_close);
        setRootTag(root);
        invalidateAll();
    }

    public static MyNewsOnboardingBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_my_news_onboarding, null, false);
    }

    public MyNewsOnboardingViewModel getViewModel() {
        return this.viewModel;
    }

    public void setViewModel(MyNewsOnboardingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Id 6 is the view model variable, matching what setVariable accepts.
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyNewsOnboardingViewModel viewModel = this.viewModel;
        // Registration runs before the early return, so the current-page listener follows the view
        // model even when nothing is dirty or the model is null.
        updateRegistration(0, viewModel != null ? viewModel.getCurrentPage() : null);
        if (flags == 0 || viewModel == null) {
            return;
        }
        int current = viewModel.getCurrentPage().get();
        // Visibility goes by child index, so the container's children must be in page order; with
        // current 1, only the second child shows.
        for (int i = 0; i < this.pages.getChildCount(); i++) {
            BindingUtils.setVisible(this.pages.getChildAt(i), i == current);
        }
        this.next.setText(viewModel.isLastPage() ? R.string.my_news_onboarding_save : R.string.my_news_onboarding_next);
        this.next.setOnClickListener(view -> viewModel.onNext());
        this.close.setOnClickListener(view -> viewModel.close());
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
            // This replaces the flags rather than adding to them, and any non-zero value forces a
            // full bind.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the current page, is watched, and returning true asks data binding for a
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 6) {
            setViewModel((MyNewsOnboardingViewModel) variable);
            return true;
        }
        return false;
    }
}
