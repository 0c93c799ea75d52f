/*
 * Fills a RecyclerView with one row per string in itemList, using a shared list-item layout and
 * showing each string in black in that row's title view. Tapping a title passes the row position
 * and the BottomSheetDialog given at construction to the listener, so the caller can look up the
 * chosen option and act on the sheet.
 */
package com.valmeza.android.account.managers.accountsetting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmeza.android.account.AccountResources

class ReportProblemAdapter(
    var context: Context,
    var itemList: ArrayList<String>,
    var listner: OnProblemCLickListener,
    var bottomSheetDialog: BottomSheetDialog
) : RecyclerView.Adapter<ReportProblemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View =
            LayoutInflater.from(context)
                .inflate(
                    AccountResources.Layout.domain_list_item,
                    parent,
                    false
                )
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // optionName is null if the layout has no title view with that id; the safe calls then
        // skip the text, click and colour steps without error.
        holder.optionName?.text = itemList[position]
        holder.optionName?.setOnClickListener {
            // Reports the position as bound, so a caller indexing its own copy of itemList gets
            // the string shown in this row.
            listner.onReportProblemCLicked(position, bottomSheetDialog)
        }

        holder.optionName?.setTextColor(context.resources.getColor(AccountResources.ColorResources.account_black))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var optionName: TextView? = null

        init {
            optionName =
                view.findViewById(AccountResources.Id.title_text_view)
        }
    }

    interface OnProblemCLickListener {
        fun onReportProblemCLicked(position: Int, bottomSheetDialog: BottomSheetDialog)
    }
}
