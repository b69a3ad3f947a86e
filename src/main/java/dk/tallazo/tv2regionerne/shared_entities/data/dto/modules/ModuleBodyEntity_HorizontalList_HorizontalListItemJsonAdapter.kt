/*
 * Maps horizontal list items between JSON and ModuleBodyEntity.HorizontalList.HorizontalListItem.
 * Eight keys are known: title must be present and non-null, while subtitle, media,
 * characteristics, duration, the two actions and progress may be null or absent. fromJson reads
 * the object in a single pass, routing each value by its index in options to a typed adapter. It
 * validates title after endObject. toJson mirrors that order when writing.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.DurationEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

import com.squareup.moshi.internal.Util

class ModuleBodyEntity_HorizontalList_HorizontalListItemJsonAdapter(
      moshi: Moshi
    ) : JsonAdapter<ModuleBodyEntity.HorizontalList.HorizontalListItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "media", "characteristics",
      "duration", "action", "infoAction", "progress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "subtitle")

  private val nullableMediaEntityAdapter: JsonAdapter<MediaEntity?> = moshi.adapter(MediaEntity::class.java,
      emptySet(), "media")

  /**
   * Built from a parameterized List<String> type so Moshi picks a list adapter whose elements are
   * strings rather than a raw List.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "characteristics")

  private val nullableDurationEntityAdapter: JsonAdapter<DurationEntity?> = moshi.adapter(DurationEntity::class.java,
      emptySet(), "duration")

  /**
   * Reused for both action and infoAction.
   */
  private val nullableActionEntityAdapter: JsonAdapter<ActionEntity?> = moshi.adapter(ActionEntity::class.java,
      emptySet(), "action")

  /**
   * javaObjectType requests the boxed Float so a JSON null can map to null instead of a primitive.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
      "progress")

  override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.HorizontalList.HorizontalListItem)"

  override fun fromJson(reader: JsonReader): ModuleBodyEntity.HorizontalList.HorizontalListItem {
    var title: String? = null
    var subtitle: String? = null
    var media: MediaEntity? = null
    var characteristics: List<String>? = null
    var duration: DurationEntity? = null
    var action: ActionEntity? = null
    var infoAction: ActionEntity? = null
    var progress: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // title is the only field whose explicit null throws; the other branches accept null.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> subtitle = nullableStringAdapter.fromJson(reader)
        2 -> media = nullableMediaEntityAdapter.fromJson(reader)
        // Example: "characteristics":["HD","Live"] becomes a two-element list; a JSON null leaves
        // the field null.
        3 -> characteristics = nullableListOfStringAdapter.fromJson(reader)
        4 -> duration = nullableDurationEntityAdapter.fromJson(reader)
        5 -> action = nullableActionEntityAdapter.fromJson(reader)
        6 -> infoAction = nullableActionEntityAdapter.fromJson(reader)
        // A numeric progress such as 0.75 is read as a Float; no range is enforced here.
        7 -> progress = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name; otherwise the next selectName would
          // land on the unknown value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent title throws a missing-property error here, for example with {"subtitle":"x"};
    // everything else defaults to null.
    return ModuleBodyEntity.HorizontalList.HorizontalListItem(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle,
        media = media,
        characteristics = characteristics,
        duration = duration,
        action = action,
        infoAction = infoAction,
        progress = progress
    )
  }

  override fun toJson(writer: JsonWriter, value: ModuleBodyEntity.HorizontalList.HorizontalListItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("media")
    nullableMediaEntityAdapter.toJson(writer, value.media)
    writer.name("characteristics")
    nullableListOfStringAdapter.toJson(writer, value.characteristics)
    writer.name("duration")
    nullableDurationEntityAdapter.toJson(writer, value.duration)
    writer.name("action")
    nullableActionEntityAdapter.toJson(writer, value.action)
    writer.name("infoAction")
    nullableActionEntityAdapter.toJson(writer, value.infoAction)
    writer.name("progress")
    // Null progress is handed to the writer like the other optional fields.
    nullableFloatAdapter.toJson(writer, value.progress)
    writer.endObject()
  }
}
