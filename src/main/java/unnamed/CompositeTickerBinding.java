/*
 * setViewModel and invalidateAll set bit 4. A change to pageIndex sets bit 1 and a change to
 * stateEvents sets bit 2, both through onFieldChange. executeBindings does the one-time setup only
 * on bit 4 and refreshes the trigger and the current page by their own bits. The binding keeps the
 * page callback it last gave the pager, so the next bind can hand over the old and new callbacks
 * together.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager;
import dk.tallazo.tv2regionerne.core_ui.views.lottie.StateAnimationView;
import dk.tallazo.tv2regionerne.core_ui.views.lottie.TintedLottieView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

/**
 * Binds a TickerViewModel to composite_ticker: the Lottie indicator starts in the view model's
 * animation state, reports each finished state to its handler and takes its state events as
 * triggers; the title; the pager takes the auto scroll model, the page callback and the page
 * index. Local fields: 0 pageIndex, 1 stateEvents; dirty bit 4 is a new view model or a full
 * rebind.
 */
public class CompositeTickerBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final StateAnimationView indicator;
  public final TextView title;
  public final AutoScrollViewPager pager;
  protected TickerViewModel viewModel;
  /**
   * Handed to bindPageChangeCallback as the old callback on the next bit-4 pass.
   */
  private ViewPager2.OnPageChangeCallback boundPageCallback;

  public CompositeTickerBinding(DataBindingComponent bindingComponent, View root) {
    // Two observable slots: 0 is pageIndex and 1 is stateEvents.
    super(bindingComponent, root, 2);
    // Four views are mapped; indices 1 to 3 are kept and index 0 is not.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null);
    this.indicator = (StateAnimationView) bindings[1];
    this.indicator.setTag(null);
    this.title = (TextView) bindings[2];
    this.title.setTag(null);
    this.pager = (AutoScrollViewPager) bindings[3];
    this.pager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(TickerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 4;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      // The flags are taken and cleared under the lock so changes arriving mid-pass set bits for
      // the next one.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TickerViewModel viewModel = this.viewModel;
    // With no view model, nothing is registered or bound.
    if (viewModel == null) {
      return;
    }
    ObservableField<Integer> pageIndex = viewModel.getPageIndex();
    EventField<StateAnimationView.State.Trigger> stateEvents = viewModel.getStateEvents();
    updateRegistration(0, pageIndex);
    updateRegistration(1, stateEvents);
    // Only bit 4 redoes the title, tint, start state, handler, callback and auto scroll model. A
    // pass caused only by a field change skips all of it.
    if ((flags & 4) != 0) {
      Theme theme = viewModel.getStyle().getTheme();
      this.title.setText(viewModel.getTitle());
      this.title.setTextColor(ThemeColors.resolveBaseColor(theme));
      TintedLottieView.applyThemeTint(this.indicator, theme, viewModel.getIndicatorStyle());
      this.indicator.setStartState(viewModel.getAnimationState());
      this.indicator.setOnStateFinishedAnimating(viewModel.getStateHandler());
      // This must run before the field is updated: reversing the two lines would pass the new
      // callback as the old one.
      AutoScrollViewPager.bindPageChangeCallback(this.pager, this.boundPageCallback, viewModel.getPageCallback());
      this.boundPageCallback = viewModel.getPageCallback();
      this.pager.setViewModel(viewModel.getAutoScroll());
    }
    // Bit 2 is stateEvents changing. For example, flags = 2 updates only the trigger.
    if ((flags & (2 | 4)) != 0) {
      this.indicator.setTrigger(stateEvents.get());
    }
    // Bit 1 is pageIndex changing; bit 4 also sets the page on the first bind.
    if ((flags & (1 | 4)) != 0) {
      AutoScrollViewPager.setCurrentItem(this.pager, pageIndex.get(), null);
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
      // Assigning 4 is enough because bit 4 pushes the current trigger and page as well.
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Slot 0 becomes bit 1 and slot 1 becomes bit 2, the bits executeBindings masks on.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // 6 is this binding's id for the viewModel variable; any other id is refused.
    if (6 != variableId) {
      return false;
    }
    setViewModel((TickerViewModel) value);
    return true;
  }
}
