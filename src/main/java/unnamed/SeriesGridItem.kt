/*
 * Binds one series grid item to a cell view. The image loads with Glide when the media is an
 * image; otherwise, any earlier request on that view is cleared. The title is set, and a tap
 * passes the item's action, if present, to ActionHandler.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody

/**
 * A series in the series list's grid: its image and title; a tap hands its action to ActionHandler.
 */
class SeriesGridItem(val item: ModuleBody.VerticalMediaGrid.VerticalMediaGridItem) : ItemViewModel, ViewBinder {
    override fun bindView(root: View) {
        val image = ViewCompat.requireViewById<ImageView>(root, R.id.series_image)
        val media = item.media
        // Clearing keeps a reused cell from showing a previous series's image.
        if (media is Media.Image) Glide.with(image).load(media.imageUrl).into(image) else Glide.with(image).clear(image)
        ViewCompat.requireViewById<TextView>(root, R.id.series_title).text = item.title
        root.setOnClickListener { item.action?.let(ActionHandler::handleAction) }
    }
}
