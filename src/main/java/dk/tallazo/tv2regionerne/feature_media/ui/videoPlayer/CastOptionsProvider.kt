package dk.tallazo.tv2regionerne.feature_media.ui.videoPlayer

import android.content.Context
import android.os.IBinder
import com.google.android.gms.internal.cast.h
import unnamed.gq
import unnamed.hq
import unnamed.k12
import unnamed.un2
import unnamed.wx1

class CastOptionsProvider : k12 {
    /**
     * No additional session providers are supplied; null is returned rather than an empty list.
     */
    override fun getAdditionalSessionProviders(context: Context?): MutableList<un2>? {
        return null
    }

    override fun getCastOptions(context: Context): hq {
        // Default actions with a 10 second skip step; drawable and string resources are resolved by name.
        val notificationOptions = wx1(
                wx1.W,
                wx1.X,
                10000L,
                null,
                wx1.a.a("smallIconDrawableResId"),
                wx1.a.a("stopLiveStreamDrawableResId"),
                wx1.a.a("pauseDrawableResId"),
                wx1.a.a("playDrawableResId"),
                wx1.a.a("skipNextDrawableResId"),
                wx1.a.a("skipPrevDrawableResId"),
                wx1.a.a("forwardDrawableResId"),
                wx1.a.a("forward10DrawableResId"),
                wx1.a.a("forward30DrawableResId"),
                wx1.a.a("rewindDrawableResId"),
                wx1.a.a("rewind10DrawableResId"),
                wx1.a.a("rewind30DrawableResId"),
                wx1.a.a("disconnectDrawableResId"),
                wx1.a.a("notificationImageSizeDimenResId"),
                wx1.a.a("castingToDeviceStringResId"),
                wx1.a.a("stopLiveStreamStringResId"),
                wx1.a.a("pauseStringResId"),
                wx1.a.a("playStringResId"),
                wx1.a.a("skipNextStringResId"),
                wx1.a.a("skipPrevStringResId"),
                wx1.a.a("forwardStringResId"),
                wx1.a.a("forward10StringResId"),
                wx1.a.a("forward30StringResId"),
                wx1.a.a("rewindStringResId"),
                wx1.a.a("rewind10StringResId"),
                wx1.a.a("rewind30StringResId"),
                wx1.a.a("disconnectStringResId"),
                null
        )
        // The receiver is given as a class-name string, not a class reference. Image requests go
        // to the binder of a new CastImageProvider, which reads the current CastPlaybackViewModel
        // metadata on each request.
        val mediaOptions = gq(
                "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                null,
                CastImageProvider().binder as IBinder,
                notificationOptions,
                false,
                false
        )

        // A new options object is built on every call; nothing is cached between calls.
        val builder = hq.a()
        builder.a_4 = "CC1AD845"
        builder.c = true
        builder.f = h(mediaOptions)
        return builder.a()
    }
}
