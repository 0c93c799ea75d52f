/*
 * A full-screen dialog that shows a DurationPickerClock seeded with a start and end time and
 * titles itself from a flag in TempDataStore. On save it reports the picker's current start and
 * end to the listener given at construction, then closes. Cancel closes through onBackPressed
 * without calling the listener.
 */
package com.valmeza.android.storemanager.commons.data;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.utils.customviews.DurationPickerClock;
import com.reflexisinc.reflexissm41.R;

public class RSMDurationPickerClockFragment extends Dialog {

    private OnDurationSelectedListener listener;

    private int startTime;
    private int endTime;

    @Bind(R.id.tv_title_addShift)
    TextView tvTitleAddShift;
    @Bind(R.id.btn_Cancel)
    TextView btnCancel;
    @Bind(R.id.btn_save_shift)
    TextView btnSaveShift;
    @Bind(R.id.durationPicker)
    DurationPickerClock durationPicker;


    public interface OnDurationSelectedListener {
        void onDurationSet(int startTime, int endTime);
    }

    /**
     * Protected, so only code in this package or subclasses can create it; the listener is called
     * without a check on save, so it must be non-null.
     */
    protected RSMDurationPickerClockFragment(Context context, int startTime, int endTime,
                                             OnDurationSelectedListener listener) {
        super(context);
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the window layout to match parent in both directions makes the dialog fill the
        // screen instead of wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(R.layout.rsm_duration_picker_activity_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and the picker and title lines below use these fields.
        ButterKnife.bind(this);

        durationPicker.setStartTime(startTime);
        durationPicker.setEndTime(endTime);

        // A missing "IS_LEAVE_REQUEST_EDIT" key reads as false, so the second title string is used
        // unless the flag was stored as true.
        if (TempDataStore.getInstance().getBoolean("IS_LEAVE_REQUEST_EDIT")) {
            tvTitleAddShift.setText(R.string.R_1000000001216);
        } else {
            tvTitleAddShift.setText(R.string.R_1000000001225);
        }
    }

    @OnClick({R.id.btn_Cancel, R.id.btn_save_shift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Cancel:
                onBackPressed();
                break;
            case R.id.btn_save_shift:
                // The values reported are whatever the user left on the picker, which can differ
                // from the startTime and endTime passed in.
                listener.onDurationSet(durationPicker.getStartTime(), durationPicker.getEndTime());
                dismiss();
                break;
        }
    }
}
