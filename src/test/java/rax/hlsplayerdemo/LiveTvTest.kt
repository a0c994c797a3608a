/*
 * Opens Live TV from the home page. It checks that the player page loads with the stored stream
 * URL as its video parameter and that a clock ticks each second. Turning to landscape must keep
 * the same WebView and stretch it to full height, and with no stored URL a fixed fallback stream
 * plays.
 */
package rax.hlsplayerdemo

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rax.hlsplayerdemo.app.getPref
import rax.hlsplayerdemo.preference.PrefKey

class LiveTvTest : AppTest() {

    @Test
    fun liveTvPlaysTheStoredStreamOrTheFallbackAndTicks() {
        val home = AppRun.launchToHome()
        val pref = getPref()
        // The stream URL arrives after the home page opens, so the test waits until its encoded
        // key exists.
        AppRun.waitFor { pref.mSharedPreferences.contains(pref.encode(PrefKey.streamUrl)) }
        home.findViewById<View>(R.id.live_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val player = home.findViewById<WebView>(R.id.playerWebView)
        assertEquals("http://player.example/jwplayer/sursangeet.php?video=http://127.0.0.1:1935/live/demo/playlist.m3u8",
            shadowOf(player).lastLoadedUrl)
        assertEquals("Sursangeet", home.findViewById<TextView>(R.id.descriptionText).text.toString())
        assertEquals("Resuming PlayBack", ShadowToast.getTextOfLatestToast())

        val clock = home.findViewById<TextView>(R.id.timeTextab)
        AppRun.idle(1)
        val first = clock.text.toString()
        assertTrue(first.matches(Regex("\\d\\d:\\d\\d:\\d\\d [AP]M")))
        Thread.sleep(1000) // the clock reads the wall clock, which Robolectric's looper does not move
        AppRun.idle(1)
        assertNotEquals(first, clock.text.toString())

        // The same WebView is found after the change, so the activity handles the configuration
        // itself and is not recreated.
        RuntimeEnvironment.setQualifiers("+land")
        AppRun.controller.configurationChange(Configuration(home.resources.configuration))
        assertSame(player, AppRun.controller.get().findViewById(R.id.playerWebView))
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.layoutParams.height)

        // Leaving and clearing the preferences before reopening means the screen finds no stored
        // URL.
        home.onBackPressed()
        pref.mEditor.clear().commit()
        home.findViewById<View>(R.id.live_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://player.example/jwplayer/sursangeet.php?video=http://203.0.113.10:1935/sursangeet/OBSsource/playlist.m3u8",
            shadowOf(home.findViewById<WebView>(R.id.playerWebView)).lastLoadedUrl)
    }
}
