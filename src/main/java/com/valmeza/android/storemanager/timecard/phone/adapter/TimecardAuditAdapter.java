/*
 * Feeds a RecyclerView with a mixed list of timecard audit entries: entries flagged as headers
 * render as a single caption, and all others as a detailed audit row. The constructor reads the
 * description tables, the payroll lock time and the current user's basic details once, and
 * bindAuditDetail reuses them on each bind. For a detail row it parses numeric yyyyMMddHHmmss
 * timestamps into display text and picks either adjusted start times or amounts as the old and new
 * values. It also resolves the acting user and the status text, and tints the time area for audits
 * made after the lock time. Row taps are passed to the OnAuditSelectedListener given at
 * construction.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.UserProfile;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditDetailData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * This is adapter class for Timecard audit list view.
 */

public class TimecardAuditAdapter extends RecyclerView.Adapter<TimecardAuditAdapter.AuditViewHolder> {
    private static final String LOG_TAG = "$" + TimecardAuditAdapter.class.getSimpleName() + "$";
    /**
     * Gives the abbreviated weekday and day of month in the device locale. SimpleDateFormat keeps
     * mutable state, so this single shared instance suits binding on one thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());
    /**
     * Rows in display order. Header and detail entries share this list, and isHeader picks the
     * layout for each.
     */
    private ArrayList<RSMTimecardAuditDetailData> auditList;
    private Context context;
    private OnAuditSelectedListener auditListener;
    private UserProfile userSession;
    /**
     * Maps change type code to description. It is read once in the constructor and is used for the
     * row's transaction text.
     */
    private Map<String, String> changeTypeDescMap;
    /**
     * Maps action type code to status text. The entry for "X" is used as a template containing
     * {profileName}.
     */
    private Map<String, String> actionDescMap;
    /**
     * Payroll release lock, compared numerically with audit times. A value of 0 turns the
     * highlight off.
     */
    private long lockTime = 0;

    /**
     * Receives the tapped entry, fetched from auditList at the index the row was bound for.
     */
    public interface OnAuditSelectedListener {
        void onAuditSelected(RSMTimecardAuditDetailData auditDetail);
    }

    /**
     * The lock time string must hold a decimal long, otherwise Long.valueOf throws
     * NumberFormatException and the adapter is not created. userDetails is parsed into the session
     * that is later used to name the acting user.
     */
    public TimecardAuditAdapter(Context context, ArrayList<RSMTimecardAuditDetailData> auditList, String userDetails, OnAuditSelectedListener listener) {
        this.context = context;
        changeTypeDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_AUDIT_TYPE_DESC_MAP");
        actionDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_AUDIT_ACTION_DESC_MAP");
        userSession = StoreManagerJsonUtils.parseUserBasicDetails(userDetails);
        this.auditList = auditList;
        this.auditListener = listener;
        lockTime = Long.valueOf(TempDataStore.getInstance().getString("PAYROLL_RELEASE_LOCK_TIME"));
    }

