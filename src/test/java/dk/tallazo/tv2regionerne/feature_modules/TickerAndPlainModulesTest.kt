/*
 * Robolectric tests that bind module layouts straight onto an activity and check what they show
 * and what a tap does: a ticker that scrolls and animates its indicator by itself, a plain module
 * whose entry tap starts a browser intent, and an app-link card whose close button runs a
 * callback. The show helper inflates a layout, binds the item and makes it the content view, so
 * tests read the bound views without going through the app's navigation. The ticker test points
 * the computation scheduler at the main looper and gives Lottie a direct executor. tearDown puts
 * both back, takes down any main screen built by startMainActivity and stops the content server.
 */
package dk.tallazo.tv2regionerne.feature_modules

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository.AnalyticsEvent
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Button
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Module
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleHeader
import dk.tallazo.tv2regionerne.ui.MainActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.AnalyticsTracker
import unnamed.AppLinkModuleBinding
import unnamed.AppResources
import unnamed.CompositeTickerBinding
import unnamed.ModulesItem
import unnamed.PlainModuleBinding
import unnamed.PlainModuleEntryBinding
import unnamed.PlainModuleItem
import unnamed.TickerViewModel

@RunWith(RobolectricTestRunner::class)
class TickerAndPlainModulesTest {
    /**
     * Lottie's process-wide executor as it was when the test class was built, kept so tearDown can
     * restore what the ticker test replaces.
     */
    private val lottieExecutor = LottieTask.EXECUTOR
    private val server = ContentServer()
    /**
     * Set only by startMainActivity. It stays null in tests that build a plain AppCompatActivity,
     * so the safe calls in tearDown then do nothing.
     */
    private var mainActivity: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // Destroying the main screen releases its navigator from ActionHandler.
        mainActivity?.pause()?.stop()?.destroy()
        // Drops the computation scheduler handler, so later tests in the same process no longer
        // run their timers on the main looper.
        RxJavaPlugins.reset()
        LottieTask.EXECUTOR = lottieExecutor
        server.stop()
    }

    // A paused Choreographer runs one frame each time the looper idles.
    private fun idle(millis: Long) = repeat((millis / 50).toInt()) {
        // Each step moves the clock 50 ms so the paused Choreographer runs one frame per step. The
        // division truncates: idle(120) runs 2 steps (100 ms) and idle(30) runs none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Inflates layout bound to item under variable 6 as the activity's content. */
    private fun <T : ViewDataBinding> show(activity: Activity, layout: Int, item: Any): T {
        // With no parent and attachToRoot false, the root comes back detached until setContentView
        // below adopts it.
        val binding = DataBindingUtil.inflate<T>(activity.layoutInflater, layout, null, false)
        binding.setVariable(6, item)
        // Applies the variable at once, so callers can read bound text as soon as show returns.
        binding.executePendingBindings()
        activity.setContentView(binding.root)
        return binding
    }

    private fun startMainActivity(): MainActivity {
        // Only this helper starts the server, while tearDown stops it in every test.
        server.start()
        // The app reads the server address from this property, so it has to be set before the
        // activity is built.
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        // Swaps in an analytics tracker that drops every event, so the main screen can start with
        // nothing to report to.
        loadKoinModules(module {
            single<AnalyticsTracker> { object : AnalyticsTracker {
                override fun track(event: AnalyticsEvent) = Unit

                override fun track(value: String) = Unit
            } }
        })
        // setup runs create, start, resume and visible. The controller is kept so tearDown can
        // take the activity down again.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { mainActivity = it }.get()
    }

    @Test
    fun theTickerScrollsItsItemsByItselfAndCyclesItsIndicator() {
        // The scroll timer runs on the computation scheduler; here it waits on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.mainThread() }
        // Lottie loads the indicator's composition at once, not on its own threads.
        LottieTask.EXECUTOR = Executor { it.run() }
        // With the Choreographer paused, frames run only when the looper clock moves, which idle
        // does in 50 ms steps.
        ShadowChoreographer.setPaused(true)
        AppResources.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Title "Seneste", a 1000 ms interval and three items with no second value.
        val ticker = ModuleBody.Ticker(
            "Seneste", 1000L,
            listOf("Første", "Anden", "Tredje").map { ModuleBody.Ticker.TickerItem(it, null) }
        )
        val binding = show<CompositeTickerBinding>(activity, R.layout.composite_ticker, TickerViewModel(ticker, Style(Theme.LIGHT)))
        // The pager's first child is its internal RecyclerView, whose view holders give the view
        // of each page.
        val pages = binding.pager.binding.viewPager.getChildAt(0) as RecyclerView
        // Reads the page the pager shows now. It throws if that position has no laid-out holder.
        fun shownTitle() = (pages.findViewHolderForAdapterPosition(binding.pager.binding.viewPager.currentItem)!!.itemView as TextView).text

        // Robolectric's window manager never tells the view root that the app is visible, so the
        // window stays GONE and a Lottie drawable never plays; the system would show it.
        ReflectionHelpers.callInstanceMethod<Unit>(
            activity.window.decorView.parent, "dispatchAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true)
        )
        // 500 ms of frames lets layout and the Lottie load settle, yet stays under the 1000 ms
        // before the first scroll.
        idle(500)
        assertEquals("Seneste", binding.title.text)
        // The items come in reverse order.
        assertEquals("Tredje", shownTitle())
        assertFalse(binding.indicator.isAnimating)

        // A scroll starts each 1000 ms after the last one settled and takes 200 ms. Its start plays
        // the indicator's next segment, from one marker to the next (within a frame), for 400 ms,
        // and the indicator then rests until the next scroll.
        val segments = listOf(0f to 30f, 30f to 60f, 60f to 90f, 0f to 30f)
        // Shown first is Tredje (the reversed order Tredje, Anden, Første). The pager then moves
        // to Anden and Første, then wraps to Tredje and Anden, which the fourth expected title
        // checks.
        val titles = listOf("Anden", "Første", "Tredje", "Anden")
        segments.zip(titles).forEach { (segment, title) ->
            var waited = 0
            // Polls in 50 ms steps and gives up after 1500 ms without reaching the title.
            while (shownTitle() != title) {
                check(waited < 1500) { "the ticker did not move on to $title" }
                idle(50)
                waited += 50
            }
            // This shows no scroll came early. In the first round 500 ms had already passed of the
            // 1000 ms delay. In later rounds the previous scroll settled 200 ms after its start
            // and the loop had idled 500 ms, so about 700 ms more are needed.
            assertTrue(waited > 500)
            // The tolerance of 1 allows for the start landing within a frame of the marker.
            assertEquals(segment.first, binding.indicator.minFrame, 1f)
            assertEquals(segment.second, binding.indicator.maxFrame, 1f)
            assertTrue(binding.indicator.isAnimating)
            // 500 ms outlasts the 400 ms segment, so the indicator must have stopped by then.
            idle(500)
            assertFalse(binding.indicator.isAnimating)
        }
    }

    @Test
    fun aPlainModuleShowsItsHeaderAndEntriesAndATapHandsOnTheEntrysAction() {
        // The entry's tap goes through the navigator that the main screen registers with
        // ActionHandler, so a real MainActivity is started rather than a plain one.
        val activity = startMainActivity()
        // Each entry opens a browser at a URL built from its own title, so the started intent
        // shows which entry was tapped.
        val items = listOf("Første", "Anden").map {
            ModuleBody.HorizontalList.HorizontalListItem(
                it, null, Media.Placeholder, null, null, Action.OpenBrowser("https://example.com/$it"), null, null, null
            )
        }
        val module = Module(
            "m1", Style(Theme.LIGHT),
            ModuleHeader.ModuleHeaderDefault("Mest læste", null, ModuleHeader.ModuleHeaderDefault.HeaderStyle.LEVEL_1),
            ModuleBody.HorizontalList(items, null, ModuleBody.HorizontalList.ItemStyle.SMALL)
        )
        val binding = show<PlainModuleBinding>(activity, R.layout.plain_module, PlainModuleItem(module))

        assertEquals("Mest læste", binding.header.firstText.text)
        // The header is given no second text, so that view is hidden.
        assertEquals(View.GONE, binding.header.secondText.visibility)
        val entries = binding.entries.children.toList()
        // Each entry row carries its own data binding, from which its title is read.
        assertEquals(listOf("Første", "Anden"), entries.map { DataBindingUtil.getBinding<PlainModuleEntryBinding>(it)!!.title.text })

        // Drains any intents the main screen started during setup, so the next one read is the
        // tap's.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The second entry is tapped, so an "Anden" URL proves the action came from that entry and
        // not the first.
        entries[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.com/Anden"), started.data)
    }

    @Test
    fun theAppLinkCardsCloseRunsOnClick() {
        AppResources.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val appLink = ModuleBody.AppLink("Hent appen", "Se TV i appen", Button("Hent", Action.AppLink("https://example.com/app")))
        val item = ModulesItem("m2", appLink)
        // Counts calls, so a value of exactly 1 shows that one click runs the callback once.
        var closed = 0
        item.onClick = { closed++ }
        val binding = show<AppLinkModuleBinding>(activity, R.layout.app_link_module, item)

        assertEquals("Hent appen", binding.title.text)
        assertEquals("Se TV i appen", binding.description.text)
        binding.closeButton.performClick()
        assertEquals(1, closed)
    }
}
