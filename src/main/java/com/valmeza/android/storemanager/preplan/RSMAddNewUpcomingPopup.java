/*
 * Shows a small dialog at the top end of the screen with a list of add options, hides the options
 * the user may not use, and reports the chosen one to an AddActionListener as a fixed action
 * string. newInstance hands in the listener. onCreateView inflates the layout, places the window,
 * binds the views and only then applies the permission flags read from the shared TempDataStore.
 * Each option's click reports its string and dismisses the dialog.
 */
package com.valmeza.android.storemanager.preplan;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.Map;

public class RSMAddNewUpcomingPopup extends BaseDialogFragment {

    private Context context;
    /**
     * Receives the chosen action. It may be null, in which case a click only dismisses the popup.
     */
    private AddActionListener listener;

    /**
     * Stores the context and listener directly on the new instance's fields; no Bundle arguments
     * are set.
     */
    public static RSMAddNewUpcomingPopup newInstance(Context context, AddActionListener listener) {
        RSMAddNewUpcomingPopup fragment = new RSMAddNewUpcomingPopup();
        fragment.context = context;
        fragment.listener = listener;
        return fragment;
    }

    View rootView;
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.add_new_upcoming_layout, container, false);
        // The zoom wrapper is what gets returned as the dialog content, while the binding below
        // searches the inner inflated view v.
        rootView = wrapWithZoom(v);

        // show the popup at the top end of the screen
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.END;
        // Moves the window 50 pixels down from the top edge; combined with the gravity above, the
        // popup sits near the top end corner.
        params.y = 50;
        getDialog().getWindow().setAttributes(params);

        // Must run before updateVisibility, which reads the bound fields. Swapping the two calls
        // would leave those fields null when the visibility changes run.
        ButterKnife.bind(this, v);
        updateVisibility();
        return rootView;
    }

    @Bind(R.id.add_holiday_tv) TextView add_holiday_tv;
    @Bind(R.id.add_special_day_tv) TextView add_special_day_tv;
    @Bind(R.id.add_event_tv) TextView add_event_tv;
    @Bind(R.id.add_hours_tv) TextView add_hours_tv;
    @Bind(R.id.add_local_task_tv) TextView add_local_task_tv;
    @Bind(R.id.add_minimum_coverage_tv) TextView add_minimum_coverage_tv;
    @Bind(R.id.add_training_tv) TextView add_training_tv;
    @Bind(R.id.add_meeting_tv) TextView add_meeting_tv;
    @Bind(R.id.add_holiday_divider) View add_holiday_divider;
    @Bind(R.id.add_special_day_divider) View add_special_day_divider;
    @Bind(R.id.add_event_divider) View add_event_divider;
    @Bind(R.id.add_hours_divider) View add_hours_divider;
    @Bind(R.id.add_local_task_divider) View add_local_task_divider;
    @Bind(R.id.add_minimum_coverage_divider) View add_minimum_coverage_divider;
    @Bind(R.id.add_training_divider) View add_training_divider;
    @Bind(R.id.add_meeting_divider) View add_meeting_divider;

    // hides every add option whose authorization flag is "N"
    private void updateVisibility(){
        TempDataStore tempDataStore = TempDataStore.getInstance();
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        // The map is read back as Map<String, String> through the Gson TypeToken; the lookups
        // below index it by resource-string keys.
        Map<String, String> fnMap = (Map<String, String>)
                tempDataStore.getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");

        // Only the exact value "N" hides an option. A missing key gives null, and null or any
        // other value leaves the row visible; "N".equals also keeps a null flag from throwing.
        String addBlackout = fnMap.get(getString(R.string.ALLOW_BLACKOUT_ADD));
        String addHoliday = fnMap.get(getString(R.string.ALLOW_SPECIAL_DAY_ADD));
        String addEvents = fnMap.get(getString(R.string.ALLOW_MARKET_EVNTS_ADD));
        String addHours = fnMap.get(getString(R.string.ALLOW_BUSINESS_HOURS_ADD));
        String addLocalTask = fnMap.get(getString(R.string.ALLOW_LOCAL_TASK_ADD));
        String addMinimumCoverage = fnMap.get(getString(R.string.ALLOW_MINIMUM_COVERAGE_ADD));
        String addMeetings = fnMap.get(getString(R.string.ALLOW_MEETING_TRAINING_ADD));

        // ALLOW_BLACKOUT_ADD controls the holiday row. ALLOW_SPECIAL_DAY_ADD, read into
        // addHoliday, controls the special-day row.
        if("N".equals(addBlackout)){
            // Each row is hidden together with its divider so no separator is left where the row
            // was.
            add_holiday_tv.setVisibility(View.GONE);
            add_holiday_divider.setVisibility(View.GONE);
        }
        if("N".equals(addHoliday)){
            add_special_day_tv.setVisibility(View.GONE);
            add_special_day_divider.setVisibility(View.GONE);
        }
        if("N".equals(addEvents)){
            add_event_tv.setVisibility(View.GONE);
            add_event_divider.setVisibility(View.GONE);
        }
        if("N".equals(addHours)){
            add_hours_tv.setVisibility(View.GONE);
            add_hours_divider.setVisibility(View.GONE);
        }
        if("N".equals(addLocalTask)){
            add_local_task_tv.setVisibility(View.GONE);
            add_local_task_divider.setVisibility(View.GONE);
        }
        if("N".equals(addMinimumCoverage)){
            add_minimum_coverage_tv.setVisibility(View.GONE);
            add_minimum_coverage_divider.setVisibility(View.GONE);
        }
        // One flag hides two options: the training and meeting rows along with both of their
        // dividers.
        if("N".equals(addMeetings)){
            add_training_tv.setVisibility(View.GONE);
            add_meeting_tv.setVisibility(View.GONE);
            add_meeting_divider.setVisibility(View.GONE);
            add_training_divider.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_holiday_tv)
    void onAddHolidayClick(){
        // Each handler reports its action first and dismisses afterwards, so the listener runs
        // while the dialog is still showing. The dialog closes even when no listener was given.
        if (listener != null) listener.onAddAction("ADD_HOLIDAY");
        dismiss();
    }

    @OnClick(R.id.add_special_day_tv)
    void onAddSpecialDayClick(){
        if (listener != null) listener.onAddAction("ADD_SPECIAL_DAY");
        dismiss();
    }

    @OnClick(R.id.add_event_tv)
    void onAddEventsClick(){
        if (listener != null) listener.onAddAction("ADD_EVENT");
        dismiss();
    }

    @OnClick(R.id.add_hours_tv)
    void onAddHoursClick(){
        if (listener != null) listener.onAddAction("ADD_HOURS");
        dismiss();
    }

    @OnClick(R.id.add_local_task_tv)
    void onAddLocalTaskClick(){
        if (listener != null) listener.onAddAction("ADD_LOCAL_TASK");
        dismiss();
    }

    @OnClick(R.id.add_minimum_coverage_tv)
    void onAddMinimumCoverageClick(){
        if (listener != null) listener.onAddAction("ADD_MINIMUM_COVERAGE");
        dismiss();
    }

    @OnClick(R.id.add_training_tv)
    void onAddTrainingClick(){
        // Reports ADD_TRAINING. Whether this row is visible depends on the same flag as the
        // meeting option.
        if (listener != null) listener.onAddAction("ADD_TRAINING");
        dismiss();
    }

    @OnClick(R.id.add_meeting_tv)
    void onAddMeetingClick(){
        if (listener != null) listener.onAddAction("ADD_MEETING");
        dismiss();
    }

    /**
     * Implemented by the caller of newInstance. This popup passes one of ADD_HOLIDAY,
     * ADD_SPECIAL_DAY, ADD_EVENT, ADD_HOURS, ADD_LOCAL_TASK, ADD_MINIMUM_COVERAGE, ADD_TRAINING or
     * ADD_MEETING.
     */
    public interface AddActionListener{
        void onAddAction(String action);
    }
}
