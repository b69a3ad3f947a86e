/*
 * Exercises three text views in a Robolectric activity that is created fresh before each test. A
 * BaseTextView takes its style from an XML attribute and is then recoloured by the theme and
 * colour binding adapters. An ExpandingTextView switches on tap between a height clamped to its
 * line limit and the full measured height. A FlexibleTextView shrinks its text until the text fits
 * a fixed box. Expected sizes are computed with TextStyles and TextMeasurer instead of being
 * hard-coded.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView.ColorBindingAdapter.bindColor
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView.Companion.bindTextTheme
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Color
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.AppResources
import unnamed.TextMeasurer
import unnamed.TextStyles
import unnamed.spToPx

// Native graphics, so that text is measured with its typeface and size.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class TextViewsTest {
    private lateinit var activity: AppCompatActivity
    /**
     * Shadow of the main looper, fetched on each access; the tests idle it so that posted layout
     * work and animations run.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        AppResources.context = org.robolectric.RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Wraps the view in a FrameLayout with fixed layout params, which pins its width (for example
     * 300 px for the expanding text) before it becomes the content view.
     */
    private fun show(view: android.view.View, width: Int, height: Int) =
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(width, height)) })

    @Test
    fun baseTextViewTakesItsStyleAndFollowsTheBoundThemeAndColour() {
        // The attribute value BODY_1 names the TextStyleType constant from which the expected
        // style is read below.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.textStyleType, "BODY_1").build()
        val view = BaseTextView(activity, attrs)
        activity.setContentView(view)
        val body = TextStyles.getTextStyle(TextStyleType.BODY_1)
        assertEquals(body.typeface, view.typeface)
        // The BODY_1 size is expected to be 17 sp converted to pixels.
        assertEquals(17f.spToPx, view.textSize)
        // With no theme bound yet, the style's light colour is expected.
        assertEquals(body.textColorLight, view.currentTextColor)

        // Binding DARK with a null colour falls back to the style's dark text colour.
        view.bindTextTheme(Theme.DARK, null)
        assertEquals(body.textColorDark, view.currentTextColor)
        // Under DARK the Color's second string wins, giving opaque 0xFF00FF00.
        view.bindColor(Theme.DARK, Color("#FF0000", "#00FF00"))
        assertEquals(0xFF00FF00.toInt(), view.currentTextColor)
    }

    @Test
    fun expandingTextExpandsAndCollapsesOnTap() {
        val view = ExpandingTextView(activity, null)
        show(view, 300, WRAP_CONTENT)
        // Twenty copies of the sentence run past two lines at 300 px, so the text is clamped and
        // ends with the " more" suffix.
        view.props = ExpandingTextView.Properties("Lorem ipsum dolor sit amet. ".repeat(20), 2, "more", 0xFFFF0000.toInt())
        looper.idle()
        val text = view.getChildAt(0) as TextView
        // The collapsed height is taken after the looper has idled, so layout has already run.
        val collapsed = view.height
        assertTrue(text.text.endsWith(" more"))

        view.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        // The expanded height equals TextMeasurer's height for the full text in CAPTION_3 at 300
        // px with zero padding.
        assertEquals(TextMeasurer.measureHeight(view.props!!.text, TextStyleType.CAPTION_3, 300, 0, 0, 0, 0), view.height)
        assertTrue(view.height > collapsed)
        // Expanding lifts maxLines to Int.MAX_VALUE; collapsing puts back the props' value of 2.
        assertEquals(Int.MAX_VALUE, text.maxLines)

        view.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(collapsed, view.height)
        assertEquals(2, text.maxLines)

        // Expanded, then given props without text and then a short text: the text shows, and the
        // next tap measures the new text.
        view.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        view.props = ExpandingTextView.Properties(null, 2, null, 0)
        view.props = ExpandingTextView.Properties("Kort tekst.", 2, "more", 0xFFFF0000.toInt())
        looper.idle()
        assertEquals(View.VISIBLE, text.visibility)
        view.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        // The height after the tap matches the short text and not the earlier long one, so the new
        // props are measured afresh.
        assertEquals(TextMeasurer.measureHeight("Kort tekst.", TextStyleType.CAPTION_3, 300, 0, 0, 0, 0), view.height)
    }

    @Test
    fun flexibleTextViewShrinksTextThatDoesNotFit() {
        val view = FlexibleTextView(activity, null)
        // The style is set before the view is shown, so the first layout already uses HEADER_0,
        // whose size is expected at 32 sp.
        view.setTextStyleType(TextStyleType.HEADER_0)
        show(view, 200, 100)
        view.text = "Extraordinarily long headline"
        looper.idle()
        // Shrinking shows as a size below 32 sp; the next line checks that the longest word fits
        // the 200 px width and that the laid-out text fits the 100 px height.
        assertTrue(view.textSize < 32f.spToPx)
        assertTrue(view.paint.measureText("Extraordinarily") <= 200 && view.layout.height <= 100)
    }
}
