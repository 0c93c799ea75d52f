/*
 * Shows the document categories and records the one the user picks as the current navigation.
 * loadCategories reads level-0 categories from the local DAO. Only when none are cached does it
 * ask the document server for them. Either source ends in showCategories, which builds the list
 * adapter with this fragment as its listener and stores the first category as the selection when
 * none exists yet. Each saved selection is inserted into the DAO, and on tablets a RefreshEvent is
 * posted so the side-by-side document list reloads.
 */
package com.valmeza.android.storepulse.project.docrepo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.DocumentRepoServices;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.docrepo.adapters.CategoryListAdapter;
import com.valmeza.android.storepulse.project.docrepo.dao.DocumentDao;
import com.valmeza.android.storepulse.project.docrepo.events.RefreshEvent;
import com.valmeza.android.storepulse.project.docrepo.models.CategoryListResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentListener;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNavigator;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNode;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoryFragment extends BaseFragment2 implements DocumentListener {
    private static final String TAG = "a";
    private RecyclerView recyclerView;
    private HorizontalScrollView horizontalScrollView;

    public static CategoryFragment newInstance() {
        
        Bundle args = new Bundle();
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        horizontalScrollView = view.findViewById(R.id.horizontalSv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView and horizontalScrollView are already bound when
        // showCategories sets the adapter.
        loadCategories();
    }

    public void loadCategories() {

        DocumentDao dao = DataFactory.getInstance().getDocRepoDao();
        List<DocumentCategory> categories = dao.findCategoriesByLevel(0);

        // Nothing cached locally: fetch the category list from the server
        if (AppUtils.isEmptyList(categories)) {
            DocumentRepoServices repoServices =
                    ApiClient.createService(context, DocumentRepoServices.class, CategoryListResponse.class, AppUtils.getDocServerUrl(context), AppUtils.getDocServerUrl(context));


            repoServices.getCategories(AppUtils.getDomainId(context), AppUtils.getAuthToken(context), new Callback<CategoryListResponse>() {
                @Override
                public void success(CategoryListResponse categoryListResponse, Response response) {
                    handleResponse(categoryListResponse, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    AppLogger.logException(TAG, error);
                    // An empty list still replaces the adapter, and showCategories skips the
                    // default selection for it.
                    showCategories(new ArrayList<>(0));
                }

                public void handleResponse(CategoryListResponse categoryListResponse, Response response) {
                    // A null body, a status of ER in any letter case, or an empty category list is
                    // treated as a failure.
                    if (categoryListResponse != null && !"ER".equalsIgnoreCase(categoryListResponse.getStatus()) &&
                            !AppUtils.isEmptyList(categoryListResponse.getCategories())) {
                        showCategories(categoryListResponse.getCategories());
                    } else {
                        // Routing through failure means these cases are logged and show an empty
                        // list, the same as a network error.
                        failure(RetrofitError.unexpectedError("", new Exception("Error While getting Category list")));
                    }
                }
            });
        }

        // Runs whether or not a request was started. In the fetch case it shows the empty cached
        // result at once, and the callback replaces the adapter when the answer arrives.
        showCategories(categories);

    }

    private void showCategories(List<DocumentCategory> categories) {
        DocumentDao dao = DataFactory.getInstance().getDocRepoDao();
        // Select the first category when no navigation state has been stored yet
        if (!AppUtils.isEmptyList(categories) && dao.findLatestNavigator() == null) {
            DocumentCategory category = categories.get(0);
            if (category != null) {
                // Saving here also posts a RefreshEvent on tablets, so the neighbouring list loads
                // this default category.
                saveSelection(new DocumentNavigator(category));
            }
        }

        // Passing this as the listener routes item taps back to onDocumentSelected; each call
        // builds a fresh adapter rather than updating the old one.
        CategoryListAdapter adapter = new CategoryListAdapter(new ArrayList<DocumentNode>(categories), this, context, horizontalScrollView);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDocumentSelected(DocumentNode documentNode) {

        DocumentNavigator navigator = null;
        // A node that is neither a category nor a document leaves navigator null, and
        // saveSelection then does nothing.
        if (documentNode instanceof DocumentCategory) {
            navigator = new DocumentNavigator((DocumentCategory) documentNode);
        } else if (documentNode instanceof DocumentModel) {
            navigator = new DocumentNavigator((DocumentModel) documentNode);
        }

        saveSelection(navigator);
    }

    private void saveSelection(DocumentNavigator navigator) {
        if (navigator != null) {
            DataFactory.getInstance().getDocRepoDao().insertNavigator(navigator);

            // Only tablets post the event, since only there does the document list sit beside this
            // list and register for it in onResume.
            if (AppUtils.isTablet(context)) {
                EventBus.getDefault().post(new RefreshEvent(true));
            }
        }
    }
}
