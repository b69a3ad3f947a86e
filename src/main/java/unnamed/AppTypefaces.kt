package unnamed

import android.graphics.Typeface

/**
 * The typefaces that the app measures its texts in.
 */
class AppTypefaces private constructor() {
    val regular: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    companion object {
        private val instance by lazy { AppTypefaces() }

        fun get(): AppTypefaces = instance
    }
}
