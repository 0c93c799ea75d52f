package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import com.androidplot.xy.XYPlot;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.reflexisinc.reflexissm41.R;
import java.util.ArrayList;

public class RSMCoverageFragment extends PrintOptions {

    @Bind(R.id.weeklySchDemandLL)
    LinearLayout weeklySchDemandLL;
    @Bind(R.id.weeklyOverShortsLL)
    LinearLayout weeklyOverShortsLL;
    @Bind(R.id.weeklyAllGraphLL)
    LinearLayout weeklyAllGraphLL;

    @Bind(R.id.scheduleVsDemandplot) XYPlot scheduleVsDemandplot;

    @Bind(R.id.scheduleDemandRB) RadioButton scheduleDemandRB;
    @Bind(R.id.overShortsRB) RadioButton overShortsRB;

    @Bind(R.id.overVsShortplot) XYPlot overVsShortplot;

    @Bind(R.id.allGraphLL) LinearLayout allGraphLL;
    @Bind(R.id.allGraphRB) RadioButton allGraphRB;

    @Bind(R.id.graphRangeLabelTV) TextView graphRangeLabelTV;
    @Bind(R.id.graphLL) LinearLayout graphLL;

    @Bind(R.id.mainLLErrorMsgTV) TextView mainLLErrorMsgTV;

    ArrayList<Double> coverageVarianceList = new ArrayList<Double>();
    ArrayList<Double> overShortValues = new ArrayList<Double>();
    double rangeMax = 0;
    double minValue = 0;
    Double[] graphRangeValues;
    private RSMSummaryForWeekData summaryForWeek;
    SharedPreferences preferences;
    @Bind(R.id.mainLL)
    RelativeLayout mainlLL;

    /**
     * Picks the graph to show from the three saved flags. When several are set, the priority is
     * Schedule vs Demand, then Over/Shorts, then the all-graph view.
     */
    private void restoreGraphState() {
        // With no flag saved, Schedule vs Demand is the default. The radio buttons keep their
        // current visibility in this case.
        if (!preferences.getBoolean("isScheduleCovGraph", false)
            && !preferences.getBoolean("isOverShortGraph", false)
            && !preferences.getBoolean("isMinimumCoverage", false)) {
            scheduleDemandRB.setChecked(true);

            // Weekly data uses its own containers (weekly*LL). Daily data switches the plots
            // inside graphLL and allGraphLL instead.
            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                weeklyOverShortsLL.setVisibility(View.GONE);
                weeklySchDemandLL.setVisibility(View.VISIBLE);
                weeklyAllGraphLL.setVisibility(View.GONE);
            } else {
                scheduleVsDemandplot.setVisibility(View.VISIBLE);
                overVsShortplot.setVisibility(View.GONE);
                // The range label belongs only to Schedule vs Demand. It is hidden for
                // Over/Shorts.
                graphRangeLabelTV.setVisibility(View.VISIBLE);
                graphLL.setVisibility(View.VISIBLE);
                allGraphLL.setVisibility(View.GONE);
            }
            showScheduleGraph();
        } else {
            // Only the graphs enabled in preferences offer a radio button.
            if (preferences.getBoolean("isScheduleCovGraph", false)) {
                scheduleDemandRB.setVisibility(View.VISIBLE);
            } else {
                scheduleDemandRB.setVisibility(View.GONE);
            }

            if (preferences.getBoolean("isOverShortGraph", false)) {
                overShortsRB.setVisibility(View.VISIBLE);
            } else {
                overShortsRB.setVisibility(View.GONE);
            }

            if (preferences.getBoolean("isMinimumCoverage", false)) {
                allGraphRB.setVisibility(View.VISIBLE);
            } else {
                allGraphRB.setVisibility(View.GONE);
            }
        }

