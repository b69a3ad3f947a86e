package dk.tallazo.tv2regionerne.core_ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import io.reactivex.disposables.CompositeDisposable
import unnamed.ThemeColors

/**
 * An activity whose subscriptions end with it and whose system bars follow the theme.
 */
abstract class BaseActivity : AppCompatActivity() {
    val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateSystemBars()
    }

    /**
     * Dark status bar icons on the light theme, light ones on the dark theme.
     */
    open fun updateSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = !ThemeColors.isDarkTheme()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
