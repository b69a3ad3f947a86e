/*
 * Robolectric tests of the FCM messaging service, driven as the platform drives it: created, then
 * given messages built from data pairs, and new tokens. They check the channels registered on
 * creation, and the channel, priority, large icon and action that each message's data leads to.
 * They also check that data which does not parse posts nothing, that a tap intent reopens
 * MainActivity and reports once, and that a token is posted. setUp starts the server and installs
 * a tracker that records every analytics event into events, which the tests read back. Main
 * screens opened from taps are recorded so tearDown can destroy those still alive.
 */
package dk.tallazo.tv2regionerne.feature_push_notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository.AnalyticsEvent
import dk.tallazo.tv2regionerne.feature_push_notification.platform.FirebaseCloudMessagesService
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.ui.MainActivity
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AnalyticsTracker

/**
 * The push service as FCM runs it: created, then handed messages built from their data, and new
 * tokens.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val server = ContentServer()
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time and setUp's
     * tracker fills it.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val controllers = mutableListOf<ActivityController<MainActivity>>()
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        loadKoinModules(module {
            single<AnalyticsTracker> { object : AnalyticsTracker {
                override fun track(event: AnalyticsEvent) { events += event }

                override fun track(value: String) = Unit
            } }
        })
    }

    @After
    fun tearDown() {
        // Only screens not yet destroyed are taken down.
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // Idles 20 ms of looper time per round, so timed main-thread work also moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun service() = Robolectric.buildService(FirebaseCloudMessagesService::class.java).create().get()

    /**
     * Builds a message whose data holds exactly the given string pairs.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage(bundleOf(*data))

    private fun notifications() = shadowOf(manager).allNotifications

    /** Opens MainActivity with the notification's tap intent. */
    private fun open(notification: Notification): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
            .setup().also { controllers += it }

    @Test
    fun creatingTheServiceRegistersTheFourChannels() {
        service()
        // Maps each channel id to its name and importance. 3 is
        // NotificationManager.IMPORTANCE_DEFAULT and 4 is IMPORTANCE_HIGH.
        val channels = shadowOf(manager).notificationChannels.map { it as NotificationChannel }.associateBy { it.id }
        assertEquals(
            mapOf(
                "default_channel" to ("Notifikationer" to 3),
                "default_channel_silent" to ("Notifikationer uden lyd" to 3),
                "breaking_news_channel" to ("Breaking news" to 4),
                "breaking_news_channel_silent" to ("Breaking news uden lyd" to 4)
            ),
            channels.mapValues { (_, channel) -> channel.name.toString() to channel.importance }
        )
        // Both silent channels have no sound and no vibration, while the plain default channel
        // keeps a sound.
        for (id in listOf("default_channel_silent", "breaking_news_channel_silent")) {
            assertNull(channels.getValue(id).sound)
            assertFalse(channels.getValue(id).shouldVibrate())
        }
        assertTrue(channels.getValue("default_channel").sound != null)
    }

    @Test
    fun aDefaultMessagePostsOnTheSilentDefaultChannelAndItsTapOpensMainActivityOnce() {
        // The message has no type and no isUrgent, so it goes to the silent default channel.
        service().onMessageReceived(message("title" to "Nyt", "body" to "Der er nyt"))
        val notification = notifications().single()
        assertEquals("default_channel_silent", notification.channelId)
        assertEquals("Nyt", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Der er nyt", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification is set to auto-cancel, so a tap dismisses it.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The intent carries the id the notification was posted under, and looking that id up with
        // a null tag returns the same notification.
        assertEquals(shadowOf(manager).getNotification(null, intent.getIntExtra("notification_id", -1)), notification)

        val controller = open(notification)
        waitFor { events.contains(AnalyticsEvent.NotificationOpened("Nyt", "Der er nyt")) }
        // Recreating the screen replays the same intent, and the count below shows the open is
        // reported only once.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.count { it is AnalyticsEvent.NotificationOpened })
    }

    @Test
    fun aBreakingNewsPostsWithHighPriorityItsImageAndItsActionWhichTheTapHandsOn() {
        val service = service()
        val article = """{"type":"article","url":"articles/1"}"""
        var done = false
        // FCM hands messages over on a worker thread, where Glide may wait for the image.
        thread {
            service.onMessageReceived(message(
                "type" to "breakingNews", "title" to "Breaking", "body" to "Nu", "isUrgent" to "true",
                "imageUrl" to server.url() + "images/breaking.png", "action" to article
            ))
            done = true
        }
        waitFor { done }
        val notification = notifications().single()
        assertEquals("breaking_news_channel", notification.channelId)
        // isUrgent true gives high priority and the channel with sound. The later message has no
        // isUrgent and lands on the silent one.
        assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority)
        assertTrue("/images/breaking.png" in server.requested)
        // The large icon is the image served at imageUrl, 32 px wide.
        assertEquals(32, (notification.getLargeIcon().loadDrawable(context) as BitmapDrawable).bitmap.width)
        // The action JSON is parsed into Action.Article and travels in the intent as a
        // serializable extra.
        assertEquals(Action.Article("articles/1"), shadowOf(notification.contentIntent).savedIntent.getSerializableExtra("action"))
        open(notification)
        waitFor { AnalyticsEvent.NotificationArticleOpened in events }

        // A document action, whose effect shows today, reaches ActionHandler the same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        service.onMessageReceived(message(
            "type" to "breakingNews", "title" to "Dokument", "action" to """{"type":"document","url":"https://example.com/d.pdf"}"""
        ))
        val document = notifications().single { it.extras.getString(Notification.EXTRA_TITLE) == "Dokument" }
        assertEquals("breaking_news_channel_silent", document.channelId)
        val activity = open(document).get()
        // The document's URL is opened by an intent started from the main screen.
        assertEquals("https://example.com/d.pdf", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun messageDataThatDoesNotParsePostsNothing() {
        val service = service()
        // No title.
        service.onMessageReceived(message("body" to "Ingen titel"))
        // The action is not valid JSON.
        service.onMessageReceived(message("type" to "breakingNews", "title" to "Breaking", "action" to "{"))
        // A breakingNews message with no action at all.
        service.onMessageReceived(message("type" to "breakingNews", "title" to "Breaking"))
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aNewTokenIsPostedToTheServer() {
        service().onNewToken("token-1")
        // The token is posted on another thread, so the test waits for the server to receive it.
        waitFor { server.posts.isNotEmpty() }
        val post = server.posts.single()
        assertEquals("/push/token", post.path)
        // The body carries the token and the platform, with buildType "release".
        assertEquals("""{"fcmToken":"token-1","platform":"android","buildType":"release"}""", post.body)
    }
}
