/*
 * Lists shift templates for copying, one row per RSMShiftTemplateData, and passes the tapped
 * template to ShiftTemplateClickListener. Each bind shows the name, the applicable days, a start
 * and end time with its duration taken from the template's shift, and the last update time. When
 * the shift has start or end time rules, both the time and the duration show a fixed string
 * instead. The end time and duration come either from a duration or, when the duration is -1, from
 * an explicit end time, and an end time not after the start wraps to the next day.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RSMCopyTemplateShiftFromShiftTemplateAdapter extends RecyclerView.Adapter<RSMCopyTemplateShiftFromShiftTemplateAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMCopyTemplateShiftFromShiftTemplateAdapter.class.getSimpleName() + "$";
    /**
     * Scratch values for the row being bound; on the path that shows them, both are written
     * earlier in the same bind, so no value carries over between rows.
     */
    String startTime = "";
    String endTime = "";
    private Context context;
    private View itemView;
    private LayoutInflater inflater;
    private RSMCopyTemplateShiftFromShiftTemplateAdapter.ShiftTemplateClickListener listener;

    /**
     * The empty list is replaced by the constructor's argument, which is kept as given, not
     * copied.
     */
    private List<RSMShiftTemplateData> shiftTemplates=new ArrayList<>();

    public RSMCopyTemplateShiftFromShiftTemplateAdapter(Context context, List<RSMShiftTemplateData> shiftTemplateList, ShiftTemplateClickListener listener) {
        try {
            this.context=context;
            this.shiftTemplates=shiftTemplateList;
            this.listener=listener;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Called once per tap on a row with that row's template.
     */
    public interface ShiftTemplateClickListener {
        void onShiftTemplateClick(RSMShiftTemplateData shiftTemplateData);
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_template_list_item, parent, false);
        return new RSMViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder holder, int position) {
        try {
            boolean timeNotDefined = false;
            // Marks the holder as not reusable, so the RecyclerView does not hand it to another
            // position.
            holder.setIsRecyclable(false);
            RSMShiftTemplateData shiftTemplateData = shiftTemplates.get(position);
            holder.templateNameTV.setText(shiftTemplateData.getTemplateName());
            // formatDays looks only at how many entries the list has, not at their values.
            holder.applicableDaysTV.setText(formatDays(shiftTemplateData.getApplicableDays()));

            // Any start time rule means the start cannot be shown as a single time.
            if (!UrlSettings.isEmptyList(shiftTemplateData.getShift().getStartTimeRules())) {
                timeNotDefined = true;
            } else {
                startTime = CommonUtils.formatTime(shiftTemplateData.getShift().getStartTime(), context);
            }

            /*Check end time*/
            if (!UrlSettings.isEmptyList(shiftTemplateData.getShift().getEndTimeRules())) {
                timeNotDefined = true;
            } else {
                // A duration of -1 means none is set and the explicit end time is used; otherwise,
                // with a start of 540 and a duration of 480, the end passed to formatTime is 1020.
                if (shiftTemplateData.getShift().getDuration() != -1) {
                    if (!timeNotDefined) {
                        endTime = CommonUtils.formatTime(shiftTemplateData.getShift().getStartTime() + shiftTemplateData.getShift().getDuration(), context);
                    }
                } else {
                    endTime = CommonUtils.formatTime(shiftTemplateData.getShift().getEndTime(), context);
                }
            }
            // Rules on either end replace both the time range and the duration with the same fixed
            // string.
            if (timeNotDefined) {
                holder.durationTV.setText(R.string.R_1000000000917);
                holder.shiftTimeTV.setText(R.string.R_1000000000917);
            } else {

                if (shiftTemplateData.getShift().getDuration() != -1) {
                    holder.durationTV.setText(CommonUtils.formatDuration(shiftTemplateData.getShift().getDuration()));
                } else {
                    // An end not after the start wraps to the next day: start 1320 and end 120
                    // give 120 - 1320 + 1440 = 240.
                    if (shiftTemplateData.getShift().getStartTime() >= shiftTemplateData.getShift().getEndTime()) {
                        holder.durationTV.setText(CommonUtils.formatDuration((shiftTemplateData.getShift().getEndTime() - shiftTemplateData.getShift().getStartTime() + 1440)));
                    } else {
                        holder.durationTV.setText(CommonUtils.formatDuration((shiftTemplateData.getShift().getEndTime() - shiftTemplateData.getShift().getStartTime())));
                    }
                }

                holder.shiftTimeTV.setText(startTime + " - " + endTime);
            }

            /*Check for date&time format */
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                // The last update value is turned into a string and parsed as a yyyyMMdd day
                // before formatting; a value that does not parse throws and the catch logs it.
                holder.lastUpdatedTimeTV.setText(new SimpleDateFormat(DateFormats.ukShortYearTime24, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftTemplateData.getLastUpdateTime()))).toLowerCase());
            } else {
                // Removing periods turns an am/pm marker such as "P.M." into "pm".
                holder.lastUpdatedTimeTV.setText(new SimpleDateFormat(DateFormats.ukShortYearTime12, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftTemplateData.getLastUpdateTime()))).toLowerCase().replace(".", ""));
            }

            // Each bind sets a new listener on the row that reports this row's template.
            holder.linearLayoutll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShiftTemplateClick(shiftTemplateData);
                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return shiftTemplates.size();
    }

    /**
     * This is a helper class which specifies the id's of items used
     * in the cards of the recyclerview
     */
    public class RSMViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are not private because the ViewBinder assigns them directly.
         */
        @Bind(R.id.linearLayoutll)
        LinearLayout linearLayoutll;
        @Bind(R.id.templateNameTV)
        TextView templateNameTV;
        @Bind(R.id.shiftTimeTV)
        TextView shiftTimeTV;
        @Bind(R.id.durationTV)
        TextView durationTV;
        @Bind(R.id.lastUpdatedTimeTV)
        TextView lastUpdatedTimeTV;
        @Bind(R.id.applicableDaysTV)
        TextView applicableDaysTV;

        public RSMViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Builds a comma-joined list of day strings from the position of each entry: a list of three
     * entries yields the first three of seven strings, R_1000000000186 to R_1000000000188, and
     * entries past the seventh add nothing. An empty list returns an empty string.
     */
    private String formatDays(List<Integer> dates) throws Exception {
        String days = "";
        for (int i = 0; i < dates.size(); i++) {
            switch (i) {
                case 0:
                    days += context.getString(R.string.R_1000000000186) + ",";
                    break;
                case 1:
                    days += context.getString(R.string.R_1000000000187) + ",";
                    break;
                case 2:
                    days += context.getString(R.string.R_1000000000188) + ",";
                    break;
                case 3:
                    days += context.getString(R.string.R_1000000000189) + ",";
                    break;
                case 4:
                    days += context.getString(R.string.R_1000000000190) + ",";
                    break;
                case 5:
                    days += context.getString(R.string.R_1000000000191) + ",";
                    break;
                case 6:
                    days += context.getString(R.string.R_1000000000192) + ",";
                    break;
            }
        }

        // Drops the trailing comma; the length check keeps an empty result from failing in
        // substring.
        if (days.length() > 0) {
            days = days.substring(0, days.length() - 1);
        }
        return days;
    }

}
