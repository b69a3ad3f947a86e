package dk.tallazo.tv2regionerne.shared_entities.domain.misc

sealed class Media {
    data class Image(val imageUrl: String, val size: Size?) : Media()

    /**
     * Stands in for media that the app cannot show.
     */
    object Placeholder : Media()
}
