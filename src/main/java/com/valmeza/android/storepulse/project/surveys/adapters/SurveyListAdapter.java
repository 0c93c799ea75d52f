/*
 * Reuses FormListAdapter unchanged and only adapts the click callback: setListener wraps an
 * OnSurveySelectedListener in a FormClickListener that forwards the tapped position and item.
 */
package com.valmeza.android.storepulse.project.surveys.adapters;

import android.content.Context;

import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;

import java.util.ArrayList;

/**
 * The form list offered as history to pick a survey from.
 */
public class SurveyListAdapter extends FormListAdapter {

    public SurveyListAdapter(ArrayList<SurveyWalk> items, Context context) {
        super(items, context);
    }

    public void setListener(final OnSurveySelectedListener listener) {
        // Replaces any click listener set earlier, because the base adapter holds only one.
        setClickListener(new FormClickListener() {
            @Override
            public void onItemClick(int position, SurveyWalk model) {
                listener.onSurveySelected(position, model);
            }
        });
    }

    public interface OnSurveySelectedListener {
        void onSurveySelected(int position, SurveyWalk model);
    }
}
