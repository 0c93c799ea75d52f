/*
 * Shows a searchable list of associates and returns the one the user picks to the calling activity
 * as its result. onCreate reads an exclusion list of person ids and a TreeMap of associates from
 * TempDataStore. It keeps the entries that are not excluded, sorts them by display name into
 * associates, and copies them into visibleAssociates, which is handed to ActiveUsersAdapter. The
 * search watcher and the clear icon rebuild that same visibleAssociates object in place from
 * associates and then notify the adapter. Picking a row sets RESULT_OK with SEL_ITEM and
 * SEL_ITEM_CODE, and WEEKLY_HOURS when a new associate is chosen, and then finishes.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters.ActiveUsersAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RSMAddAvailAssociateActivityPhone extends RSMSuperActivity {
    private static final String TAG = ("$" + RSMAddAvailAssociateActivityPhone.class.getSimpleName() + "$");

    @Bind(R.id.tv_title)
    TextView mTitleTV;

    @Bind(R.id.btn_home)
    ImageButton mHomeBTN;

    @Bind(R.id.tv_empty)
    TextView mEmptyView;
    @Bind(R.id.searchLL)
    RelativeLayout searchLL;
    @Bind(R.id.reasons_recycler_view)
    RecyclerView reasonRecyclerView;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;
    @Bind(R.id.ivClear)
    ImageView ivClear;
    /**
     * Full sorted list that every filter starts from. It is filled and sorted only in onCreate and
     * never changed afterwards.
     */
    private List<RSMSchActiveUsersData> associates;
    /**
     * Person id of the current choice, read from the caller's extras. It stays 0 when the extra is
     * absent.
     */
    private int selectedPersonId;

    /**
     * Filtered subset shown by the adapter. It is only created when associates is non-empty, so it
     * remains null on the empty screen.
     */
    private List<RSMSchActiveUsersData> visibleAssociates;
    private ActiveUsersAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View root = mInflater.inflate(R.layout.rsm_activity_reason_selector_phone, null, false);
            // ButterKnife binds against the wrapped view, so the binder's id lookups search from
            // the view that was actually set as content.
            final View wrappedView = wrapWithZoom(root);
            setContentView(wrappedView);
            ButterKnife.bind(this, wrappedView);

            reasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            reasonRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The search bar starts hidden and is shown only once at least one associate has been
            // found.
            searchLL.setVisibility(View.GONE);
            mTitleTV.setText(R.string.R_1000000001235);

            final Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("AssociateName")) {
                // The value is read with getInt, so the caller must store an int under this key.
                // Any other type makes the read return 0.
                selectedPersonId = bundle.getInt("AssociateName");
            }
            associates = new ArrayList<>();
            final List<Integer> excludedList = (List<Integer>) (TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<Integer>>() {
            }.getType(), "EXCLUDED_PERSONID_LIST_FOR_REQUEST"));
            // The map is keyed by person id, and its keys are checked against excludedList. If
            // null comes back, entrySet throws and the catch below logs it, leaving the screen as
            // it was set up so far.
            TreeMap<Integer, RSMSchActiveUsersData> orgEmployees = (TreeMap<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // Without an exclusion list every associate is offered; otherwise excluded person ids are skipped.
            for (final Map.Entry<Integer, RSMSchActiveUsersData> entry : orgEmployees.entrySet()) {
                // Example: with excludedList [12] and map keys 10, 12, 15, associates receives the
                // entries for 10 and 15.
                if (!CommonUtils.isCollectionEmpty(excludedList) && !excludedList.contains(entry.getKey())) {
                    associates.add(orgEmployees.get(entry.getKey()));
                } else if (CommonUtils.isCollectionEmpty(excludedList)) {
                    associates.add(orgEmployees.get(entry.getKey()));
                }
            }
            if (!CommonUtils.isCollectionEmpty(associates)) {
                // String.compareTo is case-sensitive, so "Zoe" sorts before "adam".
                Collections.sort(associates, new DisplayNameComparator());
                mEmptyView.setVisibility(View.GONE);
                searchLL.setVisibility(View.VISIBLE);
                searchValueEdt.setHint(getString(R.string.R_1000000001181));
                reasonRecyclerView.setVisibility(View.VISIBLE);
                // A separate copy, so clearing visibleAssociates during a search never loses
                // entries from associates.
                visibleAssociates = new ArrayList<>(associates);
                adapter = new ActiveUsersAdapter(visibleAssociates, selectedPersonId, this, new ActiveUsersAdapter.ActiveUserSelectListener() {
                    @Override
                    public void onUserSelected(RSMSchActiveUsersData user) {
                        final Intent resultIntent = new Intent();
                        // Picking the already selected associate clears the selection.
                        if (selectedPersonId == user.getPersonId()) {
                            resultIntent.putExtra("SEL_ITEM", "");
                            resultIntent.putExtra("SEL_ITEM_CODE", "");
                        } else {
                            resultIntent.putExtra("SEL_ITEM", user.getDisplayName());
                            resultIntent.putExtra("SEL_ITEM_CODE", user.getPersonId());
                            // On deselect both extras are empty strings and WEEKLY_HOURS is
                            // absent, while on select SEL_ITEM_CODE is an int. The caller has to
                            // read SEL_ITEM_CODE according to which case occurred.
                            resultIntent.putExtra("WEEKLY_HOURS", user.getMaxNormalHours());
                        }
                        setResult(Activity.RESULT_OK, resultIntent);
                        // finish right after setResult returns the result to the caller.
                        finish();
                    }
                });
                reasonRecyclerView.setAdapter(adapter);
            } else {
                searchLL.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.GONE);
                mEmptyView.setText(getString(R.string.R_1000000001059));
            }
            searchValueEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke filters the full associates list again, not the previous
                    // matches. A user is kept when the typed text is a case-insensitive prefix of
                    // the display, first or last name, and the else-if chain adds each user at
                    // most once. Example: "sm" keeps an associate whose last name is "Smith".
                    if (charSequence.length() != 0) {
                        visibleAssociates.clear();
                        ivClear.setVisibility(View.VISIBLE);
                        for (RSMSchActiveUsersData user : associates) {
                            if (user.getDisplayName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                visibleAssociates.add(user);
                            } else if (user.getFirstName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                visibleAssociates.add(user);
                            } else if (user.getLastName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                visibleAssociates.add(user);
                            }
                        }
                    } else {
                        // Empty text hides the clear icon and restores every associate.
                        ivClear.setVisibility(View.GONE);
                        visibleAssociates.clear();
                        visibleAssociates.addAll(associates);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.ivClear)
    public void onClearClicked() {
        // setText("") fires onTextChanged with empty text, which already restores the full list.
        // The explicit restore below repeats that work when associates exist.
        searchValueEdt.setText("");
        if (!CommonUtils.isCollectionEmpty(associates)) {
            visibleAssociates.clear();
            visibleAssociates.addAll(associates);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_home)
    public void onBackClicked() {
        // No result is set before finishing, so the caller receives RESULT_CANCELED.
        onBackPressed();
        finish();
    }

    /**
     * Raw Comparator: both arguments are cast to RSMSchActiveUsersData, so it may only sort lists
     * of that type.
     */
    class DisplayNameComparator implements Comparator {
        @Override
        public int compare(Object arg1, Object arg2) {
            return compareDisplayNames((RSMSchActiveUsersData) arg1, (RSMSchActiveUsersData) arg2);
        }

        public int compareDisplayNames(RSMSchActiveUsersData obj1, RSMSchActiveUsersData obj2) {
            return obj1.getDisplayName().compareTo(obj2.getDisplayName());
        }
    }

}
