package rax.hlsplayerdemo.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * This object is used to describe how fragments can be replaced.
 */
class FragmentReplace(val container: Int) : FragmentBehaviour() {

    override fun execute(transaction: FragmentTransaction, fragment: Fragment?, tag: String?) {
        // A null fragment throws NullPointerException here, before it reaches the transaction.
        transaction.replace(container, fragment?: throw NullPointerException(), tag)
    }
}
