/*
 * Shows a table of shift templates, one row per rotation, each with seven day columns of start
 * time, end time, task label and lock icon, plus a row total. The adapter gets a map from rotation
 * number to a list of ShiftData; row p reads key p + 1, and getItemCount is the map's size.
 * bindRow first blanks every column of the recycled holder, then places each shift in the column
 * chosen by its q() value and sums a total. Tapping a day block sends the shift at that column's
 * index in the row's list, with the active-users data, to the OnShiftClickListener given at
 * construction. Task labels are resolved against a map read once from TempDataStore in the
 * constructor.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

/**
 * RSMViewHolder is an inner (non-static) class, so the holders read this adapter's fields
 * directly.
 */
public class RSMAssociateTemplateShiftAdapter extends RecyclerView.Adapter<RSMAssociateTemplateShiftAdapter.RSMViewHolder> {
    /**
     * The log tag is the simple class name wrapped in dollar signs.
     */
    private static final String TAG = "$" + RSMAssociateTemplateShiftAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Not read while binding; it is only handed on to the listener with each tapped shift.
     */
    private RSMSchActiveUsersData activeUsersData;
    /**
     * Receives every day-block tap from RSMViewHolder.onClick.
     */
    private OnShiftClickListener shiftClickListener;
    /**
     * Keys are rotation numbers starting at 1. The adapter stores the map reference it was given,
     * so the caller's later changes to that map show up on the next bind.
     */
    private Map<Integer, List<ShiftData>> shiftsByRotation;
    /**
     * Maps task codes for resolveTaskShortName. It stays null if the constructor's lookup fails.
     */
    private Map<String, String> taskNames;


    /**
     * Stores the arguments first and then loads the task map. If the TempDataStore lookup fails,
     * the error is logged while the four stored fields are already set.
     */
    public RSMAssociateTemplateShiftAdapter(Context context, Map<Integer, List<ShiftData>> shiftsByRotationMap, RSMSchActiveUsersData activeUsersData
            , OnShiftClickListener shiftClickListener) {
        try {
            this.context = context;
            this.shiftsByRotation = shiftsByRotationMap;
            this.activeUsersData = activeUsersData;
            this.shiftClickListener = shiftClickListener;
            // The TypeToken gives TempDataStore the generic Map<String, String> type for the entry
            // stored under "TASK_DATA_MAP". The result is cast unchecked.
            taskNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TASK_DATA_MAP");
        } catch (Exception e) {
            // Errors are only logged; the adapter is still built.
            AppLogger.error(TAG, e);
        }
    }

