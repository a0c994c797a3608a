/*
 * Shared Android helpers for an activity: branded alert dialogs, string preference storage,
 * keyboard hiding, input checks, toasts and orientation locking. The dialog builders all follow
 * the same path: tint the title with the hex color in green, add one or two buttons whose clicks
 * may run a caller's Method callback, show the dialog, then look up the platform title divider and
 * tint it too. Preferences are all read and written as strings in the private "ParkingApp" file,
 * so setPreferenceFromNormalLogin and getPrefrence share that store. Nothing here keeps state
 * between calls except the mutable green color.
 */
package rax.hlsplayerdemo.base

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import java.util.regex.Pattern

class Utils {

    /**
     * Parsed with Color.parseColor at each use, so a new value must be a format that method
     * accepts or dialog building throws.
     */
    var green = "#96cc45"

    /**
     * Built on first read; each Utils object holds its own lazily created Utils.
     */
    val utils: Utils by lazy { Utils() }

    /**
     * Any failure is caught and printed, including a null window from the !! or a divider the
     * platform does not provide, so the dialog stays as it is.
     */
    fun brandAlertDialog(dialog: android.app.AlertDialog) {
        try {

            val dividerId =
                dialog.context.resources.getIdentifier(
                    "titleDivider", "id", "android"
                )
            val divider = dialog.window!!.decorView.findViewById<View>(dividerId)
            divider.setBackgroundColor(Color.parseColor(green))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns false when the active network info is null, which happens when there is no default
     * network.
     */
    fun checkNetworkConnection(c: Context): Boolean {
        val connMgr = c
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Two-button dialog that is already showing when returned; the positive button runs method1 if
     * given, and the negative button only closes the dialog.
     */
    fun createSimpleDialog(
        context: Context, title: String, msg: String, btnLabel1: String,
        btnLabel2: String, method1: Method?
    ): Dialog {

        val spannable = SpannableString(title)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(green)),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The Builder is named dialog, but the Dialog returned is alert, which show() creates.
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(spannable)
        dialog.setMessage(msg)
        dialog.setPositiveButton(btnLabel1
        ) { arg0, arg1 -> if (method1 != null) method1.execute() }
        dialog.setNegativeButton(btnLabel2
        ) { arg0, arg1 -> }

        val alert = dialog.show()
        //using below code you can customize your dialog as you wish
        var dividerId: Int
        // The divider id is looked up by its fully qualified name; if no view is found, the safe
        // call below skips the recolor.
        dividerId =
            alert.context.resources.getIdentifier("android:id/titleDivider", null, null)
        var divider = alert.findViewById<View>(dividerId)
        divider?.setBackgroundColor(Color.parseColor(green))
        return alert
    }


    /**
     * Same as the overload above, except that the negative button also runs method2 when it is not
     * null.
     */
    fun createSimpleDialog(
        context: Context, title: String, msg: String, btnLabel1: String,
        btnLabel2: String, method1: Method?, method2: Method?
    ): Dialog {

        val spannable = SpannableString(title)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(green)),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(spannable)
        dialog.setMessage(msg)
        dialog.setPositiveButton(btnLabel1
        ) { arg0, arg1 -> if (method1 != null) method1.execute() }
        dialog.setNegativeButton(btnLabel2
        ) { arg0, arg1 -> if (method2 != null) method2.execute() }

        val alert = dialog.show()
        //using below code you can customize your dialog as you wish
        var dividerId: Int
        dividerId =
            alert.context.resources.getIdentifier("android:id/titleDivider", null, null)
        var divider = alert.findViewById<View>(dividerId)
        divider?.setBackgroundColor(Color.parseColor(green))
        return alert
    }

    /**
     * Single positive-button dialog; method1 runs on click when given.
     */
    fun createSimpleDialog1(
        context: Context, title: String, msg: String, btnLabel1: String, method1: Method?
    ): Dialog {

        val spannable = SpannableString(title)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(green)),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(spannable)
        dialog.setMessage(msg)
        dialog.setPositiveButton(btnLabel1
        ) { arg0, arg1 -> if (method1 != null) method1.execute() }

        val alert = dialog.show()
        //using below code you can customize your dialog as you wish
        var dividerId: Int
        dividerId =
            alert.context.resources.getIdentifier("android:id/titleDivider", null, null)
        var divider = alert.findViewById<View>(dividerId)
        divider?.setBackgroundColor(Color.parseColor(green))
        return alert
    }


