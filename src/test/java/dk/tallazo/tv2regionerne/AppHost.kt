/*
 * Runs the whole app under Robolectric against a local ContentServer and prints what its main
 * screen ends up showing. The server URL goes into the system property before MainActivity is
 * built. The test then pumps the main looper until the activity's view state leaves LOADING, and
 * prints the tab titles, the selected tab and the state. It then waits for the module page in the
 * content container to have items, and prints each item's module body type with its default header
 * title. Both waits share one deadline.
 */
package dk.tallazo.tv2regionerne

import android.os.Looper
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host of the README's start command: starts the content server stand-in and the app under
 * Robolectric, the Application and then MainActivity, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun start() {
        val server = ContentServer()
        server.start()
        // Set before buildActivity, so the URL is already in place while the application and
        // activity are created and set up.
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One ten-second deadline for both loops below; when it passes, the test does not fail but
        // prints whatever state it has reached.
        val end = System.currentTimeMillis() + 10_000
        // The sleep gives background work time to finish; idling the main looper then runs what
        // that work posted to the main thread, which is what changes the view state.
        while (activity.viewModel.viewState.get() == State.LOADING && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val tabs = activity.binding.tabs
        println("Server: ${server.url()}")
        // The !! means a tab with no text fails the run here.
        println("Tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTabAt(it)!!.text!! })
        println("Selected tab: " + tabs.getTabAt(tabs.selectedTabPosition)?.text)
        println("State: " + activity.viewModel.viewState.get())
        val content = dk.tallazo.tv2regionerne.shared_entities.R.id.content
        // A lambda, so each check looks the fragment up again; it is null until a
        // ModulePageFragment sits in the content container.
        val page = { activity.findFragmentManager()?.findFragmentById(content) as? unnamed.ModulePageFragment }
        // isNullOrEmpty covers every case at once: no page yet, no view model, and items that are
        // null or empty.
        while (page()?.viewModel?.pageItems?.get().isNullOrEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        page()?.viewModel?.let { vm ->
            val modules = vm.sections.flatMap { it.modules }.associateBy { it.id }
            println("Page ${vm.url}: ${vm.viewState.get()}")
            vm.pageItems.get().orEmpty().forEach { item ->
                val module = modules[item.id()] ?: return@forEach
                // Left empty when the header is not the default kind.
                val title = (module.header as? dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleHeader.ModuleHeaderDefault)?.title
                println("  ${module.body.javaClass.simpleName}: ${title ?: ""}")
            }
        }
        server.stop()
    }
}
