/*
 * Shows the certifications of the associate stored in TempDataStore under ASSOCIATE_DATA, or an
 * error message when there are none. onCreateView inflates and binds the layout, reads the
 * associate back through a Gson type token and passes it to showCertifications. That method either
 * shows the header and a divided list backed by the certifications adapter, or hides both and
 * shows the error text. Unlike the schedule fragment, it takes the associate from shared storage,
 * not from its arguments.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociateCertificationsAdapter;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

/**
 * This class of type fragment contains the layout of associate's certifications details
 * View associate's certifications details
 */

public class RSMCertificationsFragment extends PrintOptions {
    /**
     * The class name is wrapped in dollar signs and used as the log tag in onCreateView.
     */
    private static final String logTag = "$"
            + RSMCertificationsFragment.class.getSimpleName() + "$";


    @Bind(R.id.certification_hdr_ll)
    LinearLayout mCertficationsHdrLL;
    @Bind(R.id.err_certifications)
    TextView mErrCertifications;
    @Bind(R.id.associate_cert_list)
    RecyclerView mCertificationsList;

    /**
     * Instantiates certifications fragment with label
     *
     * @param label label of fragment
     * @return {@link RSMCertificationsFragment} object
     */
    public RSMCertificationsFragment newInstance(String label) {

        // The argument bundle is empty, and only the label is set. The associate is not passed in
        // here but read from TempDataStore when the view is created.
        RSMCertificationsFragment fragment = new RSMCertificationsFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater themedInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = themedInflater.inflate(R.layout.associate_cert_fragment, container,
                false);
        View scrollingView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            // The type token supplies the full runtime type, so the stored object is read back as
            // an RSMSchActiveUsersData.
            RSMSchActiveUsersData activeUser = (RSMSchActiveUsersData) TempDataStore.getInstance()
                    .getObject(new TypeToken<RSMSchActiveUsersData>() {
                    }.getType(), "ASSOCIATE_DATA");
            // A missing stored associate or any exception from showCertifications is caught and
            // logged below, and the views then keep their layout defaults.
            showCertifications(activeUser);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return scrollingView;
    }

    /*
    This method entrusted to show certifications if available otherwise show error message
     */
    public void showCertifications(RSMSchActiveUsersData activeUser) throws Exception {
        // With at least one certification, the error text is hidden and the header and list are
        // shown. Otherwise the else branch shows only the error text.
        if (!CommonUtils.isCollectionEmpty(activeUser.getCertifications())) {
            mErrCertifications.setVisibility(View.GONE);
            mCertficationsHdrLL.setVisibility(View.VISIBLE);
            mCertificationsList.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mCertificationsList.setLayoutManager(layoutManager);
            // Each call adds another divider decoration to the list.
            mCertificationsList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            RSMAssociateCertificationsAdapter mCertificationsAdapter = new RSMAssociateCertificationsAdapter(getActivity(), activeUser.getCertifications());
            mCertificationsList.setAdapter(mCertificationsAdapter);
        } else {
            // The header is hidden along with the list, so only the error text remains visible.
            mCertficationsHdrLL.setVisibility(View.GONE);
            mCertificationsList.setVisibility(View.GONE);
            mErrCertifications.setVisibility(View.VISIBLE);
        }
    }
}
