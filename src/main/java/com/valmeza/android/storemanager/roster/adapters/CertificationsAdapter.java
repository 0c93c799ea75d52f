/*
 * Shows employee certifications with a name, effective and end dates and notes, and lets the user
 * highlight one row. Certification names come from a certificationsMap JSON object inside the
 * LOGIN_CONTEXT_DATA string in TempDataStore. Each name is matched by comparing a record's award
 * type with each entry's certificationId. A tap records the selected position, passes it to the
 * owning fragment's setMode, and redraws the highlight on every holder this adapter has created;
 * selectedPosition lets later binds repeat the highlight.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMCertificationsInfo;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterCertificationsTabFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificationsAdapter extends RecyclerView.Adapter<CertificationsAdapter.CertificationViewHolder> {

    private final static String LOG_TAG = "$" + CertificationsAdapter.class.getSimpleName() + "$";
    private List<RSMCertificationsInfo> certifications;
    private JSONObject certificationsMap;
    private JSONArray certificationKeys;
    private Context context;
    private RSMRosterCertificationsTabFragment fragment;
    /**
     * Every holder created by onCreateViewHolder, kept so a tap can clear the highlight on all of
     * them, including holders not currently bound.
     */
    private List<CertificationViewHolder> holders;
    /**
     * Adapter position of the highlighted row, or NO_POSITION until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CertificationsAdapter(Context context, List<RSMCertificationsInfo> certificationsInfos, RSMRosterCertificationsTabFragment fragment) {
        certifications = certificationsInfos;
        this.fragment = fragment;
        this.context = context;
        try {
            String loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            certificationsMap = new JSONObject(loginContextData).getJSONObject("certificationsMap");
            certificationKeys = certificationsMap.names();
        } catch (JSONException e) {
            // A malformed context string or a missing certificationsMap leaves certificationKeys
            // as an empty array, so every row binds without a certification name.
            AppLogger.warn(LOG_TAG, e.getMessage());
            certificationKeys = new JSONArray();
        }
        holders = new ArrayList<>();
    }

    @NonNull
    @Override
    public CertificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_roster_certification_item, parent, false);
        CertificationViewHolder holder = new CertificationViewHolder(v);
        // New holders start unhighlighted and are registered in holders before being returned.
        holder.setHighlighted(false);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CertificationViewHolder holder, final int position) {
        // Linear scan over all map keys: each entry whose certificationId equals the record's
        // award type writes its certificationDesc, so with duplicates the last key in names()
        // order wins, and with no match the name view is not written.
        for (int i = 0; i < certificationKeys.length(); i++) {
            try {
                if (certifications.get(position).getAwardType() == certificationsMap.getJSONObject(certificationKeys.getString(i)).getInt("certificationId"))
                    holder.certificationName.setText(certificationsMap.getJSONObject(certificationKeys.getString(i)).getString("certificationDesc"));
            } catch (JSONException ex) {
                AppLogger.warn(LOG_TAG, ex.getMessage());
            }
        }
        // Effective and end dates are stored as yyyyMMdd numbers; CommonUtils.reformatDate
        // converts their string form to the DateFormats.usDate2 pattern.
        holder.effectiveDate.setText(CommonUtils.reformatDate(String.valueOf(certifications.get(position).getEffDate()), "yyyyMMdd", DateFormats.usDate2, context));
        holder.endDate.setText(CommonUtils.reformatDate(String.valueOf(certifications.get(position).getEndDate()), "yyyyMMdd", DateFormats.usDate2, context));
        holder.notes.setText(certifications.get(position).getUserComments());
        // Re-applies the highlight from selectedPosition, because a recycled holder may still show
        // a previous row's highlight.
        holder.setHighlighted(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time with getAdapterPosition, not the bound
                // position, so it stays correct after items shift. The loop variable shadows the
                // outer holder only inside the loop, so the final call highlights the clicked row.
                selectedPosition = holder.getAdapterPosition();
                fragment.setMode(holder.getAdapterPosition());
                for (CertificationViewHolder holder : holders) {
                    holder.setHighlighted(false);
                }
                holder.setHighlighted(true);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        if (certifications != null) {
            return certifications.size();
        }
        return 0;
    }


    class CertificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Index 0 is the top border and 1 to 3 are the left, right and bottom borders;
         * setHighlighted relies on this order.
         */
        View[] borders = new View[4];
        View itemView;
        TextView certificationName;
        TextView effectiveDate;
        TextView endDate;
        TextView notes;
        View divider;
        CertificationViewHolder(View v) {
            super(v);
            itemView = v;
            certificationName = (TextView) v.findViewById(R.id.certification_name_tv);
            effectiveDate = (TextView) v.findViewById(R.id.eff_date_tv);
            endDate = (TextView) v.findViewById(R.id.end_date_tv);
            notes = (TextView) v.findViewById(R.id.notes_tv);
            divider = v.findViewById(R.id.divider);
            borders[0] = v.findViewById(R.id.border_top);
            borders[1] = v.findViewById(R.id.border_left);
            borders[2] = v.findViewById(R.id.border_right);
            borders[3] = v.findViewById(R.id.border_btm);

        }

        /**
         * When highlighted, all four borders show and the divider is hidden. Otherwise the top
         * border is GONE and takes no space, the other three are INVISIBLE and keep theirs, and
         * the divider shows.
         */
        public void setHighlighted(boolean isHighlighted) {

            if (isHighlighted) {
                for (int i = 0; i < 4; i++) {
                    borders[i].setVisibility(LinearLayout.VISIBLE);
                }
                divider.setVisibility(LinearLayout.GONE);
            } else {
                for (int i = 1; i < 4; i++) {
                    borders[i].setVisibility(LinearLayout.INVISIBLE);
                }
                borders[0].setVisibility(LinearLayout.GONE);
                divider.setVisibility(LinearLayout.VISIBLE);
            }

        }
    }
}
