/*
 * Shows one associate's leave balances for a request, under a header with the associate's photo or
 * a default picture, name and a balance date. onCreate reads the request and an initial balance
 * list from the Intent extras and looks up the associate by person id in a TempDataStore map. It
 * then either shows the empty message or calls populateViews to fill the header and list. As a
 * LeaveBalanceCallback, the activity can also get a list later through onLeaveBalancesLoaded,
 * which posts it on EventBus and shows it with reason codes. Exceptions close the progress dialog
 * and are logged instead of propagating.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.RSMLeaveBalanceListAdapter;
import com.valmeza.android.storemanager.requests.callbacks.LeaveBalanceCallback;
import com.valmeza.android.storemanager.requests.model.BalanceDataListEvent;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RSMLeaveBalanceActivityPhone extends RSMSuperActivity implements LeaveBalanceCallback {

    private static final String logTag = "$" + RSMLeaveBalanceActivityPhone.class.getSimpleName() + "$";
    /**
     * Holds the initial balances from the Intent extras, which populateViews shows. Lists arriving
     * through onLeaveBalancesLoaded go straight to a new adapter and are not stored here.
     */
    private List<RSMLeaveBalanceData> leaveBalanceList;

    @Bind(R.id.leave_balance_list)
    RecyclerView mLeaveBalanceLV;
    @Bind(R.id.err_leave_requests)
    TextView mErrRequestTV;
    @Bind(R.id.leave_bal_hdr)
    LinearLayout mLeaveBalHdrLL;
    @Bind(R.id.img_associate)
    ImageView img_associate;
    @Bind(R.id.tv_associate_name)
    TextView tv_associate_name;
    @Bind(R.id.etBalanceDate)
    EditText etBalanceDate;
    @Bind(R.id.leave_balance_ll)
    LinearLayout leave_balance_ll;
    private RSMWeeklyRequestData requestDetailsData;
    /**
     * Starts as an empty object in onCreate, so populateViews can call its getters even when no
     * matching associate is found.
     */
    private RSMSchActiveUsersData associate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.leave_balance_activity_phone, null, false);
            // The zoom wrapper becomes the content view; ButterKnife.bind(this) then finds the
            // bound views inside it through the activity's window.
            view = wrapWithZoom(view);
            setContentView(view);
            ButterKnife.bind(this);
            associate = new RSMSchActiveUsersData();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                requestDetailsData = (RSMWeeklyRequestData) extras.getSerializable("REQUEST_DETAILS_DATA");
                leaveBalanceList = (List<RSMLeaveBalanceData>) extras.getSerializable("LEAVE_BAlANCE_DATA");
            }
            // Views start in the shown state and switch to the empty state below when data is
            // missing.
            mLeaveBalHdrLL.setVisibility(View.VISIBLE);
            mLeaveBalanceLV.setVisibility(View.VISIBLE);
            mErrRequestTV.setVisibility(View.GONE);
            Map<Integer, RSMSchActiveUsersData> associatesList = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // The stored map is keyed by person id. The associate is replaced only when the map,
            // the request and a matching entry all exist; otherwise the empty placeholder stays.
            if (associatesList != null && requestDetailsData != null
                    && associatesList.get(requestDetailsData.getPersonId()) != null) {
                associate = associatesList.get(requestDetailsData.getPersonId());
            }
            // Without request data or balances, only the empty message shows and populateViews
            // is skipped.
            if (requestDetailsData == null || CommonUtils.isCollectionEmpty(leaveBalanceList)) {
                etBalanceDate.setVisibility(View.GONE);
                mLeaveBalHdrLL.setVisibility(View.GONE);
                mLeaveBalanceLV.setVisibility(View.GONE);
                mErrRequestTV.setVisibility(View.VISIBLE);
            } else {
                populateViews();
            }
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onLeaveBalancesLoaded(List<RSMLeaveBalanceData> leaveBalances) {
        try {
            // A non-empty list is first posted as a BalanceDataListEvent so EventBus subscribers
            // receive it, then displayed here.
            if (!UrlSettings.isEmptyList(leaveBalances)) {
                EventBus.getDefault().post(new BalanceDataListEvent(leaveBalances));
                mLeaveBalanceLV.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                mLeaveBalanceLV.setLayoutManager(manager);
                mLeaveBalanceLV.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));

                // The outer map holds one String-to-String map per key, and the unchecked cast
                // relies on the store holding that shape.
                HashMap<String, Map<String, String>> reasonCodeMap = (HashMap<String, Map<String, String>>) TempDataStore.getInstance().
                        getObject(new com.google.common.reflect.TypeToken<HashMap<String, Map<String, String>>>() {
                        }.getType(), "ALL_REASON_CODE_MAP");
                // Reason codes are looked up by the "REQUEST_TYPE" string in TempDataStore. The
                // initial list built in populateViews passes null here instead.
                RSMLeaveBalanceListAdapter adapter = new RSMLeaveBalanceListAdapter(this, leaveBalances, reasonCodeMap.get(TempDataStore.getInstance().getString("REQUEST_TYPE")));
                mLeaveBalanceLV.setAdapter(adapter);
                // The loader is hidden in both branches, so it also closes when the result is
                // empty.
                hideLoader("");
            } else {
                // An empty result hides the date, header and list together and shows the error
                // text, the same empty state as in onCreate.
                etBalanceDate.setVisibility(View.GONE);
                mLeaveBalHdrLL.setVisibility(View.GONE);
                mLeaveBalanceLV.setVisibility(View.GONE);
                mErrRequestTV.setVisibility(View.VISIBLE);
                hideLoader("");
            }
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    public void populateViews() throws Exception {
        try {
            // Profile pictures appear only when the global SHOW_PROFILE_ICON flag is set;
            // otherwise the image view is hidden.
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!CommonUtils.isNullOrBlank(associate.getProfileImageURL())) {
                    // replaceFirst with the regex "\/" removes the first slash in the stored path,
                    // e.g. "/x/y" becomes "x/y", before it is passed with the server URL to
                    // RemoteApi.buildGlideUrl.
                    final GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), associate.getProfileImageURL().replaceFirst("\\/", ""));
                    // The image loads as a center-cropped bitmap, and setResource wraps it in a
                    // circular RoundedBitmapDrawable, so the avatar is drawn as a circle.
                    Glide.with(this).load(glideUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(img_associate) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            img_associate.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    // Comparing from the literal side keeps a null gender code from throwing. "F"
                    // gets the female default; "M", null or any other code gets the male one.
                    if ("F".equals(associate.getGenderCd())) {
                        img_associate.setImageResource(R.drawable.rsm_default_profile_pic_female);
                    } else if ("M".equals(associate.getGenderCd())) {
                        img_associate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    } else {
                        img_associate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    }
                }
            } else {
                img_associate.setVisibility(View.GONE);
            }
            // A blank display name leaves the name view with its layout text.
            if (!UrlSettings.isBlankString(associate.getDisplayName())) {
                tv_associate_name.setText(associate.getDisplayName());
            }
            if (requestDetailsData != null ){
                etBalanceDate.setVisibility(View.VISIBLE);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // The start date key is turned to text and read as yyyyMMdd, then shown in
                // DateFormats.usDate3 after a label string. If parse throws, the list setup below
                // is skipped.
                Date date = formatter.parse(String.valueOf(requestDetailsData.getStartDateSkey()));
                formatter = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
                etBalanceDate.setText(getString(R.string.R_1000000000589) + " " +formatter.format(date));
            }
            // onCreate calls this method only after checking that the list is non-empty, so from
            // there this branch runs.
            if (!CommonUtils.isCollectionEmpty(leaveBalanceList)) {
                mErrRequestTV.setVisibility(View.GONE);
                mLeaveBalanceLV.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                mLeaveBalanceLV.setLayoutManager(manager);
                mLeaveBalanceLV.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
                RSMLeaveBalanceListAdapter adapter = new RSMLeaveBalanceListAdapter(this, leaveBalanceList, null);
                mLeaveBalanceLV.setAdapter(adapter);
            } else {
                etBalanceDate.setVisibility(View.GONE);
                mLeaveBalHdrLL.setVisibility(View.GONE);
                mLeaveBalanceLV.setVisibility(View.GONE);
                mErrRequestTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    @Override
    @OnClick(R.id.ib_back_arrow)
    public void onBackPressed() {
        // The system back key and the back arrow, through its click binding, both just finish the
        // activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the request, balances and associate, so the destroyed activity no longer holds
        // them.
        leaveBalanceList = null;
        requestDetailsData = null;
        associate = null;
    }

}
