/*
 * Shows one of three panels of the root layout, chosen by the main view model's view state, and
 * hosts the screen's content in its frame. setViewModel marks a bit and asks for a rebind;
 * executeBindings registers the two observable fields and sets all three panels' visibility on
 * every pass, whatever bits are set. The retry button reads the error state only when tapped, so
 * it needs no rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.ui.MainViewModel;

/**
 * Binds the main view model's state to the activity_root layout: the content, a loading panel, or
 * an error panel whose button retries. Dirty bits: 1 viewState changed, 2 errorState changed,
 * 4 view model set, 8 full rebind.
 */
public class ActivityRootBinding extends ViewDataBinding {
  /**
   * Maps the four views' ids to slots 1 to 4 of the array that mapBindings fills.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.root_content, 1);
    viewsWithIds.put(R.id.root_loading, 2);
    viewsWithIds.put(R.id.root_error, 3);
    viewsWithIds.put(R.id.root_retry, 4);
  }

  public long dirtyFlags;
  public final FrameLayout content;
  public final ProgressBar loading;
  public final LinearLayout error;
  public final Button retry;
  protected MainViewModel viewModel;

  public ActivityRootBinding(DataBindingComponent bindingComponent, View root) {
    // Two observable fields (view state and error state); mapBindings gets five slots, of which 1
    // to 4 are read.
    super(bindingComponent, root, 2);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds);
    this.content = (FrameLayout) bindings[1];
    this.loading = (ProgressBar) bindings[2];
    this.error = (LinearLayout) bindings[3];
    this.retry = (Button) bindings[4];
    // Looks up the view model and its error state at tap time; with either one missing, the tap
    // does nothing.
    this.retry.setOnClickListener(view -> {
      BaseViewModel.ErrorState errorState = viewModel == null ? null : viewModel.getErrorState().get();
      if (errorState != null) {
        errorState.retry();
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Puts content in the root's content frame, in place of what was there.
   */
  public void setContent(View content) {
    // Removing first leaves the frame holding only the new view.
    this.content.removeAllViews();
    this.content.addView(content);
  }

  public void setViewModel(MainViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 4;
    }
    // Six is the variable id that setVariable accepts.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      // The bits are cleared but not tested: every pass sets all three panels.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MainViewModel viewModel = this.viewModel;
    ObservableField<State> viewState = viewModel == null ? null : viewModel.getViewState();
    updateRegistration(0, viewState);
    // Registered so that a change to the error state (bit 2) still triggers a pass, though only
    // the retry click reads it.
    updateRegistration(1, viewModel == null ? null : viewModel.getErrorState());
    // Exactly one panel is shown per state: LOADING gives content gone, loading visible, error
    // gone. A null state, such as with no view model, hides all three.
    State state = viewState == null ? null : viewState.get();
    this.content.setVisibility(state == State.CONTENT ? View.VISIBLE : View.GONE);
    this.loading.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
    this.error.setVisibility(state == State.ERROR ? View.VISIBLE : View.GONE);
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
      // Bit 8 stands for a full rebind; assigning it replaces any bits pending.
      this.dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // One bit per registration id: 0 sets 1, 1 sets 2; returning true asks for a rebind.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any other variable id is refused with false.
    if (6 != variableId) {
      return false;
    }
    setViewModel((MainViewModel) value);
    return true;
  }
}
