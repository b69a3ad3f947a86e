/*
 * Runs the article screens end to end in Robolectric against a local ContentServer, whose URL is
 * published through a system property before each test. A MainActivity is started and an
 * ArticleFragment is put into its content container. The waitFor helper then pumps the main looper
 * on real time until loading settles, and each test reads the view model's state and items and
 * then the list's item views. The tests cover block order and an error with retry, table column
 * widths, row colours and rows that scroll together, web embed resizing, a block's click action,
 * back handling in the web page activity, and the info dialog.
 */
package dk.tallazo.tv2regionerne.feature_article

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import dk.tallazo.tv2regionerne.core_ui.views.ArticleContentWebView
import dk.tallazo.tv2regionerne.core_ui.views.TouchEventDispatcherRecyclerView
import dk.tallazo.tv2regionerne.feature_web_page.ui.WebPageActivity
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import unnamed.AppResources
import unnamed.ArticleBlockItem
import unnamed.ArticleContentViewModel
import unnamed.ArticleFragment
import unnamed.InfoDialogFragment
import unnamed.TableViewModel
import unnamed.TextLayoutSpec
import unnamed.TextMeasurer
import unnamed.TextStyles
import unnamed.ThemeColors
import unnamed.dp

// Native graphics, so that the table's texts are measured with their typeface and size.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ArticlePageTest {
    /**
     * A new server for each test instance; the tests read its request log and switch its failing
     * flag.
     */
    private val server = ContentServer()
    /**
     * Every activity controller that is started is kept here, so that tearDown can take down the
     * ones still alive.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server.start()
        // Set before any activity is built, so screens created in the test talk to this server.
        System.setProperty(SERVER_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        // Only activities that are not yet destroyed are taken through pause, stop and destroy.
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * Polls the condition and fails after 10 s of wall time; each round sleeps 10 ms so that
     * background loading can progress, then advances the main looper by 20 ms to run whatever that
     * loading posted.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        // Returns once the content container holds a fragment, that is, once the first page is
        // attached.
        waitFor { activity.findFragmentManager()?.findFragmentById(CONTENT) != null }
        return activity
    }

    /** An article opened as code 20 opens it: put into the selected tab's page, once it has loaded. */
    private fun open(activity: MainActivity, path: String): ArticleFragment {
        // The path goes into the arguments under the arg_article_path key.
        val article = ArticleFragment().apply { arguments = bundleOf("arg_article_path" to path) }
        // Puts the article into the content container on the back stack, in place of the current
        // page.
        activity.findFragmentManager()!!.beginTransaction().replace(CONTENT, article).addToBackStack(null).commit()
        // Waits until the fragment is resumed and its state has left LOADING, which lets both
        // CONTENT and ERROR through.
        waitFor { article.isResumed && article.viewModel.viewState.get() != State.LOADING }
        return article
    }

    /**
     * The !! fails the test if the item list was never set.
     */
    private val ArticleFragment.items get() = viewModel.items.get()!!

    private val ArticleFragment.list get() = requireView().findViewById<RecyclerView>(R.id.article_list)!!

    /** The view of the item at index, scrolled into the list. */
    private fun ArticleFragment.viewAt(index: Int): View {
        // Scrolling first makes the RecyclerView bind a holder for an off-screen index; waitFor
        // then idles until that holder exists.
        list.scrollToPosition(index)
        waitFor { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun anArticleShowsItsBlocksInOrderAndAFailedOneShowsTheErrorWhoseRetryLoadsIt() {
        val activity = mainActivity()
        val article = open(activity, "articles/1")
        assertEquals(State.CONTENT, article.viewModel.viewState.get())
        // The server saw a request whose path starts with the article path.
        assertTrue(server.requested.any { it.startsWith("/articles/1") })
        val blocks = article.items.filterIsInstance<ArticleBlockItem>()
        assertEquals(
            listOf(null, null, "Read more The second article", "Someone", null, "Correction", null, "Facts", "Series A series", "A theme", "The report"),
            blocks.map { it.title }
        )
        // The text is compared as a String because it may be a styled CharSequence.
        assertEquals("Plain text of the first article.", blocks[0].text.toString())
        // Eleven plain blocks with the web embed after the seventh, then the table's four rows;
        // the unknown block shows nothing.
        assertTrue(article.items[7] is ArticleContentViewModel)
        // 11 blocks, plus the embed, plus 4 rows make 16, and the adapter count must match the
        // view model's list.
        assertEquals(16, article.items.size)
        assertTrue(article.items.drop(12).all { it is TableViewModel.TableRowViewModel })
        assertEquals(16, article.list.adapter!!.itemCount)

        // While failing is true the server fails its requests, so the second article ends in
        // ERROR.
        server.failing = true
        val failed = open(activity, "articles/2")
        assertEquals(State.ERROR, failed.viewModel.viewState.get())
        // Cleared before the retry so that the reload can succeed.
        server.failing = false
        failed.requireView().findViewById<View>(R.id.error_retry)!!.performClick()
        // The retry reloads inside the same fragment, whose state then reaches CONTENT.
        waitFor { failed.viewModel.viewState.get() == State.CONTENT }
        assertEquals(listOf("The second article."), failed.items.map { (it as ArticleBlockItem).text.toString() })
    }

    @Test
    fun aTableLinesUpItsColumnsAlternatesItsRowColoursAndScrollsItsRowsTogether() {
        val article = open(mainActivity(), "articles/1")
        val rows = article.items.filterIsInstance<TableViewModel.TableRowViewModel>()
        // The expected column width is TextMeasurer's width of the longest cell text in the
        // regular typeface; row 1 holds that text in its first cell.
        val regular = TextStyles.provider.getTextStyle(TextStyleType.DEFAULT_REGULAR)!!.typeface
        val widest = TextMeasurer.measureWidth("The Long Party Name", TextLayoutSpec.Params(15f, 2, regular, null, 1, false, 0f), 0, 0, 20.dp, 20.dp)
        assertEquals(widest, rows[1].cells[0].width)
        // Every row has row 0's widths, so the columns line up.
        rows.forEach { row -> assertEquals(rows[0].cells.map { it.width }, row.cells.map { it.width }) }

        // Items 12 to 15 are the four table rows, and each is its own horizontally scrolling list.
        val views = (12 until 16).map { article.viewAt(it) as TouchEventDispatcherRecyclerView }
        waitFor { views.all { it.isLaidOut && it.childCount > 0 } }
        // Backgrounds alternate by row: rows 0 and 2 share one colour resource, rows 1 and 3
        // another.
        assertEquals(listOf(AppResources.color(2131099955), AppResources.color(2131099954), AppResources.color(2131099955), AppResources.color(2131099954)), views.map { (it.background as ColorDrawable).color })
        // Row 1's first cell uses its own text colour resource and is exactly the computed column
        // width.
        assertEquals(AppResources.color(2131099943), (views[1].getChildAt(0) as TextView).currentTextColor)
        assertEquals(widest, views[1].getChildAt(0).width)

        val touched = views[1]
        // The row gets a down event before it is scrolled by 150 px; the other rows are expected
        // to follow the row that received the touch.
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        touched.scrollBy(150, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Describes a row's scroll place as its first visible item paired with that item's left
        // edge, so equal pairs across rows mean equal offsets.
        fun place(row: RecyclerView): Pair<Int, Int> {
            val manager = row.layoutManager as LinearLayoutManager
            val first = manager.findFirstVisibleItemPosition()
            return first to manager.getDecoratedLeft(manager.findViewByPosition(first)!!)
        }
        // The touched row really moved.
        assertNotEquals(0 to 0, place(touched))
        // Every row, the touched one included, sits at the same place.
        views.forEach { assertEquals(place(touched), place(it)) }
    }

    @Test
    fun aWebEmbedLoadsItsUrlAtItsHeightAndTakesTheHeightItsPageReports() {
        val article = open(mainActivity(), "articles/1")
        val embed = article.items[7] as ArticleContentViewModel
        val view = article.viewAt(7) as ArticleContentWebView
        assertEquals("https://embed.bazo/poll/1", shadowOf(view).lastLoadedUrl)
        // Until the page reports a height, the view uses the item's 200 dp.
        assertEquals(200.dp, view.layoutParams.height)
        // The WebViewResizer JavaScript interface is taken from the shadow and called directly, in
        // place of script running in the page.
        val bridge = shadowOf(view).getJavascriptInterface("WebViewResizer") as ArticleContentWebView.HeightBridge
        // The reported value is a string in dp; 340 becomes 340.dp both in the view model and in
        // the layout params.
        bridge.processHeight("340")
        // Idling runs the posted height update.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(340.dp, embed.height.get())
        assertEquals(340.dp, view.layoutParams.height)
    }

    @Test
    fun tappingABlockWithAnActionHandsItOn() {
        val activity = mainActivity()
        val article = open(activity, "articles/1")
        // Item 11 has an action; clicking it starts an ACTION_VIEW intent for the block's link.
        article.viewAt(11).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/a.pdf", opened.dataString)
    }

    @Test
    fun theWebPageShowsItsUrlAndGoesBackThroughItsHistoryBeforeClosing() {
        val activity = mainActivity()
        // The page's URL is passed in the extra_url extra.
        val intent = Intent(activity, WebPageActivity::class.java).putExtra("extra_url", "https://example.com/page")
        val page = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().also { controllers += it }.get()
        assertEquals("https://example.com/page", shadowOf(page.webView).lastLoadedUrl)
        // With two history entries the first back press goes back inside the web view, and the
        // second finishes the activity.
        shadowOf(page.webView).pushEntryToHistory("https://example.com/page")
        shadowOf(page.webView).pushEntryToHistory("https://example.com/next")
        page.onBackPressed()
        assertEquals(1, shadowOf(page.webView).goBackInvocations)
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theInfoDialogShowsItsTextsInTheThemeAndHidesAMissingOne() {
        val activity = mainActivity()
        val dialog = InfoDialogFragment().apply {
            // The subtitle is passed as an explicit null, and the dialog is expected to hide that
            // view.
            arguments = bundleOf("title" to "Title", "subtitle" to null, "description" to "Description", "theme" to Theme.DARK)
        }
        // The fragment transaction commits asynchronously, so the looper is idled before the view
        // is read.
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        val title = view.findViewById<TextView>(R.id.info_title)!!
        assertEquals("Title", title.text.toString())
        // The title colour and the background both come from the DARK theme's colours.
        assertEquals(ThemeColors.resolveBaseColor(Theme.DARK), title.currentTextColor)
        assertEquals(View.GONE, view.findViewById<View>(R.id.info_subtitle)!!.visibility)
        assertEquals("Description", view.findViewById<TextView>(R.id.info_description)!!.text.toString())
        assertEquals(ThemeColors.getThemeColor(Theme.DARK), (view.background as ColorDrawable).color)
    }

    private companion object {
        /**
         * The container id from the shared entities module, in which MainActivity hosts its pages.
         */
        val CONTENT = dk.tallazo.tv2regionerne.shared_entities.R.id.content
    }
}
