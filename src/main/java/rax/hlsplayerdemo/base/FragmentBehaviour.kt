package rax.hlsplayerdemo.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * The Object that controls the behaviour of fragments.
 */
abstract class FragmentBehaviour {

    /**
     * Applies this behaviour to the given fragment within the transaction.
     */
    abstract fun execute(transaction: FragmentTransaction, fragment: Fragment?, tag: String?)
}
