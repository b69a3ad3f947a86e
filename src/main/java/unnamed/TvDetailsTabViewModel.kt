/*
 * Renders the tabs of a TV details page. Each `TvDetailsTabViewModel` wraps its videos in
 * `TvVideoItem`s once. Its `bindView` fills the tab's list with an adapter that binds each item to
 * tv_video_item under variable 6. `TvVideoItem.bindView` fills one video's row, and
 * `Layouts.TV_DETAILS_TAB` binds the tabs themselves to tv_details_tab.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * One tab of a TV details page, a page of its ViewPager2: the tab's videos in a list.
 */
class TvDetailsTabViewModel(val tab: TvDetailsPage.Tab) : ItemViewModel, ViewBinder {
    /**
     * The items are built once per tab model, so every bind shows the same item objects.
     */
    val items = tab.videos.map { TvVideoItem(it) }

    override fun bindView(root: View) {
        val list = ViewCompat.requireViewById<RecyclerView>(root, R.id.tab_videos)
        // Each `bindView` makes a new adapter and replaces the list's previous one.
        val adapter = BindingRecyclerViewAdapter<TvVideoItem>()
        adapter.setItemBinding(ItemBinding.of(6, R.layout.tv_video_item))
        adapter.setItems(items)
        list.adapter = adapter
    }
}

/**
 * A video of a tab: image, title, subtitle and duration; a tap hands its action to ActionHandler.
 */
class TvVideoItem(val video: TvVideo) : ItemViewModel, ViewBinder {
    override fun bindView(root: View) {
        val image = ViewCompat.requireViewById<ImageView>(root, R.id.video_image)
        val media = video.media
        // Only image media loads. Other media clear the view, so a recycled row never keeps the
        // previous video's picture.
        if (media is Media.Image) Glide.with(image).load(media.imageUrl).into(image) else Glide.with(image).clear(image)
        ViewCompat.requireViewById<TextView>(root, R.id.video_title).text = video.title
        ViewCompat.requireViewById<TextView>(root, R.id.video_subtitle).apply {
            text = video.subtitle
            visibleIf(video.subtitle != null)
        }
        ViewCompat.requireViewById<TextView>(root, R.id.video_duration).apply {
            text = when (val duration = video.duration) {
                is Duration.Time -> "%d:%02d".format(duration.seconds / 60, duration.seconds % 60)
                Duration.Live -> AppResources.string(R.string.live_tag)
                null -> null
            }
            // With no duration the field is hidden.
            visibleIf(video.duration != null)
        }
        // A tap on a video without an action does nothing.
        root.setOnClickListener { video.action?.let(ActionHandler::handleAction) }
    }
}

/**
 * The layouts of the TV details page's items.
 */
object Layouts {
    @JvmField
    val TV_DETAILS_TAB = OnItemBind<TvDetailsTabViewModel> { itemBinding, _, _ -> itemBinding.set(6, R.layout.tv_details_tab) }
}
