/*
 * Delivers two push messages straight to UpdateNotification, one with title and body data and one
 * with no data, then reads back what the notification manager holds. The first uses the message's
 * data, the app's icon, a channel with a raw resource sound and a tap intent that opens the
 * splash. The empty message still posts a notification, with empty title and text.
 */
package rax.hlsplayerdemo

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rax.hlsplayerdemo.messenging.UpdateNotification
import rax.hlsplayerdemo.ui.SplashActivity

class NotificationTest : AppTest() {

    @Test
    fun pushMessageBecomesANotificationThatOpensTheSplash() {
        val service = Robolectric.buildService(UpdateNotification::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("title", "New version").addData("body", "Update now").build())
        // A message with no data must still give a notification, which is why two are expected.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").build())

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Takes the two notifications posted above, the full one first.
        val (shown, blank) = shadowOf(manager).allNotifications
        assertEquals("New version", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Update now", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(R.drawable.sursangeet, shown.smallIcon.resId)
        // The custom sound is checked on the notification's channel, not on the notification
        // itself.
        val channel = manager.getNotificationChannel(shown.channelId)
        assertEquals("android.resource://rax.hlsplayerdemo/${R.raw.beyond_doubt}", channel.sound.toString())
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        assertEquals("", blank.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("", blank.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
