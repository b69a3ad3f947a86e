package dk.tallazo.tv2regionerne.feature_media.ui.videoPlayer

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage
import unnamed.CastPlaybackViewModel

/**
 * The mediaMetadata, type and hints are ignored, so every request returns the same image, parsed from
 * the current media metadata; there is none while no poster is known.
 */
class CastImageProvider : ImagePicker() {

    @Deprecated("Cast still calls it on older receivers")
    override fun onPickImage(mediaMetadata: MediaMetadata?, type: Int): WebImage? {
        val url = CastPlaybackViewModel.metadataProvider.imageUrl ?: return null
        return WebImage(Uri.parse(url), 0, 0)
    }

    override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
        val url = CastPlaybackViewModel.metadataProvider.imageUrl ?: return null
        return WebImage(Uri.parse(url), 0, 0)
    }
}
