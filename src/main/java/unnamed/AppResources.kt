package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The app's resources; the Application hands in its context at start.
 */
object AppResources {
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    fun color(id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun drawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun string(id: Int): String = context.getString(id)

    @JvmStatic
    fun dimenPixels(id: Int): Int = context.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun dp(value: Float): Float = value.dpf
}

typealias ResourceHelper = AppResources
