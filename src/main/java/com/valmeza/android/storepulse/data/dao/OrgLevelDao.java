/*
 * Room data-access interface that reads and replaces the rspOrgLevel hierarchy. Each row belongs
 * to a projectType, sits at level stOrgLvl and points to its parent through parentId. Callers can
 * start from the top level, walk down with getChildLevels, or search one level by title or id.
 */
package com.valmeza.android.storepulse.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmeza.android.storepulse.data.entities.OrgLevel;

import java.util.List;

@Dao
public interface OrgLevelDao {
    @Query("SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = :projectType ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId ASC")
    List<OrgLevel> getByProjectType(String projectType);

    @Query("SELECT * FROM rspOrgLevel WHERE rspOrgLevel.distributionId = :distributionId AND rspOrgLevel.projectType = :projectType")
    OrgLevel getByDistributionId(String distributionId, String projectType);

    /**
     * The subquery picks the smallest stOrgLvl present for this projectType. If rows exist at
     * levels 1, 2 and 3, only the level 1 rows come back.
     */
    @Query("SELECT * FROM rspOrgLevel WHERE rspOrgLevel.stOrgLvl = (SELECT min(rspOrgLevel.stOrgLvl) FROM rspOrgLevel WHERE rspOrgLevel.projectType = :projectType) AND rspOrgLevel.projectType = :projectType ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId ASC")
    List<OrgLevel> getTopLevels(String projectType);

    @Query("SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = :projectType AND rspOrgLevel.parentId = :parentId ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId,rspOrgLevel.distributionTitle ASC")
    List<OrgLevel> getChildLevels(String projectType, String parentId);

    /**
     * LIKE matches the query as given, so the caller adds any % wildcards. Only rows at
     * maxOrgLevel are searched.
     */
    @Query("SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = :projectType AND rspOrgLevel.distributionTitle LIKE :query AND rspOrgLevel.stOrgLvl = :maxOrgLevel ORDER BY rspOrgLevel.stOrgLvl, rspOrgLevel.parentId ASC")
    List<OrgLevel> searchByTitle(String projectType, String query, String maxOrgLevel);

    @Query("SELECT * FROM rspOrgLevel WHERE rspOrgLevel.projectType = :projectType AND rspOrgLevel.distributionId = :query AND rspOrgLevel.stOrgLvl = :maxOrgLevel")
    List<OrgLevel> getByDistributionIdAndLevel(String projectType, String query, String maxOrgLevel);

    @Query("DELETE FROM rspOrgLevel")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<OrgLevel> orgLevels);
}
