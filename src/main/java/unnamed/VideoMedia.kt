package unnamed

/**
 * A video to play: its stream URL, and the ids under which watching it is tracked (none for a
 * video that is not tracked).
 */
data class VideoMedia(val url: String, val trackingId: String?, val trackingCategory: String?)
