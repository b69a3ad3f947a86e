package unnamed

import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * Resources that screens share, such as players; they are released when memory runs low and when
 * the main screen goes.
 */
object SharedResources {
    val registry = Registry()

    class Registry {
        val items = mutableListOf<Item>()

        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) = Unit

            override fun onLowMemory() = items.forEach { it.release() }
        }
    }

    interface Item {
        fun release()
    }
}
