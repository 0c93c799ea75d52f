/*
 * Wraps a caller-chosen layout inside the shared base_form_view frame. build inflates the frame,
 * inflates layoutId into its viewContainer and returns the frame without attaching it.
 */
package com.valmeza.android.storepulse.project.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.reflexisinc.reflexissm41.R;

public class FormViewBuilder {

    private int layoutId;

    public FormViewBuilder(int layoutId) {
        this.layoutId = layoutId;
    }

    public View build(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so parent only supplies layout params and the caller does the
        // attaching.
        View formView = inflater.inflate(R.layout.base_form_view, parent, false);
        ViewGroup viewContainer = (ViewGroup) formView.findViewById(R.id.viewContainer);
        View detailView = inflater.inflate(layoutId, viewContainer, false);
        viewContainer.addView(detailView);
        return formView;
    }
}
