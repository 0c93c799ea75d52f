/*
 * Shows the titles of leadership projects, with HTML decoded, capped by DayFeedAdapter.MAX_ROWS so
 * projects beyond the fifth get no row. A tap starts WebViewActivity from the adapter's context.
 * It passes the URL built by LeadershipCalendarFragment.buildSummaryUrl as the "Web_URL" extra and
 * the decoded project title as "TITLE".
 */
package com.valmeza.android.storepulse.project.calendar.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.WebViewActivity;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.project.fragments.LeadershipCalendarFragment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * The leadership projects running on one day inside its calendar cell: at most five titles. A tap
 * opens the project's summary page.
 */
public class LeadershipProjectAdapter extends RecyclerView.Adapter<LeadershipProjectAdapter.ProjectViewHolder> {

    private Context context;
    private List<LeadShipProject> projects;

    public LeadershipProjectAdapter(Context context, List<LeadShipProject> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.simple_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        // The title is decoded from HTML before display, in the same way as the title sent with
        // the tap.
        holder.titleView.setText(AppUtils.decodeHtmlText(projects.get(position).getProjectTitle()));
    }

    @Override
    public int getItemCount() {
        // For example, 7 projects give 5 rows, 2 give 2, and a null list gives 0.
        return projects != null ? Math.min(projects.size(), DayFeedAdapter.MAX_ROWS) : 0;
    }

    class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;

        ProjectViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvLabel);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While the row is being removed or the data is changing there is no valid position,
            // and returning early avoids reading the list at index -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The project is looked up at tap time rather than captured at bind time, so the
            // current item at this position is opened.
            LeadShipProject project = projects.get(getAdapterPosition());
            Intent intent = new Intent(context, WebViewActivity.class);
            // The summary URL is built from the context and the tapped project by the fragment's
            // static helper, not by this adapter.
            intent.putExtra("Web_URL", LeadershipCalendarFragment.buildSummaryUrl(context, project));
            // The decoded title is sent so the page's title matches the text shown in the row.
            intent.putExtra("TITLE", AppUtils.decodeHtmlText(project.getProjectTitle()));
            context.startActivity(intent);
        }
    }
}
