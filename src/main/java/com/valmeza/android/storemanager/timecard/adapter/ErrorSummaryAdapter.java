/*
 * Lists timecard exceptions, one row each, labelled with the error description looked up by code
 * plus the time the error occurred, in 24- or 12-hour form depending on a stored flag. The
 * constructor builds the Retrofit service and reads the code-to-description map from
 * TempDataStore, and both row binding and the detail request use that map. Tapping a row records
 * it as selected and asks the server for that day's timecard details for the active user. When the
 * response arrives, the hosting context gets the details and description if it implements
 * DetailsLoadedListener, and every row is rebound so the new selection is highlighted.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ErrorSummaryAdapter extends RecyclerView.Adapter{
    private static final String logTag = "$"+ErrorSummaryAdapter.class.getSimpleName()+"$";
    private List<RSMExceptionsBasicDTOData> errors;
    private Context context;
    private TimecardApi service;
    private RSMSchActiveUsersData activeUser;
    /**
     * Starts as an empty object; a response body replaces it, and a failed request sets it to
     * null.
     */
    private RSMTimecardDetailsData details = new RSMTimecardDetailsData();
    /**
     * Read once in the constructor under "ERROR_CODE_DESC" and used for both the row text and the
     * description handed to the listener.
     */
    private  Map<String, String> errorDescriptions;
    /**
     * Index of the highlighted row, with -1 meaning none; taps change it, but the colour only
     * changes on the next rebind.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) createSummaryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createSummaryHolder is the only place this adapter makes
        // holders.
        bindSummary((ErrorSummaryAdapter.SummaryViewHolder)holder, position);
    }

    /**
     * An exception in any step is only logged, so fields not yet assigned keep their defaults, for
     * example a null service or description map.
     */
    public ErrorSummaryAdapter(Context context, List<RSMExceptionsBasicDTOData> errors, RSMSchActiveUsersData activeUser, int selectedPosition) {
        try {
            this.context = context;
            this.errors = errors;
            this.activeUser = activeUser;
            this.selectedPosition = selectedPosition;
            service = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this.context), this.context);
            // getObject returns Object, and the TypeToken supplies the generic map type it should
            // be read as.
            errorDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "ERROR_CODE_DESC");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public ErrorSummaryAdapter.SummaryViewHolder createSummaryHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_list_item, parent, false);
        return new ErrorSummaryAdapter.SummaryViewHolder(view);
    }

    public void bindSummary(ErrorSummaryAdapter.SummaryViewHolder holder, int position) {
        final RSMExceptionsBasicDTOData error = errors.get(position);
        // Marks the holder non-recyclable, so RecyclerView does not reuse it for another position.
        holder.setIsRecyclable(false);
        try {
            // The numeric error time is read as a 14-digit yyyyMMddHHmmss value; for example, one
            // ending in 143000 gives 14:30:00 on that day.
            Date rawDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(error.getErrorTime()));
            SimpleDateFormat tempformat = new SimpleDateFormat(DateFormats.weekdayMonthDay, Locale.getDefault());
            String time;
            String date = tempformat.format(rawDate);
            Boolean format = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
            // A true flag selects 24-hour time, and false selects 12-hour time with an AM/PM
            // marker.
            if (format) {
                SimpleDateFormat timeformat24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                time = timeformat24.format(rawDate).toLowerCase();
            } else {
                SimpleDateFormat timeformat12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                // For example "02:30 PM" becomes "02:30 pm", and removing dots turns a locale
                // marker such as "p.m." into "pm".
                time = timeformat12.format(rawDate).toLowerCase().replace(".", "");
            }
            // This holds the description, not the code; if the code is missing from the map, get
            // returns null and the text starts with "null".
            String errorCode = errorDescriptions.get(error.getErrorCode());
            holder.descriptionText.setText(errorCode +" "+time);
            holder.icon.setVisibility(View.GONE);
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }

        if (selectedPosition == position) {
            holder.descriptionText.setTextColor(ContextCompat.getColor(context, R.color.rsm_colorPrimary));

        } else {
            holder.descriptionText.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position instead of the bound index, so the
                // selection follows the row if the list has shifted.
                selectedPosition = holder.getAdapterPosition();
                loadDetails(error);
            }
        });

    }

    @Override
    public int getItemCount() {
        return errors.size();
    }


    /**
     * Cuts the error timestamp down to its first eight digits (yyyyMMdd) as an int, so a time of
     * 143000 on a given day sends only that day. The request runs asynchronously, and the row
     * highlight only moves once it succeeds.
     */
    private void loadDetails(RSMExceptionsBasicDTOData error) {
        try {
            Date rawDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(error.getErrorTime()));
            SimpleDateFormat tempformat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String currentdate = tempformat.format(rawDate);
            int dateToBeSent = Integer.parseInt(currentdate);
            Call<RSMTimecardDetailsData> call = service.getErrorDateSchedule(activeUser.getPersonId(), dateToBeSent);
            call.enqueue(new Callback<RSMTimecardDetailsData>() {
                @Override
                public void onResponse(Call<RSMTimecardDetailsData> call, Response<RSMTimecardDetailsData> response) {
                    // Retrofit returns a null body for unsuccessful HTTP responses, and that null
                    // is passed to the listener unchanged.
                    details = response.body();
                    String errordesc = errorDescriptions.get(error.getErrorCode());
                    // Only a context that implements the listener is notified; otherwise the
                    // details are stored and nothing else happens.
                    if (context instanceof DetailsLoadedListener)
                        ((DetailsLoadedListener) context).onDetailsLoaded(details, errordesc);
                    // Rebinds every row so the colour logic in bindSummary applies the new
                    // selectedPosition.
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<RSMTimecardDetailsData> call, Throwable t) {
                    // No listener call and no rebind happen here, so the highlight stays where it
                    // was before the tap.
                    details = null;
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;
        ImageView icon;
        View container;

        public SummaryViewHolder(View view) {
            super(view);
            descriptionText = view.findViewById(R.id.summaryDescTV);
            icon = view.findViewById(R.id.summaryImage);
            container = view.findViewById(R.id.errorLL);
        }
    }

    /**
     * Implemented by the hosting context, which the adapter checks with instanceof instead of
     * taking a listener argument.
     */
    public interface DetailsLoadedListener{
        public void onDetailsLoaded(RSMTimecardDetailsData details, String errorDesc);
    }
}
