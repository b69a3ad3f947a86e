/*
 * Defines the closed set of outcomes a tap can lead to, each as a Serializable variant. Variants
 * that hold a destinationTabIdentifier default it to null, so it only needs passing when a target
 * tab is named. Unknown, Settings and OnboardingMyNews are singletons with no data.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

import android.view.View
import java.io.Serializable

/**
 * What happens when the user taps something; handed on in intents, so it is Serializable.
 */
sealed class Action : Serializable {
    object Unknown : Action()

    data class ModulePage(val url: String, val theme: Theme, val destinationTabIdentifier: String? = null) : Action()

    data class Article(val url: String, val destinationTabIdentifier: String? = null) : Action()

    data class WebView(val url: String, val openInApp: Boolean) : Action()

    /**
     * Unlike the other variants, destinationTabIdentifier comes before url here, so a positional
     * call must pass both; named arguments keep them apart.
     */
    data class TvSeries(val destinationTabIdentifier: String? = null, val url: String) : Action()

    data class NewsBroadcast(val url: String, val destinationTabIdentifier: String? = null) : Action()

    data class Info(val title: String?, val subtitle: String?, val description: String?) : Action()

    data class PlayVideo(
        val videoUrl: String,
        val title: String?,
        val subtitle: String?,
        val isLive: Boolean,
        val posterImageUrl: String?,
        val playFrom: Int?
    ) : Action()

    data class PlayerPage(val url: String) : Action()

    object Settings : Action()

    object OnboardingMyNews : Action()

    data class Document(val url: String) : Action()

    data class SeriesList(val url: String) : Action()

    data class Share(val content: String) : Action()

    data class OpenBrowser(val url: String) : Action()

    data class PlayFullScreenVideo(val posterImageUrl: String?, val isVideoPlaying: Boolean) : Action()

    class StartSearch(@Transient val searchView: View?) : Action()

    data class AppLink(val url: String) : Action()
}
