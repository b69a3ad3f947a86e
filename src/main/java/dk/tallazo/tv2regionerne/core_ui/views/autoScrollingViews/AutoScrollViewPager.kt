/*
 * Wraps a ViewPager2 in a FrameLayout so that it pages through a fixed number of items on a timer,
 * wrapping past either end. When a view model is set, one virtual page is appended at index
 * itemCount. The shared pageChangeCallback jumps the pager from a virtual index back to the
 * matching real one without animation, and reports item positions modulo itemCount to the
 * listeners registered through data binding. Auto-scrolling pairs an Rx timer with a
 * ValueAnimator-driven fake drag. Touches, detaching and window visibility stop and resume it
 * through the scrollActive and scrollScheduled flags.
 */
package dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import unnamed.AutoScrollViewPagerBinding
import unnamed.BooleanHolder
import unnamed.IntHolder
import unnamed.ScrollUpdateListener
import unnamed.ScrollingAdapter
import unnamed.postWhenAttached

class AutoScrollViewPager(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        private const val INITIAL_INDEX = 0

        @JvmStatic
        @BindingAdapter(value = ["currentItem", "smooth"], requireAll = false)
        fun setCurrentItem(autoScrollingViewPager: AutoScrollViewPager, position: Int?, smooth: Boolean?) {
            val useSmoothScrolling = smooth ?: false
            if (position != null) {
                runCatching {
                    if (autoScrollingViewPager.viewModel != null) {
                        // If smooth scrolling is enabled and the target item is adjacent to the current item, the scrolling
                        // is animated. Otherwise, the scroll position is set without any animation.
                        if (useSmoothScrolling &&
                            position - autoScrollingViewPager.binding.viewPager.currentItem in (-1..1)
                        ) {
                            autoScrollingViewPager.scrollToPage(position)
                        } else {
                            // A running auto-scroll is cancelled, which ends its fake drag, as
                            // ViewPager2 does not change its item during one.
                            autoScrollingViewPager.scrollAnimator?.cancel()
                            // Maps the index used as the jump source in each direction to its
                            // twin. For example, with itemCount 3 in reverse mode, position 0
                            // becomes 3.
                            val targetItem =
                                if (autoScrollingViewPager.viewModel!!.reverseScrollDirection) {
                                    if (position == 0) {
                                        autoScrollingViewPager.viewModel!!.itemCount
                                    } else {
                                        position
                                    }
                                } else {
                                    if (position == autoScrollingViewPager.viewModel!!.itemCount) {
                                        0
                                    } else {
                                        position
                                    }
                                }
                            autoScrollingViewPager.binding.viewPager.setCurrentItem(
                                targetItem,
                                false,
                            )
                        }
                    }
                }
            }
        }

        @JvmStatic
        @BindingAdapter("onPageChangeCallback")
        fun bindPageChangeCallback(
            autoScrollingViewPager: AutoScrollViewPager,
            oldCallback: ViewPager2.OnPageChangeCallback?,
            newCallback: ViewPager2.OnPageChangeCallback?,
        ) {
            if (oldCallback != null) {
                autoScrollingViewPager.pageChangeListeners.remove(oldCallback)
            }

            if (newCallback != null) {
                if (!autoScrollingViewPager.pageChangeListeners.contains(newCallback)) {
                    autoScrollingViewPager.pageChangeListeners.add(newCallback)
                }
            }
        }
    }

    /**
     * A data class equal to the current one is ignored, so rebinding the same settings does not
     * re-run the adapter setup or add a second extra page.
     */
    var viewModel: AutoScrollViewPagerViewModel? = null
        set(newViewModel) {
            if (newViewModel == field) return

            field = newViewModel
            newViewModel?.let {
                binding.setViewModel(newViewModel)
                newViewModel.adapterSetter(binding.viewPager)
                // Throws IllegalStateException if adapterSetter installed any other adapter type,
                // because the extra-page logic depends on pageCount.
                check(binding.viewPager.adapter is ScrollingAdapter<*>) { "Wrong adapter type" }
                // With itemCount 3 the pager gets indexes 0 to 3, and modulo itemCount maps index
                // 3 back to item 0.
                if (newViewModel.itemCount > 1) {
                    val pagerAdapter = binding.viewPager.adapter as? ScrollingAdapter<*>
                    // An extra page is appended at the end so the pager can wrap around
                    pagerAdapter?.let { adapter ->
                        adapter.pageCount++
                        adapter.notifyItemInserted(newViewModel.itemCount)
                    }
                    if (newViewModel.reverseScrollDirection) {
                        // Reverse mode starts on the last real item. The jump is posted so it runs
                        // once the pager is attached.
                        binding.viewPager.postWhenAttached {
                            binding.viewPager.setCurrentItem(newViewModel.itemCount - 1, false)
                        }
                    }
                }

                // Registered once, however many view models the view is given.
                binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
                binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
                resumeAutoScroll()
            }
        }

    /**
     * Toggling this starts or stops the timer right away. It is still combined with the view
     * model's own interval and item count checks.
     */
    var autoScrollingEnabled = true
        set(value) {
            field = value
            if (value) {
                resumeAutoScroll()
            } else {
                stopAutoScroll()
            }
        }

    /**
     * True while a timer is pending, so startAutoScroll never queues a second one.
     */
    private var scrollScheduled = false
    /**
     * True between resumeAutoScroll and stopAutoScroll. A timer that fires while this is false
     * does nothing.
     */
    private var scrollActive = false
    private var scrollAnimator: ValueAnimator? = null

    private val compositeDisposable = CompositeDisposable()
    /**
     * Filled only by bindPageChangeCallback, and fed by pageChangeCallback with positions in the
     * real item range.
     */
    private val pageChangeListeners: MutableList<ViewPager2.OnPageChangeCallback> = mutableListOf()
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Lets repeated offsets be dropped, and lets the callback detect the moment a scroll
        // settles at 0.
        private var lastOffset = 0f

        override fun onPageScrollStateChanged(state: Int) {
            pageChangeListeners.forEach {
                it.onPageScrollStateChanged(state)
            }
        }

        // For example, with itemCount 3 going forward, settling on index 3 reports position 0 to
        // listeners, then jumps the pager to index 0 without animation.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (positionOffset == lastOffset) return
            viewModel?.let {
                // Listeners get positions mapped back to the real item range, not the virtual indexes
                pageChangeListeners.forEach { listener ->
                    listener.onPageScrolled(position % it.itemCount, positionOffset, positionOffsetPixels)
                }
                if (positionOffset == 0f) {
                    val newPosition = when {
                        // Reverse scroll:
                        // 1. Immediately jump to the end when position 0 is reached
                        it.reverseScrollDirection && position == 0 -> {
                            it.itemCount
                        }
                        // 2. When scrolling past the last item, jump to the first item
                        position == it.itemCount -> {
                            0
                        }
                        // 3. Else stay on the current position
                        else -> {
                            position
                        }
                    }
                    // The fake drag must end first, otherwise the jump in the next line would not
                    // move the pager.
                    binding.viewPager.endFakeDrag()
                    binding.viewPager.setCurrentItem(newPosition, false)
                }

                // Each settled page schedules the next timer tick while auto-scroll is active.
                if (autoScrollingEnabled && scrollActive && positionOffset == 0f && positionOffset != lastOffset) {
                    startAutoScroll()
                }
            }
            lastOffset = positionOffset
        }

        override fun onPageSelected(position: Int) {
            viewModel?.let {
                // Virtual indexes are not reported, because the jump that follows selects the real
                // index. In reverse mode that real index is itemCount, whose remainder is 0.
                val isFakeReverseIndex = it.reverseScrollDirection && position == 0
                val isFakeEndIndex = !it.reverseScrollDirection && position == it.itemCount
                if (isFakeReverseIndex || isFakeEndIndex) {
                    return
                }
                pageChangeListeners.forEach { listener ->
                    listener.onPageSelected(position % it.itemCount)
                }
            }
        }
    }

    /**
     * Inflated directly into this layout, so the pager is its child.
     */
    val binding: AutoScrollViewPagerBinding = AutoScrollViewPagerBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter: ScrollingAdapter<*>?
        get() = binding.viewPager.adapter as? ScrollingAdapter<*>

    /**
     * Pager index modulo itemCount, for example index 4 with 4 items gives 0. Without a view model
     * it is 0.
     */
    val currentItem: Int
        get() = viewModel?.run {
            binding.viewPager.currentItem.rem(viewModel!!.itemCount)
        } ?: 0

    override fun onAttachedToWindow() {
        resumeAutoScroll()
        viewModel?.onAttached?.invoke()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        viewModel?.onDetached?.invoke()
        super.onDetachedFromWindow()
    }

    /**
     * Touches are only observed to pause auto-scroll. Returning false leaves the gesture to the
     * pager.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        handleTouchEvent(event)
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        handleTouchEvent(event)
        return false
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (windowVisibility == View.VISIBLE) {
            resumeAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    /**
     * Skipping super keeps this layout's own intercept flag clear, so onInterceptTouchEvent still
     * sees the rest of the gesture, including the up event. Ancestors still get the request.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    private fun handleTouchEvent(event: MotionEvent) {
        // A finger down pauses auto-scroll, and lifting or cancelling resumes it, so a manual
        // swipe is never fought by the timer.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stopAutoScroll()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resumeAutoScroll()
            }
        }
    }

    private fun startAutoScroll() {
        if (scrollScheduled) {
            return
        }
        // The interval is read once here, so a new view model only takes effect on the next tick.
        val viewModel = viewModel ?: return
        val scrollInterval = viewModel.scrollingInterval

        scrollScheduled = true
        val disposable = Observable.timer(scrollInterval, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (scrollActive) {
                    this@AutoScrollViewPager.viewModel?.let {
                        val currentPage = binding.viewPager.currentItem

                        // Scrolling to the next or previous page depending on the scroll direction
                        val newPage = if (it.reverseScrollDirection) {
                            // For example, in reverse mode with itemCount 3, index 0 moves to
                            // virtual index 3, and the callback then shows that as item 0.
                            if (currentPage > 0) {
                                currentPage - 1
                            } else {
                                // At the first item, go to the extra page at the end
                                it.itemCount
                            }
                        } else {
                            if (currentPage < it.itemCount) {
                                currentPage + 1
                            } else {
                                // At the extra page at the end, go back to the first item
                                0
                            }
                        }
                        scrollToPage(newPage)
                    }
                    // Reset only when the tick runs while active. stopAutoScroll resets it on the
                    // other path.
                    scrollScheduled = false
                }
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Out-of-range pages, below 0 or above itemCount, are ignored.
     */
    private fun scrollToPage(page: Int) {
        val viewModel = viewModel ?: return
        if (page < INITIAL_INDEX || page > viewModel.itemCount) {
            return
        }

        val pageSize =
            if (viewModel.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                width
            } else {
                height
            }
        // Signed pixel distance. For example, a width of 1080, current index 2 and target page 3
        // give 1080, while target page 1 gives -1080.
        val targetScrollingValue = pageSize * (page - binding.viewPager.currentItem)
        // A running scroll is cancelled first, so only one animator drives the fake drag.
        scrollAnimator?.cancel()
        scrollAnimator = ValueAnimator.ofInt(INITIAL_INDEX, targetScrollingValue)
        scrollAnimator?.apply {
            val previousValue = IntHolder()
            // Android calls onAnimationEnd after onAnimationCancel as well, so this flag tells the
            // two apart.
            val cancelled = BooleanHolder()

            addUpdateListener(
                ScrollUpdateListener(
                    previousValue,
                    this@AutoScrollViewPager,
                    viewModel,
                    page,
                    targetScrollingValue,
                ),
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // The pager is moved by a fake drag while the animation runs
                    binding.viewPager.beginFakeDrag()
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Ending the fake drag started in onAnimationStart
                    binding.viewPager.endFakeDrag()

                    // Reporting the final position manually unless the animation was cancelled
                    if (!cancelled.value) {
                        // Sends the settled position through the shared callback. This runs the
                        // virtual-index jump and schedules the next tick.
                        pageChangeCallback.onPageScrolled(page, 0f, 0)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    cancelled.value = true
                }

                override fun onAnimationRepeat(animator: Animator) {}
            })

            interpolator = LinearInterpolator()
            // Defaults to 0, which makes the move effectively instant.
            duration = viewModel.scrollingDuration

            start()
        }
    }

    private fun resumeAutoScroll() {
        val viewModel = viewModel
        // Auto-scroll stays off when the interval is 0, which is the default, or when there are
        // fewer than two items. The scrollActive check keeps repeated calls from stacking timers.
        if (viewModel != null &&
            autoScrollingEnabled &&
            !scrollActive &&
            viewModel.scrollingInterval > 0 &&
            viewModel.itemCount > 1
        ) {
            scrollActive = true
            startAutoScroll()
        }
    }

    private fun stopAutoScroll() {
        // Clearing the disposables drops any pending timer. Resetting both flags lets the next
        // resumeAutoScroll start fresh.
        compositeDisposable.clear()
        scrollAnimator?.cancel()
        scrollActive = false
        scrollScheduled = false
    }

    // AutoScrollViewPagerViewModel is the object that configures this view, all options are set through it.
    data class AutoScrollViewPagerViewModel(
        // Sets the adapter on the pager
        val adapterSetter: (ViewPager2) -> Unit,

        // Scrolling appearance related properties
        val itemCount: Int,
        @ViewPager2.Orientation val orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL,
        val scrollingInterval: Long = 0,
        val scrollingDuration: Long = 0,
        val reverseScrollDirection: Boolean = false,
        val userScrollingEnabled: Boolean = true,

        // Called when the view is attached to or detached from the window
        val onAttached: () -> Unit = {},
        val onDetached: () -> Unit = {},
    )
}
