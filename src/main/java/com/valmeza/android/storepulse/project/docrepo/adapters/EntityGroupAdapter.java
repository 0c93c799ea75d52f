/*
 * Lists icon entries, each with a name and an image loaded by Glide from the document server. A
 * tick marks the entry whose icon path equals selectedId, ignoring case. Taps pass the entry to an
 * OnEntityClickListener. The adapter does not change selectedId on a tap, so the tick moves only
 * when the host supplies a new adapter.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentIcon;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class EntityGroupAdapter extends RecyclerView.Adapter<EntityGroupAdapter.EntityGroupViewHolder> {
    private Context context;
    /**
     * Compared against each entry's icon path, not against any id field.
     */
    private String selectedId;
    ArrayList<DocumentIcon> items;
    private OnEntityClickListener listener;

    private static final String TAG = "h";

    public interface OnEntityClickListener {
        void onEntityClick(DocumentIcon entity);
    }

    public class EntityGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        ImageView imageView;
        ImageView tickIcon;


        public EntityGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_entity_group_type);
            tickIcon = (ImageView) itemView.findViewById(R.id.iv_tick);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            // Forced visible on every holder, whatever the layout's default is.
            imageView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Called without a null check, with the entry at the holder's current adapter
            // position.
            listener.onEntityClick(items.get(getAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public EntityGroupViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return createEntityGroupViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(@NonNull EntityGroupViewHolder viewHolder, int position) {
        bindEntityGroup(viewHolder, position);
    }

    public EntityGroupAdapter(Context context,  ArrayList<DocumentIcon> items, String selectedId, OnEntityClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    public EntityGroupViewHolder createEntityGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.list_item_entity_group_type, parent, false);
        return new EntityGroupViewHolder(layout);
    }

    public void bindEntityGroup(@NonNull EntityGroupViewHolder holder, int position) {
        DocumentIcon entity = items.get(position);
        // The URL is the doc server base, a slash, then the icon path, so base B with path
        // icons/pdf.png gives B/icons/pdf.png. The same attach-file drawable shows while loading
        // and on error. dontAnimate drops the cross-fade, so recycled rows swap images at once.
        Glide.with(context)
                .load(String.format("%s/%s", AppUtils.getDocServerUrl(context), entity.getIconPath()))
                .placeholder(R.drawable.ic_attach_file)
                .error(R.drawable.ic_attach_file)
                .dontAnimate()
                .into(holder.imageView);
        holder.titleText.setText(entity.getName());
        // getIconPath must be non-null because equalsIgnoreCase is called on it. A null selectedId
        // never matches, so no tick appears.
        if (entity.getIconPath().equalsIgnoreCase(selectedId)) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
