/*
 * Keeps the My News card's views in step with an OnboardingModuleViewModel. setState and
 * invalidateAll mark the binding dirty and ask for a rebind. executeBindings then copies the
 * body's texts, wires both clicks to the view model and sets the close button's visibility. A
 * change to showCloseButton comes back through onFieldChange, which marks bit 1 and starts another
 * pass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody;

/**
 * Binds my_news_onboarding, the My News card: the card's title, description and button, and its
 * close button while the card may be closed. Dirty bits: 1 the close button, 2 a new card, 4 a
 * full rebind.
 */
public class OnboardingIncludeBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView description;
    public final Button button;
    public final View close;
    public OnboardingModuleViewModel state;
    private long dirtyFlags;

    public OnboardingIncludeBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed fields: only showCloseButton, watched as local field 0.
        super(bindingComponent, root, 1);
        this.title = ViewCompat.requireViewById(root, R.id.my_news_card_title);
        this.description = ViewCompat.requireViewById(root, R.id.my_news_card_description);
        this.button = ViewCompat.requireViewById(root, R.id.my_news_card_button);
        this.close = ViewCompat.requireViewById(root, R.id.my_news_card_close);
        setRootTag(root);
        invalidateAll();
    }

    public void setState(OnboardingModuleViewModel state) {
        this.state = state;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing under the lock means a change made during binding sets fresh
            // bits and gets its own pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnboardingModuleViewModel state = this.state;
        ObservableBoolean showClose = state != null ? state.showCloseButton : null;
        // Registering before the null check means a null state also drops the watch on the
        // previous showCloseButton.
        updateRegistration(0, showClose);
        // Bits are not told apart, so any dirty bit rebinds every view. With a null state the
        // views keep what they last showed.
        if (flags == 0 || state == null) {
            return;
        }
        ModuleBody.MyNewsOnboarding body = state.body;
        this.title.setText(body.getTitle());
        this.description.setText(body.getDescription());
        this.button.setText(body.getButton().getTitle());
        // The lambdas capture this pass's state, so a later setState reaches the clicks only after
        // the next rebind.
        this.button.setOnClickListener(view -> state.onButtonClick());
        this.close.setOnClickListener(view -> state.onCloseClick());
        BindingUtils.setVisible(this.close, showClose.get());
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
            // Overwrites rather than adds bits, since any non-zero value rebinds everything.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            // Returning true tells the base class to request a rebind.
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so the state is set only through setState.
        return false;
    }
}
