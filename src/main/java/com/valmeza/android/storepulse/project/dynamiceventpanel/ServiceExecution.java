/*
 * Gson model holding a post action and a serviceResponse string that is itself JSON;
 * getParsedAction turns that string into a PanelActionResult on demand.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ServiceExecution {
    @SerializedName("postAction")
    private String postAction;

    @SerializedName("serviceResponse")
    private String serviceResponse;

    private PanelActionResult parsedAction;

    /**
     * Parses once and caches the result. A parse error returns null and leaves the cache empty, so
     * the next call parses again; a null serviceResponse also yields null.
     */
    public PanelActionResult getParsedAction() {
        if (parsedAction == null) {
            try {
                Type t = new TypeToken<PanelActionResult>() {
                }.getType();
                parsedAction = new Gson().fromJson(serviceResponse, t);
            } catch (Exception e) {
                return null;
            }
        }
        return parsedAction;
    }

    public String getPostAction() {
        return postAction;
    }
}
