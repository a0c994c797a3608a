/*
 * Initializes Firebase at process start, exposes the instance statically, and subscribes to the
 * messaging topic "user".
 */
package rax.hlsplayerdemo.app

import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

class App : MultiDexApplication() {

    companion object {
        lateinit var application: App
        /**
         * Throws until onCreate assigns application, so callers need onCreate to have run first.
         */
        val app get() = application
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(applicationContext)
        application = this

        FirebaseMessaging.getInstance().subscribeToTopic("user").addOnCompleteListener { }
    }
}
