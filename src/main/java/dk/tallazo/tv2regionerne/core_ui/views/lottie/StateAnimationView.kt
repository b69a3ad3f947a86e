/*
 * Drives a Lottie animation through a small state machine. A trigger asks the current state for
 * its next state, and asks startState when the current state is absent or returns null.
 * transitionTo either applies that state at once or keeps it as pending when the current state
 * refuses it. applyState turns each state's action into a speed, a frame range and playback, or
 * into a timer that calls promotePendingState. ResetTrigger and StopTrigger clear both states and
 * cancel any timer, and a reset then starts again from startState.
 */
package dk.tallazo.tv2regionerne.core_ui.views.lottie

import android.content.Context
import android.util.AttributeSet
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import unnamed.StateAnimationListener

class StateAnimationView(context: Context?, attrs: AttributeSet?) : TintedLottieView(context, attrs) {

    /**
     * accepts decides whether a state may replace this one, and onTrigger gives the next state for
     * a trigger. With null it gives the state to advance to unprompted, and priority settles
     * clashes between pending and advancing states.
     */
    interface State {
        interface Trigger
        object StopTrigger : Trigger
        object ResetTrigger : Trigger

        fun accepts(state: State): Boolean = true
        fun action(): StateAction
        fun onTrigger(trigger: Trigger?): State?
        fun priority(): Int = 0
    }

    abstract class BaseState : State {
        override fun accepts(state: State): Boolean = true
        override fun priority(): Int = 0
    }

    /**
     * Returns itself for every trigger, including null, and plays nothing, so it never ends the
     * machine.
     */
    object DefaultState : State {
        override fun onTrigger(trigger: State.Trigger?) = this
        override fun action() = StateAction.IdleAction
    }

    sealed class StateAction {
        object IdleAction : StateAction()
        /**
         * A null endMarker plays from startMarker with no end marker limiting the range.
         */
        class PlayAction(val startMarker: String, val endMarker: String?, val speed: Float) : StateAction()
        class PauseAction : StateAction()
        class DelayAction : StateAction()
    }

    init {
        val animationListener = StateAnimationListener(this)
        addAnimatorListener(animationListener)
    }

    /**
     * Null means stopped or reset, and then transitionTo accepts any state.
     */
    internal var currentState: State? = null
    /**
     * Holds at most one refused state until promotePendingState applies it or a transition, reset
     * or stop clears it.
     */
    private var pendingState: State? = null

    private var disposable: Disposable? = null

    var onStateFinishedAnimating: (State, Int) -> Unit = { _, _ -> }
    var startState: State = DefaultState

    /**
     * The pending state wins ties. For example, with pending A at priority 2 and advance state B
     * at priority 1, A is applied and cleared. With A at 0, B is applied and A stays pending. When
     * both are null nothing changes.
     */
    internal fun promotePendingState(view: StateAnimationView) {
        val advanceTo = currentState?.onTrigger(null)
        when {
            pendingState != null
            && (advanceTo == null || pendingState!!.priority() >= advanceTo.priority()) -> {
                applyState(pendingState!!)
                currentState = pendingState
                pendingState = null
            }

            advanceTo != null -> {
                applyState(advanceTo)
                currentState = advanceTo
            }
        }
    }

    fun setState(state: State) {
        transitionTo(state)
    }

    private var awaitingShow = false

    override fun playAnimation() {
        awaitingShow = true

        super.playAnimation()
    }

    // Right after playAnimation only attachment and the view's own visibility are checked.
    override fun isShown(): Boolean {
        return if (awaitingShow) {
            // Cleared on read, so only the first check after playAnimation skips super.isShown.
            awaitingShow = false

            isAttachedToWindow && visibility == VISIBLE
        } else {
            super.isShown()
        }
    }

    /**
     * A refused state replaces the pending one unless its priority is lower, and equal priority
     * replaces. An accepted state disposes any running delay timer first, so the timer cannot
     * promote a stale pending state after the switch.
     */
    private fun transitionTo(state: State) {
        if (currentState != null && !currentState!!.accepts(state)) {
            if (pendingState != null && state.priority() < pendingState!!.priority()) {
                return
            }
            pendingState = state
            return
        }
        disposable?.dispose()
        currentState = state
        pendingState = null
        applyState(state)
    }

    private fun applyState(state: State) {
        when (val action = state.action()) {
            is StateAction.PlayAction -> {
                speed = action.speed
                if (action.endMarker == null) {
                    setMinFrame(action.startMarker)
                    setMaxFrame(Int.MAX_VALUE - 1)
                } else {
                    setMinAndMaxFrame(action.startMarker, action.endMarker, false)
                }
                playAnimation()
            }
            is StateAction.PauseAction -> {
                // Speed 0 over an open frame range keeps playback running without moving through
                // frames.
                speed = 0f
                setMinFrame(0)
                setMaxFrame(Int.MAX_VALUE - 1)
                playAnimation()
            }
            is StateAction.DelayAction -> {
                // Advances to the next state on the main thread once the timer completes.
                disposable = Completable.timer(0, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onComplete = {
                        promotePendingState(this)
                    })
            }
            StateAction.IdleAction -> {
            }
        }
    }

    /**
     * Every value is stored, but a null value triggers nothing.
     */
    var trigger: State.Trigger? = null
        set(value) {
            field = value

            if (value != null) {
                when {
                    value == State.ResetTrigger -> {
                        disposable?.dispose()
                        currentState = null
                        pendingState = null
                        transitionTo(startState)
                    }

                    value == State.StopTrigger -> {
                        disposable?.dispose()
                        currentState = null
                        pendingState = null
                    }

                    else -> {
                        // A null from the current state, or a null current state after a stop,
                        // falls back to startState. If that also returns null, the trigger is
                        // ignored.
                        if (currentState?.onTrigger(value)?.also {
                                transitionTo(it)
                            } == null) {
                            startState.onTrigger(value)?.also {
                                transitionTo(it)
                            }
                        }
                    }
                }
            }
        }
}
