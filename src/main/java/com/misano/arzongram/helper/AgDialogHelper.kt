/*
 * Builds and shows a styled alert dialog from constructor options. show inflates ag_dialog into a
 * new Dialog, fills in the title, message, icon and button labels, and wires each button to its
 * callback. Each callback receives the dialog and by default dismisses it. The cancel button is
 * visible only when showCancel is true. cancel must follow show, because dialog is lateinit and is
 * assigned there.
 */
package com.misano.arzongram.helper

import android.app.Dialog
import android.content.Context
import com.misano.arzongram.R
import ir.misano.basemodule.commons.basicConfig
import ir.misano.basemodule.commons.doOnTry
import ir.misano.basemodule.commons.visibleByBoolean
import kotlinx.android.synthetic.main.ag_dialog.*

@Suppress("CanBeParameter")
class AgDialogHelper(
    val context: Context,
    val title: String = "هشدار",
    private val msg: String = "پیغام خالی",
    private val icon: Int = R.drawable.ic_warning,
    private val showCancel: Boolean = false,
    private val confirmButtonText: String = context.getString(R.string.confirm),
    private val cancelButtonText: String = context.getString(R.string.cancel),
    private val cancellable: Boolean = true,
    val doOnConfirm: (dialog: Dialog) -> Unit = { it.dismiss() },
    val doOnCancel: (dialog: Dialog) -> Unit = { it.dismiss() }
) {
    // Replaced on each show call, so cancel dismisses only the most recently shown dialog.
    lateinit var dialog: Dialog

    fun show() {
        dialog = Dialog(context, R.style.MyDialogTheme)
        dialog.basicConfig(R.layout.ag_dialog, cancellable)
        dialog.btnCloseDialog.visibleByBoolean(showCancel)
        dialog.tvTitleDialog.text = title
        dialog.tvMessageDialog.text = msg
        dialog.btnDoneDialog.text = confirmButtonText
        dialog.btnCloseDialog.text = cancelButtonText
        dialog.ivIconDialog.setImageResource(icon)
        dialog.btnDoneDialog.setOnClickListener { doOnConfirm(dialog) }
        dialog.btnCloseDialog.setOnClickListener { doOnCancel(dialog) }
        doOnTry { dialog.show() }
    }

    fun cancel() {
        dialog.dismiss()
    }

}
