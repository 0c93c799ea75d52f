/*
 * Serializable int-id wrapper whose equals and hashCode use only the id, so two instances holding
 * the same number match as map keys or set entries.
 */
package com.valmeza.android.storepulse.project.docrepo.contextmenu;

import java.io.Serializable;

public class ItemId implements Serializable {

    private int id = -1 ;

    public ItemId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemId itemId = (ItemId) o;
        return id == itemId.id;

    }

    @Override
    public int hashCode() {
        return id;
    }
}
