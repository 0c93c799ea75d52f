/*
 * Shows a searchable list of associates and hands the chosen one back to the caller. A caller uses
 * one of the start methods, which store the list in TempDataStore under a fixed key and pass only
 * the title and the currently chosen name as extras. onCreate reads the list back, sorts it by
 * display name and shows it. Typing narrows the rows by name prefix, and tapping a row returns
 * that associate with RESULT_OK.
 */
package com.valmeza.android.storemanager.commons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RSMAssociateSelectionPhoneActivity extends RSMSuperActivity {

    /**
     * Appears as "$RSMAssociateSelectionPhoneActivity$" in the log output.
     */
    private static final String logTag = "$" + RSMAssociateSelectionPhoneActivity.class.getSimpleName() + "$";
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;
    @Bind(R.id.ivClear)
    ImageView ivClear;
    @Bind(R.id.associateRecycler)
    RecyclerView associateRecycler;
    /**
     * The full sorted list read from the store. Searches filter from it and the clear icon
     * restores it, while the adapter may hold a narrower filtered list.
     */
    private List<RSMSchActiveUsersData> associateList;
    private String title;
    /**
     * Display name of the associate chosen before; the matching row gets a check mark. getString
     * can put null here in place of the empty default, and the row binding handles that case.
     */
    private String associateName = "";
    /**
     * Guards the reflection check in both start methods, which logs when the caller's class does
     * not declare onActivityResult itself.
     */
    private static boolean checkOverride = false;

    /**
     * Opens the screen for a result from an activity. The list goes into TempDataStore under the
     * key onCreate reads, not into the intent. responseCode comes back as the request code in the
     * caller's onActivityResult.
     */
    public static void start(Activity activity, String title, List<RSMSchActiveUsersData> associateList, String oldAssociateName, int responseCode) {
        Intent intent = new Intent(activity, RSMAssociateSelectionPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("associateName", oldAssociateName);
        // The TypeToken captures the full generic List type for the store, and onCreate builds the
        // same type to read the list back.
        Type associateListType = new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType();
        String tempDataKey = "ASSOCIATE_SELECTION_TEMP_LIST";
        TempDataStore.getInstance().putObject(associateListType, tempDataKey, associateList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, responseCode);
        if (checkOverride && isNotOverridden(activity, "onActivityResult")) {
            Log.e(logTag, "onActivityResult not overridden to get result back in " + activity.getClass().getSimpleName());
        }

    }


    /**
     * Works like the activity variant, but the fragment starts the activity, so the result goes to
     * the fragment's onActivityResult with this request code.
     */
    public static void start(Fragment fragment, String title, List<RSMSchActiveUsersData> associateList, String oldAssociateName, int responseCode) {
        Intent intent = new Intent(fragment.getActivity(), RSMAssociateSelectionPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("associateName", oldAssociateName);
        Type associateListType = new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType();
        String tempDataKey = "ASSOCIATE_SELECTION_TEMP_LIST";
        TempDataStore.getInstance().putObject(associateListType, tempDataKey, associateList);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, responseCode);
        if (checkOverride && isNotOverridden(fragment, "onActivityResult")) {
            Log.e(logTag, "onActivityResult not overridden to get result back in " + fragment.getClass().getSimpleName());
        }

    }


    /**
     * Drops the shared list when this screen finishes, so every start must store it again; a screen
     * recreated after a configuration change reads it back in onCreate. A failure here is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (isFinishing()) TempDataStore.getInstance().remove("ASSOCIATE_SELECTION_TEMP_LIST");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // True when the caller's own class does not declare the (int, int, Intent) result callback
    private static boolean isNotOverridden(Object obj, String methodName) {
        Method method;
        Class clazz = obj.getClass();
        try {
            // getMethod searches public methods, including inherited ones. A public override
            // declared in a superclass is therefore found, but it is reported as not overridden
            // because its declaring class differs from the runtime class.
            method = clazz.getMethod(methodName, int.class, int.class, Intent.class);
            boolean overridden = method.getDeclaringClass().equals(clazz);

            return !overridden;
        } catch (NoSuchMethodException e) {
            // When no public method with this signature exists, the error is logged and the caller
            // is treated as not overriding it.
            AppLogger.error(logTag, e);
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.associate_selection_phone_activity);
        ButterKnife.bind(this);
        // The layout manager and the divider are set up only when extras are present, together
        // with the passed data.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            associateList = (List) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_SELECTION_TEMP_LIST");
            associateName = bundle.getString("associateName");
            title = bundle.getString("title");
            // Sorts in place before the first adapter is made, so the first rows and later filter
            // results both keep display-name order.
            Collections.sort(associateList, new DisplayNameComparator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(RSMAssociateSelectionPhoneActivity.this);
            associateRecycler.setLayoutManager(layoutManager);
            associateRecycler.addItemDecoration(new ListDividerDecoration(RSMAssociateSelectionPhoneActivity.this, DividerItemDecoration.VERTICAL));
        }

        // An empty or missing list leaves the recycler without any adapter.
        if (!CommonUtils.isCollectionEmpty(associateList)) {
            showAssociates(associateList);
        }
        if (!CommonUtils.isNullOrBlank(title)) {
            tvTitle.setText(title);
        }
        searchValueEdt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String queryText = s.toString();
                filterAssociates(queryText);
                // Any edit while the clear icon is hidden shows it, and an edit that leaves the
                // box blank while the icon shows hides it. Tapping the icon sets the text to
                // empty, which goes through this path and hides it.
                if (ivClear.getVisibility() != View.VISIBLE) {
                    ivClear.setVisibility(View.VISIBLE);

                } else if (CommonUtils.isNullOrBlank(searchValueEdt.getText().toString())) {
                    ivClear.setVisibility(View.GONE);

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Keeps an associate when the query, in lower case, begins its first name, last name or
     * display name. With query "jo", "John Smith" matches by first name and "Ann Jones" by last
     * name, but "Ann Major" does not. Associates without a first or last name never appear, even
     * if their display name would match.
     */
    void filterAssociates(String query) {

        String associateName1 = "";
        String associateName2 = "";
        List<RSMSchActiveUsersData> newList = new ArrayList<>();
        for (RSMSchActiveUsersData rsmSchActiveUsersData : associateList) {
            associateName1 = rsmSchActiveUsersData.getFirstName();
            associateName2 = rsmSchActiveUsersData.getLastName();
            String displayName = rsmSchActiveUsersData.getDisplayName();

            if (!CommonUtils.isNullOrBlank(associateName1) && !CommonUtils.isNullOrBlank(associateName2)) {
                if (associateName1.toLowerCase().startsWith(query.toLowerCase()) || associateName2.toLowerCase().startsWith(query.toLowerCase()) || displayName.toLowerCase().startsWith(query.toLowerCase()))
                    newList.add(rsmSchActiveUsersData);
            }
            // The adapter is rebuilt with the matches so far on each pass, so the last pass shows
            // the full result. If the list is empty, the loop never runs and the rows stay as they
            // were.
            showAssociates(newList);
        }
    }

    /**
     * Puts in a new adapter over the given list instead of updating the old one, so row positions
     * always refer to the list last shown.
     */
    void showAssociates(List<RSMSchActiveUsersData> rsmSchActiveUsersDataList) {
        AssociateRecyclerAdapter adapter = new AssociateRecyclerAdapter(RSMAssociateSelectionPhoneActivity.this, rsmSchActiveUsersDataList);
        associateRecycler.setAdapter(adapter);
    }

    /**
     * Returns the chosen associate as the "selectedAssociate" extra with RESULT_OK and closes the
     * screen. putSerializable requires the model type to be Serializable.
     */
    void returnSelection(RSMSchActiveUsersData selectedAssociate) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedAssociate", selectedAssociate);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.btn_back, R.id.ivClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back also reports RESULT_OK, but with no intent, so the caller gets null data
                // and must tell a cancel from a choice by that.
                setResult(RESULT_OK, null);
                finish();
                break;
            case R.id.ivClear:
                // Clearing the box also triggers the text watcher, which filters with an empty
                // query and hides the icon. The full list is then shown again here.
                searchValueEdt.setText("");
                if (!CommonUtils.isCollectionEmpty(associateList)) {
                    showAssociates(associateList);
                }
                break;
        }
    }

    /**
     * Shows one row per associate in the list it was built with. Every row uses the same
     * name-and-check-mark layout, so viewType is never used.
     */
    class AssociateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RSMSchActiveUsersData> associates;
        private LayoutInflater inflater;

        AssociateRecyclerAdapter(Context context, List<RSMSchActiveUsersData> rsmSchActiveUsersDataList) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            associates = rsmSchActiveUsersDataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createNameViewHolder(parent, viewType);
        }

        @NonNull
        public AssociateRecyclerAdapter.AssociateNameViewHolder createNameViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new AssociateNameViewHolder(inflater.inflate(R.layout.task_dropdown_item, parent, false));
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RSMSchActiveUsersData rsmSchActiveUsersData = associates.get(position);
            AssociateNameViewHolder nameViewHolder = (AssociateNameViewHolder) holder;
            nameViewHolder.tvTaskName.setText(rsmSchActiveUsersData.getDisplayName());

            // The check mark is set on every bind, because a recycled row still holds the state of
            // the associate it showed before. INVISIBLE keeps the mark's space, so names stay
            // aligned.
            if(!CommonUtils.isNullOrBlank(associateName)) {

                // The match is by exact, case-sensitive display name, so if two associates share a
                // display name, both rows are checked.
                if (associateName.equals(rsmSchActiveUsersData.getDisplayName()))
                    nameViewHolder.checkMark.setVisibility(View.VISIBLE);
                else
                    nameViewHolder.checkMark.setVisibility(View.INVISIBLE);
            }
            else
                nameViewHolder.checkMark.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return associates.size();
        }

        class AssociateNameViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_task_name)
            TextView tvTaskName;
            @Bind(R.id.checkMark)
            ImageView checkMark;
            @Bind(R.id.listItem)
            LinearLayout listItem;

            AssociateNameViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time and looked up in this adapter's own
                        // list, so in a filtered view the tap returns the filtered associate, not
                        // the one at that index in the full list.
                        returnSelection(associates.get(getAdapterPosition()));
                    }
                });

            }


        }


    }

    /**
     * Orders associates by display name with String.compareTo, which is case-sensitive. For
     * example, "Zoe" sorts before "adam" because upper-case letters have lower character codes.
     */
    public class DisplayNameComparator implements Comparator<RSMSchActiveUsersData>
    {
        public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2)
        {

            return compareDisplayNames(data1, data2);
        }

        public int compareDisplayNames(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2)
        {
            return data1.getDisplayName().compareTo(data2.getDisplayName());
        }
    }
}
