/*
 * Binds each audit record of a timecard into a wide row of columns: who made the change, the
 * action, review status, segment date, transaction type, clock time, location, department,
 * activity, pay code, amount and reason. The constructor loads the lookup maps, home unit name and
 * current user from TempDataStore and keeps the timecard details. bindAuditViewHolder turns each
 * record's codes into text through those maps. Most columns come as N and P pairs: the N cell
 * shows the N value, or the P value when N is blank, and the P cell shows the P value struck
 * through when it differs. The clock time is not read from the record; it is found by matching the
 * audit id against the punch audits in the timecard details.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.UserProfile;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditDetailData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchAudit;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valmeza.android.storemanager.utils.CommonUtils.isNullOrBlank;

/**
 * Class to handle scrollable detail view of audit timecard screen
 */
public class TimecardAuditScrollDetailAdapter extends RecyclerView.Adapter<TimecardAuditScrollDetailAdapter.ScrollDetailViewHolder> {

    private final static String logTag = "$" + TimecardAuditScrollDetailAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<RSMTimecardAuditDetailData> auditDetails;
    private String homeUnitName;
    private UserProfile currentUser;
    private RSMTimecardDetailsData timecardDetails;
    /**
     * The two parsing formats use Locale.US to read numeric keys: full timestamps from punch
     * actual times, and date-only keys from segment dates. dayFormat renders the result in the
     * device locale.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());

    /**
     * Code-to-description lookups filled once in the constructor and only read during binding.
     */
    private Map<String, String> deptDescMap;
    private Map<String, String> reviewReasonMap;
    private Map<String, RSMPayCodeData> payCodeMap;
    private Map<String, RSMActivityCodeModel> activityCodeMap;
    private Map<String, String> actionDescMap;
    private Map<String, String> reviewStatusMap;
    private Map<String, String> transactionTypeMap;
    private Map<String, RSMUserRoleProfileMappingData> userProfileMap;

    /**
     * Initialize data reading temp data store
     *
     * @param context    context
     * @param userId     user id
     * @param auditDetails auditDetails
     * @param timecardDetails timecardDetails
     */
    public TimecardAuditScrollDetailAdapter(Context context, List<RSMTimecardAuditDetailData> auditDetails, String userId, RSMTimecardDetailsData timecardDetails) {
        // Everything runs in one try, and timecardDetails is assigned last. If any store read or
        // the user parse throws, it and every map after the failing step stay null, and the later
        // failures surface inside each bind's catch.
        try {
            this.auditDetails = auditDetails;
            this.context = context;
            this.homeUnitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");

            final Type deptDescMapType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            deptDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(deptDescMapType, "DEPT_MAP");

            // Used only to name the auditor when the record carries no user name of its own.
            this.currentUser = StoreManagerJsonUtils.parseUserBasicDetails(userId);

            final Type reasonMapType = new TypeToken<Map<String, String>>() {
            }.getType();
            reviewReasonMap = (Map<String, String>) TempDataStore.getInstance().getObject(reasonMapType, "REVIEW_WARNING_REASON_CODE_DESC");

            final Type payCodeMapType = new TypeToken<Map<String, RSMPayCodeData>>() {
            }.getType();

            payCodeMap = (Map<String, RSMPayCodeData>) TempDataStore.getInstance().getObject(payCodeMapType, "PAY_CODE_DESC");

            final Type activityCodeMapType = new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType();
            activityCodeMap = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(activityCodeMapType, "ACTIVITY_CODE_DESC");

            final Type actionDescMapType = new TypeToken<Map<String, String>>() {
            }.getType();

            this.actionDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(actionDescMapType, "TIMECARD_AUDIT_ACTION_DESC_MAP");

            final Type reviewStatusMapType = new TypeToken<Map<String, String>>() {
            }.getType();
            reviewStatusMap = (Map<String, String>) TempDataStore.getInstance().getObject(reviewStatusMapType, "TIMECARD_AUDIT_REVIEW_STATUS_DESC_MAP");

            final Type transactionTypeMapType = new TypeToken<Map<String, String>>() {
            }.getType();
            this.transactionTypeMap = (Map<String, String>) TempDataStore.getInstance().getObject(transactionTypeMapType, "TRANSACTION_TYPE_DESC");

            final Type userProfileMapType = new TypeToken<Map<String, RSMUserRoleProfileMappingData>>() {
            }.getType();
            this.userProfileMap = (Map<String, RSMUserRoleProfileMappingData>) TempDataStore.getInstance().getObject(userProfileMapType, "USER_PROFILE_MAP");

            this.timecardDetails = timecardDetails;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public ScrollDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAuditViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ScrollDetailViewHolder holder, int position) {
        bindAuditViewHolder(holder, position);
    }

    public ScrollDetailViewHolder createAuditViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the adapter's context rather than the parent's. attachToRoot is false so
        // RecyclerView attaches the row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.timecard_audit_scroll_detail_layout, parent, false);
        return new ScrollDetailViewHolder(root);
    }

