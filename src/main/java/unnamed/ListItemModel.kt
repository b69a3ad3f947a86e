package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration

/**
 * What a result's row shows, and the action that a tap on it hands on.
 */
data class ListItemData(
    val title: String,
    val subtitle: String?,
    val imageUrl: String,
    val duration: Duration?,
    val action: Action?
)

/**
 * A result's row (item_video_search_cell): a tap hands its action to ActionHandler.
 */
class ListItemModel(@JvmField val data: ListItemData) : ItemViewModel {
    fun onClick() {
        data.action?.let { ActionHandler.handleAction(it) }
    }
}
