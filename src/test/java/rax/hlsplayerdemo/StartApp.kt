package rax.hlsplayerdemo

import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the web service stand-in and the app from its launcher, and
 * prints each screen it reaches. Not a test; run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val splash = AppRun.launch() as AppCompatActivity
        println("web service stand-in at ${AppRun.webService.url}")
        println(AppRun.screen(splash))
        AppRun.idle(3)
        val home = AppRun.next(splash) as AppCompatActivity
        AppRun.waitFor { home.supportFragmentManager.fragments.isNotEmpty() }
        AppRun.idle(1)
        println(AppRun.screen(home))
    }
}
