package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import dk.tallazo.tv2regionerne.feature_media.ui.fullscreenVideoPlayer.FullScreenVideoActivity
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment
import dk.tallazo.tv2regionerne.ui.MainActivity

/**
 * Opens what actions ask for from the main screen; ActionHandler hands actions to the navigator of
 * the main screen that was made last, until it is released.
 */
class Navigator(val activity: MainActivity) {
    val fragmentManager: FragmentManager = activity.supportFragmentManager

    init {
        ActionHandler.navigator = this
    }

    /**
     * The fragment manager of the selected tab's page, if there is one.
     */
    fun currentFragmentManager(): FragmentManager? = activity.findFragmentManager()

    /**
     * Plays a video full screen; with no URL, the inline player that went full screen plays on.
     * Only the given values are put, so the player reads its defaults for the rest.
     */
    fun openPlayer(
        videoUrl: String?, videoId: String?, seriesId: String?, posterImageUrl: String?, title: String?,
        isLive: Boolean?, isVideoPlaying: Boolean?, playFrom: Int?
    ) {
        val intent = Intent(activity, FullScreenVideoActivity::class.java)
        videoUrl?.let { intent.putExtra("extra_video_url", it) }
        videoId?.let { intent.putExtra("extra_video_id", it) }
        seriesId?.let { intent.putExtra("extra_series_id", it) }
        posterImageUrl?.let { intent.putExtra("extra_poster_image_url", it) }
        title?.let { intent.putExtra("EXTRA_VIDEO_TITLE", it) }
        isLive?.let { intent.putExtra("extra_is_video_live", it) }
        isVideoPlaying?.let { intent.putExtra("extra_video_is_playing", it) }
        playFrom?.let { intent.putExtra("EXTRA_PLAY_FROM", it) }
        activity.startActivity(intent)
    }

    /**
     * Shows the My News onboarding for the flow: all of it, or the page of one category.
     */
    fun showOnboarding(flow: MyNewsOnboardingDialogFragment.ConfigurationFlow) {
        val dialog = MyNewsOnboardingDialogFragment()
        dialog.arguments = bundleOf(MyNewsOnboardingDialogFragment.ARG_CONFIGURATION_FLOW to flow)
        dialog.show(fragmentManager, MyNewsOnboardingDialogFragment::class.java.name)
    }

    fun release() {
        if (ActionHandler.navigator === this) ActionHandler.navigator = null
    }
}

interface NavigatorOwner {
    fun getNavigator(): Navigator
}
