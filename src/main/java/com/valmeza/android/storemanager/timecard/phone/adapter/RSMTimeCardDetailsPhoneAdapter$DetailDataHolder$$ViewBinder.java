/*
 * Connects the views of a timecard punch row to the fields of
 * RSMTimeCardDetailsPhoneAdapter.DetailDataHolder for ButterKnife, which uses this class when the
 * holder's constructor calls ButterKnife.bind. bind looks up each id in the row and stores the
 * cast view in the matching field. unbind clears the same eleven fields. The ids and field names
 * here must stay in step with the holder's @Bind annotations.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimeCardDetailsPhoneAdapter$DetailDataHolder$$ViewBinder<T extends RSMTimeCardDetailsPhoneAdapter.DetailDataHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each view is fetched with findRequiredView, which fails with the quoted field
        // description when the id is missing. castView then casts it to the field's type, and the
        // single view variable is reused for every pair of calls.
        View view;
        view = finder.findRequiredView(source, R.id.ivType, "field 'ivType'");
        target.ivType = finder.castView(view, R.id.ivType, "field 'ivType'");
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tvActual, "field 'tvActual'");
        target.tvActual = finder.castView(view, R.id.tvActual, "field 'tvActual'");
        view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext'");
        target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
        view = finder.findRequiredView(source, R.id.tvScheduled, "field 'tvScheduled'");
        target.tvScheduled = finder.castView(view, R.id.tvScheduled, "field 'tvScheduled'");
        view = finder.findRequiredView(source, R.id.tvTotalHrs, "field 'tvTotalHrs'");
        target.tvTotalHrs = finder.castView(view, R.id.tvTotalHrs, "field 'tvTotalHrs'");
        view = finder.findRequiredView(source, R.id.ivAudit, "field 'ivAudit'");
        target.ivAudit = finder.castView(view, R.id.ivAudit, "field 'ivAudit'");
        view = finder.findRequiredView(source, R.id.ivWarning, "field 'ivWarning'");
        target.ivWarning = finder.castView(view, R.id.ivWarning, "field 'ivWarning'");
        view = finder.findRequiredView(source, R.id.timecard_detail_ll, "field 'timecardDetailLl'");
        target.timecardDetailLl = finder.castView(view, R.id.timecard_detail_ll, "field 'timecardDetailLl'");
        view = finder.findRequiredView(source, R.id.sliderCell, "field 'sliderCell'");
        target.sliderCell = finder.castView(view, R.id.sliderCell, "field 'sliderCell'");
        view = finder.findRequiredView(source, R.id.delSlideBtn, "field 'delSlideBtn'");
        target.delSlideBtn = finder.castView(view, R.id.delSlideBtn, "field 'delSlideBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views.
        target.ivType = null;
        target.tvType = null;
        target.tvActual = null;
        target.ivNext = null;
        target.tvScheduled = null;
        target.tvTotalHrs = null;
        target.ivAudit = null;
        target.ivWarning = null;
        target.timecardDetailLl = null;
        target.sliderCell = null;
        target.delSlideBtn = null;
    }
}
