/*
 * Abstract base for categories and documents. It holds the id, name, description, view permission
 * and child flag that both entities persist, plus in-memory tree state. Fields are protected, and
 * DocumentNavigator in the same package reads them directly. Equality requires the same concrete
 * class and the same id.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class DocumentNode implements Serializable {
    @SerializedName("id")
    protected long id;
    @SerializedName("name")
    protected String name;
    @SerializedName("description")
    protected String description;
    @SerializedName("viewPermission")
    protected DocumentPermissions viewPermission;
    @SerializedName("hasChild")
    protected String hasChild;
    @Ignore
    @SerializedName("isExpanded")
    protected boolean expanded;
    @Ignore
    protected ArrayList<DocumentNode> childNodes;

    public ArrayList<DocumentNode> getChildren() {
        return childNodes;
    }

    public void setChildren(ArrayList<DocumentNode> children) {
        this.childNodes = children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * True only for "Y" in either case. Null or any other value means the node reports no
     * children.
     */
    public boolean isHasChild() {
        return "Y".equalsIgnoreCase(hasChild);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getClass is compared rather than instanceof, so a category and a document sharing an id are
     * never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DocumentNode that = (DocumentNode) o;
        return id == that.id;

    }
}
