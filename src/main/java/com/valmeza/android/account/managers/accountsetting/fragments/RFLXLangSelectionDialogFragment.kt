/*
 * Shows a cancelable dialog that lists languages, which UrlUtils supplies as a JSON array string,
 * and ticks the current selection. onCreateDialog reads the list and the selected LangCodeModel
 * and hands both to LanguageAdapter with the listener; all three must be non-null. The adapter
 * parses the JSON with Gson once, at construction, and binds each item's description to a row.
 * Tapping a row passes its model to onLanguageSelected. The tick reflects only the selection read
 * when the dialog was created.
 */
package com.valmeza.android.account.managers.accountsetting.fragments

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.qrcodeproject.models.LangCodeModel
import com.valmeza.android.account.managers.urls.UrlUtils

class RFLXLangSelectionDialogFragment : DialogFragment() {

    private var langListString: String? = null
    private var selectedLangCodeModel: LangCodeModel? = null
    private var languageRV: RecyclerView? = null
    /**
     * Must be assigned before the dialog is created, because onCreateDialog passes it with !!.
     */
    var listener: onLanguageSelectListener? = null
    private var mDialog: AlertDialog? = null

    companion object {
        /**
         * Creates a new instance of this fragment with empty arguments.
         */
        @JvmStatic
        fun newInstance() =
            RFLXLangSelectionDialogFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(context)
            .inflate(AccountResources.Layout.fragment_language_selection, null)

        langListString = UrlUtils(context).getLanguageList()
        // This uses a second UrlUtils instance. Both values are read once each time the dialog is
        // created.
        selectedLangCodeModel = UrlUtils(context).getSelectedLangCodeModel()

        languageRV = root.findViewById(AccountResources.Id.languageList)
        languageRV?.layoutManager = LinearLayoutManager(context)
        // Each !! throws if UrlUtils returned null or if listener was never set.
        languageRV?.adapter = LanguageAdapter(langListString!!, selectedLangCodeModel!!, listener!!)

        // No key listener is installed here, so Back and the cancelable flag can close this
        // dialog.
        mDialog = AlertDialog.Builder(activity!!)
            .setView(root)
            .setCancelable(true)
            .setPositiveButton("", null)
            .setNegativeButton("", null)
            .create()

        return mDialog!!
    }

    interface onLanguageSelectListener {
        fun onLanguageSelected(selectedLanguage: LangCodeModel)
    }

    class LanguageAdapter(
        var langListString: String, var selectedLangCodeModel: LangCodeModel,
        var listener: onLanguageSelectListener
    ) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

        internal var items = ArrayList<LangCodeModel>(0)

        init {
            updateList()
        }

        /**
         * An empty string leaves items empty and skips parsing altogether.
         */
        internal fun updateList() {
            items.clear()
            if (!TextUtils.isEmpty(langListString)) {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic ArrayList<LangCodeModel> type
                // at runtime, so Gson builds LangCodeModel objects rather than generic maps.
                val type = object : TypeToken<ArrayList<LangCodeModel>>() {

                }.type
                // Replaces items with the newly parsed list instead of filling the list cleared
                // above.
                items = gson.fromJson(langListString, type)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            return LanguageViewHolder(parent)
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {

            val item = items[position]

            // Rows are recycled, so the undo button is hidden and the background forced to white
            // on every bind.
            holder.undoButton.visibility = View.GONE
            holder.itemView.setBackgroundColor(Color.WHITE)
            holder.titleTextView.visibility = View.VISIBLE
            holder.titleTextView.text = item.description

            // This is a substring test, not equality. A selected code "pt-BR" ticks an item with
            // code "pt", because "pt-BR" contains "pt", but a selected "pt" does not tick an item
            // "pt-BR". A null code on either side makes the !! throw.
            if (selectedLangCodeModel.langCode!!.contains(item.langCode!!)) {
                holder.mTick.visibility = View.VISIBLE
            } else {
                holder.mTick.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                // Sends the whole model. The tick is not moved here; it changes only when a new
                // adapter is built with a new selection.
                listener.onLanguageSelected(item)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class LanguageViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    AccountResources.Layout.account_setting_row_item,
                    parent, false
                )
            ) {

            internal var titleTextView: TextView = itemView.findViewById(AccountResources.Id.title_text_view)
            internal var undoButton: Button = itemView.findViewById(AccountResources.Id.undo_button)
            var mTick: ImageView = itemView.findViewById(AccountResources.Id.iv_tick)
        }
    }
}
