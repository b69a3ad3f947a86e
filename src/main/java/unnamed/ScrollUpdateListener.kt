package unnamed

import android.animation.ValueAnimator
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager

/**
 * Moves the pager's fake drag by the distance the animator covered since the previous frame, so
 * the drags add up to targetScrollingValue on the way to page. A positive distance moves towards
 * the next page, which fakeDragBy takes as a negative offset. The drag needs neither the view
 * model, the page nor the target itself.
 */
class ScrollUpdateListener(
    private val previousValue: IntHolder,
    private val view: AutoScrollViewPager,
    viewModel: AutoScrollViewPager.AutoScrollViewPagerViewModel,
    page: Int,
    targetScrollingValue: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        view.binding.viewPager.fakeDragBy(-(value - previousValue.value).toFloat())
        previousValue.value = value
    }
}
