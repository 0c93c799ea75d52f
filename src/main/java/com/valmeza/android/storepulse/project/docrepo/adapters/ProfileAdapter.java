/*
 * Shows a list of profiles, each with read, write and delete checkboxes and a remove button, over
 * a map of profile permissions keyed by profile id. The adapter fixes the row order once by
 * copying the map's keys into a list, and each row position indexes that list to find its profile
 * in the map. Ticking a box writes 1 or 0 straight into that profile's local permission object, so
 * whoever holds the map sees the edits. Removing a row drops its key from the list and reports the
 * id to the listener.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissionResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissions;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    private HashMap<String, DocumentPermissionResponse.ProfilePermission> profiles;
    /**
     * Row order is the map's key iteration order at construction, and item count and binding read
     * only this list, so keys added to the map later never get a row.
     */
    private final ArrayList<String> profileKeys;
    private ProfileRemoveListener listener;

    public ProfileAdapter(HashMap<String, DocumentPermissionResponse.ProfilePermission> profiles, ProfileRemoveListener listener) {
        this.profiles = profiles;
        this.profileKeys = new ArrayList<>(profiles.keySet());
        this.listener = listener;
    }


    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProfileViewHolder profileViewHolder;
        profileViewHolder = new ProfileViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_upload_profile_item, parent, false));
        return profileViewHolder;
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        DocumentPermissionResponse.ProfilePermission item = profiles.get(profileKeys.get(position));
        holder.profileName.setText(item.getProfileName());
        DocumentPermissions documentPermissions = item.getLocalPermission();
        // A missing local permission is replaced with a new one stored back on the profile, so the
        // checkbox handlers, which write into getLocalPermission() directly, find an object once
        // the row is bound.
        if (documentPermissions == null) {
            documentPermissions = new DocumentPermissions();
            item.setLocalPermission(documentPermissions);
        }
        holder.readCheckBox.setChecked(documentPermissions.isRead());
        holder.writeCheckBox.setChecked(documentPermissions.isWrite());
        holder.deleteCheckBox.setChecked(documentPermissions.isDelete());
        holder.setCheckListeners();
    }

    /**
     * Returns the same map passed to the constructor, whose profile objects carry the checkbox
     * edits; the remove button changes only the key list, not this map.
     */
    public HashMap<String, DocumentPermissionResponse.ProfilePermission> getProfiles() {
        return profiles;
    }

    @Override
    public int getItemCount() {
        return profileKeys.size();
    }

    public interface ProfileRemoveListener {
        void onProfileRemoved(String profileId);
    }

    class ProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        TextView profileName;
        CheckBox readCheckBox;
        CheckBox writeCheckBox;
        CheckBox deleteCheckBox;
        ImageView deleteButton;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            profileName = itemView.findViewById(R.id.profileTv);
            readCheckBox = itemView.findViewById(R.id.checkboxRead);
            writeCheckBox = itemView.findViewById(R.id.checkboxWrite);
            deleteCheckBox = itemView.findViewById(R.id.checkboxDelete);
            deleteButton = itemView.findViewById(R.id.deleteProfile);
            deleteButton.setOnClickListener(this);
        }

        public void setCheckListeners() {
            deleteCheckBox.setOnCheckedChangeListener(this);
            readCheckBox.setOnCheckedChangeListener(this);
            writeCheckBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            // remove(int) returns the removed key, which is what the listener gets. The position
            // is read once, and a row that no longer has a position is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onProfileRemoved(profileKeys.remove(position));
            notifyItemRemoved(position);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position indexes profileKeys, which removal keeps in step with the displayed
            // rows, so the key found belongs to the profile shown in this row.
            int index = getAdapterPosition();
            DocumentPermissions permissions = profiles.get(profileKeys.get(index)).getLocalPermission();
            // The checkbox id picks which flag to set; checked is stored as 1 and unchecked as 0.
            switch (buttonView.getId()) {
                case R.id.checkboxDelete:
                    permissions.setDelete(isChecked ? 1 : 0);
                    break;
                case R.id.checkboxRead:
                    permissions.setRead(isChecked ? 1 : 0);
                    break;
                case R.id.checkboxWrite:
                    permissions.setWrite(isChecked ? 1 : 0);
                    break;
            }
        }
    }
}
