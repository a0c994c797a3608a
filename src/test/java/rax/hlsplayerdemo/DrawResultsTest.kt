/*
 * Drives the SelectionFragment that both the Draw Results and Lucky Four cards open. Its two date
 * fields start on today, and each calendar icon fills one through a DatePickerDialog. Show sends
 * the range to the service and lists the draws under one heading per day, or shows an empty
 * message. A reversed range is refused with a toast, and a date the service rejects comes back as
 * an error whose message is toasted. Each helper idles or settles, so the next assertion sees the
 * finished screen.
 */
package rax.hlsplayerdemo

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rax.hlsplayerdemo.extension.compareDates
import rax.hlsplayerdemo.ui.SelectionFragment

class DrawResultsTest : AppTest() {

    private lateinit var home: AppCompatActivity
    private lateinit var screen: SelectionFragment

    /**
     * Settling lets the screen's first request, for today's range, come back before anything is
     * checked.
     */
    private fun open(card: Int) {
        home = AppRun.launchToHome()
        home.findViewById<View>(card).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen = home.supportFragmentManager.findFragmentById(R.id.container) as SelectionFragment
        AppRun.settle()
    }

    private fun view(id: Int): TextView = screen.requireView().findViewById(id)

    private fun pick(calendar: Int, year: Int, month: Int, day: Int) {
        screen.requireView().findViewById<View>(calendar).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, so the month given here as the screen shows it
        // is lowered by one.
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(start: Triple<Int, Int, Int>, end: Triple<Int, Int, Int>) {
        pick(R.id.calendar, start.first, start.second, start.third)
        pick(R.id.calendar1, end.first, end.second, end.third)
        // txtShow acts as the Show button and sends the dates held in txtDate and txtDate1.
        view(R.id.txtShow).performClick()
        AppRun.settle()
    }

    private fun rows() = AppRun.texts(screen.requireView().findViewById(R.id.layout_draw))

    @Test
    fun drawCardOpensOnTodayAndListsTheRangeGroupedByDate() {
        open(R.id.draw_tv)
        val today = LocalDate.now()
        // The fields show month and day without leading zeros, while the empty message uses
        // LocalDate's ISO form, which pads them.
        assertEquals("${today.year}-${today.monthValue}-${today.dayOfMonth}", view(R.id.txtDate).text.toString())
        assertEquals(view(R.id.txtDate).text.toString(), view(R.id.txtDate1).text.toString())
        assertEquals("No draw result from $today to $today", view(R.id.txtEmpty).text.toString())

        show(Triple(2024, 3, 4), Triple(2024, 3, 5))
        assertEquals("2024-3-4", view(R.id.txtDate).text.toString())
        assertFalse(view(R.id.txtEmpty).isShown)
        // Each day's heading is followed by the time and number of each of its draws.
        assertEquals(listOf("Monday, Mar 4, 2024", "01:00 PM", "4821", "08:30 PM", "1093",
            "Tuesday, Mar 5, 2024", "01:00 PM", "7354"), rows())
    }

    @Test
    fun luckyFourCardListsLuckyFourDraws() {
        open(R.id.lucky_four)
        show(Triple(2024, 3, 4), Triple(2024, 3, 9))
        // Lucky Four numbers come as four digits joined by dashes. The range runs past the last
        // draw, and only days that have draws get a heading.
        assertEquals(listOf("Monday, Mar 4, 2024", "09:00 PM", "8-1-6-3", "Tuesday, Mar 5, 2024", "09:00 PM", "2-7-7-0"), rows())
    }

    @Test
    fun emptyRangeShowsTheMessageAndBadRangesAreRefused() {
        open(R.id.draw_tv)
        show(Triple(2024, 3, 4), Triple(2024, 3, 4))
        // The first range has draws, so this checks that a later empty answer clears the rows and
        // brings the message back.
        show(Triple(2024, 3, 6), Triple(2024, 3, 8))
        assertEquals("No draw result from 2024-03-06 to 2024-03-08", view(R.id.txtEmpty).text.toString())
        assertTrue(view(R.id.txtEmpty).isShown)
        assertEquals(emptyList<String>(), rows())

        show(Triple(2024, 3, 5), Triple(2024, 3, 4))
        assertEquals("End date cannot before start date", ShadowToast.getTextOfLatestToast())

        // A date that the service cannot read comes back as an HTTP error, whose message is toasted.
        view(R.id.txtDate).text = "4 March"
        view(R.id.txtShow).performClick()
        AppRun.settle()
        assertEquals("startDate is missing or not a date", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingBeforeTheDrawsComeBackReturnsHome() {
        open(R.id.draw_tv)
        view(R.id.txtDate).text = "4 March"
        // Back is pressed while the request is still out, so its error answer arrives after the
        // fragment has gone; the toast shows it is still handled.
        view(R.id.txtShow).performClick()
        home.onBackPressed()
        home.supportFragmentManager.executePendingTransactions()
        AppRun.settle()
        assertEquals("startDate is missing or not a date", ShadowToast.getTextOfLatestToast())

        // The second round leaves while the screen's first request for today is pending, and the
        // home card must still be shown once that answer lands.
        home.findViewById<View>(R.id.draw_tv).performClick()
        home.supportFragmentManager.executePendingTransactions()
        home.onBackPressed()
        home.supportFragmentManager.executePendingTransactions()
        AppRun.settle()
        assertTrue(home.findViewById<View>(R.id.draw_tv).isShown)
    }

    @Test
    fun compareDatesAcceptsOrderedOrEqualDatesAndUnreadableOnes() {
        // Padded and unpadded dates compare alike, so equal dates pass. An unreadable or null
        // start is let through, which leaves the service to reject it.
        assertTrue(compareDates("2024-3-4", "2024-3-5"))
        assertTrue(compareDates("2024-3-4", "2024-03-04"))
        assertFalse(compareDates("2024-3-10", "2024-3-9"))
        assertTrue(compareDates("4 March", "2024-3-9"))
        assertTrue(compareDates(null, "2024-3-9"))
    }
}
