/*
 * Static helpers that rebuild parts of the document tree from the local database through the
 * shared DAO. collectDocuments gathers the documents for a list of ids and, for a category, also
 * its child categories. addAncestors walks upward from a node, appending each parent document and
 * category until it reaches a level-0 category. getNavigator returns the stored navigation row.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.project.docrepo.dao.DocumentDao;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DocumentTreeHelper {

    public static ArrayList<DocumentNode> collectDocuments(ArrayList<Integer> ids, DocumentNode documentNode) {

        DocumentDao dao = DataFactory.getInstance().getDocRepoDao();
        ArrayList<DocumentNode> documentNodes = new ArrayList<>();
        // In the result, documents come first and child categories after them, each group in the
        // order the DAO returns it.
        List<DocumentModel> documents = dao.findDocumentsByIds(ids);

        if (!AppUtils.isEmptyList(documents)) {
            documentNodes.addAll(new ArrayList<>(documents));
        }
        if (documentNode instanceof DocumentCategory) {
            List<DocumentCategory> documentCategories =
                    dao.findCategoriesByIds(Arrays.asList(((DocumentCategory) documentNode).getChildIds().split("\\s*,\\s*")));
            if (!AppUtils.isEmptyList(documentCategories)) {
                documentNodes.addAll(new ArrayList<>(documentCategories));
            }
        }
        return documentNodes;
    }

    public static DocumentNavigator getNavigator() {
        return DataFactory.getInstance().getDocRepoDao().findLatestNavigatorByNavId();
    }

    /**
     * Appends ancestors nearest first: parent, then grandparent, and so on. A parent the DAO
     * cannot find ends the walk without error.
     */
    public static void addAncestors(ArrayList<DocumentNode> data, DocumentNode child) {
        DocumentDao documentDao = DataFactory.getInstance().getDocRepoDao();
        if (child instanceof DocumentModel) {
            // -1 means the document sits directly in a category. For example, a model with catId 5
            // adds category 5, then climbs from it unless its level is 0.
            if (((DocumentModel) child).getParentDocId() == -1) {
                DocumentCategory parentCategory = documentDao.findCategoryById(((DocumentModel) child).getCatId());
                if (parentCategory != null) {
                    data.add(parentCategory);
                    if (parentCategory.getLevelIndex() != 0) {
                        addAncestors(data, parentCategory);
                    }
                }
            } else {
                DocumentModel parentDocument = documentDao.findDocumentById(((DocumentModel) child).getParentDocId());
                if (parentDocument != null) {
                    data.add(parentDocument);
                    // A nested parent recurses through this method and reaches the category lookup
                    // once it finds a document whose parentDocId is -1.
                    if (parentDocument.getParentDocId() != -1) {
                        addAncestors(data, parentDocument);
                    } else {
                        DocumentCategory parentCategory = documentDao.findCategoryById(parentDocument.getCatId());
                        if (parentCategory != null) {
                            data.add(parentCategory);
                            if (parentCategory.getLevelIndex() != 0) {
                                addAncestors(data, parentCategory);
                            }
                        }
                    }
                }
            }
        } else if (child instanceof DocumentCategory) {
            // Level 0 is the root, so a top-level category adds nothing.
            if (((DocumentCategory) child).getLevelIndex() != 0) {
                // Parent category is the one whose children list contains this id
                DocumentCategory parentCategory = findParentCategory(documentDao, String.valueOf(child.getId()));
                if (parentCategory != null) {
                    data.add(parentCategory);
                    // No level check is needed here, because the recursive call stops by itself
                    // when this parent is at level 0.
                    addAncestors(data, parentCategory);
                }
            }
        }
    }

    private static DocumentCategory findParentCategory(DocumentDao dao, String id) {
        // Covers each position the id can take in a childIds string: alone, first, last with or
        // without a space, or in the middle. For id 9 the patterns are 9, 9,%, %,9, %, 9, %,9,%
        // and %, 9,%. The first pattern that finds a category wins.
        String[] patterns = {id, id + ",%", "%," + id, "%, " + id, "%," + id + ",%", "%, " + id + ",%"};
        for (String pattern : patterns) {
            DocumentCategory found = dao.findCategoryByChildren(pattern);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
