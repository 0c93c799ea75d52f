/*
 * Lists a timecard's punches as swipeable rows, plus footer rows showing a shift date with
 * scheduled, actual and total hours; each punch's isFooter flag chooses the layout. Punch rows
 * show a transaction type icon and description, scheduled and actual clock times in 12- or 24-hour
 * form, a next-day marker, audit and warning icons, a red outline for missed punches and a
 * duration. Type descriptions and the clock format are read from TempDataStore once in the
 * constructor. The editable flag is read on each bind and gates tap-to-edit and slide-to-delete
 * through TimecardPunchListener. While a row slides, the adapter turns off list scrolling through
 * the layout manager.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisui.SlidingCell.RUISlidingCell;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMTimeCardDetailsPhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RUISlidingCell.SlideListener {
    private static final String TAG = "$" + RSMTimeCardDetailsPhoneAdapter.class.getSimpleName() + "$";
    /**
     * Parses punch times stored as 14-digit numbers in year, month, day, hour, minute, second
     * order. The English locale keeps parsing independent of the device language.
     */
    private SimpleDateFormat punchDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    /**
     * timeFormat and minuteFormat together turn a minute count into hours and minutes for
     * tvTotalHrs.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
    private Context context;
    private List<RSMTimecardPunchData> punches;
    private TimecardPunchListener punchListener;
    /**
     * Transaction type descriptions keyed by the type code written as a decimal string.
     */
    private Map<String, String> transactionTypeDescriptions;
    private boolean use24HourFormat;
    private ControllableScrollLinearLayoutManager layoutManager;

    public RSMTimeCardDetailsPhoneAdapter(Context context, List<RSMTimecardPunchData> punches, TimecardPunchListener punchListener, RecyclerView
            recyclerView) {
        this.context = context;
        this.punches = punches;
        this.punchListener = punchListener;
        // The TypeToken passes the full generic Map type to getObject, and the result is cast
        // unchecked.
        this.transactionTypeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TRANSACTION_TYPE_DESC");
        // When true, times render as HH:mm, otherwise as hh:mm a.
        use24HourFormat = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
        // layoutManager is set only when a RecyclerView is passed; without it the slide callbacks
        // below leave scrolling alone.
        if (recyclerView != null)
            this.layoutManager = (ControllableScrollLinearLayoutManager) recyclerView.getLayoutManager();

    }

    class DetailsFooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivType)
        ImageView ivType;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.tvScheduled)
        TextView tvScheduled;
        @Bind(R.id.tvActual)
        TextView tvActual;
        @Bind(R.id.tvTotalHrs)
        TextView tvTotalHrs;
        @Bind(R.id.ivAudit)
        ImageView ivAudit;
        @Bind(R.id.ivWarning)
        ImageView ivWarning;
        @Bind(R.id.timecard_detail_ll)
        LinearLayout timecardDetailLl;

        DetailsFooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set as the slide listener of deletable rows, so the list stops scrolling while a row is
     * being slid. onSlideEnd turns scrolling back on.
     */
    @Override
    public void onSlideStart() {
        if (layoutManager != null)
            layoutManager.setScrollEnabled(false);
    }

    @Override
    public void onSlideEnd() {
        if (layoutManager != null)
            layoutManager.setScrollEnabled(true);
    }

    class DetailDataHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivType)
        ImageView ivType;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.tvActual)
        TextView tvActual;
        @Bind(R.id.ivNext)
        ImageView ivNext;
        @Bind(R.id.tvScheduled)
        TextView tvScheduled;
        @Bind(R.id.tvTotalHrs)
        TextView tvTotalHrs;
        @Bind(R.id.ivAudit)
        ImageView ivAudit;
        @Bind(R.id.ivWarning)
        ImageView ivWarning;
        @Bind(R.id.timecard_detail_ll)
        LinearLayout timecardDetailLl;
        @Bind(R.id.sliderCell)
        RUISlidingCell sliderCell;
        @Bind(R.id.delSlideBtn)
        LinearLayout delSlideBtn;

        DetailDataHolder(View itemView) {
            super(itemView);
            // A binding failure is logged and swallowed, leaving the fields null. Any later use of
            // them in onBindViewHolder then throws, and the outer catch there logs it.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Type 0 is a punch row and 1 a footer row, matching getItemViewType.
        switch (viewType) {
            case 0:
                View cardLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_details_phone_list_item, parent,
                        false);
                return new DetailDataHolder(cardLayout);
            case 1:
                cardLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_details_phone_footer_item, parent,
                        false);
                return new DetailsFooterHolder(cardLayout);
            default:
                return new DetailDataHolder(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            RSMTimecardPunchData currentObject = punches.get(position);
            // Footer punches use type 1. Any failure reading the punch, such as an index out of
            // range, falls back to the punch row type 0.
            return currentObject.isFooter() ? 1 : 0;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The whole bind is guarded. Any exception is logged, and the row keeps whatever was set
        // before the failure, which on a recycled holder can include values from an earlier row.
        try {
            final RSMTimecardPunchData punch = punches.get(position);
            switch (getItemViewType(position)) {
                case 1:
                    DetailsFooterHolder footerHolder = (DetailsFooterHolder) holder;
                    // Each footer total is CommonUtils.formatSignedDuration of the punch's hours,
                    // followed by a space and the text of string resource R_1000000000032.
                    footerHolder.tvScheduled.setText(CommonUtils.formatSignedDuration(punch.getTotalScheduleHours()) + " " + context.getResources().getText(R.string.R_1000000000032));
                    // The shift date is stored as a yyyyMMdd integer and shown as weekday, month
                    // and day.
                    footerHolder.tvType.setText(CommonUtils.reformatDate(String.valueOf(punch.getShiftDate()),
                            "yyyyMMdd", "EEE, MMM dd",context));
                    footerHolder.tvActual.setText(CommonUtils.formatSignedDuration(punch.getTotalActualHours()) + " "
                            + context.getResources().getText(R.string.R_1000000000032));
                    footerHolder.tvTotalHrs.setText(CommonUtils.formatSignedDuration(punch.getTotalHours()) + " "
                            + context.getResources().getText(R.string.R_1000000000032));
                    break;
                default:
                    final DetailDataHolder dataHolder = (DetailDataHolder) holder;
                    // bindTransactionType also sets the numeric code as the icon's content
                    // description.
                    bindTransactionType(dataHolder.ivType, dataHolder.tvType, punch.getTransactionType());

                    // The audit icon shows only when the punch's audit collection is not empty.
                    if (!CommonUtils.isCollectionEmpty(punch.getAudits())) {
                        dataHolder.ivAudit.setVisibility(View.VISIBLE);
                    } else {
                        dataHolder.ivAudit.setVisibility(View.GONE);
                    }
                    // The warning icon is hidden unless there is both a non-blank review status
                    // and a warnings value. Status N shows the red alert, R the green one, O keeps
                    // the icon visible with no image, and any other status hides it.
                    if (CommonUtils.isNullOrBlank(punch.getWarningReviewStatus()) || punch.getWarnings() == null) {
                        dataHolder.ivWarning.setImageDrawable(null);
                        dataHolder.ivWarning.setVisibility(View.GONE);
                    } else {
                        dataHolder.ivWarning.setVisibility(View.VISIBLE);
                        switch (punch.getWarningReviewStatus()) {
                            case "N":
                                dataHolder.ivWarning.setImageResource(R.drawable.rsm_alert_red);
                                break;
                            case "R":
                                dataHolder.ivWarning.setImageResource(R.drawable.rsm_alert_green);
                                break;
                            case "O":
                                dataHolder.ivWarning.setImageDrawable(null);
                                break;
                            default:
                                dataHolder.ivWarning.setImageDrawable(null);
                                dataHolder.ivWarning.setVisibility(View.GONE);
                                break;
                        }
                    }

                    // Schedule times of zero or less leave the scheduled cell blank.
                    if (CommonUtils.isNullOrBlank(String.valueOf(punch.getScheduleTime())) || punch.getScheduleTime() <= 0) {
                        dataHolder.tvScheduled.setText("");
                    } else {
                        try {
                            // For example, a value ending in 093000 parses to 9:30. It shows as
                            // 09:30 with the 24-hour setting and otherwise as 09:30 am;
                            // lowercasing and removing dots turn AM or a.m. into am.
                            Date schedule = punchDateFormat.parse(String.valueOf(String.valueOf(punch.getScheduleTime())));
                            if (use24HourFormat) {
                                dataHolder.tvScheduled.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(schedule).toLowerCase());
                            } else {
                                dataHolder.tvScheduled.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(schedule).toLowerCase().replace(".", ""));
                            }
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                            dataHolder.tvScheduled.setText("");
                        }
                    }

                    // A missing actual time also hides the next-day marker.
                    if (CommonUtils.isNullOrBlank(String.valueOf(punch.getActualTime())) || punch.getActualTime() <= 0) {
                        dataHolder.tvActual.setText("");
                        dataHolder.ivNext.setVisibility(View.INVISIBLE);
                    } else {
                        try {
                            Date actual = punchDateFormat.parse(String.valueOf(String.valueOf(punch.getActualTime())));
                            // The actual punch's date, reformatted to yyyyMMdd and read as an
                            // integer, is compared with the integer shift date below.
                            String actualDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(actual);
                            if (use24HourFormat) {
                                dataHolder.tvActual.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(actual).toLowerCase());
                            } else {
                                dataHolder.tvActual.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(actual).toLowerCase().replace(".", ""));

                            }
                            // An actual punch on another day than the shift date is marked as next day
                            if (Integer.valueOf(actualDate).intValue() != punch.getShiftDate()) {
                                dataHolder.ivNext.setVisibility(View.VISIBLE);
                            } else {
                                dataHolder.ivNext.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            // A parse failure is logged and clears only the time text.
                            AppLogger.error(TAG, e);
                            dataHolder.tvActual.setText("");
                        }
                    }
                    // Missed punches get a white background with a 2-pixel red outline and corner
                    // radius 1 behind the actual time. Other punches drop any background, which
                    // also clears one left on a recycled row.
                    if (punch.isMissedPunch()) {
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                        gd.setCornerRadius(1);
                        gd.setStroke(2, Color.RED);
                        dataHolder.tvActual.setBackground(gd);
                    } else {
                        dataHolder.tvActual.setBackground(null);
                    }
                    // Duration is a minute count: minuteFormat leniently parses it as minutes past
                    // midnight and timeFormat prints hours and minutes. So 90 becomes 01:30
                    // followed by the resource text, and counts of 1440 or more wrap, e.g. 1500
                    // shows 01:00.
                    if (punch.getDuration() > 0) {
                        try {
                            dataHolder.tvTotalHrs.setText(timeFormat.format(minuteFormat.parse(String.valueOf(punch.getDuration()))) + " " + context.getResources().getText(R.string.R_1000000000032));
                        } catch (ParseException e) {
                            AppLogger.error(TAG, e);
                            dataHolder.tvTotalHrs.setText("");
                        }
                    } else {
                        dataHolder.tvTotalHrs.setText("");
                    }
                    // The editable flag is read on every bind. When it is false, this block and
                    // the slide block below set nothing.
                    if (TempDataStore.getInstance().getBoolean("IS_TIMECARD_EDITABLE")) {
                        if (punchListener != null) {
                            // Tapping the row hands this punch to onPunchEdit. With no listener,
                            // the click handler is removed.
                            dataHolder.timecardDetailLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    punchListener.onPunchEdit(punch);
                                }
                            });
                        } else {
                            dataHolder.timecardDetailLl.setOnClickListener(null);
                        }
                    }
                    if (TempDataStore.getInstance().getBoolean("IS_TIMECARD_EDITABLE")) {
                        // Only punches with a nonzero actual time can be slid open to delete. For
                        // them the adapter itself is the slide listener, so list scrolling pauses
                        // during the slide.
                        if (punch.getActualTime() != 0) {
                            dataHolder.sliderCell.setSlideListener(this);
                            dataHolder.delSlideBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // After reporting the delete, the whole list is rebound and
                                    // the last opened sliding cell is closed. This handler does
                                    // not remove the punch from punches itself.
                                    if (punchListener != null)
                                        punchListener.onPunchDelete(punch);
                                    notifyDataSetChanged();
                                    RUISlidingCell.closeLastOpen();
                                }
                            });
                        } else {
                            // Other punches get a listener that closes the cell as soon as it
                            // starts or ends sliding, and the delete button loses its handler.
                            dataHolder.sliderCell.setSlideListener(new RUISlidingCell.SlideListener() {
                                @Override
                                public void onSlideStart() {
                                    dataHolder.sliderCell.close();
                                }

                                @Override
                                public void onSlideEnd() {
                                    dataHolder.sliderCell.close();
                                }
                            });
                            dataHolder.delSlideBtn.setOnClickListener(null);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * The description is looked up by the code as a string, so a code missing from the map sets
     * null text. Codes 1 to 6, 9 and 10 pick an icon, and any other code leaves the image view as
     * it was.
     */
    private void bindTransactionType(ImageView ivType, TextView tvType, int transactionType) {
        ivType.setContentDescription(String.valueOf(transactionType));
        tvType.setText(transactionTypeDescriptions.get(String.valueOf(transactionType)));
        switch (transactionType) {
            case 1:
                ivType.setImageResource(R.drawable.rsm_shift_start);
                break;
            case 2:
                ivType.setImageResource(R.drawable.rsm_shift_end);
                break;
            case 3:
                ivType.setImageResource(R.drawable.rsm_meal_start);
                break;
            case 4:
                ivType.setImageResource(R.drawable.rsm_meal_end);
                break;
            case 5:
                ivType.setImageResource(R.drawable.rsm_break_start);
                break;
            case 6:
                ivType.setImageResource(R.drawable.rsm_break_end);
                break;
            case 10:
                ivType.setImageResource(R.drawable.rsm_on_schedule);
                break;
            case 9:
                ivType.setImageResource(R.drawable.rsm_labour_transfer);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return punches.size();
    }

    /**
     * onPunchEdit fires on a row tap and onPunchDelete from the slide button, each with that row's
     * punch.
     */
    public interface TimecardPunchListener {
        void onPunchEdit(RSMTimecardPunchData punchData);

        void onPunchDelete(RSMTimecardPunchData punchData);
    }
}
