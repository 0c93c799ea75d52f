/*
 * Builds the rows of an alert report list in which each element is a map whose "isHeader" Boolean
 * picks a header row or an alert row. getItemViewType turns that flag into a type, inflateHolder
 * picks a layout for it, and bindAlertItem fills the shared AlertReportViewHolder by the same
 * type. A header shows either the raw "staffGroupId" or its description from a map loaded once in
 * the constructor, depending on isSevereAlertSelected. An alert row combines associate, shift and
 * alert objects from the map, and any failure while binding is logged, leaving that row partly
 * filled.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AlertReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction. It selects both the header layout in inflateHolder and the header
     * view bindAlertItem writes, so the two always agree on which views exist.
     */
    private boolean isSevereAlertSelected;
    private static final String TAG =
            "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";
    /**
     * Maps staff group id to description. It is read from TempDataStore under "STAFF_GROUP_MAP" in
     * the constructor and used only for headers when severe alerts are not selected.
     */
    private Map<String, String> staffGroupMap;
    private Context context;
    /**
     * Every element needs an "isHeader" Boolean. Alert elements also carry "schAdvList",
     * "shiftData" and "alertData", which bindAlertItem casts to the associate, shift and alert
     * model types.
     */
    private List<Map<String, Object>> resultList;

    public AlertReportAdapter(Context context, List<Map<String, Object>> resultList,
                              boolean isSevereAlertSelected) {
        this.context = context;
        this.resultList = resultList;
        this.isSevereAlertSelected = isSevereAlertSelected;
        // The TypeToken passes the Map<String, String> type to the store. The cast itself is
        // unchecked, so it only confirms that the stored object is a Map.
        staffGroupMap =
                (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String,
                        String>>() {
                }.getType(), "STAFF_GROUP_MAP");
    }

    /**
     * A missing or null "isHeader" value throws on unboxing. A true flag returns 0 at the first
     * test, so the nested test is reached only when the flag is false, and the result is always 0
     * or 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 0 = header, 1 = alert item
        return (Boolean) resultList.get(position).get("isHeader") ? 0 :
                (Boolean) resultList.get(position).get("isHeader") ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindAlertItem((AlertReportViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public AlertReportViewHolder inflateHolder(ViewGroup parent, int viewType) {

        View view = null;
        switch (viewType) {

            case 0:
                // The severe header layout supplies the alert_header view, and the other header
                // layout supplies timecardPayrollDeptHdr.
                if (isSevereAlertSelected) {

                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.severe_alert_header, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_hdr, parent, false);
                }
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_report_list_item, parent, false);
                break;

        }
        return new AlertReportViewHolder(view);
    }


    public void bindAlertItem(AlertReportViewHolder holder, int position) {

        try {

            int viewType = getItemViewType(position);
            Map<String, Object> resultDataItem = resultList.get(position);
            // Keeping the holder out of the recycle pool means changes made here, such as a GONE
            // image or a gender-based background, are never carried over to another position's
            // row.
            holder.setIsRecyclable(false);
            switch (viewType) {

                case 0:
                    if (isSevereAlertSelected)
                        holder.headerTitle.setText(String.valueOf(resultDataItem.get("staffGroupId")));
                    else {
                        // The id is turned into a string for the lookup. An id absent from the map
                        // gives null, which the TextView shows as empty text.
                        String deptDesc = staffGroupMap.get(String.valueOf(resultDataItem.get("staffGroupId")));
                        holder.departmentHeader.setText(deptDesc);
                    }
                    break;

                case 1:

                    // Any of the three may be missing. Associate and shift details are skipped
                    // when absent, but alertData is read without a check, so a missing one throws,
                    // is caught below, and leaves only the associate part bound.
                    RSMSchActiveUsersData activeUserData = (RSMSchActiveUsersData) resultDataItem.get("schAdvList");
                    RSMScheduleShiftsData shiftData = (RSMScheduleShiftsData) resultDataItem.get("shiftData");
                    RSMAlertReportsData alertData = (RSMAlertReportsData) resultDataItem.get("alertData");

                    if (activeUserData != null) {

                        // The SHOW_PROFILE_ICON global flag governs the whole image area. When it
                        // is off, the image view is removed from layout with GONE.
                        if ((GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON"))) {
                            if (!CommonUtils.isNullOrBlank(activeUserData.getProfileImageURL())) {
                                // The first slash in the stored path is removed before
                                // buildGlideUrl joins the path to the server URL. For "/img/p.jpg"
                                // that is the leading slash, giving "img/p.jpg".
                                GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), activeUserData.getProfileImageURL().replaceFirst("\\/", ""));
                                // The bitmap is center-cropped, then setResource wraps it in a
                                // circular RoundedBitmapDrawable rather than setting it directly,
                                // so the avatar is drawn round.
                                Glide.with(context).load(url).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.associateImage) {
                                    @Override
                                    protected void setResource(Bitmap bmp) {
                                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bmp);
                                        drawable.setCircular(true);
                                        holder.associateImage.setImageDrawable(drawable);

                                    }
                                });

                            } else {

                                // With no image URL, a default picture is set as the background by
                                // gender code: "F" gets the female drawable, while "M" and any
                                // other code get the male one.
                                if ("F".equals(activeUserData.getGenderCd())) {

                                    // setBackground only exists from JELLY_BEAN, so older devices
                                    // take the setBackgroundDrawable branch. The same split
                                    // repeats in each gender case.
                                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {

                                        holder.associateImage.setBackgroundDrawable(
                                                (context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female)));
                                    } else {

                                        holder.associateImage.setBackground(
                                                (context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female)));
                                    }
                                } else if ("M".equals(activeUserData.getGenderCd())) {

                                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {

                                        holder.associateImage.setBackgroundDrawable(
                                                (context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male)));
                                    } else {

                                        holder.associateImage.setBackground(
                                                (context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male)));
                                    }

                                } else {

                                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {

                                        holder.associateImage.setBackgroundDrawable(
                                                (context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male)));
                                    } else {

                                        holder.associateImage.setBackground(
                                                (context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male)));
                                    }
                                }
                            }

                        } else {
                            holder.associateImage.setVisibility(View.GONE);
                        }

                        // A null or blank display name leaves the name view as inflated. Because
                        // the holder is not recycled, it cannot show another row's name.
                        if (!CommonUtils.isNullOrBlank(activeUserData.getDisplayName())) {
                            holder.associateName.setText(activeUserData.getDisplayName());
                        }

                        if (shiftData != null) {
                            // startDateSkey is parsed as an eight-digit yyyyMMdd value and
                            // re-rendered with the DateFormats.usDate6 pattern. Any other form
                            // makes parse throw, and the catch below logs it.
                            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                    .parse(String.valueOf(shiftData.getStartDateSkey()));
                            holder.alertDate.setText(new SimpleDateFormat(DateFormats.usDate6,
                                    Locale.getDefault()).format(date));
                            // The end passed to formatTimeRange is start plus duration in the same
                            // units; for example, start 540 with duration 480 gives the range 540
                            // to 1020.
                            holder.shiftTime.setText(CommonUtils.formatTimeRange(shiftData.getStartTime(), shiftData.getStartTime() + shiftData.getDuration(), context));
                        }
                    }

                    holder.alertMessage.setText(alertData.getErrorDescription());

                    // Level code "W" shows the level icon. Any other value hides it with
                    // INVISIBLE, which keeps its space in the row.
                    if ("W".equals(alertData.getAlertLevel())) {
                        holder.alertLevelIcon.setVisibility(View.VISIBLE);
                        holder.alertLevelIcon.setBackgroundResource(R.drawable.rsm_weekly_alert);
                    } else {
                        holder.alertLevelIcon.setVisibility(View.INVISIBLE);
                    }

                    // Severity codes W, F, S and E each pick their own icon background. Any other
                    // code sets none, leaving the layout's default.
                    if ("W".equals(alertData.getAlertSeverity())) {
                        holder.alertTypeIcon.setBackgroundResource(R.drawable.rsm_warning_alert);
                    } else if("F".equals((alertData.getAlertSeverity()))) {
                        holder.alertTypeIcon.setBackgroundResource(R.drawable.rsm_alert_info);
                    }else if("S".equals((alertData.getAlertSeverity()))) {
                        holder.alertTypeIcon.setBackgroundResource(R.drawable.rsm_alert_red);
                    }else if ("E".equals((alertData.getAlertSeverity())))
                    {
                        holder.alertTypeIcon.setBackgroundResource(R.drawable.rsm_alert_yellow);
                    }
                    break;
            }

        } catch (Exception e) {
            // Exceptions from the casts, date parsing or null values are only logged, so one bad
            // item yields a partly bound row instead of stopping the list.
            AppLogger.error(TAG, e);
        }
    }


    /**
     * Serves both the header and alert layouts. findViewById returns null for ids the inflated
     * layout lacks, so in any holder only the fields for its own row type are non-null.
     */
    class AlertReportViewHolder extends RecyclerView.ViewHolder {
        TextView associateName;
        ImageView associateImage;
        TextView alertDate;
        TextView shiftTime;
        ImageView alertTypeIcon;
        TextView alertMessage;
        ImageView alertLevelIcon;
        TextView departmentHeader;
        TextView headerTitle;

        public AlertReportViewHolder(View view) {
            super(view);

            departmentHeader = view.findViewById(R.id.timecardPayrollDeptHdr);
            associateName = view.findViewById(R.id.alertReportAssociateName);
            associateImage = view.findViewById(R.id.alertReportAssociateImage);
            alertDate = view.findViewById(R.id.apyAlertDate);
            shiftTime = view.findViewById(R.id.payAlertShift);
            alertTypeIcon = view.findViewById(R.id.payAlertType);
            alertMessage = view.findViewById(R.id.payAlertMessage);
            alertLevelIcon = view.findViewById(R.id.payAlertLevel);
            headerTitle = view.findViewById(R.id.alert_header);

        }

    }


}
