/*
 * Shows a live stream inside a WebView by loading a web player page that receives the stream
 * address from shared preferences, or a fixed fallback address when none is stored. When the view
 * is created, the fragment shows the toolbar, hides a progress bar, starts a clock label that
 * ticks every second, sets the description text, and then sets up and loads the WebView. The
 * clock's Handler is stored in timerHandler so that onDestroyView can cancel it.
 * onConfigurationChanged makes the WebView fill its parent again, and onResume records index 2 on
 * HomePageActivity.
 */
package rax.hlsplayerdemo.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.app.pref
import rax.hlsplayerdemo.base.KotlinBaseFragment
import rax.hlsplayerdemo.extension.toast
import rax.hlsplayerdemo.preference.PrefKey
import rax.hlsplayerdemo.widget.ScrollViewText

class JwLiveTvFragment :
    KotlinBaseFragment(R.layout.fragment_jw_live) {

    /**
     * Holds the Handler that drives the clock set up in setTime, so onDestroyView can remove its
     * pending ticks; it is null until setTime runs, or when no context was available.
     */
    var timerHandler: Handler? = null
    var lastOrientation = 0

    @SuppressLint("StaticFieldLeak")
    private inner class GetDescriptionApi : AsyncTask<Void?, Void?, String?>() {
        override fun doInBackground(vararg voids: Void?): String? {
            try {
                val obj =
                    URL("https://music.example/admin/update_data.php")
                val con: HttpURLConnection = obj.openConnection() as HttpURLConnection
                con.setRequestProperty("USER-AGENT", "Mozilla/5.0")
                con.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5")
                con.setDoOutput(true)
                con.getInputStream()
            } catch (e: Exception) {
                // Any network or I/O failure is printed and dropped, so the caller gets null
                // either way.
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Starts a loop on a local Handler: after 30000 ms it runs GetDescriptionApi, then schedules
     * itself again for another 30000 ms.
     */
    private fun getDescriptionUpdated() {
        val handler = Handler()
        val runnable: Runnable = object : Runnable {
            override fun run() {
                try {
                    // A new task object is made on each tick because an AsyncTask instance can be
                    // executed only once.
                    val myTask = GetDescriptionApi()
                    myTask.execute()
                } catch (e: Exception) {
                    Log.e("exception", e.localizedMessage)
                }
                handler.postDelayed(this, 30000)
            }
        }
        handler.postDelayed(runnable, 30000)
    }

    private fun setPlayerWebView() {
        val webSettings = requireView().findViewById<WebView>(R.id.playerWebView).settings
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCachePath(context?.cacheDir.toString())
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setDatabaseEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setPluginState(WebSettings.PluginState.ON)
        webSettings.builtInZoomControls = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        requireView().findViewById<WebView>(R.id.playerWebView).webChromeClient =
            object : WebChromeClient() {
                // Shows the page's JavaScript alert text in a native dialog and confirms the
                // result at once, so the script goes on without waiting for the user; returning
                // true tells the WebView the alert was handled.
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    Log.d("fhfd", message)
                    val builder: AlertDialog.Builder = AlertDialog.Builder(view.context)
                    builder.setMessage(message).setCancelable(true).show()
                    result.confirm()
                    return true
                }
            }

        // Keeps the hosting window's screen on while the stream plays.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Every page request from this WebView sends this desktop browser identity instead of the
        // default WebView one.
        webSettings.userAgentString =
            "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-GB; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2 (.NET CLR 3.5.30729)"
        requireView().findViewById<WebView>(R.id.playerWebView).scrollBarStyle =
            WebView.SCROLLBARS_OUTSIDE_OVERLAY
        // The stored stream URL is kept encoded; fall back to the built-in stream when none is set
        requireView().findViewById<WebView>(R.id.playerWebView).loadUrl(
            "http://player.example/jwplayer/sursangeet.php?video=${
                pref.mSharedPreferences.getString(
                    pref.encode(PrefKey.streamUrl),
                    "default"
                ).let {
                    if (it == "default")
                        "http://203.0.113.10:1935/sursangeet/OBSsource/playlist.m3u8"
                    else pref.decode(it!!)
                }
            }"
        )
    }

    private fun setTime(view: View) {
        val timeText = view.findViewById<TextView>(R.id.timeTextab)
        // The clock Handler is only made when a context exists; if it is null, no tick is ever
        // posted and timerHandler stays null.
        val clockHandler: Handler? = context?.let { Handler() }
        val tickClock: Runnable = object : Runnable {
            override fun run() {
                val c = GregorianCalendar(TimeZone.getTimeZone("Asia/Kuwait"))
                // HOUR runs from 0 to 11, so 0 is shown as 12: at 00:05:09 in that zone the label
                // reads "12:05:09 AM", and at 13:07:03 it reads "01:07:03 PM".
                val hours = c[Calendar.HOUR].let { if (it == 0) 12 else it }
                val minutes = c[Calendar.MINUTE]
                val seconds = c[Calendar.SECOND]
                val am =
                    c[Calendar.AM_PM] == Calendar.AM

                val time = hours.toString().padStart(2, '0') + ":" +
                    minutes.toString().padStart(2, '0') + ":" +
                    seconds.toString().padStart(2, '0')
                timeText.text = if (am) "$time AM" else "$time PM"
                // Each tick schedules the next one, one second later, until onDestroyView removes
                // the callbacks.
                clockHandler?.postDelayed(this, 1000)
            }
        }
        timerHandler = clockHandler
        clockHandler?.postDelayed(tickClock, 1000)
    }

    private fun setUpDescription(view: View) {
        setTime(view)
        showDescription("Sursangeet")

    }

    public fun showDescription(description: String?) {
            // Uses requireView, so this must only be called while the fragment's view exists.
            requireView().findViewById<ScrollViewText>(R.id.descriptionText)?.text = description
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // New LayoutParams carry no RelativeLayout rules, so any alignment set in the layout is
        // dropped and the WebView fills its parent in both dimensions.
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        requireView().findViewById<WebView>(R.id.playerWebView)?.layoutParams = params
        requireView().findViewById<WebView>(R.id.playerWebView).settings.loadWithOverviewMode =
            false

        requireView().findViewById<WebView>(R.id.playerWebView).settings.useWideViewPort = false
    }

    override fun onDestroyView() {
        // A null token removes every pending clock tick, so the runnable stops writing to a
        // TextView whose view has been destroyed.
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        HomePageActivity.index = 2
        toast("Resuming PlayBack")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        baselistener.toggleToolbar(true)
        requireView().findViewById<ProgressBar>(R.id.test).visibility = View.GONE


        // Both calls use requireView, which works here because the view has already been created.
        setUpDescription(view)
        setPlayerWebView()
    }
}