    @NonNull
    @Override
    public AuditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout and 1 inflates the audit item layout.
        // getItemViewType only ever returns these two.
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_openshift_list_header, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_timecard_audit_list_item, parent, false);
                break;
        }
        return new AuditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuditViewHolder holder, int position) {
        // The position is copied to a final local so the click listener can use it. On a tap the
        // entry is read again from auditList at that index.
        final int i = position;
        int viewType = getItemViewType(position);
        RSMTimecardAuditDetailData data = auditList.get(position);
        switch (viewType) {
            case 0:
                holder.headerText.setText(data.getHeaderText());
                break;
            case 1:
                bindAuditDetail(holder, data);
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        auditListener.onAuditSelected(auditList.get(i));
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A header entry gives type 0 and any other entry gives type 1.
        if (!auditList.get(position).isHeader()) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        return auditList.size();
    }

    /**
     * Holds the row's views. A header row uses only headerText, and a detail row uses the rest.
     */
    class AuditViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView txnDescription;
        TextView statusText;
        TextView newValueText;
        TextView oldValueText;
        TextView auditUserText;
        TextView auditTimeText;
        LinearLayout itemLayout;
        LinearLayout auditTimeLayout;

        public AuditViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.textViewHeader);
            txnDescription = (TextView) view.findViewById(R.id.TV_audit_txnDescription);
            statusText = (TextView) view.findViewById(R.id.TV_audit_status);
            newValueText = (TextView) view.findViewById(R.id.TV_audit_New_Value);
            oldValueText = (TextView) view.findViewById(R.id.TV_audit_old_Value);
            auditUserText = (TextView) view.findViewById(R.id.TV_audit_User);
            auditTimeText = (TextView) view.findViewById(R.id.TV_audit_time);
            itemLayout = (LinearLayout) view.findViewById(R.id.rlAuditListItem);
            auditTimeLayout = (LinearLayout) view.findViewById(R.id.auditTimeLL);
        }
    }

    /**
     * Where no value applies, fields are set to an empty string rather than left alone, so a
     * reused holder drops an earlier entry's text.
     */
    private void bindAuditDetail(AuditViewHolder auditHolder, RSMTimecardAuditDetailData data) {
        // The audit's own user name wins when present. Otherwise the logged-in user's name is
        // used, but only when the session user ID is non-blank and equals the audit's user ID. In
        // any other case the name is null and is shown as blank.
        String userName = (!CommonUtils.isNullOrBlank(data.getAuditUserName())) ? data.getAuditUserName() : ((CommonUtils.isNullOrBlank(userSession.getUserId()) || !userSession.getUserId().equals(data.getAuditUser())) ? null : userSession.getUserName());
        auditHolder.auditUserText.setText(CommonUtils.isNullOrBlank(userName) ? "" : userName);
        // The audit time is a long whose digits follow yyyyMMddHHmmss, so a value ending in 143005
        // parses to a time of 14:30:05.
        String auditTime = String.valueOf(data.getAuditTime());
        SimpleDateFormat simpleDateFormat = null;
        String time = "";
        String date = "";
        String status = null;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            Date tempDate = simpleDateFormat.parse(auditTime);
            // When both amounts are zero, the old and new values show adjusted start times
            // instead: P feeds the old value and N the new one.
            if (data.getAmountN() == 0 && data.getAmountP() == 0) {
                String startTimeP = "";
                String startTimeN = "";
                // A start time of 0 means none is present and leaves the string empty.
                if (!CommonUtils.isNullOrBlank(String.valueOf(data.getAdjStartTimeP())) && data.getAdjStartTimeP() != 0) {
                    simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    Date tempTime = simpleDateFormat.parse(String.valueOf(data.getAdjStartTimeP()).
                            toLowerCase());
                    // DATE_TIME_FORMAT true gives 24-hour text such as 14:30. False gives 12-hour
                    // text, lower-cased with dots removed, so a marker like "p.m." becomes "pm".
                    if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                        startTimeP = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tempTime).toLowerCase();
                    } else {
                        startTimeP = new SimpleDateFormat("hh:mm a", Locale.getDefault()).
                                format(tempTime).toLowerCase().replace(".", "");
                    }
                }
                if (!CommonUtils.isNullOrBlank(String.valueOf(data.getAdjStartTimeN())) && data.getAdjStartTimeN() != 0) {
                    simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    Date tempTime = simpleDateFormat.parse(String.valueOf(data.getAdjStartTimeN()).
                            toLowerCase());
                    if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                        startTimeN = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tempTime);
                    } else {
                        startTimeN = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(tempTime).replace(".", "");
                    }
                }
                auditHolder.newValueText.setText(CommonUtils.isNullOrBlank(startTimeN) ? "" : startTimeN.toLowerCase());
                auditHolder.oldValueText.setText(CommonUtils.isNullOrBlank(startTimeP) ? "" : startTimeP.toLowerCase());
            } else {
                // Amounts are shown as plain decimals, each blanked when zero. For example,
                // amountN 8.5 and amountP 0 show a new value of 8.5 and an empty old value.
                auditHolder.newValueText.setText((data.getAmountN() == 0.0) ? "" : String.valueOf(data.getAmountN()));
                auditHolder.oldValueText.setText((data.getAmountP() == 0.0) ? "" : String.valueOf(data.getAmountP()));
            }

            // The row's date and time come from the audit time, not from the adjusted start times.
            date = dateFormat.format(tempDate);
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tempDate);
            } else {
                time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(tempDate).replace(".", "");
            }
        } catch (ParseException e) {
            // A timestamp that does not match the pattern is logged and leaves date and time
            // empty, so the cell shows only the ", " separator.
            AppLogger.error(LOG_TAG, e);
        }
        final String ampmTime = time;
        final String datetime = date;
        auditHolder.auditTimeText.setText(CommonUtils.isNullOrBlank(datetime.concat(", ").concat(ampmTime))
                ? "" : datetime.concat(", ").concat(ampmTime.toLowerCase()));
        // Audits whose time exceeds a non-zero lockTime get the audit background colour. Every
        // other row is set to white, which clears a tint left by an earlier binding of this
        // holder.
        if (lockTime != 0 && data.getAuditTime() > lockTime) {
            auditHolder.auditTimeLayout.setBackgroundColor(context.getResources().getColor(R.color.rsm_audit_background_color));
        } else {
            auditHolder.auditTimeLayout.setBackgroundColor(context.getResources().getColor(R.color.rsm_white_color));
        }
        // A change type missing from the map gives null, which the TextView shows as empty text.
        auditHolder.txnDescription.setText(changeTypeDescMap.get(data.getChangeType()));
        if (!CommonUtils.isNullOrBlank(data.getActionType())) {
            // Action "X" fills the {profileName} placeholder with the profile name of the auditing
            // user, found in USER_PROFILE_MAP. Without a profile ID the status stays null and
            // shows blank. Other action types map straight to their description.
            if ("X".equals(data.getActionType())) {
                if (!CommonUtils.isNullOrBlank(data.getAuditUserProfileId())) {
                    String actionDesc = actionDescMap.get(data.getActionType());
                    Map<String, RSMUserRoleProfileMappingData> profileMap = (Map<String, RSMUserRoleProfileMappingData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMUserRoleProfileMappingData>>() {
                    }.getType(), "USER_PROFILE_MAP");
                    String profile = profileMap.get(data.getAuditUserProfileId()).getProfileName();
                    status = actionDesc.replace("{profileName}", profile);
                }
            } else {
                status = actionDescMap.get(data.getActionType());
            }
        }
        auditHolder.statusText.setText(CommonUtils.isNullOrBlank(status) ? "" : status);
    }
}
