/*
 * Shows a dialog that asks for a user name, a password and the password again, and passes the
 * password and user name to a listener once all three are filled in and the two passwords match.
 * onCreateDialog inflates the layout, keeps its fields and buttons in properties, and makes this
 * fragment the click handler for both buttons. onClick reads those properties, so it depends on
 * onCreateDialog having run first. A caller creates the dialog through newInstance and sets
 * listner before showing it; if listner is null, the dialog still closes but no callback runs.
 */
package com.valmeza.android.account.managers.logins

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment

import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.models.usersession.RSPSession

class ConfirmationDialogFrag : DialogFragment(), View.OnClickListener {

    private var passwordText: EditText? = null
    private var cnfmPassword: EditText? = null
    private var userName: EditText? = null
    private var btnCancel: Button? = null
    private var btnConfirm: Button? = null
    private var mDialog: AlertDialog? = null
    var listner: BtnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so listner and the view
        // references are not lost.
        retainInstance = true
        setStyle(DialogFragment.STYLE_NORMAL, AccountResources.Style.account_AppTheme_AlertDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is passed because the AlertDialog below hosts the view.
        val mDialogView = LayoutInflater.from(context).inflate(AccountResources.Layout.fragment_fingerprint_confirmation, null)
        passwordText = mDialogView.findViewById(AccountResources.Id.passwordId) as EditText?
        cnfmPassword = mDialogView.findViewById(AccountResources.Id.cnfPassword) as EditText?
        userName = mDialogView.findViewById(AccountResources.Id.userId) as EditText?
        btnCancel = mDialogView.findViewById<View>(AccountResources.Id.btnCancel) as Button?
        btnCancel?.setOnClickListener(this)
        btnConfirm = mDialogView.findViewById<View>(AccountResources.Id.btnConfirm) as Button?
        btnConfirm?.setOnClickListener(this)
        // If context is null, the tint list passed is null.
        btnCancel?.let {
            ViewCompat.setBackgroundTintList(
                it,
                context?.resources?.getColor(
                    AccountResources.ColorResources.account_gray)?.let { color -> ColorStateList.valueOf(color) }
            )
        }
        // The confirm button takes the session's tint color rather than a fixed resource.
        btnConfirm?.let {
            ViewCompat.setBackgroundTintList(
                it,
                ColorStateList.valueOf(RSPSession.getInstance().getTintColor(context)))
        }
        // The empty-label buttons with null listeners leave the inflated btnCancel and btnConfirm
        // to handle clicks; activity!! requires the fragment to be attached.
        mDialog = AlertDialog.Builder(activity!!).setView(mDialogView).setCancelable(true).setPositiveButton("", null)
                .setNegativeButton("", null).create()
        // A transparent window background lets the inflated layout's own background show.
        mDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return mDialog!!
    }

    override fun onClick(v: View?) {
        when {
            // A missing view's text reads as the string "null", which counts as non-empty.
            v!!.id == AccountResources.Id.btnConfirm -> when {
                !TextUtils.isEmpty(userName?.text.toString())  && !TextUtils.isEmpty(passwordText?.text.toString()) && !TextUtils.isEmpty(cnfmPassword?.text.toString()) -> {
                    val password = passwordText?.text.toString()
                    // The comparison is exact and case-sensitive; on a mismatch the dialog stays
                    // open with an error on the confirm field.
                    if (password == cnfmPassword?.text.toString()) {
                        listner?.onApplyClick(password,userName?.text.toString())
                        dismiss()
                    } else {
                        cnfmPassword?.error = context?.getString(AccountResources.StringResources.PASS_MATCH_ERR)
                    }
                }
                // Only the first empty field, checked in the order user name, password,
                // confirmation, gets an error on each click.
                TextUtils.isEmpty(userName?.text.toString())  ->
                {
                    userName?.error = context?.getString(AccountResources.StringResources.FIELD_MANDATORY)
                }
                TextUtils.isEmpty(passwordText?.text.toString())  ->  {
                    passwordText?.error = context?.getString(AccountResources.StringResources.FIELD_MANDATORY)
                }
                 TextUtils.isEmpty(cnfmPassword?.text.toString())  -> {
                    cnfmPassword?.error = context?.getString(AccountResources.StringResources.FIELD_MANDATORY)
                }
            }
            v.id == AccountResources.Id.btnCancel -> {
                listner?.onCancelClick()
                dismiss()
            }
        }
    }


    companion object {

        /**
         * Arguments are an empty Bundle; the fragment reads no arguments.
         */
        @JvmStatic
        fun newInstance(): ConfirmationDialogFrag {
            val frag = ConfirmationDialogFrag()
            frag.arguments = Bundle()
            return frag
        }
    }

    interface BtnClickListener {
        fun onApplyClick(password: String,userName: String)
        fun onCancelClick()
    }
}
