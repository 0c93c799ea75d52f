/*
 * Renders a roster list in which each RSMSchActiveUsersData entry becomes either a staff group
 * header row or an associate row, chosen by its isHeader flag. The constructor reads the employee
 * type labels, the staff group label map and two column flags from TempDataStore once, and every
 * bind then reuses them. getItemViewType drives both the layout chosen in createRosterViewHolder
 * and the branch taken in bindRosterItem, so both must agree on 0 for a header and 1 for an
 * associate. Tapping an associate row passes that user's person id to the AssociateClickListener
 * given at construction.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Map;

public class RosterAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + RosterAdapter.class.getSimpleName() + "$";
    private AssociateClickListener listener;
    private boolean enabled=true;
    /**
     * Employee type code to display label; bindRosterItem uses it to fill the type column.
     */
    private Map<String, String> loginData;
    private boolean showJobTitle = false;
    private boolean showDepartment = false;
    private Context context;
    private ArrayList<RSMSchActiveUsersData> users;
    /**
     * Staff group id to display label; looked up only for header rows.
     */
    private Map<String, String> staffGroupMap;

    public RosterAdapter(Context context, ArrayList<RSMSchActiveUsersData> users, AssociateClickListener listener) {
        // Any failure while reading stored values is logged and swallowed. Fields not yet assigned
        // keep their defaults: the column flags stay false and the maps stay null.
        try {
            this.listener = listener;
            this.context = context;
            this.users = users;
            // The login context is stored as a string under LOGIN_CONTEXT_DATA. It is parsed here
            // into a map from employee type code to label.
            loginData = StoreManagerJsonUtils.parseEmployeeTypeLabels((String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA"), context);
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            // These key strings must match exactly the keys under which the flags were stored, or
            // the columns stay hidden.
            showJobTitle = TempDataStore.getInstance().getBoolean("SHOW_JOB_TITTLE_COLUMN");
            showDepartment = TempDataStore.getInstance().getBoolean("SHOW_DEPARTMENT_COLUMN");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createRosterViewHolder(parent, viewType);
    }

    /**
     * Inflates the header layout for type 0 and the associate layout for type 1. Any other type
     * would leave view null, which RecyclerView.ViewHolder rejects, but getItemViewType only
     * returns 0 or 1.
     */
    public RosterViewHolder createRosterViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_roster_header, parent, false);

                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roster_associate_list_item, parent, false);
                break;

        }

        // Both row types share one holder class. Views missing from the inflated layout leave the
        // matching holder fields null.
        return new RosterAdapter.RosterViewHolder(view);
    }

    // 0 = staff group header row, 1 = associate row
    @Override
    public int getItemViewType(int position) {
        // Each position maps to one entry in users. Header entries therefore take list positions
        // and count toward getItemCount.
        if (users.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public  void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holderTmp, int position) {
        RosterAdapter.RosterViewHolder holder = (RosterAdapter.RosterViewHolder) holderTmp;
        bindRosterItem(holder, position);
    }

    /**
     * Fills a holder from the users entry at position. Any exception, such as a null label map, is
     * caught and logged, which can leave the row only partly bound.
     */
    public void bindRosterItem(@NonNull RosterViewHolder holder, final int position) {
        try {
            int type = getItemViewType(position);
            final  RSMSchActiveUsersData user = users.get(position);
            switch (type) {
                case 0:
                    // A missing or blank label sets empty text, so a recycled header does not keep
                    // the previous group's name.
                    String label = staffGroupMap.get(user.getPrimaryStaffGroupId());
                    if (!CommonUtils.isNullOrBlank(label)) {
                        holder.headerTv.setText(label);
                    } else {
                        holder.headerTv.setText("");
                    }
                    break;
                case 1:
                    holder.nameTv.setText(user.getDisplayName());
                    holder.associateIdTv.setText(user.getEmployeeId());
                    // Visibility is set in both branches on every bind, so a recycled row never
                    // carries over the column state of an earlier row.
                    if(showDepartment){
                        holder.departmentTv.setText(StoreManagerJsonUtils.getDeptDisplayName(user.getHomeDeptId()));
                        holder.departmentTv.setVisibility(View.VISIBLE);
                    }else {
                        holder.departmentTv.setVisibility(View.GONE);
                    }
                    holder.unitIdTv.setText(user.getHomeUnitId());
                    // An employee type with no entry in loginData gets the null that Map.get
                    // returns instead of a label.
                    holder.typeTv.setText(loginData.get(user.getEmpType()));
                    holder.statusTv.setText(user.getEmpStatusCodeDesc());
                    if(showJobTitle){
                        holder.jobTitleTv.setText(user.getJobTitle());
                        holder.jobTitleTv.setVisibility(View.VISIBLE);
                    }else {
                        holder.jobTitleTv.setVisibility(View.GONE);
                    }
                    // Profile pictures are loaded only when the global SHOW_PROFILE_ICON flag is
                    // on.
                    if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                        if (user.getProfileImageURL() != null) {
                            // The first slash in the image path is removed before the path is
                            // joined to the server URL, so "/img/42.png" becomes "img/42.png".
                            com.bumptech.glide.load.model.GlideUrl glideData = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), user.getProfileImageURL().replaceFirst("\\/", ""));
                            // The disabled disk cache, the skipped memory cache and a signature
                            // built from the current time make every bind fetch the image from the
                            // server again instead of reusing a cached copy.
                            Glide.with(context).load(glideData).asBitmap().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new com.bumptech.glide.signature.StringSignature((String.valueOf(System.currentTimeMillis()))))
                                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.profilePic) {
                                        @Override
                                        protected void setResource(Bitmap bitmap) {
                                            try {
                                                RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                                                mDrawable.setCircular(true);
                                                holder.profilePic.setImageDrawable(mDrawable);
                                            } catch (Exception e) {
                                                AppLogger.error("A", e);
                                            }

                                        }
                                    });
                        } else {
                            // Cancels any pending Glide load on this recycled view, so a late
                            // response cannot replace the default picture set below.
                            Glide.clear(holder.profilePic);
                            // Only the exact value FEMALE picks the female placeholder; null or
                            // any other value picks the male one.
                            if (user.getGender() != null && user.getGender().equals("FEMALE"))
                                holder.profilePic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_default_profile_pic_female));
                            else
                                holder.profilePic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_default_profile_pic_male));
                        }
                    } else {
                        holder.profilePic.setVisibility(View.GONE);
                    }
                    // mainLayout is null when the inflated layout has no view with that id. The
                    // listener is replaced on each bind, so it always captures the user now shown.
                    if (holder.mainLayout != null) {
                        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports the user captured at bind time. If users changes, the
                                // row must be rebound or taps keep reporting the old person.
                                listener.onPersonSelected(user.getPersonId());
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Holds view references for both row layouts. Only the fields that belong to the row's type
     * are read during binding.
     */
    public  class RosterViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView associateIdTv;
        TextView departmentTv;
        TextView unitIdTv;
        TextView typeTv;
        TextView statusTv;
        ImageView profilePic;
        LinearLayout mainLayout;
        TextView headerTv;
        TextView jobTitleTv;


        public RosterViewHolder(View view) {
            super(view);
            headerTv = view.findViewById(R.id.associate_roster_header_tv);
            nameTv = view.findViewById(R.id.name_tv);
            associateIdTv = view.findViewById(R.id.associate_id_tv);
            departmentTv = view.findViewById(R.id.department_tv);
            unitIdTv = view.findViewById(R.id.unit_id_tv);
            typeTv = view.findViewById(R.id.type_tv);
            statusTv = view.findViewById(R.id.status_tv);
            profilePic = view.findViewById(R.id.profile_pic);
            mainLayout = view.findViewById(R.id.mainLL);
            jobTitleTv = view.findViewById(R.id.jobTittle_tv);
        }
    }

    /**
     * Receives the person id of the associate row that was tapped.
     */
    public interface AssociateClickListener {
        void onPersonSelected(int personId);
    }
}
