/*
 * Describes one file attached to a feed item. Gson fills it from server JSON, or the constructors
 * build it for a local file, and it is Serializable. The local path in file drives the lazy
 * members: getSize and getSizeRecursive measure that path through AppUtils and cache the result in
 * size, and getName2 falls back to the path's last segment for the name. Equality rests on file,
 * or on qnId when file is null, while ordering compares the type strings.
 */
package com.valmeza.android.storepulse.model.pulse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.File;
import java.io.Serializable;

public class FileAttachment implements Serializable, Comparable {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("size")
    private long size;
    @SerializedName("file")
    private String file;
    @SerializedName("attachmentKey")
    private String attachmentKey;
    @SerializedName("path")
    private String path;
    @SerializedName("qnId")
    private int qnId;
    @SerializedName("fileKey")
    private String fileKey;

    public FileAttachment(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public FileAttachment(String file, String name, String type) {
        this.file = file;
        this.name = name;
        this.type = type;
    }

    public FileAttachment() {
    }

    public FileAttachment(String file) {
        this.file = file;
    }

    public void setQnId(int qnId) {
        this.qnId = qnId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * A size of 0 means not yet measured, so once a nonzero value is stored, later calls skip the
     * disk. An exception while measuring stores 0, so the next call measures again.
     */
    public long getSize() {
        if (size == 0 && file != null) {
            try {
                File file1 = new File(file);
                size = AppUtils.getFileSize(file1);
            } catch (Exception e) {
                size = 0;
            }

        }
        return size;
    }

    /**
     * Shares the cached size field with getSize, so once either method stores a nonzero value,
     * both return it without measuring. This one passes true as the second argument to
     * AppUtils.getFileSizeOrAvailable.
     */
    public long getSizeRecursive() {
        if (size == 0 && file != null) {
            try {
                File file1 = new File(file);
                size = AppUtils.getFileSizeOrAvailable(file1, true);
            } catch (Exception e) {
                size = 0;
            }

        }
        return size;
    }

    /**
     * Takes the name from the last path segment of file only when name is null or empty. For
     * example, file "/sdcard/a/photo.jpg" gives "photo.jpg". The result is stored in name, so
     * later calls keep it even if file changes.
     */
    public String getName2() {
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(file)) {
            name = new File(file).getName();
        }
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileAttachment)) {
            return false;
        }
        FileAttachment other = (FileAttachment) obj;
        boolean eq = false;

        // With a non-null file, two attachments are equal when their files match, whatever their
        // other fields hold. With a null file, both must lack a file and share the same qnId.
        if (file != null) {
            eq = file.equals(other.file);
        } else {
            eq = other.file == null && other.qnId == qnId;
        }

        return eq;
    }

    /**
     * The server path when the file came from the server, else the local file.
     */
    public String getPath() {
        return !TextUtils.isEmpty(path) ? path : file;
    }

    public String getFileName() {
        return getName2();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Casts without checking, so an argument that is not a FileAttachment throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareByType((FileAttachment) o);
    }

    public String getFileKey() {
        return fileKey;
    }

    public int compareByType(@NonNull FileAttachment o) {
        try {
            // If this type is null, the other type is null, or o is null, the exception is caught
            // and the method returns -1. For example, a null type on this sorts before "image".
            return getType().compareTo(o.getType());
        } catch (Exception ignored) {
        }
        return -1;
    }

    public String getAttachmentKey() {
        return attachmentKey;
    }

    public void setAttachmentKey(String attachmentKey) {
        this.attachmentKey = attachmentKey;
    }
}
