/*
 * Shows an editable list of event drivers and their impact values for an event being added or
 * edited, and passes the values back through a callback. newInstance must supply the impacts,
 * callback and mode before the view is created. onCreateView then builds the rows from the
 * supplied impacts or, when none are usable, from one zero-valued row per metric description,
 * sorted by driver name. Save checks the event details held in
 * RSMAddEventsDetailsFragment.displayInfo before handing the adapter's models to the callback.
 * Clear rebuilds the rows, and delete forwards to the callback.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableEventsImpactModel;
import com.valmeza.android.storemanager.preplan.upcoming.DriverImpactAdapter;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This is the driver page which displays the list of driver and
 * the weights associated with them in the form of input
 */
public class RSMAddEventDriverImpactTabFragment extends PrintOptions {



    private static final String TAG = "$" + RSMAddEventDriverImpactTabFragment.class.getSimpleName() + "$";


    @Bind(R.id.driver_impact_rv)
    RecyclerView driver_impact_rv;
    @Bind(R.id.btn_delete)
    Button btn_delete;

    private LinearLayoutManager layoutManager;
    private RSMApplication application;
    /**
     * Maps each metric key to a driver name, loaded in onCreateView. Each entry becomes one
     * default row.
     */
    Map<Integer,String> driverNames;
    private DriverImpactAdapter adapter;
    private List<RSMApplicableEventsImpactModel> driverImpacts;
    private RSMAddEventsDetailsFragment.Callback2 listener;
    private SimpleDateFormat compactDateFormat;
    private SimpleDateFormat displayDateFormat;
    /**
     * The current unit key, parsed from the stored login context and copied into each default row.
     */
    private int unitSkey;
    /**
     * Compared against ADD_EVENT and EDIT_EVENTS with equals on this field, so newInstance must
     * set it before the view is created or clear is pressed.
     */
    private String mode=null;

    View rootView;



    /**
     * Values go straight into fields rather than an arguments Bundle, so they exist only on this
     * instance.
     */
    public static RSMAddEventDriverImpactTabFragment newInstance(String title,List<RSMApplicableEventsImpactModel> driverImpacts,
                                                         RSMAddEventsDetailsFragment.Callback2 listener,String eventMode) {
        RSMAddEventDriverImpactTabFragment fragment = new RSMAddEventDriverImpactTabFragment();
        fragment.setLabel(title);
        fragment.driverImpacts = driverImpacts;
        fragment.listener = listener;
        fragment.mode=eventMode;
        return fragment;
    }

