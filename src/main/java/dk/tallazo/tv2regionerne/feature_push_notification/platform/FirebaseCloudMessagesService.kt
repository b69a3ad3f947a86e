/*
 * Receives push messages, turns them into system notifications and registers the channels those
 * notifications post to. onCreate builds the channels on Android O and later; onMessageReceived
 * parses the data map through the injected NotificationHandler, picks a channel by message kind
 * and urgency, packs title and body into a PendingIntent for the main activity, and posts the
 * notification under a clock-derived id. onNewToken only hands new registration tokens to the same
 * handler. The handler and the activity class are both looked up lazily from Koin.
 */
package dk.tallazo.tv2regionerne.feature_push_notification.platform

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dk.tallazo.tv2regionerne.feature_push_notification.R
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatform
import timber.log.Timber
import unnamed.NotificationHandler
import unnamed.PushNotificationMessage
import unnamed.SdkSupport
import unnamed.ThemeColors

internal class FirebaseCloudMessagesService : FirebaseMessagingService() {
    /**
     * Resolved from Koin on first use rather than at construction, so the lookup happens only when
     * a message or token arrives.
     */
    private val notificationHandler by lazy { KoinPlatform.getKoin().get<NotificationHandler>() }
    private val notificationIcon = R.drawable.ic_tv2nyhederne_notification
    /**
     * The activity class comes from a Koin string bound under MAIN_ACTIVITY_CLASS_NAME; a name
     * that matches no class makes Class.forName throw on the first message.
     */
    private val mainActivityClass: Class<*> by lazy {
        Class.forName(KoinPlatform.getKoin().get<String>(named("MAIN_ACTIVITY_CLASS_NAME")))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.i("new FCM message: ${remoteMessage.data}")

        // A data map the handler cannot parse yields null, and the message is dropped without any
        // notification.
        val payload = notificationHandler.parse(remoteMessage.data) ?: return
        Timber.d("push notification message after parsing: $payload")

        // Keeps only the low 32 bits of the millisecond clock. The same value serves as the
        // PendingIntent request code and the notification id, so messages with different ids get
        // separate intents and separate notifications.
        val id = System.currentTimeMillis().toInt()

        // FLAG_IMMUTABLE exists from API 23, and Android 12 requires every PendingIntent to state
        // its mutability; older versions get only FLAG_UPDATE_CURRENT.
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        val notification = when (payload) {
            is PushNotificationMessage.Default -> {
                val pendingIntent = Intent(this, mainActivityClass)
                    .apply {
                        putExtra("notification_id", id)
                        putExtra("notification_title", payload.title)
                        putExtra("notification_body", payload.body)
                    }
                    .let {
                        PendingIntent.getActivity(this, id, it, pendingIntentFlags)
                    }

                // Urgent messages go to the channel with sound; others go to the silent channel,
                // whose sound and vibration onCreate turns off.
                val channelId = if (payload.isUrgent) {
                    NotificationChannelType.DEFAULT.channelId
                } else {
                    NotificationChannelType.DEFAULT_SILENT.channelId
                }

                NotificationCompat.Builder(this, channelId).apply {
                    setContentTitle(payload.title)
                    setContentText(payload.body)
                    setSmallIcon(notificationIcon)
                    setColor(
                        if (ThemeColors.isDarkTheme()) {
                            ThemeColors.fallbackDarkColor()
                        } else {
                            ThemeColors.fallbackLightColor()
                        }
                    )
                    setContentIntent(pendingIntent)
                    setAutoCancel(true)
                    // On Android O and later the channel decides the sound, so this builder sound
                    // matters only on older versions.
                    if (payload.isUrgent) {
                        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    }
                }.build()
            }

            is PushNotificationMessage.BreakingNews -> {
                // The image download starts before the intent is built so that it runs while the
                // rest is prepared; with no imageUrl there is no future and no large icon.
                val imageFuture = payload.imageUrl?.let { imageUrl ->
                    Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                }

                val pendingIntent = Intent(this, mainActivityClass)
                    .apply {
                        // Breaking news also carries its action, which the default branch does not
                        // send.
                        putExtra("action", payload.action)
                        putExtra("notification_id", id)
                        putExtra("notification_title", payload.title)
                        putExtra("notification_body", payload.body)
                    }
                    .let {
                        PendingIntent.getActivity(this, id, it, pendingIntentFlags)
                    }

                val channelId = if (payload.isUrgent) {
                    NotificationChannelType.BREAKING_NEWS.channelId
                } else {
                    NotificationChannelType.BREAKING_NEWS_SILENT.channelId
                }

                NotificationCompat.Builder(this, channelId).apply {
                    setContentTitle(payload.title)
                    setContentText(payload.body)
                    setSmallIcon(notificationIcon)
                    setColor(
                        if (ThemeColors.isDarkTheme()) {
                            ThemeColors.fallbackDarkColor()
                        } else {
                            ThemeColors.fallbackLightColor()
                        }
                    )
                    // High priority affects only versions before O, where channel importance does
                    // not apply.
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setContentIntent(pendingIntent)
                    setAutoCancel(true)
                    // get() blocks the thread handling this message until Glide finishes. Any
                    // failure, such as a bad URL or an interruption, is only logged, and the
                    // notification is still shown without the image.
                    try {
                        imageFuture?.let { setLargeIcon(it.get()) }
                    } catch (exception: Throwable) {
                        Timber.e(exception, "#URL#${payload.imageUrl ?: "imageUrl is null"}#URL#")
                    }
                    if (payload.isUrgent) {
                        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    }
                }.build()
            }
        }

        with(NotificationManagerCompat.from(this)) {
            // A null tag keys the notification by id alone, so a later notification with the same
            // id replaces it.
            notify(null, id, notification)
        }
    }

    override fun onNewToken(newToken: String) {
        Timber.d("New firebase token received: $newToken")
        // Every new token goes straight to the handler; nothing is stored here.
        notificationHandler.updateToken(newToken)
    }

    override fun onCreate() {
        super.onCreate()
        // Channels exist only from Android O on, so earlier versions skip this whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels = NotificationChannelType.values()
                .filter { notificationChannelType ->
                    when (notificationChannelType.minSdkVersion) {
                        null ->
                            true
                        AppType.MinSdkVersion.SUPPORT_BASE ->
                            SdkSupport.supportsBase()
                        AppType.MinSdkVersion.SUPPORT_ADVANCED ->
                            SdkSupport.supportsAdvanced()
                    }
                }
                .map { type ->
                    NotificationChannel(type.channelId, type.channelName, type.importance).apply {
                        // Silent types lose vibration and sound, which is what lets the non-urgent
                        // messages above arrive quietly.
                        if (type.silent) {
                            this.enableVibration(false)
                            this.setSound(null, null)
                        }
                    }
                }

            with(NotificationManagerCompat.from(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.createNotificationChannels(channels)
                }
            }
        }
    }
}
