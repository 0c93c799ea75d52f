package com.valmeza.android.components.views.imagepicker.models;

import java.io.Serializable;

/**
 * An image of the picker or the preview: the path of its file.
 */
public class ImagePickerItem implements Serializable {
    private final String path;

    public ImagePickerItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImagePickerItem && path != null && path.equals(((ImagePickerItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
