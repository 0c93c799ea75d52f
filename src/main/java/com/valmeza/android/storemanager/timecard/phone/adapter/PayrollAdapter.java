/*
 * Builds the phone payroll list, with one row per RSMPayrollData showing the associate's name,
 * type, id, hours (and pay when the wage permission is granted), soft and hard alert lists,
 * profile picture, audit state and signature state. The constructor loads the associate list and
 * three lookup maps from shared stores once. For each row, bindViewHolder matches the employee
 * name against the associate list to find profile data, and reads the maps for the type label and
 * the wage permission. When a row is tapped, associateMap supplies the associate to open. Tapping
 * the associate area starts the associate details screen with that associate and the row's week
 * range. Holders are marked non-recyclable, so each row's visibility choices start from a freshly
 * inflated view.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.PayrollAlertAdapter;
import com.valmeza.android.storemanager.timecard.adapter.TimecardPayrollAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Adapter class that converts the list of PayrollData into individual
 * list view items that appear inside the listview.
 */
public class PayrollAdapter extends RecyclerView.Adapter {

    /**
     * Tag passed to AppLogger by every catch block in this adapter.
     */
    private static final String logTag = "$" + TimecardPayrollAdapter.class.getSimpleName() + "$";

    /**
     * Active associates from CommonUtils, searched by display name in bindViewHolder to find the
     * row's profile data.
     */
    private List<RSMSchActiveUsersData> associates;
    /**
     * Maps an associate's employee type code to the label shown under the name; stays null if the
     * store lookup failed.
     */
    private Map<String, String> employeeTypeMap;
    /**
     * Permission flags by key; a value of "Y" under the wage-permission string resource adds pay
     * to the total column.
     */
    private Map<String, String> authorizationFnMap;
    /**
     * Associates keyed by person id, read only when a row is tapped to pick the associate passed
     * to the details screen.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * Result of the name search, reset and refilled for each bound row, so it only has meaning
     * during one bindViewHolder call.
     */
    private RSMSchActiveUsersData currentAssociate;
    private List<RSMPayrollData> payrollData;

    private Context context;

    /**
     * Pattern with at least two integer digits, exactly two decimals and no grouping: 7.5 prints
     * as 07.50 and 123.4 as 123.40.
     */
    private DecimalFormat hoursFormat = new DecimalFormat("####00.00");
    // No display preference is chosen on the phone, so both items show, as the tablet payroll
    // screen shows them by default.
    private List<String> visibleFields = new ArrayList<String>(Arrays.asList("EMP_TYPE", "EMP_PROFILE_IMAGE"));

    /**
     * Overwritten on every tap by the row click listener.
     */
    private Intent detailsIntent;
    private Bundle detailsBundle;

    /**
     * Constructs a payroll adapter with a list of payroll data
     * and a context to create new views.
     */
    public PayrollAdapter(List<RSMPayrollData> payroll, Context context) {
        // Each store lookup passes a Gson TypeToken so the store receives the full generic type; a
        // failure is logged and leaves the fields not yet assigned null.
        try {
            this.context = context;
            this.payrollData = payroll;
            associates = CommonUtils.getAssociateList();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            employeeTypeMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "EMPLOYEE_TYPE_MAP");
            Type defFnType = new TypeToken<Map<String, String>>() {
            }.getType();
            authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(defFnType, "CONTEXT_AUTHORIZATION_FN_MAP");
            Type assocMapType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
                    .getInstance()
                    .getObject(assocMapType, "ASSOCIATE_MAP");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder this adapter creates is a PayrollViewHolder, which the cast in
        // onBindViewHolder relies on.
        return PayrollAdapter.this.createPayrollViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PayrollViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return payrollData.size();
    }

    /**
     * ViewHolder for the Payroll view.
     */
    class PayrollViewHolder extends RecyclerView.ViewHolder
    {
        TextView associateNameView,
                associateTypeView,
                associateIdView,
                totalView,
                deptHeaderView;
        ImageView profileImageView,
                auditImageView,
                signedImageView,
                otherSignedImageView;
        RecyclerView softAlertList,hardAlertList;
        LinearLayout associateLayout,mainLayout;

