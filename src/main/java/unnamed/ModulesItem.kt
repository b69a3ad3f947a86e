package unnamed

import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody

/**
 * The app link card of a module page: its title, description and button, and a close button that
 * runs onClick, which the page sets to dismiss the card.
 */
class ModulesItem(private val id: String, appLink: ModuleBody.AppLink) : ListItem() {
    val title = appLink.title

    val description = appLink.description

    val buttonTitle = appLink.button.title

    private val buttonAction = appLink.button.action

    var onClick: () -> Unit = {}

    override fun id() = id

    override val layoutRes: Int = R.layout.app_link_module

    fun onButtonClick() {
        ActionHandler.handleAction(buttonAction)
    }
}
