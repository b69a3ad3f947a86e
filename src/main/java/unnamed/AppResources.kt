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

    /**
     * The string of that name, or null when the app has none.
     */
    @JvmStatic
    fun lookupString(name: String): String? =
        context.resources.getIdentifier(name, "string", context.packageName).takeIf { it != 0 }?.let { context.getString(it) }

    @JvmStatic
    fun dimenPixels(id: Int): Int = context.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun dp(value: Float): Float = value.dpf
}

typealias ResourceHelper = AppResources
