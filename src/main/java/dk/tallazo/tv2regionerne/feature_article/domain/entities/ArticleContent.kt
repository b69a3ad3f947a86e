/*
 * Defines the domain model of an article block as a closed set of cases, so a when over an
 * ArticleContent can cover every case without an else. Each case except Empty carries a contentId
 * string along with its own payload. The types nested under TableContent describe a table as rows
 * of cells.
 */
package dk.tallazo.tv2regionerne.feature_article.domain.entities

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media

/**
 * One block of an article page.
 */
sealed class ArticleContent {
    /**
     * Empty holds no data and, being an object, is a single shared instance.
     */
    object Empty : ArticleContent()

    data class PlainText(val contentId: String, val text: String) : ArticleContent()

    data class HtmlText(val contentId: String, val html: String) : ArticleContent()

    data class ReadMore(
        val contentId: String,
        val title: String,
        val titlePrefix: String,
        val media: Media?,
        val action: Action?
    ) : ArticleContent()

    data class Quote(val contentId: String, val text: String, val author: String) : ArticleContent()

    data class MediaContent(val contentId: String, val media: List<Media>) : ArticleContent()

    data class Correction(val contentId: String, val title: String, val text: String) : ArticleContent()

    data class WebViewHtml(val contentId: String, val html: String, val height: Int, val fullWidth: Boolean) : ArticleContent()

    data class WebViewUrl(val contentId: String, val url: String, val height: Int, val fullWidth: Boolean) : ArticleContent()

    data class TextBox(val contentId: String, val title: String, val html: String) : ArticleContent()

    data class Series(
        val contentId: String,
        val title: String,
        val titlePrefix: String,
        val media: Media?,
        val action: Action?
    ) : ArticleContent()

    data class Theme(val contentId: String, val imageUrl: String?, val title: String, val action: Action?) : ArticleContent()

    data class Document(val contentId: String, val title: String, val action: Action?) : ArticleContent()

    /**
     * The table's title is optional, and rows and their cells keep the order of the lists they are
     * built from.
     */
    data class TableContent(val contentId: String, val table: Table) : ArticleContent() {
        data class Table(val title: String?, val rows: List<TableRow>)

        data class TableRow(val cells: List<TableCell>)

        // A cell's style is optional; HEADER is the only value TableCellStyle has.
        data class TableCell(val text: String, val style: TableCellStyle?)

        enum class TableCellStyle {
            HEADER
        }
    }
}
