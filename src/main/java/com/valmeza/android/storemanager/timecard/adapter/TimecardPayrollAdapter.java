/*
 * Fills a RecyclerView of payroll rows: rows whose isHeader flag is true show a department id, and
 * the others show one associate's payroll summary. The constructor keeps the caller's row list and
 * display flags and loads the active associate list plus employee-type, authorization and
 * product-feature maps. Binding matches each row's employee name against the associate list to get
 * type, gender and profile image URL, nests soft and hard alert lists through PayrollAlertAdapter,
 * and sets audit and sign-off icons. Tapping a row hides the keyboard and opens
 * RSMTimecardAssociateDetailsActivity with the matched associate and week dates. Exceptions during
 * construction or binding are logged.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimecardPayrollAdapter extends RecyclerView.Adapter<TimecardPayrollAdapter.PayrollViewHolder> {
    private static final String TAG = "$" + TimecardPayrollAdapter.class.getSimpleName() + "$";
    private List<Map<String, Object>> items;
    private List<RSMSchActiveUsersData> activeUsers;
    /**
     * This field and associateData are shared by all binds and reassigned for each associate row
     * that is bound.
     */
    private RSMPayrollData payrollData;
    private RSMSchActiveUsersData associateData;
    private Activity activity;
    private Map<String, String> employeeTypeMap;
    private Map<String, String> authorizationFunctions;
    /**
     * The empty list is replaced by the constructor argument, so contains checks run against the
     * caller's list.
     */
    private List<String> displayFlags = new ArrayList<>();
    private Map<String, String> productFeatureMap;
    /**
     * Gives at least two integer digits and exactly two fraction digits: 7.5 becomes "07.50", and
     * 123.456 becomes "123.46".
     */
    private DecimalFormat durationFormat = new DecimalFormat("####00.00");
    /**
     * This field and detailsBundle are rebuilt on every row click.
     */
    private Intent detailsIntent;
    private Bundle detailsBundle;

    /**
     * displayItems holds the flag names checked during binding, such as "EMP_PROFILE_IMAGE" and
     * "EMP_TYPE". If a lookup throws, the maps after it stay null, and binds that use them throw
     * and are logged.
     */
    public TimecardPayrollAdapter(Activity activity, List<Map<String, Object>> data, List<String> displayItems) {
        try {
            this.activity = activity;
            this.items = data;
            this.displayFlags = displayItems;

            activeUsers = CommonUtils.getAssociateList();
            employeeTypeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "EMPLOYEE_TYPE_MAP");
            authorizationFunctions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public PayrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Both layouts use this holder. The header layout lacks most of these ids, so those fields are
     * null for header rows.
     */
    class PayrollViewHolder extends RecyclerView.ViewHolder {
        TextView departmentHeaderText;
        TextView associateNameText;
        TextView associateTypeText;
        TextView associateIdText;
        TextView totalText;
        ImageView profileImage;
        ImageView associateSignedImage;
        ImageView otherSignedImage;
        ImageView auditImage;
        RecyclerView softAlertList;
        RecyclerView hardAlertList;
        LinearLayout associateLayout;

        public PayrollViewHolder(View v) {
            super(v);

            departmentHeaderText = v.findViewById(R.id.timecardPayrollDeptHdr);
            associateNameText = v.findViewById(R.id.associateNameTV);
            associateTypeText = v.findViewById(R.id.associateType);
            associateIdText = v.findViewById(R.id.associateIdTV);
            totalText = v.findViewById(R.id.totalTV);
            profileImage = v.findViewById(R.id.ass_profile_img);
            softAlertList = v.findViewById(R.id.softAlertRecylcerView);
            hardAlertList = v.findViewById(R.id.hardAlertRecylcerView);
            associateLayout = v.findViewById(R.id.timecardAssociateLL);
            auditImage = v.findViewById(R.id.associate_audit_image);
            associateSignedImage = v.findViewById(R.id.ass_signTimecard_image);
            otherSignedImage = v.findViewById(R.id.other_signTimecard_image);

            // Both alert lists exist only in the associate layout. Each gets its own
            // LinearLayoutManager because RecyclerView refuses a layout manager that is already
            // attached to another list.
            if (softAlertList != null && hardAlertList != null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                softAlertList.setLayoutManager(linearLayoutManager);

                linearLayoutManager = new LinearLayoutManager(activity);
                hardAlertList.setLayoutManager(linearLayoutManager);
            }
        }
    }

    /**
     * getItemViewType only returns 0 or 1, matching these two layouts.
     */
    public PayrollViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_hdr, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_list_item, parent, false);
                break;
        }
        return new PayrollViewHolder(v);
    }

    /**
     * Every row map must carry a Boolean under "isHeader"; a missing key unboxes null and throws,
     * and this method is called outside bindHolder's try as well.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        if ((Boolean) items.get(position).get("isHeader")) {
            viewType = 0;
        } else viewType = 1;

        return viewType;
    }

    @Override
    public void onBindViewHolder(PayrollViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(PayrollViewHolder holder, int position) {
        try {

            int viewType = getItemViewType(position);
            Map<String, Object> data = items.get(position);

            // Keeping holders out of the recycled pool matters because later steps hide views with
            // GONE and never set them back to VISIBLE; a reused holder would carry those hidden
            // icons into another row.
            holder.setIsRecyclable(false);

            switch (viewType) {
                case 1:
                    payrollData = (RSMPayrollData) data.get("payrollList");

                    if (payrollData != null) {

                        // Scans every active user without stopping, so the last user whose display
                        // name matches wins. With no match, associateData stays a fresh empty
                        // object, and its type, gender and image lookups give empty results.
                        associateData = new RSMSchActiveUsersData();
                        for (RSMSchActiveUsersData item : activeUsers) {
                            if (item.getDisplayName().equals(payrollData.getEmployeeName())) {
                                associateData = item;
                            }
                        }

                        if (!UrlSettings.isBlankString(payrollData.getEmployeeName())) {
                            holder.associateNameText.setText(payrollData.getEmployeeName());
                        }

                        // The type label comes from the matched associate's employee-type code,
                        // not from the payroll row.
                        holder.associateTypeText.setText(employeeTypeMap.get(associateData.getEmpType()));
                        holder.associateIdText.setText(payrollData.getEmployeeId());

                        // The work duration is divided by 60 before formatting; a quotient of 7.5
                        // shows as "07.50". With the employee-level wage permission set to "Y",
                        // the total amount follows after " / " and the currency symbol, using the
                        // same two-decimal format.
                        if ("Y".equals(authorizationFunctions.get(activity.getResources().
                                getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                            holder.totalText.setText(durationFormat.format(payrollData.getWorkDuration() / 60)
                                    + " / " + DateFormats.currencySymbol + durationFormat.format(payrollData.getTotalAmount()));
                        } else {
                            holder.totalText.setText(durationFormat.format(payrollData.getWorkDuration() / 60));
                        }

                        // An alert adapter is attached only when its list is non-empty, so a row
                        // without alerts leaves that nested list with no adapter.
                        if (payrollData.getSoftAlertList() != null && payrollData.getSoftAlertList().size() > 0) {
                            PayrollAlertAdapter softAlertAdapter =
                                    new PayrollAlertAdapter(activity, payrollData.getSoftAlertList());
                            holder.softAlertList.setAdapter(softAlertAdapter);
                        }

                        if (payrollData.getHardAlertList() != null && payrollData.getHardAlertList().size() > 0) {
                            PayrollAlertAdapter hardAlertAdapter =
                                    new PayrollAlertAdapter(activity, payrollData.getHardAlertList());
                            holder.hardAlertList.setAdapter(hardAlertAdapter);
                        }

                        // Only when the global SHOW_PROFILE_ICON flag is set does the row flag
                        // decide visibility. The image is loaded or defaulted even when
                        // EMP_PROFILE_IMAGE hides it.
                        if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {

                            if (displayFlags.contains("EMP_PROFILE_IMAGE")) {
                                holder.profileImage.setVisibility(View.VISIBLE);
                            } else holder.profileImage.setVisibility(View.GONE);

                            if (!CommonUtils.isNullOrBlank(associateData.getProfileImageURL())) {
                                // replaceFirst treats "\\/" as a regex matching "/", so only the
                                // first slash is removed, for example "/img/a.png" becomes
                                // "img/a.png", before RemoteApi joins it to the server URL.
                                GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(activity),
                                        associateData.getProfileImageURL().replaceFirst("\\/", ""));

                                // The bitmap is center-cropped, and setResource replaces the
                                // default display with a circular RoundedBitmapDrawable, so the
                                // photo appears as a round avatar.
                                Glide.with(activity).
                                        load(glideUrl).asBitmap()
                                        .centerCrop().
                                        into(new BitmapImageViewTarget(holder.profileImage) {

                                            @Override
                                            protected void setResource(Bitmap bitmap) {
                                                RoundedBitmapDrawable circularBitmapDrawable =
                                                        RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                                                circularBitmapDrawable.setCircular(true);
                                                holder.profileImage.setImageDrawable(circularBitmapDrawable);
                                            }
                                        });
                            } else {
                                // Without an image URL, gender code "F" gets the female default
                                // picture, and "M" or any other code, including null, gets the
                                // male one. The default is set as the view's background, not its
                                // image.
                                if ("F".equals(associateData.getGenderCd())) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                                    } else {
                                        holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                                    }

                                } else if ("M".equals(associateData.getGenderCd())) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                    } else {
                                        holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                    }

                                } else {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                    } else {
                                        holder.profileImage.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                                    }
                                }
                            }
                        } else holder.profileImage.setVisibility(View.GONE);

                        // The employee-type label shows only when the caller's display flags
                        // include "EMP_TYPE".
                        if (displayFlags.contains("EMP_TYPE")) {
                            holder.associateTypeText.setVisibility(View.VISIBLE);
                        } else holder.associateTypeText.setVisibility(View.GONE);

                        // Icons are checked in priority order: all edits approved gives the
                        // checked clipboard, otherwise any unapproved edits give the plain
                        // clipboard, otherwise any disapproved edits give the blue x, and
                        // otherwise the icon is hidden. A row with both unapproved and disapproved
                        // edits shows the plain clipboard.
                        if (!UrlSettings.isBlankString(payrollData.getAllEditsApprov()) &&
                                "Y".equals(payrollData.getAllEditsApprov())) {
                            holder.auditImage.setImageResource(R.drawable.rsm_clipboardcheck);
                        } else {
                            if (payrollData.getUnapprovEdits() > 0) {
                                holder.auditImage.setImageResource(R.drawable.rsm_clipboard);
                            } else if (payrollData.getDisapprovEdits() > 0) {
                                holder.auditImage.setImageResource(R.drawable.rsm_xblue);
                            } else holder.auditImage.setVisibility(View.GONE);
                        }

                        if ("N".equals(productFeatureMap.get("TCARD_APPROVAL_MODE")) &&
                                "None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))) {

                            holder.associateSignedImage.setVisibility(View.GONE);
                            holder.otherSignedImage.setVisibility(View.GONE);

                        } else {
                            if (!CommonUtils.isNullOrBlank(payrollData.getSigned())) {
                                if (payrollData.getSigned().equals("U"))
                                    holder.associateSignedImage.setImageResource(R.drawable.rsm_self_unsigned_timecard);
                                else if (payrollData.getSigned().equals("S"))
                                    holder.associateSignedImage.setImageResource(R.drawable.rsm_self_signed_timecard);
                                else if (payrollData.getSigned().equals("ES"))
                                    holder.associateSignedImage.setImageResource(R.drawable.rsm_self_edited_timecard);
                                else if (payrollData.getSigned().equals("I"))
                                    holder.associateSignedImage.setImageResource(R.drawable.rsm_self_inprogress_timecard);
                                else if (payrollData.getSigned().equals("X"))
                                    holder.associateSignedImage.setVisibility(View.GONE);

                            } else holder.associateSignedImage.setVisibility(View.GONE);

                            holder.otherSignedImage.setVisibility(View.GONE);
                        }

                        // The position is read when the row is tapped, not captured at bind time,
                        // so the row data is fetched from the current adapter position.
                        holder.associateLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity.getCurrentFocus() != null) {
                                    InputMethodManager inputManager = (InputMethodManager)
                                            activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                                }

                                final int position = holder.getAdapterPosition();
                                Map<String, Object> data = items.get(position);

                                RSMSchActiveUsersData selectedAssociate = new RSMSchActiveUsersData();
                                // Unlike the bind-time scan, this loop stops at the first user
                                // whose display name matches. If none matches, an empty associate
                                // is sent to the details screen.
                                for (RSMSchActiveUsersData user : activeUsers) {
                                    if (user.getDisplayName().equals(((RSMPayrollData) data.get("payrollList")).getEmployeeName())) {
                                        selectedAssociate = user;
                                        break;
                                    }
                                }

                                detailsIntent = new Intent(activity, RSMTimecardAssociateDetailsActivity.class);
                                detailsBundle = new Bundle();
                                // The details screen receives the associate under
                                // "AssociateDetails" and the week bounds under "weekStartDate" and
                                // "weekEndDate".
                                detailsBundle.putSerializable("AssociateDetails", selectedAssociate);
                                detailsBundle.putString("weekStartDate", payrollData.getWeekStartDate());
                                detailsBundle.putString("weekEndDate", payrollData.getWeekEndDate());
                                detailsIntent.putExtras(detailsBundle);
                                activity.startActivity(detailsIntent);
                            }
                        });
                    }

                    break;
                case 0:
                    // String.valueOf turns a missing "departmentId" into the text "null" instead
                    // of throwing.
                    holder.departmentHeaderText.setText(String.valueOf(data.get("departmentId")));
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
