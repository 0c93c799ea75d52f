package com.valmeza.android.storepulse.project.file.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.valmeza.android.storepulse.project.file.model.FileItem;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the file picker may offer (the allowed extensions the caller passed; none given means any
 * file) and what it picked: the path of the chosen file.
 */
public class AllowedExtensionStore {

    private static AllowedExtensionStore instance;

    private final ArrayList<String> extensions = new ArrayList<>();
    private String pickedPath;

    public static synchronized AllowedExtensionStore getInstance() {
        if (instance == null) {
            instance = new AllowedExtensionStore();
        }
        return instance;
    }

    public static void setAllowedExtensions(List<String> allowed) {
        AllowedExtensionStore store = getInstance();
        store.extensions.clear();
        store.pickedPath = null;
        if (allowed != null) {
            for (String extension : allowed) {
                store.extensions.add(extension.toLowerCase(Locale.getDefault()));
            }
        }
    }

    /**
     * The folders and allowed files among the given ones, hidden ones left out.
     */
    public static List<FileItem> filterFiles(File[] files) {
        List<FileItem> items = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (!file.isHidden() && (file.isDirectory() || getInstance().isAllowed(file.getPath()))) {
                    items.add(new FileItem(file));
                }
            }
        }
        return items;
    }

    public boolean isAllowed(String path) {
        return extensions.isEmpty() || extensions.contains(extensionOf(path));
    }

    /**
     * Whether folders offer to be compressed (zipped) for upload: only while zip files may be
     * picked.
     */
    public boolean isPopupEnabled() {
        return extensions.contains("zip");
    }

    public void record(String path) {
        pickedPath = path;
    }

    public String getPickedPath() {
        return pickedPath;
    }

    public Drawable getIconDrawable(Context context, String path) {
        return new BitmapDrawable(context.getResources(), AppUtils.loadAttachmentIcon(context, extensionOf(path)));
    }

    private static String extensionOf(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.getDefault());
    }
}
