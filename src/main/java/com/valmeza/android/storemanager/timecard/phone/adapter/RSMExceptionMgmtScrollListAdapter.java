/*
 * Shows one weekly timecard summary per associate in a RecyclerView. Each row holds counts and
 * status icons for five exception kinds, plus total hours. When the manager has the "Y" wage
 * permission, the row also shows total cost. The constructor reads the function-authorization map
 * from TempDataStore once, and every bind reuses it. Taps on counts that are not empty are passed
 * to an ExceptionActionListener together with the associate's person id.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardListModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Rows are kept in list order, and every row uses the single DetailFixedHolder type.
 */
public class RSMExceptionMgmtScrollListAdapter extends RecyclerView.Adapter {

    private Context context;
    private static final String LOG_TAG = "$" + RSMExceptionMgmtScrollListAdapter.class.getSimpleName() + "$";
    /**
     * Maps permission keys to flag values. Only the value "Y" under the wage-permission key turns
     * on the cost display.
     */
    private Map<String, String> functionAuthorizationMap;
    /**
     * Held by reference, so a caller that changes this list must also notify the adapter.
     */
    private List<RSMTimeCardListModel> timeCardList;
    /**
     * May be null, in which case no click handlers are set on any row.
     */
    private ExceptionActionListener listener;

