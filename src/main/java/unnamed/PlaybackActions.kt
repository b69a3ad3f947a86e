package unnamed

import android.app.Activity
import android.view.View

/**
 * The full-screen player's click: closes it.
 */
class ActivityClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) = activity.finish()
}

/**
 * The inline player's play once full screen gave its video back: plays it again from the start.
 */
class RestartPlaybackAction(private val viewModel: CastPlaybackViewModel) : Runnable {
    override fun run() {
        viewModel.resetPlayback()
        viewModel.play()
    }
}

object NoOpAction : Runnable {
    override fun run() = Unit
}
