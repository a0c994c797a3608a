/*
 * Hosts the app's fragments in R.id.container and handles the toolbar's live TV, refresh and home
 * buttons. On creation it adds HomeFragment and then starts two background requests. Their
 * responses are saved to preferences under encoded PrefKey names. It also subscribes to a push
 * topic. The shared index tells the button handler which screen is current, read as 1 home, 2 live
 * TV and 3 selection. Fragments call toggleToolbar to hide or show the toolbar.
 */
package rax.hlsplayerdemo.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.google.firebase.messaging.FirebaseMessaging

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.app.getPref
import rax.hlsplayerdemo.base.KotlinBaseActivity
import rax.hlsplayerdemo.extension.gone
import rax.hlsplayerdemo.extension.toast
import rax.hlsplayerdemo.extension.visible
import rax.hlsplayerdemo.listeners.Api_Hitter
import rax.hlsplayerdemo.networkModel.Contact
import rax.hlsplayerdemo.networkModel.Stream
import rax.hlsplayerdemo.preference.PrefKey

class HomePageActivity : KotlinBaseActivity(R.id.container),
    View.OnClickListener {
    companion object {
        /**
         * Shared by all instances. It starts at 0, which matches no refresh branch, so refresh
         * does nothing until a fragment sets it.
         */
        var index = 0
    }

    var container: FrameLayout? = null

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rtv -> {
                // When live TV is already showing, the button only toasts instead of navigating
                // again.
                if (index == 2) toast("Live Tv")
                else navigateToFragment(JwLiveTvFragment::class)
            }
            R.id.refresh -> {
                // Home is rebuilt by navigating to it, while the other screens are refreshed by
                // the class simple name, the same form used as the tag in addFragment.
                when (index) {
                    1 -> navigateToFragment(HomeFragment::class)
                    2 -> refreshFragment(JwLiveTvFragment::class.java.simpleName)
                    3 -> refreshFragment(SelectionFragment::class.java.simpleName)
                }
            }
            R.id.home -> {
                if (index == 1) toast("Home Page")
                else navigateToFragment(HomeFragment::class)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        container = findViewById(R.id.container)
        findViewById<ImageView>(R.id.rtv).setOnClickListener(this)
        findViewById<ImageView>(R.id.refresh).setOnClickListener(this)
        findViewById<ImageView>(R.id.home).setOnClickListener(this)
        addFragment(HomeFragment::class.java, tag = HomeFragment::class.java.simpleName)
        // Retrofit's enqueue returns at once, so these preferences may still hold old values or
        // none while the first fragment is already showing.
        fetchStreamUrl()
        subscribeToNotification()
        fetchContactText()
    }

    private fun fetchContactText() {
        Api_Hitter.ApiInterface().getContactText("getAllContact").enqueue(object : Callback<Contact> {
            override fun onResponse(call: Call<Contact>, response: Response<Contact>) {
                getPref().apply {
                    // A null body, an empty data list or a null description all fall back to
                    // "Updating Soon".
                    val data =response.body();val contactText=data?.data?.getOrNull(0)?.description?: "Updating Soon"
                    // Both key and value pass through encode, so readers must use the encoded key
                    // to find the entry.
                    mEditor.putString(
                        encode(PrefKey.contactText),
                        encode(contactText)
                    )
                    // commit writes synchronously, so the value is on disk before the callback
                    // returns.
                    mEditor.commit()
                }
            }
            // Failures are ignored, which leaves any previously stored contact text in place.
            override fun onFailure(call: Call<Contact>, t: Throwable) {
            }
        })
    }

 private fun fetchStreamUrl() {
        Api_Hitter.ApiInterface().getStreamUrl("getAllStream").enqueue(object : Callback<Stream> {
            override fun onResponse(call: Call<Stream>, response: Response<Stream>) {
                getPref().apply {
                    // Fallback stream used when the server returns none
                    val data =response.body();val streamUrl=data?.data?.getOrNull(0)?.streamUrl?:"http://203.0.113.10:1935/live/OBSsource/playlist.m3u8"
                    mEditor.putString(
                        encode(PrefKey.streamUrl),
                        encode(streamUrl)
                    )
                    mEditor.commit()
                }
            }
            override fun onFailure(call: Call<Stream>, t: Throwable) {
            }
        })
    }

    private fun subscribeToNotification() {
        // The completion listener is empty, so the subscription result is not checked.
        FirebaseMessaging.getInstance().subscribeToTopic("versionUpdate")
            .addOnCompleteListener { }
    }

    /**
     * true hides the toolbar and false shows it.
     */
    override fun toggleToolbar(isHide: Boolean) {
        findViewById<Toolbar>(R.id.home_toolbar)
            .apply {
                if (isHide) gone() else visible()
            }
    }
}
