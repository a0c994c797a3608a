package rax.hlsplayerdemo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rax.hlsplayerdemo.listeners.Api_Hitter
import webservice.WebService

/**
 * Starts the app the way Android does, against the web service stand-in in stubs/, and reads what
 * it shows. Robolectric has already made App from the manifest and run its onCreate.
 */
object AppRun {
    val webService: WebService by lazy {
        WebService(File("stubs/webservice/data.json")).start()
            .also { System.setProperty("hlsplayerdemo.server", it.url) }
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    fun launch(): Activity {
        webService
        val context = RuntimeEnvironment.getApplication()
        return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    /** Starts the activity that the given one asked for. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    /** The controller of the activity started last, which turns the device and such. */
    lateinit var controller: ActivityController<Activity>

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        return controller.setup().get()
    }

    /** Launches the app and lets the splash run to its end. */
    fun launchToHome(): AppCompatActivity {
        val splash = launch()
        idle(3)
        return next(splash) as AppCompatActivity
    }

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper while the web service answers, until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Lets every call to the web service come back and the screen take its answer in. */
    fun settle() {
        val calls = (Api_Hitter.retrofit!!.callFactory() as OkHttpClient).dispatcher()
        waitFor { calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The texts of the views that are shown, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity, the fragment on top and the visible texts. */
    fun screen(activity: AppCompatActivity): String {
        val fragment = activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }
        return "${activity.javaClass.simpleName} / ${fragment?.javaClass?.simpleName}\n" +
            texts(activity.window.decorView).joinToString("\n") { "  $it" }
    }
}

/**
 * Each test is a new start of the app, as in a new process: Firebase's static instances, which
 * outlive Robolectric's Application, are dropped after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun endProcess() {
        FirebaseApp.clearInstancesForTest()
        Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference")
            .apply { isAccessible = true }.set(null, null)
    }
}
