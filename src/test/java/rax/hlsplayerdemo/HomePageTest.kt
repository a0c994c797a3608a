/*
 * Checks HomePageActivity from the home page outward. On arrival it stores the service's stream
 * URL and contact text in the encoded preferences and subscribes to a topic. Each card opens its
 * screen, with the toolbar on every screen but Live TV, and back returns home. Offline, every card
 * but Contact Us toasts and stays put. The toolbar buttons refresh and switch screens, and Contact
 * Us shows the stored text or a fallback. The click and back helpers idle the main looper, so the
 * fragment commit has run before any assertion.
 */
package rax.hlsplayerdemo

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rax.hlsplayerdemo.app.getPref
import rax.hlsplayerdemo.preference.PrefKey
import rax.hlsplayerdemo.ui.HomeFragment
import rax.hlsplayerdemo.ui.JwLiveTvFragment
import rax.hlsplayerdemo.ui.SelectionFragment
import rax.hlsplayerdemo.ui.contact.ContactFragment

class HomePageTest : AppTest() {

    private lateinit var home: AppCompatActivity

    private fun top(): Fragment = home.supportFragmentManager.findFragmentById(R.id.container)!!

    private fun click(id: Int) {
        home.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun back() {
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toolbarShown() = home.findViewById<View>(R.id.home_toolbar).isShown

    /**
     * Reads a value as SharedPreferenceUtils stores it: it looks up the encoded key and decodes
     * what is there, giving null when the key is absent.
     */
    private fun stored(key: String): String? = getPref().let { pref ->
        pref.mSharedPreferences.getString(pref.encode(key), null)?.let { pref.decode(it) }
    }

    @Test
    fun homePageStoresTheServiceAnswersEncodedAndSubscribes() {
        home = AppRun.launchToHome()
        // The two answers arrive on their own, so the test waits for both before checking.
        AppRun.waitFor { stored(PrefKey.streamUrl) != null && stored(PrefKey.contactText) != null }
        assertTrue(top() is HomeFragment)
        assertEquals("http://127.0.0.1:1935/live/demo/playlist.m3u8", stored(PrefKey.streamUrl))
        assertEquals("Call us on 555-0100 or write to contact@example.com", stored(PrefKey.contactText))
        // The contact text does not appear in plain form anywhere among the stored entries, so it
        // is kept only encoded.
        assertFalse(getPref().mSharedPreferences.all.toString().contains("555-0100"))
        // As in AppStartTest, the subscription is awaited in Firebase Messaging's queue of pending
        // topic operations.
        AppRun.waitFor {
            home.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "")!!.contains("S!versionUpdate")
        }
    }

    @Test
    fun cardsOpenTheirScreensWithTheToolbarAndBackReturnsHome() {
        home = AppRun.launchToHome()
        assertEquals(listOf("Draw Results", "Lucky Four Results", "Live TV", "Contact Us"), AppRun.texts(top().requireView()))
        assertFalse(toolbarShown())
        // Each row pairs a card with the fragment class it must put on top, the DrawType argument
        // it passes and whether the toolbar shows. Destructuring reads the first four elements of
        // each list.
        for ((card, screen, drawType, toolbar) in listOf(
            listOf(R.id.draw_tv, SelectionFragment::class.java, "0", true),
            listOf(R.id.lucky_four, SelectionFragment::class.java, "4", true),
            listOf(R.id.live_tv, JwLiveTvFragment::class.java, null, false),
            listOf(R.id.contact_us, ContactFragment::class.java, null, true))) {
            click(card as Int)
            assertEquals(screen, top().javaClass)
            assertEquals(drawType, top().arguments?.getString("DrawType"))
            assertEquals(toolbar, toolbarShown())
            // SelectionFragment asks the service for draws when it opens, and settling lets that
            // answer land before the screen is left.
            if (top() is SelectionFragment) AppRun.settle()
            back()
            assertTrue(top() is HomeFragment)
            assertFalse(toolbarShown())
        }
        // Back from the home page, with nothing above it, finishes the activity.
        back()
        assertTrue(home.isFinishing)
    }

    @Test
    fun offlineTheCardsToastButContactOpens() {
        home = AppRun.launchToHome()
        val connectivity = home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is cut after the home page is up, so the cards must check it when clicked.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        for (card in listOf(R.id.draw_tv, R.id.lucky_four, R.id.live_tv)) {
            click(card)
            assertEquals("enable internet", ShadowToast.getTextOfLatestToast())
            assertTrue(top() is HomeFragment)
        }
        // Exactly one toast per offline card, and Contact Us opens without the network.
        assertEquals(3, ShadowToast.shownToastCount())
        click(R.id.contact_us)
        assertTrue(top() is ContactFragment)
    }

    @Test
    fun toolbarButtonsRefreshAndSwitchScreens() {
        home = AppRun.launchToHome()
        click(R.id.draw_tv)
        AppRun.settle()
        // The view is kept so the test can see whether refresh built a new one.
        val shownView = top().requireView()
        click(R.id.refresh)
        // A different view means refresh rebuilt the screen and did not just redraw it.
        assertNotSame(shownView, top().requireView())
        AppRun.settle()
        click(R.id.rtv)
        assertTrue(top() is JwLiveTvFragment)
        back()
        assertTrue(top() is SelectionFragment)
        AppRun.settle()
        click(R.id.home)
        assertTrue(top() is HomeFragment)
        click(R.id.contact_us)
        // Home works from Contact Us too, not only from the draw screen.
        click(R.id.home)
        assertTrue(top() is HomeFragment)
    }

    @Test
    fun contactShowsTheStoredTextOrUpdatingSoon() {
        home = AppRun.launchToHome()
        AppRun.waitFor { stored(PrefKey.contactText) != null }
        click(R.id.contact_us)
        assertEquals("Call us on 555-0100 or write to contact@example.com",
            home.findViewById<TextView>(R.id.contact_text).text.toString())
        back()
        // Clearing every preference removes the stored contact text, so the screen falls back to
        // its default message.
        getPref().mEditor.clear().commit()
        click(R.id.contact_us)
        assertEquals("Updating Soon", home.findViewById<TextView>(R.id.contact_text).text.toString())
    }
}
