/*
 * Lists timecard exceptions in a RecyclerView, one row per entry of errorList, each with a marker
 * colored by review status and a description looked up by error code. The constructor reads the
 * code-to-description map once from TempDataStore, and every bind then reads from it. A tap on the
 * whole row passes the entry to OnErrorClickListener. A tap on errorLL packs the entry, the full
 * list and the week and page context into an Intent for the error details activity and hands it to
 * the subclass through startErrorDetails.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryErrorDetailsTabActivity;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Abstract only for startErrorDetails, so each subclass decides how the prepared details Intent is
 * launched.
 */
public abstract class RSMSummaryAdapter extends RecyclerView.Adapter<RSMSummaryAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMSummaryAdapter.class.getSimpleName() + "$";

    private Context context;
    private List<RSMExceptionsBasicDTOData> errorList;
    private OnErrorClickListener listener;
    private String header;
    private RSMSchActiveUsersData associateData;
    /**
     * Maps an error code to the text shown in the row, loaded under the ERROR_CODE_DESC key.
     */
    private Map<String, String> errorDescriptions;
    /**
     * errorExtras and errorIntent are rebuilt on every errorLL click and are shared by all rows,
     * so they hold only the most recent click's values.
     */
    private Bundle errorExtras;
    private String weekStartDate;
    private String weekEndDate;
    private int selectedPage = 0;
    private Intent errorIntent;

    /**
     * Called with the row's entry when the item view itself is tapped.
     */
    public interface OnErrorClickListener {
        public void onErrorSelected(RSMExceptionsBasicDTOData rsmExceptionsData);
    }

    /**
     * The list and the other values are stored as passed. If reading the description map throws,
     * the error is logged and errorDescriptions stays null.
     */
    public RSMSummaryAdapter(Context context, List<RSMExceptionsBasicDTOData> errorList, OnErrorClickListener listener, String header, RSMSchActiveUsersData associateData, String weekStartDate, String weekEndDate, int selectedPage) {
        try {
            this.context = context;
            this.errorList = errorList;
            this.listener = listener;
            this.header = header;
            this.associateData = associateData;
            this.weekStartDate = weekStartDate;
            this.weekEndDate = weekEndDate;
            this.selectedPage = selectedPage;
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type, which
            // erasure would otherwise lose, so the store can return the map typed.
            this.errorDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "ERROR_CODE_DESC");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RSMSummaryAdapter.RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RSMSummaryAdapter.RSMViewHolder holder, int position) {
        fillViewHolder(holder, position);
    }

    public RSMSummaryAdapter.RSMViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.summary_list_item, parent, false);
        return new RSMSummaryAdapter.RSMViewHolder(view);
    }

    public void fillViewHolder(final RSMSummaryAdapter.RSMViewHolder holder, int position) {
        try {

            // The holder's current adapter position is used to pick the entry, rather than the
            // position argument.
            int mPos = holder.getAdapterPosition();
            RSMExceptionsBasicDTOData mRSMExceptionsBasicDTOData = errorList.get(mPos);

            // Holders are recycled, so the marker is first reset to the layout's original
            // background. Without the reset, a row first bound with "P" and then reused for an "M"
            // entry would keep the orange triangle.
            holder.mSummaryImage.setBackground(holder.mDefaultSummaryBackground);
            if ("P".equals(mRSMExceptionsBasicDTOData.getReviewStatus())) {
                holder.mSummaryImage.setBackgroundResource(R.drawable.rsm_triangle_orange_right);
            } else if ("R".equals(mRSMExceptionsBasicDTOData.getReviewStatus())) {
                holder.mSummaryImage.setBackgroundResource(R.drawable.rsm_triangle_green_right);
            } else if ("N".equals(mRSMExceptionsBasicDTOData.getReviewStatus())) {
                holder.mSummaryImage.setBackgroundResource(R.drawable.rsm_triangle_red_right);
            } else if ("M".equals(mRSMExceptionsBasicDTOData.getReviewStatus())) {
                // manually reviewed items keep the default marker
            }

            // A code missing from the map gives null, and setText then shows empty text.
            String summaryDesc = errorDescriptions.get(mRSMExceptionsBasicDTOData.getErrorCode());
            holder.mSummaryDesc.setText(summaryDesc);

            // The listener is replaced on every bind, so it always closes over the holder that is
            // currently bound.
            holder.errorLL.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {

                    errorIntent = new Intent(context, RSMManagerSummaryErrorDetailsTabActivity.class);

                    errorExtras = new Bundle();

                    // The position is read again at click time because the holder may have moved
                    // since binding. NO_POSITION means the holder no longer maps to an entry, so
                    // nothing is launched.
                    int mPos = holder.getAdapterPosition();
                    if (mPos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Both casts require the entry and the list object to be Serializable at
                    // runtime.
                    errorExtras.putSerializable("ErrorData", (Serializable) errorList.get(mPos));
                    errorExtras.putSerializable("ErrorList", (Serializable) errorList);

                    errorExtras.putSerializable("AssociateData", associateData);
                    errorExtras.putString("Header", header);
                    errorExtras.putString("weekStartDate", weekStartDate);
                    errorExtras.putString("weekEndDate", weekEndDate);
                    errorExtras.putInt("selectedPage", selectedPage);

                    errorIntent.putExtras(errorExtras);

                    // The subclass receives the fully built Intent, including its extras.
                    startErrorDetails(errorIntent);

                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    public abstract void startErrorDetails(Intent errorIntent);

    @Override
    public int getItemCount() {
        // errorList must be non-null, and its size is the row count.
        return errorList.size();
    }

    /**
     * The holder is an inner class so that its click listener can read the adapter's errorList and
     * listener.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.summaryImage)
        ImageView mSummaryImage;

        @Bind(R.id.summaryDescTV)
        TextView mSummaryDesc;

        @Bind(R.id.errorLL)
        FrameLayout errorLL;

        /**
         * Captured once from the inflated layout before any status drawable is applied, so
         * fillViewHolder can restore it.
         */
        Drawable mDefaultSummaryBackground;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultSummaryBackground = mSummaryImage.getBackground();

            // The row-level tap goes to the listener, while errorLL gets its own click handler
            // during binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener must be non-null when any row is tapped.
                    RSMExceptionsBasicDTOData mRSMExceptionsBasicDTOData = errorList.get(getAdapterPosition());
                    listener.onErrorSelected(mRSMExceptionsBasicDTOData);
                }
            });
        }

    }
}
