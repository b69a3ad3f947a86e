/*
 * Maps a carousel item between JSON and ModuleBodyEntity.Carousel.CarouselItem. Seven keys are
 * recognised, and only title is required; the logo, description, media and three action fields
 * accept null or absence. fromJson stores each value in a local by key index, skips unknown keys,
 * and checks title only after the object is closed. toJson writes all seven names in the same
 * order as options.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

import com.squareup.moshi.internal.Util

class ModuleBodyEntity_Carousel_CarouselItemJsonAdapter(
      moshi: Moshi
    ) : JsonAdapter<ModuleBodyEntity.Carousel.CarouselItem>() {
  /**
   * Positions here are the indexes fromJson switches on, so reordering names means renumbering the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "titleLogo", "description", "media", "action",
      "playAction", "seeMoreAction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableCarouselItemLogoAdapter: JsonAdapter<ModuleBodyEntity.Carousel.CarouselItemLogo?>
      = moshi.adapter(ModuleBodyEntity.Carousel.CarouselItemLogo::class.java, emptySet(), "titleLogo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val nullableMediaEntityAdapter: JsonAdapter<MediaEntity?> = moshi.adapter(MediaEntity::class.java,
      emptySet(), "media")

  /**
   * Shared by action, playAction and seeMoreAction because all three are ActionEntity values.
   */
  private val nullableActionEntityAdapter: JsonAdapter<ActionEntity?> = moshi.adapter(ActionEntity::class.java,
      emptySet(), "action")

  override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.Carousel.CarouselItem)"

  override fun fromJson(reader: JsonReader): ModuleBodyEntity.Carousel.CarouselItem {
    var title: String? = null
    var titleLogo: ModuleBodyEntity.Carousel.CarouselItemLogo? = null
    var description: String? = null
    var media: MediaEntity? = null
    var action: ActionEntity? = null
    var playAction: ActionEntity? = null
    var seeMoreAction: ActionEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for title fails at once, unlike the nullable fields, which just store null.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> titleLogo = nullableCarouselItemLogoAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> media = nullableMediaEntityAdapter.fromJson(reader)
        4 -> action = nullableActionEntityAdapter.fromJson(reader)
        5 -> playAction = nullableActionEntityAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        6 -> seeMoreAction = nullableActionEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"News","extra":1} yields an item titled News with every other field null,
    // while {"description":"x"} fails here with a missing-property error for title.
    return ModuleBodyEntity.Carousel.CarouselItem(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        titleLogo = titleLogo,
        description = description,
        media = media,
        action = action,
        playAction = playAction,
        seeMoreAction = seeMoreAction
    )
  }

  override fun toJson(writer: JsonWriter, value: ModuleBodyEntity.Carousel.CarouselItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("titleLogo")
    // Null fields are still named; whether they appear as null in the output depends on the
    // writer's serializeNulls setting.
    nullableCarouselItemLogoAdapter.toJson(writer, value.titleLogo)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("media")
    nullableMediaEntityAdapter.toJson(writer, value.media)
    writer.name("action")
    nullableActionEntityAdapter.toJson(writer, value.action)
    writer.name("playAction")
    nullableActionEntityAdapter.toJson(writer, value.playAction)
    writer.name("seeMoreAction")
    nullableActionEntityAdapter.toJson(writer, value.seeMoreAction)
    writer.endObject()
  }
}
