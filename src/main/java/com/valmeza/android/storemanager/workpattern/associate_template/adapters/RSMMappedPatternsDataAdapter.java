/*
 * Shows a list of AssociateStaff patterns as checkbox rows and reports each check change to an
 * OnPatternCheckedListener. RecyclerView calls onCreateViewHolder, which inflates the pattern row
 * layout into an RSMViewHolder whose constructor binds its views through ButterKnife. It then
 * calls onBindViewHolder, which sets the checkbox from the pattern at that position and attaches a
 * listener. A tap writes the new state back into that same AssociateStaff object in the caller's
 * list before notifying the listener, so the list itself carries the selection.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class to bind data to the recyclerview from work pattern associate template
 */
public class RSMMappedPatternsDataAdapter extends RecyclerView.Adapter<RSMMappedPatternsDataAdapter.RSMViewHolder> {

    private static final String logTag = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder riv, int position) {
        bindPatternRow(riv, position);
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }

    Context context;
    /**
     * Replaced by the constructor with the caller's list itself, so adapter and caller share the
     * same objects and the row count follows that list's size.
     */
    List<AssociateStaff> patterns = new ArrayList<>();
    List<AssociateStaff> selectedPatterns = new ArrayList<>();
    OnPatternCheckedListener listener;

    /**
     * Constructor for RSMMappedPatternsDataAdapter
     */
    public RSMMappedPatternsDataAdapter(Context context, List<AssociateStaff> patterns ,OnPatternCheckedListener listener) {
        try {
            this.context = context;
            this.patterns = patterns;
            this.listener = listener;
        }catch (Exception e){
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Called after each checkbox change, once the pattern's selected flag already holds the new
     * state, for both checking and unchecking.
     */
    public interface OnPatternCheckedListener{
        public void onPatternChecked(AssociateStaff pattern);
    }

    /**
     * This method is to inflate the recycler view items
     */
    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rsm_patterns_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    /**
     * This method binds the pattern row
     */
    public void bindPatternRow(RSMViewHolder holder, final int position) {

        try {
            selectedPatterns.clear();
            // Position comes from RecyclerView and must lie within patterns; an out-of-range
            // index, like any other failure in this bind, is only logged by the catch below.
            final AssociateStaff assPattern = patterns.get(position);
            // The stored state is restored before this bind's listener is attached, so restoring
            // it does not run that listener or report a change the user did not make.
            holder.chkBoxPattern.setChecked(assPattern.isSelected());
            holder.chkBoxPattern.setText(assPattern.getName());
            // Marked not recyclable so RecyclerView keeps this holder, whose listener is tied to
            // one pattern, out of the pool it reuses for other rows.
            holder.setIsRecyclable(false);
            holder.chkBoxPattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag mirrors the checkbox, so after a tap the stored object matches what
                    // the row shows.
                    if (isChecked){
                        assPattern.setSelected(true);
                    }else {
                        assPattern.setSelected(false);
                    }
                    listener.onPatternChecked(assPattern);
                }
            });


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * RSMViewHolder
     */
    public class RSMViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are filled by ButterKnife in the constructor; the bind code reads only the
         * checkbox.
         */
        @Bind(R.id.linearLayoutll) LinearLayout linearLayoutll;
        @Bind(R.id.chkBoxPattern) CheckBox chkBoxPattern;


        public RSMViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
