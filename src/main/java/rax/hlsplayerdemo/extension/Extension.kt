/*
 * Top-level helpers for Android screens: permission request and check, date comparison, delayed
 * and repeating work on a Handler, exception-swallowing execution, view visibility, connectivity,
 * activity launching and toasts. isInternet and toast read App.application, so that object must be
 * set before either is called.
 */
package rax.hlsplayerdemo.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import rax.hlsplayerdemo.app.App

/**
 * The request code is always 0, so the permission result reaches the activity's result callback
 * with code 0.
 */
fun askForPermissions(activity: Activity, array: Array<String>) {
    ActivityCompat.requestPermissions(activity, array, 0)
}



/**
 * Returns true when d1 is on or before d2 and false when d1 is later; unparseable or null input
 * also yields true.
 */
fun compareDates(d1: String?, d2: String?): Boolean {
    var b = true
    try {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val strDate1 = sdf.parse(d1)
        val strDate2 = sdf.parse(d2)
        println("Date1" + sdf.format(strDate1))
        println("Date2" + sdf.format(strDate2))
        println()
        // Since the pattern has no time part, two strings for the same day parse to equal Dates
        // and take the equality branch.
        if (strDate1!!.after(strDate2)) {
            println("Date1 is after Date2")
            b = false
        }
        if (strDate1.before(strDate2)) {
            println("Date1 is before Date2")
            b = true
        }
        if (strDate1 == strDate2) {
            println("Date1 is equal Date2")
            b = true
        }
        println()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return b
}


/**
 * Handler() binds to the calling thread's Looper; the returned handler lets the caller cancel the
 * pending body.
 */
fun Context.delay(delay: Long, body: () -> Unit): Handler {
    val handler = Handler()
    handler.postDelayed({
        body.invoke()
    }, delay)
    return handler
}


/**
 * Only Exception is caught; an Error still propagates.
 */
inline fun executeSafe(body: () -> Unit) {
    try {
        body.invoke()
    } catch (e: Exception) {
        Log.e("exception", e.localizedMessage ?: e.toString())
    }
}


fun View.gone() {
    visibility = View.GONE
}


fun isInternet(): Boolean {
    val connectivityManager = App.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // A null activeNetworkInfo, meaning no active network, yields false.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
}

/**
 * Stops at the first denied permission; an empty array yields true.
 */
fun Context.isPermissionsGranted(permissions: Array<String>): Boolean {
    permissions.forEach {
        if (ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED)
            return false
    }
    return true
}


inline fun <reified T> Context.openActivity() {
    startActivity(Intent(this, T::class.java))
}

/**
 * The extra is always put as a String under the given key.
 */
inline fun <reified T> Context.openActivity(key: String, extra: String) {
    val intent = Intent(this, T::class.java)
    intent.putExtra(key, extra)
    startActivity(intent)
}


fun toast(text: String) = Toast.makeText(App.application, text, Toast.LENGTH_LONG).show()


fun View.visible() {
    visibility = View.VISIBLE
}


/**
 * The runnable reposts itself after each run, so body first runs after one delay and then repeats
 * every delay until the returned handler's callbacks are removed.
 */
fun Any.workerRepeatRH(delay: Long, body: () -> Unit): Handler {
    val handler = Handler()
    val runnable = object : Runnable {
        override fun run() {
            body.invoke()
            handler.postDelayed(this, delay)
        }
    }
    handler.postDelayed(runnable, delay)

    return handler
}
