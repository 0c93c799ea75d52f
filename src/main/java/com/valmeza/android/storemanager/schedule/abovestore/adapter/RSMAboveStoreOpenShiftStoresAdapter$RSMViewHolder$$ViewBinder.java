/*
 * Connects the nine view fields of the store row holder to views in the inflated row, and clears
 * them in unbind. The nine are one store button, seven day-column lists and a publish icon. Each
 * lookup is by resource id in the source, followed by a cast to the field's declared type, so a
 * missing id shows up here rather than later in the adapter.
 */
package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * View binder for the above store store view holder
 */
public class RSMAboveStoreOpenShiftStoresAdapter$RSMViewHolder$$ViewBinder<T extends RSMAboveStoreOpenShiftStoresAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Bind.
     *
     * @param finder the finder
     * @param target the target
     * @param source the source
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each find-then-cast pair.
        View view;
        // The store button is found first; the adapter shows the store key and pin icon on it and
        // toggles the pin from its clicks.
        view = finder.findRequiredView(source, R.id.btn_store, "field 'btnStore'");
        target.btnStore = finder.castView(view, R.id.btn_store, "field 'btnStore'");
        // The seven day lists are bound Sunday to Saturday; the adapter fills them by day index 0
        // to 6 in that same order.
        view = finder.findRequiredView(source, R.id.recyclerSunday, "field 'recyclerSunday'");
        target.recyclerSunday = finder.castView(view, R.id.recyclerSunday, "field 'recyclerSunday'");
        view = finder.findRequiredView(source, R.id.recyclerMonday, "field 'recyclerMonday'");
        target.recyclerMonday = finder.castView(view, R.id.recyclerMonday, "field 'recyclerMonday'");
        view = finder.findRequiredView(source, R.id.recyclerTuesday, "field 'recyclerTuesday'");
        target.recyclerTuesday = finder.castView(view, R.id.recyclerTuesday, "field 'recyclerTuesday'");
        view = finder.findRequiredView(source, R.id.recyclerWednesday, "field 'recyclerWednesday'");
        target.recyclerWednesday = finder.castView(view, R.id.recyclerWednesday, "field 'recyclerWednesday'");
        view = finder.findRequiredView(source, R.id.recyclerThursday, "field 'recyclerThursday'");
        target.recyclerThursday = finder.castView(view, R.id.recyclerThursday, "field 'recyclerThursday'");
        view = finder.findRequiredView(source, R.id.recyclerFriday, "field 'recyclerFriday'");
        target.recyclerFriday = finder.castView(view, R.id.recyclerFriday, "field 'recyclerFriday'");
        view = finder.findRequiredView(source, R.id.recyclerSaturday, "field 'recyclerSaturday'");
        target.recyclerSaturday = finder.castView(view, R.id.recyclerSaturday, "field 'recyclerSaturday'");
        // Publish icon, which the adapter shows or hides depending on whether the store is in the
        // published list.
        view = finder.findRequiredView(source, R.id.iv_publish, "field 'ivPublish'");
        target.ivPublish = finder.castView(view, R.id.iv_publish, "field 'ivPublish'");
    }

    /**
     * Unbind.
     *
     * @param target the target
     */
    @Override
    public void unbind(final T target) {
        // All nine fields are cleared, one for each lookup in bind.
        target.btnStore = null;
        target.recyclerSunday = null;
        target.recyclerMonday = null;
        target.recyclerTuesday = null;
        target.recyclerWednesday = null;
        target.recyclerThursday = null;
        target.recyclerFriday = null;
        target.recyclerSaturday = null;
        target.ivPublish = null;
    }
}