    /**
     * Binding data to view
     *
     * @param holder holder
     * @param position position in the data list
     */
    public void bindAuditViewHolder(@NonNull ScrollDetailViewHolder holder, int position) {
        try {
            // Holders are not recycled, so each bind works on a freshly inflated row. This matters
            // because the status cell, the strike-through flags and the P cells below are written
            // only when their conditions hold. A reused row would otherwise keep text and
            // strike-through from an earlier record.
            holder.setIsRecyclable(false);

            RSMTimecardAuditDetailData auditData = auditDetails.get(position);

            // Uses the record's own user name first. Failing that, it uses the current user's
            // name, but only when that user's id equals the record's audit user. Otherwise the
            // cell shows "-".
            String userName = null;
            if (!isNullOrBlank(auditData.getAuditUserName())) {
                userName = auditData.getAuditUserName();
            } else if (!CommonUtils.isNullOrBlank(currentUser.getUserId()) && currentUser.getUserId().equals(auditData.getAuditUser())) {
                userName = currentUser.getUserName();
            }
            holder.byText.setText(isNullOrBlank(userName) ? "-" : userName);

            String actionType = null;
            // A blank action type, or one with no description in actionDescMap, shows "-".
            if(!CommonUtils.isNullOrBlank(auditData.getActionType())) {
                if ("X".equals(auditData.getActionType())) {
                    if (!CommonUtils.isNullOrBlank(auditData.getAuditUserProfileId()) && userProfileMap.get(auditData.getAuditUserProfileId()) != null) {
                        // Action "X" fills the {profileName} placeholder from userProfileMap. With
                        // no profile id or no map entry for it the cell shows "-".
                        actionType = actionDescMap.get(auditData.getActionType()).replace("{profileName}", userProfileMap.get(auditData.getAuditUserProfileId()).getProfileName());
                    }
                } else {
                    actionType = actionDescMap.get(auditData.getActionType());
                }
            }
            holder.actionText.setText(isNullOrBlank(actionType) ? "-" : actionType);

            // Records whose change type is "E" leave the status cell at its layout default. Others
            // show the mapped review status, or "-" when it is blank or unmapped.
            if (!auditData.getChangeType().equals("E")) {
                String status = null;
                if(!CommonUtils.isNullOrBlank(auditData.getEeReviewStatus())) {
                    status = reviewStatusMap.get(auditData.getEeReviewStatus());
                }
                holder.statusText.setText(isNullOrBlank(status) ? "-" : status);
            }

            try {

                String date = "";
                // A segment date of 0 means none. The N date wins when non-zero, otherwise the P
                // date is used, and with neither the cell is left empty.
                if(auditData.getSegmentDateN() != 0) {
                    date = String.valueOf(auditData.getSegmentDateN());
                } else if(auditData.getSegmentDateP() != 0) {
                    date = String.valueOf(auditData.getSegmentDateP());
                }
                holder.dateText.setText("");

                if(!isNullOrBlank(date)) {
                    // Segment dates are longs with digits in yyyyMMdd order, so the string form
                    // parses directly with dateKeyFormat.
                    Date segmentDate = dateKeyFormat.parse(date);
                    holder.dateText.setText(isNullOrBlank(dayFormat.format(segmentDate)) ? "-" : dayFormat.format(segmentDate));
                    // A "D" action shows its date struck through.
                    if("D".equals(auditData.getActionType())) {
                        holder.dateText.setPaintFlags(holder.dateText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    holder.dateText.setText("");
                }

            } catch (ParseException e) {
                AppLogger.error(logTag, e);
            }

            // Same N/P pattern as every pair below. The value shown is N when not blank, otherwise
            // P. The P cell is written, struck through, only when P is not blank and differs from
            // the shown value ignoring case. For example, with N blank and P "A", A is shown and
            // nothing is struck. With N "B" and P "A", B is shown and A is struck.
            String typeN = null;
            if (!isNullOrBlank(auditData.getStartTypeN())) {
                typeN = auditData.getStartTypeN();
            } else {
                typeN = auditData.getStartTypeP();
            }
            String type = null;
            if(!isNullOrBlank(typeN)) {
                type = transactionTypeMap.get(typeN);
            }
            holder.typeNText.setText(isNullOrBlank(type) ? "-" : type);

            if(!CommonUtils.isNullOrBlank(auditData.getStartTypeP()) && !auditData.getStartTypeP().equalsIgnoreCase(typeN)) {
                holder.typePText.setText(transactionTypeMap.get(auditData.getStartTypeP()));
                holder.typePText.setPaintFlags(holder.typePText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Walks every shift, punch and punch audit in the timecard details looking for this
            // record's audit id. On a match, the punch's actual time, a yyyyMMddHHmmss long,
            // becomes the displayed time.
            Date actualDate = null;
            for(RSMTimecardShiftsData shift : timecardDetails.getShifts()) {
                if(!CommonUtils.isCollectionEmpty(shift.getPunches())) {
                    for(RSMTimecardPunchData punch : shift.getPunches()) {
                        if(!CommonUtils.isCollectionEmpty(punch.getAudits())) {
                            for(RSMTimecardPunchAudit punchAudit : punch.getAudits()) {
                                if(auditData.getAuditId() == punchAudit.getAuditId()) {
                                    try {
                                        if(auditData.getAdjStartPunchId() != 0 && auditData.getAdjStartPunchId() == punch.getAdjPunchId()) {
                                            actualDate = timestampFormat.parse(String.valueOf(punch.getActualTime()));
                                            // The break leaves only the audits loop. Scanning goes
                                            // on through later punches and shifts, so the last
                                            // matching punch sets actualDate.
                                            break;
                                        } else {
                                            actualDate = timestampFormat.parse(String.valueOf(punch.getActualTime()));
                                            break;
                                        }
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            String time = null;
            if (actualDate != null) {
                // Same clock choice as the date column's source data allows: 24-hour when the
                // stored flag is true, else 12-hour with periods removed from the AM/PM marker.
                // With no matching punch the cell shows "-".
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(actualDate);
                } else {
                    time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(actualDate).replace(".", "");
                }
            }
            holder.timeText.setText(isNullOrBlank(time) ? "-" : time);

            String unitIdN = null;
            if (!isNullOrBlank(auditData.getUnitIdN())) {
                unitIdN = auditData.getUnitIdN();
            } else {
                unitIdN = auditData.getUnitIdP();
            }
            // The unit id itself is never looked up. Any non-blank id shows the home unit name,
            // and a blank id shows "-".
            String unit = null;
            if(!isNullOrBlank(unitIdN)) {
                unit = homeUnitName;
            }
            holder.locationNText.setText(isNullOrBlank(unit) ? "-" : unit);

            // When the P unit id differs from the chosen one, the P cell also shows the home unit
            // name, struck through.
            if(!CommonUtils.isNullOrBlank(auditData.getUnitIdP()) && !auditData.getUnitIdP().equalsIgnoreCase(unitIdN)) {
                holder.locationPText.setText(homeUnitName);
                holder.locationPText.setPaintFlags(holder.locationPText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            }


            String deptIdN = null;
            if (!isNullOrBlank(auditData.getDeptIdN())) {
                deptIdN = auditData.getDeptIdN();
            } else {
                deptIdN = auditData.getDeptIdP();
            }
            String dept = null;
            if(!isNullOrBlank(deptIdN)) {
                // A department id missing from deptDescMap gives null, which shows as "-".
                dept = deptDescMap.get(deptIdN);
            }
            holder.departmentNText.setText(isNullOrBlank(dept) ? "-" : dept);

            if(!CommonUtils.isNullOrBlank(auditData.getDeptIdP()) && !auditData.getDeptIdP().equalsIgnoreCase(deptIdN)) {
                holder.departmentPText.setText(deptDescMap.get(auditData.getDeptIdP()));
                holder.departmentPText.setPaintFlags(holder.departmentPText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            String activityCodeN = null;
            if (!isNullOrBlank(auditData.getActivityCodeN())) {
                activityCodeN = auditData.getActivityCodeN();
            } else {
                activityCodeN = auditData.getActivityCodeP();
            }
            String activityCode = null;
            if(!isNullOrBlank(activityCodeN) && activityCodeMap.get(activityCodeN) != null) {
                // A code absent from activityCodeMap shows "-".
                activityCode = activityCodeMap.get(activityCodeN).getDescription();
            }
            holder.activityNText.setText(isNullOrBlank(activityCode) ? "-" : activityCode);

            // The struck P activity also needs a map entry, because its text is the model's
            // description.
            if(!CommonUtils.isNullOrBlank(auditData.getActivityCodeP()) && !auditData.getActivityCodeP().equalsIgnoreCase(activityCodeN) && activityCodeMap.get(auditData.getActivityCodeP()) != null) {
                holder.activityPText.setText(activityCodeMap.get(auditData.getActivityCodeP()).getDescription());
                holder.activityPText.setPaintFlags(holder.activityPText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            String payCodeN = null;
            if (!isNullOrBlank(auditData.getPayCodeN())) {
                payCodeN = auditData.getPayCodeN();
            } else {
                payCodeN = auditData.getPayCodeP();
            }
            String payCode = null;
            if(!isNullOrBlank(payCodeN) && payCodeMap.get(payCodeN) != null) {
                // As with the activity lookup, an unknown pay code shows "-".
                payCode = payCodeMap.get(payCodeN).getDescription();
            }
            holder.payCodeNText.setText(isNullOrBlank(payCode) ? "-" : payCode);

            // As with activities, the struck P pay code is written only when the map has an entry
            // for it.
            if(!CommonUtils.isNullOrBlank(auditData.getPayCodeP()) && !auditData.getPayCodeP().equalsIgnoreCase(payCodeN) && payCodeMap.get(auditData.getPayCodeP()) != null) {
                holder.payCodePText.setText(payCodeMap.get(auditData.getPayCodeP()).getDescription());
                holder.payCodePText.setPaintFlags(holder.payCodePText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            }


            // Both amount cells start as "-" and are overwritten only when the conditions below
            // hold.
            holder.amountNText.setText("-");
            holder.amountPText.setText("-");
            Double originalAmount = 0.0;
            if(auditData.getAmountN() != 0) {
                // String.valueOf of a number is never blank, so originalAmount takes the N amount
                // here. When the N amount is 0 this block is skipped and originalAmount stays 0.0.
                originalAmount = !CommonUtils.isNullOrBlank(String.valueOf(auditData.getAmountN())) ? auditData.getAmountN() : auditData.getAmountP();
                // "%2.2f" gives two decimals with the locale's separator, for example 12.5 becomes
                // "12.50".
                String amountN = !CommonUtils.isNullOrBlank(String.valueOf(originalAmount)) ? String.format(Locale.getDefault(), "%2.2f", originalAmount) : null;
                holder.amountNText.setText(isNullOrBlank(amountN) ? "-" : amountN);
            }

            // A non-zero P amount is shown struck through when it differs from originalAmount. For
            // example, with N 0 and P 8.0, the N cell stays "-" and the P cell shows "8.00"
            // struck.
            if(auditData.getAmountP() != 0 && !CommonUtils.isNullOrBlank(String.valueOf(auditData.getAmountP())) && auditData.getAmountP() != originalAmount) {
                String amountP = String.format(Locale.getDefault(), "%2.2f", auditData.getAmountP());
                holder.amountPText.setText(amountP);
                holder.amountPText.setPaintFlags(holder.amountPText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            String reasonN = null;
            if (!isNullOrBlank(auditData.getReasonCodeN())) {
                reasonN = auditData.getReasonCodeN();
            } else {
                reasonN = auditData.getReasonCodeP();
            }
            String reason = null;
            if(!isNullOrBlank(reasonN)) {
                // A reason code missing from reviewReasonMap shows "-".
                reason = reviewReasonMap.get(reasonN);
            }
            holder.reasonNText.setText(isNullOrBlank(reason) ? "-" : reason);

            if(!CommonUtils.isNullOrBlank(auditData.getReasonCodeP()) && !auditData.getReasonCodeP().equalsIgnoreCase(reasonN)) {
                holder.reasonPText.setText(reviewReasonMap.get(auditData.getReasonCodeP()));
                holder.reasonPText.setPaintFlags(holder.reasonPText.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Reached only when nothing above threw, so a row that fails earlier keeps its
            // layout's background.
            holder.detailContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));

        } catch (Exception e) {
            // Any failure, such as a map or timecardDetails left null by the constructor, is
            // logged and the row's remaining cells are left as inflated.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return auditDetails.size();
    }

     /**
      * Looks up every column's views once. Each N/P pair holds the shown value and the
      * struck-through alternative.
      */
     class ScrollDetailViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout detailContainer;
        private TextView byText, actionText, statusText;
        private TextView dateText;
        private TextView typeNText, typePText, timeText;
        private TextView locationNText, locationPText;
        private TextView departmentNText, departmentPText;
        private TextView activityNText, activityPText;
        private TextView payCodeNText, payCodePText;
        private TextView amountNText, amountPText;
        private TextView reasonNText, reasonPText;

        ScrollDetailViewHolder(View itemView) {
            super(itemView);
            byText = itemView.findViewById(R.id.tv_by);
            actionText = itemView.findViewById(R.id.tv_action);
            statusText = itemView.findViewById(R.id.tv_status);
            dateText = itemView.findViewById(R.id.tv_date);
            typeNText = itemView.findViewById(R.id.tv_typeN);
            typePText = itemView.findViewById(R.id.tv_typeP);
            timeText = itemView.findViewById(R.id.tv_time);
            locationNText = itemView.findViewById(R.id.tv_locationN);
            locationPText = itemView.findViewById(R.id.tv_locationP);
            departmentNText = itemView.findViewById(R.id.tv_departmentN);
            departmentPText = itemView.findViewById(R.id.tv_departmentP);
            activityNText = itemView.findViewById(R.id.tv_activityN);
            activityPText = itemView.findViewById(R.id.tv_activityP);
            payCodeNText = itemView.findViewById(R.id.tv_payCodeN);
            payCodePText = itemView.findViewById(R.id.tv_payCodeP);
            amountNText = itemView.findViewById(R.id.tv_amountN);
            amountPText = itemView.findViewById(R.id.tv_amountP);
            reasonNText = itemView.findViewById(R.id.tv_reasonN);
            reasonPText = itemView.findViewById(R.id.tv_reasonP);
            detailContainer = itemView.findViewById(R.id.detail_audit_container_ll);
        }
    }

}
