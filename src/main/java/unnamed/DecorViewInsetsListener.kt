package unnamed

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the status bar's height from the activity's window insets in SystemDimensions, then lets
 * the views apply the insets as usual.
 */
class DecorViewInsetsListener(val activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        SystemDimensions.current().statusBarHeight.value = insets.systemWindowInsetTop
        return ViewCompat.onApplyWindowInsets(view, insets)
    }
}
