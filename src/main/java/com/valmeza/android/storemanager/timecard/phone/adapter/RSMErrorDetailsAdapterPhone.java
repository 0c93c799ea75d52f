/*
 * Shows a list of time-card errors in a RecyclerView, one row per error. The constructor keeps the
 * caller's list and loads two lookup maps from TempDataStore: error code to text, and transaction
 * type id to text. Each bind turns the error's code and type id into text through those maps,
 * reformats its time, and decides whether the fix-it control shows. A row tap or a fix-it tap
 * resolves the holder's current adapter position back into the list and passes that error to the
 * ErrorActionListener. The adapter holds the caller's list itself, so list changes appear after a
 * notify call.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter class for time card error details list
 */
public class RSMErrorDetailsAdapterPhone extends RecyclerView.Adapter {


    /**
     * These callbacks receive the error object taken from the list at the moment of the tap, not a
     * copy made at bind time.
     */
    public interface ErrorActionListener {

        /**
         * Handles when error is selected
         */
        void onErrorSelected(RSMExceptionsBasicDTOData error);

        /**
         * Handles when fix it button is pressed
         */
        void onFixItClick(RSMExceptionsBasicDTOData error);
    }

    /**
     * Main list of errors
     */
    private List<RSMExceptionsBasicDTOData> errors;
    /**
     * Called from two places: the row click set in the holder constructor, and the fix-it click
     * set in bindViewHolder.
     */
    private ErrorActionListener listener;
    private static final String logTag = "$" + RSMErrorDetailsAdapterPhone.class.getSimpleName() + "$";
    /**
     * Keyed by the error code string exactly as the DTO returns it. A code with no entry gives
     * null, and the row then shows blank error text.
     */
    private Map<String, String> errorCodeDescriptions;
    /**
     * Keyed by String.valueOf of the numeric transaction type id, so id 7 is looked up under "7".
     */
    private Map<String, String> transactionTypeDescriptions;


    /**
     * @param errors        list of errors to display
     * @param actionListener an action listener for row selection and the fix it button.
     */
    public RSMErrorDetailsAdapterPhone(List<RSMExceptionsBasicDTOData> errors,
                                       ErrorActionListener actionListener) {
        // Both maps are read once, here, so later changes to the stored maps are not seen by this
        // adapter. An exception is logged and leaves the fields assigned after it unset.
        try {
            this.errors = errors;
            this.listener = actionListener;
            errorCodeDescriptions = TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>(){}.getType(), "ERROR_CODE_DESC");
            transactionTypeDescriptions = TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>(){}.getType(), "TRANSACTION_TYPE_DESC");
        }catch (Exception ec){
            AppLogger.error(logTag, ec);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public RSMViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_error_details_item, parent, false);
        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder.
        bindViewHolder((RSMViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull  RSMViewHolder holder, int position) {
        try {
            // Reads the holder's adapter position rather than the position argument. The two match
            // during a normal bind.
            int adapterPosition = holder.getAdapterPosition();
            final RSMExceptionsBasicDTOData error = errors.get(adapterPosition);
            String errorCode = error.getErrorCode();
            String errorDescription = errorCodeDescriptions.get(errorCode);

            holder.tvError.setText(errorDescription);
            holder.tvTransactionType.setText(transactionTypeDescriptions.get(String.valueOf(error.getTxnTypeId())));

            // A type id with no map entry sets null text, which reads back as empty. The view is
            // then GONE, so no blank line is left in the row.
            if(StringUtils.isNullOrBlank(holder.tvTransactionType.getText().toString())){
                holder.tvTransactionType.setVisibility(View.GONE);
            }else{
                holder.tvTransactionType.setVisibility(View.VISIBLE);            }
            // The stored error time must be a 14-digit value laid out as year, month, day, hour,
            // minute and second. A value of any other shape makes parse throw.
            String dateFormat = "yyyyMMddHHmmss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            // String.valueOf handles a numeric getter. toLowerCase leaves digits unchanged.
            String errorTime = String.valueOf(error.getErrorTime()).toLowerCase();
            // Cleared before parsing, so if parse throws, a recycled row does not keep the
            // previous error's time.
            holder.tvErrorTime.setText("");
            Date errDate = simpleDateFormat.parse(errorTime);

            SimpleDateFormat format = null;
            String errorTimeNew = "";
            // The DATE_TIME_FORMAT flag picks the 24-hour pattern when true and the 12-hour
            // pattern otherwise. Both use the device locale.
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                dateFormat = DateFormats.ukDateTime24;
                format = new SimpleDateFormat(dateFormat,Locale.getDefault());
                errorTimeNew = format.format(errDate).toLowerCase();
            } else {
                dateFormat = DateFormats.ukDateTime12;
                format = new SimpleDateFormat(dateFormat, Locale.getDefault());
                // For the 12-hour form, the output is lowercased and every dot is removed, so a
                // marker written as "P.M." shows as "pm".
                errorTimeNew = format.format(errDate).toLowerCase().replace(".", "");
            }

            holder.tvErrorTime.setText(errorTimeNew);


            // Only these error codes can be fixed from the list
            if (Integer.valueOf(error.getErrorCode()) == 1001
                    || Integer.valueOf(error.getErrorCode()) == 1002
                    || Integer.valueOf(error.getErrorCode()) == 1003
                    || Integer.valueOf(error.getErrorCode()) == 1004
                    || Integer.valueOf(error.getErrorCode()) == 1013
                    || Integer.valueOf(error.getErrorCode()) == 1015)
                if (!error.getReviewStatus().equals("R")) {
                    // Fix-it shows only for the listed codes, and only when the review status is
                    // not "R". Each other path sets it GONE, which a recycled holder needs.
                    holder.tv_Fix_it.setVisibility(View.VISIBLE);
                    holder.tv_Fix_it.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap can arrive while the row is being removed. NO_POSITION means
                            // there is no list entry to report.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Looks the error up again from the current position, so a row that
                            // moved after binding reports the right item.
                            listener.onFixItClick(errors.get(holder.getAdapterPosition()));
                        }
                    });
                } else {
                    holder.tv_Fix_it.setVisibility(View.GONE);
                }
            else {
                holder.tv_Fix_it.setVisibility(View.GONE);
            }

        } catch (Exception ec) {
            // A time that will not parse or a code that is not a number stops the bind here. The
            // fix-it button is hidden and its click handler cleared.
            AppLogger.error(logTag, ec);
            holder.tv_Fix_it.setVisibility(View.GONE);
            holder.tv_Fix_it.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, and an empty list shows no rows.
        return errors.size();
    }


    /**
     * An inner class, so its click handler can reach the adapter's list and listener. Its fields
     * are filled by the generated ViewBinder.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        /**
         * TextView shows error details
         */
        @Bind(R.id.tvError)
        TextView tvError;


        /**
         * TextView shows Transaction type details
         */
        @Bind(R.id.tvTransactiontype)
        TextView tvTransactionType;

        /**
         * TextView shows error time details
         */
        @Bind(R.id.tvErrorTime)
        TextView tvErrorTime;

        /**
         * TextView acting as the fix it button
         */
        @Bind(R.id.tv_Fix_it)
        TextView tv_Fix_it;


        public RSMViewHolder(View view) {
            super(view);
            // The fields must be bound before any bind call uses them, so binding happens first in
            // the constructor.
            ButterKnife.bind(RSMViewHolder.this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured, so it follows inserts and
                    // removals above this row.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RSMExceptionsBasicDTOData error = errors.get(position);
                    listener.onErrorSelected(error);


                }
            });
        }
    }

}
