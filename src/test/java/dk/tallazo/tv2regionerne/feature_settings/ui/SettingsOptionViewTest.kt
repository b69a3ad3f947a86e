/*
 * Builds SettingsOptionView rows straight from attribute sets in a bare AppCompatActivity, one in
 * switcher mode and one in button mode. Each test checks that its mode hides the other mode's
 * control and reports its event through the row's listener.
 */
package dk.tallazo.tv2regionerne.feature_settings.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import dk.tallazo.tv2regionerne.feature_settings.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppResources

@RunWith(RobolectricTestRunner::class)
class SettingsOptionViewTest {
    /**
     * Sets AppResources.context to the application once the activity exists, before any row is
     * built.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .also { AppResources.context = it.application }

    /**
     * Each row gets the setting text and an optionMode attribute and becomes the activity's
     * content view.
     */
    private fun row(mode: String) = SettingsOptionView(
        activity,
        Robolectric.buildAttributeSet().addAttribute(R.attr.setting, "Breaking news").addAttribute(R.attr.optionMode, mode).build()
    ).also { activity.setContentView(it) }

    @Test
    fun theSwitchReportsItsNewValueButNotTheInitialOne() {
        val row = row("switcher")
        val values = mutableListOf<Boolean>()
        row.onToggleChangeListener = { values += it }
        shadowOf(Looper.getMainLooper()).idle()
        // The initial value true is set after the listener, yet only the click's false is
        // recorded.
        row.setInitialToggleValue(true)
        row.optionTheme = Theme.DARK
        row.findViewById<SwitchCompat>(R.id.action_switch)!!.performClick()
        assertEquals(listOf(false), values)
        assertEquals(View.GONE, row.findViewById<View>(R.id.action_button)!!.visibility)
    }

    @Test
    fun theButtonReportsAClick() {
        val row = row("button")
        var clicks = 0
        row.setOnActionButtonClickListener { clicks++ }
        // Sets the theme before the click, and the click still reports once.
        row.optionTheme = Theme.LIGHT
        row.findViewById<View>(R.id.action_button)!!.performClick()
        assertEquals(1, clicks)
        assertEquals(View.GONE, row.findViewById<View>(R.id.action_switch)!!.visibility)
    }
}
