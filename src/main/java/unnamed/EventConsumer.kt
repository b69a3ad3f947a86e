package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.ui.MainActivity
import dk.tallazo.tv2regionerne.ui.MainViewModel
import io.reactivex.functions.Consumer

/**
 * For the main view model, passes the app's events on to its screen; for the main activity,
 * carries out the actions among them.
 */
class EventConsumer(private val owner: Any) : Consumer<Any> {
    constructor(viewModel: MainViewModel) : this(viewModel as Any)

    constructor(activity: MainActivity) : this(activity as Any)

    override fun accept(event: Any) {
        when {
            owner is MainViewModel -> owner.events.onNext(event)
            event is Action -> ActionHandler.handleAction(event)
        }
    }
}
