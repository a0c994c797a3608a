/*
 * Checks a cold start. App has registered itself and Firebase before any activity exists, and the
 * splash fades its logo in. After three seconds of looper time it opens the home page and
 * finishes, or with no network it shows a connection error that cannot be dismissed and stays
 * where it is.
 */
package rax.hlsplayerdemo

import android.content.Context
import android.net.ConnectivityManager
import android.view.animation.AlphaAnimation
import androidx.appcompat.app.AlertDialog
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rax.hlsplayerdemo.app.App
import rax.hlsplayerdemo.ui.HomePageActivity
import rax.hlsplayerdemo.ui.SplashActivity

class AppStartTest : AppTest() {

    @Test
    fun appStartsFirebaseAndSplashOpensHomeOnline() {
        val context = RuntimeEnvironment.getApplication()
        assertSame(context, App.app)
        assertTrue(FirebaseApp.getApps(context).isNotEmpty())
        // Firebase Messaging queues topic operations in its own preferences before sending them,
        // so the test waits on that queue and not on any network.
        AppRun.waitFor { topicQueue().contains("S!user") }

        val splash = AppRun.launch()
        assertTrue(splash is SplashActivity)
        val logo = splash.findViewById<android.view.View>(R.id.applogo)
        assertTrue(logo.isShown && shadowOf(logo).animations.single() is AlphaAnimation)
        AppRun.idle(3)
        assertEquals(HomePageActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashOfflineShowsConnectionErrorThatStays() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the app's connectivity check sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = AppRun.launch()
        AppRun.idle(3)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertTrue(AppRun.texts(dialog.window!!.decorView).contains("Connection Error"))
        // Nothing was started and the splash is not finishing, so the user is held on the dialog.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    /** Firebase Messaging's queue of topic operations that it has yet to send. */
    private fun topicQueue(): String = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        .getString("topic_operation_queue", "")!!
}
