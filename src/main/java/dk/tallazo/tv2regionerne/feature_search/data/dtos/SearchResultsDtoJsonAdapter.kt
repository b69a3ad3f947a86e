/*
 * Converts between SearchResultsDto and a JSON object with one "results" array, handing each
 * element to the adapter Moshi supplies for SearchResultDto. fromJson scans the object's names
 * once, keeping "results" and skipping any other key with its value; toJson writes that single
 * field back.
 */
package dk.tallazo.tv2regionerne.feature_search.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResultsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchResultsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val listOfSearchResultDtoAdapter: JsonAdapter<List<SearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      SearchResultDto::class.java), emptySet(), "results")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SearchResultsDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchResultsDto {
    var results: List<SearchResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "results" and -1 for any unlisted name; a repeated "results" key
      // replaces the earlier list.
      when (reader.selectName(options)) {
        0 -> {
             results = listOfSearchResultDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("results", "results", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} fails here with a missing-property exception rather than yielding an
    // empty list, and "results": null has already failed above.
    return SearchResultsDto(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchResultsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
