package unnamed

import android.app.Activity
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import dk.tallazo.tv2regionerne.feature_player_page.R
import dk.tallazo.tv2regionerne.feature_player_page.data.dtos.PlayerPageDto
import dk.tallazo.tv2regionerne.feature_player_page.ui.PlayerPageActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.getKoin
import org.koin.core.context.GlobalContext

/**
 * What the player page is asked to do: show the page at url, or go back.
 */
sealed class PlayerPageEvent {
    data class OpenPage(val url: String) : PlayerPageEvent()

    object Back : PlayerPageEvent()
}

/**
 * Hands the player page's events to the handler of the page that is resumed. Events sent while no
 * handler is registered wait for the next one, except Back, which then finishes the page at once.
 */
object PlayerPageEventBus {
    var handler: PlayerPageEventHandler? = null

    private val pending = ArrayDeque<PlayerPageEvent>()

    fun register(handler: PlayerPageEventHandler) {
        this.handler = handler
        while (pending.isNotEmpty()) {
            handler.handle(pending.removeFirst())
        }
    }

    fun send(event: PlayerPageEvent) {
        val current = handler
        when {
            current != null -> current.handle(event)
            event == PlayerPageEvent.Back -> GlobalContext.getOrNull()?.getOrNull<PlayerPageRouter>()?.back()
            else -> pending.addLast(event)
        }
    }
}

/**
 * Carries out the player page's events through the router registered for activity.
 */
class PlayerPageEventHandler(private val activity: PlayerPageActivity) {
    fun handle(event: PlayerPageEvent) {
        val router = activity.getKoin().get<PlayerPageRouter>()
        when (event) {
            is PlayerPageEvent.OpenPage -> router.openPage(event.url)
            PlayerPageEvent.Back -> router.back()
        }
    }
}

/**
 * Shows pages in the player page's activity: the first in a new PlayerFragment, the next ones in
 * place in the same fragment; back closes the page.
 */
class PlayerPageRouter(private val activity: PlayerPageActivity) {
    fun openPage(url: String) {
        val manager = activity.supportFragmentManager
        val current = manager.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) as? PlayerFragment
        if (current != null) {
            current.load(url)
        } else {
            manager.beginTransaction()
                .replace(dk.tallazo.tv2regionerne.shared_entities.R.id.content, PlayerFragment.newInstance(url))
                .commitNow()
        }
    }

    fun back() = activity.finish()
}

/**
 * Loads the player pages of activity's page from the server, on the main thread.
 */
class PlayerPageComponent(private val activity: PlayerPageActivity) {
    private val api: PlayerPageApi by lazy { activity.getKoin().get() }

    fun loadPage(url: String): Single<PlayerPageDto> = api.fetchPlayerPage(url).observeOn(AndroidSchedulers.mainThread())
}

/**
 * The player page's entry: before the first draw, the sheet slides up from below over 500 ms,
 * then the status bar takes the page's colour with light icons.
 */
class PlayerPageEntryAction(private val root: View, private val activity: Activity) : Runnable {
    override fun run() {
        val builder = ViewAnimation.animate(root)
        builder.property("translationY", root.height.toFloat(), 0f)
        builder.animation.duration = 500L
        builder.animation.interpolator = DecelerateInterpolator()
        builder.animation.onStop = {
            SystemBars.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tv2_dark_blue_1))
            SystemBars.setBarAppearance(activity, true, false)
        }
        builder.start()
    }
}

/**
 * Picture-in-picture: its listeners are told when the page enters or leaves it.
 */
object PipMode {
    fun interface Listener {
        fun onPipModeChanged(isInPictureInPictureMode: Boolean)
    }
}

/**
 * Features that can be switched off.
 */
object FeatureToggles {
    val pictureInPictureEnabled = Toggle(true)

    class Toggle(@Volatile var value: Boolean)
}

/**
 * The window's status and navigation bars.
 */
object SystemBars {
    /**
     * darkStatusBar: light icons on the status bar (for a dark page behind it); lightNavigationBar:
     * dark icons on the navigation bar.
     */
    fun setBarAppearance(activity: Activity, darkStatusBar: Boolean, lightNavigationBar: Boolean) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView) ?: return
        controller.isAppearanceLightStatusBars = !darkStatusBar
        controller.isAppearanceLightNavigationBars = lightNavigationBar
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
