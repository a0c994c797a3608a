package rax.hlsplayerdemo.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the dialogs that showDialog(clazz, bundle) shows; T is the type of what the dialog gives
 * back.
 */
open class KotlinBaseDialogFragment<T> : DialogFragment()
