/*
 * Builds TextStyleRepository from the test application and checks it. Every TextStyleType except
 * UNDEFINED must resolve to a style, and an unknown name must map to UNDEFINED. The h0 and LABEL
 * styles must carry the expected font, size, colours, line spacing and letter spacing.
 */
package dk.tallazo.tv2regionerne.core_ui.textStyle

import android.graphics.Typeface
import dk.tallazo.tv2regionerne.core_ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppResources
import unnamed.dpToPx
import unnamed.resolveColor

@RunWith(RobolectricTestRunner::class)
class TextStyleRepositoryTest {

    @Test
    fun everyTypeButUndefinedHasAStyleAndTheAssetStylesCarryTheirFields() {
        // Must be set before init and before resolveColor, which reads colours through
        // AppResources.
        AppResources.context = RuntimeEnvironment.getApplication()
        val repository = TextStyleRepository().apply { init(AppResources.context) }

        // The type name is the failure message, so a failure says which type went wrong; only
        // UNDEFINED may lack a style.
        TextStyleType.values().forEach { assertEquals(it.name, it != TextStyleType.UNDEFINED, repository.getTextStyle(it) != null) }
        assertEquals(TextStyleType.UNDEFINED, TextStyleType.getByName("h9"))

        val h0 = repository.getTextStyle(TextStyleType.getByName("h0"))!!
        // A font was actually loaded for h0, rather than the default typeface.
        assertNotEquals(Typeface.DEFAULT, h0.typeface)
        assertEquals(32f, h0.textSize)
        assertEquals(R.color.system_light_text_primary.resolveColor(), h0.textColorLight)
        assertEquals(R.color.system_dark_text_primary.resolveColor(), h0.textColorDark)
        // 4 dp converted to pixels with the same conversion the app uses.
        assertEquals(4.dpToPx(), h0.lineSpacingExtraPx)
        assertEquals(0.05f, repository.getTextStyle(TextStyleType.LABEL)!!.letterSpacing)
    }
}
