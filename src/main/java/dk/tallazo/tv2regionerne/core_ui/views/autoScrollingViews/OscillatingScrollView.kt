/*
 * Scrolls a HorizontalScrollView on its own when its children are wider than it is, using settings
 * from Properties. Setting props or attaching to a window posts a runnable after props.delay.
 * startOscillation then builds a linear ValueAnimator over the overflow width, with update and end
 * listeners sharing a direction holder, or resumes a paused one. Window visibility pauses and
 * resumes the animator. Detaching or replacing props cancels and discards it.
 */
package dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.HorizontalScrollView
import androidx.core.view.children
import unnamed.AttachedScrollRunnable
import unnamed.IntHolder
import unnamed.OscillationEndListener
import unnamed.OscillationUpdateListener
import unnamed.PropsScrollRunnable
import unnamed.postWhenAttached

class OscillatingScrollView(context: Context?, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    companion object {
        private const val DEFAULT_VALUE = 0

        @JvmStatic
        fun OscillatingScrollView.startOscillation() {
            if (shouldScroll) {
                scrollAnimator.let {
                    if (it == null) {
                        props?.let {
                            // The direction starts at 1 and is shared by both listeners.
                            val animationDirection = IntHolder().apply { value = 1 }
                            // Children 1500 wide with 10 px margins on each side plus 20 px
                            // padding on each side give a content width of 1560. With a width of
                            // 1000, the range is 560.
                            val horizontalRange = contentWidth - width
                            ValueAnimator.ofInt(DEFAULT_VALUE, horizontalRange).also {
                                scrollAnimator = it
                            }.apply {
                                val previousValue = IntHolder()

                                addUpdateListener(
                                    OscillationUpdateListener(
                                        previousValue,
                                        this@startOscillation,
                                        animationDirection
                                    )
                                )

                                addListener(
                                    OscillationEndListener(
                                        this@startOscillation,
                                        it,
                                        animationDirection
                                    )
                                )

                                interpolator = LinearInterpolator()

                                // The animation duration is derived by the width and the scrolling speed
                                duration = (horizontalRange / it.speed.toFloat() * 1000).toLong()

                                start()
                            }
                        }
                    } else {
                        // Reached only when an animator exists but is not running, for example
                        // after a pause.
                        it.resume()
                    }
                }
            }
        }
    }

    /**
     * Every assignment stops the current animation first. A non-null value schedules a new start
     * after its delay, once the view is attached.
     */
    var props: Properties? = null
        set(targetProps) {
            field = targetProps
            if (targetProps == null) {
                stopOscillation()
            } else {
                stopOscillation()
                postWhenAttached {
                    postDelayed(
                        PropsScrollRunnable(this),
                        targetProps.delay
                    )
                }
            }
        }

    private var scrollAnimator: ValueAnimator? = null
    /**
     * Children whose layout params carry no margins add only their width.
     */
    private val contentWidth get() = children.sumBy { it.width + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: DEFAULT_VALUE) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: DEFAULT_VALUE) } + paddingStart + paddingEnd
    /**
     * A running animator blocks a new start, while a paused one is allowed so it can be resumed.
     */
    private val shouldScroll get() = isAttachedToWindow && windowVisibility == View.VISIBLE && scrollAnimator?.isRunning != true && contentWidth > width

    /**
     * Dropping the reference makes the next startOscillation build a fresh animator from the
     * current props and sizes.
     */
    fun stopOscillation() {
        scrollAnimator?.addListener(EmptyAnimatorListener())
        scrollAnimator?.cancel()
        scrollAnimator = null
    }

    /**
     * Reattaching schedules another delayed start, because detaching discarded the animator.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        props?.also { targetProps ->
            postWhenAttached {
                postDelayed(
                    AttachedScrollRunnable(this),
                    targetProps.delay
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopOscillation()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (windowVisibility == View.VISIBLE) {
            // Animator.resume has an effect only on a paused animator.
            scrollAnimator?.resume()
        } else {
            scrollAnimator?.pause()
        }
    }

    /**
     * The delay is in milliseconds, as it is passed straight to postDelayed.
     */
    data class Properties(
        val speed: Int, // Pixels per second
        val delay: Long
    )

    class EmptyAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }
}
