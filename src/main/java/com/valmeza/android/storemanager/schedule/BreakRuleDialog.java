/*
 * Shows a small drop-down list of break-rule choices next to an image button as soon as the object
 * is built, and reports the chosen entry to a caller-supplied listener. The constructor stores the
 * context, listener and anchor, then builds the popup. The list view gets its click handler first.
 * The option list is then filled from two flags in the shared TempDataStore, and an adapter over
 * that same list is attached before the popup is shown. A tap hands back the option's localized
 * description, not its title.
 */
package com.valmeza.android.storemanager.schedule;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup on screen is the separate PopupWindow held in popupWindow; dismiss closes that one as
 * well as this object.
 */
public class BreakRuleDialog extends PopupWindow {
    private final static String TAG = "$" + BreakRuleDialog.class.getSimpleName() + "$";
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private ListView listView;
    private ImageButton anchorButton;
    private OptionsAdapter adapter;
    /**
     * Shared by the adapter and both click handlers, so a list position maps directly to a row;
     * the order is Yes, No, With Tolerance, each present only when enabled.
     */
    private List<CalendarSelection> options;

    private OptionSelectListener listener;

    public BreakRuleDialog(Context context, ImageButton anchorButton, OptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.anchorButton = anchorButton;
        // Called last so the context, listener and anchor are set before the adapter inflates rows
        // and before a click can reach the listener.
        showOptions(this.context);
    }

    private void showOptions(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.unit_drop_down, null);
        // This runs before options is created; the click handler reads the options field at click
        // time, so it still sees the list built below.
        setupListView();
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is a fixed 400 pixels, while the height follows the content.
        popupWindow.setWidth(400);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        options = new ArrayList<>();

        // The flag string is checked by substring: "YN" gives both Yes and No, "Y" gives only Yes,
        // and an empty or missing string gives neither.
        String breakRuleOptions = TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS");
        if(!CommonUtils.isEmpty(breakRuleOptions)){
            // Yes option
            if(breakRuleOptions.contains("Y")) {
                CalendarSelection cs = new CalendarSelection();
                cs.setDescription(context.getString(R.string.R_1000000001256));
                cs.setTitle("YES");
                cs.setSelected(false);
                options.add(cs);
            }

            // No option
            if(breakRuleOptions.contains("N")) {
                CalendarSelection cs = new CalendarSelection();
                cs.setDescription(context.getString(R.string.R_1000000001257));
                cs.setTitle("NO");
                cs.setSelected(false);
                options.add(cs);
            }
        }

        // With Tolerance option
        if(TempDataStore.getInstance().getBoolean("SHOW_LUNCH_TOLERANCE")){
            CalendarSelection cs = new CalendarSelection();
            cs.setDescription(context.getString(R.string.R_1000000001296));
            cs.setTitle("WITH_TOLERANCE");
            cs.setSelected(false);
            options.add(cs);
        }

        adapter = new OptionsAdapter(options);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Estimated height, e.g. three options give 60*3+20 = 200. The negative y offset then
        // lifts the drop-down by that amount so it sits over the anchor instead of below it.
        int popupHeight = (60 * (options.size())) + 20; // 60 for each element + 20 for extra. for ex: 180+20
        popupWindow.showAsDropDown(anchorButton, 0, -popupHeight);
    }

    private void setupListView(){
        listView = (ListView) contentView.findViewById(R.id.dropDownList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the description string, so callers compare against the localized text
                // rather than the YES/NO/WITH_TOLERANCE title.
                listener.onOptionSelected(options.get(position).getDescription());
            }
        });
    }

    /**
     * Binds each CalendarSelection to a task_dropdown_item row; items is the same list object as
     * options.
     */
    private class OptionsAdapter extends BaseAdapter {
        private List<CalendarSelection> items;
        private LayoutInflater inflater;

        public OptionsAdapter(List<CalendarSelection> items){
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // Reuses a recycled row view and its holder, so the lookups in TaskItemViewHolder
                // run once per inflated row.
                TaskItemViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.task_dropdown_item, parent, false);
                    holder = new TaskItemViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (TaskItemViewHolder) convertView.getTag();
                }

                // Visibility is set in both branches because a recycled row may still show the
                // check mark from the option it displayed before.
                if(items.get(position).isSelected()){
                    holder.checkMarkView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.checkMarkView.setVisibility(View.GONE);
                }

                holder.taskNameView.setText(items.get(position).getDescription());

                final TaskItemViewHolder finalHolder = holder;
                // A new listener is set on each bind so the captured position matches the row's
                // current option. A tap shows the check mark on this row only, without clearing
                // other rows or changing isSelected.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalHolder.checkMarkView.setVisibility(View.VISIBLE);
                        listener.onOptionSelected(options.get(position).getDescription());
                    }
                });
            }catch (Exception e){
                AppLogger.error(TAG,e);
            }
            return convertView;
        }
    }

    private class TaskItemViewHolder {
        TextView taskNameView;
        ImageView checkMarkView;
        LinearLayout itemLayout;

        public TaskItemViewHolder(View convertView) {
            taskNameView = (TextView) convertView.findViewById(R.id.tv_task_name);
            checkMarkView = (ImageView) convertView.findViewById(R.id.checkMark);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.listItem);
        }
    }

    @Override
    public void dismiss() {
        // Closes the inner popup that is actually on screen, then the outer one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.dismiss();
    }

    /**
     * Receives the localized description of the tapped option; the dialog does not dismiss itself
     * after calling it.
     */
    public interface OptionSelectListener{
        void onOptionSelected(String selectedOption);
    }
}
