/*
 * Navigation contract for a host screen: add fragments as children or by class, switch fragments,
 * start activities with or without a result code, and show or hide the toolbar.
 */
package rax.hlsplayerdemo.listeners

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

interface KotlinBaseListener {

    fun addChildFragment(childFragmentManager: FragmentManager, container: Int, kClass: KClass<out Fragment>)

    /**
     * By default extras is an empty Bundle and tag an empty string.
     */
    fun addFragment(fragment: Class<out Fragment>, extras: Bundle? = Bundle(), tag: String = "")

    fun navigateToFragment(java: KClass<out Fragment>, extras: Bundle? = Bundle())

    fun openActivity(kClass: KClass<out AppCompatActivity>, extras: Bundle? = Bundle())

    fun openAForResult(kClass: KClass<out AppCompatActivity>, bundle: Bundle, code: Int)
    fun toggleToolbar(isHide: Boolean)

}
