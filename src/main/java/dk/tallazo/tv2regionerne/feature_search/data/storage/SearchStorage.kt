/*
 * Keeps past search queries, newest first, as one JSON string under "queries" in private shared
 * preferences; savePreviousSearch rebuilds the list that loadPreviousSearch returns and writes it
 * back with apply.
 */
package dk.tallazo.tv2regionerne.feature_search.data.storage

import android.content.Context
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

class SearchStorage(context: Context, private val moshi: Moshi) {
    private val preferences = context.getSharedPreferences("config_prefs_file", Context.MODE_PRIVATE)

    @JsonClass(generateAdapter = true)
    data class PreviousSearchData(
        val queries: List<String>,
    )

    /**
     * With no stored value, parsing the empty string fails; that and any unreadable value fall
     * back to an empty list.
     */
    fun loadPreviousSearch(): PreviousSearchData = runCatching {
        preferences.getString("queries", null)
            .orEmpty().let(moshi.adapter(PreviousSearchData::class.java)::fromJson)
    }.getOrNull() ?: PreviousSearchData(emptyList())

    /**
     * Stores query as the newest of the previous queries; an earlier search for it is dropped.
     */
    fun savePreviousSearch(query: String) {
        // Example: with ["a","b"] stored, saving "b" gives ["b","a"].
        val queries = listOf(query) + loadPreviousSearch().queries.filter { it != query }
        preferences.edit()
            .putString("queries", moshi.adapter(PreviousSearchData::class.java).toJson(PreviousSearchData(queries)))
            .apply()
    }
}
