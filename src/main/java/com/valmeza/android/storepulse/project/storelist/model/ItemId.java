/*
 * Serializable int id wrapper whose equality and hash use only the id, so equal ids act as one key
 * in sets and maps.
 */
package com.valmeza.android.storepulse.project.storelist.model;

import java.io.Serializable;

public class ItemId implements Serializable {

    private int id = -1;

    public ItemId(int id) {
        this.id = id;
    }

    public int getId() {
        return (id);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Compares exact classes, so a subclass instance never equals a plain ItemId with the same
        // id.
        if (o.getClass() != getClass()) {
            return false;
        }

        ItemId itemId = (ItemId) o;
        return itemId.getId() == getId();
    }

    @Override
    public int hashCode() {
        return id;
    }
}
