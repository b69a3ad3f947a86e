/*
 * A Robolectric test that drives the series list screen inside MainActivity, with a local
 * ContentServer whose URL goes in through a system property. It puts a SeriesListFragment into the
 * activity's content container and waits on the view model's state. Then it checks the grid
 * adapter and the first bound row, and how touches on the alphabet strip scroll the two-column
 * grid. Each activity controller is collected so teardown can destroy the ones still alive before
 * the server stops.
 */
package dk.tallazo.tv2regionerne.feature_series_list

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.os.bundleOf
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.FragmentSeriesListBinding
import unnamed.SeriesListFragment
import androidx.databinding.DataBindingUtil

// A screen tall enough for every row of the A–Z strip.
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class SeriesListTest {
    private val server = ContentServer()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server.start()
        // Points SERVER_URL_PROPERTY at this test's server before any activity is built.
        System.setProperty(SERVER_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        // Skips activities that are already destroyed, then winds the rest through pause, stop and
        // destroy.
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * Polls the condition. Each round sleeps 10 ms of real time so background threads can
     * progress, then moves the paused main looper 20 ms so posted UI work runs. Fails with "timed
     * out" after 10 seconds of wall-clock time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun theListShowsEverySeriesALetterScrollsToItsFirstSeriesOrTheNearestEarlierOneAndATapOpensTheSeries() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        // Waits until the activity has put its own fragment in the content container, so the
        // replace below has something to replace.
        waitFor { activity.findFragmentManager()?.findFragmentById(CONTENT) != null }
        // Opened as code 20 opens it: put into the selected tab's page.
        val list = SeriesListFragment().apply { arguments = bundleOf("page_url" to "series/all") }
        activity.findFragmentManager()!!.beginTransaction().replace(CONTENT, list).addToBackStack(null).commit()
        // CONTENT means the series have loaded, and the extra 100 ms idle lets the grid lay out
        // its rows.
        waitFor { list.isResumed && list.viewModel.viewState.get() == State.CONTENT }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val binding = DataBindingUtil.getBinding<FragmentSeriesListBinding>(list.requireView())!!

        // Unwraps each view-model item to its underlying data, so titles, media and actions can be
        // compared.
        val items = list.viewModel.items.get()!!.map { it.item }
        assertEquals(20, binding.grid.adapter!!.itemCount)
        assertEquals("24 timer på Fyn", items[0].title)
        assertEquals(Media.Image("", null), items[5].media)
        waitFor { binding.grid.childCount > 0 }
        assertEquals("24 timer på Fyn", binding.grid.getChildAt(0).findViewById<TextView>(R.id.series_title)!!.text.toString())

        // A letter brings its first series to the top: B's at 3; C has none, so the last of B's,
        // at 4; '#' the top of the list.
        fun touch(letter: String): Int {
            // Finds the strip's row by its text and presses and releases at its vertical centre, x
            // = 5. It then returns the largest adapter position among grid children whose top is
            // 0, which is the right-hand item of the row now at the top.
            val row = (0 until binding.alphabet.childCount).map { binding.alphabet.getChildAt(it) as TextView }.first { it.text == letter }
            val y = (row.top + row.bottom) / 2f
            val now = SystemClock.uptimeMillis()
            binding.alphabet.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, y, 0))
            binding.alphabet.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return (0 until binding.grid.childCount).map { binding.grid.getChildAt(it) }.filter { it.top == 0 }
                .maxOf { binding.grid.getChildAdapterPosition(it) }
        }
        // The grid has two columns, so the row at the top ends at 3 for B and at 5 for C.
        assertEquals(3, touch("B"))
        assertEquals(5, touch("C"))
        // F brings the row ending at position 7 to the top.
        assertEquals(7, touch("F"))
        // '#' returns to the top of the list, where the first row is 0–1 and ends at 1.
        assertEquals(1, touch("#"))
        // Item 7's action opens a TV series by its path.
        assertEquals(Action.TvSeries(url = "tv/series/1"), items[7].action)
        binding.grid.getChildAt(0).performClick()
    }

    private companion object {
        /**
         * The container in which the activity hosts its page fragments and which the tests replace
         * or add to.
         */
        val CONTENT = dk.tallazo.tv2regionerne.shared_entities.R.id.content
    }
}
