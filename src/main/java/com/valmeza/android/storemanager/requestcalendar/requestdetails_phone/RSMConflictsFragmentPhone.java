/*
 * Shows the conflicts for a request in two lists, or an error text when there are none: one list
 * mixes shift conflicts with holiday-category event conflicts, the other holds AVP conflicts. All
 * source data is read from TempDataStore. onCreateView loads the holiday category map, sets up
 * both RecyclerViews and then calls loadConflicts, which reads three stored lists, converts them
 * to RSMConflictsRequestData and attaches new adapters. While the fragment is resumed it is
 * registered on the default EventBus, so each BadgeEvent reruns loadConflicts against what the
 * store holds at that moment. Errors clear the activity title and are logged instead of
 * propagating.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.preplan.model.RSMHolidayCategoryModel;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.RSMAvpConflictsAdapter;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.RSMConflictsAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvpConflictsData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RSMConflictsFragmentPhone extends PrintOptions {

    private static final String logTag = "$" + RSMConflictsFragmentPhone.class.getSimpleName() + "$";
    @Bind(R.id.AVPconflicts_list)
    RecyclerView avpconflicts_list;
    @Bind(R.id.conflicts_list)
    RecyclerView mConflictsList;
    @Bind(R.id.err_conflicts_requests)
    TextView mErrConflictsTV;
    @Bind(R.id.conflictsLL)
    LinearLayout conflictsLL;

    /**
     * Maps a category key to its holiday model and is read once in onCreateView. loadConflicts
     * uses it to turn an event's category into a display name, so it must be loaded before the
     * first loadConflicts call.
     */
    private Map<String, RSMHolidayCategoryModel> holidayCategoryMap;


    /**
     * The label is set on the new object itself; only the request data goes into the arguments
     * Bundle, under "REQUEST_DATA".
     */
    public RSMConflictsFragmentPhone newInstance(String title, RSMWeeklyRequestData requestDetailsData) {
        RSMConflictsFragmentPhone dialog = new RSMConflictsFragmentPhone();
        Bundle bundle = new Bundle();
        dialog.setLabel(title);
        bundle.putSerializable("REQUEST_DATA", requestDetailsData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_request_conflicts_fragment_phone, parent, false);
        // Views are bound from the inflated layout, but the zoom wrapper around it is what gets
        // returned and attached.
        View finalView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            // The TypeToken subclass supplies the full generic Type, so getObject can rebuild the
            // map's value type. The unchecked cast relies on the stored object having that shape.
            holidayCategoryMap = (Map<String, RSMHolidayCategoryModel>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, RSMHolidayCategoryModel>>() {
                    }.getType(), "HOLIDAY_NA_CATEGORY_MAP");

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mConflictsList.setLayoutManager(manager);
            // Divider decorations are added only here. loadConflicts just swaps adapters, so
            // reloading does not stack dividers.
            mConflictsList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
            avpconflicts_list.setLayoutManager(manager1);
            avpconflicts_list.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            loadConflicts();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
        return finalView;

    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration follows onResume/onPause. The isRegistered checks keep a repeated resume
        // from registering twice and a pause from unregistering a subscriber that is not
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe
    public void updateBadgeCount(BadgeEvent event) throws Exception {
        try {
            loadConflicts();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Each call builds fresh lists and adapters from TempDataStore rather than updating the
     * previous ones.
     */
    public void loadConflicts() throws Exception {
        List<RSMConflictsRequestData> shiftConflictsList = new ArrayList<>();
        List<RSMConflictsRequestData> avpConflictsList = new ArrayList<>();
        List<RSMConflictsRequestData> shiftConflicts = (List<RSMConflictsRequestData>) TempDataStore.getInstance().
                getObject(new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {

                }.getType(), "SHIFT_CONFLICT_DATA");

        List<RSMReqCalStoreData> eventConflicts = (List<RSMReqCalStoreData>) TempDataStore.getInstance().
                getObject(new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {

                }.getType(), "EVENT_CONFLICT_DATA");

        List<RSMAvpConflictsData> avpConflicts = (List<RSMAvpConflictsData>) TempDataStore.getInstance().
                getObject(new com.google.common.reflect.TypeToken<List<RSMAvpConflictsData>>() {

                }.getType(), "AVP_CONFLICT_DATA");
        try {
            // Only when CommonUtils.isCollectionEmpty reports all three stored lists empty does
            // the error text replace the conflicts container.
            if (CommonUtils.isCollectionEmpty(shiftConflicts) && CommonUtils.isCollectionEmpty(eventConflicts)
                    && CommonUtils.isCollectionEmpty(avpConflicts)) {
                conflictsLL.setVisibility(View.GONE);
                mErrConflictsTV.setVisibility(View.VISIBLE);
            } else {
                mErrConflictsTV.setVisibility(View.GONE);
                conflictsLL.setVisibility(View.VISIBLE);
                if (!CommonUtils.isCollectionEmpty(shiftConflicts)) {
                    // Shift conflicts are copied as they are and come first; event conflicts are
                    // appended after them in the same list.
                    shiftConflictsList.addAll(shiftConflicts);
                }
                if (!CommonUtils.isCollectionEmpty(eventConflicts)) {
                    for (int i = 0; i < eventConflicts.size(); i++) {
                        // Each event becomes a one-day entry: its fromDateSkey is the start date,
                        // no end date is set, and its name is its category's description. A
                        // category missing from holidayCategoryMap makes the name line throw,
                        // which sends the whole load to the catch block.
                        RSMConflictsRequestData conflictsRequestData = new RSMConflictsRequestData();
                        conflictsRequestData.setStartDate(eventConflicts.get(i).getFromDateSkey());
                        conflictsRequestData.setEventName(holidayCategoryMap.get(eventConflicts.get(i).getCategory()).getDescription());
                        conflictsRequestData.setEvent(true);
                        shiftConflictsList.add(conflictsRequestData);
                    }
                }
                if (!CommonUtils.isCollectionEmpty(avpConflicts)) {
                    for (int i = 0; i < avpConflicts.size(); i++) {
                        RSMConflictsRequestData conflictsRequestData = new RSMConflictsRequestData();
                        // date range comes as "start-end", with backslashes stripped before splitting
                        String dateRange = avpConflicts.get(i).getFirst();
                        // replaceAll takes a regex, so the four-backslash literal matches one
                        // backslash character. The split expects exactly one hyphen, between the
                        // two dates: sts[0] is the start and sts[1] the end.
                        String stNocurrancesToStart = dateRange.replaceAll("\\\\", "");
                        String[] sts = stNocurrancesToStart.split("-");
                        // Each half is reformatted from DateFormats.ukDate1 to yyyyMMdd digits and
                        // parsed with Integer.valueOf, so both dates are stored as eight-digit
                        // integers.
                        conflictsRequestData.setStartDate(Integer.valueOf(CommonUtils.reformatDate(sts[0], DateFormats.ukDate1, "yyyyMMdd", getActivity())));
                        conflictsRequestData.setEndDate(Integer.valueOf(CommonUtils.reformatDate(sts[1], DateFormats.ukDate1, "yyyyMMdd", getActivity())));
                        conflictsRequestData.setEventName(avpConflicts.get(i).getSecond());
                        conflictsRequestData.setEvent(true);
                        // AVP entries go to their own list and adapter, never into
                        // shiftConflictsList.
                        avpConflictsList.add(conflictsRequestData);
                    }
                    RSMAvpConflictsAdapter avpConflictsAdapter = new RSMAvpConflictsAdapter(getActivity(), avpConflictsList);
                    avpconflicts_list.setAdapter(avpConflictsAdapter);
                    avpconflicts_list.setVisibility(View.VISIBLE);
                } else {
                    // Without AVP data the AVP list is hidden, while shift and event entries can
                    // still fill the other list.
                    avpconflicts_list.setVisibility(View.GONE);
                }
            }

            // This check picks the main list's adapter from the merged list. With only AVP data,
            // shiftConflictsList is empty and avpConflictsList is not, so the last branch clears
            // mConflictsList's adapter while the AVP list stays visible. With all sources empty,
            // the middle branch repeats the error state set above.
            if (!CommonUtils.isCollectionEmpty(shiftConflictsList)) {
                RSMConflictsAdapter adapter = new RSMConflictsAdapter(getActivity(), shiftConflictsList);
                mConflictsList.setAdapter(adapter);
            } else if (CommonUtils.isCollectionEmpty(shiftConflictsList) && CommonUtils.isCollectionEmpty(avpConflictsList)) {
                conflictsLL.setVisibility(View.GONE);
                mErrConflictsTV.setVisibility(View.VISIBLE);
            } else {
                mConflictsList.setAdapter(null);
            }
        } catch (Exception e) {
            // Failures inside the try are logged here, not rethrown. The throws clause therefore
            // only covers the three store reads above the try.
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }
}