        // Schedule vs Demand wins whenever it is enabled together with another graph.
        if (preferences.getBoolean("isScheduleCovGraph", false) && (preferences
            .getBoolean("isOverShortGraph", false) || preferences
            .getBoolean("isMinimumCoverage", false))) {
            scheduleDemandRB.setChecked(true);
            showScheduleGraph();

            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                weeklyOverShortsLL.setVisibility(View.GONE);
                weeklySchDemandLL.setVisibility(View.VISIBLE);
                weeklyAllGraphLL.setVisibility(View.GONE);
            } else {
                scheduleVsDemandplot.setVisibility(View.VISIBLE);
                overVsShortplot.setVisibility(View.GONE);
                graphRangeLabelTV.setVisibility(View.VISIBLE);
                graphLL.setVisibility(View.VISIBLE);
                allGraphLL.setVisibility(View.GONE);
            }
        } else if (preferences.getBoolean("isOverShortGraph", false)
            && preferences.getBoolean("isMinimumCoverage", false)) {
            overShortsRB.setChecked(true);
            drawChart();

            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                weeklyOverShortsLL.setVisibility(View.VISIBLE);
                weeklySchDemandLL.setVisibility(View.GONE);
                weeklyAllGraphLL.setVisibility(View.GONE);
            } else {
                scheduleVsDemandplot.setVisibility(View.GONE);
                overVsShortplot.setVisibility(View.VISIBLE);
                graphRangeLabelTV.setVisibility(View.GONE);
                graphLL.setVisibility(View.VISIBLE);
                allGraphLL.setVisibility(View.GONE);
            }
        } else {
            // Select graph from preferences
            if (preferences.getBoolean("isScheduleCovGraph", false)) {
                // setChecked fires setCheckGroupBy when the state changes, so this graph can be
                // drawn from both places.
                scheduleDemandRB.setChecked(true);
                showScheduleGraph();

                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    weeklyOverShortsLL.setVisibility(View.GONE);
                    weeklySchDemandLL.setVisibility(View.VISIBLE);
                    weeklyAllGraphLL.setVisibility(View.GONE);
                } else {
                    scheduleVsDemandplot.setVisibility(View.VISIBLE);
                    overVsShortplot.setVisibility(View.GONE);
                    graphRangeLabelTV.setVisibility(View.VISIBLE);
                    graphLL.setVisibility(View.VISIBLE);
                    allGraphLL.setVisibility(View.GONE);
                }
            }

            if (preferences.getBoolean("isOverShortGraph", false)) {
                overShortsRB.setChecked(true);
                drawChart();

                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    weeklyOverShortsLL.setVisibility(View.VISIBLE);
                    weeklySchDemandLL.setVisibility(View.GONE);
                    weeklyAllGraphLL.setVisibility(View.GONE);
                } else {
                    scheduleVsDemandplot.setVisibility(View.GONE);
                    overVsShortplot.setVisibility(View.VISIBLE);
                    graphRangeLabelTV.setVisibility(View.GONE);
                    graphLL.setVisibility(View.VISIBLE);
                    allGraphLL.setVisibility(View.GONE);
                }
            }

            if (preferences.getBoolean("isMinimumCoverage", false)) {
                allGraphRB.setChecked(true);
                refreshCharts();

                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    weeklyOverShortsLL.setVisibility(View.GONE);
                    weeklySchDemandLL.setVisibility(View.GONE);
                    weeklyAllGraphLL.setVisibility(View.VISIBLE);
                } else {
                    // The all-graph view replaces graphLL entirely, so its two plots need no
                    // separate toggling.
                    graphLL.setVisibility(View.GONE);
                    allGraphLL.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles all three buttons and keeps them mutually exclusive by hand. A button turning off
     * falls through without drawing anything.
     */
    @OnCheckedChanged({R.id.scheduleDemandRB, R.id.overShortsRB, R.id.allGraphRB})
    void setCheckGroupBy(RadioButton checkedRB) {
        boolean isChecked = checkedRB.isChecked();
        // Without week data, nothing is drawn. The error message replaces the main layout,
        // whichever button changed.
        if (summaryForWeek != null) {
            switch (checkedRB.getId()) {
                case R.id.scheduleDemandRB:
                    if (isChecked) {
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            weeklyOverShortsLL.setVisibility(View.GONE);
                            weeklySchDemandLL.setVisibility(View.VISIBLE);
                            weeklyAllGraphLL.setVisibility(View.GONE);
                        } else {
                            scheduleVsDemandplot.setVisibility(View.VISIBLE);
                            overVsShortplot.setVisibility(View.GONE);
                            graphRangeLabelTV.setVisibility(View.VISIBLE);
                            graphLL.setVisibility(View.VISIBLE);
                            allGraphLL.setVisibility(View.GONE);
                        }
                        // Each of these calls fires this handler again with isChecked false. That
                        // call only reaches the visibility update at the end.
                        overShortsRB.setChecked(false);
                        allGraphRB.setChecked(false);
                        // Visibility is set before drawing, so the chosen plot is already visible
                        // when it is filled.
                        showScheduleGraph();
                    }
                    break;
                case R.id.overShortsRB:
                    if (isChecked) {
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            weeklyOverShortsLL.setVisibility(View.VISIBLE);
                            weeklySchDemandLL.setVisibility(View.GONE);
                            weeklyAllGraphLL.setVisibility(View.GONE);
                        } else {
                            scheduleVsDemandplot.setVisibility(View.GONE);
                            overVsShortplot.setVisibility(View.VISIBLE);
                            graphRangeLabelTV.setVisibility(View.GONE);
                            graphLL.setVisibility(View.VISIBLE);
                            allGraphLL.setVisibility(View.GONE);
                        }
                        scheduleDemandRB.setChecked(false);
                        allGraphRB.setChecked(false);
                        drawChart();
                    }
                    break;
                case R.id.allGraphRB:
                    if (isChecked) {
                        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                            weeklyOverShortsLL.setVisibility(View.GONE);
                            weeklySchDemandLL.setVisibility(View.GONE);
                            weeklyAllGraphLL.setVisibility(View.VISIBLE);
                        } else {
                            graphLL.setVisibility(View.GONE);
                            allGraphLL.setVisibility(View.VISIBLE);
                        }
                        scheduleDemandRB.setChecked(false);
                        overShortsRB.setChecked(false);
                        refreshCharts();
                    }
                    break;
                default:
                    break;
            }
            // Runs for unchecked events too, so the main layout stays visible whenever week data
            // exists.
            mainlLL.setVisibility(View.VISIBLE);
            mainLLErrorMsgTV.setVisibility(View.GONE);
        } else {
            mainlLL.setVisibility(View.GONE);
            mainLLErrorMsgTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draw the Schedule vs Demand Graph.
     */
    private void showScheduleGraph() {
        // Weekly data fills the weekly containers through populateGraphs. Daily data draws into
        // scheduleVsDemandplot.
        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
            populateGraphs();
        } else {
            drawScheduleVsDemand();
        }
    }
}
