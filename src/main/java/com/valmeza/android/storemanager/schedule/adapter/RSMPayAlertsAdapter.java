/*
 * Shows a list of pay alerts, one row per alert, and hands each button or row click to a
 * PayAlertActionListener. The constructor keeps the alert list and reads two lookup maps from
 * TempDataStore: associates keyed by person id, and descriptions keyed by error code. RecyclerView
 * calls onCreateViewHolder, where ButterKnife fills the holder's views, and then onBindViewHolder.
 * That step builds the row text from the two maps and wires up the buttons. The whole-row click is
 * handled in the holder, which looks up the alert by its adapter position at click time.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchSunAdapter;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.model.RSMPayAlertsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter for Pay Alerts RecyclerView.
 */

public class RSMPayAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for errors that AppLogger logs from bindPayAlert, made of RSMSchSunAdapter's simple name
     * between dollar signs.
     */
    private final static String logTag = "$" + RSMSchSunAdapter.class.getSimpleName() + "$";
    private PayAlertActionListener actionListener;
    private RSMApplication app;

    /**
     * Held by reference, not copied; row count and every position index into this list.
     */
    private List<RSMPayAlertsData> payAlerts;

    /**
     * Person id to associate data, read from TempDataStore under the key "ASSOCIATE_MAP"; each
     * row's display name comes from here.
     */
    private Map<Integer, RSMSchActiveUsersData> associateNames;
    private Map<String, String> errorCodeDescriptions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPayAlertHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayAlert((RSMViewHolder) holder, position);
    }

    /**
     * Both maps are read once, here. If either comes back null, every row later takes the catch
     * branch in bindPayAlert.
     */
    public RSMPayAlertsAdapter(Context appContext, List<RSMPayAlertsData> mDataset, RSMPayAlertsAdapter.PayAlertActionListener listener) {
        this.payAlerts = mDataset;
        // The application context must be an RSMApplication, or this cast throws
        // ClassCastException.
        this.app = (RSMApplication) appContext.getApplicationContext();
        actionListener = listener;

        //get Associate Names
        this.associateNames = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP");

        //get Error Code to description map
        this.errorCodeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "ERROR_CODE_DESC");
    }

    public RSMViewHolder createPayAlertHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pay_alerts_list_item, parent, false);

        return new RSMViewHolder(view);
    }

    public void bindPayAlert(RSMViewHolder holder, int pos) {

        // Any failure here, such as a bad date, an unknown person id or a missing map, is logged,
        // and the row's text and button actions are cleared.
        try {

            //bind data to views
            final RSMPayAlertsData alert = payAlerts.get(pos);

            // The error date is turned into text and parsed as eight digits, year then month then
            // day. Text that can't be parsed throws a ParseException into the catch below.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(alert.getErrorDate()));

            // Text reads "<description> for <name> on <date>". An unknown error code puts "null"
            // into the text, while an unknown person id throws a NullPointerException into the
            // catch.
            holder.mPayAlertErrorTv.setText(errorCodeDescriptions.get(alert.getErrorCode()) + " for " + associateNames.get(Integer.valueOf(alert.getPersonId())).getDisplayName()
                    + " on " + new SimpleDateFormat(DateFormats.usDate5, Locale.getDefault()).format(date));

            // Fix It is hidden on every row that binds without error, though its listener is still
            // set below.
            holder.mFixItBtn.setVisibility(View.GONE);

            // Listeners are replaced on each bind because holders are recycled, and each captures
            // this row's alert, so a click reports the alert shown.
            holder.mFixItBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onFixItClicked(alert);
                }
            });

            holder.mDetailsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onDetailsClicked(alert);
                }
            });


        } catch (Exception e) {
            // Clearing matters because a recycled holder would otherwise keep the previous row's
            // text and click targets.
            holder.mPayAlertErrorTv.setText("");
            holder.mFixItBtn.setOnClickListener(null);
            holder.mDetailsBtn.setOnClickListener(null);
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return payAlerts.size();
    }

    /**
     * Holds one row's views; the row container's click is routed through onClick.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.payAlertErrorText)
        TextView mPayAlertErrorTv;

        @Bind(R.id.btnFixIt)
        Button mFixItBtn;

        @Bind(R.id.btnDetails)
        Button mDetailsBtn;

        @Bind(R.id.payAlertView)
        LinearLayout mPayAlertView;


        public RSMViewHolder(View v) {

            super(v);
            //Butter Knife Binder
            ButterKnife.bind(this, v);
            // Only the row container uses this holder as its listener; the two buttons get their
            // own listeners in bindPayAlert.
            mPayAlertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.payAlertView: {
                    // The position is read when the click happens, so the alert passed on is the
                    // one at the row's current place in the list.
                    actionListener.onAlertSelected(payAlerts.get(getAdapterPosition()));
                    break;
                }

            }
        }
    }

    /**
     * The callback for each action on a row; each receives the RSMPayAlertsData taken from the
     * adapter's list.
     */
    public interface PayAlertActionListener {

        void onFixItClicked(RSMPayAlertsData alert);

        void onDetailsClicked(RSMPayAlertsData alert);

        void onAlertSelected(RSMPayAlertsData alert);
    }
}
