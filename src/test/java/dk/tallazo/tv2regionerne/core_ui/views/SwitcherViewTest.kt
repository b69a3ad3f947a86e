/*
 * Checks in a Robolectric activity that a SwitcherView builds one panel for each state's view
 * model, swaps a panel's layout when its view model is replaced, and shows only the panel of the
 * current state. The item binding and content view are set first, then the state, then the three
 * view models, so the test also covers a state chosen before its panel exists. The closing loop
 * visits every state and ends on LOADING again, each time comparing the visible panels with the
 * one expected.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.base.State
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppResources
import unnamed.ItemViewModel

@RunWith(RobolectricTestRunner::class)
class SwitcherViewTest {
    @Test
    fun showsTheStatesPanelOnly() {
        // Points AppResources at the test application before the activity and the switcher are
        // built.
        AppResources.context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val switcher = SwitcherView(activity, null)
        activity.setContentView(switcher)
        // Any bound layout serves as a panel here.
        switcher.itemBinding = OnItemBindClass<ItemViewModel>()
            .map(ItemViewModel::class.java, ItemBinding.VAR_NONE, R.layout.auto_scroll_view_pager)
        // This plain View becomes CONTENT's panel in the map further down.
        val content = View(activity)
        switcher.contentView = content
        // A state chosen before its panel's view model shows that panel once it comes.
        switcher.state = State.LOADING
        switcher.loadViewModel = object : ItemViewModel {}
        switcher.errorViewModel = object : ItemViewModel {}
        switcher.alternateViewModel = object : ItemViewModel {}
        // Children 1 to 3 are read as the loading, error and alternate panels, so child 0 is the
        // content view; destructuring assigns the three in that order.
        val (loading, error, alternate) = (1..3).map { switcher.getChildAt(it) as ViewGroup }
        // Each panel holds a single inflated layout.
        assertEquals(listOf(1, 1, 1), listOf(loading, error, alternate).map { it.childCount })
        assertEquals(View.VISIBLE, loading.visibility)
        // New view models replace the panels' layouts.
        switcher.loadViewModel = object : ItemViewModel {}
        switcher.errorViewModel = object : ItemViewModel {}
        // After two view models are replaced, those panels still hold one child each and the
        // switcher still has four children, so a replacement swaps the layout instead of adding
        // another.
        assertEquals(listOf(1, 1, 4), listOf(loading.childCount, error.childCount, switcher.childCount))

        // Maps each state to the one view that should be visible for it.
        val panels = mapOf(State.CONTENT to content, State.LOADING to loading, State.ERROR to error, State.ALTERNATE to alternate)
        // LOADING comes first and last, so the walk both leaves and re-enters the state that was
        // chosen before any view model existed.
        for (state in listOf(State.LOADING, State.CONTENT, State.ERROR, State.ALTERNATE, State.LOADING)) {
            switcher.state = state
            // Filtering every panel by visibility and comparing the result with a one-element list
            // proves that the state's panel shows and that all the others are hidden.
            assertEquals(listOf(panels[state]), panels.values.filter { it.visibility == View.VISIBLE })
        }
    }
}
