/*
 * Either a time in whole seconds, or Live, which carries no time.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

sealed class Duration {
    data class Time(val seconds: Int) : Duration()

    object Live : Duration()
}
