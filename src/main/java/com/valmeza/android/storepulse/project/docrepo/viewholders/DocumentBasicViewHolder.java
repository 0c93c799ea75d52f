/*
 * Shows one picked part of the payload as text, or as an image for the icon row. A tap on most
 * rows hands the row id to the screen's listener. A tap on the type row opens a popup, and the
 * chosen entry goes back through the listener as a type code together with the row's position.
 */
package com.valmeza.android.storepulse.project.docrepo.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.File;

/**
 * A picked row of the upload form: permissions (112), type (113), icon (114), language (115) or
 * file (118). It shows the current choice; a tap asks the screen to let the user choose, except
 * for the type, chosen here from File, Description and Zip.
 */
public class DocumentBasicViewHolder extends BaseDocumentViewHolder implements View.OnClickListener {

    /**
     * The code at index i of TYPE_CODES is stored in the payload for the name at index i of
     * TYPE_NAMES, and both bind and the popup depend on the two arrays lining up.
     */
    private static final String[] TYPE_CODES = {"F", "D", "Z"};
    private static final String[] TYPE_NAMES = {"File", "Description", "Zip"};

    private final TextView valueView;
    private final ImageView iconView;

    public DocumentBasicViewHolder(@NonNull View itemView, int rowId) {
        super(itemView, rowId);
        valueView = itemView.findViewById(R.id.tvValue);
        iconView = itemView.findViewById(R.id.ivIcon);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind() {
        labelView.setText(label());
        String value = "";
        switch (rowId) {
            case 112:
                // Shows how many permissions are chosen, for example "3" for three, and "0" when
                // none are set.
                value = payload.getPermissions() != null ? String.valueOf(payload.getPermissions().size()) : "0";
                break;
            case 113:
                // A stored "z" shows "Zip" because the match ignores case; a null or unknown type
                // leaves the text empty.
                for (int i = 0; i < TYPE_CODES.length; i++) {
                    if (TYPE_CODES[i].equalsIgnoreCase(payload.getType())) {
                        value = TYPE_NAMES[i];
                    }
                }
                break;
            case 114:
                // The icon path is relative to the document server, so the server's URL is put in
                // front of it, and the attach-file drawable shows while loading and on error. This
                // row sets no text, so the value view is cleared.
                if (iconView != null && !AppUtils.isEmptyOrNull(payload.getIconPath())) {
                    Glide.with(itemView.getContext())
                            .load(String.format("%s/%s", AppUtils.getDocServerUrl(itemView.getContext()), payload.getIconPath()))
                            .placeholder(R.drawable.ic_attach_file)
                            .error(R.drawable.ic_attach_file)
                            .into(iconView);
                }
                break;
            case 115:
                value = payload.getLanguage() != null ? payload.getLanguage().getDisplayName() : "";
                break;
            case 118:
                // Only the file's name is shown, for example "report.pdf" for a path ending in
                // "/report.pdf".
                value = AppUtils.isEmptyOrNull(payload.getFilePath()) ? "" : new File(payload.getFilePath()).getName();
                break;
            default:
                break;
        }
        if (valueView != null) {
            valueView.setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing, and that includes the type popup.
        if (listener == null) {
            return;
        }
        if (rowId == 113) {
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            for (int i = 0; i < TYPE_NAMES.length; i++) {
                // Each entry's id is its index, which the click handler uses to look up the
                // matching code.
                menu.getMenu().add(0, i, i, TYPE_NAMES[i]);
            }
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(android.view.MenuItem item) {
                    // Reports the row's current position with the chosen code; picking "Zip", for
                    // example, sends "Z".
                    listener.onItemAction(getAdapterPosition(), TYPE_CODES[item.getItemId()]);
                    return true;
                }
            });
            menu.show();
        } else {
            listener.onItemClick(rowId);
        }
    }
}
