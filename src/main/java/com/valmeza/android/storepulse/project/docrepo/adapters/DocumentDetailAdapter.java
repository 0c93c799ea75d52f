/*
 * Lists action panels for one document: a details item shows its description, and a share item
 * shows a tappable access link plus a share icon. Tapping the icon opens the system share chooser
 * with that link. The bound text and the shared text are both built by buildAccessUrl, so they
 * match.
 */
package com.valmeza.android.storepulse.project.docrepo.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentActionState;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class DocumentDetailAdapter extends RecyclerView.Adapter<DocumentDetailAdapter.DocumentDetailHolder>{

    /**
     * Each entry's flags pick which panel its row shows.
     */
    ArrayList<DocumentActionState> items;

    public DocumentDetailAdapter(ArrayList<DocumentActionState> items){
        super();
        this.items = items;
    }

    @Override
    public DocumentDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DocumentDetailHolder holder, int position) {
        bindItem(holder, position);
    }

    public DocumentDetailHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_detail_item_layout, parent, false);

        return new DocumentDetailHolder(view);
    }

    /**
     * Views are only made visible here; a state that is neither details nor share leaves the row's
     * views as they were.
     */
    public void bindItem(DocumentDetailHolder holder, int position){

        DocumentActionState state = items.get(position);
        if(state.isDetailsItem()){
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.textView.setText(state.getDocument().getDescription());
        } else if(state.isShareItem()){
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.shareIcon.setVisibility(View.VISIBLE);
            // For server base S and access key K the text is
            // S/service/document/accessDocument?key=K.
            holder.textView.setText(buildAccessUrl(holder.textView.getContext(), state.getDocument().getDocAccessKey()));
            // Makes the web URL in the text tappable.
            Linkify.addLinks(holder.textView, Linkify.WEB_URLS);
        }
    }

    private String buildAccessUrl(Context context, String accessKey){
        return String.format("%s/service/document/accessDocument?key=%s", AppUtils.getDocServerUrl(context), accessKey);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Acts as the click listener for its own share icon only.
     */
    class DocumentDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView textView;
        Button saveButton;
        ImageView shareIcon;
        View textLayout;

        public DocumentDetailHolder(View view){
            super(view);

            textLayout = view.findViewById(R.id.textLayout);
            textView = (TextView) view.findViewById(R.id.textView);
            saveButton = (Button) view.findViewById(R.id.saveTag);
            shareIcon = (ImageView) view.findViewById(R.id.shareIcon);

            shareIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            Context context = v.getContext();
            // Reads the item at the holder's current position when tapped.
            DocumentActionState state = items.get(getAdapterPosition());

            // The view's context is cast to Activity for the ShareCompat builder; the link is
            // shared as plain text.
            ShareCompat.IntentBuilder.from((Activity)context)
                    .setText(buildAccessUrl(context, state.getDocument().getDocAccessKey()))
                    .setType("text/plain")
                    .setChooserTitle("Share Via")
                    .startChooser();
        }
    }
}
