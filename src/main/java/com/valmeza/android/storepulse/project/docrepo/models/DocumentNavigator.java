package com.valmeza.android.storepulse.project.docrepo.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(
        tableName = "documentnavigator"
)
public class DocumentNavigator {

    /**
     * This is the primary key. Both node-based constructors set it to 1, while the no-argument
     * constructor leaves it 0 until setNavId is called.
     */
    @SerializedName("navId")
    @PrimaryKey
    private int navId;
    /**
     * The target node's own id, kept as a long to match DocumentNode.id for both categories and
     * documents.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("isDocument")
    private boolean isDocument;
    @SerializedName("pDocId")
    private int parentDocId;
    /**
     * Stays -1 when built from a category. Only the document constructor fills it.
     */
    @SerializedName("catId")
    private int catId = -1;
    @SerializedName("lvlIdx")
    private int levelIndex;
    /**
     * Stays -1 when built from a document. Only the category constructor fills it.
     */
    @SerializedName("treeId")
    private int treeId = -1;

    /**
     * Category form: copies name, description, id, level and tree id. parentDocId stays 0 and
     * catId stays -1, since a category has no document parent.
     */
    public DocumentNavigator(DocumentCategory category) {
        this.navId = 1;
        this.name = category.name;
        this.description = category.description;
        this.id = category.id;
        this.isDocument = false;
        this.levelIndex = category.getLevelIndex();
        this.treeId = category.getTreeId();
    }

    /**
     * Document form: copies the parent document and category ids. levelIndex stays 0 and treeId
     * stays -1.
     */
    public DocumentNavigator(DocumentModel documentModel) {
        this.navId = 1;
        this.name = documentModel.name;
        this.description = documentModel.description;
        this.id = documentModel.id;
        this.isDocument = true;
        this.parentDocId = documentModel.getParentDocId();
        this.catId = documentModel.getCatId();
    }


    public DocumentNavigator(){}

    public int getNavId() {
        return navId;
    }

    public void setNavId(int navId) {
        this.navId = navId;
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

    public boolean isDocument() {
        return isDocument;
    }

    public void setDocument(boolean document) {
        isDocument = document;
    }

    public int getParentDocId() {
        return parentDocId;
    }

    public void setParentDocId(int parentDocId) {
        this.parentDocId = parentDocId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public int getTreeId() {
        return treeId;
    }

    public void setTreeId(int treeId) {
        this.treeId = treeId;
    }

    /**
     * Restores only id, name, description and level. treeId, parentId, childIds and permissions
     * keep their defaults, even though a treeId may be stored on this navigator.
     */
    public DocumentCategory toCategory() {
        DocumentCategory category = new DocumentCategory();
        category.setId(id);
        category.setName(name);
        category.setDescription(description);
        category.setLevelIndex(levelIndex);
        return category;
    }

    /**
     * Restores id, name, description, parentDocId and catId. These are the fields addAncestors
     * reads when climbing from a document; everything else keeps its default.
     */
    public DocumentModel toDocumentModel() {
        DocumentModel model = new DocumentModel();
        model.setId(id);
        model.setName(name);
        model.setDescription(description);
        model.setParentDocId(parentDocId);
        model.setCatId(catId);
        return model;
    }

    /**
     * Compares only id, so a category navigator and a document navigator with the same numeric id
     * are equal. isDocument is not checked.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DocumentNavigator that = (DocumentNavigator) o;
        return id == that.id;

    }
}
