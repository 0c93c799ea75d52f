/*
 * Binds the attribute tab fragment's views to its fields and sends their clicks to one handler.
 * bind looks up each required view in the source, casts it to the field's type and assigns it.
 * Five views get a debouncing listener that forwards to target.onViewClicked, which then switches
 * on the view id: attribute name, attribute value, close, clear and save. unbind nulls the eight
 * view fields but leaves the listeners on the views. bind must run before the fragment reads any
 * of these fields.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * One binder serves the fragment type and any subclass, since T is bounded by it.
 */
public class RSMRosterAttributeTabFragment$$ViewBinder<T extends RSMRosterAttributeTabFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each quoted description names the field or method that needs the id, so a layout without
     * that id produces an error saying which binding failed.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"),R.id.header, "field 'header'");
        target.attributeRecycler = finder
                .castView(
                        finder.findRequiredView(
                                source,
                                R.id.attributeRecycler,
                                "field 'attributeRecycler'"),
                        R.id.attributeRecycler,
                        "field 'attributeRecycler'");
        target.errorTV =
                finder.castView(
                        finder.findRequiredView(source, R.id.errorTv, "field 'errorTV'"),
                        R.id.errorTv,
                        "field 'errorTV'");
        target.editPopupHeaderTV =
                finder.castView(
                        finder.findRequiredView(
                                source, R.id.editPopupHeaderTV, "field 'editPopupHeaderTV'"),
                        R.id.editPopupHeaderTV,
                        "field 'editPopupHeaderTV'");
        // The raw view is kept in a local so the click listener attaches to the same view that was
        // cast into the field.
        View mAttributeNameTV;
        mAttributeNameTV = finder.findRequiredView(
                                                source, R.id.attributeNameTV, "field 'attributeNameTV' and method 'onViewClicked'");
        target.attributeNameTV = finder.castView(mAttributeNameTV,
                                        R.id.attributeNameTV,
                                        "field 'attributeNameTV'");

        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap cannot open two drop-downs.
        mAttributeNameTV.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.attributeValueTV =
                finder.castView(
                        finder.findRequiredView(
                                source, R.id.attributeValueTV, "field 'attributeValueTV' and method 'onViewClicked'"),
                        R.id.attributeValueTV,
                        "field 'attributeValueTV'");
        // This listener is set through the field just assigned, which is the same view object as
        // the lookup result.
        target.attributeValueTV.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.editPopupLL =
                finder.castView(
                        finder.findRequiredView(source, R.id.editPopupLL, "field 'editPopupLL'"),
                        R.id.editPopupLL,
                        "field 'editPopupLL'");
        target.mAttributeValueEdt =
                finder.castView(
                        finder.findRequiredView(source, R.id.attributeValueEdt, "field 'mAttributeValueEdt'"),
                        R.id.attributeValueEdt,
                        "field 'mAttributeValueEdt'");
        ((View) finder.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.clearBtn, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.saveBtn, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; using any of them after unbind gives a null reference until
     * bind runs again.
     */
    @Override
    public void unbind(final T target) {
        target.header = null;
        target.attributeRecycler = null;
        target.errorTV = null;
        target.editPopupHeaderTV = null;
        target.attributeNameTV = null;
        target.attributeValueTV = null;
        target.editPopupLL = null;
        target.mAttributeValueEdt = null;
    }
}
