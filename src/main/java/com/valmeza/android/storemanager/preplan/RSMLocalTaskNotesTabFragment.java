package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;

/**
 * Edits the notes of the shared RSMAddLocalTaskDetailsTabFragment.displayData; mode must be
 * non-null.
 */
public class RSMLocalTaskNotesTabFragment extends PrintOptions {


    private static final String logTag = "$" + RSMLocalTaskNotesTabFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_delete)
    Button btn_delete;

    @Bind(R.id.edt_notes)
    EditText edt_notes;

    private View rootView;
    private RSMAddLocalTaskDetailsTabFragment.TaskDetailsListener callback;
    private String mode;


    public static RSMLocalTaskNotesTabFragment newInstance(String pageTitle, String mode, RSMAddLocalTaskDetailsTabFragment.TaskDetailsListener listener) {
        RSMLocalTaskNotesTabFragment fragment = new RSMLocalTaskNotesTabFragment();
        fragment.setLabel(pageTitle);
        fragment.callback = listener;
        fragment.mode = mode;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rsm_upcoming_add_local_task_notes_layout, container, false);
        this.rootView = wrapInZoomLayout(rootView);
        ButterKnife.bind(this, rootView);
        return this.rootView;
    }

    /**
     *Invoked when user clicks on clear button
     */
    @OnClick(R.id.btn_clear)
    void onClearButtonClick() {
        // In add mode, clear empties the field. In any other mode it restores the stored notes,
        // which needs displayData to be set.
        if (mode.equals("ADD_LOCAL_TASK"))
            edt_notes.setText("");
        else
            edt_notes.setText(RSMAddLocalTaskDetailsTabFragment.displayData.getNotes());
     }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so text that was typed but not saved is replaced by the stored
        // notes.
        if(RSMAddLocalTaskDetailsTabFragment.displayData!=null)
        edt_notes.setText(RSMAddLocalTaskDetailsTabFragment.displayData.getNotes());
        // The delete button is made visible only in edit mode.
        if (mode.equals("EDIT_LOCAL_TASK"))
            btn_delete.setVisibility(View.VISIBLE);
    }


    /**
     * Invoked when save button is clicked
     */

    @OnClick(R.id.btn_save)
    void onSaveClicked() {
        // Notes are written to displayData before the callback's onCancel is called to leave the
        // screen.
        RSMAddLocalTaskDetailsTabFragment.displayData.setNotes(edt_notes.getText().toString());
        callback.onCancel();
    }

    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick() {
        callback.onDeleteTask();
    }

    @OnClick(R.id.edt_notes)
    void onNotesClick() {
        edt_notes.setCursorVisible(true);
    }

}
