package dk.tallazo.tv2regionerne.feature_media.ui.videoPlayer

import android.net.Uri
import com.google.android.gms.cast.c
import unnamed.CastImage
import unnamed.CastPlaybackViewModel
import unnamed.IntTripleParcel
import unnamed.MediaItemProvider

/**
 * The session, index and hints are ignored, so every request returns the same image, parsed from
 * the current media metadata.
 */
class CastImageProvider : MediaItemProvider() {

    override fun getMediaItemAt(session: c?, index: Int): CastImage? {
        val uri = Uri.parse(CastPlaybackViewModel.mediaMetadata.images)
        return CastImage(uri, 0, 0)
    }

    override fun getMediaItem(session: c?, hints: IntTripleParcel): CastImage? {
        val uri = Uri.parse(CastPlaybackViewModel.mediaMetadata.images)
        return CastImage(uri, 0, 0)
    }
}
