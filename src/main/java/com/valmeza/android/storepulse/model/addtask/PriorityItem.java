/*
 * A priority choice read by Gson, with a code, a description, a color and a selected flag. Items
 * sort by their key code read as an integer, and the description is URL-decoded each time it is
 * read.
 */
package com.valmeza.android.storepulse.model.addtask;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URLDecoder;

public class PriorityItem implements Serializable,Comparable
{
    @SerializedName("keySelected")
     private Boolean keySelected;

    @SerializedName("keyDesc")
     private String keyDesc;

    @SerializedName("keyCode")
    private String keyCode;

    @SerializedName("keyColor")
     private String keyColor;

    @SerializedName("view")
     private String view;

    @SerializedName("count")
     private Integer count;

    @SerializedName("link")
     private String link;


    public String getKeyCode() {
        return keyCode;
    }

    public String getKeyDesc() {
        // Decodes as UTF-8, so a stored "High%20Priority" reads as "High Priority". A null or
        // malformed value throws here and falls through to the stored text.
        try {
            return URLDecoder.decode(keyDesc, "UTF-8");
        } catch (Exception ignored) {
            //do nothing
        }
        return keyDesc;
    }

    public Boolean getKeySelected() {
        return keySelected;
    }

    @Override
    public int compareTo(Object o) {
        return compareByKeyCode((PriorityItem) o);
    }

    public int compareByKeyCode(PriorityItem o) {

        // Stays 0 when either code does not parse as an integer, so such items compare equal to
        // any other item. Codes "2" and "10" give a negative result because 2 < 10 numerically,
        // though "10" sorts before "2" as text.
        int sortRt = 0;

        try
        {
            Integer intv1 = Integer.valueOf(getKeyCode());
            Integer intv2 = Integer.valueOf(o.getKeyCode());

            sortRt = intv1.compareTo(intv2);

        } catch (Exception e) {
            //do nothing
        }
        return sortRt;
    }
}
