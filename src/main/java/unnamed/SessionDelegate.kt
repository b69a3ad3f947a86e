package unnamed

import android.support.v4.media.session.MediaSessionCompat
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The media session of a player screen, from its creation until destroy: the session that the
 * cast session's volume is handed to while casting.
 */
class SessionDelegate(private val activity: ComponentActivity) : LifecycleEventObserver {
    private var session: MediaSessionCompat? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) return
        val created = MediaSessionCompat(activity, activity.javaClass.simpleName)
        created.isActive = true
        session = created
        CastPlaybackViewModel.mediaSession = created
    }

    fun destroy() {
        if (CastPlaybackViewModel.mediaSession === session) CastPlaybackViewModel.mediaSession = null
        session?.release()
        session = null
    }
}

interface SessionDelegateOwner {
    val sessionDelegate: SessionDelegate
}