    /**
     * viewType is not used, so every row gets the same layout.
     */
    @Override
    public RSMAssociateTemplateShiftAdapter.RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowViewHolder(parent, viewType);
    }

    /**
     * Inflates associate_template_shift_item and wraps it in a new holder, which binds its views
     * and click listeners in its constructor.
     */
    public RSMAssociateTemplateShiftAdapter.RSMViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout's own parameters apply.
        View v = inflater.inflate(R.layout.associate_template_shift_item, parent, false);
        return new RSMAssociateTemplateShiftAdapter.RSMViewHolder(v);
    }

    /**
     * Delegates to bindRow, which does all per-row work.
     */
    @Override
    public void onBindViewHolder(RSMAssociateTemplateShiftAdapter.RSMViewHolder holder, int position) {
        bindRow(holder, position);
    }

    /**
     * Fills one row from the list under key position + 1. Every step runs inside one try block. An
     * exception stops the row where it happened and is logged; the columns not yet written stay
     * blank from clearDayColumns, and the total is not set.
     */
    public void bindRow(RSMAssociateTemplateShiftAdapter.RSMViewHolder holder, int position) {
        try {
            // The total restarts at zero for each row, sums over the row's shifts and is written
            // once after the loop.
            int totalHrs = 0;
            // For example, position 0 reads rotation 1. A missing key yields null, which is
            // handled the same way as an empty list.
            List<ShiftData> shiftDataList = shiftsByRotation.get((position + 1));
            // The label shows the same 1-based rotation number used as the map key.
            holder.rotationTV.setText(String.valueOf(position + 1));
            // Holders are recycled, so every column is wiped first. Without this, a day with no
            // entry in this row would keep the times, task and lock of whatever row the holder
            // showed before.
            clearDayColumns(holder);
            // For a null or empty list the cleared columns and total stay blank.
            if (!CommonUtils.isCollectionEmpty(shiftDataList)) {
                // Entries are visited in list order. If two share a q() value, the later one
                // overwrites that day's times and lock icon, and both add to the total.
                for (int index = 0; index < shiftDataList.size(); index++) {
                    // An entry whose v() is null is skipped: it fills no column and adds nothing
                    // to the total.
                    if (shiftDataList.get(index).v() == null)
                        continue;
                    // The value of q() picks the column: 0 to 6 go to the Sunday-to-Saturday
                    // views. Any other value falls to default, so that entry is neither shown nor
                    // counted.
                    switch (shiftDataList.get(index).q()) {
                        case 0:
                            // When e() is not blank, the start label shows a fixed string resource
                            // instead of a time formatted from c().
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).e())) {
                                holder.tvShiftStartTimeSun.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                holder.tvShiftStartTimeSun.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c(), context));
                            }
                            // The end label follows the same rule with l(): a non-blank l() shows
                            // the same string resource.
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).l())) {
                                holder.tvShiftEndTimeSun.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                // When d() is not -1, the end time is c() + d(); for example, c()
                                // = 540 and d() = 480 give formatClockTime(1020). When d() is -1,
                                // k() is formatted as it is.
                                if (shiftDataList.get(index).d() != -1) {
                                    holder.tvShiftEndTimeSun.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c() + shiftDataList.get(index).d(), context));
                                } else {
                                    holder.tvShiftEndTimeSun.setText(CommonUtils.formatClockTime(shiftDataList.get(index).k(), context));
                                }
                            }
                            // A task code of "0" leaves the cleared task label blank. Any other
                            // code is looked up through resolveTaskShortName with taskNames.
                            if (!shiftDataList.get(index).s().equals("0"))
                                holder.tvEffectiveTaskSun.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftDataList.get(index).s()), taskNames));
                            // The span k() - c() counts only when e() and l() are both blank and
                            // d() is -1; for example, k() = 1020 and c() = 540 add 480.
                            if (UrlSettings.isBlankString(shiftDataList.get(index).e()) && UrlSettings.isBlankString(shiftDataList.get(index).l()) && shiftDataList.get(index).d() == -1) {
                                totalHrs = totalHrs + shiftDataList.get(index).k() - shiftDataList.get(index).c();
                            } else {
                                // Otherwise only a positive d() is added. So an entry with a
                                // non-blank e() or l() and d() = -1 adds 0.
                                if (shiftDataList.get(index).d() > 0)
                                    totalHrs = totalHrs + shiftDataList.get(index).d();
                            }
                            // The day's image gets the lock icon as its background, or loses its
                            // background when getLockDrawable returns 0.
                            holder.ivLockSun.setBackgroundResource(getLockDrawable(shiftDataList.get(index).h()));
                            break;
                        // Cases 1 to 6 repeat case 0 for the Monday-to-Saturday views, so a change
                        // to one day's rules has to be made in all seven.
                        case 1:
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).e())) {
                                holder.tvShiftStartTimeMon.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                holder.tvShiftStartTimeMon.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c(), context));
                            }

                            if (!UrlSettings.isBlankString(shiftDataList.get(index).l())) {
                                holder.tvShiftEndTimeMon.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                if (shiftDataList.get(index).d() != -1) {
                                    holder.tvShiftEndTimeMon.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c() + shiftDataList.get(index).d(), context));
                                } else {
                                    holder.tvShiftEndTimeMon.setText(CommonUtils.formatClockTime(shiftDataList.get(index).k(), context));
                                }
                            }
                            if (!shiftDataList.get(index).s().equals("0"))
                                holder.tvEffectiveTaskMon.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftDataList.get(index).s()), taskNames));
                            if (UrlSettings.isBlankString(shiftDataList.get(index).e()) && UrlSettings.isBlankString(shiftDataList.get(index).l()) && shiftDataList.get(index).d() == -1) {
                                totalHrs = totalHrs + shiftDataList.get(index).k() - shiftDataList.get(index).c();
                            } else {
                                if (shiftDataList.get(index).d() > 0)
                                    totalHrs = totalHrs + shiftDataList.get(index).d();
                            }
                            holder.ivLockMon.setBackgroundResource(getLockDrawable(shiftDataList.get(index).h()));
                            break;
                        case 2:
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).e())) {
                                holder.tvShiftStartTimeTue.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                holder.tvShiftStartTimeTue.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c(), context));
                            }
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).l())) {
                                holder.tvShiftEndTimeTue.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                if (shiftDataList.get(index).d() != -1) {
                                    holder.tvShiftEndTimeTue.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c() + shiftDataList.get(index).d(), context));
                                } else {
                                    holder.tvShiftEndTimeTue.setText(CommonUtils.formatClockTime(shiftDataList.get(index).k(), context));
                                }
                            }
                            if (!shiftDataList.get(index).s().equals("0"))
                                holder.tvEffectiveTaskTue.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftDataList.get(index).s()), taskNames));
                            if (UrlSettings.isBlankString(shiftDataList.get(index).e()) && UrlSettings.isBlankString(shiftDataList.get(index).l()) && shiftDataList.get(index).d() == -1) {
                                totalHrs = totalHrs + shiftDataList.get(index).k() - shiftDataList.get(index).c();
                            } else {
                                if (shiftDataList.get(index).d() > 0)
                                    totalHrs = totalHrs + shiftDataList.get(index).d();
                            }
                            holder.ivLockTue.setBackgroundResource(getLockDrawable(shiftDataList.get(index).h()));
                            break;
                        case 3:
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).e())) {
                                holder.tvShiftStartTimeWed.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                holder.tvShiftStartTimeWed.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c(), context));
                            }
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).l())) {
                                holder.tvShiftEndTimeWed.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                if (shiftDataList.get(index).d() != -1) {
                                    holder.tvShiftEndTimeWed.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c() + shiftDataList.get(index).d(), context));
                                } else {
                                    holder.tvShiftEndTimeWed.setText(CommonUtils.formatClockTime(shiftDataList.get(index).k(), context));
                                }
                            }
                            if (!shiftDataList.get(index).s().equals("0"))
                                holder.tvEffectiveTaskWed.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftDataList.get(index).s()), taskNames));
                            if (UrlSettings.isBlankString(shiftDataList.get(index).e()) && UrlSettings.isBlankString(shiftDataList.get(index).l()) && shiftDataList.get(index).d() == -1) {
                                totalHrs = totalHrs + shiftDataList.get(index).k() - shiftDataList.get(index).c();
                            } else {
                                if (shiftDataList.get(index).d() > 0)
                                    totalHrs = totalHrs + shiftDataList.get(index).d();
                            }
                            holder.ivLockWed.setBackgroundResource(getLockDrawable(shiftDataList.get(index).h()));
                            break;
                        case 4:
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).e())) {
                                holder.tvShiftStartTimeThu.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                holder.tvShiftStartTimeThu.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c(), context));
                            }
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).l())) {
                                holder.tvShiftEndTimeThu.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                if (shiftDataList.get(index).d() != -1) {
                                    holder.tvShiftEndTimeThu.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c() + shiftDataList.get(index).d(), context));
                                } else {
                                    holder.tvShiftEndTimeThu.setText(CommonUtils.formatClockTime(shiftDataList.get(index).k(), context));
                                }
                            }
                            if (!shiftDataList.get(index).s().equals("0"))
                                holder.tvEffectiveTaskThu.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftDataList.get(index).s()), taskNames));
                            if (UrlSettings.isBlankString(shiftDataList.get(index).e()) && UrlSettings.isBlankString(shiftDataList.get(index).l()) && shiftDataList.get(index).d() == -1) {
                                totalHrs = totalHrs + shiftDataList.get(index).k() - shiftDataList.get(index).c();
                            } else {
                                if (shiftDataList.get(index).d() > 0)
                                    totalHrs = totalHrs + shiftDataList.get(index).d();
                            }
                            holder.ivLockThu.setBackgroundResource(getLockDrawable(shiftDataList.get(index).h()));
                            break;
                        case 5:
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).e())) {
                                holder.tvShiftStartTimeFri.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                holder.tvShiftStartTimeFri.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c(), context));
                            }

                            if (!UrlSettings.isBlankString(shiftDataList.get(index).l())) {
                                holder.tvShiftEndTimeFri.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                if (shiftDataList.get(index).d() != -1) {
                                    holder.tvShiftEndTimeFri.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c() + shiftDataList.get(index).d(), context));
                                } else {
                                    holder.tvShiftEndTimeFri.setText(CommonUtils.formatClockTime(shiftDataList.get(index).k(), context));
                                }
                            }
                            if (!shiftDataList.get(index).s().equals("0"))
                                holder.tvEffectiveTaskFri.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftDataList.get(index).s()), taskNames));
                            if (UrlSettings.isBlankString(shiftDataList.get(index).e()) && UrlSettings.isBlankString(shiftDataList.get(index).l()) && shiftDataList.get(index).d() == -1) {
                                totalHrs = totalHrs + shiftDataList.get(index).k() - shiftDataList.get(index).c();
                            } else {
                                if (shiftDataList.get(index).d() > 0)
                                    totalHrs = totalHrs + shiftDataList.get(index).d();
                            }
                            holder.ivLockFri.setBackgroundResource(getLockDrawable(shiftDataList.get(index).h()));
                            break;
                        case 6:
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).e())) {
                                holder.tvShiftStartTimeSat.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                holder.tvShiftStartTimeSat.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c(), context));
                            }
                            if (!UrlSettings.isBlankString(shiftDataList.get(index).l())) {
                                holder.tvShiftEndTimeSat.setText(context.getString(R.string.R_1000000000083));
                            } else {
                                if (shiftDataList.get(index).d() != -1) {
                                    holder.tvShiftEndTimeSat.setText(CommonUtils.formatClockTime(shiftDataList.get(index).c() + shiftDataList.get(index).d(), context));
                                } else {
                                    holder.tvShiftEndTimeSat.setText(CommonUtils.formatClockTime(shiftDataList.get(index).k(), context));
                                }
                            }
                            if (!shiftDataList.get(index).s().equals("0"))
                                holder.tvEffectiveTaskSat.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shiftDataList.get(index).s()), taskNames));
                            if (UrlSettings.isBlankString(shiftDataList.get(index).e()) && UrlSettings.isBlankString(shiftDataList.get(index).l()) && shiftDataList.get(index).d() == -1) {
                                totalHrs = totalHrs + shiftDataList.get(index).k() - shiftDataList.get(index).c();
                            } else {
                                if (shiftDataList.get(index).d() > 0)
                                    totalHrs = totalHrs + shiftDataList.get(index).d();
                            }
                            holder.ivLockSat.setBackgroundResource(getLockDrawable(shiftDataList.get(index).h()));
                            break;
                        // Values outside 0 to 6 leave the row unchanged.
                        default:
                            break;
                    }
                }
                // formatSignedDuration receives the raw sum, which can be negative when k() is
                // below c() for a counted entry.
                holder.tvTotalHrs.setText(CommonUtils.formatSignedDuration(totalHrs));
            }
        } catch (Exception ex) {
            // Logged only; the row keeps whatever was set before the failure.
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Blanks the 22 time, task and total labels and removes the seven lock backgrounds. rotationTV
     * is not touched here.
     */
    private void clearDayColumns(RSMAssociateTemplateShiftAdapter.RSMViewHolder holder) {
        for (TextView textView : new TextView[]{holder.tvShiftStartTimeSun, holder.tvShiftStartTimeMon, holder.tvShiftStartTimeTue,
                holder.tvShiftStartTimeWed, holder.tvShiftStartTimeThu, holder.tvShiftStartTimeFri, holder.tvShiftStartTimeSat,
                holder.tvShiftEndTimeSun, holder.tvShiftEndTimeMon, holder.tvShiftEndTimeTue, holder.tvShiftEndTimeWed,
                holder.tvShiftEndTimeThu, holder.tvShiftEndTimeFri, holder.tvShiftEndTimeSat,
                holder.tvEffectiveTaskSun, holder.tvEffectiveTaskMon, holder.tvEffectiveTaskTue, holder.tvEffectiveTaskWed,
                holder.tvEffectiveTaskThu, holder.tvEffectiveTaskFri, holder.tvEffectiveTaskSat, holder.tvTotalHrs}) {
            // The empty string leaves the label visible but showing nothing.
            textView.setText("");
        }
        for (ImageView imageView : new ImageView[]{holder.ivLockSun, holder.ivLockMon, holder.ivLockTue, holder.ivLockWed,
                holder.ivLockThu, holder.ivLockFri, holder.ivLockSat}) {
            // Resource id 0 removes the background instead of selecting a drawable.
            imageView.setBackgroundResource(0);
        }
    }

    /**
     * Maps a state code to a lock drawable: "F" gives the red lock and "L" the yellow one. "U",
     * null or any other value gives 0. Comparing from the literal side means a null state returns
     * 0 instead of throwing.
     */
    private int getLockDrawable(String labourState) throws Exception {
        if ("F".equals(labourState)) {
            return R.drawable.rsm_lock_red;
        } else if ("L".equals(labourState)) {
            return R.drawable.rsm_lock_yellow;
        } else if ("U".equals(labourState)) {
            // no lock drawable for "U"
            return 0;
        }
        // Every code not matched above gets the same result as the "U" branch.
        return 0;
    }


    /**
     * One row per map entry. Rows read keys 1 to size, so a row whose key is absent shows only its
     * number, as with a null list.
     */
    @Override
    public int getItemCount() {
        return shiftsByRotation.size();
    }

    /**
     * Callback for a tapped day block. It receives the chosen ShiftData and the adapter's
     * activeUsersData unchanged.
     */
    public interface OnShiftClickListener {
        void onShiftSelected(ShiftData shiftData, RSMSchActiveUsersData currentlyActiveUsersData);
    }

    /**
     * Holds the views of one row and handles taps on its seven day blocks. Clicks read the
     * adapter's map and listener at the time of the tap, not at bind time.
     */
    public class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.rotationTV)
        TextView rotationTV;
        @Bind(R.id.ivLockSun)
        ImageView ivLockSun;
        @Bind(R.id.ivLockMon)
        ImageView ivLockMon;
        @Bind(R.id.ivLockTue)
        ImageView ivLockTue;
        @Bind(R.id.ivLockWed)
        ImageView ivLockWed;
        @Bind(R.id.ivLockThu)
        ImageView ivLockThu;
        @Bind(R.id.ivLockFri)
        ImageView ivLockFri;
        @Bind(R.id.ivLockSat)
        ImageView ivLockSat;
        @Bind(R.id.tvShiftStartTimeSun)
        TextView tvShiftStartTimeSun;
        @Bind(R.id.tvShiftStartTimeMon)
        TextView tvShiftStartTimeMon;
        @Bind(R.id.tvShiftStartTimeTue)
        TextView tvShiftStartTimeTue;
        @Bind(R.id.tvShiftStartTimeWed)
        TextView tvShiftStartTimeWed;
        @Bind(R.id.tvShiftStartTimeThu)
        TextView tvShiftStartTimeThu;
        @Bind(R.id.tvShiftStartTimeFri)
        TextView tvShiftStartTimeFri;
        @Bind(R.id.tvShiftStartTimeSat)
        TextView tvShiftStartTimeSat;
        @Bind(R.id.tvShiftEndTimeSun)
        TextView tvShiftEndTimeSun;
        @Bind(R.id.tvShiftEndTimeMon)
        TextView tvShiftEndTimeMon;
        @Bind(R.id.tvShiftEndTimeTue)
        TextView tvShiftEndTimeTue;
        @Bind(R.id.tvShiftEndTimeWed)
        TextView tvShiftEndTimeWed;
        @Bind(R.id.tvShiftEndTimeThu)
        TextView tvShiftEndTimeThu;
        @Bind(R.id.tvShiftEndTimeFri)
        TextView tvShiftEndTimeFri;
        @Bind(R.id.tvShiftEndTimeSat)
        TextView tvShiftEndTimeSat;
        @Bind(R.id.tvEffectiveTaskSun)
        TextView tvEffectiveTaskSun;
        @Bind(R.id.tvEffectiveTaskMon)
        TextView tvEffectiveTaskMon;
        @Bind(R.id.tvEffectiveTaskTue)
        TextView tvEffectiveTaskTue;
        @Bind(R.id.tvEffectiveTaskWed)
        TextView tvEffectiveTaskWed;
        @Bind(R.id.tvEffectiveTaskThu)
        TextView tvEffectiveTaskThu;
        @Bind(R.id.tvEffectiveTaskFri)
        TextView tvEffectiveTaskFri;
        @Bind(R.id.tvEffectiveTaskSat)
        TextView tvEffectiveTaskSat;
        /**
         * The day blocks are the tap targets; no listener is set on the labels and images inside
         * them.
         */
        @Bind(R.id.sunShiftBlockLL)
        LinearLayout mSunShiftBlockLL;
        @Bind(R.id.monShiftBlockLL)
        LinearLayout mMonShiftBlockLL;
        @Bind(R.id.tueShiftBlockLL)
        LinearLayout mTueShiftBlockLL;
        @Bind(R.id.wedShiftBlockLL)
        LinearLayout mWedShiftBlockLL;
        @Bind(R.id.thuShiftBlockLL)
        LinearLayout mThuShiftBlockLL;
        @Bind(R.id.friShiftBlockLL)
        LinearLayout mFriShiftBlockLL;
        @Bind(R.id.satShiftBlockLL)
        LinearLayout mSatShiftBlockLL;
        /**
         * The holder reads this total label only through bindRow and clearDayColumns.
         */
        @Bind(R.id.tvTotalHrs)
        TextView tvTotalHrs;

        /**
         * ButterKnife.bind must run before the listener setup, because the block fields are null
         * until it fills them.
         */
        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached only if all seven blocks are non-null; otherwise none of the
            // blocks responds to taps.
            if (mSunShiftBlockLL != null && mMonShiftBlockLL != null && mTueShiftBlockLL != null && mWedShiftBlockLL != null
                    && mThuShiftBlockLL != null && mFriShiftBlockLL != null && mSatShiftBlockLL != null) {
                mSunShiftBlockLL.setOnClickListener(this);
                mMonShiftBlockLL.setOnClickListener(this);
                mTueShiftBlockLL.setOnClickListener(this);
                mWedShiftBlockLL.setOnClickListener(this);
                mThuShiftBlockLL.setOnClickListener(this);
                mFriShiftBlockLL.setOnClickListener(this);
                mSatShiftBlockLL.setOnClickListener(this);
            }
        }

        /**
         * A single handler serves all seven blocks and tells them apart by view id.
         */
        @Override
        public void onClick(View view) {
            // The clicked block's id picks an index into the row's list, 0 for Sunday through 6
            // for Saturday. The list comes from key getAdapterPosition() + 1, the same key bindRow
            // used for this row.
            switch (view.getId()) {
                case R.id.sunShiftBlockLL:
                    // The row's list must hold an element at the block's index, up to 6 for
                    // Saturday, for the tap to reach the listener.
                    shiftClickListener.onShiftSelected(shiftsByRotation.get(getAdapterPosition() + 1).get(0), activeUsersData);
                    break;
                case R.id.monShiftBlockLL:
                    shiftClickListener.onShiftSelected(shiftsByRotation.get(getAdapterPosition() + 1).get(1), activeUsersData);
                    break;
                case R.id.tueShiftBlockLL:
                    shiftClickListener.onShiftSelected(shiftsByRotation.get(getAdapterPosition() + 1).get(2), activeUsersData);
                    break;
                case R.id.wedShiftBlockLL:
                    shiftClickListener.onShiftSelected(shiftsByRotation.get(getAdapterPosition() + 1).get(3), activeUsersData);
                    break;
                case R.id.thuShiftBlockLL:
                    shiftClickListener.onShiftSelected(shiftsByRotation.get(getAdapterPosition() + 1).get(4), activeUsersData);
                    break;
                case R.id.friShiftBlockLL:
                    shiftClickListener.onShiftSelected(shiftsByRotation.get(getAdapterPosition() + 1).get(5), activeUsersData);
                    break;
                case R.id.satShiftBlockLL:
                    shiftClickListener.onShiftSelected(shiftsByRotation.get(getAdapterPosition() + 1).get(6), activeUsersData);
                    break;
            }
        }
    }
}