    /*
    * Initialize UI layout
    */


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rsm_add_events_impact_fragment_layout, container, false);
        // The zoom wrapper is what gets returned, while views are bound from the inner layout,
        // which still contains them.
        rootView=wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        application = (RSMApplication) getActivity().getApplicationContext();
        driverNames=StoreManagerJsonUtils.loadMetricDescriptions(application);
        TypeToken<String> typeToken;
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
        hideKeyboard();
        TempDataStore dataStore = TempDataStore.getInstance();
        typeToken = new TypeToken<String>(){};
        // The login context is fetched from the data store as a String by its type and key, then
        // parsed for the unit key.
        unitSkey = StoreManagerJsonUtils.parseCurrentUnitSkey((String) dataStore.getObject(typeToken.getType(),
                "LOGIN_CONTEXT_DATA"));


        setupRecyclerView();
       // A list holding only one row with metric key 0 is treated like an empty one. Otherwise the
       // supplied rows are sorted in place, which also reorders the list the caller passed in.
       if(!UrlSettings.isEmptyCollection(driverImpacts) && !(driverImpacts.size()==1 && driverImpacts.get(0).getMetricSkey()==0)){
           Collections.sort(driverImpacts,new DriverNameComparator());
           bindAdapter();
       }
        else{
           // A new list is made so the default rows are not added to the caller's list.
           driverImpacts=new ArrayList<>();
           addDefaultDriverRows();
       }

        // The delete button is shown only in edit mode. Other modes leave its visibility as the
        // layout sets it.
        if(mode.equals("EDIT_EVENTS"))
        {
            btn_delete.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Appends rather than replaces, so callers empty or replace driverImpacts first. With three
     * metric descriptions the list gains three rows, each with zero day weight, lift, lift
     * override and department.
     */
    private void addDefaultDriverRows(){
        for(Map.Entry<Integer,String> entry : driverNames.entrySet()){
            RSMApplicableEventsImpactModel impact = new RSMApplicableEventsImpactModel();
            impact.setUnitSkey(unitSkey);
            impact.setDayWeight(0.0);
            impact.setDeptSkey(0);
            impact.setVal1LiftOverride(0.0);
            impact.setVal1Lift(0.0);
            impact.setMetricSkey(entry.getKey());
            impact.setDriverName(entry.getValue());
            driverImpacts.add(impact);
        }
        Collections.sort(driverImpacts,new DriverNameComparator());
        // A new adapter is made on each rebuild so the recycler view shows the current list.
        bindAdapter();
    }



    private void bindAdapter() {
        // The adapter receives the same list object, not a copy made here.
        adapter = new DriverImpactAdapter(driverImpacts);
        driver_impact_rv.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        try {
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            // Any failure is logged, and the setup steps after it are skipped.
            driver_impact_rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            driver_impact_rv.setLayoutManager(layoutManager);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }


    @OnClick(R.id.btn_save)
    void onSaveClick() {
        // Nothing reaches the callback when validation fails. Otherwise the adapter's current
        // models are sent.
        if (isFormValid()) {
            listener.onImpactsChanged(adapter.getImpactModels());
        }
    }

    @OnClick(R.id.btn_clear)
    void onClearClick() {
        // Clears the list in place, which is the caller's own list when the supplied rows were in
        // use, before the rows are rebuilt.
        driverImpacts.clear();
        if(mode.equals("ADD_EVENT"))
        {
            addDefaultDriverRows();
        }
        else{
            if(!UrlSettings.isEmptyCollection(driverImpacts) && !(driverImpacts.size()==1 && driverImpacts.get(0).getMetricSkey()==0)){
                Collections.sort(driverImpacts,new DriverNameComparator());
                bindAdapter();
            }
            else{
                driverImpacts=new ArrayList<>();
                addDefaultDriverRows();
            }
        }
    }

    /**
     * Checks run in order, and only the first failure shows a dialog. For an effective date later
     * than the end date, only the date message appears even if the code and description are blank.
     */
    private boolean isFormValid() {
		Date eventEffectiveDate, eventEndDate;
		boolean result = false;
		try {

			// Both dates are parsed from display-format strings. A ParseException skips every
			// check, is logged, and leaves the result false with no dialog.
			eventEffectiveDate = displayDateFormat.parse(RSMAddEventsDetailsFragment.displayInfo.getDisplayEffDate());
			eventEndDate = displayDateFormat.parse(RSMAddEventsDetailsFragment.displayInfo.getDisplayEndDate());

			// Equal dates pass, and only an end date before the effective date fails.
			if (eventEndDate.compareTo(eventEffectiveDate) < 0) {
				showMessageDialog(getString(R.string.R_1000000000696),
						getString(R.string.R_1000000000845));
			} else if (UrlSettings.isBlankString(RSMAddEventsDetailsFragment.displayInfo.getEventCdValue())) {
				showMessageDialog(getString(R.string.R_1000000000696), getString(R.string.R_1000000000968));
			} else if (UrlSettings.isBlankString(RSMAddEventsDetailsFragment.displayInfo.getEventDesc())) {
				showMessageDialog(getString(R.string.R_1000000000696), getString(R.string.R_1000000000969));
			} else {
				result = true;
			}

		} catch (ParseException e) {
			AppLogger.error(TAG, e);
		}



		return result;
	}
	
	/**
	 * Orders impact rows by driver name using String's natural, case-sensitive order, so "Zone"
	 * sorts before "area".
	 */
	public class DriverNameComparator implements Comparator {
        /*
         * (non-Javadoc)
         *
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(Object object1, Object object2) {
            // Elements must be RSMApplicableEventsImpactModel, or the cast throws
            // ClassCastException.
            return compareByDriverName((RSMApplicableEventsImpactModel) object1,
                    (RSMApplicableEventsImpactModel) object2);

        }

		/**
		 *
		 * @param object1
		 *            {@link RSMApplicableEventsImpactModel}
		 * @param object2
		 *            {@link RSMApplicableEventsImpactModel}
		 *
		 * @return compare(DriverName, another DriverName)
		 */
        public int compareByDriverName(RSMApplicableEventsImpactModel object1,
                                    RSMApplicableEventsImpactModel object2) {
            // String.valueOf turns a null name into the text "null", so such a row sorts as if
            // named that, for example after "labor" and before "sales".
            return String.valueOf(object1.getDriverName()).compareTo(
                    String.valueOf(object2.getDriverName()));
        }
    }
	
	@OnClick(R.id.btn_delete)
    void onDeleteClick() {
		// Deletion itself is left to the callback, and this fragment's rows are not changed here.
		listener.onDeleteRequested();
	}


	
	
	
	
}
