package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Watch progress from 0 to 1, read through the PROGRESS_ADAPTER factory by the "type" label; an
 * unknown label reads as null.
 */
sealed class ProgressEntity {
    abstract fun unwrap(): Float

    /**
     * The share of the time from startDate to endDate that has passed, e.g. of a live broadcast.
     */
    @JsonClass(generateAdapter = true)
    data class ProgressDateEntity(val startDate: Date, val endDate: Date) : ProgressEntity() {
        override fun unwrap(): Float {
            val length = endDate.time - startDate.time
            if (length <= 0) return 1f
            return ((System.currentTimeMillis() - startDate.time).toFloat() / length).coerceIn(0f, 1f)
        }
    }
}
