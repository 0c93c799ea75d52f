/*
 * Generated ButterKnife binder for RSMSignTimecardActivity. bind looks up seven views by resource
 * id in the given source, casts each to its field's type and stores it on the target. unbind
 * clears those same seven fields. There are no click bindings, so the activity attaches its own
 * listeners after binding.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;

import butterknife.ButterKnife;

public class RSMSignTimecardActivity$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.phone.RSMSignTimecardActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent from the
        // source. castView then converts the view to the field's declared type.
        target.btnCancel = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.btn_cancel, "field 'btnCancel'"),
                com.reflexisinc.reflexissm41.R.id.btn_cancel, "field 'btnCancel'");
        target.btnApprove = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.btn_approve, "field 'btnApprove'"),
                com.reflexisinc.reflexissm41.R.id.btn_approve, "field 'btnApprove'");

        // policyLL is bound like the text fields even though the activity only ever toggles its
        // visibility.
        target.policyLL = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.policyLL, "field 'policyLL'"),
                com.reflexisinc.reflexissm41.R.id.policyLL, "field 'policyLL'");
        target.policy_header = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.tv_policy_header, "field 'policy_header'"),
                com.reflexisinc.reflexissm41.R.id.tv_policy_header, "field 'policy_header'");
        target.policy = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.tv_policy, "field 'policy'"),
                com.reflexisinc.reflexissm41.R.id.tv_policy, "field 'policy'");
        target.agreement_header = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.tv_agreement_header, "field 'agreement_header'"),
                com.reflexisinc.reflexissm41.R.id.tv_agreement_header, "field 'agreement_header'");
        target.agreement = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.tv_agreement, "field 'agreement'"),
                com.reflexisinc.reflexissm41.R.id.tv_agreement, "field 'agreement'");

    }

    /**
     * Nulls every bound field so the target stops referencing the views. The fields are unusable
     * until bind runs again.
     */
    @Override
    public void unbind(final T target) {
        target.btnCancel = null;
        target.btnApprove = null;
        target.policyLL = null;
        target.policy_header = null;
        target.policy = null;
        target.agreement_header = null;
        target.agreement = null;

    }
}
