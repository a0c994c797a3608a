/*
 * Callback interface that hands a single boolean result to its implementer.
 */
package rax.hlsplayerdemo.listeners

interface CallListener {
    fun callBack(value: Boolean)
}
