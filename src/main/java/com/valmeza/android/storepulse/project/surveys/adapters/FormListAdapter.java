/*
 * Binds a list of SurveyWalk items that are either FormModel or WalkModel entries. Name,
 * description and logo key come from whichever type the item is, while creation time, status and
 * overdue state come from SurveyWalk itself. Logos are loaded with Glide from a URL built from the
 * app's server settings. The adapter keeps and edits the list it was given, and passes each row
 * tap, with its position and item, to the FormClickListener.
 */
package com.valmeza.android.storepulse.project.surveys.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Forms and store walks (instances) with their logo, name, description, date and status. A tap
 * goes to the FormClickListener.
 */
public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.FormViewHolder> {

    private ArrayList<SurveyWalk> items;
    private Context context;
    private FormClickListener clickListener;

    public FormListAdapter(ArrayList<SurveyWalk> items, Context context) {
        // A null list is replaced by an empty one, so items is never null. A non-null list is kept
        // by reference, so setItems and addItems also change the caller's list.
        this.items = items != null ? items : new ArrayList<SurveyWalk>();
        this.context = context;
    }

    public void setClickListener(FormClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<SurveyWalk> getItems() {
        return items;
    }

    /**
     * Replaces the contents in place without any notify call, so the caller has to refresh the
     * view afterwards.
     */
    public void setItems(List<? extends SurveyWalk> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addItems(List<? extends SurveyWalk> list) {
        int start = items.size();
        items.addAll(list);
        // Only the appended range is announced: with 10 rows and 5 new items, positions 10 to 14
        // are inserted.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FormViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_list, parent, false));
    }

    @Override
    public void onBindViewHolder(FormViewHolder holder, int position) {
        SurveyWalk item = items.get(position);
        String name = null;
        String description = null;
        String imageKey = null;
        // An item of neither type keeps a null name, description and logo key, and so shows no
        // logo.
        if (item instanceof FormModel) {
            FormModel form = (FormModel) item;
            name = form.getModelName();
            description = form.getModelDescription();
            imageKey = form.getModelLogo();
        } else if (item instanceof WalkModel) {
            WalkModel walk = (WalkModel) item;
            name = walk.getWalkName();
            description = walk.getWalkDescription();
            imageKey = walk.getWalkImageKey();
        }
        holder.nameView.setText(AppUtils.decodeHtmlText(name));
        holder.descriptionView.setText(AppUtils.decodeHtmlText(description));
        holder.timeView.setText(item.getCreationTime());
        holder.statusView.setText(item.getStatus());
        // Overdue entries show their status in red.
        holder.statusView.setTextColor(ContextCompat.getColor(context, item.isOverdue() ? R.color.red : R.color.gray_text));
        if (!TextUtils.isEmpty(imageKey)) {
            // The URL carries the server address, the domain id, the fixed file source FORM-MODEL,
            // the logo key and the auth token as query parameters.
            String url = String.format("%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s",
                    AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "FORM-MODEL", imageKey, AppUtils.getAuthToken(context));
            Glide.with(context).load(url).into(holder.logoView);
        } else {
            // Clearing the image keeps a reused row from showing the previous item's logo.
            holder.logoView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView logoView;
        TextView nameView, descriptionView, timeView, statusView;

        FormViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tvModelDesc);
            nameView = itemView.findViewById(R.id.tvModelName);
            timeView = itemView.findViewById(R.id.tvCreationTime);
            statusView = itemView.findViewById(R.id.tvStatus);
            logoView = itemView.findViewById(R.id.ivLogo);
            // The preview image in the row layout is always hidden here.
            itemView.findViewById(R.id.preview_image).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(position, items.get(position));
            }
        }
    }

    public interface FormClickListener {
        void onItemClick(int position, SurveyWalk model);
    }
}
