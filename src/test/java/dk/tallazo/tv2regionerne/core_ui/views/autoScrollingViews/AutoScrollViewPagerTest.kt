package dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dk.tallazo.tv2regionerne.core_ui.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.time.Duration
import me.tatarka.bindingcollectionadapter2.ItemBinding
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
import unnamed.ScrollingAdapter

@RunWith(RobolectricTestRunner::class)
class AutoScrollViewPagerTest {
    @After
    fun tearDown() = RxJavaPlugins.reset()

    // A paused Choreographer runs one frame each time the looper idles.
    private fun idle(millis: Long) = repeat((millis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun touch(view: AutoScrollViewPager, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0))

    @Test
    fun advancesByItselfWrapsAroundAndPausesWhileTouched() {
        // The timer runs on the computation scheduler; here it waits on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.mainThread() }
        ShadowChoreographer.setPaused(true)
        AppResources.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pager = AutoScrollViewPager(activity, null)
        activity.setContentView(pager)
        pager.viewModel = AutoScrollViewPager.AutoScrollViewPagerViewModel(
            adapterSetter = {
                // Each page is a plain bound layout; the pages' positions are what is checked.
                it.adapter = ScrollingAdapter<String>(3).apply {
                    itemBinding = ItemBinding.of(ItemBinding.VAR_NONE, R.layout.auto_scroll_view_pager)
                    setItems(listOf("a", "b", "c"))
                }
            },
            itemCount = 3,
            scrollingInterval = 1000,
            scrollingDuration = 300,
        )
        idle(500)
        assertEquals(0, pager.currentItem)
        // Partway through the 300 ms scroll the pages are being dragged along.
        idle(650)
        val pages = pager.binding.viewPager.getChildAt(0) as RecyclerView
        assertTrue(pages.computeHorizontalScrollOffset() in 1 until pager.width)
        idle(350)
        assertEquals(1, pager.currentItem)

        touch(pager, MotionEvent.ACTION_DOWN)
        idle(5000)
        assertEquals(1, pager.currentItem)

        touch(pager, MotionEvent.ACTION_UP)
        idle(1400)
        assertEquals(2, pager.currentItem)
        // The clone of the first item at page 3 hands over to the real page 0.
        idle(1400)
        assertEquals(0, pager.currentItem)
        assertEquals(0, pager.binding.viewPager.currentItem)
        idle(1400)
        assertEquals(1, pager.currentItem)

        // After a second view model, a listener still hears each selection once.
        val selected = mutableListOf<Int>()
        AutoScrollViewPager.bindPageChangeCallback(pager, null, object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { selected += position }
        })
        pager.viewModel = pager.viewModel!!.copy(scrollingInterval = 0)
        selected.clear()
        AutoScrollViewPager.setCurrentItem(pager, 2, false)
        assertEquals(listOf(2), selected)
    }
}
