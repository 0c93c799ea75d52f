/*
 * Copies view references from an inflated availability details layout into the fields of a
 * RSMAvailabilityDetailsFragment, and clears them again. bind looks up each view by resource id
 * through the ButterKnife finder, which throws if an id is absent. It then casts the view to the
 * field's declared type. unbind sets each of those eleven fields back to null.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAvailabilityDetailsFragment$$ViewBinder<T extends RSMAvailabilityDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup. The string passed with each id names the target
        // field, and it appears in the error raised when a required view is missing or has the
        // wrong type.
        View view;
        // The only ImageView here; the remaining ten lookups fill TextView fields.
        view = finder.findRequiredView(source, R.id.mAvailProfileImg, "field 'mAvailProfileImage'");
        target.mAvailProfileImage = finder.castView(view, R.id.mAvailProfileImg, "field 'mAvailProfileImage'");
        view = finder.findRequiredView(source, R.id.tvAvailAssociateName, "field 'mAvailAssociateName'");
        target.mAvailAssociateName = finder.castView(view, R.id.tvAvailAssociateName, "field 'mAvailAssociateName'");
        view = finder.findRequiredView(source, R.id.tvAvailStaffGrp, "field 'mAvailStaffGrp'");
        target.mAvailStaffGrp = finder.castView(view, R.id.tvAvailStaffGrp, "field 'mAvailStaffGrp'");
        view = finder.findRequiredView(source, R.id.tvAvailPanelType, "field 'mAvailPanelType'");
        target.mAvailPanelType = finder.castView(view, R.id.tvAvailPanelType, "field 'mAvailPanelType'");
        view = finder.findRequiredView(source, R.id.tvAvailWkStartEnd, "field 'mAvailWeekStartEnd'");
        target.mAvailWeekStartEnd = finder.castView(view, R.id.tvAvailWkStartEnd, "field 'mAvailWeekStartEnd'");
        view = finder.findRequiredView(source, R.id.tvAvailStatus, "field 'mAvailStatus'");
        target.mAvailStatus = finder.castView(view, R.id.tvAvailStatus, "field 'mAvailStatus'");
        // From here on the lookups fill the lower details block, which the fragment fills from the
        // same request as the header above.
        view = finder.findRequiredView(source, R.id.tvAvailDetailsName, "field 'mAvailDetailsName'");
        target.mAvailDetailsName = finder.castView(view, R.id.tvAvailDetailsName, "field 'mAvailDetailsName'");
        view = finder.findRequiredView(source, R.id.tvAvailDetailsType, "field 'mAvailDetailsType'");
        target.mAvailDetailsType = finder.castView(view, R.id.tvAvailDetailsType, "field 'mAvailDetailsType'");
        view = finder.findRequiredView(source, R.id.tvAvailDetailsStartWeek, "field 'mAvailDetailsStartWeek'");
        target.mAvailDetailsStartWeek = finder.castView(view, R.id.tvAvailDetailsStartWeek, "field 'mAvailDetailsStartWeek'");
        view = finder.findRequiredView(source, R.id.tvAvailDetailsEndWeek, "field 'mAvailDetailsEndWeek'");
        target.mAvailDetailsEndWeek = finder.castView(view, R.id.tvAvailDetailsEndWeek, "field 'mAvailDetailsEndWeek'");
        view = finder.findRequiredView(source, R.id.tvAvailDetailsStatus, "field 'mAvailDetailsStatus'");
        target.mAvailDetailsStatus = finder.castView(view, R.id.tvAvailDetailsStatus, "field 'mAvailDetailsStatus'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field bound above, so the fragment stops referring to views of the layout it
        // was bound to.
        target.mAvailProfileImage = null;
        target.mAvailAssociateName = null;
        target.mAvailStaffGrp = null;
        target.mAvailPanelType = null;
        target.mAvailWeekStartEnd = null;
        target.mAvailStatus = null;
        target.mAvailDetailsName = null;
        target.mAvailDetailsType = null;
        target.mAvailDetailsStartWeek = null;
        target.mAvailDetailsEndWeek = null;
        target.mAvailDetailsStatus = null;
    }
}
