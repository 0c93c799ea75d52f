/*
 * Shows a list of file attachments as rows with a name, a size and either a thumbnail or a
 * file-type icon, and lets the user open or delete them. The adapter sorts the caller's list in
 * place and then reads from and removes from that same list, so the caller sees deletions as well.
 * Binding styles each row by the attachment's type, path and file extension. Row clicks open an
 * in-app image preview for non-http paths or pass remote paths to ResponderUtils.storeDraft.
 * Deleting a row posts an AttachRefreshEvent on the default EventBus before the removal animation
 * is requested.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.activities.ImagePreviewActivity;
import com.valmeza.android.components.views.imagepicker.models.ImagePickerItem;
import com.valmeza.android.storepulse.events.AttachRefreshEvent;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class AttachmentPreviewAdapter extends RecyclerView.Adapter<AttachmentPreviewAdapter.AttachmentViewHolder> {

  /**
   * Same list object the caller passed in, sorted by the constructor; removals in the delete
   * handler change the caller's list too.
   */
  private ArrayList<FileAttachment> attachments;
  // when set, each item shows a delete button
  private final boolean readOnly;
  private Context context;

  public AttachmentPreviewAdapter(Context context, ArrayList<FileAttachment> attachments, boolean readOnly) {
    this.attachments = attachments;
    // Sorts by FileAttachment's natural ordering and reorders the caller's list, since no copy is
    // made.
    Collections.sort(this.attachments);
    this.readOnly = readOnly;
    this.context = context;
  }

  @Override
  public AttachmentPreviewAdapter.AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(AttachmentViewHolder holder, int position) {
    bindPreview(holder, position);
  }

  public AttachmentViewHolder createHolder(final ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_attachment_preview, parent, false);
    return new AttachmentViewHolder(itemView);
  }

  /**
   * Binds data from the attachment list to the preview
   *
   * @param holder   whose representation should be updated
   * @param position that should be represented by the holder
   */
  public void bindPreview(AttachmentViewHolder holder, int position) {
    // Uses the holder's current adapter position rather than the position argument; any exception
    // while binding is logged and leaves the row only partly bound.
    try {
      final int adapterPosition = holder.getAdapterPosition();
      FileAttachment fileAttachment = attachments.get(adapterPosition);
      final String imageSrc = fileAttachment.getPath();
      // Type "U" rows show only the name, in the accent color, with size and thumbnail hidden.
      // Every other type sets them visible again, because a recycled holder may have hidden them.
      if ("U".equals(fileAttachment.getType())) {
        holder.sizeView.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.GONE);
        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
      } else {
        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        holder.sizeView.setVisibility(View.VISIBLE);
        holder.thumbnail.setVisibility(View.VISIBLE);
        String[] nameArray = fileAttachment.getFileName().split("\\.");

        // Paths starting with "http" show a fixed unknown-size string instead of the stored byte
        // size.
        if (imageSrc.startsWith("http")) {
          holder.sizeView.setText(context.getString(R.string.SIZE_UNKNOWN));
        } else {
          holder.sizeView.setText(AppUtils.formatFileSize(fileAttachment.getSize(), true));
        }

        // The extension is the last dot-separated piece: "shelf.photo.JPG" gives "JPG", which the
        // check below matches case-insensitively. A name with no dot yields the whole name.
        String extension = nameArray[nameArray.length - 1];
        if ("png".equalsIgnoreCase(extension)
            || "jpg".equalsIgnoreCase(extension)
            || "jpeg".equalsIgnoreCase(extension)
            || "bmp".equalsIgnoreCase(extension)) {
          // Scale is reset to 1 because a recycled holder may still carry the shrunken scale set
          // in the icon branch.
          holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
          holder.thumbnail.setScaleX(1f);
          holder.thumbnail.setScaleY(1f);
          // Glide first shows a half-resolution thumbnail, and it shows the placeholder drawable
          // both while loading and on failure.
          Glide.with(context)
              .load(imageSrc)
              .centerCrop()
              .thumbnail(0.5f)
              .placeholder(R.drawable.image_placeholder)
              .error(R.drawable.image_placeholder)
              .into(holder.thumbnail);
        } else {
          // Non-image files get a bitmap icon chosen by extension, stretched to fit the view and
          // shrunk to 45% of its width and 50% of its height.
          holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
          holder.thumbnail.setScaleX(0.45f);
          holder.thumbnail.setScaleY(0.5f);
          holder.thumbnail.setImageBitmap(AppUtils.loadAttachmentIcon(context, extension));
        }
      }

      holder.nameView.setText(fileAttachment.getFileName());
    } catch (Exception ex) {
      AppLogger.logException("AttachmentPreviewAdapter", ex);
    }
  }

  @Override
  public int getItemCount() {
    return attachments.size();
  }

  class AttachmentViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView sizeView;
    ImageView thumbnail;
    Button deleteButton;

    public AttachmentViewHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.ivAttachment);
      nameView = itemView.findViewById(R.id.tvImageName);
      sizeView = itemView.findViewById(R.id.tvImageSize);
      deleteButton = itemView.findViewById(R.id.btnDelete);

      // The delete button's visibility and handler are fixed once, when the holder is created,
      // because readOnly never changes for this adapter.
      if (readOnly) {
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ArrayList<FileAttachment> items = new ArrayList<>();
            // The item is removed before notifyItemRemoved so the item count already matches.
            // Subscribers get a one-element list holding the removed attachment.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
              return;
            }
            items.add(attachments.remove(position));
            AttachRefreshEvent event = new AttachRefreshEvent(items);
            EventBus.getDefault().post(event);
            notifyItemRemoved(position);
          }
        });
      } else {
        deleteButton.setVisibility(View.GONE);
      }

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          FileAttachment attachment = attachments.get(getAdapterPosition());
          // An empty or non-http path opens the in-app preview. Remote paths go through
          // ResponderUtils.storeDraft.
          if (TextUtils.isEmpty(attachment.getPath())
              || !attachment.getPath().startsWith("http")) {
            ImagePickerItem imagePickerItem = new ImagePickerItem(attachment.getPath());
            ArrayList<ImagePickerItem> items = new ArrayList<>();
            items.add(imagePickerItem);
            // The cast requires the adapter's context to be an Activity. The preview receives a
            // single-item list built from the attachment's path.
            context.startActivity(ImagePreviewActivity.createIntent((Activity) context, items, items, 1, 0, true));
          } else {
            ResponderUtils.storeDraft(context, attachment.getFileName(), attachment.getPath());
          }
        }
      });
    }
  }
}
