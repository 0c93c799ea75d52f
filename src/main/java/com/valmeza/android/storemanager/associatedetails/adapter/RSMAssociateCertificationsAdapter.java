/*
 * Lists an associate's certifications, one row per RSMCertificationsData, showing a description
 * looked up by award type along with the effective and end dates. The constructor loads the
 * award-type-to-description map from TempDataStore under CERTIFICATION_MAP, using a Gson
 * TypeToken. bindCertification reads that map for every row. Each date key is turned into a
 * yyyyMMdd string, parsed, and reformatted with DateFormats.ukDate4.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.schedule.model.RSMCertificationsData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMAssociateCertificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String logTag = "$" + RSMAssociateCertificationsAdapter.class.getSimpleName() + "$";
    /**
     * The constructor stores this reference without copying it, and getItemCount reads its size on
     * each call.
     */
    private List<RSMCertificationsData> certifications;
    /**
     * Keyed by award type as a string. If loading throws in the constructor, this field stays
     * null, and every bind then fails on containsKey and is only logged.
     */
    private Map<String, RSMCertificationMapModel> certificationMap;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCertification((RSMAssociateCertificationsAdapter.RSMViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The list is stored before the map lookup. A failed lookup therefore still leaves
     * getItemCount working.
     */
    public RSMAssociateCertificationsAdapter(Context context, List<RSMCertificationsData> certifications){
        try {
            this.certifications = certifications;
            // The anonymous TypeToken subclass keeps the full generic type Map<String,
            // RSMCertificationMapModel>, which a plain class literal would lose to erasure.
            Type mapType = new TypeToken<Map<String, RSMCertificationMapModel>>() {
            }.getType();
            certificationMap = (Map<String, RSMCertificationMapModel>) TempDataStore.
                    getInstance().getObject(mapType, "CERTIFICATION_MAP");
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.associate_cert_list_item, parent, false);
        RSMAssociateCertificationsAdapter.RSMViewHolder viewHolder = new RSMViewHolder(view);
        return viewHolder;
    }

    public void bindCertification(RSMAssociateCertificationsAdapter.RSMViewHolder holder, int position){
        try {
            RSMCertificationsData certification = certifications.get(position);
            String certName = "";
            // The award type goes through String.valueOf to match the map's string keys; for
            // example, award type 12 looks up the key "12". An unknown type leaves the name empty
            // instead of failing.
            if(certificationMap.containsKey(String.valueOf(certification.getAwardType()))){
                certName = certificationMap.get(String.valueOf(certification.getAwardType())).getCertificationDesc();
            }
            holder.mCertName.setText(certName);

            // The key's string form must be eight digits in yyyyMMdd order. A key that does not
            // parse throws, which skips the end date as well, while the name set above stays.
            Date effDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .parse(String.valueOf(certification.getEffDateSkey()));
            holder.mCertEffDate.setText(new SimpleDateFormat(DateFormats.ukDate4, Locale.getDefault()).format(effDay));

            Date endDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .parse(String.valueOf(certification.getEndDateSkey()));
            // Uses the same pattern as the effective date, so both dates in a row read alike.
            holder.mCertEndDate.setText(new SimpleDateFormat(DateFormats.ukDate4, Locale.getDefault()).format(endDay));
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }

    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return certifications.size();
    }

    /**
     * Holds the three text views of one certification row. ButterKnife.bind fills them in the
     * constructor, and they are null before that call.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_cert_name)
        TextView mCertName;
        @Bind(R.id.tv_cert_eff_date)
        TextView mCertEffDate;
        @Bind(R.id.tv_cert_end_date)
        TextView mCertEndDate;
        public RSMViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
