/*
 * Drives Lottie views that load a bundled composition, with the window marked visible and the
 * Choreographer paused so that each 50 ms of looper time draws one frame. The first test chains
 * two states, each playing between a pair of named markers. At each step it checks the order of
 * the finished callbacks and the range of the current frame. The second test applies a theme tint
 * before any composition is loaded and checks that the tint still colours the drawing once a
 * composition arrives.
 */
package dk.tallazo.tv2regionerne.core_ui.views.lottie

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieCompositionFactory
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.views.lottie.StateAnimationView.State
import dk.tallazo.tv2regionerne.core_ui.views.lottie.StateAnimationView.StateAction
import dk.tallazo.tv2regionerne.core_ui.views.lottie.TintedLottieView.Companion.applyThemeTint
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import unnamed.AppResources
import unnamed.ThemeColorPair

@RunWith(RobolectricTestRunner::class)
class StateAnimationViewTest {
    // Plays play_1 to play_2, then play_2 to play_3, and stays there.
    object First : StateAnimationView.BaseState() {
        /**
         * Plays from marker play_1 to play_2; any trigger, null included, moves on to Second.
         */
        override fun action() = StateAction.PlayAction("play_1", "play_2", 1f)
        override fun onTrigger(trigger: State.Trigger?) = Second
    }

    object Second : StateAnimationView.BaseState() {
        override fun action() = StateAction.PlayAction("play_2", "play_3", 1f)
        /**
         * Returning null for every trigger makes Second the last state, which is why playback
         * stops after it.
         */
        override fun onTrigger(trigger: State.Trigger?): State? = null
    }

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Lottie plays only in a visible window; frames then come on the looper's clock.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        ShadowChoreographer.setPaused(true)
        AppResources.context = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Clears the visibility property so that later tests get Robolectric's default again.
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    /**
     * Parses the raw ticker_indicator composition synchronously; value!! fails the test if no
     * composition was produced.
     */
    private fun TintedLottieView.load() =
        setComposition(LottieCompositionFactory.fromRawResSync(activity, R.raw.ticker_indicator).value!!)

    // A paused Choreographer runs one frame each time the looper idles.
    private fun idle(millis: Long) = repeat((millis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun playsEachStateBetweenItsMarkersAndMovesOn() {
        val view = StateAnimationView(activity, null).apply { load() }
        activity.setContentView(view)
        val finished = mutableListOf<State>()
        // Records each state as its animation finishes and ignores the second argument.
        view.onStateFinishedAnimating = { state, _ -> finished += state }
        view.startState = First
        // The trigger is set after startState, and playback then begins with First.
        view.trigger = State.ResetTrigger

        // The markers are a second apart at 30 frames per second.
        idle(500)
        // At 500 ms, about 15 frames, First lies between its markers at frames 0 and 30.
        assertTrue(view.isAnimating && view.frame in 1..29)
        idle(1000)
        assertEquals(listOf(First), finished)
        // At 1.5 s First has finished at frame 30, and Second is on its way to frame 60.
        assertTrue(view.isAnimating && view.frame in 31..59)
        idle(1000)
        assertEquals(listOf(First, Second), finished)
        assertFalse(view.isAnimating)
        // The view rests on frame 60, the play_3 marker.
        assertEquals(60, view.frame)
    }

    @Test
    fun drawsInTheThemesTintAlsoFromALaterComposition() {
        val view = TintedLottieView(activity, null)
        activity.setContentView(view)
        // The tint is applied while no composition is set yet; for DARK the pair's second colour,
        // blue, is expected.
        view.applyThemeTint(Theme.DARK, ThemeColorPair(Color.RED, Color.BLUE))
        view.load()
        idle(50)

        // Robolectric's canvas clips everything away, so the composition is drawn unclipped.
        view.clipToCompositionBounds = false
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        // The first drawn path's paint carries a PorterDuffColorFilter in the tint colour.
        val filter = shadowOf(canvas).getDrawnPathPaint(0).colorFilter as PorterDuffColorFilter
        assertEquals(Color.BLUE, filter.color)
    }
}
