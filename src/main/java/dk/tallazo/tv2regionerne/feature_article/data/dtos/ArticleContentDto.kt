package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.feature_article.domain.entities.ArticleContent
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.unwrapOrPlaceholder

sealed class ArticleContentDto {
  abstract fun toDomain(): ArticleContent

  /**
   * Placeholder carries no fields and has no generated adapter. It always maps to
   * ArticleContent.Empty, so the caller receives a content value without data instead of null.
   */
  object Placeholder : ArticleContentDto() {
    override fun toDomain(): ArticleContent {
      return ArticleContent.Empty
    }
  }

  @JsonClass(generateAdapter = true)
  data class PlainTextDto(
    val id: String,
    val text: String
  ) : ArticleContentDto() {
    override fun toDomain(): ArticleContent {
      return ArticleContent.PlainText(
        contentId = id,
        text = text
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class HtmlTextDto(
    val id: String,
    val html: String
  ) : ArticleContentDto() {
    override fun toDomain(): ArticleContent {
      return ArticleContent.HtmlText(
        contentId = id,
        html = html
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class ReadMoreDto(
    val id: String,
    val title: String,
    val titlePrefix: String,
    val media: MediaEntity?,
    val action: ActionEntity?
  ) : ArticleContentDto() {
    /**
     * The safe calls let a null media or action reach ReadMore as null. This differs from
     * MediaContentDto, which substitutes placeholders.
     */
    override fun toDomain(): ArticleContent {
      return ArticleContent.ReadMore(
        contentId = id,
        title = title,
        titlePrefix = titlePrefix,
        media = media?.unwrap(),
        action = action?.unwrap()
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class QuoteDto(
    val id: String,
    val text: String,
    val author: String
  ) : ArticleContentDto() {
    override fun toDomain(): ArticleContent {
      return ArticleContent.Quote(
        contentId = id,
        text = text,
        author = author
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class MediaContentDto(
    val id: String,
    val media: List<MediaEntity>
  ) : ArticleContentDto() {
    /**
     * Each element goes through unwrapOrPlaceholder rather than unwrap. map keeps the list's
     * length and order, so three input entities always yield three domain media, and an empty list
     * yields an empty one.
     */
    override fun toDomain(): ArticleContent {
      return ArticleContent.MediaContent(
        contentId = id,
        media = media.map { it.unwrapOrPlaceholder() }
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class CorrectionDto(
    val id: String,
    val title: String,
    val text: String
  ) : ArticleContentDto() {
    override fun toDomain(): ArticleContent {
      return ArticleContent.Correction(
        contentId = id,
        title = title,
        text = text
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class WebViewHtmlDto(
    val id: String,
    val html: String,
    val height: Int,
    val fullWidth: Boolean
  ) : ArticleContentDto() {
    /**
     * height and fullWidth are copied without any range check, so a zero or negative height
     * reaches the domain unchanged.
     */
    override fun toDomain(): ArticleContent {
      return ArticleContent.WebViewHtml(
        contentId = id,
        html = html,
        height = height,
        fullWidth = fullWidth
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class WebViewUrlDto(
    val id: String,
    val url: String,
    val height: Int,
    val fullWidth: Boolean
  ) : ArticleContentDto() {
    /**
     * The mapping is the same as in WebViewHtmlDto, except that it carries a url instead of inline
     * html.
     */
    override fun toDomain(): ArticleContent {
      return ArticleContent.WebViewUrl(
        contentId = id,
        url = url,
        height = height,
        fullWidth = fullWidth
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class TextBoxDto(
    val id: String,
    val title: String,
    val html: String
  ) : ArticleContentDto() {
    override fun toDomain(): ArticleContent {
      return ArticleContent.TextBox(
        contentId = id,
        title = title,
        html = html
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class SeriesDto(
    val id: String,
    val title: String,
    val titlePrefix: String,
    val media: MediaEntity?,
    val action: ActionEntity?
  ) : ArticleContentDto() {
    /**
     * The mapping matches ReadMoreDto field for field and differs only in the domain type it
     * builds.
     */
    override fun toDomain(): ArticleContent {
      return ArticleContent.Series(
        contentId = id,
        title = title,
        titlePrefix = titlePrefix,
        media = media?.unwrap(),
        action = action?.unwrap()
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class ThemeDto(
    val id: String,
    val imageUrl: String?,
    val title: String,
    val action: ActionEntity?
  ) : ArticleContentDto() {
    /**
     * Maps to Theme. A null imageUrl is passed on unchanged.
     */
    override fun toDomain(): ArticleContent {
      return ArticleContent.Theme(
        contentId = id,
        imageUrl = imageUrl,
        title = title,
        action = action?.unwrap()
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class DocumentDto(
    val id: String,
    val title: String,
    val action: ActionEntity?
  ) : ArticleContentDto() {
    /**
     * A null action stays null, so the Document may have no action.
     */
    override fun toDomain(): ArticleContent {
      return ArticleContent.Document(
        contentId = id,
        title = title,
        action = action?.unwrap()
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class TableContentDto(
    val id: String,
    val table: TableEntity
  ) : ArticleContentDto() {
    @JsonClass(generateAdapter = true)
    data class TableEntity(
      val title: String?,
      val rows: List<TableRowEntity>
    )

    @JsonClass(generateAdapter = true)
    data class TableRowEntity(val cells: List<TableCellEntity>)

    /**
     * Both fields are nullable because a JSON cell may omit its text or its style.
     */
    @JsonClass(generateAdapter = true)
    data class TableCellEntity(val text: String?, val style: String?)

    override fun toDomain(): ArticleContent {
      /**
       * Rows and cells keep their input order. A null text becomes an empty string, so every
       * domain cell has text. Only the exact, case-sensitive style "header" maps to HEADER, and
       * any other value or null gives null. For example, cells {text:null, style:"header"} and
       * {text:"5", style:"bold"} become TableCell("", HEADER) and TableCell("5", null).
       */
      val rows = table.rows.map { row ->
        ArticleContent.TableContent.TableRow(
          row.cells.map { cell ->
            ArticleContent.TableContent.TableCell(
              cell.text ?: "",
              when (cell.style) {
                "header" -> ArticleContent.TableContent.TableCellStyle.HEADER
                else -> null
              }
            )
          }
        )
      }

      /**
       * The Table is passed as the second positional argument after the named contentId. Its title
       * is passed through as is, so it may be null.
       */
      return ArticleContent.TableContent(
        contentId = this.id,
        ArticleContent.TableContent.Table(
          title = table.title,
          rows = rows
        )
      )
    }
  }
}
