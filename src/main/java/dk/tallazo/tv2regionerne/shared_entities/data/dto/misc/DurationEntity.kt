package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration

/**
 * Read through the DURATION_ADAPTER factory by the "type" label; an unknown label reads as null.
 */
sealed class DurationEntity {
    abstract fun unwrap(): Duration

    data class Time(val seconds: Int) : DurationEntity() {
        override fun unwrap() = Duration.Time(seconds)
    }

    class Live : DurationEntity() {
        override fun unwrap() = Duration.Live
    }
}
