package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;

/**
 * Every flag is a primitive boolean, so a key the response omits reads as false. That cannot be
 * told apart from an explicit false.
 */
public class RSMWeekCoreStatus extends ApiResponse implements Serializable {
    @SerializedName("GEN_SC")
    private boolean GEN_SC;
    @SerializedName("REGEN_SC")
    private boolean REGEN_SC;
    @SerializedName("EDIT_SC")
    private boolean EDIT_SC;
    @SerializedName("GEN_OPEN_SC")
    private boolean GEN_OPEN_SC;
    @SerializedName("ACCEPT_SC")
    private boolean ACCEPT_SC;
    @SerializedName("PUB_SC")
    private boolean PUB_SC;
    @SerializedName("DEL_SC")
    private boolean DEL_SC;
    @SerializedName("UNPUB_SC")
    private boolean UNPUB_SC;
    /**
     * This is a boolean, while RSMWeekStatsData carries severeAlertsCount as an int. They are
     * separate keys, parsed independently.
     */
    @SerializedName("SEVERE_ALERTS")
    private boolean SEVERE_ALERTS;

    /**
     * @return The gENSC
     */
    public boolean isGEN_SC() {
        return GEN_SC;
    }

    /**
     * @param GEN_SC The gENSC
     */
    public void setGEN_SC(boolean GEN_SC) {
        this.GEN_SC = GEN_SC;
    }

    /**
     * @return The rEGENSC
     */
    public boolean isREGEN_SC() {
        return REGEN_SC;
    }

    /**
     * @param REGEN_SC The rEGENSC
     */
    public void setREGEN_SC(boolean REGEN_SC) {
        this.REGEN_SC = REGEN_SC;
    }

    /**
     * @return The eDITSC
     */
    public boolean isEDIT_SC() {
        return EDIT_SC;
    }

    /**
     * @param EDIT_SC The eDITSC
     */
    public void setEDIT_SC(boolean EDIT_SC) {
        this.EDIT_SC = EDIT_SC;
    }

    /**
     * @return The gENOPENSC
     */
    public boolean isGEN_OPEN_SC() {
        return GEN_OPEN_SC;
    }

    /**
     * @param GEN_OPEN_SC The gENOPENSC
     */
    public void setGEN_OPEN_SC(boolean GEN_OPEN_SC) {
        this.GEN_OPEN_SC = GEN_OPEN_SC;
    }

    /**
     * @return The aCCEPTSC
     */
    public boolean isACCEPT_SC() {
        return ACCEPT_SC;
    }

    /**
     * @param ACCEPT_SC The aCCEPTSC
     */
    public void setACCEPT_SC(boolean ACCEPT_SC) {
        this.ACCEPT_SC = ACCEPT_SC;
    }

    /**
     * @return The pUBSC
     */
    public boolean isPUB_SC() {
        return PUB_SC;
    }

    /**
     * @param PUB_SC The pUBSC
     */
    public void setPUB_SC(boolean PUB_SC) {
        this.PUB_SC = PUB_SC;
    }

    /**
     * @return The dELSC
     */
    public boolean isDEL_SC() {
        return DEL_SC;
    }

    /**
     * @param DEL_SC The dELSC
     */
    public void setDEL_SC(boolean DEL_SC) {
        this.DEL_SC = DEL_SC;
    }

    /**
     * @return The uNPUBSC
     */
    public boolean isUNPUB_SC() {
        return UNPUB_SC;
    }

    /**
     * @param UNPUB_SC The uNPUBSC
     */
    public void setUNPUB_SC(boolean UNPUB_SC) {
        this.UNPUB_SC = UNPUB_SC;
    }

    /**
     * @return The sEVERE_ALERTS
     */
    public boolean isSEVERE_ALERTS() {
        return SEVERE_ALERTS;
    }

    /**
     * @param SEVERE_ALERTS The sEVERE_ALERTS
     */
    public void setSEVERE_ALERTS(boolean SEVERE_ALERTS) {
        this.SEVERE_ALERTS = SEVERE_ALERTS;
    }

}
