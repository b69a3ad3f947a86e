/*
 * Robolectric tests of search opened inside MainActivity's content container, against a local
 * content server. They cover the history shown on opening, queries that are stored and show
 * results, no results or an error with retry, taps on history and results, and leaving through the
 * action text. Each helper builds on the one before. mainActivity waits for the tab page, open
 * commits a SearchFragment and waits for its bindings, submit types a query and fires the
 * keyboard's search action, and results waits for that query's results fragment to stop loading.
 * Previous queries live in the SearchStorage resolved from Koin's global context, which tests both
 * seed and read back.
 */
package dk.tallazo.tv2regionerne.feature_search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_search.data.storage.SearchStorage
import dk.tallazo.tv2regionerne.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppResources
import unnamed.SearchFragment
import unnamed.SearchResultsFragment

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val server = ContentServer()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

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
        waitFor { activity.findFragmentManager()?.findFragmentById(CONTENT) != null }
        return activity
    }

    /**
     * Resolved from Koin on every read rather than held in a field.
     */
    private val storage get() = GlobalContext.get().get<SearchStorage>()

    /** Search opened as code 20 opens it: put into the selected tab's page, on the back stack. */
    private fun open(activity: MainActivity): SearchFragment {
        val search = SearchFragment()
        // Added to the back stack, so leaving search pops back to the tab page.
        activity.findFragmentManager()!!.beginTransaction().replace(CONTENT, search).addToBackStack(null).commit()
        waitFor { search.isResumed && !search.binding.hasPendingBindings() }
        return search
    }

    /** The texts of the list's rows, once they are laid out. */
    private fun RecyclerView.texts(): List<String> {
        // Assumes every row fits on screen. A longer list keeps childCount below itemCount until
        // waitFor times out.
        waitFor { adapter != null && childCount == adapter!!.itemCount }
        return (0 until childCount).map { index ->
            val row = getChildAt(index)
            // A plain TextView row is a header. Other rows contribute their title, subtitle and
            // duration views.
            val texts: List<TextView> = if (row is TextView) listOf(row) else listOf(R.id.search_cell_title, R.id.search_cell_subtitle, R.id.search_cell_duration).map { row.findViewById<TextView>(it)!! }
            // Hidden views are dropped and the rest are joined, e.g. "Vejret | Afsnit 3: Efter
            // stormen | LIVE".
            texts.filter { it.visibility == View.VISIBLE }.joinToString(" | ") { it.text.toString() }
        }
    }

    /** Submits query from the keyboard and waits for its results to load. */
    private fun SearchFragment.submit(query: String): SearchResultsFragment {
        binding.searchBar.inputView.setText(query)
        // Fires the search action as the keyboard's search key would.
        binding.searchBar.inputView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return results(query)
    }

    private fun SearchFragment.results(query: String): SearchResultsFragment {
        // Matching the query keeps a results fragment left from the previous submit from being
        // taken for this one.
        waitFor { (childFragmentManager.findFragmentById(R.id.search_results) as? SearchResultsFragment)?.let { it.isResumed && it.viewModel.query == query && it.viewModel.viewState.get() != State.LOADING } == true }
        return childFragmentManager.findFragmentById(R.id.search_results) as SearchResultsFragment
    }

    private val SearchResultsFragment.list get() = requireView().findViewById<RecyclerView>(R.id.search_results_list)!!

    @Test
    fun searchOpensWithThePreviousQueriesUnderTheirHeaderOrTheMessageWithoutAny() {
        val activity = mainActivity()
        val empty = open(activity)
        assertEquals(View.VISIBLE, empty.binding.messageText.visibility)
        assertEquals(0, empty.binding.historyList.adapter!!.itemCount)
        assertEquals(AppResources.string(2131820855), empty.binding.searchBar.transitionName)

        // "vejret" is saved twice but listed once, newest first: vejret, storm.
        listOf("vejret", "storm", "vejret").forEach { storage.savePreviousSearch(it) }
        val search = open(activity)
        assertEquals(View.GONE, search.binding.messageText.visibility)
        assertEquals(listOf("Tidligere søgninger", "vejret", "storm"), search.binding.historyList.texts())
    }

    @Test
    fun aSubmittedQueryIsStoredAndShowsItsResultsNoResultsOrTheErrorWithRetry() {
        val search = open(mainActivity())
        val results = search.submit("storm")
        assertEquals(State.CONTENT, results.viewModel.viewState.get())
        assertTrue(server.requested.contains("/search"))
        // Only the submitted query is stored.
        assertEquals(listOf("storm"), storage.loadPreviousSearch().queries)
        // The result of an unknown type is left out.
        assertEquals(
            listOf("Resultater", "Stormen rammer Fyn | 5. marts 2024 | 12:34", "Vejret | Afsnit 3: Efter stormen | LIVE"),
            results.list.texts()
        )

        val none = search.submit("ingenting")
        assertEquals(State.ALTERNATE, none.viewModel.viewState.get())
        assertTrue(none.requireView().findViewById<View>(R.id.search_no_results)!!.isShown)
        // The newer query goes in front: ingenting, storm.
        assertEquals(listOf("ingenting", "storm"), storage.loadPreviousSearch().queries)

        server.failing = true
        // Submits "storm" again while the server fails, so the results show the error.
        val failed = search.submit("storm")
        assertEquals(State.ERROR, failed.viewModel.viewState.get())
        server.failing = false
        failed.requireView().findViewById<View>(R.id.error_retry)!!.performClick()
        waitFor { failed.viewModel.viewState.get() == State.CONTENT }
        // Three rows: the header and the two results of a known type.
        assertEquals(3, failed.list.texts().size)
    }

    @Test
    fun tappingAPreviousQuerySearchesItAgain() {
        val activity = mainActivity()
        listOf("storm", "ingenting").forEach { storage.savePreviousSearch(it) }
        val search = open(activity)
        search.binding.historyList.texts()
        // Rows are the header, then "ingenting", then "storm", so child 2 is "storm".
        search.binding.historyList.getChildAt(2).performClick()
        val results = search.results("storm")
        assertEquals(State.CONTENT, results.viewModel.viewState.get())
        assertEquals("storm", search.binding.searchBar.inputView.text.toString())
        // The tapped query moves to the front and is not stored twice.
        assertEquals(listOf("storm", "ingenting"), storage.loadPreviousSearch().queries)
    }

    @Test
    fun tappingAResultHandsItsActionOnAndTheActionTextLeavesSearch() {
        val activity = mainActivity()
        val search = open(activity)
        val results = search.submit("storm")
        results.list.texts()
        // Child 1 is the first result after the header, whose action opens a PDF.
        results.list.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/storm.pdf", opened.dataString)

        search.binding.actionText.performClick()
        waitFor { activity.findFragmentManager()!!.findFragmentById(CONTENT) !is SearchFragment }
        // Search is either being removed or already gone, depending on how far the pop has run.
        assertTrue(search.isRemoving || !search.isAdded)
    }

    private companion object {
        val CONTENT = dk.tallazo.tv2regionerne.shared_entities.R.id.content
    }
}
