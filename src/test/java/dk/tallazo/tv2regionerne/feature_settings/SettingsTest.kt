/*
 * Robolectric tests of the settings screen and the My News onboarding dialog, run in MainActivity
 * against a local ContentServer. The server records request paths (requested) and PUTs (puts),
 * serves the canned bodies in saved, and fails while failing is set. RxJava's computation
 * scheduler is swapped for a TestScheduler, so the toggle's delayed save fires only when the test
 * advances it. Helpers open settings from the header button, wait for the dialog's pages and read
 * titles, subtitles and checkboxes. Each test builds one activity, and teardown destroys it,
 * resets the Rx plugins and stops the server.
 */
package dk.tallazo.tv2regionerne.feature_settings

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment.ConfigurationFlow
import dk.tallazo.tv2regionerne.ui.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppResources
import unnamed.ActionHandler
import unnamed.ModulePageFragment
import unnamed.OnboardingItem
import unnamed.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = ContentServer()
    /**
     * Returned for every computation scheduler request, so time on it moves only through
     * advanceTimeBy.
     */
    private val ticks = TestScheduler()
    /**
     * Held so tearDown can destroy the activity. It stays null if a test built none.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
    }

    @After
    fun tearDown() {
        // Skips an activity already destroyed. The Rx reset restores the default scheduler
        // handlers for later tests.
        controller?.takeIf { !it.get().isDestroyed }?.pause()?.stop()?.destroy()
        RxJavaPlugins.reset()
        server.stop()
    }

    /**
     * Sleeps 10 ms of real time for server and background threads, then runs only the main-looper
     * work already due, without moving the looper's clock. Fails after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Builds and sets up MainActivity, records its controller for teardown, and waits until a
     * fragment fills the content container.
     */
    private fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        waitFor { activity.findFragmentManager()?.findFragmentById(CONTENT) != null }
        return activity
    }

    /** Settings opened as a user opens it from the start: the front page header's settings button. */
    private fun openSettings(activity: MainActivity): SettingsFragment {
        waitFor { activity.findViewById<View>(R.id.header_settings)?.isShown == true }
        activity.findViewById<View>(R.id.header_settings)!!.performClick()
        val settings = { activity.findFragmentManager()!!.findFragmentById(CONTENT) as? SettingsFragment }
        // Waits for both resumed and loaded settings, so the returned fragment has values bound to
        // its rows.
        waitFor { settings()?.run { isResumed && viewModel.lastSettings != null } == true }
        return settings()!!
    }

    /**
     * Looks up a view inside the fragment's own view, and throws if the id is not found.
     */
    private fun SettingsFragment.view(id: Int): View = requireView().findViewById(id)!!

    /**
     * Reads the subtitle text nested inside a settings row.
     */
    private fun SettingsFragment.subtitle(id: Int) = view(id).findViewById<TextView>(R.id.subtitle)!!.text.toString()

    private val SettingsFragment.toggle get() = view(R.id.settings_notifications).findViewById<SwitchCompat>(R.id.action_switch)!!

    /**
     * Looked up by its class name as tag. It is null once dismissed, which the tests wait for.
     */
    private fun dialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag(MyNewsOnboardingDialogFragment::class.java.name) as MyNewsOnboardingDialogFragment?

    /** The dialog, once its pages are shown. */
    private fun openedDialog(activity: MainActivity): MyNewsOnboardingDialogFragment {
        // Needs both the view model's pages and a created view before page views can be read.
        waitFor { dialog(activity)?.getViewModel()?.pages?.value != null && dialog(activity)!!.view != null }
        return dialog(activity)!!
    }

    /**
     * Page views in layout order. The first two are destructured as the locations and sections
     * pages.
     */
    private val MyNewsOnboardingDialogFragment.pageViews get() = requireView().findViewById<android.view.ViewGroup>(R.id.onboarding_pages)!!.children.toList()

    /**
     * Casts each child of the options layout to CheckBox, so any other child type throws.
     */
    private fun View.options() = findViewById<LinearLayout>(R.id.onboarding_page_options)!!.children.map { it as CheckBox }.toList()

    private fun View.title() = findViewById<TextView>(R.id.onboarding_page_title)!!.text.toString()

    @Test
    fun settingsShowTheVersionPrivacyPolicyToggleAndTheCardOrTheChoicesAndAFailedLoadTheError() {
        val activity = mainActivity()
        val settings = openSettings(activity)
        // Opening settings fetched both endpoints. containsAll allows other requests as well.
        assertTrue(server.requested.containsAll(listOf("/settings/my-news", "/settings/notifications")))
        // The manifest's version name and code.
        assertEquals("Version 1.0 (1)", (settings.view(R.id.settings_version) as TextView).text.toString())
        assertEquals(View.VISIBLE, settings.view(R.id.settings_privacy_policy).visibility)
        assertTrue(settings.toggle.isChecked)
        // Nothing chosen: the My News card, not the rows.
        assertEquals(View.VISIBLE, settings.view(R.id.settings_my_news_card).visibility)
        assertEquals(View.GONE, settings.view(R.id.settings_my_news).visibility)
        val card = settings.view(R.id.settings_my_news_card)
        // The card's three texts must equal their string resources. Comparing them as one list
        // shows all three on a mismatch.
        assertEquals(
            listOf(R.string.my_news_card_title, R.string.my_news_card_description, R.string.my_news_card_button).map { AppResources.string(it) },
            listOf(R.id.my_news_card_title, R.id.my_news_card_description, R.id.my_news_card_button).map { card.findViewById<TextView>(it)!!.text.toString() }
        )
        assertEquals(View.GONE, card.findViewById<View>(R.id.my_news_card_close)!!.visibility)
        card.findViewById<View>(R.id.my_news_card_button)!!.performClick()
        val opened = openedDialog(activity)

        // Closing the dialog reloads the settings, which show what the server now has.
        server.saved["/settings/my-news"] = """{"locations":[{"id":"aarhus","name":"Aarhus"},{"id":"randers","name":"Randers"}],"sections":[],"requireOnboarding":false}"""
        server.saved["/settings/notifications"] = """{"breakingNews":false}"""
        opened.dismiss()
        waitFor { dialog(activity) == null }
        // lastSettings turning false marks the reload as finished, and the idle then lets the rows
        // rebind.
        waitFor { settings.viewModel.lastSettings?.breakingNews == false }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, settings.view(R.id.settings_my_news_card).visibility)
        assertEquals(View.VISIBLE, settings.view(R.id.settings_my_news).visibility)
        // Location names are joined with ", ", and an empty section list shows the none string.
        assertEquals("Aarhus, Randers", settings.subtitle(R.id.settings_locations))
        assertEquals(AppResources.string(R.string.settings_topics_none), settings.subtitle(R.id.settings_sections))
        assertFalse(settings.toggle.isChecked)

        // While the server fails, a reload ends in ERROR and the parent of the content is hidden.
        server.failing = true
        settings.viewModel.reloadSettings()
        waitFor { settings.viewModel.viewState.get() == State.ERROR }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, (settings.view(R.id.settings_content).parent as View).visibility)
        server.failing = false
        // Cleared so the check after retry sees only the requests the retry made.
        server.requested.clear()
        settings.view(R.id.error_retry).performClick()
        waitFor { settings.viewModel.viewState.get() == State.CONTENT }
        assertTrue(server.requested.contains("/settings/notifications"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, (settings.view(R.id.settings_content).parent as View).visibility)
    }

    @Test
    fun theToggleIsSavedTwoSecondsAfterItsLastChangeAndPutBackWhenTheSaveFailsAndSavedOnLeaving() {
        val activity = mainActivity()
        val settings = openSettings(activity)
        // The click turns the switch from on to off. The save waits two seconds of scheduler time,
        // so after one second nothing has been PUT.
        settings.toggle.performClick()
        ticks.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(server.puts.isEmpty())
        ticks.advanceTimeBy(1, TimeUnit.SECONDS)
        // poll waits in real time for the server thread to receive the PUT made after the second
        // tick.
        val saved = server.puts.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/settings/notifications", saved.path)
        assertEquals("""{"breakingNews":false}""", saved.body)
        waitFor { settings.viewModel.lastSettings?.breakingNews == false }

        server.failing = true
        // Turned back on while saves fail: the switch shows true at once, then is set back to
        // false once the delayed save fails.
        settings.toggle.performClick()
        assertTrue(settings.toggle.isChecked)
        ticks.advanceTimeBy(2, TimeUnit.SECONDS)
        waitFor { !settings.toggle.isChecked }
        server.failing = false

        // Left before its two seconds: saved on leaving.
        settings.toggle.performClick()
        // No tick has run, yet popping the page saves the pending value true.
        activity.findFragmentManager()!!.popBackStack()
        waitFor { server.puts.isNotEmpty() }
        val pending = server.puts.poll()!!
        assertEquals("""{"breakingNews":true}""", pending.body)
    }

    @Test
    fun theMyNewsDialogPagesThroughTheOptionsWithTheSavedChoicesAndSavingCompletesAndReloadsSettings() {
        val activity = mainActivity()
        // Saved before opening, so the dialog starts with Randers already chosen.
        server.saved["/settings/my-news"] = """{"locations":[{"id":"randers","name":"Randers"}],"sections":[],"requireOnboarding":false}"""
        val settings = openSettings(activity)
        // Opened through the navigator with Finished, the dialog has a locations page and a
        // sections page.
        ActionHandler.navigator!!.showOnboarding(ConfigurationFlow.Finished)
        val dialog = openedDialog(activity)
        val (locations, sections) = dialog.pageViews
        assertEquals(AppResources.string(R.string.my_news_onboarding_locations_page_title), locations.title())
        assertEquals(listOf("Aarhus", "Randers", "Silkeborg"), locations.options().map { it.text.toString() })
        assertEquals(listOf(false, true, false), locations.options().map { it.isChecked })
        assertEquals(View.GONE, sections.visibility)
        // Ticking Aarhus adds it to Randers. Next then shows the sections page, which is hidden
        // until then.
        locations.options()[0].performClick()
        dialog.requireView().findViewById<View>(R.id.onboarding_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, sections.visibility)
        assertEquals(listOf("Sport", "Politik", "Kultur"), sections.options().map { it.text.toString() })
        sections.options()[0].performClick()
        server.requested.clear()
        // Next on the last page saves. The PUT lists both locations in option order and Sport, and
        // leaves out requireOnboarding.
        dialog.requireView().findViewById<View>(R.id.onboarding_next)!!.performClick()

        val put = server.puts.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/settings/my-news", put.path)
        assertEquals(
            """{"locations":[{"id":"aarhus","name":"Aarhus"},{"id":"randers","name":"Randers"}],"sections":[{"id":"sport","name":"Sport"}]}""",
            put.body
        )
        waitFor { dialog(activity) == null }
        // The settings screen reloads on the completed onboarding.
        waitFor { settings.subtitle(R.id.settings_sections) == "Sport" }
        assertEquals("Aarhus, Randers", settings.subtitle(R.id.settings_locations))
    }

    @Test
    fun aSettingsRowOpensTheDialogOnItsPageAlone() {
        val activity = mainActivity()
        val settings = openSettings(activity)
        settings.view(R.id.settings_sections).findViewById<View>(R.id.action_button)!!.performClick()
        val dialog = openedDialog(activity)
        assertEquals(1, dialog.pageViews.size)
        assertEquals(AppResources.string(R.string.my_news_onboarding_sections_page_title), dialog.pageViews[0].title())
        // Closing without finishing saves nothing, so no PUT is queued.
        dialog.requireView().findViewById<View>(R.id.onboarding_close)!!.performClick()
        waitFor { dialog(activity) == null }
        assertNull(server.puts.poll())
    }

    @Test
    fun aMyNewsFeedPageShowsTheOnboardingOverlayAndCompletingTheDialogReloadsIt() {
        val activity = mainActivity()
        // Loaded, this page ends in ALTERNATE with an onboarding overlay rather than CONTENT.
        val page = ModulePageFragment().apply { arguments = bundleOf(ModulePageFragment.ARG_PAGE_URL to "pages/mynews") }
        activity.findFragmentManager()!!.beginTransaction().add(CONTENT, page).addToBackStack(null).commit()
        waitFor { page.isResumed && page.viewModel.viewState.get() == State.ALTERNATE }
        assertTrue(page.viewModel.overlayItem.get() is OnboardingItem)
        ActionHandler.navigator!!.showOnboarding(ConfigurationFlow.Finished)
        val dialog = openedDialog(activity)
        server.requested.clear()
        // Two presses of next, with an idle between so the second page shows, complete the dialog,
        // and the page then requests its URL again.
        dialog.requireView().findViewById<View>(R.id.onboarding_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.onboarding_next)!!.performClick()
        waitFor { server.requested.contains("/pages/mynews") }
        waitFor { dialog(activity) == null }
    }

    private companion object {
        /**
         * The container in which the activity hosts its page fragments and into which the tests
         * add pages.
         */
        val CONTENT = dk.tallazo.tv2regionerne.shared_entities.R.id.content
    }
}
