/*
 * Shows the task breakdown of one open shift as a read-only list. The instance is built with its
 * request in the arguments. onCreateView inflates and binds the layout, reads the request and
 * starts an asynchronous fetch of the open-shift details through RequestService. When the response
 * arrives, setupShiftList hands the returned task list to RSMOpenShiftAdapter, which renders each
 * task's start, end, duration and name in a row whose inputs are disabled. Task names come from
 * two maps held in TempDataStore.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requests.model.RSMOpenShiftDetailsData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchOpenShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMViewOpenShiftDetails extends PrintOptions {
	final private static String logTag = "$" + RSMViewOpenShiftDetails.class.getSimpleName() + "$";
	/**
	 * Read from the arguments in onCreateView; its shift id, sequence number and status choose
	 * what loadDetails fetches.
	 */
	private RSMWeeklyRequestData requestData;
    /**
     * Set from a successful fetch response and read by setupShiftList for its task list.
     */
    private RSMOpenShiftDetailsData openShiftDetails;
    @Bind(R.id.open_shiftList) RecyclerView mEditShiftRecycler;

	/**
	 * Creates and returns a new instance with the label set and with the request, open-shift data,
	 * editable flag and person id placed in its arguments; the instance it is called on is left
	 * unchanged.
	 */
	public RSMViewOpenShiftDetails newInstance(String label, RSMWeeklyRequestData data, RSMSchOpenShiftsData associateDetailsOpenShift, boolean isDetailable, String personId) {
		RSMViewOpenShiftDetails f = new RSMViewOpenShiftDetails();
		f.setLabel(label);
		Bundle args = new Bundle();
		args.putSerializable("REQUEST_DETAILS_DATA", data);
        args.putSerializable("AssociateDetailsOpenShift", associateDetailsOpenShift);
        args.putBoolean("IS_DETAILS_EDITABLE", isDetailable);
        args.putString("personId", personId);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.openshift_details_fragment, container, false);
		// Binding runs on the inflated view, but the zoom wrapper around it is what is returned as
		// this fragment's view.
		View wrappedView = wrapInZoomLayout(view);
		try {
			ButterKnife.bind(this, view);
			Bundle bundle = getArguments();
            // Without arguments requestData stays null, and loadDetails then fails inside its own
            // try, which logs the error.
            if (null != bundle) {
                requestData = (RSMWeeklyRequestData) bundle.getSerializable("REQUEST_DETAILS_DATA");
            }
            // requestActivityRefresh runs before the fetch starts; clearActivityTitle is then
            // called on every outcome of that fetch.
            requestActivityRefresh();
			loadDetails();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return wrappedView;
	}

	private void loadDetails() throws Exception {
		try {
			RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            // The shift id is made into a string by concatenating it with an empty string, and the
            // lookup is scoped to the HOME_UNIT_ID in TempDataStore.
            Call<RSMOpenShiftDetailsData> call = requestService.getOpenShiftWithStatus(TempDataStore.getInstance().getString("HOME_UNIT_ID"), "" + requestData.getGenShiftId(), requestData.getShiftSeqNo(), requestData.getRequestStatus());
            call.enqueue(new Callback<RSMOpenShiftDetailsData>() {
                @Override
                public void onResponse(Call<RSMOpenShiftDetailsData> call, Response<RSMOpenShiftDetailsData> response) {
                    // setupShiftList runs after both successful and unsuccessful responses, using
                    // whatever openShiftDetails holds at that point. A network failure skips it,
                    // so the list gets no adapter.
                    if (response.isSuccessful()) {
                        openShiftDetails = response.body();
                        clearActivityTitle();
                    } else {
                        clearActivityTitle();
                    }
                    try {
                        setupShiftList();
                    } catch (Exception e1) {
                        AppLogger.error(logTag, e1);
                    }
                }

                @Override
                public void onFailure(Call<RSMOpenShiftDetailsData> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    clearActivityTitle();
                }
            });
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Attaches a vertical LinearLayoutManager and a new adapter over openShiftDetails' task list;
	 * a null openShiftDetails, like any other error here, is logged inside this method.
	 */
	public void setupShiftList() throws Exception {
		try {
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			mEditShiftRecycler.setLayoutManager(layoutManager);
            RSMOpenShiftAdapter shiftListAdapter = new RSMOpenShiftAdapter(getActivity(), openShiftDetails.getWtasks());
            mEditShiftRecycler.setAdapter(shiftListAdapter);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

    /**
     * Read-only adapter over a list of RSMTaskData; the task and secondary task name maps are
     * fetched from TempDataStore once, in the constructor.
     */
    class RSMOpenShiftAdapter extends RecyclerView.Adapter {
        private Map<String, String> taskMap;
        private Map<String, String> secondaryTaskMap;
        private List<RSMTaskData> tasks;
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            populateViewHolder((RSMViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public RSMOpenShiftAdapter(Context context, List<RSMTaskData> tasks) {
            this.context = context;
            this.tasks = tasks;
            this.taskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TASK_MAP");
            this.secondaryTaskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "SECONDARY_TASK_MAP");
        }

        public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_shift_layout, parent, false);
            return new RSMViewHolder(v);
        }

        /**
         * Fills one row. Start is formatted from the start time, end from start plus duration
         * (start 540 with duration 90 gives 630 before formatting), and the duration itself
         * through formatMinutesAsTime. An exception is logged and leaves the row with its earlier
         * contents.
         */
        public void populateViewHolder(RSMViewHolder holder, int position) {
            // Get the data model based on position
            try {
                RSMTaskData data = tasks.get(position);

                holder.mStartTimeET.setText(StringUtils.formatClockTime(data.getStartTime(), context));
                holder.mEndTimeEt.setText(StringUtils.formatClockTime(data.getStartTime() + data.getDuration(), context));

                // productive tasks are looked up by id, other activities by their type
                final String taskName = "T".equals(data.getActivityType()) ? taskMap.get("" + data.getTaskId()) : secondaryTaskMap.get(data.getActivityType());
                // taskName is null when the key is absent; the task id is concatenated into a
                // string key, so id 12 looks up "12".
                holder.mTaskET.setText(taskName);
                holder.mDurationTV.setText(StringUtils.formatMinutesAsTime((long) data.getDuration()));

            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        /**
         * Binds the row views in the constructor, then disables the four text fields, removes
         * their compound drawables and hides the add and delete buttons, so each row is
         * display-only.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.et_start_time)
            EditText mStartTimeET;
            @Bind(R.id.et_end_time)
            EditText mEndTimeEt;
            @Bind(R.id.et_duration)
            EditText mDurationTV;
            @Bind(R.id.et_task)
            EditText mTaskET;
            @Bind(R.id.btn_add_task)
            ImageButton mAddTaskBtn;
            @Bind(R.id.btn_del_task)
            ImageButton mDelTaskBtn;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                mStartTimeET.setEnabled(false);
                mStartTimeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDurationTV.setEnabled(false);
                mDurationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mEndTimeEt.setEnabled(false);
                mEndTimeEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTaskET.setEnabled(false);
                mTaskET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mAddTaskBtn.setVisibility(View.GONE);
                mDelTaskBtn.setVisibility(View.GONE);
            }
        }
    }
}
