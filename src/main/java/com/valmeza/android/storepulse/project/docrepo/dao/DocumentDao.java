/*
 * Room data access interface for the document repository's three tables: navigators, categories
 * and documents. Inserts replace rows that share a primary key, and the newest navigator is found
 * by the largest navId or id. Categories are listed by level or by ids, documents are fetched by
 * parent, category or id, and bulk deletes clear each table.
 */
package com.valmeza.android.storepulse.project.docrepo.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNavigator;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface DocumentDao {
    /**
     * REPLACE deletes a conflicting row and inserts the new one, so saving a downloaded list again
     * overwrites older copies instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNavigator(DocumentNavigator navigator);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDocuments(ArrayList<DocumentModel> documents);

    /**
     * The subquery finds the largest navId; an empty table gives no row, and the method returns
     * null.
     */
    @Query("SELECT * FROM documentnavigator WHERE documentnavigator.navId=(SELECT MAX(documentnavigator.navId) FROM documentnavigator)")
    DocumentNavigator findLatestNavigatorByNavId();

    @Query("SELECT * FROM documentmodel WHERE documentmodel.PdocId= :pDocId")
    List<DocumentModel> findDocumentsByParent(long pDocId);

    @Query("SELECT * FROM documentmodel WHERE documentmodel.id IN (:list)")
    List<DocumentModel> findDocumentsByIds(List<Integer> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCategories(ArrayList<DocumentCategory> categories);

    @Query("SELECT * FROM documentnavigator WHERE  documentnavigator.id=(SELECT MAX(documentnavigator.id) FROM documentnavigator)")
    DocumentNavigator findLatestNavigator();

    /**
     * order is quoted with backticks because ORDER is a SQL keyword.
     */
    @Query("SELECT * FROM documentcategory WHERE documentcategory.lvlIdx=:levelIndex ORDER BY documentcategory.`order` ASC")
    List<DocumentCategory> findCategoriesByLevel(int levelIndex);

    /**
     * The argument is the whole LIKE pattern; with children stored comma-wrapped as ",3,12,", the
     * pattern "%,12,%" matches child 12 but not 112.
     */
    @Query("SELECT * FROM documentcategory WHERE documentcategory.children LIKE :id ")
    DocumentCategory findCategoryByChildren(String id);

    @Query("SELECT * FROM documentcategory WHERE documentcategory.id= :id ")
    DocumentCategory findCategoryById(long id);

    @Query("SELECT * FROM documentcategory WHERE documentcategory.id IN (:childString) ORDER BY documentcategory.`order` ASC")
    List<DocumentCategory> findCategoriesByIds(List<String> childString);

    /**
     * Only rows with PdocId -1 come back, so documents listed under a parent document id are left
     * to findDocumentsByParent.
     */
    @Query("SELECT * FROM documentmodel WHERE documentmodel.catId = :catId AND documentmodel.PdocId=-1")
    List<DocumentModel> findDocumentsByCategory(long catId);

    @Query("SELECT * FROM documentmodel WHERE documentmodel.id=:pDocId")
    DocumentModel findDocumentById(long pDocId);

    @Query("DELETE FROM documentnavigator")
    void deleteNavigators();

    @Query("DELETE FROM documentcategory")
    void deleteCategories();

    @Query("DELETE FROM documentmodel")
    public void deleteDocuments();

    @Query("DELETE FROM documentmodel WHERE documentmodel.id= :id")
    void deleteDocumentById(long id);
}
