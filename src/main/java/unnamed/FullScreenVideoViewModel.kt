package unnamed

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * The full-screen player: the playback it shows, which is the inline player's when that one went
 * full screen (its view model is then in Koin), else one of its own, and the poster.
 */
class FullScreenVideoViewModel(val castPlayBackViewModel: CastPlaybackViewModel?) : ViewModel() {
    val posterImageUrl = ObservableField<String>()
}

/**
 * How the full-screen player lays out its controls, by orientation, before and after the video.
 */
enum class LayoutState { PORTRAIT_INITIAL, LANDSCAPE_INITIAL, PORTRAIT_COMPLETED, LANDSCAPE_COMPLETED }
