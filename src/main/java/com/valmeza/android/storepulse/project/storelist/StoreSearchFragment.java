/*
 * On confirm, selects stores by comma-separated distribution ids that the user typed, using
 * StoreSelectionActivity's static helpers. The selected set is AddTaskActivity's shared set,
 * captured at construction, and it is only read here to skip stores already chosen. Unknown ids
 * are collected into a message that hides after three seconds. If the hosting activity implements
 * StoreSearchListener, it is then told to refresh its selection label.
 */
package com.valmeza.android.storepulse.project.storelist;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.components.activities.StoreSelectionActivity;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.storelist.callback.StoreSearchListener;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class StoreSearchFragment extends BaseFragment2 implements View.OnClickListener  {
    private EditText searchEditText;
    ArrayList<OrgLevel> storeList;
    private TextView storeNotExistText;
    private AppCompatButton confirmButton;
    private HashSet<OrgLevel> selectedStores;

    public StoreSearchFragment() {
        // Captured in the constructor, so it refers to whichever set AddTaskActivity held at that
        // moment.
        selectedStores= AddTaskActivity.selectedUnitSet;
    }

    public static StoreSearchFragment newInstance(String title) {
        StoreSearchFragment fragment = new StoreSearchFragment();
        Bundle args = new Bundle();
        fragment.setTitle(title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapContentView(
                inflater, container, inflater.inflate(R.layout.fragment_store_serach, container, false));
         // Read each time the view is created, so this matches the shared list as it stood then.
         storeList= AddTaskActivity.storeList;
        confirmButton=(AppCompatButton)view.findViewById(R.id.confirm_apply);
        searchEditText=(EditText) view.findViewById(R.id.serach_text_edit);
        storeNotExistText=(TextView)view.findViewById(R.id.store_not_exist_tv);
        confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first on every confirm, even when the input turns out to be
        // empty.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        String selectedStoreIds=searchEditText.getText().toString();
        Set<String> setWithInvalidStoreId = new HashSet<>();
        if(!AppUtils.isEmptyOrNull(selectedStoreIds)) {
            // Parts are trimmed, so "S1, S2" yields "S1" and "S2". split drops trailing empty
            // parts, but not empty parts in the middle.
            String[] storeIds = selectedStoreIds.split(",");
            for (String storeId : storeIds) {
                storeId = storeId.trim();
                boolean idValid = false;
                // Linear scan per id: n ids against m stores can take n*m comparisons, and the
                // first match ends the scan.
                for (OrgLevel store : storeList) {
                    if (store.getDistributionId().equals(storeId)) {
                        // A store already selected still counts as valid but is not selected
                        // again.
                        if (!selectedStores.contains(store)) {
                            StoreSelectionActivity.setStoreSelected(store, true);
                            StoreSelectionActivity.propagateParentSelection(store, true);
                        }
                        idValid = true;
                        break;
                    } }
                // For input "S1, X9" where only S1 exists, S1 is selected and X9 is collected. The
                // set lists a repeated unknown id once.
                if (!idValid) {
                    setWithInvalidStoreId.add(storeId);
                } }
            // The input is cleared whether or not every id matched.
            searchEditText.getText().clear();
            if (!setWithInvalidStoreId.isEmpty()) {
                StringBuilder temp = new StringBuilder();
                Iterator<String> iterator = setWithInvalidStoreId.iterator();
                while (iterator.hasNext()) {
                    temp.append(iterator.next());
                    if (iterator.hasNext()) {
                        temp.append(",");
                    } }
                if (temp.length() != 0) {
                    // For unknown X9 and Y2 the text is the label, a colon, then "X9,Y2" with no
                    // space after the comma, in the set's iteration order.
                    String invalidStoreIds= String.format("%s: %s", getString(R.string.ART_INVALID_STORES), temp.toString());
                    storeNotExistText.setVisibility(View.VISIBLE);
                    storeNotExistText.setText(invalidStoreIds);
                    // The Handler uses the looper of the current thread, the UI thread for a
                    // click; the message hides after 3000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            storeNotExistText.setVisibility(View.GONE);
                        }
                    }, 3000);
                } }
            // Runs after any non-empty input, even when no id matched.
            if(activity instanceof StoreSearchListener) {
                ((StoreSearchListener) activity).updateSelectedStoresLabel();
            } }
        else
            searchEditText.setError(getString(R.string.FIELD_MANDATORY));
    }
}
