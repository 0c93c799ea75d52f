/*
 * Shows a note's audit history as a vertical RecyclerView list. newInstance stores the notes data
 * in the arguments and sets the tab label. onCreateView binds the list and reads that data back;
 * when there are audit entries, populateAuditList turns them into row maps, newest first, for
 * TimecardAuditAdapter. On tablets a row with isHeader true comes before the entries.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.timecard.adapter.TimecardAuditAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardNoteAuditsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardNotesData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMTimecardNotesDetailsAuditFragment extends PrintOptions {

    private static final String LOG_TAG =
            "$" + RSMTimecardNotesDetailsAuditFragment.class.getSimpleName()
                    + "$";

    @Bind(R.id.auditListView)
    RecyclerView auditListView;

    private RSMTimecardNotesData notesData;
    private List<Map<String, Object>> auditItems = new ArrayList<>();

    /**
     * Called on an existing instance, but builds and returns a separate fragment; the instance it
     * is called on is left unchanged.
     */
    public RSMTimecardNotesDetailsAuditFragment newInstance(String label, RSMTimecardNotesData notesData) {

        RSMTimecardNotesDetailsAuditFragment fragment = new RSMTimecardNotesDetailsAuditFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        args.putSerializable("notesData", notesData);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.
                timecard_notes_details_audit_fragment, container, false);
        // The zoom wrapper is what gets returned, while binding uses the inner view that holds
        // auditListView.
        View zoomView = wrapInZoomLayout(view);

        try {
            ButterKnife.bind(this, view);
            Bundle args = getArguments();

            RecyclerView.LayoutManager mLayoutManager =
                    new LinearLayoutManager(getActivity());

            auditListView.setLayoutManager(mLayoutManager);
            auditListView.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // A null audit list on the notes data throws on the next check and is caught below, so
            // the list is left without an adapter.
            notesData = (RSMTimecardNotesData) args.getSerializable("notesData");

            // With no audit entries populateAuditList is skipped, so no adapter and no tablet
            // header are set.
            if (notesData != null && notesData.getAuditDetails().size() > 0) {
                populateAuditList();
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        return zoomView;

    }

    private void populateAuditList() {

        try {
            // Cleared first so that a repeated call replaces the rows instead of appending to
            // them.
            auditItems.clear();

            HashMap<String, Object> values = new HashMap<>();
            values.put("isHeader", true);
            if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                auditItems.add(values);
            }

            // newest audit entries first
            for (int i = notesData.getAuditDetails().size() - 1; i >= 0; i--) {
                // For three entries the rows come out as indexes 2, 1, 0, after the header on
                // tablets.
                RSMTimecardNoteAuditsData auditData = notesData.getAuditDetails().get(i);
                // Each entry is given the note's date key before it goes to the adapter, which
                // changes the entry inside notesData itself.
                auditData.setDateSkey(notesData.getDateSkey());
                values = new HashMap<>();
                values.put("isHeader", false);
                values.put("auditData", notesData.getAuditDetails().get(i));
                auditItems.add(values);
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        // The adapter is set even when an exception cut the loop short, so it shows whatever rows
        // were added.
        TimecardAuditAdapter adapter = new TimecardAuditAdapter(context,
                auditItems);

        auditListView.setAdapter(adapter);

    }
}
