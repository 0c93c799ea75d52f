/*
 * Shows one document's details in a list whose content depends on the view type passed to
 * newInstance. The document model and view type travel in the argument Bundle and are read back in
 * onCreate. onActivityCreated then either fetches the document's version history from the server
 * or wraps the model in a single DocumentActionState for a one-row view. Version loading shows
 * progress first, and each outcome of the call ends in showVersions, which hides it: a usable
 * answer, an empty answer or a failure.
 */
package com.valmeza.android.storepulse.project.docrepo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.dataservices.DocumentRepoServices;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.docrepo.adapters.DocVersionAdapter;
import com.valmeza.android.storepulse.project.docrepo.adapters.DocumentDetailAdapter;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentActionState;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetails;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentVersion;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentVersionResponse;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DocumentDetailFragment extends BaseFragment2 {
    private static final String TAG = "b";

    private DocumentDetails model;
    private RecyclerView recyclerView;
    private int viewType;

    /**
     * The title is set on the fragment object itself, while model and viewType go into the
     * arguments so they come back when the fragment is recreated.
     */
    public static DocumentDetailFragment newInstance(String title, int viewType, DocumentDetails model) {

        Bundle args = new Bundle();
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        fragment.setTitle(title);
        args.putSerializable("model", model);
        args.putInt("viewType", viewType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, model stays null and viewType stays 0, which matches no case in
        // onActivityCreated, so nothing is shown.
        if (getArguments() != null) {
            model = (DocumentDetails) getArguments().getSerializable("model");
            viewType = getArguments().getInt("viewType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_document_detail, container, false);
        // The RecyclerView is looked up in the view returned by createContentView, and that view,
        // not the inflated root, is what the fragment displays.
        View view = createContentView(inflater, container, root);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 2222: version history, 1111: single item, 3333: summary item
        switch (viewType) {
            case 2222:
                loadVersions();
                break;

            case 1111:
                showSingleItem();
                break;

            case 3333:
                showSummaryItem();
                break;
        }
    }

    private void loadVersions() {
        showProgress("");
        DocumentRepoServices services =
                ApiClient.createService(context, DocumentRepoServices.class, DocumentVersionResponse.class, AppUtils.getDocServerUrl(context), AppUtils.getDocServerUrl(context));

        // The document id is sent as a string built with String.valueOf; until the callback
        // answers, the list has no adapter.
        services.retrieveAllVersions(AppUtils.getDomainId(context), AppUtils.getAuthToken(context), String.valueOf(model.getDocId()), new Callback<DocumentVersionResponse>() {
            @Override
            public void success(DocumentVersionResponse documentVersionResponse, Response response) {
                handleResponse(documentVersionResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                AppLogger.logException(TAG, error);
                showVersions(new ArrayList<>(0));
            }

            public void handleResponse(DocumentVersionResponse documentVersionResponse, Response response) {
                // A null body or an empty version list is handed to failure, which logs it and
                // shows an empty list.
                if (documentVersionResponse != null && !AppUtils.isEmptyList(documentVersionResponse.getResponse())) {
                    showVersions(documentVersionResponse.getResponse());
                } else {
                    failure(RetrofitError.unexpectedError("", new Exception("Error While getting Version")));
                }
            }
        });
    }

    private void showVersions(ArrayList<DocumentVersion> response) {
        // Hides the progress shown by loadVersions; the divider is added here, so only the version
        // view gets separator lines.
        hideProgress();
        DocVersionAdapter adapter = new DocVersionAdapter(response);
        recyclerView.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        recyclerView.setAdapter(adapter);
    }

    private void showSingleItem() {
        ArrayList<DocumentActionState> response = new ArrayList<>(0);
        // Both one-row views wrap the same model and differ only in the number given to
        // DocumentActionState: 111 here, 333 in showSummaryItem.
        response.add(new DocumentActionState(model, 111));
        DocumentDetailAdapter adapter = new DocumentDetailAdapter(response);
        recyclerView.setAdapter(adapter);
    }

    private void showSummaryItem() {
        ArrayList<DocumentActionState> response = new ArrayList<>(0);
        response.add(new DocumentActionState(model, 333));
        DocumentDetailAdapter adapter = new DocumentDetailAdapter(response);
        recyclerView.setAdapter(adapter);

        // No request is made for this view, so hideProgress follows directly on filling the list.
        hideProgress();
    }
}
