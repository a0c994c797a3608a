/*
 * Home screen with four cards: draw, lucky four, live TV and contact. A single click handler
 * routes each card through baselistener.navigateToFragment. The draw, lucky-four and live TV cards
 * navigate only when isInternet() is true and otherwise show a toast; contact always opens. On
 * resume the screen marks itself as current through HomePageActivity.index and calls
 * toggleToolbar(true), which in HomePageActivity hides the toolbar.
 */
package rax.hlsplayerdemo.ui

import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView

import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.base.KotlinBaseFragment
import rax.hlsplayerdemo.extension.isInternet
import rax.hlsplayerdemo.extension.toast
import rax.hlsplayerdemo.ui.contact.ContactFragment

class HomeFragment : KotlinBaseFragment(R.layout.fragment_home), View.OnClickListener {

    fun id(): Int = id
    override fun onClick(v: View?) {
        // Any id other than the four card ids falls through without doing anything.
        when (v!!.id) {
            R.id.draw_tv -> {
                if (isInternet()) {
                    // The draw card and the lucky-four card open the same SelectionFragment. They
                    // differ only in the draw type, Pick or LuckyFour.
                    baselistener.navigateToFragment(
                        SelectionFragment::class, Bundle().apply {
                            putString(SelectionFragment.DRAWTYPE, SelectionFragment.Pick)
                        }
                    )
                } else toast("enable internet")
            }
            R.id.lucky_four -> {
                if (isInternet()) {
                    baselistener.navigateToFragment(
                        SelectionFragment::class, Bundle().apply {
                            putString(SelectionFragment.DRAWTYPE, SelectionFragment.LuckyFour)
                        }
                    )
                } else toast("enable internet")
            }
            R.id.live_tv -> {
                if (isInternet())
                    baselistener.navigateToFragment(JwLiveTvFragment::class)
                else toast("enable internet")
            }
            R.id.contact_us -> {
                baselistener.navigateToFragment(ContactFragment::class)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each card id bound here must match a branch in onClick, or its taps are ignored.
        view.findViewById<CardView>(R.id.live_tv)
            .setOnClickListener(this)
        view.findViewById<CardView>(R.id.draw_tv)
            .setOnClickListener(this)
        view.findViewById<CardView>(R.id.contact_us)
            .setOnClickListener(this)
        view.findViewById<CardView>(R.id.lucky_four)
            .setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Value 1 tells HomePageActivity's toolbar buttons that Home is showing: home then only
        // toasts, and refresh reloads HomeFragment.
        HomePageActivity.index = 1
        baselistener.toggleToolbar(true)
    }
}
