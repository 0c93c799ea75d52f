/*
 * Shows a list of documents and folders in a RecyclerView and tracks a multi-selection of file
 * rows. Rows are inflated by createHolder and filled by bindDocument. The holder's handlers pass
 * taps to a DocumentClickListener or toggle the selection set, then call notifyDataSetChanged so
 * every visible row rebinds. The selection set decides whether checkboxes appear: while it is
 * empty no file row shows one, and once any file is selected every file row shows its box, checked
 * or not. Folder rows never show a checkbox, version, size or lock.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashSet;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentHolder> {

    /**
     * Held by reference, as passed to the constructor; getDocuments returns this same list, so a
     * caller's changes appear after the next notify.
     */
    private ArrayList<DocumentModel> documents;
    /**
     * Membership is tested with contains, so models match by DocumentModel's equals and hashCode;
     * getSelectedDocuments returns this live set.
     */
    private HashSet<DocumentModel> selectedDocuments;
    /**
     * Told about clicks and long clicks before the adapter refreshes, so it can change selection
     * or data first.
     */
    private DocumentClickListener listener;

    public DocumentAdapter(ArrayList<DocumentModel> documents, DocumentClickListener listener) {
        super();

        this.documents = documents;
        this.listener = listener;
        // Starts empty, so no checkbox shows until the first selection.
        selectedDocuments = new HashSet<>(0);
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        bindDocument(holder, position);
    }

    public DocumentHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_item_layout, parent, false);

        return new DocumentHolder(view);
    }

    public HashSet<DocumentModel> getSelectedDocuments() {
        return selectedDocuments;
    }

    public ArrayList<DocumentModel> getDocuments() {
        return documents;
    }

    /**
     * Sets every view a recycled holder may have changed for another row, so no state leaks
     * between documents.
     */
    public void bindDocument(DocumentHolder holder, final int position) {

        final DocumentModel doc = documents.get(position);
        holder.dateText.setText(doc.getCreationDate());
        holder.titleText.setText(doc.getName());
        holder.creatorText.setText(doc.getCreatedBy());
        // Hidden first so a folder row does not keep the lock of a recycled file row; files set it
        // again below.
        holder.lockIcon.setVisibility(View.GONE);

        if (doc.isFile()) {
            // An empty set means no selection mode: with 0 selected every file hides its box, with
            // 1 or more each file row shows its box, checked only for members.
            if (AppUtils.isEmptySet(selectedDocuments)) {
                holder.selectionBox.setVisibility(View.GONE);
            } else {
                holder.selectionBox.setVisibility(View.VISIBLE);
                holder.selectionBox.setChecked(
                        selectedDocuments.contains(doc)
                );
            }

            holder.versionText.setVisibility(View.VISIBLE);
            // Prints the version with a V prefix, e.g. version 3 shows as V3.
            holder.versionText.setText(String.format("V%d", doc.getVersion()));

            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(doc.getSize());

            if (doc.isLocked()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }

            Context ctx = holder.iconView.getContext();

            // The icon URL is the document server base and the icon path joined by a slash; the
            // attach-file drawable shows while loading and when loading fails.
            Glide.with(ctx)
                    .load(String.format("%s/%s", AppUtils.getDocServerUrl(ctx), doc.getIconPath()))
                    .placeholder(R.drawable.ic_attach_file)
                    .error(R.drawable.ic_attach_file)
                    .into(holder.iconView);

        } else {

            holder.sizeText.setVisibility(View.INVISIBLE);
            // Folders get a fixed drawable instead of a loaded icon.
            holder.iconView.setImageResource(R.drawable.categoryoff);
            holder.versionText.setVisibility(View.GONE);
            holder.selectionBox.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Adds the model if absent and removes it if present; the adapter must then be notified for
     * checkboxes to update, as the holder's listener does.
     */
    public void toggleSelection(DocumentModel model){
        if(selectedDocuments.contains(model)) {
            selectedDocuments.remove(model);
        } else {
            selectedDocuments.add(model);
        }
    }

    /**
     * Position is the holder's adapter position at the moment of the tap.
     */
    public interface DocumentClickListener {
        void onDocumentClick(DocumentModel model, int position);
        void onDocumentLongClick(DocumentModel model, int position);
    }

    class DocumentHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView lockIcon;
        TextView versionText;
        TextView dateText;
        TextView sizeText;
        TextView titleText;
        TextView creatorText;
        CheckBox selectionBox;
        View contentLayout;

        /**
         * Wires three handlers once per holder; each reads the current model through
         * getAdapterPosition at event time, so they follow the holder as it is recycled.
         */
        public DocumentHolder(final View view) {
            super(view);

            iconView = (ImageView) view.findViewById(R.id.documentIconIv);
            lockIcon = (ImageView) view.findViewById(R.id.lockIv);
            versionText = (TextView) view.findViewById(R.id.documentVersionTv);
            titleText = (TextView) view.findViewById(R.id.documentTitleTv);
            creatorText = (TextView) view.findViewById(R.id.documentCreatorTv);
            dateText = (TextView) view.findViewById(R.id.creationDateTv);
            sizeText = (TextView) view.findViewById(R.id.sizeTv);
            contentLayout = view.findViewById(R.id.contentLayout);
            selectionBox = (CheckBox) view.findViewById(R.id.selectedChkBox);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The listener runs first, then all rows rebind, since a click may change the
                    // selection or the data.
                    listener.onDocumentClick(documents.get(getAdapterPosition()), getAdapterPosition());
                    notifyDataSetChanged();
                }
            });

            selectionBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A toggle can switch the set between empty and non-empty, which shows or
                    // hides checkboxes on every file row, so the whole list is refreshed rather
                    // than one item.
                    toggleSelection(documents.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    DocumentModel model = documents.get(getAdapterPosition());
                    // Only files react to a long press; returning false for a folder leaves the
                    // event unconsumed.
                    if(model.isFile()) {
                        listener.onDocumentLongClick(model, getAdapterPosition());
                        notifyDataSetChanged();
                        return true;
                    }

                    return false;
                }
            });
        }
    }
}
