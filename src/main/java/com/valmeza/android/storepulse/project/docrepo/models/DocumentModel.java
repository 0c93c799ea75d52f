/*
 * Room entity and Gson model for a document in the repository tree, stored in table documentmodel
 * and keyed by the inherited id. A document sits either under another document through parentDocId
 * or, when that is -1, directly under the category named by catId. DocumentTreeHelper and
 * DocumentNavigator both rely on that rule. Type and lock flags are single-letter strings tested
 * case-insensitively. toString renders only the key and version as a small JSON object.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.docrepo.converters.DocumentConverter;
import com.valmeza.android.storepulse.project.docrepo.converters.StringListConverter;

import java.util.ArrayList;

@Entity(
        tableName = "documentmodel",
        primaryKeys = "id"
)
@TypeConverters({DocumentConverter.class, StringListConverter.class})
public class DocumentModel extends DocumentNode {

    // -1 marks a document that sits directly under its category. Any other value is the parent
    // document's id, which addAncestors looks up with findDocumentById.
    @SerializedName("pDocId")
    private int parentDocId;
    @SerializedName("lockedBy")
    private String lockedBy;
    // Single-letter type. isFile treats "F" in either case as a file, and anything else, including
    // null, as not a file.
    @SerializedName("docType")
    private String docType;
    // Lock state is read from statusCode, not from this field, so changing status alone does not
    // change isLocked.
    @SerializedName("status")
    private String status;
    @SerializedName("docAccessKey")
    private String docAccessKey;
    @SerializedName("ext")
    private String ext;
    // Kept as text, unlike the numeric size in DocumentDetails, so loading a row involves no
    // number parsing.
    @SerializedName("size")
    private String size;
    @SerializedName("version")
    private int version;
    @SerializedName("statusCode")
    private String statusCode;
    @SerializedName("creationDate")
    private String creationDate;
    @SerializedName("iconPath")
    private String iconPath;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("catId")
    private int catId;
    // Null until set or parsed. As a list column it is persisted through the entity's registered
    // type converters.
    @SerializedName("tags")
    private ArrayList<String> tags = null;

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public int getParentDocId() {
        return parentDocId;
    }

    public void setParentDocId(int parentDocId) {
        this.parentDocId = parentDocId;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDocAccessKey() {
        return docAccessKey;
    }

    public void setDocAccessKey(String docAccessKey) {
        this.docAccessKey = docAccessKey;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public DocumentPermissions getViewPermission() {
        return viewPermission;
    }

    public void setViewPermission(DocumentPermissions viewPermission) {
        this.viewPermission = viewPermission;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public boolean isFile() {
        return "F".equalsIgnoreCase(docType);
    }
    // Case-insensitive "L" on statusCode. A null code is not locked, because the literal is the
    // receiver.
    public boolean isLocked() {
        return "L".equalsIgnoreCase(statusCode);
    }

    // Delegates to DocumentNode, so two models are equal when both are DocumentModel instances
    // with the same id, whatever their version, name or status.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    // Returns, for id 42 and version 3, {"FILE_KEY":42,"FILE_VERSION":3}. Only these two numbers
    // appear, so no escaping is needed.
    @Override
    public String toString() {
        return "{\"FILE_KEY\":" + id + ",\"FILE_VERSION\":" + version + "}";
    }

}
