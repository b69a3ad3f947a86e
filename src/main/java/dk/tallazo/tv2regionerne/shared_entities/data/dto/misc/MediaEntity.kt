package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media

/**
 * Read through the MEDIA_ADAPTER factory by the "type" label; an unknown label gives Unknown.
 */
sealed class MediaEntity {
    abstract fun unwrap(): Media?

    data class Image(val imageUrl: String, val size: SizeEntity?) : MediaEntity() {
        override fun unwrap() = Media.Image(imageUrl, size?.unwrap())
    }

    object Unknown : MediaEntity() {
        override fun unwrap(): Media? = null
    }
}

/**
 * Absent or unknown media becomes Media.Placeholder, so the item still shows.
 */
fun MediaEntity?.unwrapOrPlaceholder(): Media = this?.unwrap() ?: Media.Placeholder
