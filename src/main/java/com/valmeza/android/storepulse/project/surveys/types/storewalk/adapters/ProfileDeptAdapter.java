/*
 * Lists WalkPermit entries as tappable rows, each titled by joining a profile name and a
 * department name that are looked up in JSON carried on the permit itself. The JSON is parsed
 * again on every bind, and a tap hands the whole WalkPermit to the subclass's onItemSelected. The
 * items list is kept by reference and indexed by both binding and clicks.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkPermit;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ProfileDeptAdapter extends RecyclerView.Adapter<ProfileDeptAdapter.ProfileDeptHolder> {

    Context context;
    ArrayList<WalkPermit> items;

    public ProfileDeptAdapter(Context context, ArrayList<WalkPermit> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ProfileDeptHolder holder, int position) {
        bindMenuHolder(holder, position);
    }

    @Override
    public ProfileDeptHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    public ProfileDeptHolder createMenuHolder(ViewGroup parent, int viewType) {
        return new ProfileDeptHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_form_menu, parent, false));
    }

    /**
     * The permit description is read as a flat string-to-string JSON object; the names sit under
     * keys made of "PROFILE-" or "DEPT-" followed by the permit's profile or department id.
     */
    public void bindMenuHolder(ProfileDeptHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        final WalkPermit item = items.get(pos);
        final HashMap<String, String> names = AppUtils.createGson().fromJson(item.getPermitDesc(), new TypeToken<HashMap<String, String>>() {
        }.getType());
        final String profileName = names.get("PROFILE-" + item.getProfileId());
        final String deptName = names.get("DEPT-" + item.getDepartmentId());
        // Missing or empty parts drop out: profile "Bakery" with department "Bread" gives "Bakery
        // - Bread", the profile alone gives "Bakery", the department alone gives " - Bread" with
        // its leading separator, and neither gives an empty title.
        final String name = (TextUtils.isEmpty(profileName) ? "" : profileName) +
                (TextUtils.isEmpty(deptName) ? "" : " - " + deptName);
        holder.titleView.setText(name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ProfileDeptHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ProfileDeptHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            // Hides the expand toggle while keeping its space in the row.
            itemView.findViewById(R.id.btn_expand_toggle).setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION, reported while a row is removed or re-laid out, would otherwise
                    // make items.get run with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ProfileDeptAdapter.this.onItemSelected(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public abstract void onItemSelected(WalkPermit item);
}
