/*
 * Shows a video full screen on black, driven by the castPlayBackViewModel inside
 * FullScreenVideoViewModel. On first creation it loads the intent's video URL, or without one
 * resumes what that view model already holds. It pauses in onPause and resumes in onResume only
 * when flagged. On finishing it releases playback it loaded itself, or else restores the player's
 * actions and unloads its Koin module.
 */
package dk.tallazo.tv2regionerne.feature_media.ui.fullscreenVideoPlayer

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseActivity
import unnamed.ActivityClickListener
import unnamed.ActivityFullScreenVideoBinding
import org.koin.core.context.unloadKoinModules
import unnamed.CastPlaybackViewModel
import unnamed.FullScreenVideoViewModel
import unnamed.KoinViewModelFactory
import unnamed.NoOpAction
import unnamed.RestartPlaybackAction
import unnamed.SessionDelegate
import unnamed.SessionDelegateOwner
import unnamed.VideoMedia

class FullScreenVideoActivity : BaseActivity(), SessionDelegateOwner {

    /**
     * Set in onPause, saved across recreation and read in onResume to decide whether to call play.
     */
    private var videoWasPlaying = false

    private val viewModel: FullScreenVideoViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this, KoinViewModelFactory).get(FullScreenVideoViewModel::class.java)
    }

    private var playerView: PlayerView? = null

    private var playerControlView: PlayerControlView? = null

    val videoUrl: String?
        get() = videoUrlExtra

    override val sessionDelegate: SessionDelegate = SessionDelegate(this)

    /**
     * Each extra is read from the launching intent once, on first access.
     */
    private val videoPlayingExtra: Boolean by lazy {
        intent.getBooleanExtra("extra_video_is_playing", false)
    }

    private val posterImageUrlExtra: String? by lazy {
        intent.getStringExtra("extra_poster_image_url")
    }

    private val videoUrlExtra: String? by lazy {
        intent.getStringExtra("extra_video_url")
    }

    private val videoIdExtra: String? by lazy {
        intent.getStringExtra("extra_video_id")
    }

    private val seriesIdExtra: String? by lazy {
        intent.getStringExtra("extra_series_id")
    }

    private val videoTitleExtra: String? by lazy {
        intent.getStringExtra("EXTRA_VIDEO_TITLE")
    }

    private val videoLiveExtra: Boolean by lazy {
        intent.getBooleanExtra("extra_is_video_live", false)
    }

    /**
     * The start position is in seconds, and it is 0 when the extra is absent.
     */
    private val playFromExtra: Int by lazy {
        intent.getIntExtra("EXTRA_PLAY_FROM", DEFAULT_INT_VALUE)
    }

    /**
     * Keeps the navigation bar black where the API allows it (O and later), and asks for light
     * status bar icons over the dark screen.
     */
    override fun updateSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = Color.BLACK
        }
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = false
    }

    /**
     * Finishes directly, so onDestroy sees isFinishing as true and runs the release or hand-back
     * path.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen video activity layout
        val activityBinding: ActivityFullScreenVideoBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_full_screen_video)
        playerView = activityBinding.exoplayerView
        playerControlView = activityBinding.controlView
        // A null bundle means first creation, so media is loaded once and not again after a
        // configuration change.
        if (savedInstanceState == null) {
            viewModel.castPlayBackViewModel?.posterImageUrl = posterImageUrlExtra
            viewModel.posterImageUrl.set(posterImageUrlExtra)
            if (videoUrl != null) {
                viewModel.castPlayBackViewModel?.isVideoLive = videoLiveExtra
                viewModel.castPlayBackViewModel?.titleProvider = { videoTitleExtra }
                // playFrom is in seconds, so 90 becomes 90000 ms; the default 0 starts at the
                // beginning.
                viewModel.castPlayBackViewModel?.loadVideo(
                    VideoMedia(videoUrl!!, videoIdExtra, seriesIdExtra),
                    true,
                    videoPlayFrom = playFromExtra * DateUtils.SECOND_IN_MILLIS,
                )
            } else if (videoPlayingExtra) {
                // Without a URL, playback already loaded in the view model is resumed if the
                // launcher says it was playing.
                viewModel.castPlayBackViewModel?.play()
            }
        } else {
            videoWasPlaying = savedInstanceState.getBoolean("video_was_playing")
        }
        // The layout is reset for the current orientation only in playback states 0 and ENDED. Other
        // states keep their layout.
        viewModel.castPlayBackViewModel?.let {
            val isLandscape =
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            it.isLandscape = isLandscape
            when (it.playbackState.get()) {
                0 -> it.layoutState.set(
                    if (isLandscape) it.landscapeInitialState else it.portraitInitialState
                )
                Player.STATE_ENDED -> it.layoutState.set(
                    if (isLandscape) it.landscapeCompletedState else it.portraitCompletedState
                )
            }
            // The listener refers to this activity and is cleared again in onDestroy.
            it.clickListener.set(ActivityClickListener(this))
            // The binding gets its view model only when castPlayBackViewModel exists.
            activityBinding.playerViewModel = viewModel
        }
        activityBinding.root.background = ColorDrawable(Color.BLACK)
        activityBinding.exoplayerView.background = ColorDrawable(Color.BLACK)
    }

    override fun onDestroy() {
        playerView?.player = null
        playerControlView?.player = null
        playerView = null
        playerControlView = null
        sessionDelegate.destroy()
        viewModel.castPlayBackViewModel?.clickListener?.set(null)
        // Only a real finish changes playback; a recreation leaves the view model's player as it
        // is.
        if (isFinishing) {
            if (videoUrl != null) {
                // Playback that this activity loaded from its own URL is released.
                viewModel.castPlayBackViewModel?.release(null)
            } else {
                viewModel.castPlayBackViewModel?.let {
                    // Playback taken from elsewhere gets a restart action for play and a no-op
                    // stop, and isModuleLoaded is reset to match the unloaded module.
                    it.playAction.set(RestartPlaybackAction(it))
                    it.stopAction.set(NoOpAction)
                    // Unload the player's dependency module from the global container
                    unloadKoinModules(it.playerModule)
                    it.isModuleLoaded = false
                }
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This is true only when the view model exists and CastPlaybackViewModel.isCasting is set;
        // otherwise it is false, so onResume will not call play.
        videoWasPlaying = viewModel.castPlayBackViewModel?.let { CastPlaybackViewModel.isCasting } == true
        // There is no pause when finishing, because onDestroy then releases or hands back the
        // player.
        if (!isFinishing) {
            viewModel.castPlayBackViewModel?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoWasPlaying) {
            viewModel.castPlayBackViewModel?.play()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets the recreated activity restore the flag in onCreate instead of reloading media.
        outState.putBoolean("video_was_playing", videoWasPlaying)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val DEFAULT_INT_VALUE = 0
    }
}
