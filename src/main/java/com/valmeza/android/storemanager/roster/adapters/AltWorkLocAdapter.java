/*
 * Shows one row per alternate work location share request of a single model, with its location,
 * date range, requested-on time and source and destination status texts. The constructor takes the
 * request list from the model. From TempDataStore it parses the RWS_REQ_STATUS code list out of
 * the roster context JSON and loads the product feature map. bindShareRequest then reads these for
 * each row. A failure in the constructor is logged and leaves any field not yet assigned at its
 * initial value, so binding can meet an empty code list or a null feature map.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.roster.model.RSMAltWorkLocShareRequestDetails;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AltWorkLocAdapter extends RecyclerView.Adapter {

    /**
     * The requested-on time of every row comes from this model, not from the individual request.
     */
    private RSMAlternateWorkLocationModel model = new RSMAlternateWorkLocationModel();
    private List<RSMAltWorkLocShareRequestDetails> shareRequests = new ArrayList<>();
    /**
     * Status code and description pairs from RWS_REQ_STATUS; stays empty if the constructor fails
     * before parsing, and then no status text is set.
     */
    private List<RSMRequestCalendarFilterData> codeValues = new ArrayList<>();
    /**
     * Product feature flags by name; only a value of exactly "Y" for the two-step share key shows
     * the destination status. Null if the constructor fails before loading it.
     */
    private Map<String, String> featureMap;
    private static final String TAG = "$" + AltWorkLocAdapter.class.getSimpleName() + "$";

    public AltWorkLocAdapter(Context context, RSMAlternateWorkLocationModel model) {
        try {
            this.model = model;
            this.shareRequests = model.getShareRequestDetails();
            String loginObj = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            String roster_context_data = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "ROSTER_CONTEXT_DATA");
            // Expects an object holding codeValueMap.RWS_REQ_STATUS as an array; a missing key
            // makes getJSONObject or getJSONArray throw, which skips the rest of the constructor,
            // feature map included.
            JSONObject jsonObject = new JSONObject(roster_context_data);
            JSONObject codeValueMap = jsonObject.getJSONObject("codeValueMap");
            JSONArray codeValuesArray = codeValueMap.getJSONArray("RWS_REQ_STATUS");
            Gson gson = new Gson();
            Type entitiesType = new TypeToken<List<RSMRequestCalendarFilterData>>() {
            }.getType();
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // List.class would lose, so Gson builds RSMRequestCalendarFilterData objects rather
            // than maps.
            codeValues = gson.fromJson(codeValuesArray.toString(), entitiesType);
            featureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String,String>>(){}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        }catch (Exception exception){
            AppLogger.error(TAG, exception);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ShareRequestViewHolder rows.
        bindShareRequest((ShareRequestViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public ShareRequestViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alt_work_loc_child_item, parent, false);
        return new ShareRequestViewHolder(view);
    }

    public void bindShareRequest(ShareRequestViewHolder viewHolder, int position) {
        try{
            if (!UrlSettings.isEmptyCollection(shareRequests)) {
                RSMAltWorkLocShareRequestDetails shareRequestDetails = shareRequests.get(position);
                viewHolder.locationText.setText(CommonUtils.formatUnitLabel(shareRequestDetails.getUnitId(), shareRequestDetails.getUnitName()));
                // Dates are numeric keys in yyyyMMdd form. Each is turned into text, parsed with
                // that pattern and reformatted with DateFormats.usDate2. A key that doesn't parse
                // throws, is caught below, and leaves the rest of the row unbound.
                String effective_date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shareRequestDetails.getEffDateSkey())));
                String end_date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shareRequestDetails.getEndDateSkey())));
                viewHolder.datesText.setText(effective_date+"-"+end_date);

                // A null featureMap throws here and is caught below, so the requested-on and
                // status texts of the row are not set.
                if (featureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(featureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
                    viewHolder.destStatusText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.destStatusText.setVisibility(View.GONE);
                }

                // DATE_TIME_FORMAT picks 24-hour over 12-hour display; the 12-hour text has every
                // period removed.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    viewHolder.requestedOnText.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(model.getLastUpdateTime(), DateFormats.ukShortYearTime24));
                } else {
                    viewHolder.requestedOnText.setText(com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(model.getLastUpdateTime(), DateFormats.ukShortYearTime12).replace(".", ""));
                }
                // Each status is checked against every code. A match shows that code's
                // description. A status of "N" matches on each pass, so the last code's
                // description wins. "W" with no matching code shows "Withdrawn". Any other status
                // leaves the text as it was, and a null status throws on equals.
                for (RSMRequestCalendarFilterData c : codeValues) {
                    if (shareRequestDetails.getSourceStoreStatus().equals(c.getCodeValue()) || "N".equals(shareRequestDetails.getSourceStoreStatus())) {
                        viewHolder.sourceStatusText.setText(c.getCodeDescription());
                    } else if ("W".equals(shareRequestDetails.getSourceStoreStatus())) {
                        viewHolder.sourceStatusText.setText("Withdrawn");
                    }

                    if (shareRequestDetails.getDestStoreStatus().equals(c.getCodeValue()) || "N".equals(shareRequestDetails.getDestStoreStatus())) {
                        viewHolder.destStatusText.setText(c.getCodeDescription());
                    } else if ("W".equals(shareRequestDetails.getDestStoreStatus())) {
                        viewHolder.destStatusText.setText("Withdrawn");
                    }
                }
            }
        }catch (Exception exception){
            AppLogger.error(TAG, exception);
        }
    }


    @Override
    public int getItemCount() {
        // Counts requests, not codes; shareRequests is whatever list the model returned.
        return shareRequests.size();
    }


    class ShareRequestViewHolder extends RecyclerView.ViewHolder {
        TextView locationText, datesText, sourceStatusText, requestedOnText, destStatusText;


        /**
         * Looks up the five text views of alt_work_loc_child_item once per inflated row, so
         * binding doesn't search the view tree again.
         */
        ShareRequestViewHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.location_tv);
            datesText = itemView.findViewById(R.id.effective_dates_tv);
            sourceStatusText = itemView.findViewById(R.id.status_tv);
            requestedOnText = itemView.findViewById(R.id.requested_on_tv);
            destStatusText = itemView.findViewById(R.id.dest_status_tv);

        }
    }
}
