package rax.hlsplayerdemo.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

/**
 * Places fragments in the activity's container and opens activities for KotlinBaseActivity.
 * Each fragment is made from its class with the bundle as arguments and goes on the back stack
 * under its tag, which is the class's simple name unless one is given.
 */
class Navigator(private val activity: AppCompatActivity, @IdRes private val container: Int) {

    private val manager: FragmentManager get() = activity.supportFragmentManager

    fun addFragment(clazz: Class<out Fragment>, bundle: Bundle?, transitionView: View? = null, tag: String = "") {
        place(FragmentAdd(container), clazz, bundle, transitionView, tag)
    }

    fun replaceFragment(clazz: Class<out Fragment>, bundle: Bundle?, transitionView: View? = null) {
        place(FragmentReplace(container), clazz, bundle, transitionView, "")
    }

    private fun place(behaviour: FragmentBehaviour, clazz: Class<out Fragment>, bundle: Bundle?, transitionView: View?, tag: String) {
        val name = tag.ifEmpty { clazz.simpleName }
        val transaction = manager.beginTransaction()
        transitionView?.let { transaction.addSharedElement(it, it.transitionName ?: name) }
        behaviour.execute(transaction, clazz.newInstance().apply { arguments = bundle }, name)
        transaction.addToBackStack(name).commit()
    }

    fun openA(kClass: KClass<out AppCompatActivity>, extras: Bundle?) {
        activity.startActivity(Intent(activity, kClass.java).apply { extras?.let { putExtras(it) } })
    }

    fun openAForResult(kClass: KClass<out AppCompatActivity>, bundle: Bundle, code: Int) {
        activity.startActivityForResult(Intent(activity, kClass.java).putExtras(bundle), code)
    }

    fun addChildFragment(childFragmentManager: FragmentManager, container: Int, kClass: KClass<out Fragment>) {
        val transaction = childFragmentManager.beginTransaction()
        FragmentAdd(container).execute(transaction, kClass.java.newInstance(), kClass.java.simpleName)
        transaction.commit()
    }

    /**
     * Pops the back stack down to the fragment of this class when it is there, else adds one.
     */
    fun bringFragmentToFrontIfPresentOrCreate(clazz: Class<out Fragment>) {
        if (manager.findFragmentByTag(clazz.simpleName) == null) addFragment(clazz, null)
        else manager.popBackStackImmediate(clazz.simpleName, 0)
    }
}
