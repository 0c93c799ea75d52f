/*
 * BaseResponse subclass mapping the JSON "response" object onto PanelListData, the holder of the
 * event panel list.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class PanelListResponse extends BaseResponse {

    @SerializedName("response")
    private PanelListData panelListData;

    public PanelListData getPanelListData() {
        return panelListData;
    }

    public void setPanelListData(PanelListData panelListData) {
        this.panelListData = panelListData;
    }
}
