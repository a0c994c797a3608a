/*
 * Key names for the saved contact text and stream URL preferences.
 */
package rax.hlsplayerdemo.preference

object PrefKey {
    const val contactText="ContactText"
    const val streamUrl="StreamUrl"
}
