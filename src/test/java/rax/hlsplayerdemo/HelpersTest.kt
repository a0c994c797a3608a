/*
 * Checks the small helpers: Utils for stored preferences, email checks and zero padding, and the
 * extensions that repeat work on a handler and copy input streams.
 */
package rax.hlsplayerdemo

import android.os.Bundle
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rax.hlsplayerdemo.base.Utils
import rax.hlsplayerdemo.extension.toByteArray
import rax.hlsplayerdemo.extension.workerRepeatRH
import rax.hlsplayerdemo.extension.writeToFile

class HelpersTest : AppTest() {

    @Test
    fun utilsKeepPreferencesAndValidate() {
        val context = RuntimeEnvironment.getApplication()
        val utils = Utils()
        utils.setPreferenceFromNormalLogin(context, Bundle().apply { putString("Name", "Asha") })
        assertEquals("Asha", utils.getPrefrence(context, "Name"))
        // A key that was never stored reads back as an empty string, not null.
        assertEquals("", utils.getPrefrence(context, "username"))
        // Mixed case is accepted, but a domain with no dot is not.
        assertTrue(utils.isEmailValid("Asha.R@Example.com"))
        assertFalse(utils.isEmailValid("asha@example"))
        assertEquals("07", utils.setLeadingZero(7))
        assertEquals("12", utils.setLeadingZero(12))
    }

    @Test
    fun extensionsRepeatWorkAndCopyStreams() {
        var runs = 0
        val handler = workerRepeatRH(1000) { runs++ }
        // 3500 ms at one run per 1000 ms gives three runs, at 1, 2 and 3 seconds. A run at once
        // would make four, so the first run waits a full period.
        shadowOf(handler.looper).idleFor(Duration.ofMillis(3500))
        assertEquals(3, runs)
        // The handler keeps reposting the work, so its callbacks are removed to stop it.
        handler.removeCallbacksAndMessages(null)

        // The bytes cycle through every byte value, so any byte that is dropped or changed shows
        // up.
        val bytes = ByteArray(10_000) { it.toByte() }
        assertArrayEquals(bytes, bytes.inputStream().toByteArray())
        val file = File.createTempFile("copy", ".bin").apply { deleteOnExit() }
        bytes.inputStream().writeToFile(file)
        assertArrayEquals(bytes, file.readBytes())
    }
}
