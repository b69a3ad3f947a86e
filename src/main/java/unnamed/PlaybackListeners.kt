package unnamed

import android.view.View
import com.google.android.exoplayer2.PlaybackException
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action

/**
 * What a screen that shows a video hears of its playback.
 */
interface PlayerStateListener {
    fun onPlaybackStateChanged(state: Int)

    fun onPlayerError(error: PlaybackException)

    fun onIsPlayingChanged(isPlaying: Boolean)
}

/**
 * An activity that shows inline videos and tells their view models when it pauses or goes away.
 */
interface PlayerHostActivity {
    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    interface Listener {
        fun onActivityPaused()

        fun onActivityDestroyed(activity: PlayerHostActivity)
    }
}

/**
 * Pauses a view model's video with its activity, and releases its player when the activity goes.
 */
class ActivityEventListener(private val viewModel: CastPlaybackViewModel) : PlayerHostActivity.Listener {
    override fun onActivityPaused() = viewModel.pause()

    override fun onActivityDestroyed(activity: PlayerHostActivity) = viewModel.release(activity)
}

/**
 * When another view model takes the cast player, this one lets it go without stopping it, and
 * goes back to its local player, paused.
 */
class CastHandoverListener(private val viewModel: CastPlaybackViewModel) : CastPlaybackViewModel.ViewModelAttachListener {
    override fun onAttach(viewModel: CastPlaybackViewModel) {
        val own = this.viewModel
        if (viewModel === own || own.currentPlayer == null || own.currentPlayer !== CastPlaybackViewModel.castPlayer) return
        own.currentPlayer?.removeListener(own.playbackListener)
        own.currentPlayer = null
        own.isPlaying = false
        own.switchPlayer(own.player)
    }
}

/**
 * The player's clicks: 0 plays or pauses, 1 goes full screen with this view model, 2 opens the
 * settings.
 */
class ViewModelClickListener(private val viewModel: CastPlaybackViewModel, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> if (viewModel.isPlaying) viewModel.pause() else viewModel.play()
            1 -> {
                viewModel.loadModule()
                ActionHandler.handleAction(Action.PlayFullScreenVideo(viewModel.posterImageUrl, viewModel.isPlaying))
            }
            else -> ActionHandler.handleAction(Action.Settings)
        }
    }
}
