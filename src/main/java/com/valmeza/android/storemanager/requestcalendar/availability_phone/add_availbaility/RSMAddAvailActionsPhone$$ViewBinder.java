/*
 * Connects an RSMAddAvailActionsPhone screen to its layout: each view is looked up by resource id,
 * stored in the matching field of the target, and given a click listener where the target has a
 * handler for it. bind has to run once the target's content view is in place, because every lookup
 * goes through the supplied source. unbind clears the same view fields, so the target stops
 * holding the views. Listeners go only to the three tab labels, the eight rotation buttons, and
 * the submit and cancel buttons.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The bound on T lets this binder fill fields on RSMAddAvailActionsPhone or on any subclass of it.
 */
public class RSMAddAvailActionsPhone$$ViewBinder<T extends RSMAddAvailActionsPhone> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup raises an error that names the quoted field or method when its id is
     * missing from the layout. A layout change that drops one of these ids therefore stops binding
     * at that point instead of leaving a null field behind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local view is reused for every lookup. The listeners capture only target and finder,
        // not this variable, so reassigning it later does not change listeners already attached.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        // This one view is both stored in a field and wired to a handler, which is why the
        // description names the field and the method together.
        view = finder.findRequiredView(source, R.id.tv_AV, "field 'mAvailTextView' and method 'onTextViewClicked'");
        target.mAvailTextView = finder.castView(view, R.id.tv_AV, "field 'mAvailTextView'");
        // DebouncingOnClickListener ignores repeat clicks delivered in quick succession, so a fast
        // double tap on a tab reaches onTextViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam turns the clicked view into the TextView that onTextViewClicked
                // expects. Its error text names doClick and onTextViewClicked in case the clicked
                // view is not a TextView.
                target.onTextViewClicked(finder.<TextView>castParam(p0, "doClick", 0, "onTextViewClicked", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.tv_PF, "field 'mPrefTextView' and method 'onTextViewClicked'");
        target.mPrefTextView = finder.castView(view, R.id.tv_PF, "field 'mPrefTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextViewClicked(finder.<TextView>castParam(p0, "doClick", 0, "onTextViewClicked", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.tv_SO, "field 'mSubOnlyTextView' and method 'onTextViewClicked'");
        target.mSubOnlyTextView = finder.castView(view, R.id.tv_SO, "field 'mSubOnlyTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextViewClicked(finder.<TextView>castParam(p0, "doClick", 0, "onTextViewClicked", 0));
            }
        });
        // The three indicator views are held as plain View fields, so they are assigned straight
        // from the lookup with no cast.
        target.mAvailView = finder.findRequiredView(source, R.id.view_AV, "field 'mAvailView'");
        target.mPreferredView = finder.findRequiredView(source, R.id.view_PF, "field 'mPreferredView'");
        target.mSubOnlyView = finder.findRequiredView(source, R.id.view_SO, "field 'mSubOnlyView'");
        // castView raises an error naming the field when the view at that id cannot be cast to the
        // field's type, here LinearLayout.
        view = finder.findRequiredView(source, R.id.LL_AV, "field 'mAvailLL'");
        target.mAvailLL = finder.castView(view, R.id.LL_AV, "field 'mAvailLL'");
        view = finder.findRequiredView(source, R.id.LL_PF, "field 'mPreferredLL'");
        target.mPreferredLL = finder.castView(view, R.id.LL_PF, "field 'mPreferredLL'");
        view = finder.findRequiredView(source, R.id.LL_SO, "field 'mSubOnlyLL'");
        target.mSubOnlyLL = finder.castView(view, R.id.LL_SO, "field 'mSubOnlyLL'");
        view = finder.findRequiredView(source, R.id.ll_data, "field 'mDataLayout'");
        target.mDataLayout = finder.castView(view, R.id.ll_data, "field 'mDataLayout'");
        view = finder.findRequiredView(source, R.id.ll_body_AV, "field 'mAvailLayout'");
        target.mAvailLayout = finder.castView(view, R.id.ll_body_AV, "field 'mAvailLayout'");
        view = finder.findRequiredView(source, R.id.ll_body_PF, "field 'mPrefLayout'");
        target.mPrefLayout = finder.castView(view, R.id.ll_body_PF, "field 'mPrefLayout'");
        view = finder.findRequiredView(source, R.id.ll_body_SO, "field 'mSubOnlyLayout'");
        target.mSubOnlyLayout = finder.castView(view, R.id.ll_body_SO, "field 'mSubOnlyLayout'");
        view = finder.findRequiredView(source, R.id.rotationLL, "field 'rotationLL'");
        target.rotationLL = finder.castView(view, R.id.rotationLL, "field 'rotationLL'");
        // All eight rotation buttons share onRotationClicked, which tells them apart by the
        // clicked view's id. The raw View is passed on without a cast.
        view = finder.findRequiredView(source, R.id.btnFirstRotation, "field 'btnFirstRotation' and method 'onRotationClicked'");
        target.btnFirstRotation = finder.castView(view, R.id.btnFirstRotation, "field 'btnFirstRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSecondRotation, "field 'btnSecondRotation' and method 'onRotationClicked'");
        target.btnSecondRotation = finder.castView(view, R.id.btnSecondRotation, "field 'btnSecondRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnThirdRotation, "field 'btnThirdRotation' and method 'onRotationClicked'");
        target.btnThirdRotation = finder.castView(view, R.id.btnThirdRotation, "field 'btnThirdRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnFourthRotation, "field 'btnFourthRotation' and method 'onRotationClicked'");
        target.btnFourthRotation = finder.castView(view, R.id.btnFourthRotation, "field 'btnFourthRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnFifthRotation, "field 'btnFifthRotation' and method 'onRotationClicked'");
        target.btnFifthRotation = finder.castView(view, R.id.btnFifthRotation, "field 'btnFifthRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSixthRotation, "field 'btnSixthRotation' and method 'onRotationClicked'");
        target.btnSixthRotation = finder.castView(view, R.id.btnSixthRotation, "field 'btnSixthRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSeventhRotation, "field 'btnSeventhRotation' and method 'onRotationClicked'");
        target.btnSeventhRotation = finder.castView(view, R.id.btnSeventhRotation, "field 'btnSeventhRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnEightRotation, "field 'btnEightRotation' and method 'onRotationClicked'");
        target.btnEightRotation = finder.castView(view, R.id.btnEightRotation, "field 'btnEightRotation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotationClicked(p0);
            }
        });
        // Submit and cancel have handlers but no fields. Their views are looked up only to attach
        // listeners, and unbind does not touch them.
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnDoneButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnDoneButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_Cancel, "method 'onCancelButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelButtonClicked();
            }
        });
    }

    /**
     * Nulls every field that bind assigned. The click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mAvailTextView = null;
        target.mPrefTextView = null;
        target.mSubOnlyTextView = null;
        target.mAvailView = null;
        target.mPreferredView = null;
        target.mSubOnlyView = null;
        target.mAvailLL = null;
        target.mPreferredLL = null;
        target.mSubOnlyLL = null;
        target.mDataLayout = null;
        target.mAvailLayout = null;
        target.mPrefLayout = null;
        target.mSubOnlyLayout = null;
        target.rotationLL = null;
        target.btnFirstRotation = null;
        target.btnSecondRotation = null;
        target.btnThirdRotation = null;
        target.btnFourthRotation = null;
        target.btnFifthRotation = null;
        target.btnSixthRotation = null;
        target.btnSeventhRotation = null;
        target.btnEightRotation = null;
    }
}
