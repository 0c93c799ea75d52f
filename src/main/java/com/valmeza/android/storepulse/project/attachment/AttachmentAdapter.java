/*
 * Shows a list of attachments, each row with a name, a file-type icon and a separator, and opens
 * the chosen entry on tap. It runs in one of two modes fixed at construction: plain path strings,
 * or FeedAction models whose type picks the name, icon and opening route. On bind, each row's
 * position is stored as the view tag, and the click handler reads it back to find its entry.
 * Clicks encode the route as a suffix on the entity or path, and openAttachment strips it to
 * launch a web view, a link opener, a PDF download or the file opener.
 */
package com.valmeza.android.storepulse.project.attachment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.WebViewActivity;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.feed.FeedAction;
import com.valmeza.android.storepulse.project.links.AttachmentOpener;
import com.valmeza.android.storepulse.project.links.UrlManager;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.DownloadTask;
import com.reflexisinc.reflexissm41.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    private static final String TAG = "a";

    private Context context;
    /**
     * Used only when useModels is false; the model constructor leaves it null.
     */
    private ArrayList<String> attachmentPaths;
    private final PulseFeed dataStore;
    /**
     * Used only when useModels is true; the path constructor leaves it null.
     */
    private ArrayList<FeedAction> pulseAttachments;
    /**
     * Passed as the attachment key for every click in path mode.
     */
    private String actionType = "";
    /**
     * Picks which list backs the adapter in binding, counting and clicks.
     */
    private boolean useModels = false;

    /**
     * Path mode, so useModels stays false; the list is cast to ArrayList, so the caller must pass
     * one.
     */
    public AttachmentAdapter(Context context, List<String> attachmentPaths, String actionType, PulseFeed data){
        this.context = context;
        this.attachmentPaths = (ArrayList<String>) attachmentPaths;
        dataStore = data;
        this.actionType = actionType;
    }

    /**
     * Model mode when useModels is true; actionType stays empty here.
     */
    public AttachmentAdapter(Context context, List<FeedAction> attachments, boolean useModels, PulseFeed data){
        this.context = context;
        dataStore = data;
        pulseAttachments = (ArrayList<FeedAction> ) attachments;
        this.useModels = useModels;
    }

    /**
     * Decodes the icon asset named after the extension, so "pdf" reads attachment_icons/pdf.png.
     * If that asset can't be opened, it falls back to the html icon. If that also fails, it logs
     * the first error and returns null. An empty extension asks for attachment_icons/.png.
     */
    private Bitmap loadIcon(Context ctx, @NonNull String fileExtension) {
        AssetManager mgr = ctx.getAssets();
        InputStream cStream = null;
        Bitmap result;
        try {
            cStream = mgr.open("attachment_icons/" + fileExtension + ".png");
            result = BitmapFactory.decodeStream(cStream);
        } catch (IOException e) {
            AppLogger.error(TAG, e.getMessage());
            try {
                cStream = mgr.open("attachment_icons/html.png");
                result = BitmapFactory.decodeStream(cStream);
            } catch (IOException e1) {
                AppLogger.logException("AttachmentAdapter", e);
                result = null;
            }
        } finally {
            // Only one stream is ever open, since the second open runs only after the first threw,
            // so closing cStream here covers both tries.
            if (cStream != null)
                try {
                    cStream.close();
                } catch (IOException e) {
                    AppLogger.error(TAG, e.getMessage());
                }
        }
        return result;
    }

    @Override
    public AttachmentAdapter.AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attach_item, parent, false);
        return new AttachmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int i) {
       // Any exception while binding is logged, and the row is left partly bound rather than
       // crashing the list.
       try {
           String attachmentName;
           if(!useModels) {
               String path = attachmentPaths.get(i);
               // An .html path shows as the path minus that suffix, so "help.html" becomes "help";
               // that name has no dot, so the whole name becomes the icon extension below.
               if (path.endsWith(".html"))
                   attachmentName = path.substring(0, path.lastIndexOf(".html"));
               else {
                   // Other paths show their last segment with everything up to the first
                   // underscore dropped: "files/17_report_v2.pdf" gives "17_report_v2.pdf", then
                   // "report_v2.pdf" and the pdf icon.
                   String[] names = path.split("/");
                   attachmentName = names[names.length - 1];
                   String [] nameParts = attachmentName.split("_",2);
                   if(nameParts.length == 2)
                       attachmentName = nameParts[1];
               }
               holder.nameText.setText(attachmentName);
               // With no dot, lastIndexOf gives -1, so the extension is the whole name.
               String extension = attachmentName.substring(attachmentName.lastIndexOf(".") + 1);
               holder.image.setImageBitmap(loadIcon(context, extension));
           }else{
               FeedAction action = pulseAttachments.get(i);
               String tmpName = "";
               // FILE and URL entries show their own name, summary and export entries show a
               // string resource, and any other entry shows an empty name.
               if("FILE".equalsIgnoreCase(action.getType()))
                   tmpName = action.getName();
               else if("URL".equalsIgnoreCase(action.getType()))
                   tmpName = action.getName();
               else if("VIEW_SUMMERY".equalsIgnoreCase(action.getType())){
                   tmpName=context.getString(R.string.VIEW_SUMMARY);
               }else if("EXPORT_TO_PDF".equalsIgnoreCase(action.getAction())){
                   tmpName=context.getString(R.string.EXPORT_TO_PDF);
               }
               holder.nameText.setText(tmpName);
               String entity = action.getEntity();
               // Summary and export rows use tinted drawables. Other rows take the icon for the
               // entity's extension, or loadIcon with an empty extension when there is no entity.
               if("VIEW_SUMMERY".equalsIgnoreCase(action.getType())) {
                   holder.image.setImageResource(R.drawable.summary);
                   holder.image.setColorFilter(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"), PorterDuff.Mode.SRC_IN);
               }else if("EXPORT_TO_PDF".equalsIgnoreCase(action.getAction())){
                   holder.image.setImageResource(R.drawable.export_pdf);
                   holder.image.setColorFilter(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"), PorterDuff.Mode.SRC_IN);
               }
               else if(!AppUtils.isEmptyOrNull(entity)) {
                    String extension = entity.substring(entity.lastIndexOf(".") + 1);
                    holder.image.setImageBitmap(loadIcon(context, extension));
                }else{
                    holder.image.setImageBitmap(loadIcon(context, ""));
                }
           }
                // A middle ellipsis keeps both the start and the end of long names visible.
                holder.nameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                holder.anchorImage.setColorFilter(
                        ContextCompat.getColor(context,R.color.light_gray),
                        PorterDuff.Mode.SRC_IN);
                // The click handler reads this tag back as the row position.
                holder.itemView.setTag(i);
                // The last row hides its separator. The else branch is needed because a recycled
                // holder may still carry GONE from an earlier last row.
                if(i == getItemCount() - 1)
                    holder.separator.setVisibility(View.GONE);
                else
                    holder.separator.setVisibility(View.VISIBLE);
       }catch (Exception e){
           AppLogger.logException("AttachmentAdapter", e);
       }
    }

    @Override
    public int getItemCount() {
        if(!useModels)
            return attachmentPaths.size();
        return pulseAttachments.size();
    }


    /**
     * Caches the row's views and handles taps on the whole row.
     */
    class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView image;
        CustomTextView nameText;
        View separator;
        ImageView anchorImage;

        AttachmentViewHolder(View v){
            super(v);
            image = (ImageView)v.findViewById(R.id.attach_image);
            anchorImage = (ImageView) v.findViewById(R.id.anchor);
            nameText = (CustomTextView) v.findViewById(R.id.tv_attach_txt);
            separator = v.findViewById(R.id.vSeparator);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder, not from the holder's
            // adapter position.
            int position = (int) v.getTag();
            if(!useModels)
                openAttachment(attachmentPaths.get(position), actionType);
            else{
                FeedAction action = pulseAttachments.get(position);
                // Each model type becomes a suffixed path for openAttachment. URL entities
                // starting with http get .html and open as links. Other URL entities get .spilt
                // and use the name as key. Summaries get .summary and exports get .exportpdf.
                // Entries matching none of these do nothing.
                if("FILE".equalsIgnoreCase(action.getType()))
                    openAttachment(action.getEntity(), action.getFileKey());
                else if("URL".equalsIgnoreCase(action.getType())){
                    if(action.getEntity().startsWith("http"))
                        openAttachment(action.getEntity() + ".html", action.getFileKey());
                    else
                        openAttachment(action.getEntity() + ".spilt", action.getName());
                }else if("VIEW_SUMMERY".equalsIgnoreCase(action.getType()))
                    openAttachment(action.getEntity() + ".summary", action.getFileKey());
                else if("EXPORT_TO_PDF".equalsIgnoreCase(action.getAction()))
                    openAttachment(action.getEntity() + ".exportpdf", action.getFileKey());
            }
        }
    }

    // The path's suffix selects how the entry is opened; anything else is treated as a file.
    private void openAttachment(String path, String attachmentKey) {
        // Each branch strips its own suffix before use, so "abc.summary" becomes "abc".
        if (path.endsWith(".html")) {
            path = path.substring(0, path.lastIndexOf(".html"));
            openHtmlAttachment(path, context.getString(R.string.ATTACHMENT));
        }else if (path.endsWith(".summary")) {
            path = path.substring(0, path.lastIndexOf(".summary"));
            Intent intent = new Intent(context, WebViewActivity.class);
            // The web view is given the stripped URL and the feed title as extras.
            intent.putExtra("Web_URL", path);
            intent.putExtra("TITLE", dataStore.getFeedTitle());
            context.startActivity(intent);
        }else if (path.endsWith(".spilt")) {
            path = path.substring(0, path.lastIndexOf(".spilt"));
            // Turns the key into a server redirect URL, so the web view loads it through the
            // service.
            path = buildRedirectUrl(path);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Web_URL", path);
            // This extra is set only on this route.
            intent.putExtra("forSplitAttachment", "");
            intent.putExtra("TITLE", dataStore.getFeedTitle());
            context.startActivity(intent);
        }else if (path.endsWith(".exportpdf")) {
            path = path.substring(0, path.lastIndexOf(".exportpdf"));
           // Downloads the URL into the attachments directory as ProjectSummary_<feedKey>.pdf, so
           // feed key 42 gives ProjectSummary_42.pdf.
           DownloadTask downloadTask = new DownloadTask(context, path, AppUtils.getAttachmentsDir(context), "ProjectSummary_"+dataStore.getFeedKey()+".pdf", false);
            downloadTask.execute();
        } else {
            // Files open by their last path segment, with the key passed to the opener along with
            // the fixed ACP tag.
            String[] names = path.split("/");
            String attachmentName = names[names.length - 1];
            AttachmentOpener.openAttachment(context, "", attachmentName, "ACP", attachmentKey);
        }
    }

    @NonNull
    private String buildRedirectUrl(String urlKey) {
        String redirectUrl = "";
        try {
            redirectUrl = String.format("%1$s/service/redirect/redirectUrl?domainId=%2$s&type=PROJ_URL&key=%3$s&dataMap=%4$s&msgType=%5$s&authToken=%6$s",
                    AppUtils.getServerUrl(context),
                    AppUtils.getDomainId(context),
                    String.valueOf(dataStore.getFeedKey()), AppUtils.encodeUrlParam(urlKey),
                    dataStore.getMessageType(),
                    AppUtils.getAuthToken(context)
            );
        } catch (Exception e) {
            AppLogger.logException(TAG,e);
        }
        return redirectUrl;
    }

    private void openHtmlAttachment(String url, String dialogTitle){
        // The link goes to AttachmentOpener only when UrlManager.handleLink returns true.
        if(new UrlManager(context).handleLink(url))
            new AttachmentOpener(context).openUrl(url);
    }
}
