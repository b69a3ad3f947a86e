package unnamed

import android.view.View
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleHeader
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleHeader.ModuleHeaderDefault.HeaderStyle

/**
 * A module's header as its three texts show it: the title in the first header style or in the
 * second, and the header button's title, whose tap hands the button's action on.
 */
class HeaderData(header: ModuleHeader.ModuleHeaderDefault) {
    val firstText: String? = header.title.takeIf { header.style == HeaderStyle.LEVEL_1 }
    val secondText: String? = header.title.takeIf { header.style == HeaderStyle.LEVEL_2 }
    val thirdText: String? = header.button?.title
    val onThirdClick: View.OnClickListener? = header.button?.let { button -> View.OnClickListener { ActionHandler.handleAction(button.action) } }
}
