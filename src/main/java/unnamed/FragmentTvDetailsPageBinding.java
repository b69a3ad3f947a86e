/*
 * Connects a TV details view model to a switcher that holds the page content. setViewModel does
 * the one-off wiring: the loading and error layouts on the view model's item bindings, the
 * toolbar's back action, the share label and icon, the button themes, and the adapter of tab
 * pages. executeBindings registers eleven fields but does not look at which bits are set, so every
 * pass rewrites every bound view from the current values. The tab strip is joined to the pager
 * only once, on the first pass that finds the page in the content state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.ExpandingTextView;
import dk.tallazo.tv2regionerne.core_ui.views.PrimaryActionButton;
import dk.tallazo.tv2regionerne.core_ui.views.SecondaryActionButton;
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView;
import dk.tallazo.tv2regionerne.core_ui.views.TextIconButton;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Binds a TV details page's view model to fragment_tv_details_page: the switcher follows the view
 * state with the loading and error panels; the toolbar's back, the header's image, title in its
 * fitted style, subtitle, play, resume progress and share, the description, and the tabs over
 * the pager of the tabs' pages. Local fields 0 to 10 are the view model's observables; any change
 * rebinds them all; dirty bit 1 << 11 is a new view model or a full rebind.
 */
public class FragmentTvDetailsPageBinding extends ViewDataBinding {
  /**
   * Bit 11 sits just above the field bits 0 to 10, so a field change never sets the full-rebind
   * bit.
   */
  private static final long REBIND = 1L << 11;
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.tv_details_content, 1);
    viewsWithIds.put(R.id.tv_details_toolbar, 2);
    viewsWithIds.put(R.id.tv_details_image, 3);
    viewsWithIds.put(R.id.tv_details_title, 4);
    viewsWithIds.put(R.id.tv_details_subtitle, 5);
    viewsWithIds.put(R.id.tv_details_play, 6);
    viewsWithIds.put(R.id.tv_details_resume, 7);
    viewsWithIds.put(R.id.tv_details_share, 8);
    viewsWithIds.put(R.id.tv_details_description, 9);
    viewsWithIds.put(R.id.tv_details_tabs, 10);
    // Eleven views with ids take indices 1 to 11; the root switcher is 0, so twelve are mapped.
    viewsWithIds.put(R.id.tv_details_pager, 11);
  }

  public long dirtyFlags;
  public final SwitcherView switcher;
  public final View content;
  public final Toolbar toolbar;
  public final ImageView image;
  public final BaseTextView title;
  public final TextView subtitle;
  public final PrimaryActionButton play;
  public final SecondaryActionButton resume;
  public final TextIconButton share;
  public final ExpandingTextView description;
  public final TabLayout tabs;
  public final ViewPager2 pager;
  protected TvDetailsPageViewModel viewModel;
  private final BindingRecyclerViewAdapter<TvDetailsTabViewModel> adapter = new BindingRecyclerViewAdapter<>();
  /**
   * Becomes true once the tab strip is tied to the pager. It is never reset, also when a new view
   * model is set.
   */
  private boolean tabsBound;

  public FragmentTvDetailsPageBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 11);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewsWithIds);
    this.switcher = (SwitcherView) bindings[0];
    this.content = (View) bindings[1];
    this.toolbar = (Toolbar) bindings[2];
    this.image = (ImageView) bindings[3];
    this.title = (BaseTextView) bindings[4];
    this.subtitle = (TextView) bindings[5];
    this.play = (PrimaryActionButton) bindings[6];
    this.resume = (SecondaryActionButton) bindings[7];
    this.share = (TextIconButton) bindings[8];
    this.description = (ExpandingTextView) bindings[9];
    this.tabs = (TabLayout) bindings[10];
    this.pager = (ViewPager2) bindings[11];
    this.switcher.removeView(this.content);
    this.switcher.setContentView(this.content);
    // The pager gets its adapter here, but the adapter's item binding and items only arrive with
    // setViewModel.
    this.pager.setAdapter(this.adapter);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(TvDetailsPageViewModel viewModel) {
    this.viewModel = viewModel;
    // The loading and error item classes are mapped to their layouts on the view model's own item
    // bindings before the switcher is given those bindings.
    viewModel.getItemBindings().map(LoadingViewState.class, 6, R.layout.item_page_loading)
        .map(ErrorItem.class, 6, R.layout.item_page_error);
    this.switcher.setItemBinding(viewModel.getItemBindings());
    this.switcher.setLoadViewModel(viewModel.getLoadingViewState());
    // A new error item is built around this view model on each setViewModel.
    this.switcher.setErrorViewModel(new ErrorItem(viewModel));
    this.toolbar.setNavigationIcon(viewModel.getBackIcon());
    this.toolbar.setNavigationOnClickListener(viewModel.getBackClickListener());
    ((TextView) this.share.findViewById(R.id.title)).setText(viewModel.getShareText());
    ((ImageView) this.share.findViewById(R.id.icon)).setImageDrawable(viewModel.getShareIcon());
    this.play.setButtonTheme(viewModel.getTheme());
    this.resume.setButtonTheme(viewModel.getTheme());
    this.share.setButtonTheme(viewModel.getTheme());
    this.adapter.setItemBinding(viewModel.getTabItemBinding());
    // The tab pages come from a plain getter and are set once here, not through a registered
    // field.
    this.adapter.setItems(viewModel.getTabItems());
    synchronized (this) {
      this.dirtyFlags |= REBIND;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are cleared without being read. Every pass below rebinds all views, so the bits
    // only tell hasPendingBindings that a pass is due.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    TvDetailsPageViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      return;
    }
    // Registering fields 0 to 10 makes a change to any of them set its bit through onFieldChange,
    // and that leads to another pass.
    updateRegistration(0, viewModel.getViewState());
    updateRegistration(1, viewModel.getTitle());
    updateRegistration(2, viewModel.getTitleStyle());
    updateRegistration(3, viewModel.getSubtitle());
    updateRegistration(4, viewModel.getHasSubtitle());
    updateRegistration(5, viewModel.getHeaderImage());
    updateRegistration(6, viewModel.getResumeProgress());
    updateRegistration(7, viewModel.getHasResumeProgress());
    updateRegistration(8, viewModel.getPrimaryClickListener());
    updateRegistration(9, viewModel.getSecondaryClickListener());
    updateRegistration(10, viewModel.getDescription());

    State state = viewModel.getViewState().get();
    this.switcher.setState(state);
    this.title.setText(viewModel.getTitle().get());
    this.title.setTextStyle(viewModel.getTitleStyle().get());
    this.subtitle.setText(viewModel.getSubtitle().get());
    // hasSubtitle must hold a non-null Boolean, since its value is unboxed for this check. false
    // hides the subtitle and frees its space.
    this.subtitle.setVisibility(viewModel.getHasSubtitle().get() ? View.VISIBLE : View.GONE);
    Media media = viewModel.getHeaderImage().get();
    // Only image media is loaded into the header. Any other media, or null, clears the view, so an
    // earlier image does not stay.
    if (media instanceof Media.Image) {
      Glide.with(this.image).load(((Media.Image) media).getImageUrl()).into(this.image);
    } else {
      Glide.with(this.image).clear(this.image);
    }
    this.resume.setProgress(viewModel.getResumeProgress().get());
    this.resume.setVisibility(viewModel.getHasResumeProgress().get() ? View.VISIBLE : View.GONE);
    // Play and resume share the primary click listener; share takes the secondary one.
    this.play.setOnClickListener(viewModel.getPrimaryClickListener().get());
    this.resume.setOnClickListener(viewModel.getPrimaryClickListener().get());
    this.share.setOnClickListener(viewModel.getSecondaryClickListener().get());
    this.description.setProps(viewModel.getDescription().get());
    // The tab strip follows the pager once the page is shown, with the titles it has then.
    if (state == State.CONTENT && !this.tabsBound) {
      this.tabsBound = true;
      TabBindings.setPager(this.tabs, this.pager, viewModel.getTabTitles());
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
      this.dirtyFlags = REBIND;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Example: if the description (field 10) changes, bit 1 << 10 is set, and the next pass
      // still rebinds everything.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (6 != variableId) {
      return false;
    }
    setViewModel((TvDetailsPageViewModel) value);
    return true;
  }
}
