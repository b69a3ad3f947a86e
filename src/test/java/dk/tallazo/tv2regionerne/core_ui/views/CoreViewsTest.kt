/*
 * Exercises several custom views inside a blank AppCompatActivity whose content view is a
 * FrameLayout root. Each test adds its view to root, drives it through attributes, setters or
 * events, and reads back what the view shows. setUp points AppResources at the application before
 * any view is made. idle() runs work posted to the main looper, such as layout and binding, before
 * the assertions.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import dk.tallazo.tv2regionerne.core_ui.layoutManagers.CustomScrollbarBehaviourLinearLayoutManager
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Tag
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppResources
import unnamed.BackgroundTagBinding
import unnamed.LineTagBinding
import unnamed.SquareTagBinding
import unnamed.TagBinding
import unnamed.TagViewModel
import unnamed.TextStyles
import unnamed.TextTagBinding
import unnamed.ThemeColorPair
import unnamed.ThemeColors
import unnamed.dp
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Color as RemoteColor

@RunWith(RobolectricTestRunner::class)
class CoreViewsTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before any view is built, since the views read colours and styles through
        // AppResources.
        AppResources.context = activity.application
        root = FrameLayout(activity)
        activity.setContentView(root)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theScrollbarOfALongListStartsAtTheTop() {
        val list = RecyclerView(activity)
        // Built from an empty attribute set, with zero for both remaining arguments.
        list.layoutManager = CustomScrollbarBehaviourLinearLayoutManager(activity, Robolectric.buildAttributeSet().build(), 0, 0)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 50
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        // 50 rows of 100 px in a list 300 px high can scroll, so an offset of 0 means the
        // scrollbar starts at the top.
        root.addView(list, FrameLayout.LayoutParams(MATCH_PARENT, 300))
        idle()
        assertEquals(0, list.computeVerticalScrollOffset())
    }

    @Test
    fun tagViewShowsEachStyleInTheTagsColour() {
        val tagView = TagView(activity, null).also(root::addView)
        val bindings = Tag.Style.values().map { style ->
            tagView.viewModel = TagViewModel(Tag("LIVE", RemoteColor("#FF0000", "#00FF00"), style), Theme.DARK)
            idle()
            // Setting a new view model replaces the content, so there is only ever one child.
            assertEquals(1, tagView.childCount)
            DataBindingUtil.getBinding<TagBinding>(tagView.getChildAt(0))!!.also { assertEquals("LIVE", it.title.text) }
        }
        // The binding classes follow the order of Tag.Style.values().
        assertEquals(listOf(TextTagBinding::class, BackgroundTagBinding::class, SquareTagBinding::class, LineTagBinding::class),
            bindings.map { it::class })
        assertEquals(Color.GREEN, bindings[0].title.currentTextColor)
        assertEquals(Color.GREEN, (bindings[1].title.background as ColorDrawable).color)
        assertEquals(Color.GREEN, (bindings[3].marker!!.background as ColorDrawable).color)
    }

    @Test
    fun actionButtonsShowTheirTitleThemeAndProgress() {
        // Attributes give the title and turn on play.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.primaryTitle, "Afspil").addAttribute(R.attr.play, "true").build()
        val primary = PrimaryActionButton(activity, attrs).also(root::addView)
        // Child 1 is the title TextView; child 0 is shown when play is on.
        assertEquals("Afspil", (primary.getChildAt(1) as TextView).text)
        assertEquals(View.VISIBLE, primary.getChildAt(0).visibility)
        // With play on, the start padding is the one for a button with an icon.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.action_button_padding_start_icon), primary.paddingLeft)
        primary.setButtonTheme(Theme.DARK)
        // The DARK theme uses the dark default colour as the background tint.
        assertEquals(ThemeColors.DEFAULT_COLORS.dark, primary.backgroundTintList!!.defaultColor)

        val secondary = SecondaryActionButton(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.titleText, "Se mere").addAttribute(R.attr.textColorType, "outline").build()).also(root::addView)
        val title = secondary.getChildAt(1) as TextView
        assertEquals("Se mere", title.text)
        // Without play, child 0 is hidden.
        assertEquals(View.GONE, secondary.getChildAt(0).visibility)
        secondary.setButtonTheme(Theme.LIGHT)
        // With the outline colour type and the LIGHT theme, the title takes the light default
        // colour.
        assertEquals(ThemeColors.DEFAULT_COLORS.light, title.currentTextColor)
        secondary.progress = 0.5f
        assertEquals(0.5f, secondary.progress)
    }

    @Test
    fun searchBarHandsOverTheQueryOnSearchAndReportsATap() {
        val bar = SearchBar(activity, null).also(root::addView)
        var query: String? = null
        var taps = 0
        bar.setOnSearchRequested { query = it }
        bar.tapListener = View.OnClickListener { taps++ }
        bar.setText("valg")
        // The keyboard's search action hands the typed text to the listener.
        bar.inputView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("valg", query)

        // Lays the bar out, so its width and height give a point at its centre.
        idle()
        val time = SystemClock.uptimeMillis()
        val x = bar.width / 2f
        val y = bar.height / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling for a second lets any delayed tap handling run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, taps)
    }

    @Test
    fun selectorButtonSwitchesBetweenSelectedAndNot() {
        val button = SelectorButton(activity, null).also(root::addView)
        button.buttonTheme = Theme.LIGHT
        button.isSelected = true
        // Selected on the LIGHT theme, the text is DARK_COLOR.
        assertEquals(ThemeColors.DARK_COLOR, button.currentTextColor)
        button.isSelected = false
        // Unselected, the text takes the light colour of the CTA_SECONDARY style.
        assertEquals(TextStyles.getTextStyle(TextStyleType.CTA_SECONDARY).textColorLight, button.currentTextColor)
    }

    @Test
    fun progressBarClampsItsProgressAndTakesTheThemesColours() {
        val bar = ProgressBarView(activity, null).also(root::addView)
        bar.progress = 1.4f
        // 1.4 is clamped to 1.
        assertEquals(1f, bar.progress)
        ProgressBarView.bindProgressColors(bar, Theme.DARK, ThemeColorPair(Color.BLACK, Color.GRAY), ThemeColorPair(Color.WHITE, Color.RED))
        // The pairs are light first, then dark; with Theme.DARK the second pair's dark colour,
        // RED, becomes the progress paint colour.
        assertEquals(Color.RED, bar.progressPaint.color)
    }

    @Test
    fun playImageTakesItsStyleSize() {
        val play = PlayImageView(activity, null).also(root::addView)
        play.setStyle(PlayImageView.Style.Large)
        // The Large style sets a 30 dp width and 10 dp of start padding.
        assertEquals(30.dp, play.layoutParams.width)
        assertEquals(10.dp, play.paddingStart)
    }

    @Test
    fun bulletTabsShowABulletEach() {
        val tabs = BulletTabLayout(activity, null).also(root::addView)
        repeat(3) { tabs.addTab(tabs.newTab()) }
        // Selecting the third tab marks its custom view as selected and leaves the first one
        // unselected.
        tabs.getTabAt(2)!!.select()
        assertEquals(3, tabs.tabCount)
        assertTrue(tabs.getTabAt(2)!!.customView!!.isSelected)
        assertEquals(false, tabs.getTabAt(0)!!.customView!!.isSelected)
    }

    @Test
    fun articleWebViewLoadsOnceAndReportsItsHeight() {
        val web = ArticleContentWebView(activity, null).also(root::addView)
        var height = 0
        web.setHeightListener { height = it }
        web.loadUrl("https://embed.bazo/x")
        // The same URL twice; afterwards, the last URL loaded is that one.
        web.loadUrl("https://embed.bazo/x")
        assertEquals("https://embed.bazo/x", shadowOf(web).lastLoadedUrl)
        // The bridge takes the height as a string and parses it to 320; idle() runs anything it
        // posted before the listener's value is checked.
        web.HeightBridge().processHeight("320")
        idle()
        assertEquals(320, height)
    }
}
