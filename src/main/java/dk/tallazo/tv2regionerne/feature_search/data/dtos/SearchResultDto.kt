package dk.tallazo.tv2regionerne.feature_search.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.DurationEntity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import unnamed.SearchResult

sealed class SearchResultDto {

    /**
     * Nullable so that an entry with nothing to show can map to no domain object.
     */
    abstract fun toDomain(): SearchResult?

    object EmptySearchResult : SearchResultDto() {
        override fun toDomain(): SearchResult? = null
    }

    @JsonClass(generateAdapter = true)
    data class NewsBroadcast(
        val title: String,
        val date: String?,
        val imageUrl: String,
        val duration: DurationEntity?,
        val action: ActionEntity?
    ) : SearchResultDto() {

        override fun toDomain(): SearchResult =
            SearchResult.NewsBroadcast(
                title = this.title,
                date = date?.let {
                    LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
                },
                imageUrl = imageUrl,
                duration = duration?.unwrap(),
                action = action?.unwrap()
            )
    }

    @JsonClass(generateAdapter = true)
    data class Episode(
        val title: String,
        val subtitle: String?,
        val imageUrl: String,
        val duration: DurationEntity?,
        val action: ActionEntity?
    ) : SearchResultDto() {
        /**
         * Episodes carry a subtitle instead of a date, so nothing is parsed here.
         */
        override fun toDomain(): SearchResult =
            SearchResult.Episode(
                title = this.title,
                subtitle = subtitle,
                duration = duration?.unwrap(),
                action = action?.unwrap(),
                imageUrl = imageUrl
            )
    }
}
