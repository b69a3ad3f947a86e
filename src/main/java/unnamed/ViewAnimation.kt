package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View

/**
 * The animators a Builder collects, run together for duration (through interpolator, when one is
 * set); onStart and onStop are called as
 * they start and end (a cancel ends them too).
 */
class ViewAnimation {
    var duration = 300L
    var interpolator: TimeInterpolator? = null
    var onStart: (() -> Unit)? = null
    var onStop: (() -> Unit)? = null
    private val set = AnimatorSet()

    fun cancel() = set.cancel()

    class Builder(view: View) {
        val animation = ViewAnimation()
        val views = listOf(view)
        val animators = mutableListOf<Animator>()

        /**
         * Animates the float property name of each view through values.
         */
        fun property(name: String, vararg values: Float) {
            views.forEach { animators.add(ObjectAnimator.ofFloat(it, name, *values)) }
        }

        fun start(): ViewAnimation = animation.apply {
            set.playTogether(animators)
            set.duration = duration
            interpolator?.let { set.interpolator = it }
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animator: Animator) {
                    onStop?.invoke()
                }
            })
            set.start()
        }
    }

    companion object {
        fun animate(view: View) = Builder(view)
    }
}

/**
 * Sets a view's height to the animated value.
 */
class HeightUpdate(@Suppress("UNUSED_PARAMETER") builder: ViewAnimation.Builder) : (View, Float) -> Unit {
    override fun invoke(view: View, height: Float) {
        view.layoutParams.height = height.toInt()
        view.requestLayout()
    }
}

/**
 * Hands each value of an animator to update, for target.
 */
class UpdateForwarder(
    @Suppress("UNUSED_PARAMETER") builder: ViewAnimation.Builder,
    private val update: (View, Float) -> Unit,
    private val target: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) = update(target, animator.animatedValue as Float)
}
