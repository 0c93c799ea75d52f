/*
 * Feeds a RecyclerView with timecard summary rows, each a map whose IS_HEADER flag decides whether
 * it is a section caption or an exception line. The error description table is read once in the
 * constructor and turns each exception's error code into text. Exception rows show the associate's
 * name and a divider only when the row's data asks for it, so successive errors for one associate
 * can share a single name line. Failures while building or binding are logged, and the row is left
 * as far as it got.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

/**
 * Adapte for timecard summary view
 */

public class TimecardSummaryAdapter extends RecyclerView.Adapter<TimecardSummaryAdapter.SummaryViewHolder> {

    /**
     * Each map holds IS_HEADER as a Boolean, HEADER_TEXT for caption rows, and EXCEPTION_DATA (an
     * RSMExceptionsBasicDTOData) for the other rows.
     */
    private List<Map<String, Object>> summaryList;
    /**
     * Maps error code to the description shown on exception rows.
     */
    private Map<String, String> errorDescMap;
    private static final String LOG_TAG = "$" + TimecardSummaryAdapter.class.getSimpleName() + "$";

    class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView associateNameText;
        TextView errorText;
        TextView headerText;
        View dividerView;

        public SummaryViewHolder(View view) {
            super(view);
            associateNameText = view.findViewById(R.id.associateNameTV);
            errorText = view.findViewById(R.id.errorTV);
            headerText = view.findViewById(R.id.timecardSummaryHdr);
            dividerView = view.findViewById(R.id.dividerView);
        }
    }

    public TimecardSummaryAdapter(List<Map<String, Object>> summaryList) {
        // If reading the table throws, the error is logged and errorDescMap stays null. Exception
        // rows then stop before their error text is set.
        try {
            this.summaryList = summaryList;
            errorDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "ERROR_DESC_MAP");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates the summary header layout and type 1 inflates the list item layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_timecard_summary_phone_header, parent, false);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_timecard_summary_phone_list_item, parent, false);
                break;
        }
        return new SummaryViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // IS_HEADER is cast to Boolean and unboxed, so a row without that key throws
        // NullPointerException here. True gives 0 and false gives 1.
        if ((Boolean) summaryList.get(position).get("IS_HEADER")) {
            return 0;
        } else if ((Boolean) summaryList.get(position).get("IS_HEADER")) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            // The holder is marked non-recyclable, so RecyclerView does not return it to the pool
            // for reuse by another row.
            holder.setIsRecyclable(false);
            Map<String, Object> map = summaryList.get(position);
            switch (viewType) {
                case 0:
                    holder.headerText.setText(String.valueOf(map.get("HEADER_TEXT")));
                    break;
                case 1:
                    RSMExceptionsBasicDTOData exceptionData = (RSMExceptionsBasicDTOData) map.get("EXCEPTION_DATA");
                    // Only flagged rows get the name and divider. Other rows clear the name and
                    // hide the divider with GONE so it takes no space.
                    if (exceptionData.isAssocaiteNameTobeDispalyed()) {
                        holder.associateNameText.setText(exceptionData.getDisplayName());
                        holder.dividerView.setVisibility(View.VISIBLE);
                    } else {
                        holder.associateNameText.setText("");
                        holder.dividerView.setVisibility(View.GONE);
                    }
                    // An error code missing from the table yields null, which shows as empty text.
                    holder.errorText.setText(errorDescMap.get(exceptionData.getErrorCode()));
                    break;

            }
        } catch (Exception e) {
            // Failures such as a row without EXCEPTION_DATA are logged instead of stopping the
            // list.
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return summaryList.size();
    }
}
