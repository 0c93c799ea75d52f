/*
 * Adapts a list of ModelLinkedForm entries to FormLinkViewHolder rows and leaves all row content
 * to the holder's bind method. A null list shows no rows.
 */
package com.valmeza.android.storepulse.project.surveys.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.models.ModelLinkedForm;
import com.valmeza.android.storepulse.project.surveys.responder.holders.FormLinkViewHolder;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Forms linked to a form, each with its summary and, where the form allows it, an unlink button.
 */
public class ResponseAdapter extends RecyclerView.Adapter<FormLinkViewHolder> {

    private List<ModelLinkedForm> linkedForms;

    /**
     * The list is kept by reference, so later changes by the caller show up only after a notify
     * call.
     */
    public ResponseAdapter(List<ModelLinkedForm> linkedForms) {
        this.linkedForms = linkedForms;
    }

    @Override
    public FormLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FormLinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_form, parent, false));
    }

    @Override
    public void onBindViewHolder(FormLinkViewHolder holder, int position) {
        // Every row is bound with true as the second argument; FormLinkViewHolder decides what
        // that changes in the row.
        holder.bind(linkedForms.get(position), true);
    }

    @Override
    public int getItemCount() {
        return linkedForms != null ? linkedForms.size() : 0;
    }
}
