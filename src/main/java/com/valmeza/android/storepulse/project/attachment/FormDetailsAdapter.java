package com.valmeza.android.storepulse.project.attachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.incoming.FilterOption;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

/**
 * Key details of a form or walk, one "label: value" row each. A selected row (the access key) shows
 * its value in the accent colour.
 */
public class FormDetailsAdapter extends RecyclerView.Adapter<FormDetailsAdapter.DetailViewHolder> {

    private Context context;
    private ArrayList<FilterOption> details;

    public FormDetailsAdapter(Context context, ArrayList<FilterOption> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        FilterOption detail = details.get(position);
        holder.keyView.setText(detail.key);
        holder.valueView.setText(AppUtils.decodeHtmlText(detail.value));
        holder.valueView.setTextColor(ContextCompat.getColor(context, detail.selected ? R.color.colorAccent : R.color.gray_text));
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView keyView;
        TextView valueView;

        DetailViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.tvKey);
            valueView = itemView.findViewById(R.id.tvValue);
        }
    }
}
