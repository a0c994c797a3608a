/*
 * Base activity that sends fragment and activity navigation through a Navigator, which is built on
 * first use with this activity and the constructor's container id. It also provides a shared
 * progress dialog, toast helpers, preference clearing and a helper that shows dialog fragments
 * tagged by class name. The KotlinBaseListener overrides let attached fragments ask the host to
 * navigate. The fragment manager, the Navigator and the progress dialog are each created on first
 * access and reused afterwards.
 */
package rax.hlsplayerdemo.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass
import rax.hlsplayerdemo.R
import rax.hlsplayerdemo.listeners.KotlinBaseListener

open class KotlinBaseActivity(@IdRes private val container: Int = 0) : AppCompatActivity(),
    KotlinBaseListener {



    val utils=Utils()
    /**
     * Resolved on first use; onBackPressed and refreshFragment both read the back stack and tags
     * from this one manager.
     */
    private val manager: FragmentManager by lazy {
        supportFragmentManager
    }

    /**
     * Every navigation method below delegates here, so the container id given to the constructor
     * (default 0) decides where fragments are placed.
     */
    private val navigator: Navigator by lazy {
        Navigator(this, container)
    }

    /**
     * Built on the first showDialog or hideDialog call and reused for every later show; it cannot
     * be cancelled, so only hideDialog closes it.
     */
    private val dialog: Dialog by lazy {
        Dialog(this@KotlinBaseActivity, R.style.CustomDialog    )
            .also {
                it.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setCancelable(false)
                it.setContentView(R.layout.progress_dialog)
                it.findViewById<RotateLoading>(R.id.progress).start()
            }
    }

    /**
     * Adds the fragment through the Navigator's add path, as opposed to navigateToFragment, which
     * replaces.
     */
    fun switchFragment(clazz: Class<out Fragment>, bundle: Bundle? = null, transitionView: View? = null) {
        navigator.addFragment(clazz, bundle, transitionView)
    }
    fun switchFragment(container: ViewGroup, fragment: Class<Fragment>, isAddTobackStack: Boolean) {
    }
    fun navigateToFragment(
        clazz: Class<out Fragment>,
        bundle: Bundle? = null, transitionView: View? = null
    ) {
        navigator.replaceFragment(clazz, bundle, transitionView)
    }
    override fun openActivity(kClass: KClass<out AppCompatActivity>, extras: Bundle?) {
        navigator.openA(kClass, extras)
    }
    override fun openAForResult(
        kClass: KClass<out AppCompatActivity>,
        bundle: Bundle,
        code: Int
    ) {
        navigator.openAForResult(kClass, bundle, code)
    }
    /**
     * Converts the KClass to its Java class and passes no transition view.
     */
    override fun navigateToFragment(kc: KClass<out Fragment>, extras: Bundle?) {
        navigateToFragment(kc.java, extras)
    }
    override fun addChildFragment(
        childFragmentManager: FragmentManager,
        container: Int,
        kClass: KClass<out Fragment>
    ) {
        navigator.addChildFragment(childFragmentManager, container, kClass)
    }
    override fun addFragment(fragment: Class<out Fragment>, extras: Bundle?, tag: String) {
        navigator.addFragment(fragment, extras, tag = tag)
    }
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun bringtoFront(kClass: KClass<out Fragment>) {
        navigator.bringFragmentToFrontIfPresentOrCreate(kClass.java)
    }

    /**
     * Returns a new dialog on every call without showing it; the caller must call show. The
     * transparent window background lets the layout's own background show instead.
     */
    fun addDialog(resId: Int): Dialog {
        val newDialog = Dialog(this)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setCancelable(true)
        newDialog.setContentView(resId)
        newDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        return newDialog
    }

    override fun toggleToolbar(isHide: Boolean) {
    }

    /**
     * commit writes synchronously, which is why the lint warning is suppressed; every key in the
     * "parking" preferences file is removed.
     */
    @SuppressLint("ApplySharedPref")
    fun clearSharedPreferences() {
        val mSharedPreferences = getSharedPreferences(
            "parking",
            Context.MODE_PRIVATE
        )
        val editor = mSharedPreferences.edit()
        editor.clear()
        editor.commit()
    }
    // Hook for subclasses; does nothing by default.
    open fun storeData() {}

    /**
     * With one entry left, the activity finishes instead of popping it, so the screen is not left
     * empty; with 3 entries, super pops back to 2. With 0 entries, super handles the press.
     */
    override fun onBackPressed() {
        if (manager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Uses the application context so the toast does not hold a reference to this activity.
     */
    fun shortToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun longToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Dismisses an already showing dialog before showing it again, and catches any exception
     * thrown by show so the caller never sees it.
     */
    open fun showDialog() {
        if (dialog?.isShowing == true) dialog?.dismiss()
        try {
            dialog?.show()
        } catch (e: Exception) {
        }
    }

    open fun hideDialog() {
        if ((dialog != null) && (dialog?.isShowing == true)) dialog?.dismiss()
    }


    /**
     * Looks up a fragment whose tag is its class's simple name; reified so T's class is known at
     * runtime.
     */
    private inline fun <reified T : Fragment> getFragment(): T? {
       return supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as T?
    }
    /**
     * Detaching and then attaching in one transaction rebuilds the fragment's view;
     * executePendingTransactions applies it at once. Nothing happens if no fragment has the tag.
     */
    fun refreshFragment(tag:String){
        val frg = manager.findFragmentByTag(tag)
        frg?.let{
            val ft = manager.beginTransaction()
            with(ft) {
                detach(it)
                attach(it)
                commitAllowingStateLoss()
            }
            manager.executePendingTransactions()
        }
    }
    /**
     * The previous dialog with the same tag is removed in the same transaction, so two calls with
     * one class leave a single instance. The transaction goes on the back stack under that tag, so
     * Back removes the dialog.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T> showDialog(
        clazz: Class<out KotlinBaseDialogFragment<T>>,
        bundle: Bundle? = Bundle()
    ): Fragment {
        val tag = clazz.simpleName
        val ft = this.supportFragmentManager?.beginTransaction()
        val prev = supportFragmentManager?.findFragmentByTag(tag)
        if (prev != null) {
            ft?.remove(prev)
        }
        ft?.addToBackStack(tag)

        return clazz.newInstance().also {
            it.arguments = bundle
            it.show(ft!!, tag)
        }


    }
}
