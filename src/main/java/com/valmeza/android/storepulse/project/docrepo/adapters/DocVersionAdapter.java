/*
 * Renders one row per document version showing the version number, description, uploader and
 * upload date. Every field except the date gets a fixed label prefix. Each row also holds download
 * and delete icons, and taps on either go to the holder's own onClick.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentVersion;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class DocVersionAdapter extends RecyclerView.Adapter<DocVersionAdapter.VersionViewHolder> {
    /**
     * Held by reference as passed in; getItemCount reads its size directly.
     */
    ArrayList<DocumentVersion> versions;

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createVersionViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull VersionViewHolder holder, final int position) {
        bindVersion(holder, position);
    }

    public DocVersionAdapter(ArrayList<DocumentVersion> versions) {
        this.versions = versions;
    }

    public VersionViewHolder createVersionViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.document_version_item_layout, parent, false);
        return new VersionViewHolder(layout);
    }

    public void bindVersion(@NonNull VersionViewHolder holder, final int position) {
        DocumentVersion version = versions.get(position);
        // String.valueOf lets the version render whatever its type is. For example, version 3 with
        // description "Initial" shows "Version :3" and "Description :Initial".
        holder.versionText.setText(String.format("Version :%s", String.valueOf(version.getFileVersion())));
        holder.descText.setText(String.format("Description :%s", version.getVersionDescription()));
        holder.uploadedByText.setText(String.format("Uploaded By :%s", version.getUploadedBy()));
        // The date is shown exactly as the model returns it, with no label or formatting.
        holder.uploadedDateText.setText(version.getUploadDate());
    }

    @Override
    public int getItemCount() {
        return versions.size();
    }

    /**
     * Both icons share this holder as their click listener, so taps on either reach the single
     * onClick below with only the tapped View passed.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView versionText;
        TextView descText;
        TextView uploadedByText;
        TextView uploadedDateText;
        ImageView downloadIcon;
        ImageView deleteIcon;

        public VersionViewHolder(@NonNull View itemView) {
            super(itemView);
            versionText = (TextView) itemView.findViewById(R.id.docVersionTv);
            descText = (TextView) itemView.findViewById(R.id.docDescTv);
            uploadedByText = (TextView) itemView.findViewById(R.id.docUploadedByTv);
            uploadedDateText = (TextView) itemView.findViewById(R.id.docUploadedDateTv);
            downloadIcon = (ImageView) itemView.findViewById(R.id.docDownloadIv);
            downloadIcon.setOnClickListener(this);
            deleteIcon = (ImageView) itemView.findViewById(R.id.docDeleteIv);
            deleteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
