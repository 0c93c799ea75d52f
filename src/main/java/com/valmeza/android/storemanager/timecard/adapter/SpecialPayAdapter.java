/*
 * Backs a RecyclerView list of special-pay entries for one timecard. Each item is a map that
 * either marks a header row or carries an RSMTimecardSpecialPaysData under "specialPayData".
 * getItemViewType picks the row kind from the "isHeader" flag and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills item rows using pay-code and unit-usage description maps
 * that the constructor loads from TempDataStore. Tapping a row opens RSMSpecialPayDetailsActivity
 * when the timecard is editable, and on phones a sliding cell exposes a delete button that reports
 * to a DeleteListener while the list's scrolling is paused during the slide.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisui.SlidingCell.RUISlidingCell;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardSpecialPaysData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMSpecialPayDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpecialPayAdapter extends RecyclerView.Adapter implements RUISlidingCell.SlideListener {
    private static final String TAG = "$" + SpecialPayAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<Map<String, Object>> items;
    /**
     * Pay-code objects keyed by pay code; the empty map is replaced by whatever TempDataStore
     * returns in the constructor.
     */
    private Map<String, RSMPayCodeData> payCodeDescs = new HashMap<>();
    /**
     * Maps a unit-usage code, such as "H", to the label shown beside the amount.
     */
    private Map<String, String> accrualUnitDescs;
    private RSMTimecardDetailsData timecardDetails;
    private Intent intent;
    private String weekStartDate;
    private Bundle extras;
    /**
     * Set only by the six-argument constructor; while it is null the slide and delete wiring in
     * onBindViewHolder is skipped.
     */
    private DeleteListener deleteListener;
    /**
     * Taken from the RecyclerView in the six-argument constructor, so the slide callbacks can lock
     * and unlock list scrolling.
     */
    private ControllableScrollLinearLayoutManager layoutManager;

    /**
     * Builds an adapter without delete support: deleteListener and layoutManager stay null. If
     * reading TempDataStore throws, the exception is logged and every field assigned after that
     * point stays unset.
     */
    public SpecialPayAdapter(final Context context, final List<Map<String, Object>> items, final RSMTimecardDetailsData timecardDetails, final String weekStartDate) {
        try {
            this.context = context;
            this.items = items;
            // The anonymous TypeToken subclass captures the full generic map type at runtime, so
            // the value read from TempDataStore is typed as a map of RSMPayCodeData rather than a
            // raw type.
            Type type = new TypeToken<Map<String, RSMPayCodeData>>() {
            }.getType();
            this.payCodeDescs = TempDataStore.getInstance().getObject(type, "PAY_CODE_DESC");
            type = new TypeToken<Map<String, String>>() {
            }.getType();
            this.accrualUnitDescs = TempDataStore.getInstance().getObject(type, "TIMECARD_ACCURAL_UNIT_DESC_MAP");
            this.timecardDetails = timecardDetails;
            this.weekStartDate = weekStartDate;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same setup as the four-argument constructor, plus delete support. The cast requires the
     * RecyclerView to use a ControllableScrollLinearLayoutManager; otherwise the
     * ClassCastException is caught and logged, and deleteListener is never assigned.
     */
    public SpecialPayAdapter(final Context context, final List<Map<String, Object>> items, final RSMTimecardDetailsData timecardDetails, final String weekStartDate, RecyclerView recyclerView, DeleteListener listener) {
        try {
            this.context = context;
            this.items = items;
            Type type = new TypeToken<Map<String, RSMPayCodeData>>() {
            }.getType();
            this.payCodeDescs = TempDataStore.getInstance().getObject(type, "PAY_CODE_DESC");
            type = new TypeToken<Map<String, String>>() {
            }.getType();
            this.accrualUnitDescs = TempDataStore.getInstance().getObject(type, "TIMECARD_ACCURAL_UNIT_DESC_MAP");
            this.timecardDetails = timecardDetails;
            this.weekStartDate = weekStartDate;
            if (recyclerView != null) {
                layoutManager = (ControllableScrollLinearLayoutManager) recyclerView.getLayoutManager();
            }
            deleteListener = listener;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * RUISlidingCell calls this when a row starts sliding; list scrolling is frozen so vertical
     * scrolling does not compete with the horizontal swipe.
     */
    @Override
    public void onSlideStart() {
        layoutManager.setScrollEnabled(false);
    }

    /**
     * Turns scrolling back on when the slide finishes; each start must be matched by an end, or
     * the list stays locked.
     */
    @Override
    public void onSlideEnd() {
        layoutManager.setScrollEnabled(true);
    }

    @NonNull
    @Override
    public SpecialPayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_special_pay_header, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_special_pay_list_item, parent, false);
                break;
        }
        return new SpecialPayViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).containsKey("isHeader") && !(Boolean) items.get(position).get("isHeader")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            int holderType = getItemViewType(position);
            final Map<String, Object> mapItem = items.get(position);
            ((SpecialPayViewHolder) holder).setIsRecyclable(false);
            switch (holderType) {
                case 0: {
                    // The header layout is shown only on tablets; on phones it is set to GONE so
                    // the row takes no space.
                    if (context.getResources().getBoolean(R.bool.isTab))
                        ((SpecialPayViewHolder) holder).headerLayout.setVisibility(View.VISIBLE);
                    else
                        ((SpecialPayViewHolder) holder).headerLayout.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    final RSMTimecardSpecialPaysData specialPayData = (RSMTimecardSpecialPaysData) mapItem.get("specialPayData");
                    Date date = new Date();
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        // The segment date is a yyyyMMdd number turned into text for parsing, then
                        // shown as abbreviated weekday plus day of month ("EEE dd").
                        date = sdf.parse(String.valueOf(specialPayData.getSegmentDate()));
                        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                        ((SpecialPayViewHolder) holder).dateText.setText(sdf1.format(date));
                        // The formatted home-unit label is preferred; when it is blank, the raw
                        // unit id is shown instead.
                        String homeUnitName = CommonUtils.formatUnitLabel(specialPayData.getUnitId(), StoreManagerJsonUtils.getHomeUnitName(specialPayData.getUnitId()));
                        if (!CommonUtils.isNullOrBlank(homeUnitName))
                            ((SpecialPayViewHolder) holder).locationText.setText(homeUnitName);
                        else
                            ((SpecialPayViewHolder) holder).locationText.setText(specialPayData.getUnitId());
                        String departmentName = StoreManagerJsonUtils.getDeptDisplayName(specialPayData.getDeptId());
                        ((SpecialPayViewHolder) holder).departmentText.setText(departmentName);
                        // A pay code missing from payCodeDescs throws here; the outer handler logs
                        // it and the rest of this row stays unset.
                        String payCodeDesc = payCodeDescs.get(specialPayData.getPayCode()).getDescription();
                        ((SpecialPayViewHolder) holder).payCodeText.setText(payCodeDesc);
                        // With a blank unit usage, only the two-decimal amount is shown and no
                        // label. With "H" the amount is treated as decimal hours and converted to
                        // minutes. Any other usage shows two decimals in the device locale and the
                        // usage label.
                        if (!CommonUtils.isNullOrBlank(specialPayData.getUnitUsage())) {
                            if (specialPayData.getUnitUsage().equals("H")) {
                                // Locale.US forces a period separator so the split below works on
                                // any device. Example: amount 7.5 gives "7.50", split into "7" and
                                // "50", and 7*60 + round(50*60/100) = 420 + 30 = 450 minutes.
                                String formatedAmount = String.valueOf(String.format(Locale.US, "%.2f", specialPayData.getAmount()));
                                if (formatedAmount.contains(".")) {
                                    String[] split = formatedAmount.split("\\.");
                                    int minutes = Integer.valueOf(split[0]) * 60 + (int) Math.round(Double.valueOf(split[1]) * 60 / 100);
                                    String displayTime = CommonUtils.formatMinutesAsColonTime(minutes);
                                    ((SpecialPayViewHolder) holder).unitText.setText(displayTime);
                                } else if (formatedAmount.contains(":")) {
                                    String[] split = formatedAmount.split("\\:");
                                    int minutes = Integer.valueOf(split[0]) * 60 + (int) Math.round(Double.valueOf(split[1]) * 60 / 100);
                                    String displayTime = CommonUtils.formatMinutesAsColonTime(minutes);
                                    ((SpecialPayViewHolder) holder).unitText.setText(displayTime);
                                }
                            } else
                                ((SpecialPayViewHolder) holder).unitText.setText(String.valueOf(String.format("%.2f", specialPayData.getAmount())));
                            ((SpecialPayViewHolder) holder).unitUsageText.setText(accrualUnitDescs.get(specialPayData.getUnitUsage()));
                        } else
                            ((SpecialPayViewHolder) holder).unitText.setText(String.valueOf(String.format("%.2f", specialPayData.getAmount())));
                        // The click listener is attached only when TempDataStore flags the
                        // timecard as editable; otherwise tapping the row does nothing.
                        boolean isEditable = TempDataStore.getInstance().getBoolean("IS_TIMECARD_EDITABLE");
                        if (isEditable) {
                            ((SpecialPayViewHolder) holder).specialPayLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A fresh Intent and Bundle are built on every tap, so extras
                                    // from an earlier tap are never reused.
                                    intent = new Intent(context, RSMSpecialPayDetailsActivity.class);
                                    extras = new Bundle();
                                    extras.putSerializable("SPECIAL_DATA", specialPayData);
                                    extras.putSerializable("timeCardData", timecardDetails);
                                    extras.putString("weekStartDate", weekStartDate);
                                    intent.putExtras(extras);
                                    context.startActivity(intent);
                                }
                            });
                        }
                        // Swipe-to-delete is wired only on phones and only when a DeleteListener
                        // was supplied.
                        if(!context.getResources().getBoolean(R.bool.isTab) && deleteListener != null) {
                            ((SpecialPayViewHolder) holder).slidingCell.setSlideListener(this);
                            ((SpecialPayViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The adapter removes nothing from items itself.
                                    // notifyDataSetChanged redraws from the list as it stands once
                                    // the listener returns, and closeLastOpen shuts the sliding
                                    // cell that was open.
                                    SpecialPayAdapter.this.deleteListener.delete(specialPayData);
                                    SpecialPayAdapter.this.notifyDataSetChanged();
                                    RUISlidingCell.closeLastOpen();
                                }
                            });
                        }
                    } catch (ParseException e) {
                        // A segment date that does not parse as yyyyMMdd skips every later field
                        // of this row, including the click and delete wiring.
                        AppLogger.error(TAG, e);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One holder type serves both layouts; ids absent from the inflated layout leave their fields
     * null, so header holders only use headerLayout.
     */
    class SpecialPayViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView locationText;
        TextView departmentText;
        TextView payCodeText;
        TextView unitText;
        TextView unitUsageText;
        LinearLayout specialPayLayout;
        LinearLayout headerLayout;
        RUISlidingCell slidingCell;
        LinearLayout deleteButton;

        private SpecialPayViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.dateTV);
            locationText = (TextView) view.findViewById(R.id.locationTV);
            departmentText = (TextView) view.findViewById(R.id.departmentTV);
            payCodeText = (TextView) view.findViewById(R.id.payCodeTV);
            unitText = (TextView) view.findViewById(R.id.unitTV);
            unitUsageText = (TextView) view.findViewById(R.id.unitUsageTV);
            specialPayLayout = (LinearLayout) view.findViewById(R.id.specialPayLl);
            headerLayout = (LinearLayout) view.findViewById(R.id.headerLL);
            slidingCell = (RUISlidingCell) view.findViewById(R.id.sliderCell);
            deleteButton = (LinearLayout) view.findViewById(R.id.delSlideBtn);
        }
    }

    /**
     * Callback through which the adapter hands a row's special-pay data to its owner when the
     * delete button is tapped.
     */
    public interface DeleteListener {
        public void delete(RSMTimecardSpecialPaysData data);
    }
}
