/*
 * Describes the actions the server can attach to content, one class per kind, each with an unwrap
 * that turns it into the matching domain Action. The data classes are marked JsonClass so Moshi
 * reads each with its own adapter, while Unknown is an object with no fields. Most unwraps copy
 * fields across unchanged; Onboarding, ModulePageEntity and PlayVideo convert or default a value
 * on the way.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.modules.OnboardingTypeEntity
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action

/**
 * Read through the ACTION_ADAPTER factory, which picks the subtype by the "type" label; an
 * unknown label gives Unknown.
 */
sealed class ActionEntity {
    abstract fun unwrap(): Action

    @JsonClass(generateAdapter = true)
    data class AppLink(@Json(name = "android_url") val androidUrl: String) : ActionEntity() {
        override fun unwrap() = Action.AppLink(androidUrl)
    }

    @JsonClass(generateAdapter = true)
    data class ArticleEntity(val url: String, val destinationTabIdentifier: String?) : ActionEntity() {
        override fun unwrap() = Action.Article(url, destinationTabIdentifier)
    }

    @JsonClass(generateAdapter = true)
    data class Document(val url: String) : ActionEntity() {
        override fun unwrap() = Action.Document(url)
    }

    @JsonClass(generateAdapter = true)
    data class InfoEntity(val title: String?, val subtitle: String?, val description: String?) : ActionEntity() {
        override fun unwrap() = Action.Info(title, subtitle, description)
    }

    @JsonClass(generateAdapter = true)
    data class ModulePageEntity(
        val destinationTabIdentifier: String?,
        val url: String,
        val theme: String?
    ) : ActionEntity() {
        /**
         * The theme string is converted by ThemeEntity.unwrap, and the argument order differs from
         * the entity's: url first, then theme, then destinationTabIdentifier.
         */
        override fun unwrap() = Action.ModulePage(url, ThemeEntity.unwrap(theme), destinationTabIdentifier)
    }

    @JsonClass(generateAdapter = true)
    data class NewsBroadcast(val url: String, val destinationTabIdentifier: String?) : ActionEntity() {
        override fun unwrap() = Action.NewsBroadcast(url, destinationTabIdentifier)
    }

    @JsonClass(generateAdapter = true)
    data class Onboarding(val onboardingId: String) : ActionEntity() {
        /**
         * The when covers both OnboardingTypeEntity values without an else, so an unrecognised
         * onboardingId becomes Action.Unknown, and a new enum value must get its own branch here.
         */
        override fun unwrap() = when (OnboardingTypeEntity.unwrap(onboardingId)) {
            OnboardingTypeEntity.MY_NEWS -> Action.OnboardingMyNews
            OnboardingTypeEntity.UNKNOWN -> Action.Unknown
        }
    }

    @JsonClass(generateAdapter = true)
    data class PlayVideo(
        val videoUrl: String,
        val title: String?,
        val subtitle: String?,
        val isLive: Boolean?,
        val imageUrl: String?,
        val playFrom: Int? = null
    ) : ActionEntity() {
        /**
         * A missing or null isLive becomes false, while playFrom, which defaults to null, is
         * passed through as is.
         */
        override fun unwrap() = Action.PlayVideo(videoUrl, title, subtitle, isLive ?: false, imageUrl, playFrom)
    }

    @JsonClass(generateAdapter = true)
    data class PlayerPage(val url: String) : ActionEntity() {
        override fun unwrap() = Action.PlayerPage(url)
    }

    @JsonClass(generateAdapter = true)
    data class WebView(val url: String, val openInApp: Boolean) : ActionEntity() {
        override fun unwrap() = Action.WebView(url, openInApp)
    }

    @JsonClass(generateAdapter = true)
    data class OpenBrowser(val url: String) : ActionEntity() {
        override fun unwrap() = Action.OpenBrowser(url)
    }

    @JsonClass(generateAdapter = true)
    data class TvSeries(val url: String, val destinationTabIdentifier: String?) : ActionEntity() {
        /**
         * The domain TvSeries takes destinationTabIdentifier before url, the reverse of this
         * class's order.
         */
        override fun unwrap() = Action.TvSeries(destinationTabIdentifier, url)
    }

    @JsonClass(generateAdapter = true)
    data class SeriesList(val url: String) : ActionEntity() {
        override fun unwrap() = Action.SeriesList(url)
    }

    object Unknown : ActionEntity() {
        override fun unwrap() = Action.Unknown
    }
}
