/*
 * Shows a list of NamedItem entries as rows of text, each inflated from error_subitem and filled
 * by bindHolder with the item's name. The row separator is hidden on the last row, so dividers
 * appear only between rows. The adapter keeps the list it was given rather than a copy of it, so
 * later changes to that list show once the caller notifies the adapter.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.responder.models.validation.NamedItem;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class ErrorListAdapter extends RecyclerView.Adapter {
    ArrayList<NamedItem> errors;
    Context context;

    public ErrorListAdapter(Context ctx, ArrayList<NamedItem> errorList) {
        this.context = ctx;
        this.errors = errorList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ErrorHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ErrorHolder createHolder(ViewGroup parent, int viewType) {
        return new ErrorHolder(LayoutInflater.from(context).inflate(R.layout.error_subitem, parent, false));
    }

    public void bindHolder(ErrorHolder holder, int position) {
        // Reads the row from the holder's current adapter position and ignores the position that
        // was passed in.
        position = holder.getAdapterPosition();

        NamedItem item = errors.get(position);
        holder.message.setText(item.getName());

        // Only the final row hides its separator. With 3 errors, row 2 hides it and rows 0 and 1
        // show it. The else branch is needed because recycled holders may still have the separator
        // hidden from an earlier bind.
        if (position == getItemCount() - 1) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return errors.size();
    }

    class ErrorHolder extends RecyclerView.ViewHolder {

        TextView message;
        View separator;

        public ErrorHolder(View view) {
            super(view);
            message = (TextView) view.findViewById(R.id.text);
            separator = view.findViewById(R.id.vSeparator);
        }
    }
}
