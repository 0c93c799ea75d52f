/*
 * Shows the calendar legend layout as a dialog pinned to the top-right of the window, wrapped by
 * the base class's wrapWithZoom, with views bound by ButterKnife before the window attributes are
 * adjusted.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

public class LegendDialogFragment extends BaseDialogFragment {

    private static final String TAG = "$" + LegendDialogFragment.class.getSimpleName() + "$";
    private View rootView;
    View legendView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            // attachToRoot is false so that the inflater does not add the view to the container,
            // because the dialog takes the returned view as its content.
            rootView = inflater.inflate(R.layout.template_calendar_legend_popup, container, false);

            legendView = wrapWithZoom(rootView);
            // Binding targets the inflated layout and not the wrapper returned below, so bound
            // views are looked up inside the legend layout itself.
            ButterKnife.bind(this, rootView);

            // change location of dialog fragment
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // verticalMargin is a fraction of the screen height, so 0.05 moves the dialog down
            // from the top edge by five percent of the height.
            params.verticalMargin = 0.05f;
            getDialog().getWindow().setAttributes(params);

        } catch (Exception ex) {
            // A failure is only logged, and if it happens before wrapWithZoom returns, legendView
            // stays null and is returned as the content.
            AppLogger.error(TAG, ex);
        }

        return legendView;

    }
}
