/*
 * Shows a full-screen splash whose logo GIF fades in, then decides what to do when the animation
 * ends. With a connection it opens HomePageActivity and finishes; without one it shows a dialog
 * that cannot be cancelled.
 */
package rax.hlsplayerdemo.ui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import pl.droidsonroids.gif.GifImageView
import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.base.KotlinBaseActivity
import rax.hlsplayerdemo.extension.isInternet

class SplashActivity : KotlinBaseActivity(), Animation.AnimationListener {
    private var fadein: Animation? = null
    private var applogo: GifImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState)
        this.getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_splash)
        applogo = findViewById(R.id.applogo);
        fadein = AnimationUtils.loadAnimation(getApplicationContext(),
            R.anim.fade_in);
        fadein!!.setAnimationListener(this);
        // The listener set above makes onAnimationEnd the single place where the next step is
        // chosen.
        applogo!!.setAnimation(fadein);
    }

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        if (!isInternet()) {

            // The dialog has no buttons and cannot be cancelled, so without a connection the app
            // stays on this screen. The connection check is not repeated.
            val builder = AlertDialog.Builder(this)
            //set title for alert dialog
            builder.setTitle("Connection Error")
            builder.setCancelable(false)

            //set message for alert dialog
            builder.setMessage("Please Check Your Internet Connection")
            val dialog: AlertDialog = builder.create()
            val window: Window? = dialog.getWindow()
            window!!.setDimAmount(0.7f)
            dialog.show()

        } else {
            openActivity(HomePageActivity::class)
            // finish removes the splash from the back stack, so Back from the home page does not
            // return here.
            finish()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
