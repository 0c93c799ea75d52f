/*
 * Feeds a RecyclerView with timecard warnings, one row per RSMTimecardWarningsData, all using the
 * same row layout. The constructor loads three code-to-description tables from TempDataStore.
 * Binding turns numeric dates and times into display text and maps transaction type, error and
 * review reason codes through those tables, showing "-" where a code is absent. When built for a
 * manager, the adapter shows the review reason field, and a tap on it reports the warning and its
 * position to the OnWarningSelectedListener. Binding failures are logged instead of thrown.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This is adapter class for timecard warning listview.
 */

public class TimecardWarningAdapter extends RecyclerView.Adapter<TimecardWarningAdapter.WarningViewHolder> {

    /**
     * Rows in display order; its size is the item count.
     */
    private List<RSMTimecardWarningsData> warningList;
    /**
     * Maps transaction type id, as a string, to description. The constructor replaces this initial
     * empty map.
     */
    private Map<String, String> txnTypeDescMap = new HashMap<>();
    /**
     * Maps review reason code to the text placed in the review reason field.
     */
    private Map<String, String> reviewReasonDescMap = new HashMap<>();
    private static final String LOG_TAG = "$" + TimecardWarningAdapter.class.getSimpleName() + "$";
    /**
     * Holds the isManager flag, which shows the review reason field and enables its tap action.
     */
    private boolean showReviewAction;
    private OnWarningSelectedListener listener;
    /**
     * Maps error code to the warning description.
     */
    private Map<String, String> errorCodeDescMap;

    class WarningViewHolder extends RecyclerView.ViewHolder {
        private TextView txnTypeText;
        private TextView timeText;
        private TextView descriptionText;
        private TextView reviewedByText;
        private EditText reviewReasonField;
        private TextView dateText;

        WarningViewHolder(View view) {
            super(view);
            txnTypeText = view.findViewById(R.id.tv_trasnscation_type);
            timeText = view.findViewById(R.id.tv_time);
            descriptionText = view.findViewById(R.id.tv_description);
            reviewedByText = view.findViewById(R.id.tv_reviewedBy);
            reviewReasonField = view.findViewById(R.id.tv_reviewReason);
            dateText = view.findViewById(R.id.tv_date);
        }
    }

    /**
     * Called with the warning and its adapter position when a manager taps the review reason
     * field.
     */
    public interface OnWarningSelectedListener {
        void onWarningSelected(RSMTimecardWarningsData timecardWarningsData, int position);
    }

    /**
     * Loads the description tables. If reading one throws, the error is logged, and the fields
     * assigned after it, including listener, keep their defaults.
     */
    public TimecardWarningAdapter(List<RSMTimecardWarningsData> wrningList, RSMSchActiveUsersData userData, RSMTimecardDetailsData mTimecardDetailsData, OnWarningSelectedListener listener, boolean isManager) {
        try {
            warningList = wrningList;
            showReviewAction = isManager;
            txnTypeDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TRANSACTION_TYPE_DESC");
            reviewReasonDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "REVIEW_WARNING_REASON_CODE_DESC");
            errorCodeDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "ERROR_CODE_DESC");
            this.listener = listener;
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @NonNull
    @Override
    public WarningViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = null;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rsm_timecard_warning_phone_adapter_phone, viewGroup, false);
        return new WarningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WarningViewHolder warningViewHolder, int position) {
        try {
            final RSMTimecardWarningsData data = warningList.get(position);

            // errorDate holds yyyyMMdd digits, and 0 leaves the date text untouched. Any other
            // value is shown as abbreviated weekday and day of month in the device locale.
            if (data.getErrorDate() != 0) {
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(data.getErrorDate()));
                warningViewHolder.dateText.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
            }

            // A type id of 0 shows "-". Any other id becomes a string key for the table, so id 5
            // looks up "5".
            if (data.getTxnTypeId() != 0) {
                warningViewHolder.txnTypeText.setText(txnTypeDescMap.get(String.valueOf(data.getTxnTypeId())));
            } else {
                warningViewHolder.txnTypeText.setText("-");
            }

            // DATE_TIME_FORMAT picks HH:mm or hh:mm a as the target pattern for errorTime, which
            // is read as yyyyMMddHHmmss. The 12-hour text is lower-cased with dots removed. Both
            // branches run only when errorDate is non-zero.
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                if (data.getErrorDate() != 0) {
                    warningViewHolder.timeText.setText(CommonUtils.reformatDate2(String.valueOf(data.getErrorTime()),
                            "yyyyMMddHHmmss", "HH:mm").toLowerCase());
                }
            } else {
                if (data.getErrorDate() != 0) {
                    warningViewHolder.timeText.setText(CommonUtils.reformatDate2(String.valueOf(data.getErrorTime()),
                            "yyyyMMddHHmmss", "hh:mm a").toLowerCase().replace(".", ""));
                }
            }


            // A blank error code shows "-". Other codes are looked up in the error description
            // table.
            if (!CommonUtils.isNullOrBlank(data.getErrorCode())) {
                warningViewHolder.descriptionText.setText(errorCodeDescMap.get(data.getErrorCode()));
            } else {
                warningViewHolder.descriptionText.setText("-");
            }
            if (!CommonUtils.isNullOrBlank(data.getReviewerName())) {
                warningViewHolder.reviewedByText.setText(data.getReviewerName());
            } else {
                warningViewHolder.reviewedByText.setText("-");
            }
            // The review reason text is set only when the warning has a reason code.
            if (!CommonUtils.isNullOrBlank(data.getReviewReason())) {
                warningViewHolder.reviewReasonField.setText(reviewReasonDescMap.get(data.getReviewReason()));
            }

            if (warningViewHolder.reviewReasonField != null) {
                // Managers see the field, and a tap reports the warning and the position captured
                // at bind time. Other users get INVISIBLE, so the field still keeps its space in
                // the layout.
                if (showReviewAction) {
                    warningViewHolder.reviewReasonField.setVisibility(View.VISIBLE);
                    final int currentPosition = position;
                    warningViewHolder.reviewReasonField.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onWarningSelected(data, currentPosition);
                        }
                    });
                } else {
                    warningViewHolder.reviewReasonField.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return warningList.size();
    }

    /**
     * Returning the position gives each row its own view type. RecyclerView pools holders by type,
     * so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
