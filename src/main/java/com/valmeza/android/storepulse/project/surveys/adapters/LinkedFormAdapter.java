/*
 * Shows survey forms as rows with a name, a view icon and a radio button, and tracks a single
 * selected form. Binding checks a row's radio only when its item equals selectedItem. A radio tap
 * replaces selectedItem and reports the item to SelectionListener. A view-icon tap opens the form
 * through ResponderUtils.launchLinkForm. Neither setSelectedItem nor a tap refreshes rows, so
 * checked states change on screen only when rows are rebound.
 */
package com.valmeza.android.storepulse.project.surveys.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.models.SurveyModel;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class LinkedFormAdapter extends RecyclerView.Adapter<LinkedFormAdapter.LinkedFormViewHolder> {

    private List<SurveyModel> items;
    private SelectionListener listener;
    /**
     * Single selection shared by binding and clicks; null means no row is checked.
     */
    private SurveyModel selectedItem;

    public LinkedFormAdapter(List<SurveyModel> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * The new selection shows on screen only in rows bound after this call.
     */
    public void setSelectedItem(SurveyModel item) {
        selectedItem = item;
    }

    @Override
    public LinkedFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkedFormViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_valid_link_form, parent, false));
    }

    @Override
    public void onBindViewHolder(LinkedFormViewHolder holder, int position) {
        final SurveyModel item = items.get(position);
        holder.nameView.setText(item.getName());

        // Both branches set the radio explicitly because a recycled holder keeps the checked state
        // of the row it showed before.
        if (selectedItem != null && selectedItem.equals(item)) {
            holder.selectRadio.setChecked(true);
        } else {
            holder.selectRadio.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LinkedFormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        ImageView viewButton;

        RadioButton selectRadio;

        public LinkedFormViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtFormName);
            viewButton = itemView.findViewById(R.id.ivView);
            selectRadio = itemView.findViewById(R.id.rbSelect);

            // One listener serves both controls, and onClick tells them apart by view id.
            viewButton.setOnClickListener(this);
            selectRadio.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by the holder's adapter position at click time, so it follows
            // the row the holder shows now.
            SurveyModel item = items.get(getAdapterPosition());
            if (v.getId() == R.id.ivView) {
                // Opens the form with its access key, linked trace id and HTML-decoded name; the
                // fixed flags and codes are passed as they stand.
                ResponderUtils.launchLinkForm(v.getContext(),
                        true, "E",
                        item.getFormAccessKey(),
                        true, item.getLinkedFormTraceId(), "R",
                        AppUtils.decodeHtmlText(item.getName()));
            } else if (v.getId() == R.id.rbSelect) {
                selectedItem = item;
                // The listener is optional; with null, a tap only updates selectedItem.
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        }
    }

    public interface SelectionListener {
        void onItemSelected(SurveyModel item);
    }
}
