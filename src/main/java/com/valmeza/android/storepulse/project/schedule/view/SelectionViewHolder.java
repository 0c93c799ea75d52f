/*
 * Renders the tappable selection rows of the ad hoc task form, using one holder class for many
 * rows that are told apart by the row id BaseViewHolder records. Each bind resets the optional
 * texts, then fills them from AdHocTaskStore according to that id, or from EntityManager for the
 * distribution row. A single choice goes to selectedText; multiple choices go to a comma list in
 * descView with a count in badgeView. Taps report the adapter position to the store. The
 * repeat-end row also listens for date changes, so the end date it shows is pushed up when the
 * start moves past it.
 */
package com.valmeza.android.storepulse.project.schedule.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.valmeza.android.storepulse.project.schedule.model.RepeatEnd;
import com.valmeza.android.storepulse.project.schedule.model.RepeatSettings;
import com.valmeza.android.storepulse.project.schedule.model.SelectionItem;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class SelectionViewHolder extends BaseViewHolder implements View.OnClickListener, AdHocTaskStore.FormChangeListener {

    private static final String TAG = "e";

    private TextView titleView, selectedText, descView, badgeView;
    private ImageView arrowView;

    public SelectionViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.mTvTitle);
        selectedText = itemView.findViewById(R.id.selectedText);
        descView = itemView.findViewById(R.id.mTvDesc);
        badgeView = itemView.findViewById(R.id.badgeView);
        arrowView = itemView.findViewById(R.id.arrowView);

        descView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        if (item instanceof SelectionItem) {
            SelectionItem selectionItem = (SelectionItem) item;
            titleView.setText(selectionItem.getTitle());

            // Every bind starts from the same hidden state because holders are recycled: a row
            // that showed a badge for one item would otherwise keep it for a row that has none.
            arrowView.setVisibility(View.VISIBLE);
            selectedText.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            // Records in the store which key sits at this adapter position.
            AdHocTaskStore.getInstance().setItemKey(getAdapterPosition(), selectionItem.getKey());
            switch (getRowId()) {
                case 3: //Frequency
                    SelectOption unit = AdHocTaskStore.getInstance().getFrequency();
                    if (unit != null) {
                        selectedText.setText(unit.getName());
                        selectedText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4: //Assignment type
                    SelectOption profile = AdHocTaskStore.getInstance().getAssignee();
                    if (profile != null) {
                        selectedText.setText(profile.getName());
                        selectedText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5: //Assign to: profile(s)
                    // A null list leaves the row without a description or badge, while an empty
                    // list shows a badge of 0 and an empty description.
                    List<SelectOption> profileList = AdHocTaskStore.getInstance().getSelectedEntities();
                    if (profileList != null) {
                        descView.setVisibility(View.VISIBLE);
                        badgeView.setVisibility(View.VISIBLE);
                        // The badge counts the whole list but the description names at most ten,
                        // so 12 profiles show a badge of 12 and ten names.
                        badgeView.setText(String.valueOf(profileList.size()));
                        descView.setText(buildNameList(profileList));
                    }
                    break;
                case 8: //Assign unit
                    SelectOption shareOption = AdHocTaskStore.getInstance().getAssignUnit();
                    if (shareOption != null) {
                        selectedText.setText(shareOption.getName());
                        selectedText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9: //Responsible users
                    List<SelectOption> users = AdHocTaskStore.getInstance().getSelectedRespUsers();
                    if (users != null) {
                        descView.setVisibility(View.VISIBLE);
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setText(String.valueOf(users.size()));
                        descView.setText(buildNameList(users));
                    }
                    break;
                case 10: //Repeating Frequency
                    SelectOption duration = AdHocTaskStore.getInstance().getSelectedDuration();
                    if (duration != null) {
                        selectedText.setVisibility(View.VISIBLE);
                        selectedText.setText(duration.getName());
                        // The end option is shown only together with a chosen duration, as its
                        // toString text.
                        RepeatSettings.EndOption option = AdHocTaskStore.getInstance().getRepeatSettings().getEndOption();
                        if (option != null) {
                            descView.setVisibility(View.VISIBLE);
                            descView.setText(option.toString());
                        }
                    }
                    break;
                case 11: //Notes
                    String notes = AdHocTaskStore.getInstance().getNotes();
                    if (!TextUtils.isEmpty(notes)) {
                        // Notes pass through AppUtils.decodeHtmlText before display; empty or null
                        // notes leave the description hidden.
                        descView.setText(AppUtils.decodeHtmlText(notes));
                        descView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12: //Distribution
                    HashSet<OrgLevel> orgLevels = EntityManager.getInstance().getSelectedOrgLevels();
                    if (orgLevels != null && orgLevels.size() > 0) {
                        descView.setVisibility(View.VISIBLE);
                        badgeView.setVisibility(View.VISIBLE);
                        // Unlike the profile rows, the badge count comes from the store's
                        // getOrgCount, not from the size of the set whose names are listed.
                        badgeView.setText(String.valueOf(AdHocTaskStore.getInstance().getOrgCount()));
                        descView.setText(buildOrgNames(orgLevels));
                    }
                    break;
                case 14: //Repeat End
                    RepeatEnd repeatEnd = AdHocTaskStore.getInstance().getRepeatEnd();
                    List<SelectOption> optionList = item.getConfig().getEndAfterOptions();
                    if (repeatEnd != null) {
                        selectedText.setVisibility(View.VISIBLE);
                        // Each end key fills selectedText differently. "NE" uses the first
                        // end-after option's name. "OC" joins the stored label and the second
                        // option's name, so label "5" and name "times" give "5 times". "ED"
                        // formats the stored end date with the config's pattern.
                        switch (repeatEnd.getKey()) {
                            case "NE":
                                selectedText.setText(optionList.get(0).getName());
                                break;
                            case "OC":
                                selectedText.setText(String.format(Locale.getDefault(), "%s %s", repeatEnd.getLabel(), optionList.get(1).getName()));
                                break;
                            case "ED":
                                updateDateText(item.getConfig().getDateFormat(), AdHocTaskStore.getInstance().getEndDate());
                                // Registering under "ED" lets onDateChanged keep this row's end
                                // date in step when the start date changes.
                                AdHocTaskStore.getInstance().addFormChangeListener("ED", this);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every row tap, whatever the row, reports its position first and then calls
        // selectDateField for "ED" and then for "SD".
        AdHocTaskStore.getInstance().setSelectedPosition(getAdapterPosition());
        AdHocTaskStore.getInstance().selectDateField("ED");
        AdHocTaskStore.getInstance().selectDateField("SD");
    }

    /**
     * Joins at most the first ten option names with commas and no trailing comma, so [A, B] gives
     * "A,B". A null or empty list returns "" without building, because trimming the last character
     * of an empty builder would throw.
     */
    private String buildNameList(List<SelectOption> options) {
        String nameList = "";
        int length = 0;
        if (!AppUtils.isEmptyList(options)) {
            StringBuilder builder = new StringBuilder();
            for (SelectOption option : options) {
                builder.append(option.getName()).append(",");
                length++;
                if (length == 10)
                    break;
            }
            nameList = builder.toString().substring(0, builder.length() - 1); // to eliminate the last comma
        }
        return nameList;
    }

    /**
     * Uses the same joining and ten-name cap as buildNameList, with each org level's distribution
     * title. HashSet iteration order is unspecified, so which ten titles appear, and in what
     * order, is not fixed.
     */
    private String buildOrgNames(HashSet<OrgLevel> orgLevelList) {
        String nameList = "";
        int length = 0;
        if (!AppUtils.isEmptySet(orgLevelList)) {
            StringBuilder builder = new StringBuilder();
            for (OrgLevel orgLevel : orgLevelList) {
                builder.append(orgLevel.getDistributionTitle()).append(",");
                length++;
                if (length == 10)
                    break;
            }
            nameList = builder.toString().substring(0, builder.length() - 1); // to eliminate the last comma
        }
        return nameList;
    }

    @Override
    public void onDateChanged(String key, String format) {
        Date startDate = AdHocTaskStore.getInstance().getStartDate();
        Date endDate = AdHocTaskStore.getInstance().getEndDate();
        // Registered only under "ED", so the key is not checked. If the start is after the end,
        // say a start of 20 June and an end of 15 June, the store's end becomes 20 June and the
        // row shows it.
        if (startDate.after(endDate)) {
            AdHocTaskStore.getInstance().setEndDate(startDate);
            updateDateText(format, startDate);
        }
    }

    /**
     * Writes into selectedText; a null or invalid pattern, or a null date, is caught and printed,
     * and the text keeps its old value.
     */
    private void updateDateText(String format, Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            selectedText.setText(simpleDateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHide() {

    }
}
