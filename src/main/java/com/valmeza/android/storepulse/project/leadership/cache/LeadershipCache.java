package com.valmeza.android.storepulse.project.leadership.cache;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.project.calendar.adapters.CalendarGridAdapter;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The leadership projects kept in the database for the leadership calendar: read per day for its
 * grid cells, cleared before a new load is stored.
 */
public class LeadershipCache {

    private static final String TAG = "LeadershipCache";

    private CalendarGridAdapter.DayViewHolder listener;

    public LeadershipCache setListener(CalendarGridAdapter.DayViewHolder listener) {
        this.listener = listener;
        return this;
    }

    public void clear() {
        DataFactory.getInstance().getLeadShipProjectDao().deleteAll();
    }

    /**
     * Reads, off the main thread, the projects running on the day (its midnight in epoch
     * milliseconds) and hands them to the day cell.
     */
    public void load(final long dayMillis) {
        new BaseAsyncTask<Void, Void, ArrayList<LeadShipProject>>() {
            @Override
            protected ArrayList<LeadShipProject> doInBackground(Void... voids) {
                try {
                    List<LeadShipProject> projects = DataFactory.getInstance().getLeadShipProjectDao().getSpanningDate(dayMillis, "%");
                    return projects != null ? new ArrayList<>(projects) : new ArrayList<LeadShipProject>();
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(ArrayList<LeadShipProject> projects) {
                super.onPostExecute(projects);
                if (listener != null) {
                    listener.setFeeds(projects);
                }
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
    }
}
