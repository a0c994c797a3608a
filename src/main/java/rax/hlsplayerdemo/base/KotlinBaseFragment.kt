/*
 * Base fragment that inflates the layout id given to its constructor and, on attach, binds to its
 * host as a KotlinBaseListener, failing if the host does not implement it. Progress-dialog calls
 * are forwarded to the host KotlinBaseActivity. The dialog-fragment helper follows the activity's
 * version but works through this fragment's fragmentManager.
 */
package rax.hlsplayerdemo.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import rax.hlsplayerdemo.listeners.KotlinBaseListener

abstract class KotlinBaseFragment(@LayoutRes val view: Int = 0) : Fragment() {

    /**
     * Set in onAttach, so reading it before attach throws UninitializedPropertyAccessException.
     */
    protected lateinit var baselistener: KotlinBaseListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here stops the attach for any host that does not implement KotlinBaseListener.
        baselistener = if (context is KotlinBaseListener) {
            context
        } else {
            throw IllegalStateException("You Must have to extends your activity with KotlinBaseActivity")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the view to the container
        // itself.
        return inflater.inflate(view, container, false)
    }

    fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The null check skips the call while detached; the cast requires the host to be a
     * KotlinBaseActivity.
     */
    fun showDialog() {
        if (activity != null)
            (activity as KotlinBaseActivity).showDialog()
    }

    fun hideDialog() {
        if (activity != null)
            (activity as KotlinBaseActivity).hideDialog()
    }

    @Throws(IllegalAccessException::class, java.lang.InstantiationException::class)
    fun <T> showDialog(
        clazz: Class<out KotlinBaseDialogFragment<T>>,
        bundle: Bundle? = Bundle()
    ): Fragment? {
        val tag = clazz.simpleName
        val ft = this.fragmentManager?.beginTransaction()
        val prev = fragmentManager?.findFragmentByTag(tag)
        if (prev != null) {
            ft?.remove(prev)
        }
        ft?.addToBackStack(tag)

        return clazz.newInstance().also {
            it.arguments = bundle
            // When fragmentManager is null, the dialog is still created and returned with its
            // arguments but is never shown.
            if (ft != null) {
                it.show(ft, tag)
            }
        }


    }
}
