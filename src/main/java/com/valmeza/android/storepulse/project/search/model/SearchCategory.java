/*
 * Gson-mapped category node that can nest child categories of its own type. Its identity rests
 * only on key, which drives equals, hashCode and toString, so lists and sets of categories compare
 * and print by key.
 */
package com.valmeza.android.storepulse.project.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchCategory implements Serializable {

    @SerializedName("key")
    private String key;

    @SerializedName("desc")
    private String description;

    @SerializedName("isSelected")
    private boolean selected;

    @SerializedName("category")
    private ArrayList<SearchCategory> subCategories;

    public SearchCategory() {
    }

    public SearchCategory(String key){
        this.key=key;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<SearchCategory> getSubCategories() {
        return subCategories;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj instanceof SearchCategory){
            SearchCategory searchCategory = (SearchCategory) obj;
            // Two categories with the same key are equal whatever their description, selection or
            // children.
            return this.key.equals(searchCategory.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
