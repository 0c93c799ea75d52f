/*
 * Backs the scrolling columns of a timecard warnings table, one row per RSMTimecardWarningsData,
 * showing transaction type, error time, description, reviewer and review reason. The constructor
 * loads description maps for transaction types, review reasons and error codes from TempDataStore
 * once. It also copies the review-reason descriptions into a sorted list that feeds a drop-down.
 * When review reasons are enabled, picking a value in that drop-down writes the matching reason
 * code into the warning object the adapter was given and marks it for review.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimecardWarningsAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + TimecardWarningsAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<RSMTimecardWarningsData> warnings;
    /**
     * Transaction type descriptions keyed by the type id as a string.
     */
    private Map<String, String> txnTypeDescs = new HashMap<String, String>();
    /**
     * Review-reason code to description. The popup maps a chosen description back to a code by
     * value, so the first entry with a matching description wins.
     */
    private Map<String, String> reviewReasonDescs = new HashMap<String, String>();
    /**
     * Descriptions only, not codes, sorted for display in the drop-down.
     */
    private List<String> reviewReasonList = new ArrayList<String>();
    private Map<String, String> errorCodeDescs;
    private boolean reviewReasonEnabled;

    /**
     * If loading throws, for example when reviewReasonDescs is null at the loop, the exception is
     * logged and reviewReasonList stays empty.
     */
    public TimecardWarningsAdapter(final Context context, final List<RSMTimecardWarningsData> warnings, final RSMSchActiveUsersData
            users, final RSMTimecardDetailsData timecardDetails, boolean reviewReasonEnabled) {
        try {
            this.context = context;
            this.warnings = warnings;
            this.reviewReasonEnabled = reviewReasonEnabled;
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            txnTypeDescs = TempDataStore.getInstance().getObject(type, "TRANSACTION_TYPE_DESC");
            type = new TypeToken<Map<String, String>>() {
            }.getType();
            reviewReasonDescs = TempDataStore.getInstance().getObject(type, "REVIEW_WARNING_REASON_CODE_DESC");
            type = new TypeToken<Map<String, String>>() {
            }.getType();
            errorCodeDescs = TempDataStore.getInstance().getObject(type, "ERROR_CODE_DESC");

            reviewReasonList.clear();
            for (Map.Entry reviewReason : reviewReasonDescs.entrySet()) {
                reviewReasonList.add((String) reviewReason.getValue());
            }
            // Natural String order gives the drop-down a stable order that does not depend on the
            // map's iteration order.
            Collections.sort(reviewReasonList);

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public TimecardWarningsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All rows use one layout; the per-position view types only keep holders separate.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeacard_warning_scroll_details_layout, parent, false);

        return new TimecardWarningsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            final RSMTimecardWarningsData warning = warnings.get(position);
            // A transaction type id of 0 means there is no type, and "-" is shown.
            if (warning.getTxnTypeId() != 0) {
                String txnDesc = txnTypeDescs.get(String.valueOf(warning.getTxnTypeId()));
                ((TimecardWarningsViewHolder) holder).typeText.setText(txnDesc);
            } else {
                ((TimecardWarningsViewHolder) holder).typeText.setText("-");
            }

            // True selects 24-hour "HH:mm", false selects 12-hour "hh:mm a" with periods removed
            // from the marker. The error time is read as yyyyMMddHHmmss and shown only when the
            // error date is non-zero; otherwise the time cell keeps its layout text.
            boolean isDateTimeFormat = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");

            if (isDateTimeFormat) {
                if (warning.getErrorDate() != 0) {
                    String time = CommonUtils.reformatDate2(String.valueOf(warning.getErrorTime()), "yyyyMMddHHmmss", "HH:mm");
                    ((TimecardWarningsViewHolder) holder).timeText.setText(time);
                }
            } else {
                if (warning.getErrorDate() != 0) {
                    String time = CommonUtils.reformatDate2(String.valueOf(warning.getErrorTime()), "yyyyMMddHHmmss", "hh:mm a").replace(".", "");
                    ((TimecardWarningsViewHolder) holder).timeText.setText(time);
                }
            }

            // A blank error code, reviewer name or review reason each show "-" instead of a
            // looked-up value.
            if (!CommonUtils.isNullOrBlank(warning.getErrorCode()))
                ((TimecardWarningsViewHolder) holder).descriptionText.setText(errorCodeDescs.get(warning.getErrorCode()));
            else
                ((TimecardWarningsViewHolder) holder).descriptionText.setText("-");

            if (!CommonUtils.isNullOrBlank(warning.getReviewerName()))
                ((TimecardWarningsViewHolder) holder).reviewerText.setText(warning.getReviewerName());
            else
                ((TimecardWarningsViewHolder) holder).reviewerText.setText("-");

            if (!CommonUtils.isNullOrBlank(warning.getReviewReason()))
                ((TimecardWarningsViewHolder) holder).reviewReasonEdit.setText(reviewReasonDescs.get(warning.getReviewReason()));
            else
                ((TimecardWarningsViewHolder) holder).reviewReasonEdit.setText("-");

            // When review reasons are enabled, the field gets a down-arrow icon and opens the
            // drop-down on tap. When disabled, the icon is removed and no handler is attached.
            if (((TimecardWarningsViewHolder) holder).reviewReasonEdit != null) {
                if (reviewReasonEnabled) {
                    ((TimecardWarningsViewHolder) holder).reviewReasonEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    ((TimecardWarningsViewHolder) holder).reviewReasonEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup is given the sorted description list, the field to update
                            // and this row's position.
                            new TaskDropDownPopup(view, context, ((TimecardWarningsViewHolder) holder).reviewReasonEdit, reviewReasonList, position,
                                    new TaskDropDownPopup.ItemSelectListener() {
                                        @Override
                                        public void onItemSelected(String selectedString, RSMTaskListData taskData) {
                                            ((TimecardWarningsViewHolder) holder).reviewReasonEdit.setText(selectedString);
                                            // The first entry whose description equals the
                                            // selection supplies the code. If none matches, the
                                            // field shows the new text but the warning object is
                                            // left unchanged.
                                            for (Map.Entry<String, String> pair : reviewReasonDescs.entrySet()) {

                                                if (selectedString.equals(pair.getValue())) {
                                                    warning.setReviewReason(pair.getKey());
                                                    warning.setWillBeReviewed(true);
                                                    break;
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                } else {
                    ((TimecardWarningsViewHolder) holder).reviewReasonEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }


            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // every position gets its own view type
        return position;
    }

    /**
     * Holds the five column views of one warning row from the scroll layout.
     */
    class TimecardWarningsViewHolder extends RecyclerView.ViewHolder {
        private TextView typeText;
        private TextView timeText;
        private TextView descriptionText;
        private TextView reviewerText;
        private EditText reviewReasonEdit;

        TimecardWarningsViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.tv_trasnscation_type);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
            reviewerText = (TextView) itemView.findViewById(R.id.tv_reviewedBy);
            reviewReasonEdit = (EditText) itemView.findViewById(R.id.tv_reviewReason);
        }
    }
}