    /**
     * Single-button dialog whose one negative button only closes it, with no callback.
     */
    fun createSimpleDialogone(context: Context, title: String, msg: String, btnLabel1: String
    ): Dialog {


        val spannable = SpannableString(title)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(green)),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(spannable)
        dialog.setMessage(msg)
        dialog.setNegativeButton(btnLabel1
        ) { arg0, arg1 -> }

        val alert = dialog.show()
        //using below code you can customize your dialog as you wish
        var dividerId: Int
        dividerId =
            alert.context.resources.getIdentifier("android:id/titleDivider", null, null)
        var divider = alert.findViewById<View>(dividerId)
        divider?.setBackgroundColor(Color.parseColor(green))
        return alert
    }

    /**
     * Confirmation dialog with a fixed title and button labels taken from Constants.
     */
    fun exitDialog(context: Context, msg: String, method: Method?): Dialog {

        val spannable = SpannableString("Achai a Vaga")
        // The end index 12 is the full length of the fixed 12-character title, so changing the
        // title text means changing this number, or setSpan throws when the index passes the end.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor(green)), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(spannable)
        dialog.setMessage(msg)
        dialog.setPositiveButton(Constants.ok
        ) { arg0, arg1 -> if (method != null) method.execute() }
        // Cancel dismisses the dialog explicitly, while OK relies on the builder's default closing
        // after the callback runs.
        dialog.setNegativeButton(Constants.cancel
        ) { arg0, arg1 -> arg0.dismiss() }

        val alert = dialog.show()
        //using below code you can customize your dialog as you wish
        var dividerId: Int
        dividerId =
            alert.context.resources.getIdentifier("android:id/titleDivider", null, null)
        var divider = alert.findViewById<View>(dividerId)
        divider?.setBackgroundColor(Color.parseColor(green))
        return alert
    }

    /**
     * A missing key yields the default "", so callers get an empty string rather than null.
     */
    fun getPrefrence(context: Context, key: String): String {
        val pref = context.getSharedPreferences("ParkingApp", Context.MODE_PRIVATE)
        val value = pref.getString(key, "")
        return value!!
    }

    /**
     * Does nothing when activity is null or no view has focus, because the keyboard is closed
     * through the focused view's window token.
     */
    fun hideSoftKeyboard(activity: Activity?) {
        if (activity != null) {
            try {
                val inputMethodManager = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (activity.currentFocus != null) {
                    val windowToken = activity.currentFocus!!.windowToken
                    if (windowToken != null)
                        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun isEmailValid(email: String): Boolean {
        var isValid = false

        val expression = "^[a-z0-9!#\$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#\$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\$"
        val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email)
        if (matcher.matches()) {
            isValid = true
        }
        return isValid
    }

    fun setLeadingZero(no: Int): String {

        var s = no.toString() + ""
        // Only values below 10 get the prefix, so 12 stays "12".
        if (no < 10) {
            s = "0" + no

        }
        // Characters at or below space are trimmed from both ends; for 7 the result is "07".
        s = s.trim { it <= ' ' }

        return s
    }


    /**
     * Each Bundle entry becomes its own preference write and commit, keyed by the Bundle key. A
     * value that is not a String makes the cast throw and stops the loop.
     */
    fun setPreferenceFromNormalLogin(context: Context, forSharedPref: Bundle) {

        if (forSharedPref.size() > 0) {

            val sIter = forSharedPref.keySet().iterator()
            while (sIter.hasNext()) {
                val pageName = sIter.next()
                setPrefrence(context, pageName, forSharedPref.get(pageName) as String)
            }
        }
    }

    fun setPrefrence(context: Context, key: String, value: String) {
        val pref = context.getSharedPreferences("ParkingApp", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        // commit writes synchronously; its boolean result is ignored.
        editor.commit()
    }


    /**
     * Attaches the listener to this one view only, not to its children.
     */
    fun setupUI(view: View, activity: Activity) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(activity)
                    // Returning false leaves the touch unconsumed, so the view still handles it
                    // normally.
                    return false
                }
            })
        }
    }

    /**
     * Same as showToastShort except for the order of the parameters.
     */
    fun showToastS(text: String, context: Context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showToastShort(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Keeps the current landscape or portrait orientation but lets the sensor flip it 180 degrees
     * within that orientation.
     */
    fun sreenLock(activity: Activity) {
        val currentOrientation = activity.resources.configuration.orientation
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }


    /**
     * Click callback used by the dialog builders; execute runs when the matching button is
     * pressed.
     */
    interface Method {
        fun execute()
    }
    //used to write message in console.
    fun write(message: String) {
        println(message)
    }
}
