/*
 * Shows a top-left dialog that lists years in a RecyclerView and hands the tapped year back to the
 * fragment that opened it. onCreateView binds the list and attaches an adapter over the years
 * given to the constructor. Each row's click listener builds an intent carrying the year, calls
 * the target fragment's onActivityResult directly, then dismisses the dialog. The caller must set
 * a target fragment and request code before any row is tapped.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMYearListDropDown extends BaseDialogFragment {

    private static final String TAG = "$" + RSMYearListDropDown.class.getSimpleName() + "$";
    View rootView;
    private View dialogView;
    /**
     * Starts empty, so a dialog built with the no-argument constructor shows no rows.
     */
    private List<Integer> years = new ArrayList<>();
    Context context;

    @Bind(R.id.year_list_dropDown)
    RecyclerView year_list_dropDown;

    /**
     * Used when the framework recreates the fragment, and restores neither years nor context.
     */
    public RSMYearListDropDown() {
    }

    /**
     * Suppresses the lint rule against fragment constructors with parameters. The values passed
     * here live only in fields and not in the arguments, so they are not kept if the fragment is
     * recreated.
     */
    @SuppressLint("ValidFragment")
    public RSMYearListDropDown(List<Integer> years, Context context) {
        this.years = years;
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            dialogView = inflater.inflate(R.layout.template_calendar_year_drop_down, container, false);
            rootView = wrapWithZoom(dialogView);
            ButterKnife.bind(this, dialogView);
            // change location of dialog fragment
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Anchors the dialog at the top-left, with a vertical margin of five percent of the
            // screen height.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.verticalMargin = 0.05f;
            getDialog().getWindow().setAttributes(params);
            RecyclerAdapter adapter = new RecyclerAdapter(years);
            // Uses the context handed to the constructor for the layout manager.
            year_list_dropDown.setLayoutManager(new LinearLayoutManager(context));
            year_list_dropDown.setAdapter(adapter);

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

        return rootView;
    }


    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RSMViewHolder> {

        /**
         * Shadows the outer years field. The constructor replaces it with the list passed in,
         * which is the same list object the dialog holds.
         */
        List<Integer> years = new ArrayList<>();

        @Override
        public void onBindViewHolder(RSMViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * create a new view for the layout manager
         */
        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }


        public RecyclerAdapter(List<Integer> years) {
            this.years = years;
        }

        public RSMViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.template_calendar_year_list_drop_down_item, parent, false);
            return new RSMViewHolder(view);

        }

        /**
         * Sets the row text to the year and installs a click listener that captures that year, so
         * the value sent back is fixed when the row is bound.
         */
        public void bindItem(RSMViewHolder holder, final int position) {

            try {

                final int year = years.get(position);
                holder.year_list_item.setText(String.valueOf(year));

                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent only carries the yeardata extra and is never started here, so
                        // the class named in it is not launched.
                        Intent intent = new Intent(getActivity(), RSMTemplateCalendarFragment.class);
                        intent.putExtra("yeardata", year);
                        // Delivered synchronously to the target fragment with RESULT_OK and its
                        // own request code, before dismiss runs.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        dismiss();
                    }
                });

                // Marks the holder non-recyclable, so RecyclerView does not return it to the pool
                // for reuse at another position.
                holder.setIsRecyclable(false);

            } catch (Exception ex) {
                AppLogger.error(TAG, ex);
            }

        }

        @Override
        public int getItemCount() {
            return years.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {


            @Bind(R.id.item)
            LinearLayout item;

            @Bind(R.id.year_list_item)
            TextView year_list_item;


            /**
             * ButterKnife fills item and year_list_item from the row view.
             */
            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }

        }
    }
}
