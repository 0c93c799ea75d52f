/*
 * Shows associate templates in a RecyclerView, one row per template, and reports a tapped row
 * through AssociateTemplateClickListener together with the active-user data given to the
 * constructor. onCreateViewHolder inflates the row and RSMViewHolder binds its views with
 * ButterKnife; onBindViewHolder then fills the row from the template at that position. Start and
 * end dates arrive as yyyyMMdd numbers and the last update as a millisecond timestamp. In
 * landscape the row names the mapped work patterns; in portrait it shows only a mapped or
 * not-mapped icon.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter that shows associate templates with their effective period,
 * rotations, last update time and mapped work patterns.
 */
public class RSMAssociateTemplateRecyclerViewAdapter extends RecyclerView.Adapter<RSMAssociateTemplateRecyclerViewAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMAlertsFragment.class.getSimpleName() + "$";
    /**
     * Template of the row bound most recently; every onBindViewHolder call overwrites it, so the
     * click handler copies it to a local first.
     */
    AssociateTemplate selectedTemplate;
    /**
     * Kept as the caller's own list, not copied, so getItemCount and binding read whatever the
     * caller's list holds at the time.
     */
    private List<AssociateTemplate> templates;
    /**
     * Passed unchanged to the listener with every tapped template.
     */
    RSMSchActiveUsersData activeUsers;
    /**
     * Used on every bind to read the screen orientation and to load strings.
     */
    Context context;

    private AssociateTemplateClickListener listener;

    /**
     * Implemented by the screen that shows this list and called once per tap on a row.
     */
    public interface AssociateTemplateClickListener {
        void onTemplateClick(AssociateTemplate template, RSMSchActiveUsersData activeUsers);
    }

    /**
     * Creates the adapter for the given templates
     *
     * @param templateList A list of associate templates
     */
    public RSMAssociateTemplateRecyclerViewAdapter(Context context, List<AssociateTemplate> templateList, RSMSchActiveUsersData activeUser, AssociateTemplateClickListener listener) {
        try {
            this.context = context;
            this.templates = templateList;
            this.activeUsers = activeUser;
            this.listener = listener;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * in this method the view is inflated and return the ViewHolder
     *
     * @return viewholder object
     */
    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_template_recycler_view_item, parent, false);
        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder holder, int position) {
        try {
            selectedTemplate = templates.get(position);

            // Each date number is turned into a string and parsed as year, month and day; a value
            // that does not parse throws, the catch logs it, and the remaining views keep whatever
            // they showed before.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            SimpleDateFormat dateFormatInput = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            Date startDate = dateFormatInput.parse(String.valueOf(selectedTemplate.getStartDate()));
            String formattedStartDate = dateFormatter.format(startDate);

            Date endDate = dateFormatInput.parse(String.valueOf(selectedTemplate.getEndDate()));
            String formattedEndDate = dateFormatter.format(endDate);

            // Effective period reads as the formatted start date, a spaced dash, then the
            // formatted end date.
            holder.tvEfectivePeriod.setText(formattedStartDate + " - " + formattedEndDate);
            holder.tvRotations.setText(String.valueOf(selectedTemplate.getRotations()));

            Calendar calenderObject = Calendar.getInstance();
            // getLastUpdated is read as milliseconds since the epoch.
            calenderObject.setTimeInMillis(selectedTemplate.getLastUpdated());
            SimpleDateFormat formatter = new SimpleDateFormat(DateFormats.ukShortYearTime12, Locale.getDefault());
            // Lower-casing and removing periods turns an am/pm marker such as "P.M." into "pm".
            holder.tvLastUpdated.setText(formatter.format(calenderObject.getTime()).toLowerCase().replace(".", ""));
            // Orientation is checked on each bind, so rows rebound after a rotation switch
            // layouts.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                holder.tvWorkPatterns.setVisibility(View.VISIBLE);
                holder.mappedToIV.setVisibility(View.GONE);

                if (!UrlSettings.isEmptyList(selectedTemplate.getWorkPatterns())) {
                    // With three patterns the text is the first pattern's name, string
                    // R_1000000000768, the count of the others (2), and string R_1000000000552.
                    if (selectedTemplate.getWorkPatterns().size() > 1) {
                        holder.tvWorkPatterns.setText(selectedTemplate.getWorkPatterns().get(0).getName() + " " + context.getString(R.string.R_1000000000768) + " " + (selectedTemplate.getWorkPatterns().size() - 1) + " " + context.getString(R.string.R_1000000000552));
                    } else {
                        holder.tvWorkPatterns.setText(selectedTemplate.getWorkPatterns().get(0).getName());
                    }
                } else {
                    // No mapped patterns shows a fixed string instead of a name.
                    holder.tvWorkPatterns.setText(R.string.R_1000000000769);
                }
            } else {
                // In portrait the text is hidden and the icon shows only whether any pattern is
                // mapped.
                holder.tvWorkPatterns.setVisibility(View.GONE);
                holder.mappedToIV.setVisibility(View.VISIBLE);

                if (!UrlSettings.isEmptyList(selectedTemplate.getWorkPatterns())) {
                    holder.mappedToIV.setImageResource(R.drawable.rsm_check_selected);
                } else {
                    holder.mappedToIV.setImageResource(R.drawable.rsm_close_grey);
                }
            }

            // The handler must report this row's template, not whatever selectedTemplate holds
            // when the tap happens.
            final AssociateTemplate boundTemplate = selectedTemplate;
            // Each bind replaces the row's previous click listener, so a reused holder never
            // reports an earlier template.
            holder.relativeLayoutll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTemplateClick(boundTemplate, activeUsers);
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * this is main method of recyclerview adapter which specify the total number of rows of the list
     *
     * @return size of the list
     */
    @Override
    public int getItemCount() {
        // Row count equals the list size; an empty list shows no rows.
        return templates.size();
    }

    /**
     * This is a helper class which specifies the id's of items used
     * in the cards of the recyclerview
     */
    public class RSMViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are not private because the ViewBinder assigns them directly.
         */
        @Bind(R.id.tvEfectivePeriod)
        TextView tvEfectivePeriod;
        @Bind(R.id.tvRotations)
        TextView tvRotations;
        @Bind(R.id.tvLastUpdated)
        TextView tvLastUpdated;
        @Bind(R.id.tvWorkPatterns)
        TextView tvWorkPatterns;
        @Bind(R.id.relativeLayoutll)
        RelativeLayout relativeLayoutll;
        @Bind(R.id.mappedToIV)
        ImageView mappedToIV;

        public RSMViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; they must be set before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
