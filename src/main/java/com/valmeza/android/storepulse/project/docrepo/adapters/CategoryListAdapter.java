/*
 * Shows a tree of document nodes. Each row holds its own nested RecyclerView, so expanding a row
 * renders that node's children through a fresh CategoryListAdapter inside the row. Tapping the
 * expand icon of a collapsed node fetches its children from the document server with Retrofit,
 * stores them on the node, marks it expanded and rebinds that row. Tapping the icon of an expanded
 * node only clears the flag and rebinds. Expansion state lives on the DocumentNode objects, so it
 * survives view recycling and is seen by any adapter built over the same nodes. The context must
 * be a LogoutActivity, because the progress dialog is shown and dismissed through that cast.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.dataservices.DocumentRepoServices;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentListener;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNode;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTree;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeHelper;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    /**
     * Tag passed to AppLogger when a child fetch fails.
     */
    private static final String TAG = "c";
    /**
     * This is a separate list from the caller's, so later adds or removes on the caller's list do
     * not change these rows, while the node objects themselves stay shared.
     */
    private ArrayList<DocumentNode> items;
    private Context context;
    private DocumentListener listener;
    /**
     * Every nested adapter built from this one receives this scroll view, so each bound row at any
     * depth asks the same outer container to re-measure.
     */
    private final HorizontalScrollView scrollView;

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createCategoryViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        bindCategory(holder, position);
    }

    public CategoryListAdapter(ArrayList<DocumentNode> documents, DocumentListener listener, Context context, HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        // When AppUtils.isEmptyList reports the input as empty, a new zero-length list replaces
        // it, so the copy below and getItemCount work without reading the argument.
        documents = (AppUtils.isEmptyList(documents)) ? new ArrayList<DocumentNode>(0) : documents;
        this.items = new ArrayList<>(documents);
        this.context = context;
        this.listener = listener;
    }

    public CategoryViewHolder createCategoryViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.category_item_layout, viewGroup, false);
        return new CategoryViewHolder(layout);
    }

    public void bindCategory(@NonNull final CategoryViewHolder holder, int position) {
        final DocumentNode document = items.get(position);
        if (document instanceof DocumentCategory) {
        } else if (document instanceof DocumentModel) {
        }
        // Only nodes reporting children get a visible, clickable icon. The other rows use
        // INVISIBLE rather than GONE, so the icon keeps its space in the row layout.
        if (document.isHasChild()) {
            holder.expandIcon.setVisibility(View.VISIBLE);
            holder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleExpansion(holder);
                }
            });
        } else {
            holder.expandIcon.setVisibility(View.INVISIBLE);
        }
        // An expanded row gets a 90-degree rotated icon and a new child adapter on every bind. A
        // collapsed row sets the child list to GONE so it takes no height, and resets the rotation
        // because the holder may be recycled from an expanded row.
        if (document.isExpanded()) {
            holder.expandIcon.setRotation(90);
            holder.childList.setVisibility(View.VISIBLE);
            // The child adapter gets the same listener, context and scroll view, so a selection at
            // any depth reaches the one DocumentListener.
            CategoryListAdapter childAdapter = new CategoryListAdapter(document.getChildren(), listener, context, scrollView);
            holder.childList.setAdapter(childAdapter);
        } else {
            holder.childList.setVisibility(View.GONE);
            holder.expandIcon.setRotation(0);
        }
        holder.titleView.setText(document.getName());
        holder.descView.setText(document.getDescription());
        // Re-measure the horizontal scroll container once the row has been laid out
        holder.descView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.invalidate();
                scrollView.requestLayout();
            }
        });
    }

    /**
     * Collapsing is local and immediate. Expanding waits for the network result, so the row keeps
     * its collapsed look until the fetch succeeds.
     */
    private void toggleExpansion(CategoryViewHolder holder) {
        final DocumentNode document = items.get(holder.getAdapterPosition());
        if (!document.isExpanded()) {
            // The position read here is the one the callback later passes to notifyItemChanged.
            loadChildDocuments(document, holder.getAdapterPosition());
        } else {
            document.setExpanded(false);
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is an inner class, so it reads the enclosing adapter's context, listener and
     * items.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        ImageView expandIcon;
        ImageView iconView;
        RecyclerView childList;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            expandIcon = (ImageView) itemView.findViewById(R.id.ivExpand);
            iconView = (ImageView) itemView.findViewById(R.id.documentIconIv);
            titleView = (TextView) itemView.findViewById(R.id.documentTitle);
            descView = (TextView) itemView.findViewById(R.id.documentDesc);
            childList = (RecyclerView) itemView.findViewById(R.id.childRecyclerView);
            // Each row's nested list gets its own vertical LinearLayoutManager, which a
            // RecyclerView needs before it can lay out any child.
            childList.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The node is looked up at click time by the holder's current adapter
                        // position, not captured at bind time.
                        listener.onDocumentSelected(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Every request sends selectedLanguage. For a DocumentModel the node id goes as pDocId and the
     * model's category id as catId; any other node sends its own id as catId. For example, a
     * category with id 7 sends catId=7, while a model with id 42 in category 7 sends pDocId=42 and
     * catId=7.
     */
    private void loadChildDocuments(final DocumentNode document, final int position) {
        ((LogoutActivity) context).showProgressDialog("");
        DocumentRepoServices service = ApiClient.createService(context, DocumentRepoServices.class, DocumentTreeResponse.class, AppUtils.getDocServerUrl(context), AppUtils.getDocServerUrl(context));
        HashMap<String, String> params = new HashMap<>(0);
        params.put("selectedLanguage", "-1,en_US");
        if (document instanceof DocumentModel) {
            DocumentModel model = (DocumentModel) document;
            params.put("pDocId", String.valueOf(document.getId()));
            params.put("catId", String.valueOf(model.getCatId()));
        } else {
            params.put("catId", String.valueOf(document.getId()));
        }
        service.getDocumentList(AppUtils.getDomainId(context), AppUtils.getAuthToken(context), params, new Callback<DocumentTreeResponse>() {
            @Override
            public void success(DocumentTreeResponse documentTreeResponse, Response response) {
                // Children are rebuilt from tree.getDir() with the node passed to
                // DocumentTreeHelper.collectDocuments. They replace whatever the node held before.
                // The dialog is dismissed whether or not the body carried a tree.
                if (documentTreeResponse != null && documentTreeResponse.getResponse() != null) {
                    DocumentTree tree = documentTreeResponse.getResponse();
                    document.setChildren(DocumentTreeHelper.collectDocuments(tree.getDir(), document));
                    document.setExpanded(true);
                    notifyItemChanged(position);
                }
                ((LogoutActivity) context).dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // The error is logged, the dialog is dismissed and the node's flag is set to
                // collapsed.
                AppLogger.logException(TAG, error);
                ((LogoutActivity) context).dismissProgressDialog();
                document.setExpanded(false);
            }
        });
    }
}
