/*
 * Lists payroll checks, each row showing the check rule name and a triangle icon coloured by
 * severity. Tapping a row branches on the check's standard ID. For the two IDs handled, the
 * associate is looked up in a cached map by person ID and RSMManagerSummaryTabActivity is started
 * with the check, associate, header and week bounds in a Bundle. Any other ID shows a message
 * dialog instead: the platform AlertDialog on tablets, or AlertDialogHelper on phones.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryTabActivity;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Map;

public class PayrollAlertAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$"+ PayrollAlertAdapter.class.getSimpleName()+"$";
    private ArrayList<RSMChecks> checks;
    private Context context;
    /**
     * The intent and bundle are rebuilt on every qualifying tap, so these fields only hold the
     * last ones made.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * Obtained once in the constructor; createAlertHolder depends on it, so it is null if the
     * constructor failed before this line.
     */
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlertHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAlertHolder is the only place this adapter makes holders.
        bindAlert((AlertViewHolder) holder, position);
    }

    public PayrollAlertAdapter(Context context, ArrayList<RSMChecks> checks) {
        try {
            this.context = context;
            this.checks = checks;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public AlertViewHolder createAlertHolder(ViewGroup parent, int viewType) {
         View view = inflater.inflate(R.layout.timecard_payroll_alert_list_item, parent, false);
        return new AlertViewHolder(view);
    }

    public void bindAlert(AlertViewHolder holder, int position) {
        try {

            RSMChecks check = checks.get(position);
            // Keeps this holder tied to its position instead of letting RecyclerView reuse it
            // elsewhere.
            holder.setIsRecyclable(false);

            holder.checkRuleNameText.setText(check.getCheckRuleName());
            // Only the exact value "W" gets the green triangle; every other value gets red. A null
            // severity throws here, and the catch at the end logs it, leaving the row without a
            // click listener.
            if(check.getSeverityLevel().equals("W")) {
                holder.alertIcon.setBackgroundResource(R.drawable.rsm_triangle_green_right);
            } else {
                holder.alertIcon.setBackgroundResource(R.drawable.rsm_triangle_red_right);
            }
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int checkID = check.getStdCheckId();
                    // Only checks 1005 and 1007 open the summary screen; the others show a dialog
                    if(checkID == 1005 || checkID == 1007){
                        // Reads the person-ID-to-associate map stored under "ASSOCIATE_MAP"; if
                        // the check's person is not in it, a null associate goes into the bundle.
                        Map<Integer, RSMSchActiveUsersData> map = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>(){}.getType(), "ASSOCIATE_MAP");
                        RSMSchActiveUsersData associateData = map.get(check.getPersonId());

                        intent = new Intent(context, RSMManagerSummaryTabActivity.class);
                        bundle = new Bundle();
                        // The receiving activity reads these keys by name, so they must match it
                        // exactly; "clickSummary" is put explicitly as null next to the payroll
                        // check.
                        bundle.putSerializable("clickSummary",null);
                        bundle.putSerializable("payRollSummary",check);
                        bundle.putSerializable("AssociateDetails",associateData);
                        bundle.putString("Header",check.getCheckRuleName());
                        bundle.putString("weekStartDate",check.getWeekStartDate());
                        bundle.putString("weekEndDate",check.getWeekEndDate());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        if (context.getResources().getBoolean(R.bool.isTab)){
                            // On tablets the platform dialog is used, and its positive button
                            // needs no code because AlertDialog buttons dismiss the dialog by
                            // default.
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getString(R.string.R_1000000000397));
                            alertDialog.setMessage(context.getString(R.string.R_1000000000600));
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog.show();
                        }else {
                            // On phones the helper dialog is used, and its button listener closes
                            // it explicitly with dismiss.
                            final AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context);
                            alertDialogHelper.setTitle(context.getString(R.string.R_1000000000397));
                            alertDialogHelper.setMessage(context.getString(R.string.R_1000000000600));
                            alertDialogHelper.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                                @Override
                                public void onButtonClick(int id) {
                                    alertDialogHelper.dismiss();
                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during binding is only logged, so the row may be left partly filled and
            // without a click listener.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return checks.size();
    }


    /**
     * Holds the views each row uses: the rule name text, the severity icon and the clickable row
     * container.
     */
    class AlertViewHolder extends RecyclerView.ViewHolder {
        TextView checkRuleNameText;
        ImageView alertIcon;
        View rowLayout;
        public AlertViewHolder(View view) {
            super(view);
            checkRuleNameText = view.findViewById(R.id.checkRuleNameTV);
            alertIcon = view.findViewById(R.id.alertIV);
            rowLayout = view.findViewById(R.id.checkRuleNameLL);
        }
    }
}
