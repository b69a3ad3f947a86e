package unnamed

import android.content.Intent
import android.net.Uri
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import timber.log.Timber

/**
 * Carries out an action, such as one from a notification, on the main screen's navigator. Actions
 * whose screens are not in the app yet are ignored.
 */
object ActionHandler {
    var navigator: Navigator? = null

    fun handleAction(action: Action) {
        val navigator = navigator ?: return
        when (action) {
            // An unknown action is reported to the error log and otherwise ignored.
            Action.Unknown -> Timber.e(IllegalStateException("Action is unknown."))
            is Action.OpenBrowser -> navigator.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            is Action.Document -> {
                val uri = Uri.parse(action.url)
                val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                // Without an app for PDF documents, the URL goes to whatever opens it.
                if (intent.resolveActivity(navigator.activity.packageManager) == null) {
                    intent.setDataAndType(uri, null)
                }
                navigator.activity.startActivity(intent)
            }
            else -> Unit
        }
    }
}
