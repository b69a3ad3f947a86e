package dk.tallazo.tv2regionerne.feature_media.ui.videoPlayer

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    /**
     * No additional session providers are supplied; null is returned rather than an empty list.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }

    override fun getCastOptions(context: Context): CastOptions {
        // Default actions with a 10 second skip step; drawable and string resources are the defaults.
        val notificationOptions = NotificationOptions.Builder()
                .setSkipStepMs(NotificationOptions.SKIP_STEP_TEN_SECONDS_IN_MS)
                .build()
        // The receiver is given as a class-name string, not a class reference. Image requests go
        // to a new CastImageProvider, which reads the current CastPlaybackViewModel metadata on
        // each request.
        val mediaOptions = CastMediaOptions.Builder()
                .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                .setImagePicker(CastImageProvider())
                .setNotificationOptions(notificationOptions)
                .setMediaSessionEnabled(false)
                .build()

        // A new options object is built on every call; nothing is cached between calls.
        val builder = CastOptions.Builder()
        builder.setReceiverApplicationId("CC1AD845")
        builder.setStopReceiverApplicationWhenEndingSession(true)
        builder.setCastMediaOptions(mediaOptions)
        return builder.build()
    }
}
