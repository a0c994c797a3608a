/*
 * Checks what KotlinBaseActivity gives every screen, and each test starts from the home page. It
 * covers the progress dialog with its RotateLoading spinner, bringtoFront, and showDialog, which
 * shows a dialog fragment with its arguments.
 */
package rax.hlsplayerdemo

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.RotateAnimation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rax.hlsplayerdemo.base.KotlinBaseActivity
import rax.hlsplayerdemo.base.KotlinBaseDialogFragment
import rax.hlsplayerdemo.base.RotateLoading
import rax.hlsplayerdemo.ui.HomeFragment
import rax.hlsplayerdemo.ui.contact.ContactFragment

class BaseScreenTest : AppTest() {

    @Test
    fun progressDialogSpinsUntilHidden() {
        val home = AppRun.launchToHome() as KotlinBaseActivity
        home.showDialog()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val spinner = dialog.findViewById<RotateLoading>(R.id.progress)
        assertTrue(spinner.isShown && shadowOf(spinner).animations.single() is RotateAnimation)
        home.hideDialog()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bringToFrontPopsBackToAPlacedScreenOrAddsIt() {
        val home = AppRun.launchToHome() as KotlinBaseActivity
        val manager = home.supportFragmentManager
        // Contact us puts ContactFragment above HomeFragment, and idling runs that pending commit.
        home.findViewById<View>(R.id.contact_us).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A HomeFragment is found by its tag, so the stack is popped back to it instead of adding
        // one. Only the home page's own entry remains.
        home.bringtoFront(HomeFragment::class)
        assertTrue(manager.findFragmentById(R.id.container) is HomeFragment)
        assertEquals(1, manager.backStackEntryCount)
        // ContactFragment was popped above, so nothing has its tag. It is added anew and becomes
        // the second back stack entry.
        home.bringtoFront(ContactFragment::class)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ContactFragment::class.java.simpleName, manager.getBackStackEntryAt(1).name)
    }

    @Test
    fun dialogFragmentIsShownUnderItsClassNameWithItsArguments() {
        val home = AppRun.launchToHome() as KotlinBaseActivity
        @Suppress("UNCHECKED_CAST")
        val clazz = KotlinBaseDialogFragment::class.java as Class<KotlinBaseDialogFragment<Unit>>
        val shown = home.showDialog(clazz, Bundle().apply { putString("DrawType", "4") }) as KotlinBaseDialogFragment<*>
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found under its class's simple name, which is the tag showDialog gives it.
        assertSame(shown, home.supportFragmentManager.findFragmentByTag("KotlinBaseDialogFragment"))
        assertTrue(shown.dialog!!.isShowing)
        assertEquals("4", shown.requireArguments().getString("DrawType"))
    }
}
