package akash.root.snowhaze.util.common

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/**
 * The app's stored preferences. Keys and values are kept encoded: a value stored under
 * encode(key) as encode(value) comes back through decode.
 */
class SharedPreferenceUtils(context: Context) {
    val mSharedPreferences: SharedPreferences = context.getSharedPreferences("hlsplayerdemo", Context.MODE_PRIVATE)
    val mEditor: SharedPreferences.Editor = mSharedPreferences.edit()

    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun decode(value: String): String = String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
}
