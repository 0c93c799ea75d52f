/*
 * Declares Room queries over the storeDetails table to load units by org level and parent and to
 * track which units are selected through the isSelected flag.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.StoreDetails;

import java.util.List;

/**
 * Room DAO over the storeDetails table; {@link StoreDetailDaoImpl} implements it.
 */
@Dao
public interface StoreDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<StoreDetails> storeDetails);

    @Query("DELETE FROM storeDetails")
    void deleteAll();

    /**
     * Room stores booleans as 0 and 1, so isSelected is compared as an integer here and in the
     * queries below.
     */
    @Query("UPDATE storeDetails SET isSelected = :isSelected WHERE storeDetails.unitId = :unitId")
    void updateSelectedByUnitId(String unitId, boolean isSelected);

    @Query("UPDATE storeDetails SET isSelected = :isSelected")
    void updateAllSelected(boolean isSelected);

    @Query("SELECT * FROM storeDetails WHERE storeDetails.isSelected = :isSelected")
    List<StoreDetails> getSelected(boolean isSelected);

    @Query("SELECT * FROM storeDetails WHERE storeDetails.unitId = :unitId")
    StoreDetails getByUnitId(String unitId);

    /**
     * Counts rows instead of loading them; passing true gives the number of units currently
     * selected.
     */
    @Query("SELECT COUNT(*) FROM storeDetails WHERE storeDetails.isSelected = :isSelected")
    int countSelected(boolean isSelected);

    @Query("SELECT * FROM storeDetails WHERE storeDetails.orgLevel = :orgLevel")
    List<StoreDetails> getByOrgLevel(int orgLevel);

    @Query("SELECT * FROM storeDetails WHERE storeDetails.parentUnitId = :parentId AND storeDetails.orgLevel = :orgLevel")
    List<StoreDetails> getByParentIdAndOrgLevel(String parentId, int orgLevel);

    /**
     * Room expands the list into one placeholder per id, so five ids set the flag on up to five
     * rows in a single statement.
     */
    @Query("UPDATE storeDetails SET isSelected = :isSelected WHERE storeDetails.unitId IN (:unitId)")
    void updateSelectedByUnitIds(boolean isSelected, List<String> unitId);
}
