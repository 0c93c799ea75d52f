/*
 * Shows a searchable dropdown of users under an EditText as soon as it is constructed, and reports
 * the person id of the tapped user. The constructor copies the users into displayedUsers, which is
 * sorted by display name and shared by reference with the list adapter. Each keystroke rebuilds
 * that list from allUsers with a case-insensitive substring match and notifies the adapter. A tap
 * reads the same list at the tapped position, calls the listener and dismisses the dropdown. The
 * window shown is the separate popupWindow field, not this PopupWindow instance.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserSearchPopup extends PopupWindow {
    private Context context;
    private ListView listView;
    private PopupWindow popupWindow;
    private EditText searchAnchor;
    private UserListAdapter adapter;
    /**
     * The caller's list as passed and never sorted here, so filtered results keep its order rather
     * than the initial alphabetical one.
     */
    private List<RSMSchActiveUsersData> allUsers;
    private OnPersonSelectedListener listener;
    /**
     * Working copy shown by the adapter; it is changed in place, and the adapter sees the changes
     * because it holds the same list.
     */
    private List<RSMSchActiveUsersData> displayedUsers;
    private View contentView;
    private static final String TAG =
            "$" + UserSearchPopup.class.getSimpleName() + "$";

    public interface OnPersonSelectedListener {
        /**
         * Receives getPersonId of the user in the tapped row.
         */
        void onPersonSelected(int personId);
    }

    /**
     * Places view as the only child of a new ContentView; initPopup uses this to wrap the inflated
     * layout.
     */
    public View wrapInLayout(View view) {
        ContentView wrapper = new ContentView(context);
        wrapper.addView(view);
        return wrapper;
    }

    public UserSearchPopup(Context context, EditText searchAnchor, List<RSMSchActiveUsersData> users, OnPersonSelectedListener listener) {
        this.displayedUsers = new ArrayList<>(users);
        this.context = context;
        this.searchAnchor = searchAnchor;
        this.allUsers = users;
        this.listener = listener;
        initPopup(this.context);
    }

    /**
     * setupViews must run before listView is used, since it is the method that finds listView. The
     * width is 550 pixels and the height wraps the content.
     */
    private void initPopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.drop_down_list_fragment, null);

        View wrappedContent = wrapInLayout(contentView);

         setupViews();
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(wrappedContent);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(550);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        adapter = new UserListAdapter(this.displayedUsers);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(searchAnchor);
    }

    private void setupViews() {
        listView = (ListView) contentView.findViewById(R.id.dropDownList);
        EditText searchEditText = (EditText) contentView.findViewById(R.id.searchValueEdt);

        // Sorting happens before the adapter is created, so the first display is in String order
        // of display names.
        Collections.sort(displayedUsers, new DisplayNameComparator());

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String searchValue = charSequence.toString();

                // Every change rebuilds the list from scratch. Users with blank display names are
                // dropped even when the search text is empty, and empty text matches every other
                // user.
                displayedUsers.clear();
                String displayName;
                for (RSMSchActiveUsersData user : allUsers) {
                        displayName = user.getDisplayName();
                        if(!UrlSettings.isBlankString(displayName)) {
                            if (displayName.toLowerCase().contains(searchValue.toLowerCase())) {
                                displayedUsers.add(user);
                            }
                        }

                        // The adapter is notified once per user visited, so the list is complete
                        // after the last pass.
                        adapter.notifyDataSetChanged();
                  }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                 // position indexes displayedUsers, which is the list the adapter currently shows.
                 listener.onPersonSelected(displayedUsers.get(position).getPersonId());
                 popupWindow .dismiss();
            }
        });
    }

    public class DisplayNameComparator implements java.util.Comparator
    {
        public int compare(Object a, Object b)
        {
            return compareByDisplayName((RSMSchActiveUsersData) a, (RSMSchActiveUsersData) b);
        }

        public int compareByDisplayName(RSMSchActiveUsersData task1, RSMSchActiveUsersData task2)
        {
            // Plain String.compareTo is case-sensitive, so upper-case names sort before lower-case
            // ones.
            return task1.getDisplayName().compareTo(task2.getDisplayName());
        }
    }

    private class UserListAdapter extends BaseAdapter {
        private List<RSMSchActiveUsersData> users;
        private LayoutInflater inflater;

        public UserListAdapter(List<RSMSchActiveUsersData> menuItemList) {
            this.users = menuItemList;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are always 0; rows are identified by position.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            UserItemHolder holder = null;

            // Rows are recycled: a new view gets a UserItemHolder in its tag, and a reused view
            // hands that holder back.
            if (view == null) {
                view = inflater.inflate(R.layout.task_dropdown_item, viewGroup, false);

                holder = new UserItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (UserItemHolder) view.getTag();
            }

            // The check mark shows on the user whose name exactly equals the anchor's current
            // text.
            if(users.get(position).getDisplayName().equals(searchAnchor.getText().toString()))
                holder.checkMark.setVisibility(View.VISIBLE);
            else
                holder.checkMark.setVisibility(View.GONE);

            holder.nameView.setText(users.get(position).getDisplayName());

            return view;
        }
    }

    private class UserItemHolder {
          TextView nameView;
          ImageView checkMark;

        public UserItemHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_task_name);
            checkMark = (ImageView) view.findViewById(R.id.checkMark);
        }
    }

}
