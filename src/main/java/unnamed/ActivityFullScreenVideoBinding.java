/*
 * Renders a full-screen video page from a FullScreenVideoViewModel and its cast playback view
 * model. Setting the view model, or invalidateAll, marks bit 256 and asks for a rebind;
 * executeBindings then takes and clears the dirty bits under the lock, registers eight observable
 * fields so that a change to field n sets bit 1 << n through onFieldChange, and updates only the
 * views whose bits are set. The progress texts, mute icon and mute click are set again on every
 * pass. Nothing is bound until a view model that has a playback is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import dk.tallazo.tv2regionerne.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Binds the full-screen player: the video view takes its player from the playback's provider, the
 * controls follow the cast player while casting and the local one otherwise, with the close
 * click, the progress texts and the mute toggle, and the poster in the completed layout states.
 * Local fields: 0 playerViewProvider, 1 castPlayerProvider, 2 clickListener, 3 currentTime,
 * 4 remainingTime, 5 volumeIcon, 6 posterImageUrl, 7 layoutState; dirty bit 256 is a new view
 * model or a full rebind.
 */
public class ActivityFullScreenVideoBinding extends ViewDataBinding {
  /**
   * The variable id that notifyPropertyChanged reports and the only id setVariable accepts.
   */
  public static final int PLAYER_VIEW_MODEL = 1;
  /**
   * Maps each layout view id to its slot in the array that mapBindings fills; the constructor
   * reads the same slots 1 to 7.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.exoplayer_view, 1);
    viewsWithIds.put(R.id.control_view, 2);
    viewsWithIds.put(R.id.close_button, 3);
    viewsWithIds.put(R.id.current_time, 4);
    viewsWithIds.put(R.id.remaining_time, 5);
    viewsWithIds.put(R.id.mute_button, 6);
    viewsWithIds.put(R.id.poster, 7);
  }

  /**
   * Bits 1 to 128 are the eight local fields, one each (bit 1 << id), and 256 asks for everything;
   * read and written only under this object's lock.
   */
  public long dirtyFlags;
  public final PlayerView exoplayerView;
  public final PlayerControlView controlView;
  public final Button closeButton;
  public final TextView currentTime;
  public final TextView remainingTime;
  public final ImageButton muteButton;
  public final ImageView poster;
  protected FullScreenVideoViewModel playerViewModel;

  public ActivityFullScreenVideoBinding(DataBindingComponent bindingComponent, View root) {
    // Eight is the number of observable local fields, matching the registration ids 0 to 7 used in
    // executeBindings.
    super(bindingComponent, root, 8);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewsWithIds);
    this.exoplayerView = (PlayerView) bindings[1];
    this.controlView = (PlayerControlView) bindings[2];
    this.closeButton = (Button) bindings[3];
    this.currentTime = (TextView) bindings[4];
    this.remainingTime = (TextView) bindings[5];
    this.muteButton = (ImageButton) bindings[6];
    this.poster = (ImageView) bindings[7];
    setRootTag(root);
    // Sets bit 256, so the first executeBindings pass binds every section.
    invalidateAll();
  }

  public FullScreenVideoViewModel getPlayerViewModel() {
    return this.playerViewModel;
  }

  public void setPlayerViewModel(FullScreenVideoViewModel playerViewModel) {
    this.playerViewModel = playerViewModel;
    // executeBindings reads and clears the flags under the same lock, so a bit set here is never
    // lost between the read and the reset.
    synchronized (this) {
      this.dirtyFlags |= 256;
    }
    notifyPropertyChanged(PLAYER_VIEW_MODEL);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    // Takes a snapshot and clears the flags in one step; a change that lands after this sets a new
    // bit and causes another pass.
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The flags are already cleared here, so with no view model or no playback this pass binds
    // nothing and the pending bits are gone.
    CastPlaybackViewModel playback = this.playerViewModel == null ? null : this.playerViewModel.getCastPlayBackViewModel();
    if (playback == null) {
      return;
    }
    ObservableField<Function1<PlayerView, Player>> playerProvider = playback.getPlayerViewProvider();
    ObservableField<Function0<CastPlayer>> castProvider = playback.getCastPlayerProvider();
    ObservableField<View.OnClickListener> click = playback.getClickListener();
    // Each registration id n is the field's bit index: a change to layoutState (id 7) calls
    // onFieldChange with 7 and sets bit 128.
    updateRegistration(0, playerProvider);
    updateRegistration(1, castProvider);
    updateRegistration(2, click);
    updateRegistration(3, playback.getCurrentTime());
    updateRegistration(4, playback.getRemainingTime());
    updateRegistration(5, playback.getVolumeIcon());
    ObservableField<String> posterUrl = this.playerViewModel.getPosterImageUrl();
    ObservableField<LayoutState> layoutState = playback.getLayoutState();
    updateRegistration(6, posterUrl);
    updateRegistration(7, layoutState);
    // Bit 1 is the player provider and bit 2 the cast provider; a change to either recomputes both
    // players, as the control view depends on both.
    if ((flags & (1 | 2 | 256)) != 0) {
      // A missing provider gives a null player, which leaves the video view without one.
      Player player = playerProvider.get() == null ? null : playerProvider.get().invoke(this.exoplayerView);
      this.exoplayerView.setPlayer(player);
      CastPlayer castPlayer = castProvider.get() == null ? null : castProvider.get().invoke();
      // While a cast player exists the controls drive it; otherwise they drive the same player as
      // the video view.
      this.controlView.setPlayer(castPlayer != null ? castPlayer : player);
    }
    if ((flags & (4 | 256)) != 0) {
      this.closeButton.setOnClickListener(click.get());
    }
    // Bit 64 is the poster URL and 128 the layout state; the poster depends on both.
    if ((flags & (64 | 128 | 256)) != 0) {
      LayoutState state = layoutState.get();
      boolean completed = state == LayoutState.PORTRAIT_COMPLETED || state == LayoutState.LANDSCAPE_COMPLETED;
      String url = posterUrl.get();
      // The poster shows only in a completed state with a URL: LANDSCAPE_COMPLETED with a null URL
      // hides it and clears the view.
      this.poster.setVisibility(completed && url != null ? View.VISIBLE : View.GONE);
      if (completed && url != null) {
        Glide.with(this.poster).load(url).into(this.poster);
      } else {
        // Clearing stops any Glide load still in flight, so an earlier poster does not arrive in
        // the hidden view.
        Glide.with(this.poster).clear(this.poster);
      }
    }
    // These run on every pass whatever the flags say; bits 8, 16 and 32 only cause the pass, and
    // the mute click, which is not observed, is refreshed here too.
    this.currentTime.setText(playback.getCurrentTime().get());
    this.remainingTime.setText(playback.getRemainingTime().get());
    this.muteButton.setImageDrawable(playback.getVolumeIcon().get());
    this.muteButton.setOnClickListener(playback.getOnMuteClick());
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is set, including one left by a field change made since the last pass.
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, since bit 256 already covers every section.
      this.dirtyFlags = 256;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // One bit per registration id; returning true asks for a rebind.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any other variable id is refused with false, and the view model is left as it is.
    if (PLAYER_VIEW_MODEL != variableId) {
      return false;
    }
    setPlayerViewModel((FullScreenVideoViewModel) value);
    return true;
  }
}
