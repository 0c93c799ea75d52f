/*
 * Shows each FileAttachment as a row with a name, an icon chosen from its type or file extension,
 * a delete icon unless read-only, and a separator under every row but the last. The holder turns
 * row taps and delete taps into PulseListener calls, and requestCode chooses between the two
 * reporting modes. Flags fixed at construction decide whether deletion is offered and whether row
 * taps report at all.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * Files (and URL links) attached to an answer or a task. A tap on a row reports onLoaded and the
 * delete icon reports onItemsLoaded. With a negative request code the listener gets the row
 * position and removes the file itself; otherwise it gets the request code (e.g. the question's
 * position) and the removed file, already taken off this list.
 */
public class AnswerListAdapter extends RecyclerView.Adapter<AnswerListAdapter.AnswerViewHolder> {

    private Context context;
    private ArrayList<FileAttachment> attachments;
    private int requestCode;
    private boolean readOnly;
    private boolean clickable;
    private SurveyLauncher.PulseListener listener;

    public AnswerListAdapter(Context context, ArrayList<FileAttachment> attachments) {
        // Defaults are request code -111, which is negative and so picks position mode, plus
        // editable rows and clickable rows.
        this(context, attachments, -111, false);
    }

    public AnswerListAdapter(Context context, ArrayList<FileAttachment> attachments, int requestCode, boolean readOnly) {
        this(context, attachments, requestCode, readOnly, true);
    }

    public AnswerListAdapter(Context context, ArrayList<FileAttachment> attachments, int requestCode, boolean readOnly, boolean clickable) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount never fails. A given list is edited in
        // place when a row is deleted in request-code mode.
        this.attachments = attachments != null ? attachments : new ArrayList<FileAttachment>();
        this.requestCode = requestCode;
        this.readOnly = readOnly;
        this.clickable = clickable;
    }

    public void setListener(SurveyLauncher.PulseListener listener) {
        this.listener = listener;
    }

    /**
     * Has the same effect as setListener; both fill the single listener field.
     */
    public void setPulseListener(SurveyLauncher.PulseListener listener) {
        setListener(listener);
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attach_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        FileAttachment attachment = attachments.get(position);
        // The display name falls back to the file value when the second name is empty.
        String name = attachment.getName2();
        if (TextUtils.isEmpty(name)) {
            name = attachment.getFile();
        }
        holder.nameText.setText(name);
        // Rows of type "U" get the link icon instead of a file-type icon.
        if ("U".equals(attachment.getType())) {
            holder.image.setImageResource(R.drawable.ic_tab_linkform);
        } else {
            // The extension is the text after the last dot, so "photo.jpg" gives "jpg". With no
            // dot, lastIndexOf returns -1 and the whole name, such as "notes", is used.
            String extension = name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
            holder.image.setImageBitmap(AppUtils.loadAttachmentIcon(context, extension));
        }
        holder.deleteView.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        holder.separator.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        ImageView deleteView;
        TextView nameText;
        View separator;

        AnswerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.attach_image);
            deleteView = itemView.findViewById(R.id.anchor);
            nameText = itemView.findViewById(R.id.tv_attach_txt);
            separator = itemView.findViewById(R.id.vSeparator);
            deleteView.setImageResource(R.drawable.attach_delete);
            deleteView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == deleteView) {
                // With a negative request code, the listener gets the row position and a copy of
                // the list, and does the removal itself.
                if (requestCode < 0) {
                    listener.onItemsLoaded(position, new ArrayList<>(attachments));
                } else {
                    ArrayList<FileAttachment> removed = new ArrayList<>();
                    // With a non-negative request code, the file is removed here before the
                    // listener hears of it. The listener then gets the request code and a one-item
                    // list holding the removed file.
                    removed.add(attachments.remove(position));
                    notifyItemRemoved(position);
                    listener.onItemsLoaded(requestCode, removed);
                }
            } else if (clickable) {
                listener.onLoaded(requestCode < 0 ? position : requestCode);
            }
        }
    }
}
