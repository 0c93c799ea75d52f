/*
 * Binds a list of template weeks to rows that show the fiscal week number, the formatted start
 * date, the template name, and a schedule icon coloured by shift count. The grid adapter creates
 * one of these for each month row and passes in that month's sorted weeks. Tapping the icon
 * replaces containerView with RSMScheduleFragment for the week's dates. Tapping the row starts
 * RSMTemplateCalendarBottomTabActivity with the week attached. The icon tap casts the context to
 * FragmentActivity, so it works only when the context is one.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.details.RSMTemplateCalendarBottomTabActivity;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeek;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RSMTemplateCalendarRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final String LOG_TAG = "$" + RSMAlertsFragment.class.getSimpleName() + "$";
    Context context;
    /**
     * The list is held by reference, and positions index straight into it.
     */
    List<TemplateWeek> weeks;

    public RSMTemplateCalendarRecyclerViewAdapter(Context context, List<TemplateWeek> weeks) {
        this.context = context;
        this.weeks = weeks;
        setHasStableIds(true);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWeekViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWeek((RSMViewHolder) holder, position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public int getItemCount() {
        return weeks.size();
    }

    /**
     * Each position is its own view type, so no row holder is reused for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public RSMViewHolder createWeekViewHolder(ViewGroup parent, int positon) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_calendar_recyclerview_item, parent, false);
        return new RSMViewHolder(view);
    }

    public void bindWeek(final RSMTemplateCalendarRecyclerViewAdapter.RSMViewHolder holder, int position) {

        try {
            // Any exception in the steps below, such as a start date that does not parse as
            // yyyyMMdd, skips the remaining steps and is logged, so that row can be left without
            // click listeners.
            final TemplateWeek week = weeks.get(position);
            holder.count.setText(String.valueOf(week.getFiscalWeek()));

            String weekStart = String.valueOf(week.getWeekStartDate());
            Date startDate  = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStart);
            // Only the input is fixed to yyyyMMdd; the displayed pattern comes from
            // DateFormats.usDate2.
            String formattedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(startDate);
            holder.date.setText(formattedDate);

            // A name that UrlSettings.isBlankString accepts as blank shows the R_1000000000784
            // text and a red border on the week number; any other name is shown with a blue
            // border.
            if (!UrlSettings.isBlankString(week.getTemplateName())) {
                holder.shift_name.setText(week.getTemplateName());
                holder.count.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_blue));
            }
            else {
                holder.shift_name.setText(R.string.R_1000000000784);
                holder.count.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_red));
            }

            // Four or more shifts give the red icon, any other non-zero count gives the green one,
            // and only zero gives the plain one; for example 5 is red, 2 is green, 0 is plain, and
            // a negative count is also green.
            if (week.getShiftCount() >= 4) {
                holder.schedule_icon.setBackground(context.getResources().getDrawable(R.drawable.rsm_schedule_red));
            }
            else if (week.getShiftCount() < 4 && week.getShiftCount() != 0) {
                holder.schedule_icon.setBackground(context.getResources().getDrawable(R.drawable.rsm_schedule_green));
            }
            else {
                holder.schedule_icon.setBackground(context.getResources().getDrawable(R.drawable.rsm_schedule));
            }

            holder.schedule_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A template id of zero makes the tap do nothing; otherwise the week's start
                    // and end are passed to the fragment as their yyyyMMdd strings.
                    if (week.getTemplateId() != 0) {
                        RSMScheduleFragment fragment = new RSMScheduleFragment();
                        fragment = RSMScheduleFragment.newInstance("PRECURSOR_SCHEDULE", String.valueOf(week.getWeekStartDate()), String.valueOf(week.getWeekEndDate()), true, true);
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.containerView, fragment, "dialog").addToBackStack(null);
                        // commitAllowingStateLoss lets the replacement go through even after the
                        // activity has saved its state, though the change can then be lost if that
                        // state is restored.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            });
            holder.linearLayoutll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RSMTemplateCalendarBottomTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ActionClick", false);
                    // The whole week goes to the detail activity as a Serializable extra under
                    // MobileWeekData, with ActionClick set to false.
                    bundle.putSerializable("MobileWeekData", week);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }


    }

    public class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.count)
        TextView count;

        @Bind(R.id.date)
        TextView date;

        @Bind(R.id.shift_name)
        TextView shift_name;

        @Bind(R.id.schedule_icon)
        TextView schedule_icon;

        @Bind(R.id.linearLayoutll)
        LinearLayout linearLayoutll;

        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
