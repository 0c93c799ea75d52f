/*
 * Binds a weekly timecard summary list in which staff-group header rows sit among per-associate
 * rows, each row being a map whose "isHeader" flag picks the layout. getItemViewType reads that
 * flag, createRow inflates the matching layout into a SummaryViewHolder, and bindViewHolder fills
 * either the group totals from the staffGroupCounts map or the associate's name, icons, exception
 * counts and hours. Lookup maps for employee types, permissions and product features are loaded
 * once from TempDataStore in the constructor and read on every bind. Taps on an associate row
 * build an Intent and pass it to the abstract startIntent, so a subclass decides how the next
 * screen is launched.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociateAlertAdapter;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryTabActivity;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract only because of startIntent: every tap handler in bindViewHolder builds its Intent and
 * hands it to that method instead of starting an activity itself, so a concrete subclass must
 * supply how the Intent is launched.
 */
public abstract class TimecardSummaryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * One map per list row; the keys read here are "isHeader" (Boolean, required on every row),
     * "staffGroupId" for header rows, and "timecardSummary" and "schAdvList" for associate rows.
     */
    private List<Map<String, Object>> items;
    private Intent intent;
    private Bundle bundle;
    private RSMSchActiveUsersData associateData;
    private String weekStartDate;
    private String weekEndDate;
    /**
     * Overwritten on every bind and again inside each tap handler, so it only holds the last row
     * touched and must not be relied on outside those moments.
     */
    private RSMAssociateWeeklyPunchSummaryData punchSummary;
    /**
     * Keyed by String.valueOf of a header row's "staffGroupId"; each inner map holds Double totals
     * under "violationsCount", "warningsCount", "errorsCount", "unsAbsenceCount", "unsWorkCount",
     * "totalCost" and "totalHours".
     */
    private HashMap<String, HashMap<String, Double>> staffGroupCounts = new HashMap<String, HashMap<String, Double>>();
    /**
     * Codes of optional columns to show; bindViewHolder checks it for "EMP_PROFILE_IMAGE" and
     * "EMP_TYPE".
     */
    private List<String> displayFlags = new ArrayList<String>();
    private static final String TAG = "$" + RSMAssociateAlertAdapter.class.getSimpleName() + "$";
    /**
     * Maps an associate's employee type code to the label placed in typeText.
     */
    private Map<String, String> employeeTypeMap;
    /**
     * Permission flags keyed by string resources; a value of exactly "Y" lets wage or cost amounts
     * appear beside hours.
     */
    private Map<String, String> authorizationMap;
    /**
     * Product feature settings; "TCARD_APPROVAL_MODE" and "TCARD_SIGNOFF_FLOW" decide whether the
     * sign-status icons are shown at all.
     */
    private Map<String, String> productFeatureMap;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from createRow, which
        // always builds a SummaryViewHolder.
        bindViewHolder((SummaryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is whatever getItemViewType returned for the position, so only 0 (header)
        // and 1 (associate row) arrive.
        return createRow(parent, viewType);
    }

    /**
     * Keeps the caller's list, flags and count map by reference rather than copying them, then
     * reads three lookup maps from TempDataStore. If any read throws, the exception is logged and
     * the maps not yet read stay null, so later binds that read them fail inside bindViewHolder's
     * own catch.
     */
    public TimecardSummaryAdapter(Context context, List<Map<String, Object>> items, String weekStartDate, String weekEndDate,
                                  List<String> isDisplay, HashMap<String, HashMap<String, Double>> staffGroupCounts) {
        try {
            this.context = context;
            this.items = items;
            this.weekStartDate = weekStartDate;
            this.weekEndDate = weekEndDate;

            // Assigned before the TempDataStore reads, so the empty-list initializer on the field
            // is always replaced by the caller's list.
            displayFlags = isDisplay;
            this.staffGroupCounts = staffGroupCounts;

            // The anonymous TypeToken subclass captures the full generic type Map<String, String>,
            // which a plain Map.class could not express, so the store can rebuild the map with its
            // key and value types.
            employeeTypeMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    (new TypeToken<Map<String, String>>() {
                    }).getType(),
                    "EMPLOYEE_TYPE_MAP");

            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    (new TypeToken<Map<String, String>>() {
                    }).getType(),
                    "CONTEXT_AUTHORIZATION_FN_MAP");

            productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    (new TypeToken<Map<String, String>>() {
                    }).getType(),
                    "CONTEXT_PRODUCT_FEATURE_MAP");

        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
    }

    // Create new views (invoked by the layout manager)
    public SummaryViewHolder createRow(ViewGroup parent, int viewType) {
        // Header and associate rows share one holder class; which widgets exist depends only on
        // which layout is inflated here.
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_summary_hdr, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_suammry_list_item, parent, false);
                break;
        }

        // findViewById returns null for ids not in the inflated layout, so a header holder has
        // only its header fields set and an associate holder only its associate fields.
        SummaryViewHolder vh = new SummaryViewHolder(v);
        return vh;
    }


    @Override
    public int getItemViewType(int position) {
        // Defaults to the associate layout; a row is a header only when its "isHeader" value is
        // true.
        int type = 1;
        // Unboxing the stored Boolean means a row without an "isHeader" entry throws here instead
        // of falling back to type 1.
        boolean isStaffG = (boolean) items.get(position).get("isHeader");
        if (isStaffG)
            type = 0;
        else if ((boolean) items.get(position).get("isHeader"))
            type = 2;

        return type;
    }

    /**
     * Dispatches on the row's view type: type 1 fills an associate row and wires its tap handlers,
     * type 0 fills a staff-group header with totals. Any exception during binding, such as a
     * missing map entry or a null lookup map, is caught and logged, leaving the row partly filled
     * rather than crashing the list.
     */
    public void bindViewHolder(final SummaryViewHolder holder, int position) {

        try {
            int type = getItemViewType(position);
            // Non-recyclable holders are not reused for other positions, so icons hidden with GONE
            // and listeners set for one associate never carry over to another row.
            holder.setIsRecyclable(false);
            Map<String, Object> rowData = items.get(position);
            // Read for both row types, but only the associate branch uses it; header rows may lack
            // this key and simply store null.
            punchSummary = (RSMAssociateWeeklyPunchSummaryData) rowData.get("timecardSummary");
            switch (type) {
                case 1:
                    associateData = (RSMSchActiveUsersData) rowData.get("schAdvList");

                    // The global SHOW_PROFILE_ICON switch gates the whole profile picture; within
                    // it, the "EMP_PROFILE_IMAGE" flag only sets visibility, and the picture is
                    // still loaded or a default chosen even when the view is GONE.
                    if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                        if (displayFlags.contains("EMP_PROFILE_IMAGE")) {
                            holder.profileImage.setVisibility(View.VISIBLE);
                        } else
                            holder.profileImage.setVisibility(View.GONE);

                        if (!UrlSettings.isBlankString(associateData.getProfileImageURL())) {

                            // replaceFirst drops the first slash in the path, so "/photos/12.jpg"
                            // becomes "photos/12.jpg" before RemoteApi.buildGlideUrl joins it with
                            // the server URL.
                            GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), associateData.getProfileImageURL().replaceFirst("\\/", ""));

                            // Loads the picture as a bitmap, center-cropped, and the custom target
                            // below swaps in a circular drawable instead of the square bitmap
                            // Glide would set by default.
                            Glide.with(context)
                                    .load(glideUrl)
                                    .asBitmap()
                                    .centerCrop()
                                    .into(new BitmapImageViewTarget(holder.profileImage) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // RoundedBitmapDrawable with setCircular(true) clips
                                            // the bitmap to a circle using the app's resources for
                                            // density.
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            holder.profileImage.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                        } else {
                            // Without an image URL a default avatar is set as the background;
                            // gender code "F" gets the female picture while "M" and every other or
                            // null code get the male one.
                            if ("F".equals(associateData.getGenderCd())){
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                                }else {
                                    holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                                }
                            }else if ("M".equals(associateData.getGenderCd())){
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                }else {
                                    holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                }
                            } else{
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                }else {
                                    holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                }
                            }
                        }
                    } else {
                        holder.profileImage.setVisibility(View.GONE);
                    }
                    // Picks one audit icon by priority: all edits approved ("Y") wins, then any
                    // unapproved edits, then any disapproved edits; with none of these the icon is
                    // hidden. For example, 2 unapproved and 1 disapproved edits show the plain
                    // clipboard.
                    if (!UrlSettings.isBlankString(punchSummary.getAllEditsApprov()) && "Y".equals(punchSummary.getAllEditsApprov())) {

                        holder.auditIcon.setImageResource(R.drawable.rsm_clipboardcheck);
                    } else if (punchSummary.getUnapprovEdits() > 0) {
                        holder.auditIcon.setImageResource(R.drawable.rsm_clipboard);
                    } else if (punchSummary.getDisapprovEdits() > 0) {
                        holder.auditIcon.setImageResource(R.drawable.rsm_xblue);
                    } else {
                        holder.auditIcon.setVisibility(View.GONE);
                    }

                    // Flags an employee marked as no-pay with a visible do-not-export icon.
                    if (punchSummary != null) {
                        if (punchSummary.isNoPayEmployee()) {
                            holder.doNotExportIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.doNotExportIcon.setVisibility(View.GONE);
                        }
                    }
                    // Shows the minor indicator only for associates whose summary is flagged as a
                    // minor.
                    if (punchSummary != null) {

                        if (punchSummary.isMinor()) {
                            holder.minorIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.minorIcon.setVisibility(View.GONE);
                        }
                    }
                    // Sign icons are hidden only when approval mode is "N" and the sign-off flow
                    // is "None" together; if either feature is configured the status icon is
                    // evaluated.
                    if("N".equals(productFeatureMap.get("TCARD_APPROVAL_MODE")) && "None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))){
                        holder.selfSignIcon.setVisibility(View.GONE);
                        holder.otherSignIcon.setVisibility(View.GONE);

                    }else {

                        // Status codes "U", "S", "ES" and "I" each select a self-sign icon and "X"
                        // hides it; any other non-blank code leaves the icon as the layout defines
                        // it, and a blank status hides it.
                        if (!CommonUtils.isNullOrBlank(punchSummary.getTimecardSignStatus())) {
                            if (punchSummary.getTimecardSignStatus().equals("U")) {
                                holder.selfSignIcon.setImageResource(R.drawable.rsm_self_unsigned_timecard);
                            } else if (punchSummary.getTimecardSignStatus().equals("S")) {
                                holder.selfSignIcon.setImageResource(R.drawable.rsm_self_signed_timecard);
                            } else if (punchSummary.getTimecardSignStatus().equals("ES")) {
                                holder.selfSignIcon.setImageResource(R.drawable.rsm_self_edited_timecard);
                            } else if (punchSummary.getTimecardSignStatus().equals("I")) {
                                holder.selfSignIcon.setImageResource(R.drawable.rsm_self_inprogress_timecard);
                            }else if (punchSummary.getTimecardSignStatus().equals("X")) {
                                holder.selfSignIcon.setVisibility(View.GONE);
                            }
                        } else {
                            holder.selfSignIcon.setVisibility(View.GONE);
                        }
                        // The icon for signing by someone else is hidden in this branch too, so it
                        // never shows on a bound associate row.
                        holder.otherSignIcon.setVisibility(View.GONE);
                    }

                    holder.nameText.setText(associateData.getDisplayName());


                    if (displayFlags.contains("EMP_TYPE")) {
                        holder.typeText.setVisibility(View.VISIBLE);
                    } else
                        holder.typeText.setVisibility(View.GONE);

                    // An employee type missing from the map gives null, which a TextView shows as
                    // empty text.
                    holder.typeText.setText(employeeTypeMap.get(associateData.getEmpType()));

                    // Left untouched when blank, so the layout's own text for this view stays in
                    // place.
                    if (!CommonUtils.isNullOrBlank(associateData.getEmployeeId())) {
                        holder.employeeIdText.setText(String.valueOf(associateData.getEmployeeId()));
                    }
                    // Each exception count shows the list size, or an empty string rather than "0"
                    // when the list is null or empty; for example, three missed punches show "3".
                    if (!CommonUtils.isCollectionEmpty(punchSummary.getMissedPunchesList()))
                        holder.violationsCountText.setText(String.valueOf(punchSummary.getMissedPunchesList().size()));
                    else
                        holder.violationsCountText.setText("");
                    if (!CommonUtils.isCollectionEmpty(punchSummary.getErrorsList()))
                        holder.errorsCountText.setText(String.valueOf(punchSummary.getErrorsList().size()));
                    else
                        holder.errorsCountText.setText("");
                    if (!CommonUtils.isCollectionEmpty(punchSummary.getWarningsList()))
                        holder.warningsCountText.setText(String.valueOf(punchSummary.getWarningsList().size()));
                    else
                        holder.warningsCountText.setText("");
                    if (!CommonUtils.isCollectionEmpty(punchSummary.getUnschAbsencesList()))
                        holder.unschAbsenceCountText.setText(String.valueOf(punchSummary.getUnschAbsencesList().size()));
                    else
                        holder.unschAbsenceCountText.setText("");
                    if (!CommonUtils.isCollectionEmpty(punchSummary.getUnschWorksList()))
                        holder.unschWorkCountText.setText(String.valueOf(punchSummary.getUnschWorksList().size()));
                    else
                        holder.unschWorkCountText.setText("");

                    // Hours default to "0.00"; a non-zero value is rounded to two places with the
                    // default locale, so 7.5 becomes "7.50".
                    String dur = "0.00";
                    String wageRate = "";
                    if (punchSummary.getPayDurationDec() != 0)
                        dur = String.format("%.2f", punchSummary.getPayDurationDec());

                    // The employee-level wage permission adds the row's total amount after the
                    // currency symbol, with a zero amount written as "0.00"; without the
                    // permission wageRate stays empty.
                    if ("Y".equals(authorizationMap.get(context.getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))){
                        if (punchSummary.getTotalAmount() != 0) {
                            wageRate = DateFormats.currencySymbol + CommonUtils.formatDecimal (punchSummary.getTotalAmount());
                        } else {
                            wageRate = DateFormats.currencySymbol + "0.00";
                        }
                    }
                    // With a wage the text reads hours followed by the amount in parentheses, e.g.
                    // "7.50(" + symbol + amount + ")"; otherwise only the hours appear.
                    if (!CommonUtils.isNullOrBlank(wageRate)) {
                        holder.hourCostText.setText(dur + "(" + wageRate + ")");
                    } else {
                        holder.hourCostText.setText(dur);
                    }
                    // Each exception category's corner icon is shown only when its list has items,
                    // with its colour chosen by getRowBackground from the review status of those
                    // items.
                    if (punchSummary.getMissedPunchesList() != null && punchSummary.getMissedPunchesList().size() > 0) {
                        holder.violationsIcon.setBackgroundResource(getRowBackground(punchSummary.getMissedPunchesList()));
                        holder.violationsIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.violationsIcon.setVisibility(View.GONE);
                    }

                    if (punchSummary.getWarningsList() != null && punchSummary.getWarningsList().size() > 0) {
                        holder.warningsIcon.setBackgroundResource(getRowBackground(punchSummary.getWarningsList()));
                        holder.warningsIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.warningsIcon.setVisibility(View.GONE);
                    }
                    if (punchSummary.getErrorsList() != null && punchSummary.getErrorsList().size() > 0) {
                        holder.errorsIcon.setBackgroundResource(getRowBackground(punchSummary.getErrorsList()));
                        holder.errorsIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.errorsIcon.setVisibility(View.GONE);
                    }
                    if (punchSummary.getUnschAbsencesList() != null && punchSummary.getUnschAbsencesList().size() > 0) {
                        holder.unschAbsenceIcon.setBackgroundResource(getRowBackground(punchSummary.getUnschAbsencesList()));
                        holder.unschAbsenceIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.unschAbsenceIcon.setVisibility(View.GONE);
                    }
                    if (punchSummary.getUnschWorksList() != null && punchSummary.getUnschWorksList().size() > 0) {
                        holder.unschWorkIcon.setBackgroundResource(getRowBackground(punchSummary.getUnschWorksList()));
                        holder.unschWorkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.unschWorkIcon.setVisibility(View.GONE);
                    }


                    // Each handler re-reads this row's summary and associate from the captured
                    // rowData, because the shared fields hold whichever row was bound last, not
                    // necessarily the one tapped.
                    holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            punchSummary = (RSMAssociateWeeklyPunchSummaryData) rowData.get("timecardSummary");
                            associateData = (RSMSchActiveUsersData) rowData.get("schAdvList");
                            intent = new Intent(context, RSMTimecardAssociateDetailsActivity.class);
                            bundle = new Bundle();
                            // The associate object goes into the Bundle as a Serializable, so its
                            // class must implement Serializable for this put to type-check at
                            // compile time.
                            bundle.putSerializable("AssociateDetails", associateData);
                            bundle.putString("weekStartDate", weekStartDate);
                            bundle.putString("weekEndDate", weekEndDate);
                            intent.putExtras(bundle);
                            startIntent(intent);
                        }
                    });
                    // Opens the summary tab screen with the missed-punch list only when that list
                    // has items; the "Header" string is passed along with the list.
                    holder.violationsCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            punchSummary = (RSMAssociateWeeklyPunchSummaryData) (rowData.get("timecardSummary"));
                            associateData = (RSMSchActiveUsersData) (rowData.get("schAdvList"));
                            if (!UrlSettings.isEmptyList(punchSummary.getMissedPunchesList())) {
                                intent = new Intent(context, RSMManagerSummaryTabActivity.class);
                                bundle = new Bundle();
                                // The cast is needed because putSerializable takes a Serializable;
                                // the list object handed over must actually be serializable, or
                                // the cast fails at runtime.
                                bundle.putSerializable("clickSummary", (Serializable) punchSummary.getMissedPunchesList());
                                bundle.putSerializable("AssociateDetails", associateData);
                                bundle.putString("Header", "Violations");

                                bundle.putString("weekStartDate", weekStartDate);
                                bundle.putString("weekEndDate", weekEndDate);
                                intent.putExtras(bundle);
                                startIntent(intent);
                            }
                        }
                    });
                    // Same pattern as the violations handler, but passes the errors list labelled
                    // "Errors".
                    holder.errorsCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            punchSummary = (RSMAssociateWeeklyPunchSummaryData) (rowData.get("timecardSummary"));
                            associateData = (RSMSchActiveUsersData) (rowData.get("schAdvList"));
                            if (!UrlSettings.isEmptyList(punchSummary.getErrorsList())) {
                                intent = new Intent(context, RSMManagerSummaryTabActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("clickSummary", (Serializable) punchSummary.getErrorsList());
                                bundle.putSerializable("AssociateDetails", associateData);
                                bundle.putString("Header", "Errors");

                                bundle.putString("weekStartDate", weekStartDate);
                                bundle.putString("weekEndDate", weekEndDate);
                                intent.putExtras(bundle);
                                startIntent(intent);
                            }
                        }
                    });

                    // Same pattern, passing the warnings list labelled "Warnings".
                    holder.warningsCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            punchSummary = (RSMAssociateWeeklyPunchSummaryData) (rowData.get("timecardSummary"));
                            associateData = (RSMSchActiveUsersData) (rowData.get("schAdvList"));
                            if (!UrlSettings.isEmptyList(punchSummary.getWarningsList())) {
                                intent = new Intent(context, RSMManagerSummaryTabActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("clickSummary", (Serializable) punchSummary.getWarningsList());
                                bundle.putSerializable("AssociateDetails", associateData);
                                bundle.putString("Header", "Warnings");

                                bundle.putString("weekStartDate", weekStartDate);
                                bundle.putString("weekEndDate", weekEndDate);
                                intent.putExtras(bundle);
                                startIntent(intent);
                            }
                        }
                    });
                    // Same pattern, passing the unscheduled-absence list labelled "Unscheduled
                    // Absence".
                    holder.unschAbsenceCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            punchSummary = (RSMAssociateWeeklyPunchSummaryData) (rowData.get("timecardSummary"));
                            associateData = (RSMSchActiveUsersData) (rowData.get("schAdvList"));
                            if (!UrlSettings.isEmptyList(punchSummary.getUnschAbsencesList())) {
                                intent = new Intent(context, RSMManagerSummaryTabActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("clickSummary", (Serializable) punchSummary.getUnschAbsencesList());
                                bundle.putSerializable("AssociateDetails", associateData);
                                bundle.putString("Header", "Unscheduled Absence");

                                bundle.putString("weekStartDate", weekStartDate);
                                bundle.putString("weekEndDate", weekEndDate);
                                intent.putExtras(bundle);
                                startIntent(intent);
                            }
                        }
                    });
                    // Same pattern, passing the unscheduled-work list labelled "Unscheduled Work".
                    holder.unschWorkCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            punchSummary = (RSMAssociateWeeklyPunchSummaryData) (rowData.get("timecardSummary"));
                            associateData = (RSMSchActiveUsersData) (rowData.get("schAdvList"));
                            if (!UrlSettings.isEmptyList(punchSummary.getUnschWorksList())) {
                                intent = new Intent(context, RSMManagerSummaryTabActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("clickSummary", (Serializable) punchSummary.getUnschWorksList());
                                bundle.putSerializable("AssociateDetails", associateData);
                                bundle.putString("Header", "Unscheduled Work");

                                bundle.putString("weekStartDate", weekStartDate);
                                bundle.putString("weekEndDate", weekEndDate);
                                intent.putExtras(bundle);
                                startIntent(intent);
                            }
                        }
                    });
                    break;
                case 0:
                    // Totals are blanked first so that a group id absent from staffGroupCounts
                    // shows empty totals rather than layout defaults.
                    holder.violationTotalText.setText("");
                    holder.warningTotalText.setText("");
                    holder.errorTotalText.setText("");
                    holder.unschAbsenceTotalText.setText("");
                    holder.unschWorkTotalText.setText("");
                    // String.valueOf turns the stored id into the lookup key, so an Integer 12
                    // becomes "12" and a missing id becomes the text "null".
                    holder.staffGroupHeaderText.setText(String.valueOf(rowData.get("staffGroupId")));
                    if (staffGroupCounts.containsKey(String.valueOf(rowData.get("staffGroupId")))) {
                        HashMap<String, Double> staffGroupCount = staffGroupCounts.get(String.valueOf(rowData.get("staffGroupId")));
                        // Counts are stored as Double, so a positive count is shown as a decimal
                        // string, e.g. 3.0 shows "3.0", while zero or a negative value shows "0".
                        // Unboxing a missing inner key throws, which the outer catch logs.
                        double violationCount = staffGroupCount.get("violationsCount");
                        if (violationCount > 0) {
                            holder.violationTotalText.setText(String.valueOf(violationCount + ""));
                        } else
                            holder.violationTotalText.setText(String.valueOf(0));
                        double warningCount = staffGroupCount.get("warningsCount");
                        if (warningCount > 0) {
                            holder.warningTotalText.setText(String.valueOf(warningCount + ""));
                        } else
                            holder.warningTotalText.setText(String.valueOf(0));
                        double errorCount = staffGroupCount.get("errorsCount");
                        if (errorCount > 0) {
                            holder.errorTotalText.setText(String.valueOf(errorCount + ""));
                        } else
                            holder.errorTotalText.setText(String.valueOf(0));
                        double unsAbsCount = staffGroupCount.get("unsAbsenceCount");
                        if (unsAbsCount > 0) {
                            holder.unschAbsenceTotalText.setText(String.valueOf(unsAbsCount + ""));
                        } else
                            holder.unschAbsenceTotalText.setText(String.valueOf(0));
                        double unsWorkCount = staffGroupCount.get("unsWorkCount");
                        if (unsWorkCount > 0) {
                            holder.unschWorkTotalText.setText(String.valueOf(unsWorkCount + ""));
                        } else
                            holder.unschWorkTotalText.setText(String.valueOf(0));
                        // Holds the formatted group cost text; it stays empty unless the
                        // grand-level wage permission is "Y".
                        String localCurrencyCode = "";

                        double totalCost = staffGroupCount.get("totalCost");
                        double totalhour = staffGroupCount.get("totalHours");

                        if ("Y".equals(authorizationMap.get(context.getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))){
                            if (totalCost != 0) {
                                localCurrencyCode = DateFormats.currencySymbol + CommonUtils.formatDecimal (totalCost);
                            } else {
                                localCurrencyCode = DateFormats.currencySymbol + "0.00";
                            }
                        }
                        // Group hours are always shown to two places, even when zero, so 40 shows
                        // "40.00"; the cost is appended in parentheses only when the grand-level
                        // permission produced text.
                        dur = String.format("%.2f", totalhour);
                        if (localCurrencyCode.length() > 0) {
                            holder.headerHourCostText.setText(dur + "(" + localCurrencyCode + ")");
                        } else {
                            holder.headerHourCostText.setText(dur);
                        }

                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sorts the exceptions by review status, "R" as reviewed and "N" as pending, ignoring any
     * other status. Both kinds present give orange, only reviewed gives green, only pending gives
     * red, and none of either returns 0. For example, statuses R, N and X give orange, while a
     * list of only X gives 0, which clears the icon's background. A null status throws, and the
     * caller's catch logs it.
     */
    private int getRowBackground(List<RSMExceptionsBasicDTOData> exceptionsDetailsList) throws Exception {
        int backgroundres = 0;
        List<RSMExceptionsBasicDTOData> pendingApprovalList = new ArrayList<>();
        List<RSMExceptionsBasicDTOData> reviewedList = new ArrayList<>();
        for (int i = 0; i < exceptionsDetailsList.size(); i++) {
            if (exceptionsDetailsList.get(i).getReviewStatus().equals("R")) {
                reviewedList.add(exceptionsDetailsList.get(i));
            } else if (exceptionsDetailsList.get(i).getReviewStatus().equals("N")) {
                pendingApprovalList.add(exceptionsDetailsList.get(i));
            }
        }
        if (reviewedList.size() > 0 && pendingApprovalList.size() > 0)
            backgroundres = R.drawable.rsm_triangle_orange_right;
        else if (reviewedList.size() > 0 && pendingApprovalList.size() == 0) {
            backgroundres = R.drawable.rsm_triangle_green_right;
        } else if (pendingApprovalList.size() > 0 && reviewedList.size() == 0) {
            backgroundres = R.drawable.rsm_triangle_red_right;
        }
        return backgroundres;
    }


    /**
     * Called with a fully built Intent whose extras are already set; the subclass decides how to
     * launch it.
     */
    public abstract void startIntent(Intent intent);

    /**
     * Holds widgets for both layouts; fields whose ids are not in the inflated layout stay null,
     * so header code must touch only the header fields and associate code only the associate
     * fields.
     */
    class SummaryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout detailsLayout;
        TextView nameText;
        TextView typeText;
        TextView violationsCountText;
        TextView warningsCountText;
        TextView errorsCountText;
        TextView unschAbsenceCountText;
        TextView unschWorkCountText;
        ImageView violationsIcon;
        ImageView warningsIcon;
        ImageView errorsIcon;
        ImageView unschAbsenceIcon;
        ImageView unschWorkIcon;

        ImageView profileImage;
        ImageView selfSignIcon;
        ImageView otherSignIcon;

        ImageView minorIcon;
        ImageView doNotExportIcon;
        ImageView auditIcon;
        TextView employeeIdText;
        TextView hourCostText;

        TextView staffGroupHeaderText;
        TextView violationTotalText;
        TextView warningTotalText;
        TextView errorTotalText;
        TextView unschAbsenceTotalText;
        TextView unschWorkTotalText;
        TextView headerHourCostText;

        /**
         * Looks up every widget once when the holder is created, so binding does not search the
         * view tree again.
         */
        public SummaryViewHolder(View v) {
            super(v);

            detailsLayout=(LinearLayout)v.findViewById(R.id.associateTimecardDetailsLL);
            nameText=(TextView)v.findViewById(R.id.associateNameTV);
            typeText=(TextView)v.findViewById(R.id.associateType);
            violationsCountText=(TextView)v.findViewById(R.id.violationsCountTV);
            warningsCountText=(TextView)v.findViewById(R.id.warningsCountTV);
            errorsCountText=(TextView)v.findViewById(R.id.errorsCountTV);
            unschAbsenceCountText=(TextView)v.findViewById(R.id.unschAbsesnceCountTV);
            unschWorkCountText=(TextView)v.findViewById(R.id.unschWorkCountTV);
            violationsIcon=(ImageView)v.findViewById(R.id.violationsIV);
            warningsIcon=(ImageView)v.findViewById(R.id.warningsIV);
            errorsIcon=(ImageView)v.findViewById(R.id.errorsIV);
            unschAbsenceIcon=(ImageView)v.findViewById(R.id.unschAbsenceIV);
            unschWorkIcon=(ImageView)v.findViewById(R.id.unschWorkIV);

            profileImage = (ImageView)v.findViewById(R.id.ass_profile_img);
            selfSignIcon = (ImageView)v.findViewById(R.id.ass_signTimecard_image);
            otherSignIcon = (ImageView)v.findViewById(R.id.other_signTimecard_image);

            minorIcon = (ImageView)v.findViewById(R.id.ass_minor_indicator);
            doNotExportIcon = (ImageView)v.findViewById(R.id.ass_do_not_export);
            auditIcon = (ImageView)v.findViewById(R.id.associate_audit_image);
            employeeIdText = (TextView)v.findViewById(R.id.emploeeId);
            hourCostText = (TextView)v.findViewById(R.id.hourCostTV);

            // These ids belong to the header layout; on an associate row these lookups find
            // nothing and the fields stay null.
            staffGroupHeaderText = (TextView)v.findViewById(R.id.timecardSummaryStaffHdr);
            violationTotalText = (TextView)v.findViewById(R.id.violationTotCntForStfGrp);
            warningTotalText = (TextView)v.findViewById(R.id.warningTotCntForStfGrp);
            errorTotalText = (TextView)v.findViewById(R.id.errorTotCntForStfGrp);
            unschAbsenceTotalText = (TextView)v.findViewById(R.id.unsAbsenceTotCntForStfGrp);
            unschWorkTotalText = (TextView)v.findViewById(R.id.unsWorkTotCntForStfGrp);
            headerHourCostText = (TextView)v.findViewById(R.id.hdrHourCostTV);

        }
    }

}
