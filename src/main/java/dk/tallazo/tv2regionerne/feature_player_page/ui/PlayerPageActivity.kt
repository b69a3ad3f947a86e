/*
 * Hosts the player page as a full-screen activity that slides away when it closes. Each onCreate
 * registers a Koin module holding this activity's page component and router. The launch intent's
 * page URL goes to PlayerPageEventBus as an OpenPage event, and back presses go there as a Back
 * event. The event handler is attached to the bus only between onResume and onPause. The root
 * view's translationY is shared state: drag callbacks write it, and finish() animates it from
 * there down to the view's height before really finishing. Leaving the app tries
 * picture-in-picture, and registered PipMode listeners hear of each mode change.
 */
package dk.tallazo.tv2regionerne.feature_player_page.ui

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.WindowCompat

import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_player_page.R

import java.util.Objects

import kotlin.math.roundToLong

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module

import unnamed.ActivityPlayerPageBinding
import unnamed.FeatureToggles
import unnamed.PipMode
import unnamed.PlayerFragment
import unnamed.PlayerPageComponent
import unnamed.PlayerPageEntryAction
import unnamed.PlayerPageEvent
import unnamed.PlayerPageEventBus
import unnamed.PlayerPageEventHandler
import unnamed.PlayerPageRouter
import unnamed.SystemBars
import unnamed.ViewAnimation

