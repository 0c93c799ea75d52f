/*
 * Holds a data source as a name and id, which Gson maps to sourceName and sourceId. Equality and
 * hashing use only the id. current() reads the stored Source from GlobalData, and isWalkCalSource
 * compares that source's id with the walk-cal permission string. createFromName builds a source
 * whose id is the configured projects id.
 */
package com.valmeza.android.storepulse.project.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;

public class Source implements Serializable{
    @SerializedName("sourceName")
    private String name;
    @SerializedName("sourceId")
    private String id;

    /**
     * Gson can build instances through this private no-argument constructor during
     * deserialization.
     */
    private Source(){

    }

    private Source(String name, String id){
        this.name = name;
        this.id = id;
    }

    public static @NonNull
    Source create(String name, String id) {
        return new Source(name, id);
    }

    public static @NonNull
    Source createFromName(String name) {
        // the id is read from GlobalData, falling back to the projects permission name
        String instanceName = ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS);
        // Without a GlobalData instance, the id is the projects permission string itself. With
        // one, that string is the lookup key and also the default value.
        if(GlobalData.getInstance() != null) {
            instanceName = GlobalData.getInstance().getString(ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS), ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS));
        }
        return new Source(name, instanceName);
    }

    public static Source current() {
        // Throws NullPointerException when GlobalData has no instance; isWalkCalSource catches
        // this and returns false.
        return (Source)GlobalData.getInstance().get("43",
                new TypeToken<Source>(){}.getType());
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Source that = (Source) o;

        // A source with a null or empty id equals only itself. Two sources both with id "" are
        // unequal, although both hash to "".hashCode().
        return (!(TextUtils.isEmpty(this.getId())) &&  this.getId().equals(that.getId()));

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public static boolean isWalkCalSource() {
        try {
            Source currentSource = current();
            if(currentSource != null){
                String currentSourceId = currentSource.getId();
                // 2 means walk-cal and 1 means projects. The method returns true only when the id
                // matches walk-cal.
                int sourceIndex = (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK_CAL).equals(currentSourceId)) ? 2
                        : (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS).equals(currentSourceId) ? 1 : 0);
                return sourceIndex == 2;
            }
        }catch (Exception ignored){

        }
        // Reached when there is no stored source or when reading it throws.
        return false;
    }

}
