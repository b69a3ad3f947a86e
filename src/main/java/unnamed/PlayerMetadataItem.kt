/*
 * Fills the player page's metadata row from one page: bindView looks up each view by id, sets its
 * text and hides it when the page has no data for it. The description flips isExpanded on tap, and
 * the item exposes that flag as observed. Share and series taps pass their actions to
 * ActionHandler.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.ObservableBoolean
import com.bumptech.glide.Glide
import dk.tallazo.tv2regionerne.feature_player_page.R
import dk.tallazo.tv2regionerne.feature_player_page.data.dtos.PlayerPageDto
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action

/**
 * The player page's metadata cell: title, air date, the short description (a tap shows the long
 * one), the share button and the series cell, whose tap hands its action on.
 */
class PlayerMetadataItem(private val page: PlayerPageDto) : ListItem(), ViewBinder {
    /**
     * Starts collapsed; bindView reads it only to choose the description text.
     */
    val isExpanded = ObservableBoolean(false)
    override val observed get() = isExpanded

    val shareAction: Action? = page.shareUrl?.let { Action.Share(it) }

    override fun id() = "metadata"

    override val layoutRes get() = R.layout.player_cell_metadata

    override fun bindView(root: View) {
        ViewCompat.requireViewById<TextView>(root, R.id.player_title).apply {
            text = page.title
            visibleIf(page.title != null)
        }
        ViewCompat.requireViewById<TextView>(root, R.id.player_air_date).apply {
            text = page.airDate
            visibleIf(page.airDate != null)
        }
        ViewCompat.requireViewById<TextView>(root, R.id.player_description).apply {
            // Expanded shows the long text, or the short one when the page has no long text;
            // collapsed shows only the short text.
            text = if (isExpanded.get()) page.longDescription ?: page.shortDescription else page.shortDescription
            visibleIf(page.shortDescription != null || page.longDescription != null)
            // The tap only flips the flag; the text changes when bindView runs again.
            setOnClickListener { isExpanded.set(!isExpanded.get()) }
        }
        ViewCompat.requireViewById<View>(root, R.id.player_share).apply {
            visibleIf(shareAction != null)
            setOnClickListener { shareAction?.let(ActionHandler::handleAction) }
        }
        val series = page.series
        val seriesCell = ViewCompat.requireViewById<View>(root, R.id.player_series)
        seriesCell.visibleIf(series != null)
        if (series != null) {
            ViewCompat.requireViewById<TextView>(root, R.id.player_series_title).text = series.title
            ViewCompat.requireViewById<TextView>(root, R.id.player_series_subtitle).apply {
                text = series.subtitle
                visibleIf(series.subtitle != null)
            }
            val image = ViewCompat.requireViewById<ImageView>(root, R.id.player_series_image)
            // Clearing the image when there is no URL keeps a reused view from showing an earlier
            // image.
            if (series.imageUrl != null) Glide.with(image).load(series.imageUrl).into(image) else Glide.with(image).clear(image)
            // The action is unwrapped before it is handed on; without one the tap does nothing.
            seriesCell.setOnClickListener { series.action?.let { ActionHandler.handleAction(it.unwrap()) } }
        }
    }
}
