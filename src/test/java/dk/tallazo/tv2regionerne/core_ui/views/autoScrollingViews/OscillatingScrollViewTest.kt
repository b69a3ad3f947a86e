package dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import unnamed.AppResources

@RunWith(RobolectricTestRunner::class)
class OscillatingScrollViewTest {
    @After
    fun tearDown() {
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    // A paused Choreographer draws one frame each time the looper idles.
    private fun idle(millis: Long) = repeat((millis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun scrollsWideContentThereAndBack() {
        // The view scrolls only in a visible window; frames then come on the looper's clock.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        ShadowChoreographer.setPaused(true)
        AppResources.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = OscillatingScrollView(activity, null)
        // A scroll view's child is as wide as its minimum width.
        view.addView(View(activity).apply { minimumWidth = view.resources.displayMetrics.widthPixels + 600 })
        activity.setContentView(view)
        // 600 px at 600 px per second: a pass takes a second, after a 100 ms wait.
        view.props = OscillatingScrollView.Properties(speed = 600, delay = 100)

        idle(700)
        assertTrue(view.scrollX in 200..400)
        idle(550)
        assertEquals(600, view.scrollX)
        idle(600)
        assertTrue(view.scrollX in 200..400)
        idle(550)
        assertEquals(0, view.scrollX)
        idle(700)
        assertTrue(view.scrollX in 200..400)

        val stoppedAt = view.scrollX
        view.props = null
        idle(1000)
        assertEquals(stoppedAt, view.scrollX)
    }
}
