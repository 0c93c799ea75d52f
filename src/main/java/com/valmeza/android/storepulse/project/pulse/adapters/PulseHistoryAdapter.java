/*
 * Binds each FeedThread to a row of list_form_history_item. The constructor swaps a null list for
 * an empty one, so getItemCount and binding never meet null. Each holder hides that layout's
 * comment views once, when it is built.
 */
package com.valmeza.android.storepulse.project.pulse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.pulse.history.FeedThread;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of a feed, one row per step: when, the action taken, its result and who took it.
 */
public class PulseHistoryAdapter extends RecyclerView.Adapter<PulseHistoryAdapter.ThreadViewHolder> {

    private final Context context;
    private final List<FeedThread> threads;

    public PulseHistoryAdapter(Context context, List<FeedThread> threads) {
        this.context = context;
        // A null list becomes an empty one; any other list is held as is, so the caller's later
        // changes show after a notify.
        this.threads = threads != null ? threads : new ArrayList<FeedThread>();
    }

    @Override
    public ThreadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThreadViewHolder(LayoutInflater.from(context).inflate(R.layout.list_form_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThreadViewHolder holder, int position) {
        FeedThread thread = threads.get(position);
        holder.date.setText(thread.getCreationTime());
        holder.actionSeq.setText(thread.getActionSeq());
        // An empty step number hides its view instead of leaving a blank line.
        holder.actionSeq.setVisibility(AppUtils.isEmptyOrNull(thread.getActionSeq()) ? View.GONE : View.VISIBLE);
        // The result and the user name may carry HTML entities, so they are decoded before
        // showing; the creation time is shown as received.
        holder.result.setText(AppUtils.decodeHtmlText(thread.getResult()));
        holder.userInfo.setText(AppUtils.decodeHtmlText(thread.getUserName()));
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    static class ThreadViewHolder extends RecyclerView.ViewHolder {
        final TextView userInfo;
        final TextView actionSeq;
        final TextView result;
        final TextView date;

        ThreadViewHolder(View view) {
            super(view);
            userInfo = view.findViewById(R.id.user_info);
            actionSeq = view.findViewById(R.id.action_seq);
            result = view.findViewById(R.id.result);
            date = view.findViewById(R.id.date);
            // The shared layout has comment views that this list never fills. Hiding them here is
            // enough, because binding never shows them again.
            view.findViewById(R.id.user_comment).setVisibility(View.GONE);
            view.findViewById(R.id.showComment).setVisibility(View.GONE);
        }
    }
}
