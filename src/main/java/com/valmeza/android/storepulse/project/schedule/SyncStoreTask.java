/*
 * Background task that makes the shared EntityManager selection consistent around one OrgLevel. It
 * copies the item's selected state down through its descendants, recursing over the child levels
 * the DAO returns. It then adjusts the item's direct parent: the parent is selected when all of
 * its children are selected, and deselected when the item is not selected. Each recursive call
 * repeats that parent step, so every visited node also updates its own parent.
 */
package com.valmeza.android.storepulse.project.schedule;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;

import java.util.List;

public class SyncStoreTask extends BaseAsyncTask<Void, Void, Void> {

    private OrgLevel item;

    public SyncStoreTask(OrgLevel item) {
        this.item = item;
    }

    public OrgLevel getItem() {
        return item;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        syncItem(item);
        return null;
    }

    private void syncItem(OrgLevel syncItem) {
        // Only items flagged hasChild are expanded; a leaf goes straight to the parent step.
        if(syncItem.hasChild()) {
            List<OrgLevel> children = DataFactory.getInstance().getOrgLevelDao().getChildLevels(syncItem.getProjectType(),syncItem.getDistributionId());
            if(!AppUtils.isEmptyList(children)) {
                for (int i=0;i<children.size();i++){
                    OrgLevel orgLevel = children.get(i);

                    if(EntityManager.getInstance().isSelected(syncItem)){
                        EntityManager.getInstance().select(orgLevel);
                    }else {
                        EntityManager.getInstance().deselect(orgLevel);
                    }
                    // The recursion runs after this child's state is set, so grandchildren copy
                    // the value just written to their parent.
                    syncItem(orgLevel);
                }
            }
        }
        OrgLevel parentItem = DataFactory.getInstance().getOrgLevelDao().getByDistributionId(syncItem.getParentId(), syncItem.getProjectType());
         if(parentItem != null) {
             if(EntityManager.getInstance().isSelected(syncItem)){
                 List<OrgLevel> children = DataFactory.getInstance().getOrgLevelDao().getChildLevels(parentItem.getProjectType(),parentItem.getDistributionId());
                 int uploadedChildCnt = 0;

                 for (int i=0;i<children.size();i++){
                     OrgLevel orgLevel = children.get(i);
                     if(EntityManager.getInstance().isSelected(orgLevel)){
                        uploadedChildCnt++;
                     }
                 }

                 // the parent is selected only when all of its children are
                 if(children.size() == uploadedChildCnt) {
                     EntityManager.getInstance().select(parentItem);
                 }
             } else {
                 // Deselecting any one child deselects the parent outright. A selected child with
                 // unselected siblings leaves the parent unchanged.
                 EntityManager.getInstance().deselect(parentItem);
             }
         }
    }
}
