package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import dk.tallazo.tv2regionerne.core_ui.views.lottie.StateAnimationView

/**
 * When the view's animation ends, reports the state that played and the frame it stopped at to
 * onStateFinishedAnimating, then moves the view on to its next or pending state. Does nothing
 * while the view has no state, as after a StopTrigger.
 */
class StateAnimationListener(private val view: StateAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val state = view.currentState ?: return
        view.onStateFinishedAnimating(state, view.frame)
        view.promotePendingState(view)
    }
}
