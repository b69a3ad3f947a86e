/*
 * Presents a ticker module as an auto-scrolling pager, with items in reverse module order, and
 * drives a looping animation. pagerBinder is handed to autoScroll as its adapter setter.
 * pageCallback turns a drag that starts from idle into ScrollingEvent on stateEvents. stateHandler
 * advances animationState. lastPage, pageIndex and skipNextPageChange are shared by pageCallback
 * and the onDetached hook so the pager can return to the last selected page.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.viewpager2.widget.ViewPager2
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager
import dk.tallazo.tv2regionerne.core_ui.views.lottie.StateAnimationView
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import me.tatarka.bindingcollectionadapter2.ItemBinding

class TickerViewModel(
    val module: ModuleBody.Ticker,
    style: Style
) : ModuleViewModel(style) {

    override fun getLayoutId(): Int = R.layout.composite_ticker
    override fun getTextWidth(): Int = textWidth

    val title = module.title
    val indicatorStyle = ThemeColors.DEFAULT_COLORS
    /**
     * Items are reversed before wrapping, so module items [A, B, C] become pages [C, B, A].
     */
    val items: ObservableArrayList<TickerItemViewModel> = ObservableArrayList<TickerItemViewModel>().let{
        it.addAll(module
            .items
            .reversed()
            .map{ item -> TickerItemViewModel(item, style) }
        )
        it
    }
    val itemBinding: ItemBinding<TickerItemViewModel> = ItemBinding.of<TickerItemViewModel>(TickerItemBinder.onItemBind)
    /**
     * Builds a fresh ScrollingAdapter sized to items.size at call time and attaches the shared
     * itemBinding before the items.
     */
    val pagerBinder: (ViewPager2) -> Unit = { viewPager ->
        viewPager.adapter = ScrollingAdapter<TickerItemViewModel>(items.size).also {
            it.itemBinding = itemBinding
            it.setItems(items)
        }
    }

    /**
     * One-shot flag that onDetached sets so the next onPageSelected leaves lastPage unchanged and
     * only clears the flag.
     */
    var skipNextPageChange = false

    /**
     * On detach, pageIndex is set back to lastPage, the next selection is marked to be skipped,
     * and any pending trigger is cleared. A null module interval becomes 0L.
     */
    val autoScroll = AutoScrollViewPager.AutoScrollViewPagerViewModel(
        adapterSetter = pagerBinder,
        itemCount = items.size,
        1,
        scrollingInterval = module.scrollIntervalMillis ?: 0L,
        200L,
        false,
        false,
        onDetached = {
            skipNextPageChange = true
            pageIndex.set(lastPage)
            stateEvents.set(null)
        }
    )

    var animationIndex = 0

    /**
     * Starts at the final index. For example, 3 module items give 2, which after the reversal is
     * the first module item. Empty items give -1.
     */
    var lastPage: Int = module.items.size - 1
    val pageIndex = ObservableField<Int>()

    var animationState: StateAnimationView.State = AnimationState.PausedState(AnimationState.PlayFirstState)
    val stateEvents: EventField<StateAnimationView.State.Trigger> =
        EventField(StateAnimationView.State.ResetTrigger)

    /**
     * Advances the given state with a null trigger and keeps the result unless it is null. For
     * example, PausedState(PlayFirstState) yields PlayFirstState, which then yields
     * PausedState(PlaySecondState).
     */
    val stateHandler = { state: StateAnimationView.State, index: Int ->
        val newState = state.onTrigger(null)
        if(newState != null) animationState = newState
        animationIndex = index
    }

    /**
     * Play states never chain directly: each trigger returns a PausedState wrapping the next,
     * cycling First, pause, Second, pause, Third, pause, First.
     */
    sealed class AnimationState: StateAnimationView.BaseState() {

        object PlayFirstState: AnimationState() {
            private val animation = StateAnimationView.StateAction.PlayAction("play_1", "play_2", 2.5f)
            override fun action(): StateAnimationView.StateAction {
                return animation
            }

            override fun onTrigger(trigger: StateAnimationView.State.Trigger?): StateAnimationView.State? =
                PausedState(PlaySecondState)

        }

        object PlaySecondState: AnimationState() {
            private val animation = StateAnimationView.StateAction.PlayAction("play_2", "play_3", 2.5f)
            override fun action(): StateAnimationView.StateAction {
                return animation
            }

            override fun onTrigger(trigger: StateAnimationView.State.Trigger?): StateAnimationView.State? =
                PausedState(PlayThirdState)

        }

        object PlayThirdState: AnimationState() {
            private val animation = StateAnimationView.StateAction.PlayAction("play_3", null, 2.5f)
            override fun action(): StateAnimationView.StateAction {
                return animation
            }

            override fun onTrigger(trigger: StateAnimationView.State.Trigger?): StateAnimationView.State? =
                PausedState(PlayFirstState)
        }

        /**
         * Emitted on stateEvents when a drag begins from idle.
         */
        object ScrollingEvent: StateAnimationView.State.Trigger

        class PausedState(
            private val previousState: AnimationState,
        ): AnimationState() {
            private val animation = StateAnimationView.StateAction.IdleAction

            override fun action(): StateAnimationView.StateAction {
                return animation
            }

            /**
             * Ignores the trigger and resumes the wrapped state.
             */
            override fun onTrigger(trigger: StateAnimationView.State.Trigger?): StateAnimationView.State {
                return previousState
            }

        }
    }

    val pageCallback = object: ViewPager2.OnPageChangeCallback() {

        var scrollState: Int = ViewPager2.SCROLL_STATE_IDLE

        // A drag counts only when the previous state was idle, so grabbing a settling page emits
        // nothing. scrollState is updated after that check.
        override fun onPageScrollStateChanged(state: Int) {
            when(state){
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    if(this.scrollState == ViewPager2.SCROLL_STATE_IDLE){
                        stateEvents.set(AnimationState.ScrollingEvent)
                    }
                }
            }
            this.scrollState = state
        }

        override fun onPageSelected(position: Int) {
            if(skipNextPageChange){
                skipNextPageChange = false
            } else {
                lastPage = position
            }
        }
    }

    /**
     * Width of a space at size 13 plus the button_more text at size 24, both in the regular app
     * typeface.
     */
    private val textWidth: Int =
        TextMeasurer.measure(" ", 13f, typeface = AppTypefaces.get().regular) +
            TextMeasurer.measure(AppResources.string(R.string.button_more), 24f, typeface = AppTypefaces.get().regular)
}
