/*
 * Shows a modal dialog listing the domain keys that UrlUtils returns as one comma-separated
 * string, one row per key. onCreateDialog reads that string and builds a DomainListAdapter around
 * it and the listener field. It then wraps the inflated layout in an AlertDialog that cannot be
 * cancelled by an outside touch or by the cancelable flag. onResume adds a key listener that
 * consumes every key press, so Back cannot close it either. Tapping a row shows its tick and
 * forwards the row's text to onDomainSelected.
 */
package com.valmeza.android.account.managers.accountsetting.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.urls.UrlUtils

class RFLXDomainSelectionDialogFragment : DialogFragment() {

    private var domainString: String? = null
    private var domainRV: RecyclerView? = null
    /**
     * Must be assigned before the dialog is created, because onCreateDialog passes it with !! and
     * throws if it is still null.
     */
    var listener: onDomainSelectListener? = null
    private var mainContent: ConstraintLayout? = null
    private var mDialog: AlertDialog? = null

    companion object {
        /**
         * Creates a new instance of this fragment with empty arguments.
         */
        @JvmStatic
        fun newInstance() =
            RFLXDomainSelectionDialogFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val root = LayoutInflater.from(context)
            .inflate(AccountResources.Layout.fragment_domain_selection_dialog, null)

        mainContent = root.findViewById(AccountResources.Id.mainContent)
        // A null result makes the !! on the adapter line throw, while an empty string gives an
        // empty list.
        domainString = UrlUtils(context).getDomainKeyList()

        domainRV = root.findViewById(AccountResources.Id.domainList)
        domainRV?.layoutManager = LinearLayoutManager(context)
        domainRV?.adapter = DomainListAdapter(context!!, domainString!!, listener!!)

        // setCancelable(false) and the outside-touch call below mean a tap beside the dialog or a
        // cancel request does not dismiss it.
        mDialog = AlertDialog.Builder(activity!!)
            .setView(root)
            .setCancelable(false)
            .setPositiveButton("", null)
            .setNegativeButton("", null)
            .create()

        mDialog?.setCanceledOnTouchOutside(false)

        return mDialog!!
    }

    override fun onResume() {
        super.onResume()

        // Returning true marks each key event as handled, so Back never reaches the dialog's
        // default cancel handling.
        if (mDialog != null) {
            mDialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                // To deactivate Back Button
                return@OnKeyListener true
            })
        }
    }

    interface onDomainSelectListener {
        fun onDomainSelected(domain: String)
    }

    class DomainListAdapter(var context: Context, var domainString: String, var listener: onDomainSelectListener) :
        RecyclerView.Adapter<DomainListAdapter.DomainListViewHolder>() {

        internal var items = ArrayList<String>(0)

        init {
            updateList()
        }

        /**
         * Splits on commas without trimming, so "a, b" gives "a" and " b". The isEmpty check stops
         * an empty string from producing a single blank row, since splitting "" yields one empty
         * element.
         */
        internal fun updateList() {
            items.clear()
            if (!TextUtils.isEmpty(domainString)) {
                items.addAll(domainString.split(","))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomainListViewHolder {
            return DomainListViewHolder(parent)
        }

        override fun onBindViewHolder(viewHolder: DomainListViewHolder, position: Int) {

            val item = items[position]

            // Rows are recycled, so the tick is hidden and the background reset on every bind;
            // otherwise a reused row would keep a tick from an earlier tap.
            viewHolder.mTick.visibility = View.GONE
            viewHolder.itemView.setBackgroundColor(context.resources.getColor(AccountResources.ColorResources.account_white))

            viewHolder.titleTextView.visibility = View.VISIBLE
            viewHolder.titleTextView.text = item

            viewHolder.itemView.setOnClickListener {
                // The tick is set only on this view and not stored, so the next bind of this row
                // hides it again.
                viewHolder.mTick.visibility = View.VISIBLE
                listener.onDomainSelected(item)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class DomainListViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(
                AccountResources.Layout.domain_list_item,
                parent, false
            )
        ) {

            internal var titleTextView: TextView = itemView.findViewById(AccountResources.Id.title_text_view)
            var mTick: ImageView = itemView.findViewById(AccountResources.Id.iv_tick)
        }
    }
}