    /**
     * If any step throws, the error is only logged, and fields assigned before that point keep
     * their values.
     */
    public RSMExceptionMgmtScrollListAdapter(Context context, List<RSMTimeCardListModel> timeCardList, ExceptionActionListener listener) {
        try {
            this.timeCardList = timeCardList;
            this.listener = listener;
            this.context = context;
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type, which
            // TempDataStore needs in order to rebuild the stored map.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            functionAuthorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @NonNull
    @Override
    public DetailFixedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        try {
            // Passing false leaves the inflated row detached, so the RecyclerView can attach it
            // itself while the parent's layout params still apply.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.exception_mgmt_scroll_list_item, parent, false);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return new DetailFixedHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DetailFixedHolder detailFixedHolder = (DetailFixedHolder) holder;
        // Declared final so the click listeners below can capture the row's model and read its
        // person id when tapped.
        final RSMTimeCardListModel timeCardModel = timeCardList.get(position);
        // Shown when the associate has no total amount
        String totalCost = "(" + DateFormats.currencySymbol + "0.00)";
        // The summary object supplies the five exception lists and the hour and amount totals
        // shown in the row.
        final RSMAssociateWeeklyPunchSummaryData rsmAssociateWeeklyPunchSummaryData = timeCardModel.getRsmAssociateWeeklyPunchSummaryData();
        // Each count is the size of its list. A null or empty list shows "0", as handled in
        // setCountText.
        setCountText(detailFixedHolder.tvTotalViolationCount, rsmAssociateWeeklyPunchSummaryData.getMissedPunchesList());
        setCountText(detailFixedHolder.tvTotalReviewWarningCount, rsmAssociateWeeklyPunchSummaryData.getWarningsList());
        setCountText(detailFixedHolder.tvTotalErrorsCount, rsmAssociateWeeklyPunchSummaryData.getErrorsList());
        setCountText(detailFixedHolder.tvTotalUnSchAbsenceCount, rsmAssociateWeeklyPunchSummaryData.getUnschAbsencesList());
        setCountText(detailFixedHolder.tvTotalUnSchWorkCount, rsmAssociateWeeklyPunchSummaryData.getUnschWorksList());
        // For example, a pay duration of 7.5 shows "7.50", and exactly zero shows the literal
        // "0:00".
        String totalHoursText = rsmAssociateWeeklyPunchSummaryData.getPayDurationDec() != 0.0 ? String.format("%.2f", rsmAssociateWeeklyPunchSummaryData.getPayDurationDec()) : "0:00";

        // A zero amount keeps the default "(symbol0.00)" text. Any other amount is rounded to
        // cents first.
        if (rsmAssociateWeeklyPunchSummaryData.getTotalAmount() != 0.0) {
            String currency = DateFormats.currencySymbol;
            // For example, 12.345 becomes 1234.5, rounds to 1235, and divides back to 12.35,
            // giving "(symbol12.35)". The double is printed with Java's default formatting, so
            // 12.5 shows as "12.5".
            double dblValueInCurrency = 100 * rsmAssociateWeeklyPunchSummaryData.getTotalAmount();
            totalCost = "(" + currency + (Math.round(dblValueInCurrency) / 100.0) + ")";
        }

        // The key is read from string resources, and the value comes from the map loaded in the
        // constructor.
        String perm = functionAuthorizationMap.get(context.getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL));
        // Putting the literal first means a missing key, which gives a null value, falls to the
        // hours-only branch.
        if ("Y".equals(perm)) {
            detailFixedHolder.tvTotalHours.setText(totalHoursText + " " + totalCost);
        } else {
            detailFixedHolder.tvTotalHours.setText(totalHoursText);
        }
        // The model supplies the icon resource ids. A value of 0 leaves the icon blank.
        setStatusImage(detailFixedHolder.ivViolationStatus, timeCardModel.getViolationImageResId());
        setStatusImage(detailFixedHolder.ivTotalErrorsStatus, timeCardModel.getErrorsImageResId());
        setStatusImage(detailFixedHolder.ivReviewWarningStatus, timeCardModel.getReviewWarningImageResId());
        setStatusImage(detailFixedHolder.ivTotalUnSchAbsenceStatus, timeCardModel.getUnSchAbsImageResId());
        setStatusImage(detailFixedHolder.ivTotalUnSchWorkStatus, timeCardModel.getUnSchWorkImageResId());

        // Each count becomes clickable only when its list has entries, and the click sends the
        // row's person id to the matching listener method.
        if (null != listener) {
            if (!CommonUtils.isCollectionEmpty(rsmAssociateWeeklyPunchSummaryData.getMissedPunchesList())) {
                detailFixedHolder.tvTotalViolationCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViolationsClicked(timeCardModel.getPersonId());
                    }
                });
            } else {
                // Clearing the handler is required because holders are recycled. Without it, a row
                // with no entries would keep the previous row's handler and send that row's person
                // id.
                detailFixedHolder.tvTotalViolationCount.setOnClickListener(null);
            }
            if (!CommonUtils.isCollectionEmpty(timeCardModel.getRsmAssociateWeeklyPunchSummaryData().getWarningsList())) {
                detailFixedHolder.tvTotalReviewWarningCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onWarningsClicked(timeCardModel.getPersonId());
                    }
                });
            } else {
                detailFixedHolder.tvTotalReviewWarningCount.setOnClickListener(null);
            }
            if (!CommonUtils.isCollectionEmpty(timeCardModel.getRsmAssociateWeeklyPunchSummaryData().getErrorsList())) {
                detailFixedHolder.tvTotalErrorsCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onErrorsClicked(timeCardModel.getPersonId());
                    }
                });
            } else {
                detailFixedHolder.tvTotalErrorsCount.setOnClickListener(null);
            }
            if (!CommonUtils.isCollectionEmpty(timeCardModel.getRsmAssociateWeeklyPunchSummaryData().getUnschAbsencesList())) {
                detailFixedHolder.tvTotalUnSchAbsenceCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUnscheduledAbsenceClicked(timeCardModel.getPersonId());
                    }
                });
            } else {
                detailFixedHolder.tvTotalUnSchAbsenceCount.setOnClickListener(null);
            }
            if (!CommonUtils.isCollectionEmpty(timeCardModel.getRsmAssociateWeeklyPunchSummaryData().getUnschWorksList())) {
                detailFixedHolder.tvTotalUnSchWorkCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUnscheduledWorkClicked(timeCardModel.getPersonId());
                    }
                });
            } else {
                detailFixedHolder.tvTotalUnSchWorkCount.setOnClickListener(null);
            }
        }
    }

    /**
     * Writes the list size as text, or "0" for a null or empty list, so a recycled view never
     * shows an old count.
     */
    private void setCountText(TextView textView, List<RSMExceptionsBasicDTOData> list) {
        if (!CommonUtils.isCollectionEmpty(list)) {
            textView.setText(String.valueOf(list.size()));
        } else {
            textView.setText("0");
        }
    }

    /**
     * Both branches pass the given id. A value of 0 leaves the ImageView with no drawable, which
     * clears any icon left from a recycled row.
     */
    private void setStatusImage(ImageView imageView, int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setImageResource(0);
        }
    }

    /**
     * Reads the live list size on each call, matching the positions passed to onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return timeCardList.size();
    }

    /**
     * The fields are filled by the matching ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    class DetailFixedHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivViolationStatus)
        ImageView ivViolationStatus;
        @Bind(R.id.tvTotalViolationCount)
        TextView tvTotalViolationCount;
        @Bind(R.id.ivReviewWarningStatus)
        ImageView ivReviewWarningStatus;
        @Bind(R.id.tvTotalReviewWarningCount)
        TextView tvTotalReviewWarningCount;
        @Bind(R.id.ivTotalErrorsStatus)
        ImageView ivTotalErrorsStatus;
        @Bind(R.id.tvTotalErrorsCount)
        TextView tvTotalErrorsCount;
        @Bind(R.id.ivTotalUnSchAbsenceStatus)
        ImageView ivTotalUnSchAbsenceStatus;
        @Bind(R.id.tvTotalUnSchAbsenceCount)
        TextView tvTotalUnSchAbsenceCount;
        @Bind(R.id.ivTotalUnSchWorkStatus)
        ImageView ivTotalUnSchWorkStatus;
        @Bind(R.id.tvTotalUnSchWorkCount)
        TextView tvTotalUnSchWorkCount;
        @Bind(R.id.tvTotalHours)
        TextView tvTotalHours;
        /**
         * Bound from the layout, but onBindViewHolder never sets it. The cost text is appended to
         * tvTotalHours instead.
         */
        @Bind(R.id.tvTotalCost)
        TextView tvTotalCost;

        DetailFixedHolder(View itemView) {
            super(itemView);
            try {
                // A binding failure is only logged, and any fields not yet bound stay null.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }
        }
    }

    /**
     * Each callback receives the person id of the tapped row. It is called only when the tapped
     * count's list is not empty.
     */
    public interface ExceptionActionListener {
        void onViolationsClicked(int employeeId);

        void onErrorsClicked(int employeeId);

        void onWarningsClicked(int employeeId);

        void onUnscheduledAbsenceClicked(int employeeId);

        void onUnscheduledWorkClicked(int employeeId);
    }
}
