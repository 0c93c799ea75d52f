/*
 * A preference page with two checkboxes that control whether the associate type and the associate
 * icon are shown, stored in the shared `TempDataStore` singleton under `DISPLAY_EMP_TYPE` and
 * `DISPLAY_ASSOCIATE_ICON`. `onCreateView` inflates and zoom-wraps the layout, binds the views,
 * then loads the stored values into the boxes. Each click writes the box's new state straight back
 * to the store, so there is no separate save step on this page. The hosting filter activity's
 * reset writes both keys back to true.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

public class RSMTimecardDisplayPrefFragment extends PrintOptions {

    private static final String TAG = "$" + RSMTimecardDisplayPrefFragment.class.getSimpleName() + "$";
    @Bind(R.id.cbAssociateType)
    CheckBox cbAssociateType;
    @Bind(R.id.cbAssociateIcon)
    CheckBox cbAssociateIcon;

    /**
     * The label goes to the `PrintOptions` base class through `setLabel`. No arguments bundle is
     * used.
     */
    public static RSMTimecardDisplayPrefFragment newInstance(String label) {
        RSMTimecardDisplayPrefFragment fragment = new RSMTimecardDisplayPrefFragment();
        fragment.setLabel(label);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = wrapInZoomLayout(inflater.inflate(R.layout.timecard_display_pref_fragment, container, false));
        ButterKnife.bind(this, view);
        // Must run after `bind`, because the checkbox fields are null until then.
        syncCheckBoxes();
        return view;
    }

    /**
     * A key that has never been written reads as true, so on first use both boxes start checked.
     * This matches the values that the activity's reset writes.
     */
    private void syncCheckBoxes() {
        if(TempDataStore.getInstance().getBoolean("DISPLAY_EMP_TYPE", true)) {
            cbAssociateType.setChecked(true);
        }else {
            cbAssociateType.setChecked(false);
        }
        if(TempDataStore.getInstance().getBoolean("DISPLAY_ASSOCIATE_ICON", true)) {
            cbAssociateIcon.setChecked(true);
        }else {
            cbAssociateIcon.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound checkbox fields when the fragment is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Both boxes share this handler, and the view id picks the key. By the time a
     * `CompoundButton`'s click listener runs, the box has already toggled, so `isChecked` is the
     * new state. For example, unticking `cbAssociateType` stores `DISPLAY_EMP_TYPE` as false.
     */
    @OnClick({R.id.cbAssociateType, R.id.cbAssociateIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbAssociateType:
                if(cbAssociateType.isChecked()) {
                    TempDataStore.getInstance().putBoolean("DISPLAY_EMP_TYPE", true);
                }else {
                    TempDataStore.getInstance().putBoolean("DISPLAY_EMP_TYPE", false);
                }
                break;
            case R.id.cbAssociateIcon:
                if(cbAssociateIcon.isChecked()) {
                    TempDataStore.getInstance().putBoolean("DISPLAY_ASSOCIATE_ICON", true);
                }else {
                    TempDataStore.getInstance().putBoolean("DISPLAY_ASSOCIATE_ICON", false);
                }
                break;
        }
    }
}
