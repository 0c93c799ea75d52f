/*
 * Lists ModelInfo walk models with a server-loaded logo, a name and a description, and gives each
 * row two tap targets: the row reports the model to the subclass through onWalkSelected, while a
 * preview image opens WalkPreviewActivity for it. Logo URLs are built on each bind from the server
 * URL, domain id and auth token that AppUtils reads from the context. Both click paths check the
 * holder's position against the current list before indexing it.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.activities.WalkPreviewActivity;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ModelInfo;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public abstract class WalkListAdapter extends RecyclerView.Adapter<WalkListAdapter.WalkHolder> {

    private Context context;
    private ArrayList<ModelInfo> walks;

    public WalkListAdapter(Context context, ArrayList<ModelInfo> walks) {
        this.walks = walks;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(WalkHolder holder, int position) {
        bindWalkHolder(holder, position);
    }

    @Override
    public WalkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWalkHolder(parent, viewType);
    }

    public WalkHolder createWalkHolder(ViewGroup parent, int viewType) {
        return new WalkHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_form_list, null));
    }

    public void bindWalkHolder(WalkHolder holder, int position) {
        final ModelInfo walk = walks.get(holder.getAdapterPosition());
        // Positional format arguments fill, in order, the server URL, domain id, the fixed file
        // source, the model's image key and the auth token, so the token is sent as a query
        // parameter of the image request.
        final String downloadUrl = String.format("%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s",
                AppUtils.getServerUrl(context),
                AppUtils.getDomainId(context),
                "FORM-MODEL",
                walk.getImageKey(),
                AppUtils.getAuthToken(context));
        // Glide loads asynchronously; starting a new load into the same ImageView replaces the
        // earlier request, so a late image for a recycled row's previous model does not land in
        // it.
        Glide.with(context).load(downloadUrl).into(holder.logoView);

        holder.nameView.setText(walk.getModelName());
        holder.descriptionView.setText(walk.getModelDesc());

        // The holder sets timeView to GONE and nothing here makes it visible, so the model id set
        // here stays off screen.
        holder.timeView.setText(walk.getModelId());
    }

    @Override
    public int getItemCount() {
        return walks.size();
    }

    class WalkHolder extends RecyclerView.ViewHolder {

        ImageView logoView, previewView;
        TextView nameView, descriptionView, timeView, statusView;

        public WalkHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    // Taps are ignored while the row has no position (-1), or when the list has
                    // shrunk below this index, rather than throwing.
                    if (position >= 0 && !AppUtils.isEmptyList(walks) && walks.size() > position) {
                        final ModelInfo walk = walks.get(position);
                        onWalkSelected(walk);
                    }
                }
            });

            descriptionView = itemView.findViewById(R.id.tvModelDesc);
            nameView = itemView.findViewById(R.id.tvModelName);
            timeView = itemView.findViewById(R.id.tvCreationTime);
            timeView.setVisibility(View.GONE);

            statusView = itemView.findViewById(R.id.tvStatus);
            // INVISIBLE keeps the status slot's space, although this adapter never sets any status
            // text.
            statusView.setVisibility(View.INVISIBLE);

            logoView = itemView.findViewById(R.id.ivLogo);

            previewView = (ImageView) itemView.findViewById(R.id.preview_image);
            // The preview image is made visible in every row, so each model can be previewed from
            // its row.
            previewView.setVisibility(View.VISIBLE);
            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    if (position >= 0 && walks != null && walks.size() > position) {
                        final ModelInfo walk = walks.get(position);
                        openPreview(walk);
                    }
                }
            });
        }
    }

    public abstract void onWalkSelected(ModelInfo walk);

    private void openPreview(ModelInfo walk) {
        final Intent intent = new Intent(context, WalkPreviewActivity.class);
        // ModelInfo is passed as the "walkType" extra, so it must be Serializable or Parcelable; a
        // plain startActivity is used because no result is read back.
        intent.putExtra("walkType", walk);
        context.startActivity(intent);
    }
}
