package dk.tallazo.tv2regionerne.feature_media.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.databinding.Observable
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import dk.tallazo.tv2regionerne.R
import unnamed.BaseImageView
import unnamed.CastPlaybackViewModel
import unnamed.visibleIf

/**
 * Shows a media item: its image, and over it its video, played by the view model's playback
 * once the playback has a player for this view, with a button that takes the video full screen.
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

    val fullScreenButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_fullscreen)
        background = null
    }

    private val providerCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = bindPlayer()
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(fullScreenButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        playerView.visibleIf(false)
        fullScreenButton.visibleIf(false)
    }

    var viewModel: MediaViewModel? = null
        set(value) {
            if (field === value) return
            field?.playback?.playerViewProvider?.removeOnPropertyChangedCallback(providerCallback)
            field?.playback?.playAction?.removeOnPropertyChangedCallback(providerCallback)
            field = value
            val imageUrl = value?.imageUrl
            if (imageUrl != null) {
                Glide.with(this).load(imageUrl).into(imageView)
            } else {
                Glide.with(this).clear(imageView)
            }
            // The playback hands out its player when its media is set, which may come later.
            value?.playback?.playerViewProvider?.addOnPropertyChangedCallback(providerCallback)
            // Full screen sets playAction when it hands the video back, having taken its surface.
            value?.playback?.playAction?.addOnPropertyChangedCallback(providerCallback)
            fullScreenButton.setOnClickListener(value?.playback?.onFullscreenClick)
            bindPlayer()
        }

    private fun bindPlayer() {
        val provider = viewModel?.playback?.playerViewProvider?.get()
        val player = provider?.invoke(playerView)
        // Bound anew even when it is the same player, so that it draws into this view again.
        playerView.player = null
        playerView.player = player
        playerView.visibleIf(player != null)
        fullScreenButton.visibleIf(player != null)
    }

    /**
     * The image of a media item and, for a video, the playback that plays it.
     */
    class MediaViewModel(@JvmField val imageUrl: String?, @JvmField val playback: CastPlaybackViewModel?)
}
