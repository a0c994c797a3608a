/*
 * Each pref access builds a new SharedPreferenceUtils over App.app.
 */
@file:JvmName("AppKt")

package rax.hlsplayerdemo.app

import akash.root.snowhaze.util.common.SharedPreferenceUtils

fun getPref() = SharedPreferenceUtils(App.app)

val pref: SharedPreferenceUtils @JvmName("pref") get() = getPref()
