package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action

/**
 * Carries out an action, such as one from a notification or a tap in a page, on the main screen's
 * navigator (DispatchRunnable2 code 20).
 */
object ActionHandler {
    var navigator: Navigator? = null

    fun handleAction(action: Action) {
        val navigator = navigator ?: return
        DispatchRunnable2(Destination(action), navigator).run()
    }
}