class PlayerPageActivity : AppCompatActivity(), PlayerFragment.Host {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Inflated lazily on first use in onCreate. The root must be a FrameLayout, and it is passed
     * as both arguments of the binding; requireNonNull throws with "rootView" if inflation
     * returned null.
     */
    private val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_player_page, null, false)
        Objects.requireNonNull(view, "rootView")
        val layout = view as FrameLayout
        ActivityPlayerPageBinding(layout, layout)
    }

    /**
     * Lazy, because resolving a colour through the Activity needs its context, which is only
     * attached after construction.
     */
    private val backgroundColor by lazy { ContextCompat.getColor(this, R.color.tv2_dark_blue_1) }

    /**
     * Filled through the PlayerFragment.Host methods; a set, so adding the same listener twice
     * keeps one entry.
     */
    private val pipListeners = mutableSetOf<PipMode.Listener>()

    private val eventHandler by lazy { PlayerPageEventHandler(this) }

    // Tracks whether the Activity received onStop()
    private var isStopped = false

    // Set when the Activity was created without saved state
    private var hasInitialized = false

    /**
     * This activity's page component and router, registered for it on each onCreate (replacing
     * those of an activity before it) and unloaded when it finishes.
     */
    private val playerPageModule = module {
        single { PlayerPageComponent(this@PlayerPageActivity) }
        // The definition receives the Koin scope and parameters, and its result is cast to
        // PlayerPageRouter.
        single { PlayerPageActivityDefinition(this@PlayerPageActivity).invoke(this, it) as PlayerPageRouter }
    }

    // region: Activity overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the definitions exist when super.onCreate restores
        // fragments. A recreated Activity registers itself again, replacing the destroyed one.
        loadKoinModules(playerPageModule)

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.root.background = ColorDrawable(backgroundColor)

        // Only a fresh start flips the status-bar appearance and schedules the entry action. A
        // restored instance gets the final window style at once.
        when (savedInstanceState == null) {
            true -> {
                // Passes the opposite of the current light-status-bars flag; the insets controller
                // is asserted non-null.
                SystemBars.setBarAppearance(this, !WindowCompat.getInsetsController(window, window.decorView)!!.isAppearanceLightStatusBars, false)
                hasInitialized = true

                // Runs once, just before the root's first draw, when its size is known.
                OneShotPreDrawListener.add(binding.root, PlayerPageEntryAction(binding.root, this))
            }

            false -> {
                applyWindowStyle()
            }
        }

        // Also runs after recreation, so an OpenPage event is sent again for the same intent.
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        isStopped = false
    }

    override fun onStop() {
        super.onStop()

        isStopped = true
    }

    override fun onResume() {
        super.onResume()

        // Pairs with onPause, which clears the bus handler.
        PlayerPageEventBus.register(eventHandler)

        // False only for a restored instance, which re-applies the window style on every resume.
        if (hasInitialized.not()) {
            applyWindowStyle()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // On a configuration change the module stays loaded, and the recreated activity loads it
        // again.
        if (isFinishing) {
            unloadKoinModules(playerPageModule)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        this.handleIntent(intent)
    }

    override fun onUserLeaveHint() {
        enterPipIfPlaying()
    }

    override fun onPause() {
        super.onPause()

        PlayerPageEventBus.handler = null
    }

    override fun onBackPressed() {
        // super is not called, so back presses close nothing unless the Back event's handling
        // does.
        PlayerPageEventBus.send(PlayerPageEvent.Back)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        // The PiP window closed while the activity was not visible. The activity finishes, and the
        // listeners are not notified.
        if (!isInPictureInPictureMode && isStopped) {
            // finish() directly to bypass exit animation
            super.finish()

            return
        }

        // Notify listeners about the PiP mode change
        pipListeners.forEach { it.onPipModeChanged(isInPictureInPictureMode) }
    }

    private fun handleIntent(intent: Intent?) {
        // A missing intent, extras or key gives an empty URL, which is still sent.
        val pageUrl = intent?.extras?.getString("EXTRA_PAGE_URL") ?: ""

        PlayerPageEventBus.send(PlayerPageEvent.OpenPage(pageUrl))
    }

    /**
     * Every finish() call slides the root down from its current offset. The real finish runs only
     * when the animation stops, after the status bar is made transparent.
     */
    override fun finish() {
        val root = binding.root
        val builder = ViewAnimation.animate(root)
        builder.property("translationY", root.translationY, root.height.toFloat())
        val animator = builder.animation
        animator.duration = getSlideDuration()
        animator.interpolator = DecelerateInterpolator()
        animator.onStop = {
            SystemBars.setStatusBarColor(this, Color.TRANSPARENT)

            super.finish()
        }
        builder.start()
    }

    // region: Picture-in-picture

    @SuppressLint("NewApi")
    fun enterPipIfPlaying(): Boolean {
        // PictureInPictureParams needs API 26.
        if (FeatureToggles.pictureInPictureEnabled.value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentFragment = this.supportFragmentManager.findFragmentById(
                dk.tallazo.tv2regionerne.shared_entities.R.id.content
            )

            // True only when the content fragment is a PlayerFragment whose view model state is
            // CONTENT; any other fragment, a null view model or another state gives false.
            val isReady = (currentFragment as? PlayerFragment)?.getPlayerViewModel()?.state?.get() == State.CONTENT

            if (isReady) {
                val rect = Rect()
                // The cast container's on-screen bounds become the PiP source hint; `!!` throws if
                // the view is absent.
                binding.root.findViewById<View>(R.id.castContainer)!!
                    .getGlobalVisibleRect(rect)

                try {
                    // Uses a fixed 16:9 ratio. Any throwable is swallowed and the method returns
                    // false.
                    enterPictureInPictureMode(
                        PictureInPictureParams.Builder()
                            .setSourceRectHint(rect)
                            .setAspectRatio(Rational(16, 9))
                            .build()
                    )

                    return true
                } catch (t: Throwable) {
                    // Failing to enter PiP is ignored
                }
            }
        }

        // Reached when the toggle is off, the API level is below 26, the player isn't ready, or
        // entering PiP threw.
        return false
    }

    override fun addPipListener(listener: PipMode.Listener) {
        this.pipListeners.add(listener)
    }

    override fun removePipListener(listener: PipMode.Listener) {
        this.pipListeners.remove(listener)
    }

    // endregion

    // region: Dragging animation implementation

    override fun currentDragOffset(): Float = binding.root.translationY

    override fun applyDragOffset(offset: Float) {
        // finish() starts its slide from this offset, so a partly dragged page animates only the
        // remaining distance.
        binding.root.translationY = offset
    }

    // endregion

    // endregion

    // region: Helpers

    private fun applyWindowStyle() {
        // Paints the status bar with the page background.
        SystemBars.setStatusBarColor(this, backgroundColor)
        SystemBars.setBarAppearance(this, true, false)
    }

    private fun getSlideDuration(): Long =
        try {
            val duration = 500L
            // With height 1000 and translationY 400, progress is 0.6, giving 300 ms; at rest it is
            // 500 ms. With height 0 and no offset the result is NaN, roundToLong throws, and the
            // catch returns 500.
            val progress = 1 - (binding.root.translationY / binding.root.height)

            (duration * progress).roundToLong()
        } catch (t: Throwable) {
            500L
        }

    // endregion
}
