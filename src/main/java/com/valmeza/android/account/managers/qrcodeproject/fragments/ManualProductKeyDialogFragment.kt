/*
 * Dialog that asks for a product key. It hands a non-empty entry to the caller's listner, then
 * dismisses itself. onCreateDialog builds the view, tints the input background and the proceed
 * icon with the session tint color, and wraps everything in an AlertDialog with a transparent
 * window. The proceed icon is routed to onClick, which either reports the text or marks the field
 * with an error. The caller must assign listner, because nothing in this class sets it.
 */
package com.valmeza.android.account.managers.qrcodeproject.fragments

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import com.valmeza.android.account.R
import com.valmeza.android.account.managers.models.usersession.RSPSession

public class ManualProductKeyDialogFragment : DialogFragment(), View.OnClickListener {

    private var productKeyText: EditText? = null

    private var proceedBtn: ImageView? = null
    private var mDialog: AlertDialog? = null
    var listner: onApplyClickListener? = null

    companion object {
        @JvmStatic
        fun newInstance() = ManualProductKeyDialogFragment().apply {
            val args = Bundle()
            arguments = args
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.fragment_manual_product_key, null)
        productKeyText = view.findViewById(R.id.productKeyText)
        productKeyText?.hint = context?.getString(R.string.ACCOUNT_ENTER_PRODUCT_KEY)
        proceedBtn = view.findViewById(R.id.proceed)
        proceedBtn?.setOnClickListener(this)
        productKeyText?.background?.setColorFilter(
            RSPSession.getInstance().getTintColor(context),
            PorterDuff.Mode.SRC_IN
        )

        proceedBtn?.let {
            ImageViewCompat.setImageTintList(
                it, ColorStateList.valueOf(
                    RSPSession.getInstance().getTintColor(context)
                )
            )
        }

        // Both buttons have empty labels and no handlers, so the proceed icon in the custom view
        // is the only way to submit; setCancelable(true) lets back dismiss the dialog without a
        // result.
        mDialog =
            AlertDialog.Builder(activity!!).setView(view).setCancelable(true).setPositiveButton("", null)
                .setNegativeButton("", null).create()
        // Any failure while clearing the window background is ignored, and the dialog keeps its
        // default background.
        try {
            mDialog?.getWindow()
                ?.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (e: Exception) {
        }
        return mDialog!!
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.proceed) {
            // Only a non-empty entry is reported. TextUtils.isEmpty checks length only, so " "
            // counts as non-empty and is passed on unchanged.
            if (!TextUtils.isEmpty(productKeyText?.text.toString())) {

                listner?.onApplyClick(productKeyText?.text.toString())
                dismiss()
            } else
                productKeyText?.setError(context?.getString(R.string.ACCOUNT_ENTER_PRODUCT_KEY))

        }
    }


    /**
     * Receives the product key entered in this dialog.
     */
    interface onApplyClickListener {
        fun onApplyClick(productKey: String)

    }

}
