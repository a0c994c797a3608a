/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification built with
 * Notify: the title and body come from the message's data payload, the header uses the app's
 * drawable icon, the alert plays a bundled raw sound, and tapping the notification opens
 * SplashActivity.
 */
package rax.hlsplayerdemo.messenging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.karn.notify.Notify

import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.ui.SplashActivity

class UpdateNotification : FirebaseMessagingService() {
    var builder: Notification.Builder? = null
    var nManager:NotificationManager? = null
    var defaultSoundUri: Uri? =  null



    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Notify
            .with(this)
            .content {
                // If the data payload lacks "title" or "body", the notification shows an empty
                // string rather than null.
                this.title = remoteMessage.data["title"] ?: ""
                this.text = remoteMessage.data["body"] ?: ""
            }
            .header {
                this.icon = R.drawable.sursangeet
            }
            .alerting(getString(R.string.app_name)) {
                // This builds an android.resource URI from the package name and the numeric raw
                // resource id, so the sound is read from the APK.
                val uri = Uri.parse("android.resource://" + application.packageName + "/" + R.raw.beyond_doubt)
                sound = uri
            }
            .meta{
                // Request code 121 with FLAG_UPDATE_CURRENT reuses any matching existing
                // PendingIntent and replaces its extras.
                this.clickIntent = PendingIntent.getActivity(applicationContext, 121, Intent(applicationContext,
                    SplashActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            }
            .show()

    }
}
