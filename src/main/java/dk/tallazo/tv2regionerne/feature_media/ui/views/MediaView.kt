package dk.tallazo.tv2regionerne.feature_media.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.Observable
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import unnamed.BaseImageView
import unnamed.CastPlaybackViewModel
import unnamed.visibleIf

/**
 * Shows a media item: its image, and over it its video, played by the view model's playback
 * once the playback has a player for this view.
 */
class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val imageView = BaseImageView(context, null, 0).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    val playerView = PlayerView(context).apply {
        useController = false
        // Transparent until the first frame, so the image shows through.
        setShutterBackgroundColor(Color.TRANSPARENT)
    }

    private val providerCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = bindPlayer()
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        playerView.visibleIf(false)
    }

    var viewModel: MediaViewModel? = null
        set(value) {
            if (field === value) return
            field?.playback?.playerViewProvider?.removeOnPropertyChangedCallback(providerCallback)
            field = value
            val imageUrl = value?.imageUrl
            if (imageUrl != null) {
                Glide.with(this).load(imageUrl).into(imageView)
            } else {
                Glide.with(this).clear(imageView)
            }
            // The playback hands out its player when its media is set, which may come later.
            value?.playback?.playerViewProvider?.addOnPropertyChangedCallback(providerCallback)
            bindPlayer()
        }

    private fun bindPlayer() {
        val provider = viewModel?.playback?.playerViewProvider?.get()
        playerView.player = provider?.invoke(playerView)
        playerView.visibleIf(playerView.player != null)
    }

    /**
     * The image of a media item and, for a video, the playback that plays it.
     */
    class MediaViewModel(@JvmField val imageUrl: String?, @JvmField val playback: CastPlaybackViewModel?)
}
