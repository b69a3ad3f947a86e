/*
 * Two kinds of search hit. A news broadcast has an optional date, and an episode has an optional
 * subtitle. Both carry a title, an image URL, an optional duration and an optional action.
 */
package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration
import java.time.LocalDateTime

sealed class SearchResult {
    data class NewsBroadcast(
        val title: String,
        val date: LocalDateTime?,
        val imageUrl: String,
        val duration: Duration?,
        val action: Action?
    ) : SearchResult()

    data class Episode(
        val title: String,
        val subtitle: String?,
        val imageUrl: String,
        val duration: Duration?,
        val action: Action?
    ) : SearchResult()
}
