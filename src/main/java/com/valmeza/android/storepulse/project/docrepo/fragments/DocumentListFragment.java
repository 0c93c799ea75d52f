/*
 * Lists the documents under the currently stored navigation node, with a breadcrumb row, file and
 * folder count badges, and multi-select download. Each load runs two paths side by side.
 * setupLoadTask builds the breadcrumb path on a background executor, while fetchDocumentList asks
 * the server for the node's tree, keeps it for the badges and fills the list from the DAO. Both
 * paths read the node from DocumentTreeHelper.getNavigator. Breadcrumb taps store a new navigator,
 * and tablet RefreshEvents arrive after one is stored; both then rerun the two loads. Long clicks
 * or the select-all checkbox start an action mode whose download item builds a download URL from
 * the selected documents.
 */
package com.valmeza.android.storepulse.project.docrepo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.DocumentDetailActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.DocumentRepoServices;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.docrepo.adapters.DocNavigationAdapter;
import com.valmeza.android.storepulse.project.docrepo.adapters.DocumentAdapter;
import com.valmeza.android.storepulse.project.docrepo.contextmenu.ContextActionCallback;
import com.valmeza.android.storepulse.project.docrepo.events.RefreshEvent;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNavigator;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNode;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTree;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeHelper;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeResponse;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.SelectionStore;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DocumentListFragment extends BaseFragment2 implements View.OnClickListener, DocNavigationAdapter.OnNavigationItemClickListener {

    private static final String TAG = "d";
    /**
     * Select-all checkbox; its click is handled in onClick.
     */
    private CheckBox documentCheck;

    public static DocumentListFragment newInstance() {
        Bundle args = new Bundle();
        DocumentListFragment fragment = new DocumentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView documentRecyclerView;
    private RecyclerView navigationRecyclerView;
    /**
     * Last tree returned by the server; only updateBadges reads it, and it keeps its old value
     * when a later call fails.
     */
    private DocumentTree folder;

    private TextView fileBadge, folderBadge;
    /**
     * Non-null while selection mode is active; clicks check it to decide between toggling a file
     * and opening its details.
     */
    private ActionMode actionMode;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_document_list, container, false);
        View view = createContentView(inflater, container, root);
        documentRecyclerView = view.findViewById(R.id.recyclerView);
        fileBadge = view.findViewById(R.id.fileBadgeView);
        folderBadge = view.findViewById(R.id.folderBadgeView);
        emptyView = view.findViewById(R.id.emptyView);
        documentCheck = view.findViewById(R.id.documentChk);
        documentCheck.setOnClickListener(this);
        documentRecyclerView.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        documentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        navigationRecyclerView = view.findViewById(R.id.navigationRecyclerView);
        // The breadcrumb row scrolls horizontally and the document list vertically.
        navigationRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The breadcrumb task and the server request start together; their order of finishing does
        // not matter, since each fills its own list.
        setupLoadTask();
        fetchDocumentList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens only on tablets, so phones never receive RefreshEvent; onPause
        // unregisters, so events posted while paused are missed.
        if (AppUtils.isTablet(context) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The breadcrumb task is cancelled so it does not outlive the fragment; finishing the
        // action mode runs onDestroyActionMode, which clears the selection.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Replaced by a new task on every setupLoadTask call.
     */
    private TaskExecutors<DocumentNavigator, Void, ArrayList<DocumentNode>> loadTask;

    // Builds the breadcrumb path from the current node up to its ancestors
    private void setupLoadTask() {
        loadTask = new BaseAsyncTask<DocumentNavigator, Void, ArrayList<DocumentNode>>() {
            @Override
            protected void onPostExecute(ArrayList<DocumentNode> documentNodes) {
                super.onPostExecute(documentNodes);
            }

            @Override
            protected ArrayList<DocumentNode> doInBackground(DocumentNavigator... params) {
                // Only the first parameter is used; the node is a DocumentModel or a category,
                // depending on the navigator.
                DocumentNavigator navigator = params[0];
                ArrayList<DocumentNode> tree = new ArrayList<>(0);
                DocumentNode node = navigator.isDocument()
                        ? navigator.toDocumentModel() : navigator.toCategory();
                tree.add(node);
                DocumentTreeHelper.addAncestors(tree, node);
                return tree;
            }

            @Override
            protected void onPostExecuteWithParams(ArrayList<DocumentNode> documentNodes, DocumentNavigator... params) {
                super.onPostExecuteWithParams(documentNodes, params);
                if (isAdded()) {
                    // The path is built current node first, so reversing puts the top ancestor
                    // first: [C, B, A] becomes [A, B, C]. The isAdded check skips display when the
                    // fragment was removed in the meantime.
                    Collections.reverse(documentNodes);
                    showNavigation(documentNodes);
                }
            }

            @Override
            protected void onCancelledWithParams(ArrayList<DocumentNode> documentNodes, DocumentNavigator... params) {
                super.onCancelledWithParams(documentNodes, params);
            }
        };

        DocumentNavigator navigator = DocumentTreeHelper.getNavigator();

        // With no stored navigator the breadcrumb is left empty; fetchDocumentList makes the same
        // check.
        if (navigator != null) {
            loadTask.executeOnExecutor(TaskExecutors.EXECUTOR, navigator);
        }

    }

    private void fetchDocumentList() {


        DocumentNavigator navigator = DocumentTreeHelper.getNavigator();
        if (navigator != null) {

            DocumentRepoServices services =
                    ApiClient.createService(context, DocumentRepoServices.class, DocumentTreeResponse.class, AppUtils.getDocServerUrl(context), AppUtils.getDocServerUrl(context));
            // Progress is only shown when a request is actually sent, and both callback paths hide
            // it.
            showProgress("");
            HashMap<String, String> params = new HashMap<>(0);
            // For a document, the server gets its id as pDocId plus its category as catId; for a
            // category, just catId. For example, document 42 in category 7 sends pDocId=42 and
            // catId=7.
            params.put("selectedLanguage", "-1,en_US");

            if (navigator.isDocument()) {
                params.put("pDocId", String.valueOf(navigator.getId()));
                params.put("catId", String.valueOf(navigator.getCatId()));
            } else {
                params.put("catId", String.valueOf(navigator.getId()));
            }
            services.getDocumentList(AppUtils.getDomainId(context), AppUtils.getAuthToken(context), params, new Callback<DocumentTreeResponse>() {
                @Override
                public void success(DocumentTreeResponse categoryListResponse, Response response) {
                    handleResponse(categoryListResponse, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    AppLogger.logException(TAG, error);
                    hideProgress();
                }

                public void handleResponse(DocumentTreeResponse categoryListResponse, Response response) {
                    if (categoryListResponse != null && categoryListResponse.getResponse() != null) {
                        // The server tree is kept only for the badges; the list itself comes from
                        // the local DAO below.
                        folder = categoryListResponse.getResponse();

                        List<DocumentModel> documents;
                        if (navigator.isDocument()) {
                            documents = DataFactory.getInstance()
                                    .getDocRepoDao().findDocumentsByParent(navigator.getId());
                        } else {
                            documents = DataFactory.getInstance()
                                    .getDocRepoDao().findDocumentsByCategory(navigator.getId());
                        }

                        // A null or empty DAO result becomes an empty list, which showDocuments
                        // turns into the empty view.
                        if (AppUtils.isEmptyList(documents)) {
                            documents = Collections.emptyList();
                        }

                        showDocuments(new ArrayList<>(documents));
                    }

                    // Hidden whether or not the body was usable; a null body leaves the previous
                    // list and badges on screen.
                    hideProgress();
                }
            });
        }

    }

    private void showNavigation(ArrayList<DocumentNode> navigations) {
        // Passing this routes breadcrumb taps to onItemClick.
        DocNavigationAdapter adapter = new DocNavigationAdapter(navigations, this);
        navigationRecyclerView.setAdapter(adapter);
    }

    private DocumentAdapter documentAdapter;

    private void showDocuments(final ArrayList<DocumentModel> documents) {

        // Badges are refreshed from folder before the list, even when the list is empty.
        updateBadges();

        if (AppUtils.isEmptyList(documents)) {
            // Clearing the adapter makes the select-all checkbox do nothing until documents are
            // shown again.
            documentAdapter = null;
            emptyView.setVisibility(View.VISIBLE);
            documentRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            documentRecyclerView.setVisibility(View.VISIBLE);
            documentAdapter = new DocumentAdapter(documents, new DocumentAdapter.DocumentClickListener() {

                @Override
                public void onDocumentClick(DocumentModel model, int position) {

                    // While selecting, taps toggle files instead of opening details
                    if (actionMode != null) {
                        // Folders are ignored in selection mode; outside it, any item, file or
                        // not, opens DocumentDetailActivity.
                        if (model.isFile()) {
                            documentAdapter.toggleSelection(model);
                            showActionMode();
                        }
                    } else {
                        startActivity(DocumentDetailActivity.newIntent(context, model));
                    }

                }

                @Override
                public void onDocumentLongClick(DocumentModel model, int position) {

                    // A long click toggles any item, folder included, and enters or updates
                    // selection mode.
                    documentAdapter.toggleSelection(model);
                    showActionMode();
                }
            });

            documentRecyclerView.setAdapter(documentAdapter);
        }

    }

    @Override
    public void onItemClick(DocumentNode document) {
        DocumentNavigator navigator = null;
        if (document instanceof DocumentModel) {
            navigator = new DocumentNavigator((DocumentModel) document);
        } else {
            // Any node that is not a DocumentModel is treated as a category.
            navigator = new DocumentNavigator((DocumentCategory) document);
        }
        // The navigator is stored before the reloads, which take their node from
        // DocumentTreeHelper.getNavigator rather than from this method.
        DataFactory.getInstance().getDocRepoDao().insertNavigator(navigator);
        setupLoadTask();
        fetchDocumentList();
    }


    private void updateBadges() {
        if (folderBadge == null || fileBadge == null) return;

        // With no tree or empty content, both badges keep their previous text and visibility.
        if (folder != null && !AppUtils.isEmptyList(folder.getContent())) {
            // Files are counted as all content minus directories: 7 entries with 3 directories
            // show 4 files and 3 folders, while 2 entries that are both directories hide the file
            // badge.
            int size = folder.getContent().size(), dirSize = 0;

            if (!AppUtils.isEmptyList(folder.getDir())) {
                dirSize = folder.getDir().size();
            }

            int fileSize = size - dirSize;
            if (fileSize > 0) {
                fileBadge.setVisibility(View.VISIBLE);
            } else {
                fileBadge.setVisibility(View.GONE);
                // A directory list longer than the content would make fileSize negative; it is
                // shown as 0 instead.
                fileSize = 0;
            }

            fileBadge.setText(String.valueOf(fileSize));

            if (dirSize > 0) {
                folderBadge.setVisibility(View.VISIBLE);
            } else {
                folderBadge.setVisibility(View.GONE);
                dirSize = 0;
            }

            folderBadge.setText(String.valueOf(dirSize));
        }
    }


    /**
     * Delivered on the main thread because it touches views and the action mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDetails(RefreshEvent event) {
        // Ends any selection first, since the list it belongs to is about to be replaced, then
        // reloads the breadcrumb and documents for the newly stored node.
        if (isAdded() && AppUtils.isTablet(context)) {
            if (actionMode != null) {
                actionMode.finish();
            }
            setupLoadTask();
            fetchDocumentList();
        }
    }

    private void showActionMode() {
        // Only one action mode is started; later calls just update the title with the current
        // selection count, such as "3 selected".
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) context)
                    .startSupportActionMode(new ContextActionCallback(context) {
                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            if (item.getItemId() == R.id.actionDownload) {
                                AppUtils.showToastMessage(context, "Download started for selected.");
                                // The download must run before mode.finish, because finishing
                                // calls onDestroyActionMode, which clears the selection that
                                // downloadSelected reads.
                                downloadSelected();
                                mode.finish();
                            }
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {
                            if (documentAdapter != null) {
                                documentAdapter.getSelectedDocuments().clear();
                                documentAdapter.notifyDataSetChanged();
                            }
                            // Resetting the field lets the next long click or select-all start a
                            // new action mode.
                            actionMode = null;
                        }
                    });
        }

        if (actionMode != null) {
            actionMode.setTitle(documentAdapter.getSelectedDocuments().size() + " selected");
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.documentChk && documentAdapter != null) {

            if (!AppUtils.isEmptyList(documentAdapter.getDocuments())) {
                // Select-all replaces the selection with every file in the adapter and leaves
                // folders out; with no documents the selection is kept, but the title is still
                // updated.
                documentAdapter.getSelectedDocuments().clear();
                for (DocumentModel model : documentAdapter.getDocuments()) {
                    if (model.isFile()) {
                        documentAdapter.getSelectedDocuments().add(model);
                    }
                }
            }
            showActionMode();
        }

    }

    private void downloadSelected() {
        DocumentNavigator navigator = DocumentTreeHelper.getNavigator();

        if (navigator != null && documentAdapter != null) {
            HashMap<String, String> params = new HashMap<>(0);
            // The query holds the zip name from the current node, the selected documents as their
            // collection's toString, and the domain id and auth token.
            params.put("zipName", navigator.getName());
            params.put("fileKeys", documentAdapter.getSelectedDocuments().toString());
            params.put("domainId", AppUtils.getDomainId(context));
            params.put("authToken", AppUtils.getAuthToken(context));
            // String.format joins the server URL, the download page path and the query string into
            // one URL.
            String url = String.format("%s%s%s", AppUtils.getDocServerUrl(context), "/view/downloadAttachment.jsp?", AppUtils.toQueryString(params));
            // The file is fetched through SelectionStore under the current node's name.
            SelectionStore.getInstance().downloadFile(activity, url, navigator.getName());
        }
    }
}
