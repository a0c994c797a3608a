/*
 * Stand-in for the io.karn:notify library, which no reachable registry serves. It has only the
 * members that UpdateNotification calls, and builds and posts a real notification through the
 * platform: a channel named by the alerting key carries the sound.
 */
package io.karn.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

class Notify private constructor(private val context: Context) {

    class Content {
        var title: CharSequence? = null
        var text: CharSequence? = null
    }

    class Header {
        @DrawableRes
        var icon: Int = android.R.drawable.ic_dialog_info
    }

    class Alerts(val channelKey: String) {
        var sound: Uri? = null
    }

    class Meta {
        var clickIntent: PendingIntent? = null
    }

    private val content = Content()
    private val header = Header()
    private var alerts = Alerts(context.packageName)
    private val meta = Meta()

    fun content(init: Content.() -> Unit) = apply { content.init() }

    fun header(init: Header.() -> Unit) = apply { header.init() }

    fun alerting(key: String, init: Alerts.() -> Unit) = apply { alerts = Alerts(key).apply(init) }

    fun meta(init: Meta.() -> Unit) = apply { meta.init() }

    /**
     * Posts the notification; each call posts a new one.
     */
    fun show() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(alerts.channelKey, alerts.channelKey, NotificationManager.IMPORTANCE_DEFAULT).apply {
                    setSound(alerts.sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                })
        }
        val notification = NotificationCompat.Builder(context, alerts.channelKey)
            .setSmallIcon(header.icon)
            .setContentTitle(content.title)
            .setContentText(content.text)
            .setSound(alerts.sound)
            .setContentIntent(meta.clickIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(++lastId, notification)
    }

    companion object {
        private var lastId = 0

        fun with(context: Context) = Notify(context)
    }
}
