/*
 * Shows a searchable list of associates and reports the one the user taps. onCreate reads the
 * associate list from TempDataStore, copies it into filteredAssociates and passes that same list
 * object to the adapter. onTextChanged then refills filteredAssociates in place by prefix matching
 * and notifies the adapter. Tapping a row stores the person id in TempDataStore, posts a
 * PersonUpdate on the default EventBus and closes the screen. The back button, the system back key
 * and a row tap all end the activity through finish.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RSMAssociateSearchActivity extends RSMSuperActivity implements TextWatcher {

    @Bind(R.id.associateList)
    RecyclerView               mAssociateList;
    @Bind(R.id.ib_back_btn)
    ImageButton                mBackBtn;
    @Bind(R.id.edt_associate_search)
    EditText                   mSearchAssociate;
    @Bind(R.id.search_title)
    TextView                   mPageTitle;
    @Bind(R.id.searchClearBtn)
    ImageButton                mSearchClearBtn;
    /**
     * Full list as read from TempDataStore; the filter reads it but never changes it.
     */
    private List<RSMSchActiveUsersData> allAssociates;
    /**
     * The list object the adapter shows; it is cleared and refilled in place and never replaced,
     * so the adapter's reference stays valid.
     */
    private List<RSMSchActiveUsersData> filteredAssociates;

    private Map<String, String> contextAuthFnMap;
    private RSMAssociateSearchAdapter  adapter;
    /**
     * Gives "$RSMAssociateSearchActivity$", the tag for every error logged here.
     */
    private final static    String                    logTag = "$" + RSMAssociateSearchActivity.class.getSimpleName() + "$";

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged instead of thrown, which leaves the screen as far
        // as setup got.
        try {
            setContentView(R.layout.associate_search_activity);
            // Must follow setContentView so that the bound views exist; the fields used below stay
            // null until this call.
            ButterKnife.bind(this);
            mPageTitle.setText(getResources().getString(R.string.R_1000000001155));
            // Registering this activity makes every edit of the search field run onTextChanged.
            mSearchAssociate.addTextChangedListener(this);
            allAssociates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
            contextAuthFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            mAssociateList.setLayoutManager(new LinearLayoutManager(RSMAssociateSearchActivity.this, RecyclerView.VERTICAL, false));
            mAssociateList.addItemDecoration(new DividerItemDecoration(RSMAssociateSearchActivity.this, LinearLayoutManager.VERTICAL));
            // A copy, so that clear() in onTextChanged empties only the visible list and not
            // allAssociates.
            filteredAssociates = new ArrayList<>(allAssociates);
            // The sort applies to this first list; later filtering adds matches in the order of
            // allAssociates.
            RfxCollectionUtils.sort(filteredAssociates, "displayName");
            adapter = new RSMAssociateSearchAdapter(RSMAssociateSearchActivity.this, filteredAssociates);
            mAssociateList.setAdapter(adapter);
        } catch(Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.ib_back_btn)
    public void onBackBtnClick() {
        finish();
    }

    /**
     * Closes the screen directly, the same way the back button does.
     */
    @Override public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.edt_associate_search)
    public void onEditTextClick() {
        // Shows the cursor again after onClearClick hid it.
        mSearchAssociate.setCursorVisible(true);
    }

    @OnClick(R.id.searchClearBtn)
    public void onClearClick() {
        try {
            hideKeyboard();
            mSearchAssociate.setCursorVisible(false);
            // Setting empty text fires onTextChanged, which sees length zero and refills the full
            // list.
            mSearchAssociate.setText("");
        } catch(Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        try {
            // Clears first so that each keystroke rebuilds the result from allAssociates, not from
            // the previous result.
            filteredAssociates.clear();
            // An empty field restores every associate. Otherwise an associate is kept when its
            // first, last or display name is non-blank and starts with the typed text, ignoring
            // case. For example, "jo" keeps "John Smith" by first name and "Ann Jones" by last
            // name, but not "Major".
            if(mSearchAssociate.getText().toString().length() > 0) {
                for(RSMSchActiveUsersData associate: allAssociates) {
                    if ((!CommonUtils.isNullOrBlank(associate.getFirstName())&&associate.getFirstName().toLowerCase().startsWith(charSequence.toString().toLowerCase()))||
                        (!CommonUtils.isNullOrBlank(associate.getLastName())&&associate.getLastName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) ||
                        (!CommonUtils.isNullOrBlank(associate.getDisplayName()) &&associate.getDisplayName().toLowerCase().startsWith(charSequence.toString().toLowerCase()))) {
                        filteredAssociates.add(associate);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                filteredAssociates.addAll(allAssociates);
            }
            // With no matches the list is hidden; a later edit that finds any matches shows it
            // again.
            if(RfxCollectionUtils.isEmpty(filteredAssociates)){
                mAssociateList.setVisibility(View.GONE);
            }
            else{
                mAssociateList.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

        } catch(Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override public void afterTextChanged(Editable editable) {

    }

    /**
     * Keeps the reference to the list it is given, so getItemCount and onBindViewHolder follow the
     * changes made to filteredAssociates once the adapter is notified.
     */
    public class RSMAssociateSearchAdapter extends RecyclerView.Adapter<RSMAssociateSearchAdapter.RSMViewHolder> {

        private List<RSMSchActiveUsersData> associates;
        private Context                     context;

        RSMAssociateSearchAdapter(Context context, List<RSMSchActiveUsersData> associates) {
            this.context = context;
            this.associates = associates;
        }

        @Override
        @NonNull
        public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_search_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override public void onBindViewHolder(@NonNull RSMViewHolder holder, int position) {
            RSMSchActiveUsersData associate = associates.get(position);
            // The name always shows; the picture depends on the SHOW_PROFILE_ICON flag in
            // GlobalData.
            holder.mAssociateName.setText(associate.getDisplayName());
            if(GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")){
            // With an image path the picture is loaded from the server; without one, a default
            // image is chosen by gender code.
            if(!CommonUtils.isNullOrBlank(associate.getProfileImageURL())) {
                // replaceFirst removes the first slash in the path, so "/images/p1.png" becomes
                // "images/p1.png" before it goes to RemoteApi.buildGlideUrl with the server URL.
                com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), associate.getProfileImageURL().replaceFirst("\\/", ""));
                Glide.with(context)
                        .load(glideUrl)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        // a new time-based signature on every load keeps a cached picture from being reused
                        .signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(System.currentTimeMillis())))
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.mProfileImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                try {
                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    roundedBitmapDrawable.setCircular(true);
                                    holder.mProfileImage.setImageDrawable(roundedBitmapDrawable);
                                } catch(Exception e) {
                                    AppLogger.error(logTag, e);
                                }
                            }
                        });

            } else {
                // "F" gets the female picture; "M" and every other code, including null, get the
                // male picture.
                if ("F".equals(associate.getGenderCd())) {
                    holder.mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_female);
                } else if ("M".equals(associate.getGenderCd())) {
                    holder.mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                } else {
                    holder.mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                }
            }
            }
            else
            {
                // With the flag off, the picture view is hidden.
                holder.mProfileImage.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return associates.size();
        }


        class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Bind(R.id.associate_name)
            TextView  mAssociateName;
            @Bind(R.id.profile_pic)
            ImageView mProfileImage;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            /**
             * Reads the row's current adapter position and stores that associate's person id under
             * "SELECTED_PERSON_ID". It then posts a PersonUpdate carrying the same id for EventBus
             * subscribers and closes the screen.
             */
            @Override
            public void onClick(View view) {
                TempDataStore.getInstance().putInt("SELECTED_PERSON_ID",associates.get(getAdapterPosition()).getPersonId());
                EventBus.getDefault().post(new PersonUpdate(true,associates.get(getAdapterPosition()).getPersonId()));
                // This finish belongs to the enclosing activity, which the holder can reach
                // because the adapter and the holder are inner classes.
                finish();

            }
        }
    }
}
