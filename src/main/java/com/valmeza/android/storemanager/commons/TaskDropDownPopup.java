/*
 * Shows a searchable single-choice drop-down under an EditText, listing either RSMTaskListData
 * names or plain strings, and reports the tapped entry to an ItemSelectListener. taskMode, set
 * only by the first constructor, chooses which pair of lists, which adapter and which filter
 * branch are used, and the third constructor also hides the search box. Each constructor stores
 * its inputs and then calls showPopup, which inflates the layout, wires search and click handling
 * through setupViews, and shows a separate PopupWindow held in dropDownWindow. Tapping a row calls
 * the select listener and then dismisses that window, which in turn notifies any DismissListener.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskDropDownPopup extends PopupWindow
{
    /**
     * Task-mode rows shown by TaskAdapter; a copy of allTasks that each search refills in place.
     */
    private List<RSMTaskListData> filteredTasks;
    private List<RSMTaskListData> allTasks;
    /**
     * String-mode counterpart of filteredTasks, shown by StringAdapter.
     */
    private List<String> filteredStrings;
    private List<String> allStrings;
    private ListView listView;
    private Context context;
    /**
     * Together with orientation and searchHidden, picks the window offset in showPopup.
     */
    private int anchorIndex;
    private View dropDownView;
    private EditText anchorEdit;
    private EditText searchEdit;
    private TaskAdapter taskAdapter;
    private StringAdapter stringAdapter;
    private ItemSelectListener selectListener;
    private DismissListener dismissListener;
    /**
     * This is the window actually shown; this object itself is never shown, so closing the list
     * goes through dropDownWindow.
     */
    private PopupWindow dropDownWindow;
    private String symbols = "~#^|$%&*!";
    /**
     * Only the task constructor sets this; when it is false the string lists and StringAdapter are
     * used and the task fields stay null.
     */
    private boolean taskMode = false;
    /**
     * Set only by the third constructor; it hides the search box and changes the landscape offset
     * for anchorIndex 0.
     */
    private boolean searchHidden = false;
    private View wrapper;

    /**
     * Exactly one argument is non-null: the task in task mode, the string otherwise.
     */
    public interface ItemSelectListener
    {
        public void onItemSelected(String selectedString, RSMTaskListData selectedTask);
    }

    public interface DismissListener
    {
        public void onDismissed();
    }

    /**
     * Task-mode constructor; the window is shown before it returns, so anything needed at show
     * time must be passed here.
     */
    public TaskDropDownPopup(Context context, EditText anchor, List<RSMTaskListData> tasks, int anchorIndex, ItemSelectListener listener) {
        super(context);
        this.taskMode = true;
        this.filteredTasks = new ArrayList<>(tasks);
        this.context = context;
        this.anchorEdit = anchor;
        this.allTasks = tasks;
        this.selectListener = listener;
        this.anchorIndex = anchorIndex;
        showPopup(this.context);
    }

    /**
     * String-mode constructor with the search box visible.
     */
    public TaskDropDownPopup(View anchorView, Context context, EditText anchor, List<String> values, int anchorIndex, ItemSelectListener listener) {
        super(context);
        this.filteredStrings = new ArrayList<>(values);
        this.context = context;
        this.anchorEdit = anchor;
        this.allStrings = values;
        this.selectListener = listener;
        this.anchorIndex = anchorIndex;
        showPopup(this.context);
    }

    /**
     * String-mode constructor that differs from the one above only in parameter order and in
     * hiding the search box.
     */
    public TaskDropDownPopup(View anchorView, Context context, List<String> values, EditText anchor, int anchorIndex, ItemSelectListener listener){
        super(context);
        this.searchHidden = true;
        this.filteredStrings = new ArrayList<>(values);
        this.context = context;
        this.anchorEdit = anchor;
        this.allStrings = values;
        this.selectListener = listener;
        this.anchorIndex = anchorIndex;
        showPopup(this.context);
    }

    /**
     * This can only be set after construction, when the window is already up; it is read at
     * dismiss time, so any later dismissal is reported.
     */
    public void setDismissListener(DismissListener listener)
    {
        this.dismissListener = listener;
    }

    /**
     * Returns a new ContentView holding innerView; this wrapper, not the inflated layout, becomes
     * the window content.
     */
    public View wrapInContainer(View innerView) {
        // Create a parent container
        ContentView parentContainer = new ContentView(context);

        // Add the inner view to the parent container
        parentContainer.addView(innerView);

        // Return the parent container
        return parentContainer;
    }

    private void showPopup(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownView = layoutInflater.inflate(R.layout.drop_down_list_fragment, null);
        wrapper = wrapInContainer(dropDownView);
        // Runs before the adapter is chosen because it assigns listView and searchEdit.
        setupViews();
        // A fresh window is built here, and this PopupWindow's own content and size are never set.
        dropDownWindow = new PopupWindow(context);
        dropDownWindow.setContentView(wrapper);
        dropDownWindow.setHeight(-2 /*wrap_content*/);
        // Width is in pixels, so the same number gives a narrower window on denser screens.
        dropDownWindow.setWidth(350);

        dropDownWindow.setOutsideTouchable(true);

        dropDownWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dropDownWindow.setFocusable(true);
        // Fires however the window closes, including outside touches and the dismiss that follows
        // a row tap.
        dropDownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(dismissListener != null)
                {
                    dismissListener.onDismissed();
                }
            }
        });
        // The adapter wraps the same filtered list the watcher refills, so notifyDataSetChanged is
        // enough to update it.
        if(taskMode)
        {
            taskAdapter = new TaskAdapter(filteredTasks);
            listView.setAdapter(taskAdapter);
        }
        else
        {
            stringAdapter = new StringAdapter(filteredStrings);
            listView.setAdapter(stringAdapter);
        }

        // Replaces the white background set above; the last background set is the one used.
        dropDownWindow.setBackgroundDrawable(new BitmapDrawable());

        // Example: in landscape, anchorIndex 4 opens 100 px left and 200 px up with top gravity,
        // and 7 opens 300 px up; with searchHidden and anchorIndex 0 it opens 50 px left and 230
        // px up, because that check comes first. In portrait, anchorIndex 7 opens 450 px up. In
        // landscape a negative anchorIndex matches no branch, so nothing is shown.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode specific code
            if(searchHidden && this.anchorIndex == 0)
            {
                dropDownWindow.showAsDropDown(anchorEdit, -50, -230, Gravity.TOP);
            }
            else if(this.anchorIndex == 0 || this.anchorIndex == 1 || this.anchorIndex == 2)
            {
                dropDownWindow.showAsDropDown(anchorEdit);
            }
            else if(this.anchorIndex == 3 || this.anchorIndex == 4 || this.anchorIndex == 5)
            {
                dropDownWindow.showAsDropDown(anchorEdit, -100, -200, Gravity.TOP);
            }
            else if(this.anchorIndex > 5)
            {
                dropDownWindow.showAsDropDown(anchorEdit, -100, -300, Gravity.TOP);
            }
        } else {
            // Portrait mode specific code or default behavior
            if(this.anchorIndex > 5)
            {

                dropDownWindow.showAsDropDown(anchorEdit, -100, -450, Gravity.TOP);
            }
            else
            {
                dropDownWindow.showAsDropDown(anchorEdit);
            }
        }

    }

    private void setupViews()
    {
        this.listView = (ListView)dropDownView.findViewById(R.id.dropDownList);
        // The hidden box still gets the watcher below, but with visibility GONE it cannot take
        // input, so the list stays unfiltered.
        if (searchHidden)
        {
            this.searchEdit = (EditText)dropDownView.findViewById(R.id.searchValueEdt);
            this.searchEdit.setVisibility(View.GONE);
        }
        else
        {
            this.searchEdit = (EditText)dropDownView.findViewById(R.id.searchValueEdt);
        }

        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(taskMode)
                {
                    // Guard only; in task mode the first constructor has already set
                    // filteredTasks.
                    if (filteredTasks == null) return;
                    String searchtext = searchEdit.getText().toString();
                    int textLen = searchtext.length();
                    filteredTasks.clear();
                    for (int k = 0; k < allTasks.size(); k++) {
                        String text = allTasks.get(k).getName();
                        // Names shorter than the query are skipped before a matcher is built.
                        if (textLen <= text.length()) {
                            // A literal, case-insensitive substring match: "milk" matches "Whole
                            // Milk", and an empty query matches every entry, restoring the full
                            // list.
                            Pattern pattern = Pattern.compile(Pattern.quote(searchtext),
                                    Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(text);
                            if (matcher.find()) {
                                filteredTasks.add(allTasks.get(k));
                            }
                        }
                    }
                    // taskAdapter wraps filteredTasks, so refreshing it after the in-place refill
                    // is enough.
                    taskAdapter.notifyDataSetChanged();
                }
                else
                {
                    if (filteredStrings == null) return;
                    String searchtext = searchEdit.getText().toString();
                    int textLen = searchtext.length();
                    filteredStrings.clear();
                    for (int k = 0; k < allStrings.size(); k++) {
                        String text = allStrings.get(k);
                        // The same literal, case-insensitive filter as the task branch, applied to
                        // the plain strings.
                        if (textLen <= text.length()) {
                            Pattern pattern = Pattern.compile(Pattern.quote(searchtext),
                                    Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(text);
                            if (matcher.find()) {
                                filteredStrings.add(allStrings.get(k));
                            }
                        }
                    }
                    // stringAdapter wraps filteredStrings, so this redraw shows the refilled list.
                    stringAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // i indexes the filtered list now shown, so a tap after a search reports the filtered
        // entry, not the one at that index in the full list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(taskMode)
                {
                    selectListener.onItemSelected(null, filteredTasks.get(i));
                    // The dismiss comes after the callback, so the select listener runs before
                    // onDismissed.
                    dropDownWindow.dismiss();
                }
                else
                {
                    selectListener.onItemSelected(filteredStrings.get(i), null);
                    dropDownWindow.dismiss();
                }
            }
        });

    }

    /**
     * Used by both adapters, which inflate the same row layout.
     */
    private class TaskViewHolder
    {
        TextView label;
        ImageView checkMark;

        public TaskViewHolder(View convertView)
        {
            this.label = (TextView)convertView.findViewById(R.id.tv_task_name);
            this.checkMark = (ImageView)convertView.findViewById(R.id.checkMark);
        }
    }

    private class TaskAdapter extends BaseAdapter
    {
        private List<RSMTaskListData> items;
        private LayoutInflater inflater;

        public TaskAdapter(List<RSMTaskListData> items)
        {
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
            // Every row reports id 0; the click handler works from the index instead.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TaskViewHolder viewHolder = null;
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.task_dropdown_item, parent, false);
                viewHolder = new TaskViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (TaskViewHolder)convertView.getTag();
            }
            // The label is rebound on every call because recycled rows still carry old text.
            viewHolder.label.setText(items.get(position).getName());
            if(items.get(position).equals(anchorEdit.getText().toString()))
            {
                viewHolder.checkMark.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.checkMark.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Handles rows the same way as TaskAdapter, but the label and the check-mark test use the
     * string itself.
     */
    private class StringAdapter extends BaseAdapter
    {
        private List<String> items;
        private LayoutInflater inflater;

        public StringAdapter(List<String> items)
        {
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
            TaskViewHolder viewHolder = null;
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.task_dropdown_item, parent, false);
                viewHolder = new TaskViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (TaskViewHolder)convertView.getTag();
            }
            viewHolder.label.setText(items.get(position));
            // The check mark appears only on an exact, case-sensitive match with the anchor's
            // current text, so anchor text "Dairy" marks the "Dairy" row but not "dairy".
            if(items.get(position).equals(anchorEdit.getText().toString()))
            {
                viewHolder.checkMark.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.checkMark.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

}
