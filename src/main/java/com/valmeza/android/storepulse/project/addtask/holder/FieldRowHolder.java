/*
 * Binds one field row of the add-task form according to the view type fixed at construction: from
 * and to dates (103, 104), assignees (106), responsible user (107) or priority (105). Row state is
 * written back into the project's ProjectResponse, which serves as the form's model. The date text
 * is stored through setColor and setSubtitle, and the priority through selectedIndex and priority,
 * so a rebind after scrolling shows the same values. Taps on the selection text start date or user
 * pickers for a result under request codes 1888, 1999, 1444 and 1777.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valmeza.android.components.activities.DatePickerActivity;
import com.valmeza.android.components.activities.RSPDptProfSelectionActivity;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.valmeza.android.storepulse.project.addtask.adapter.PriorityListAdapter;
import com.valmeza.android.storepulse.model.addtask.PriorityItem;
import com.valmeza.android.storepulse.model.addtask.ProjectResponse;
import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FieldRowHolder extends BaseViewHolder {

    private static final String logTag = "h";
    private View itemLayout;
    private TextView titleView, selectionText;
    private View selectionLayout;
    private ImageView arrowView;
    public View mandatoryView;

    private Spinner prioritySpinner;

    public FieldRowHolder(View v, int viewType) {
        super(v);
        // viewType must be set here because bind and openSelection both switch on it.
        this.viewType = viewType;
        itemLayout = v.findViewById(R.id.itemLayout);
        mandatoryView = v.findViewById(R.id.mandatoryView);
        titleView = (TextView) v.findViewById(R.id.mTvTitle);
        selectionText = (TextView) v.findViewById(R.id.mSelection);
        selectionLayout = v.findViewById(R.id.selectionLayout);
        arrowView = (ImageView) v.findViewById(R.id.arrowView);
        prioritySpinner = (Spinner) v.findViewById(R.id.prioritySpinner);
    }

    @Override
    public void bind(int position, RSPProjectDefinition projectData) {
        int viewType = this.viewType;
        // 103 and 104 share one binder, with true meaning the from date; any unlisted type binds
        // nothing.
        switch (viewType) {
            case 103:
            case 104:
                bindDate(viewType == 103, projectData);
                break;
            case 106:
                bindAssignees(projectData);
                break;
            case 107:
                bindResponsible(projectData);
                break;
            case 105:
                bindPriority(projectData);
                break;
        }
    }

    private void bindDate(final boolean isFrom, final RSPProjectDefinition projectData) {
        arrowView.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.VISIBLE);
        mandatoryView.setVisibility(View.VISIBLE);
        // Both date rows default to the project's start date, read as epoch milliseconds from a
        // string, or to the current time when it is empty. A text already stored below takes
        // precedence over this default.
        final Calendar calendar = Calendar.getInstance();
        if (AppUtils.isEmptyOrNull(projectData.getStartDate())) {
            calendar.setTime(new Date());
        } else {
            calendar.setTimeInMillis(Long.parseLong(projectData.getStartDate()));
        }

        Date date = new Date(calendar.getTimeInMillis());
        // The same getDateFormat pattern is used to display the date here and to parse it back in
        // showDatePicker, so the two must agree.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(projectData.getDateFormat(), Locale.getDefault());
        String dateString = simpleDateFormat.format(date);
        if (isFrom) {
            ViewUtils.setStringResource(titleView, R.string.FROM);
            // The from-date text is kept in the response via getColor/setColor. On the first bind,
            // the formatted default is written there, so later binds and the to-date picker's
            // lower bound can read it.
            if (!AppUtils.isEmptyOrNull(projectData.getProjectResponse().getColor())) {
                selectionText.setText(projectData.getProjectResponse().getColor());
            } else {
                selectionText.setText(dateString);
                projectData.getProjectResponse().setColor(selectionText.getText().toString());
            }
        } else {
            ViewUtils.setStringResource(titleView, R.string.TO_DT);
            // The to-date text is kept the same way, through getSubtitle/setSubtitle.
            if (!AppUtils.isEmptyOrNull(projectData.getProjectResponse().getSubtitle())) {
                selectionText.setText(projectData.getProjectResponse().getSubtitle());
            } else {
                selectionText.setText(dateString);
                projectData.getProjectResponse().setSubtitle(selectionText.getText().toString());
            }
        }
        // The listener is on the text, not the whole row, and the picker starts from the text
        // currently shown.
        selectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(selectionText, projectData, isFrom);
            }
        });
    }

    private void bindAssignees(final RSPProjectDefinition projectData) {
        final ProjectResponse projectResponse = projectData.getProjectResponse();
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        // When a separate responsible user is shown, the assignee row is not marked as mandatory.
        if (projectData.isShowRspUsr()) {
            mandatoryView.setVisibility(View.INVISIBLE);
        } else {
            mandatoryView.setVisibility(View.VISIBLE);
        }
        ViewUtils.setStringResource(titleView, R.string.SEL_ASSIGN_TO);
        // The text is held to two lines. Several users collapse to the first name plus a count,
        // e.g. three users show the first name, then "2 - " and the MORE string.
        selectionText.setMaxLines(2);
        if (AppUtils.isEmptyList((List) projectResponse.users)) {
            selectionText.setText("");
        } else if (projectResponse.users.size() > 1) {
            selectionText.setText(projectResponse.users.get(0).getName() + " " +
                    (projectResponse.users.size() - 1) + " - " + context.getString(R.string.MORE));
        } else {
            selectionText.setText(projectResponse.users.get(0).getName());
        }
        // The assignee picker opens only when there are profile/department entries to choose from.
        selectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isEmptyList((List) projectData.getAssocProfileDeptList())) {
                    openSelection(projectData);
                }
            }
        });
    }

    private void bindResponsible(final RSPProjectDefinition projectData) {
        final ProjectResponse projectResponse = projectData.getProjectResponse();
        // When a responsible user is shown, the row is dimmed to 0.2 alpha unless the user may
        // view it. When isShowRspUsr is false, the alpha is not set here.
        if (projectData.isShowRspUsr()) {
            if (projectData.isViewRspUser()) {
                itemLayout.setAlpha(1f);
            } else {
                itemLayout.setAlpha(0.2f);
            }
        }
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        // The mandatory marker shows only when the profile/department list is empty.
        if (!AppUtils.isEmptyList((List) projectData.getAssocProfileDeptList())) {
            mandatoryView.setVisibility(View.INVISIBLE);
        } else {
            mandatoryView.setVisibility(View.VISIBLE);
        }
        ViewUtils.setStringResource(titleView, R.string.RESP_USER);
        // A chosen assignee's name takes precedence. Otherwise the text is cleared in three cases:
        // no users while a responsible list is shown, several users, or one user while the
        // responsible row is shown. In the remaining cases the text is left as it was.
        if (projectResponse.getAssignee() != null) {
            selectionText.setText(projectResponse.getAssignee().getName());
        } else if (AppUtils.isEmptyList((List) projectResponse.users)) {
            if (projectData.isShowRspUsr() && !AppUtils.isEmptyList((List) projectData.getUserRespList())) {
                selectionText.setText(null);
            }
        } else if (projectResponse.users.size() > 1) {
            selectionText.setText(null);
        } else {
            if (projectData.isShowRspUsr()) {
                selectionText.setText(null);
            }
        }
        // A tap does nothing without a responsible-user list; openSelection then applies its own
        // viewing check.
        selectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isEmptyList((List) projectData.getUserRespList())) {
                    openSelection(projectData);
                }
            }
        });
    }

    private void bindPriority(RSPProjectDefinition projectData) {
        arrowView.setVisibility(View.GONE);
        // The priority row uses the spinner in place of the selection text and arrow.
        selectionLayout.setVisibility(View.GONE);
        prioritySpinner.setVisibility(View.VISIBLE);
        mandatoryView.setVisibility(View.VISIBLE);
        titleView.setText(context.getString(R.string.PRIORITY));
        ArrayList<PriorityItem> priorityArray = projectData.getPriorityList();
        final ProjectResponse projectResponse = projectData.getProjectResponse();
        final PriorityListAdapter adapter = new PriorityListAdapter(priorityArray, context);
        // defaultPosition stays 0 when no item is flagged. It also stays 0 when the stored index
        // is out of range, and then the adapter's selected position is not set. For example, with
        // Low, Medium, High, Medium flagged and selectedIndex -1, position 1 is preselected; a
        // stored index of 2 selects High.
        int defaultPosition = 0;
        // Without a stored choice, preselect the item flagged as selected
        if (projectResponse.selectedIndex == -1) {
            for (int i = 0; i < priorityArray.size(); i++) {
                if (priorityArray.get(i).getKeySelected()) {
                    defaultPosition = i;
                    break;
                }
            }
            adapter.setSelectedPosition(defaultPosition);
        } else if (projectResponse.selectedIndex < priorityArray.size()) {
            defaultPosition = projectResponse.selectedIndex;
            adapter.setSelectedPosition(projectResponse.selectedIndex);
        }
        prioritySpinner.setAdapter(adapter);
        prioritySpinner.setSelection(defaultPosition);
        // Each choice stores both the index and the item in the response; later binds read the
        // index back in the branch above.
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                projectResponse.selectedIndex = position;
                projectResponse.priority = (PriorityItem) adapter.getItem(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDatePicker(final TextView textView, final RSPProjectDefinition projectData, boolean isFromDate) {
        // A null project returns without opening a picker.
        if (projectData == null) return;

        Calendar currentDate = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(projectData.getDateFormat(), Locale.getDefault());
        Date date = new Date();
        // The picker's date comes from the shown text; empty or unparseable text falls back to
        // now.
        if (textView.getText().length() > 0) {
            try {
                date = simpleDateFormat.parse(textView.getText().toString());
            } catch (Exception e) {
                date = new Date();
            }
        }
        currentDate.setTime(date);

        // Any failure here, such as an empty from date when the to picker opens, is logged under
        // logTag and no picker opens.
        try {
            Date minDate, maxDate;
            // The end date may not precede the chosen start date
            if (isFromDate) {
                // Bounds are formatted and parsed back through the pattern, which drops any time
                // of day the pattern does not show, e.g. a bound at 15:30 becomes the start of
                // that day under a day-month-year pattern.
                minDate = simpleDateFormat.parse(simpleDateFormat.format(new Date(projectData.getMinValidDate())));
            } else {
                minDate = simpleDateFormat.parse(projectData.getProjectResponse().getColor());
            }
            maxDate = simpleDateFormat.parse(simpleDateFormat.format(new Date(projectData.getMaxValidDate())));
            // This holds the value already stored for this row and is passed as the first date to
            // createIntent. When nothing is stored, no picker is started.
            Date activityMinValuesDate = null;
            if (isFromDate) {
                if (!AppUtils.isEmptyOrNull(projectData.getProjectResponse().getColor())) {
                    activityMinValuesDate = simpleDateFormat.parse(projectData.getProjectResponse().getColor());
                }
            } else {
                if (!AppUtils.isEmptyOrNull(projectData.getProjectResponse().getSubtitle())) {
                    activityMinValuesDate = simpleDateFormat.parse(projectData.getProjectResponse().getSubtitle());
                }
            }
            if (activityMinValuesDate != null) {
                // Request code 1888 marks a from-date result and 1999 a to-date result, which
                // tells the two fields apart when the result arrives.
                Intent intent = DatePickerActivity.createIntent(context, activityMinValuesDate, new Date(), minDate, maxDate, true, true);
                ((Activity) context).startActivityForResult(intent, isFromDate ? 1888 : 1999);
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    private void openSelection(RSPProjectDefinition projectData) {
        Intent intent = new Intent();
        final ProjectResponse projectResponse = projectData.getProjectResponse();
        int viewType = this.viewType;
        switch (viewType) {
            // The assignee launch mirrors AssigneeRowHolder's: profile/department entries, a
            // title, the multi-assign flag and any current users, under 1444.
            case 106:
                intent.setClass(context, RSPDptProfSelectionActivity.class);
                intent.putExtra("INTENT_DATA", projectData.getAssocProfileDeptList());
                intent.putExtra("TITLE", context.getString(R.string.SEL_ASSIGN_TO));
                intent.putExtra("MULTI_ASSIGN", projectData.isMultiAssign());
                if (!AppUtils.isEmptyList((List) projectResponse.users)) {
                    intent.putExtra("SEL_ASSIGN_PAIR", projectResponse.users);
                }
                ((Activity) context).startActivityForResult(intent, 1444);
                break;
            case 107:
                ArrayList<SelectOption> respUserList = projectData.getUserRespList();
                // Responsible users open only when the user may view them. The list goes out under
                // request code 1777 as USER_RSP_DATA.
                if (!AppUtils.isEmptyList((List) projectData.getUserRespList()) && projectData.isViewRspUser()) {
                    intent.setClass(context, RSPDptProfSelectionActivity.class);
                    // Only users with a value can be offered
                    ArrayList<SelectOption> resUser = new ArrayList<>();
                    for (int counter = 0; counter < respUserList.size(); counter++) {
                        SelectOption selectOption = respUserList.get(counter);
                        if (!TextUtils.isEmpty(selectOption.getValue())) {
                            resUser.add(selectOption);
                        }
                    }
                    intent.putExtra("USER_RSP_DATA", resUser);
                    intent.putExtra("TITLE", context.getString(R.string.RESP_USER));
                    ((Activity) context).startActivityForResult(intent, 1777);
                } else {
                    // A toast explains the case where viewing is allowed but the responsible-user
                    // list is empty; when viewing is not allowed, the tap is silent.
                    if (projectData.isViewRspUser() && AppUtils.isEmptyList((List) respUserList)) {
                        AppUtils.showToastMessage(this.context, this.context.getString(R.string.ERR_RETRIVE_USER_RESP));
                    }
                }
                break;
        }
    }

}
