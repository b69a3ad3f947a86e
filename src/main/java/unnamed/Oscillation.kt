package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.OscillatingScrollView
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.OscillatingScrollView.Companion.startOscillation

/**
 * Scrolls the view by the animator's change since the previous frame, in the current direction
 * (1 right, -1 left). Each pass runs the animator from 0 to the scroll range again: its first
 * frame steps back by the whole range against the new direction, which the view's clamping at
 * the end it already stands on swallows.
 */
class OscillationUpdateListener(
    private val previousValue: IntHolder,
    private val view: OscillatingScrollView,
    private val direction: IntHolder,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        view.scrollBy((value - previousValue.value) * direction.value, 0)
        previousValue.value = value
    }
}

/**
 * At the end of each pass, turns the direction round and runs the animator again after the
 * properties' delay, as a start delay so that cancelling the animator during it stops the
 * oscillation too. A cancelled animator is not run again. The view itself is not needed.
 */
class OscillationEndListener(
    view: OscillatingScrollView,
    private val props: OscillatingScrollView.Properties,
    private val direction: IntHolder,
) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        direction.value = -direction.value
        animation.startDelay = props.delay
        animation.start()
    }
}

/**
 * Starts the view's oscillation.
 */
class PropsScrollRunnable(private val view: OscillatingScrollView) : Runnable {
    override fun run() {
        view.startOscillation()
    }
}

typealias AttachedScrollRunnable = PropsScrollRunnable
