/*
 * Shows rows for document items whose layout depends on each ItemId's id, which getItemViewType
 * returns directly as the view type. createDocumentViewHolder maps groups of ids to a text-style
 * or basic-style holder over one of three layouts. It then gives every holder the shared
 * DocumentPayload and OnDocumentActionListener. Binding only calls the holder's bind(), so what a
 * row shows comes from the holder, its view type and the payload rather than from the position.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.contextmenu.ItemId;
import com.valmeza.android.storepulse.project.docrepo.viewholders.BaseDocumentViewHolder;
import com.valmeza.android.storepulse.project.docrepo.viewholders.DocumentBasicViewHolder;
import com.valmeza.android.storepulse.project.docrepo.viewholders.DocumentTextViewHolder;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPayload;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class DocumentTypeAdapter extends RecyclerView.Adapter<BaseDocumentViewHolder> {

    /**
     * Implemented by the host to receive row taps by adapter position, and actions carrying an int
     * id and a uri string.
     */
    public interface OnDocumentActionListener {
        void onItemClick(int adapterPosition);

        void onItemAction(int id, String uri);
    }

    private ArrayList<ItemId> items;
    private DocumentPayload payload;
    private OnDocumentActionListener listener;

    @NonNull
    @Override
    public BaseDocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDocumentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseDocumentViewHolder holder, int position) {
        bindDocumentViewHolder(holder, position);
    }

    public DocumentTypeAdapter(ArrayList<ItemId> items, DocumentPayload payload, OnDocumentActionListener listener) {
        this.items = items;
        this.payload = payload;
        this.listener = listener;
    }

    /**
     * Ids not listed fall to default, which is a DocumentTextViewHolder on the basic layout. For
     * example, 114 gets a DocumentBasicViewHolder on the icon layout, 116 gets a
     * DocumentTextViewHolder on the text layout, and 119 falls to default.
     */
    public BaseDocumentViewHolder createDocumentViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseDocumentViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 111:
            case 116:
            case 117:
                holder = new DocumentTextViewHolder(inflater.inflate(R.layout.document_text_type_item, parent, false), viewType);
                break;
            case 112:
            case 113:
            case 115:
            case 118:
                holder = new DocumentBasicViewHolder(inflater.inflate(R.layout.document_basic_type_item, parent, false), viewType);
                break;
            case 114:
                holder = new DocumentBasicViewHolder(inflater.inflate(R.layout.document_icon_type_item, parent, false), viewType);
                break;
            default:
                holder = new DocumentTextViewHolder(inflater.inflate(R.layout.document_basic_type_item, parent, false), viewType);
                break;
        }
        // The payload and listener are set once at creation, not at bind, so every holder shares
        // the same payload object and listener for its whole life.
        holder.setPayload(payload);
        holder.setListener(listener);
        return holder;
    }

    /**
     * The position is not passed on, so holders of one view type render alike unless the payload
     * changes between binds.
     */
    public void bindDocumentViewHolder(BaseDocumentViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the id doubles as the view type, RecyclerView only reuses a holder for rows
        // whose ItemId has the same id.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
