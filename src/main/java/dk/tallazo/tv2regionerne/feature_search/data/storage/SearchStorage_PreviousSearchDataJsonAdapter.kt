/*
 * Converts between SearchStorage.PreviousSearchData and a JSON object with one "queries" array of
 * strings, the form in which SearchStorage persists past searches. fromJson reads names once
 * through the options table, taking "queries" and skipping any other key with its value; toJson
 * writes the single field back, so its output reads back through fromJson.
 */
package dk.tallazo.tv2regionerne.feature_search.data.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchStorage_PreviousSearchDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchStorage.PreviousSearchData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("queries")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "queries")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SearchStorage.PreviousSearchData").append(')') }

  override fun fromJson(reader: JsonReader): SearchStorage.PreviousSearchData {
    var queries: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "queries"; a repeated key keeps its last value, and an explicit null array
      // fails here.
      when (reader.selectName(options)) {
        0 -> {
             queries = listOfStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("queries", "queries", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} fails with a missing-property exception, which
    // SearchStorage.loadPreviousSearch catches and turns into an empty list.
    return SearchStorage.PreviousSearchData(
        queries = queries ?: throw Util.missingProperty("queries", "queries", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchStorage.PreviousSearchData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queries")
    listOfStringAdapter.toJson(writer, value_.queries)
    writer.endObject()
  }
}
