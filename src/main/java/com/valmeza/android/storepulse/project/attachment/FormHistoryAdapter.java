/*
 * Lists a form's history as rows with the time, action text, a labelled actor line, the status and
 * an expandable comment. Label maps for result and action codes are loaded once from GlobalData at
 * construction, and lookupLabel picks between them by transaction category. Each item's pending
 * flag doubles as the comment's expanded state: the comment button flips it and rebinds that row.
 */
package com.valmeza.android.storepulse.project.attachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.surveys.types.forms.models.HistoryItem;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormHistoryAdapter extends RecyclerView.Adapter<FormHistoryAdapter.HistoryViewHolder> {

    private final Context context;
    private final boolean showComments;

    private final ArrayList<HistoryItem> items;
    private HashMap<String, String> resultLabels;
    private HashMap<String, String> actionLabels;

    public FormHistoryAdapter(Context context, List<HistoryItem> items, boolean showComments) {
        this.context = context;
        this.showComments = showComments;
        // Either map may be null when GlobalData holds nothing under its key; lookupLabel checks
        // for that.
        resultLabels = GlobalData.getInstance().get("40", new TypeToken<HashMap<String, String>>(){}.getType());
        actionLabels = GlobalData.getInstance().get("41", new TypeToken<HashMap<String, String>>(){}.getType());
        // The adapter keeps its own copy of the list, but the HistoryItem objects are shared, so
        // toggling pending also changes them for the caller.
        this.items = new ArrayList<>(0);
        this.items.addAll(items);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_form_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.date.setText(item.getActionTime());
        holder.actionSeq.setText(item.getActionText());
        // Hides empty action text and shows it again otherwise, since holders are recycled.
        if (AppUtils.isEmptyOrNull(item.getActionText())) {
            holder.actionSeq.setVisibility(View.GONE);
        } else {
            holder.actionSeq.setVisibility(View.VISIBLE);
        }

        // With no label, only the creator shows; otherwise label Approved and creator X gives
        // "Approved - X".
        String label = lookupLabel(item.getTxnCategory(), item.getActionType());
        if (AppUtils.isEmptyOrNull(label)) {
            holder.result.setText(item.getCreatorName());
        } else {
            holder.result.setText(String.format("%s - %s", label, item.getCreatorName()));
        }
        // The status mode is F when comments are shown and W otherwise.
        String state = AppUtils.getModelStatusLabel(showComments ? "F" : "W", item.getTxnCategory(), item.getNewStatus());
        // %S upper-cases the STATUS string, giving e.g. "STATUS : Open".
        holder.userInfo.setText(String.format("%S : %s", context.getString(R.string.STATUS), state));
        // The comment text is set even when empty, so a recycled row never keeps an older comment.
        if (!AppUtils.isEmptyOrNull(item.getComments())) {
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.userComment.setText(item.getComments());
        } else {
            holder.commentButton.setVisibility(View.GONE);
            holder.userComment.setText(item.getComments());
        }
        // The comment stays open only while the item's pending flag is true.
        if (item.isPending()) {
            holder.userComment.setVisibility(View.VISIBLE);
        } else {
            holder.userComment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    private String lookupLabel(String txnCat, String txnAction) {
        String label = "";
        if ("R".equalsIgnoreCase(txnCat))
        {
            if(resultLabels==null)
                return "";
            label = resultLabels.get(txnAction);
        }
        else{
            if(actionLabels==null)
                return "";
            label = actionLabels.get(txnAction);
        }
        return label;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView userInfo;
        final TextView actionSeq;
        final TextView result;
        final TextView date;
        final TextView userComment;
        private final ImageView commentButton;

        HistoryViewHolder(View view) {
            super(view);
            userInfo = (TextView) view.findViewById(R.id.user_info);
            actionSeq = (TextView)view.findViewById(R.id.action_seq);
            result = (TextView) view.findViewById(R.id.result);
            date = (TextView) view.findViewById(R.id.date);
            userComment = (TextView)view.findViewById(R.id.user_comment);
            commentButton = (ImageView) view.findViewById(R.id.showComment);
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the pending flag and rebinds only this row, so the comment shows or
                    // hides.
                    HistoryItem item = items.get(getAdapterPosition());
                    item.setPending(!item.isPending());
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }
}
