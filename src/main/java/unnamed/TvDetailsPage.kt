package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media

/**
 * A TV series or news broadcast page: its header, what play and share do, and its tabs (a series'
 * seasons, a broadcast's pages). titleColor is a colour int.
 */
data class TvDetailsPage(
    val pageTitle: String,
    val title: String,
    val titleColor: Int?,
    val subtitle: String?,
    val resumeProgress: Float?,
    val badge: String?,
    val description: String?,
    val image: Media,
    val playAction: Action?,
    val shareUrl: String?,
    val tabs: List<Tab>
) {
    data class Tab(val title: String, val videos: List<TvVideo>)
}

/**
 * One video of a tab.
 */
data class TvVideo(val title: String, val subtitle: String?, val media: Media, val duration: Duration?, val action: Action?)
