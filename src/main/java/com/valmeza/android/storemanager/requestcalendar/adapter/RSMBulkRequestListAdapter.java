/*
 * Shows a list of requests for bulk review, one row per entry. Each row shows the associate's name
 * and picture, when the request was made, its dates, a reason, an editable status and, during bulk
 * editing, a selection checkbox. The constructor pulls a status code to label map and a per-type
 * reason code map from TempDataStore, then builds the list of status labels for the picker.
 * bindRequestRow fills each row from one RSMBulkRequestData and attaches listeners that write
 * status edits and selections back into that same object. Static fields of
 * RSMRequestCalendarFragment and RSMRequestDetailsFragment decide which rows allow edits.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarFragment;
import com.valmeza.android.storemanager.requestcalendar.model.RSMBulkRequestData;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RSMBulkRequestListAdapter extends RecyclerView.Adapter {
    // Constants
    private static final String logTag = "$" + RSMBulkRequestListAdapter.class.getSimpleName() + "$";
    private LayoutInflater inflater;

    // Members
    private List<RSMBulkRequestData> requestList;
    /**
     * Status labels in statusMap's iteration order, offered by the status picker. This list is
     * empty when the map is missing or empty.
     */
    private List<String> statusLabels;
    /**
     * Maps a status code to its display label. It is read to show a row's status, and searched in
     * reverse to turn a picked label back into a code.
     */
    private Map<String, String> statusMap;
    /**
     * Reason labels keyed first by request type and then by reason code.
     */
    private HashMap<String, Map<String, String>> reasonCodeMap;
    private Context context;

    /**
     * Every step sits in one try, so a failure while reading a stored map is logged. Fields after
     * the failing step keep their defaults; for example, statusLabels already exists but empty,
     * while a map not yet read stays null.
     */
    public RSMBulkRequestListAdapter(Context context, List<RSMBulkRequestData> requestList) {
        try {
            // Load members
            this.requestList = requestList;
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            statusLabels = new ArrayList<>();
            // The stored maps are read with explicit generic types, Gson's TypeToken here and
            // Guava's below. Both only produce a java.lang.reflect.Type that describes the map.
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            statusMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "REQUEST_STATUS_MAP");
            java.lang.reflect.Type type2 = new com.google.common.reflect.TypeToken<HashMap<String, Map<String, String>>>() {}.getType();
            reasonCodeMap = (HashMap<String, Map<String, String>>)TempDataStore.getInstance().getObject(type2, "ALL_REASON_CODE_MAP");

            // A null or empty status map leaves statusLabels empty.
            if (!RfxCollectionUtils.isEmpty(statusMap)) {
                for (Map.Entry<String, String> pairs : statusMap.entrySet()) {
                    statusLabels.add(pairs.getValue());
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRequestRow((RSMViewHolder) holder, position);
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater obtained from the constructor's context. viewType is ignored since
        // every row shares one layout.
        View view = inflater.inflate(R.layout.bulk_request_item, parent, false);
        RSMViewHolder viewHolder = new RSMViewHolder(view);

        return viewHolder;
    }

    /**
     * Fills the row at position from requestList. Any exception is logged and stops binding at
     * that step, leaving the later fields and listeners as they were.
     */
    public void bindRequestRow(final RSMViewHolder holder, final int position) {
        try {
            final RSMBulkRequestData bulkRequestData = requestList.get(position);

            // Load data into view holder
            holder.tv_reason.setText("");
            holder.tv_requestDate.setText("");
            holder.tv_status.setText("");

            holder.associateNameTV.setText(bulkRequestData.getAssociateData().getDisplayName());

            // Profile Pictures
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!CommonUtils.isNullOrBlank(bulkRequestData.getAssociateData().getProfileImageURL())) {
                    // The first slash in the stored path is dropped before RemoteApi combines the
                    // path with the server URL.
                    GlideUrl serverURL = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), bulkRequestData.getAssociateData().getProfileImageURL().replaceFirst("\\/", ""));
                    Glide.with(context)
                            .load(serverURL)
                            .asBitmap().centerCrop()
                            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.ass_profile_img) {
                                @Override
                                protected void setResource(Bitmap bitmap) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.ass_profile_img.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    // Clearing Glide's request for this view cancels any load started for it
                    // earlier, so a picture arriving late cannot cover the placeholder set below.
                    Glide.clear(holder.ass_profile_img);
                    holder.ass_profile_img.setImageDrawable(null);
                    // Only "F" selects the female placeholder; "M", null and any other code get
                    // the male one. The placeholder goes into the background while the image
                    // drawable is null, so the background is what shows.
                    if("F".equals(bulkRequestData.getAssociateData().getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            holder.ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                        } else {
                            holder.ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                        }
                    }else if("M".equals(bulkRequestData.getAssociateData().getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            holder.ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                        } else {
                            holder.ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                        }
                    }else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            holder.ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                        } else {
                            holder.ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                        }
                    }
                }
            } else {
                holder.ass_profile_img.setVisibility(View.GONE);
            }

            // DATE_TIME_FORMAT picks the 24-hour pattern. Otherwise the 12-hour pattern is used,
            // and its output is lowercased with dots removed, so a marker written "P.M." ends as
            // "pm". The numeric timestamp is turned into digits and parsed as yyyyMMddHHmmss; a
            // value of 0 skips the field.
            if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")){
                if (bulkRequestData.getRequestData().getRequestedDateTime() != 0) {
                    holder.tv_requestedOn.setText(CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getRequestedDateTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime24).toLowerCase());
                }
            }else {
                if (bulkRequestData.getRequestData().getRequestedDateTime() != 0) {
                    holder.tv_requestedOn.setText(CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getRequestedDateTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime12).toLowerCase().replace(".", ""));
                }
            }

            // Date keys are numbers read as yyyyMMdd. For "DO", equal start and end keys give one
            // date, and otherwise a "start - end" range. The reason is looked up under the request
            // type and then the reason code. A missing type entry or map throws into the outer
            // catch, so status, listeners and checkbox are not bound.
            if (bulkRequestData.getRequestData().getRequestType().equals("DO")) {
                if (bulkRequestData.getRequestData().getStartDateSkey() == bulkRequestData.getRequestData().getEndDateSkey()) {
                    // Single day off
                    holder.tv_requestDate.setText(CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getStartDateSkey()), "yyyyMMdd", DateFormats.ukDate2));
                } else {
                    holder.tv_requestDate.setText(CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getStartDateSkey()), "yyyyMMdd", DateFormats.ukDate2) + " - " + CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getEndDateSkey()), "yyyyMMdd", DateFormats.ukDate2));
                }
                holder.tv_reason.setText(reasonCodeMap.get(bulkRequestData.getRequestData().getRequestType()).get(bulkRequestData.getRequestData().getReason()));
            } else if (bulkRequestData.getRequestData().getRequestType().equals("TO")) {
                // For "TO", only the start date is shown, with the time range built from the start
                // and end times on a second line.
                String date = CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getStartDateSkey()), "yyyyMMdd", DateFormats.ukDate2);
                String time = CommonUtils.formatTimeRange(bulkRequestData.getRequestData().getStartTime(), bulkRequestData.getRequestData().getEndTime(), context);
                holder.tv_requestDate.setText(date + "\n" + time);
                holder.tv_reason.setText(reasonCodeMap.get(bulkRequestData.getRequestData().getRequestType()).get(bulkRequestData.getRequestData().getReason()));
            } else if (bulkRequestData.getRequestData().getRequestType().equals("AB")) {
                // For "AB", a range is always shown, even when start and end match. The reason
                // text comes from getPermTempInd through getAvailabilityDescription rather than
                // from reasonCodeMap.
                holder.tv_requestDate.setText(CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getStartDateSkey()), "yyyyMMdd", DateFormats.ukDate2) + " - " + CommonUtils.reformatDate2(String.valueOf(bulkRequestData.getRequestData().getEndDateSkey()), "yyyyMMdd", DateFormats.ukDate2));
                holder.tv_reason.setText(CommonUtils.getAvailabilityDescription(bulkRequestData.getRequestData().getPermTempInd()));
            }

            // Once a status has been picked, the edited code is shown instead of the stored one,
            // so the choice survives the row being bound again. A code absent from statusMap gives
            // null, which TextView shows as empty.
            if (!bulkRequestData.isStatusEdited()) {
                holder.tv_status.setText(statusMap.get(bulkRequestData.getRequestData().getRequestStatus()));
            } else {
                holder.tv_status.setText(statusMap.get(bulkRequestData.getEditedRequestStatus()));
            }

            holder.tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The picker opens only when RSMRequestDetailsFragment.editCutoffDateSkey
                        // is non-zero and the request starts after
                        // RSMRequestCalendarFragment.pastEditCutoffDate; otherwise a click does
                        // nothing.
                        if (RSMRequestDetailsFragment.editCutoffDateSkey != 0 && bulkRequestData.getRequestData().getStartDateSkey() > RSMRequestCalendarFragment.pastEditCutoffDate) {
                            new TaskDropDownPopup(v, context, holder.tv_status, statusLabels, position, new TaskDropDownPopup.ItemSelectListener() {
                                @Override
                                public void onItemSelected(String status, RSMTaskListData taskListData) {
                                    // The picker returns a label, so the code is found by scanning
                                    // statusMap for the first entry whose value equals it. If two
                                    // codes share a label, the one met first in iteration wins.
                                    // With no match, only the displayed text changes and the
                                    // request stays unedited.
                                    holder.tv_status.setText(status);
                                    Iterator iterator = statusMap.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry mapEntry = (Map.Entry) iterator.next();
                                        if (status.equals(mapEntry.getValue())) {
                                            bulkRequestData.setEditedRequestStatus((String) mapEntry.getKey());
                                            bulkRequestData.setStatusEdited(true);
                                            break;
                                        }
                                    }
                                }

                            });
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });

            // The checkbox appears only in bulk editing mode, with a non-zero cutoff, for requests
            // starting after that cutoff. Other rows hide the box and cannot be selected.
            if (RSMRequestCalendarFragment.isBulkEditing && RSMRequestCalendarFragment.pastEditCutoffDate != 0 && bulkRequestData.getRequestData().getStartDateSkey() > RSMRequestCalendarFragment.pastEditCutoffDate) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Removing the listener before setChecked keeps a listener from an earlier binding
                // from firing and writing the restored state into a request.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(bulkRequestData.isSelectedForBulkEdit());
                holder.checkBox.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking sets the request's bulk-edit flag and unchecking clears it. The
                        // flag lives on the request object, so it outlasts the view.
                        if (holder.checkBox.isChecked()) {
                            bulkRequestData.setSelectedForBulkEdit(true);
                            RSMBulkRequestData bulkRequest = requestList.get(position);
                            bulkRequest.setSelectedForBulkEdit(true);
                        } else {
                            bulkRequestData.setSelectedForBulkEdit(false);
                        }
                    }
                });
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Marking the holder non-recyclable stops RecyclerView from reusing it for other
            // positions. The listeners above, which capture this row's request and position,
            // therefore stay tied to this view.
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows requestList, which must be non-null.
        return requestList.size();
    }

    /**
     * A non-static inner class whose package-private fields ButterKnife fills in the constructor.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {
        // View bindings
        @Bind(R.id.tv_reason)
        TextView tv_reason;

        @Bind(R.id.tv_requestDate)
        TextView tv_requestDate;

        @Bind(R.id.tv_status)
        EditText tv_status;

        @Bind(R.id.tv_requestedOn)
        TextView tv_requestedOn;

        @Bind(R.id.associateNameTV)
        TextView associateNameTV;

        @Bind(R.id.checkBox)
        CheckBox checkBox;

        @Bind(R.id.ass_profile_img)
        ImageView ass_profile_img;


        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
