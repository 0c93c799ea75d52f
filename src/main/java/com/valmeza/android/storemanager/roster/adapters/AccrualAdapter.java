/*
 * Shows one row per accrual record in a RecyclerView, filling reason, paid status, unit, totals
 * and next award date. The constructor loads the pay-code map once from TempDataStore under
 * "PAY_CODE_DESC" and builds a second map of the same pay codes keyed by accrual bank.
 * onBindViewHolder looks up each record's time-off code first in the pay-code map and then in the
 * bank map. The accrual array is held by reference, and its length is the item count.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMAccrualData;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AccrualAdapter extends RecyclerView.Adapter<AccrualAdapter.AccrualViewHolder> {

    private final static String LOG_TAG = "$" + AccrualAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Rows to display; the array index equals the adapter position, and getItemCount reads the
     * array's length.
     */
    private RSMAccrualData[] accruals;
    /**
     * Pay codes keyed by the keys stored under PAY_CODE_DESC; stays null if the store returns
     * nothing or the read throws.
     */
    private Map<String, RSMPayCodeData> payCodes;
    /**
     * The same pay-code objects keyed by their accrual bank; built only when
     * CommonUtils.isMapEmpty reports payCodes as non-empty, otherwise left null.
     */
    private Map<String, RSMPayCodeData> payCodesByBank;

    public AccrualAdapter(Context context, RSMAccrualData[] accruals) {
        this.accruals = accruals;
        this.context = context;
        try {
            payCodes = (Map<String, RSMPayCodeData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMPayCodeData>>() {
            }.getType(), "PAY_CODE_DESC");
            if (!CommonUtils.isMapEmpty(payCodes)) {
                // Fallback lookup of pay codes by their accrual bank
                payCodesByBank = new HashMap<>();
                for (Map.Entry<String, RSMPayCodeData> entry : payCodes.entrySet()) {
                    // When several pay codes share one bank, the one iterated last overwrites the
                    // earlier ones, so the map's iteration order decides which one is kept.
                    payCodesByBank.put(entry.getValue().getAccrualBank(), entry.getValue());
                }
            }
        } catch (Exception ex) {
            // A failed read is only logged; afterwards, binding finds no pay codes and rows show
            // no reason or paid status.
            AppLogger.warn(LOG_TAG, ex.getMessage());
        }
    }

    @NonNull
    @Override
    public AccrualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_roster_accrual_item, parent, false);
        return new AccrualViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AccrualViewHolder holder, final int position) {
        // Both labels are cleared before the lookup because holders are recycled; if neither map
        // knows the code or a lookup throws, the row shows blanks rather than another record's
        // text.
        holder.reason.setText("");
        holder.paidStatus.setText("");
        try {
            // The time-off code is tried as a pay-code key first and only then as an accrual bank,
            // so a direct pay-code match wins. Category "PAID" selects the first status string,
            // and any other category selects the second.
            if (payCodes.containsKey(accruals[position].getTmoffCd())) {
                holder.reason.setText(payCodes.get(accruals[position].getTmoffCd()).getDescription());
                if (payCodes.get(accruals[position].getTmoffCd()).getPayCodeCat().equals("PAID"))
                    holder.paidStatus.setText(context.getString(R.string.R_1000000000840));
                else
                    holder.paidStatus.setText(context.getString(R.string.R_1000000000841));
            } else if (payCodesByBank.containsKey(accruals[position].getTmoffCd())) {
                holder.reason.setText(payCodesByBank.get(accruals[position].getTmoffCd()).getDescription());
                if (payCodesByBank.get(accruals[position].getTmoffCd()).getPayCodeCat().equals("PAID"))
                    holder.paidStatus.setText(context.getString(R.string.R_1000000000840));
                else
                    holder.paidStatus.setText(context.getString(R.string.R_1000000000841));
            }
        } catch (Exception ex) {
            AppLogger.warn(LOG_TAG, ex.getMessage());
        }
        holder.unit.setText(accruals[position].getUnitUsage());
        // Concatenating with an empty string turns each value into text for setText.
        holder.total.setText("" + accruals[position].getTotal());
        holder.used.setText("" + accruals[position].getUsed());
        holder.balance.setText("" + accruals[position].getBalance());
        // A next award date of 0 means none is set and shows a fixed placeholder string; otherwise
        // the value is read as epoch milliseconds and formatted with the DateFormats.usDate2
        // pattern in the default locale.
        if (accruals[position].getNextAwardDate() != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(accruals[position].getNextAwardDate());
            SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.usDate2);
            holder.nextAccrualDate.setText(dateFormat.format(cal.getTime()));
        } else
            holder.nextAccrualDate.setText(context.getString(R.string.R_1000000000945));
    }

    @Override
    public int getItemCount() {
        return accruals.length;
    }

    /**
     * Caches the seven text views of one accrual row so binding does not repeat findViewById
     * calls.
     */
    class AccrualViewHolder extends RecyclerView.ViewHolder {

        private TextView reason;
        private TextView paidStatus;
        private TextView unit;
        private TextView total;
        private TextView used;
        private TextView balance;
        private TextView nextAccrualDate;

        AccrualViewHolder(View v) {
            super(v);
            reason = v.findViewById(R.id.reason_tv);
            paidStatus = v.findViewById(R.id.paid_unpaid_tv);
            unit = v.findViewById(R.id.unit_tv);
            total = v.findViewById(R.id.total_tv);
            used = v.findViewById(R.id.used_tv);
            balance = v.findViewById(R.id.balance_tv);
            nextAccrualDate = v.findViewById(R.id.next_accrual_date_tv);
        }
    }
}
