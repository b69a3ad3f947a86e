/*
 * Links a PlayerViewModel to the player page's views. setViewModel stores the model, wires the
 * switcher's panels and the list's item binding, marks everything dirty and asks for a rebind.
 * executeBindings then registers the model's four observables and pushes only the values whose
 * dirty bits are set. onFieldChange turns each observable's change into its own bit, so one change
 * updates one view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView;
import dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView;
import dk.tallazo.tv2regionerne.R;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds a player page's view model to fragment_player_page: the switcher follows the state with
 * the loading and error panels, the video area shows the page's media, and the list its rows,
 * hidden in picture-in-picture. Local fields: 0 viewState, 1 media, 2 items, 3 isPipMode; dirty
 * bit 16 is a new view model or a full rebind.
 */
public class PlayerPageFragmentBinding extends ViewModelBinding {
  /**
   * Maps view ids to slots in the mapBindings result; slot 0, not listed here, is read as the
   * switcher.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(dk.tallazo.tv2regionerne.feature_player_page.R.id.player_content, 1);
    viewsWithIds.put(dk.tallazo.tv2regionerne.feature_player_page.R.id.castContainer, 2);
    viewsWithIds.put(dk.tallazo.tv2regionerne.feature_player_page.R.id.player_media, 3);
    viewsWithIds.put(dk.tallazo.tv2regionerne.feature_player_page.R.id.player_list, 4);
  }

  public long dirtyFlags;
  public final SwitcherView switcher;
  public final ConstraintLayout content;
  public final FrameLayout castContainer;
  public final MediaView mediaView;
  public final RecyclerView list;
  private final BindingRecyclerViewAdapter<ListItem> adapter = new BindingRecyclerViewAdapter<>();

  public PlayerPageFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // Four local fields, one for each observable that executeBindings registers.
    super(bindingComponent, root, 4);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds);
    this.switcher = (SwitcherView) bindings[0];
    this.content = (ConstraintLayout) bindings[1];
    this.castContainer = (FrameLayout) bindings[2];
    this.mediaView = (MediaView) bindings[3];
    this.list = (RecyclerView) bindings[4];
    // Taken out of the switcher first, as an Android view can have only one parent.
    this.switcher.removeView(this.content);
    this.switcher.setContentView(this.content);
    this.list.setAdapter(this.adapter);
    setRootTag(root);
    // Sets bit 16 so the first pass pushes every value.
    invalidateAll();
  }

  public void setViewModel(PlayerViewModel viewModel) {
    this.viewModel = viewModel;
    PageItemsKt.bindPagePanels(this.switcher, viewModel);
    this.adapter.setItemBinding(ItemBinding.of(viewModel.getItemBinding()));
    // Every read and write of dirtyFlags holds this lock.
    synchronized (this) {
      this.dirtyFlags |= 16;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a change during the view updates marks
      // a new pass and is not lost.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PlayerViewModel viewModel = (PlayerViewModel) this.viewModel;
    if (viewModel == null) {
      return;
    }
    ObservableField<State> viewState = viewModel.getViewState();
    ObservableField<MediaView.MediaViewModel> media = viewModel.getMedia();
    ObservableField<List<ListItem>> items = viewModel.getItems();
    ObservableBoolean pip = viewModel.isPipMode();
    // The index passed here is the local field id that onFieldChange turns into a dirty bit.
    updateRegistration(0, viewState);
    updateRegistration(1, media);
    updateRegistration(2, items);
    updateRegistration(3, pip);
    // Example: a change to items sets bit 4 (1 << 2), so only the adapter gets new items; bit 16
    // runs all four branches.
    if ((flags & (1 | 16)) != 0) {
      this.switcher.setState(viewState.get());
    }
    if ((flags & (2 | 16)) != 0) {
      this.mediaView.setViewModel(media.get());
    }
    if ((flags & (4 | 16)) != 0) {
      this.adapter.setItems(items.get());
    }
    if ((flags & (8 | 16)) != 0) {
      // The list hides in picture-in-picture, leaving the video area.
      ViewsKt.visibleIf(this.list, !pip.get());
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
      this.dirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Field ids 0 to 3 become bits 1, 2, 4 and 8; returning true asks data binding for a rebind.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Id 6 is the one setViewModel reports through notifyPropertyChanged.
    if (6 != variableId) {
      return false;
    }
    setViewModel((PlayerViewModel) value);
    return true;
  }
}
