/*
 * Room entity and Gson model for one category in the document tree, stored in table
 * documentcategory and keyed by the id inherited from DocumentNode. DocumentTreeHelper uses
 * levelIndex to stop climbing at the root level 0. It finds a category's parent by searching other
 * categories' childIds strings, not through parentId.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.docrepo.converters.DocumentConverter;

@Entity(
        tableName = "documentcategory",
        primaryKeys = "id"
)
@TypeConverters({DocumentConverter.class})
public class DocumentCategory extends DocumentNode {

    @SerializedName("treeId")
    private int treeId;
    @SerializedName("pId")
    private int parentId;
    @SerializedName("order")
    private int order;
    @SerializedName("lvlIdx")
    private int levelIndex;
    // Comma-separated child category ids, possibly with spaces after commas. collectDocuments
    // splits this string on commas, and findParentCategory matches it with wildcard patterns, so
    // its format must stay comma-separated.
    @SerializedName("children")
    private String childIds;
    // @Ignore means Room neither stores nor restores this field. It only carries content and dir
    // id lists when Gson parses a response, and it is empty again after a database load.
    @Ignore
    @SerializedName("DocumentResponse")
    DocumentTree documentTree;

    public int getTreeId() {
        return treeId;
    }

    public void setTreeId(int treeId) {
        this.treeId = treeId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public DocumentPermissions getViewPermission() {
        return viewPermission;
    }

    public void setViewPermission(DocumentPermissions viewPermission) {
        this.viewPermission = viewPermission;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public String getChildIds() {
        return childIds;
    }

    public void setChildIds(String childIds) {
        this.childIds = childIds;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

}
