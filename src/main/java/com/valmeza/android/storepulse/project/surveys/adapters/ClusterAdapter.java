/*
 * Binds each WalkAssignment to a row showing user, role, claim date and status, plus four icon
 * buttons. The assignment's flags decide whether each button is present and enabled. The row
 * holder listens to all four buttons; on a click it reads the row's cluster child id and forwards
 * it to the ClusterListener set by setListener. The reject button first asks for a comment in a
 * dialog. With no listener set, clicks do nothing.
 */
package com.valmeza.android.storepulse.project.surveys.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.models.WalkAssignment;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * Cluster records (assignments) of a store walk: who holds each one, its role, claim date and
 * status, with view, respond, unlock and reject buttons as each record allows. The buttons report
 * the record's cluster child id to the ClusterListener.
 */
public class ClusterAdapter extends RecyclerView.Adapter<ClusterAdapter.ClusterViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<WalkAssignment> assignments;
    private ClusterListener listener;

    public ClusterAdapter(Context context, ArrayList<WalkAssignment> assignments) {
        this.context = context;
        this.assignments = assignments;
    }

    public void setListener(ClusterListener listener) {
        this.listener = listener;
    }

    @Override
    public ClusterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's.
        return new ClusterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cluster_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ClusterViewHolder holder, int position) {
        WalkAssignment assignment = assignments.get(position);
        holder.userView.setText(assignment.getUser());
        holder.roleView.setText(assignment.getRole());
        holder.claimDateView.setText(assignment.getClaimDate());
        holder.statusView.setText(assignment.getStatus());
        showButton(holder.viewButton, assignment.isViewFlag(), assignment.isViewFlagEnable());
        showButton(holder.editButton, assignment.isEditFlag(), assignment.isEditFlagEnable());
        // Unlock has no boolean flag. The button is present whenever the lock flag is any non-zero
        // value, and its enabled state comes separately from isUnlockEnable.
        showButton(holder.unlockButton, assignment.getLockFlag() != 0, assignment.isUnlockEnable());
        showButton(holder.rejectButton, assignment.isRejectFlag(), assignment.isRejectFlagEnable());
    }

    /**
     * A button the record has is shown; while not enabled it is dimmed and takes no clicks.
     */
    private void showButton(View button, boolean shown, boolean enabled) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return assignments != null ? assignments.size() : 0;
    }

    class ClusterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView userView, roleView, claimDateView, statusView;
        ImageView viewButton, editButton, unlockButton, rejectButton;

        ClusterViewHolder(View itemView) {
            super(itemView);
            userView = itemView.findViewById(R.id.tvUser);
            roleView = itemView.findViewById(R.id.tvRole);
            claimDateView = itemView.findViewById(R.id.tvClaimDate);
            statusView = itemView.findViewById(R.id.tvStatus);
            viewButton = itemView.findViewById(R.id.ivView);
            editButton = itemView.findViewById(R.id.ivEdit);
            unlockButton = itemView.findViewById(R.id.ivUnlock);
            rejectButton = itemView.findViewById(R.id.ivReject);
            viewButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            unlockButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is no longer bound to an item, such as while it is being
            // removed, so the click is dropped.
            int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            // The id is turned into a string once here and captured for the dialog's callback
            // below.
            final String clusterChildId = String.valueOf(assignments.get(position).getClusterChildId());
            // Buttons are told apart by identity: view reports onActionConfirmed, edit reports
            // onRespond and unlock reports onUnlock.
            if (v == viewButton) {
                listener.onActionConfirmed(clusterChildId);
            } else if (v == editButton) {
                listener.onRespond(clusterChildId);
            } else if (v == unlockButton) {
                listener.onUnlock(clusterChildId);
            } else if (v == rejectButton) {
                // Reject reports nothing until OK is pressed in the dialog. The typed comment is
                // passed as is, possibly empty, and Cancel only closes the dialog.
                final EditText commentInput = new EditText(context);
                commentInput.setHint(R.string.ADD_COMMENT);
                new AlertDialog.Builder(context)
                        .setTitle(R.string.REJECT)
                        .setView(commentInput)
                        .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onRejectResponse(clusterChildId, commentInput.getText().toString());
                            }
                        })
                        .setNegativeButton(R.string.CANCEL, null)
                        .show();
            }
        }
    }

    /**
     * Each method receives the cluster child id of the row whose button was pressed.
     * onRejectResponse also gets the comment entered in the reject dialog.
     */
    public interface ClusterListener {
        void onActionConfirmed(String clusterChildId);

        void onRespond(String clusterChildId);

        void onUnlock(String clusterChildId);

        void onRejectResponse(String clusterChildId, String comments);
    }
}
