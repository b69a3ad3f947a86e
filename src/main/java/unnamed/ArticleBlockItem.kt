/*
 * Turns article blocks into list items and draws the generic block view. The constructor maps each
 * ArticleContent kind onto up to four values, title, text, image URL and action, leaving the rest
 * null; bindView then shows each view only when its value exists and makes the root clickable only
 * when there is an action. articleItemsOf chooses which blocks become this item and which get
 * their own items.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.feature_article.domain.entities.ArticleContent
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media

/**
 * An article block of a kind that has no view of its own: its title, image and text (plain or
 * HTML), each hidden when the block has none; a tap hands the block's action on, where it has one.
 */
class ArticleBlockItem(content: ArticleContent) : ContentItem(), ViewBinder {
    /**
     * Set once in the constructor and never changed; null means the block has none.
     */
    val title: String?
    val text: CharSequence?
    val imageUrl: String?
    val action: Action?

    init {
        // Locals let each kind fill only what it has, then each val is assigned exactly once
        // below.
        var title: String? = null
        var text: CharSequence? = null
        var imageUrl: String? = null
        var action: Action? = null
        when (content) {
            is ArticleContent.PlainText -> text = content.text
            is ArticleContent.HtmlText -> text = html(content.html)
            is ArticleContent.ReadMore -> {
                // Prefix and title are joined by one space: "Read" and "Storm" give "Read Storm";
                // an empty prefix leaves a leading space.
                title = "${content.titlePrefix} ${content.title}"
                // Only an Image gives a URL; Placeholder or null gives none, and the image view is
                // hidden.
                imageUrl = imageUrl(content.media)
                action = content.action
            }
            is ArticleContent.Quote -> {
                text = content.text
                // The quote's author fills the title slot, above the quote's text.
                title = content.author
            }
            is ArticleContent.MediaContent -> imageUrl = content.media.firstNotNullOfOrNull { imageUrl(it) }
            is ArticleContent.Correction -> {
                title = content.title
                text = content.text
            }
            is ArticleContent.WebViewHtml -> text = html(content.html)
            is ArticleContent.TextBox -> {
                title = content.title
                text = html(content.html)
            }
            is ArticleContent.Series -> {
                title = "${content.titlePrefix} ${content.title}"
                imageUrl = imageUrl(content.media)
                action = content.action
            }
            is ArticleContent.Theme -> {
                title = content.title
                imageUrl = content.imageUrl
                action = content.action
            }
            is ArticleContent.Document -> {
                title = content.title
                action = content.action
            }
            // These kinds fill nothing, so an item built from one shows no views and is not
            // clickable.
            ArticleContent.Empty, is ArticleContent.WebViewUrl, is ArticleContent.TableContent -> Unit
        }
        this.title = title
        this.text = text
        this.imageUrl = imageUrl
        this.action = action
    }

    override fun getSize() = 0

    override fun getLayoutId() = R.layout.article_block

    /**
     * Looks up each view by id each time it binds, and fails if the layout lacks one of them.
     */
    override fun bindView(root: View) {
        ViewCompat.requireViewById<TextView>(root, R.id.block_title).apply {
            text = title
            visibleIf(title != null)
        }
        ViewCompat.requireViewById<ImageView>(root, R.id.block_image).apply {
            visibleIf(imageUrl != null)
            // Loads only when a URL exists; a hidden image view is not cleared.
            if (imageUrl != null) Glide.with(this).load(imageUrl).into(this)
        }
        ViewCompat.requireViewById<TextView>(root, R.id.block_text).apply {
            text = this@ArticleBlockItem.text
            visibleIf(this@ArticleBlockItem.text != null)
        }
        // A local copy so that the click lambda holds a value that is known to be non-null.
        val action = action
        // The listener is removed and the root made unclickable when there is no action, so a
        // reused view does not keep an earlier block's action.
        if (action != null) root.setOnClickListener { ActionHandler.handleAction(action) } else root.setOnClickListener(null)
        root.isClickable = action != null
    }

    private companion object {
        /**
         * Compact mode puts one line break between block elements.
         */
        fun html(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)

        fun imageUrl(media: Media?): String? = (media as? Media.Image)?.imageUrl
    }
}

/**
 * The article page's items for its blocks, top to bottom: a web embed and a table's rows have
 * views of their own, an unknown block has none, and every other block is a plain block.
 */
fun articleItemsOf(blocks: List<ArticleContent>): List<ContentItem> = blocks.flatMap { block ->
    when (block) {
        // Blocks become items in order: PlainText, a table whose view model gives three rows, and
        // Empty yield 1 + 3 + 0 = 4 items.
        ArticleContent.Empty -> emptyList()
        is ArticleContent.WebViewUrl -> listOf(ArticleContentViewModel(block))
        is ArticleContent.TableContent -> TableViewModel(block).rows
        else -> listOf(ArticleBlockItem(block))
    }
}