        public PayrollViewHolder(View itemView) {
            super(itemView);
            deptHeaderView = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
            associateNameView = (TextView) itemView.findViewById(R.id.associateNameTV);
            associateTypeView = (TextView) itemView.findViewById(R.id.associateType);
            associateIdView = (TextView) itemView.findViewById(R.id.associateIdTV);
            totalView = (TextView) itemView.findViewById(R.id.totalTV);
            profileImageView = (ImageView) itemView.findViewById(R.id.ass_profile_img);
            softAlertList = (RecyclerView) itemView.findViewById(R.id.softAlertRecylcerView);
            hardAlertList = (RecyclerView) itemView.findViewById(R.id.hardAlertRecylcerView);
            associateLayout = (LinearLayout) itemView.findViewById(R.id.timecardAssociateLL);
            auditImageView = (ImageView) itemView.findViewById(R.id.associate_audit_image);
            signedImageView = (ImageView) itemView.findViewById(R.id.ass_signTimecard_image);
            otherSignedImageView = (ImageView) itemView.findViewById(R.id.other_signTimecard_image);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLL);
            // Each alert RecyclerView gets its own LinearLayoutManager because a layout manager
            // can be attached to only one RecyclerView; the null check tolerates a layout without
            // these lists.
            if (softAlertList != null && hardAlertList != null) {
                LinearLayoutManager llm = new LinearLayoutManager(context);
                softAlertList.setLayoutManager(llm);

                LinearLayoutManager llm1 = new LinearLayoutManager(context);
                hardAlertList.setLayoutManager(llm1);

            }
        }
    }

    /**
     * Inflates timecard_payroll_list_item without attaching it, since RecyclerView attaches item
     * views itself; vt is ignored because this adapter has a single row type.
     */
    public PayrollViewHolder createPayrollViewHolder(ViewGroup parent, int vt) {
        View itemView = null;
        PayrollViewHolder viewHolder = null;
        try {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_list_item, parent, false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        viewHolder = new PayrollViewHolder(itemView);
        return viewHolder;
    }

    public void bindViewHolder(final PayrollViewHolder holder, final int position) {
        try {
            // Recycling is disabled because later steps hide views with GONE and never set them
            // back to VISIBLE, so a reused holder would carry those hidden states to another row.
            holder.setIsRecyclable(false);
            final RSMPayrollData payroll = payrollData.get(position);
            if (payroll != null) {
                // Linear search by display name; with no break the last matching associate wins,
                // and with no match currentAssociate stays null, giving an empty type label and
                // the default male picture.
                currentAssociate = null;
                for (RSMSchActiveUsersData associate : associates) {
                    if (associate.getDisplayName().equals(payroll.getEmployeeName())) {
                        currentAssociate = associate;
                    }
                }
                if (!CommonUtils.isNullOrBlank(payroll.getEmployeeName()))
                    holder.associateNameView.setText(payroll.getEmployeeName());
                // An unmapped type code yields null from the map, which setText shows as empty
                // text.
                holder.associateTypeView.setText(currentAssociate != null ? employeeTypeMap.
                        get(currentAssociate.getEmpType()) : "");
                holder.associateIdView.setText(payroll.getEmployeeId());
                // Hours are workDuration divided by 60, so 450 shows as 07.50; when the wage flag
                // is "Y" the pay follows, e.g. 07.50/ then DateFormats.currencySymbol then 98.50
                // for a totalAmount of 98.5.
                if ("Y".equals(authorizationFnMap.get(context.getResources().
                        getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                    holder.totalView.setText(hoursFormat.format(payroll.getWorkDuration() / 60d) + "/" + DateFormats.currencySymbol + hoursFormat.format(payroll.getTotalAmount()));
                } else {
                    holder.totalView.setText(hoursFormat.format(payroll.getWorkDuration() / 60d));
                }
                // Alert adapters are attached only for non-empty lists; a null or empty list
                // leaves that nested RecyclerView without an adapter, so it shows nothing.
                if (payroll.getSoftAlertList() != null && payroll.getSoftAlertList().size() > 0) {
                    PayrollAlertAdapter softAlertAdapter = new PayrollAlertAdapter(context, payroll.getSoftAlertList());
                    holder.softAlertList.setAdapter(softAlertAdapter);
                }
                if (payroll.getHardAlertList() != null && payroll.getHardAlertList().size() > 0) {
                    PayrollAlertAdapter hardAlertAdapter = new PayrollAlertAdapter(context, payroll.getHardAlertList());
                    holder.hardAlertList.setAdapter(hardAlertAdapter);
                }
                // With profile icons enabled, a remote picture loads when the matched associate
                // has a URL; otherwise a default is set as the background, female for "F" and male
                // for "M", for a missing associate or for any other code.
                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    if (currentAssociate != null && !CommonUtils.isNullOrBlank(currentAssociate.getProfileImageURL())) {
                        // The first slash in the image path is removed before
                        // RemoteApi.buildGlideUrl joins it to the server URL.
                        com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), currentAssociate.getProfileImageURL().replaceFirst("\\/", ""));
                        // Glide decodes a center-cropped bitmap, and setResource is overridden to
                        // wrap it in a circular RoundedBitmapDrawable instead of showing the
                        // square bitmap.
                        Glide.with(context).load(glideUrl).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.profileImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                drawable.setCircular(true);
                                holder.profileImageView.setImageDrawable(drawable);
                            }
                        });
                    } else {
                        if (currentAssociate != null && "F".equals(currentAssociate.getGenderCd())) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.profileImageView.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                            } else {
                                holder.profileImageView.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                            }
                        } else if (currentAssociate != null && "M".equals(currentAssociate.getGenderCd())) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.profileImageView.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                            } else {
                                holder.profileImageView.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.profileImageView.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                            } else {
                                holder.profileImageView.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                            }
                        }
                    }
                } else {
                    holder.profileImageView.setVisibility(View.GONE);
                }
                // This check runs after the picture branch and decides final visibility: the image
                // shows only when SHOW_PROFILE_ICON is set and visibleFields holds
                // EMP_PROFILE_IMAGE, which the field initializer adds.
                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON") && visibleFields.contains("EMP_PROFILE_IMAGE")) {
                    holder.profileImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.profileImageView.setVisibility(View.GONE);
                }
                // EMP_TYPE is in the initial visibleFields, so the type label shows unless that
                // list changes.
                if (visibleFields.contains("EMP_TYPE")) {
                    holder.associateTypeView.setVisibility(View.VISIBLE);
                } else {
                    holder.associateTypeView.setVisibility(View.GONE);
                }
                // Audit icon priority is all edits approved, then any unapproved edits, then any
                // disapproved edits; e.g. 2 unapproved and 1 disapproved shows the plain
                // clipboard, and with none of these the icon is hidden.
                if (!UrlSettings.isBlankString(payroll.getAllEditsApprov()) && "Y".equals(payroll.getAllEditsApprov())) {
                    holder.auditImageView.setImageResource(R.drawable.rsm_clipboardcheck);
                } else if (payroll.getUnapprovEdits() > 0) {
                    holder.auditImageView.setImageResource(R.drawable.rsm_clipboard);
                } else if (payroll.getDisapprovEdits() > 0) {
                    holder.auditImageView.setImageResource(R.drawable.rsm_xblue);
                } else {
                    holder.auditImageView.setVisibility(View.GONE);
                }

                // Signature icons appear only in timecard approval mode; U, S and ES pick the
                // unsigned, signed and edited icons for the own and the other signature, X or a
                // blank value hides the icon, and any other code keeps the layout's image.
                if (TempDataStore.getInstance().getBoolean("TCARD_APPROVAL_MODE")) {

                    if (!CommonUtils.isNullOrBlank(payroll.getSigned())) {
                        if (payroll.getSigned().equals("U")) {
                            holder.signedImageView.setImageResource(R.drawable.rsm_self_unsigned_timecard);
                        } else if (payroll.getSigned().equals("S")) {
                            holder.signedImageView.setImageResource(R.drawable.rsm_self_signed_timecard);
                        } else if (payroll.getSigned().equals("ES")) {
                            holder.signedImageView.setImageResource(R.drawable.rsm_self_edited_timecard);
                        } else if (payroll.getSigned().equals("X")) {
                            holder.signedImageView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.signedImageView.setVisibility(View.GONE);
                    }

                    if (!CommonUtils.isNullOrBlank(payroll.getOtherSigned())) {
                        if (payroll.getOtherSigned().equals("U")) {
                            holder.otherSignedImageView.setImageResource(R.drawable.rsm_other_unsigned_timecard);
                        } else if (payroll.getOtherSigned().equals("S")) {
                            holder.otherSignedImageView.setImageResource(R.drawable.rsm_other_signed_timecard);
                        } else if (payroll.getOtherSigned().equals("ES")) {
                            holder.otherSignedImageView.setImageResource(R.drawable.rsm_other_edited_timecard);
                        } else if (payroll.getOtherSigned().equals("X")) {
                            holder.otherSignedImageView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.otherSignedImageView.setVisibility(View.GONE);
                    }
                } else {
                    holder.signedImageView.setVisibility(View.GONE);
                    holder.otherSignedImageView.setVisibility(View.GONE);
                }
                // The listener captures this row's payroll, so each tap opens details for its own
                // row; associateMap is looked up by person id, and an id with no entry sends a
                // null AssociateDetails extra.
                holder.associateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RSMSchActiveUsersData asData = associateMap.get(payroll.getPersonId());
                        detailsIntent = new Intent(context, RSMTimecardAssociateDetailsActivity.class);
                        detailsBundle = new Bundle();
                        detailsBundle.putSerializable("AssociateDetails", asData);
                        detailsBundle.putString("weekStartDate", payroll.getWeekStartDate());
                        detailsBundle.putString("weekEndDate", payroll.getWeekEndDate());
                        detailsIntent.putExtras(detailsBundle);
                        context.startActivity(detailsIntent);
                    }
                });
                // Row grows with the longer of the two alert lists
                int maxAlertSize = Math.max(payroll.getSoftAlertList().size(), payroll.getHardAlertList().size());
                // getDimension returns pixels as a float, truncated here; e.g. a row with 3 alerts
                // and a 48px default height gets a 144px minimum, and a row with no alerts gets
                // one default height.
                int defaultHeight = Double.valueOf(context.getResources().getDimension(R.dimen.rsm_timecard_phone_list_item_default_height)).intValue();
                if (maxAlertSize != 0) {
                    holder.mainLayout.setMinimumHeight(maxAlertSize * defaultHeight);
                } else {
                    holder.mainLayout.setMinimumHeight(defaultHeight);
                }
            }
        } catch (Exception e) {
            // A failure while binding is logged and leaves the row partly filled instead of
            // stopping the list.
            AppLogger.error(PayrollAdapter.logTag, e);
        }
    }


}
