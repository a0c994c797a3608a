/*
 * Reads the stored contact text from preferences and shows it on this toolbar-less page, or shows
 * a placeholder when nothing is stored.
 */
package rax.hlsplayerdemo.ui.contact

import android.os.Bundle
import android.view.View
import android.widget.TextView
import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.app.pref
import rax.hlsplayerdemo.base.KotlinBaseFragment
import rax.hlsplayerdemo.preference.PrefKey
import rax.hlsplayerdemo.ui.HomePageActivity

class ContactFragment(): KotlinBaseFragment(R.layout.fragment_contact) {

    /**
     * Runs on every resume, so returning to this page also sets HomePageActivity.index to 4.
     */
    override fun onResume() { super.onResume(); HomePageActivity.index = 4 }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baselistener.toggleToolbar(false)
        val tv = requireView().findViewById<TextView>(R.id.contact_text)
        // Preferences are looked up by the encoded form of the key, so the plain PrefKey value
        // would not match.
        val text = pref.encode(PrefKey.contactText)
        var contactText = pref.mSharedPreferences.getString(text, "default")!!
        // "default" marks a missing entry; any stored value is encoded and must be decoded before
        // display.
        if (contactText == "default") { contactText = "Updating Soon"; }
        else { contactText = pref.decode(contactText)!! }
        tv.text = contactText
    }
}
