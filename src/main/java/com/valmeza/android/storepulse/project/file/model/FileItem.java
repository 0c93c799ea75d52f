/*
 * Wraps a File with a title and an optional icon, and derives the texts a file list shows: name,
 * path, date, and a size or child count. A separator has no file, so the getters that read the
 * file return an empty string, false or zero for it.
 */
package com.valmeza.android.storepulse.project.file.model;

import android.content.Context;
import android.text.format.Formatter;

import com.valmeza.android.storepulse.project.file.util.AllowedExtensionStore;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * A file or folder offered by the file picker, or a separator row between groups of places.
 */
public class FileItem {

    private final File file;
    private final String title;
    private final int iconRes;
    private final boolean separator;

    public FileItem(File file) {
        // Plain files and folders get no icon of their own (-1), so getLargeIconRes picks one by
        // kind.
        this(file, file.getName(), -1);
    }

    public FileItem(String path) {
        this(new File(path));
    }

    /**
     * A place (a storage root or a folder) shown under its own title and icon.
     */
    public FileItem(File file, String title, int iconRes) {
        this.file = file;
        this.title = title;
        this.iconRes = iconRes;
        this.separator = false;
    }

    private FileItem() {
        this.file = null;
        this.title = "";
        this.iconRes = -1;
        this.separator = true;
    }

    public static FileItem separator() {
        return new FileItem();
    }

    public boolean isSeparator() {
        return separator;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return file != null ? file.getName() : "";
    }

    public String getPath() {
        return file != null ? file.getAbsolutePath() : "";
    }

    public boolean isDirectory() {
        return file != null && file.isDirectory();
    }

    /**
     * The item's own icon, or -1 for none.
     */
    public int getIconRes() {
        return iconRes;
    }

    public int getLargeIconRes() {
        if (iconRes != -1) {
            return iconRes;
        }
        // Without its own icon, a folder shows the local-folder drawable and anything else shows
        // the attach-file one.
        return isDirectory() ? R.drawable.ic_local_folder : R.drawable.ic_attach_file;
    }

    public int getChildCount() {
        // File.list returns null for a plain file or an unreadable folder, and that counts as zero
        // children.
        String[] children = file != null ? file.list() : null;
        return children != null ? children.length : 0;
    }

    public String getDate() {
        return file != null && file.exists() ? DateFormat.getDateInstance().format(new Date(file.lastModified())) : "";
    }

    public String getSizeText() {
        return file != null ? AppUtils.formatFileSize(file.length(), true) : "";
    }

    public String getSizeText(Context context) {
        if (file == null) {
            return "";
        }
        if (isDirectory()) {
            int count = getChildCount();
            // For example, one child gives "1 Item", three give "3 Items" and none gives "Empty";
            // files get a short formatted size instead.
            return count > 0 ? String.format("%d Item%s", count, count > 1 ? "s" : "") : "Empty";
        }
        return Formatter.formatShortFileSize(context, file.length());
    }

    /**
     * Folders are always allowed; files only with an allowed extension.
     */
    public boolean isAllowed() {
        return isDirectory() || AllowedExtensionStore.getInstance().isAllowed(getPath());
    }

    @Override
    public boolean equals(Object o) {
        // Compares path, title and the separator flag, so two places on the same folder with
        // different titles differ, and any two separators are equal.
        return o instanceof FileItem && getPath().equals(((FileItem) o).getPath()) && title.equals(((FileItem) o).title)
                && separator == ((FileItem) o).separator;
    }

    @Override
    public int hashCode() {
        // Uses the path alone, which fits equals because equal items share a path.
        return getPath().hashCode();
    }
}
