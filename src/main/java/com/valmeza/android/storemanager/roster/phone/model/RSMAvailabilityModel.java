/*
 * Holds one availability request as a Gson-mapped, serializable bean whose fields are filled from,
 * and written to, the JSON keys named in their SerializedName annotations. Getters and setters
 * read and write the fields directly, with no validation or conversion. Nothing in the class keeps
 * the status string consistent with the isApproved and isDeclined flags, since each one is set on
 * its own.
 */
package com.valmeza.android.storemanager.roster.phone.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;

import java.io.Serializable;
import java.util.List;

/**
 * Class for Availability model
 */
public class RSMAvailabilityModel implements Serializable {

        /**
         * The annotation's key decides the JSON name, not the field name. A field can be renamed
         * without changing the payload, but the string must keep matching the parsed JSON. String
         * fields stay null when their key is absent.
         */
        @SerializedName("effDate")
        private String effDate;

        @SerializedName("endDate")
        private String endDate;

        @SerializedName("requestedOnDate")
        private String requestedOnDate;

        @SerializedName("requestedBy")
        private String requestedBy;

        @SerializedName("approvedDecBy")
        private String approvedDecBy;

        @SerializedName("approveDeclineDate")
        private String approveDeclineDate;

        @SerializedName("reason")
        private String reason;

        @SerializedName("availabilityType")
        private String availabilityType;

        @SerializedName("status")
        private String status;

        /**
         * Boolean flags stay false when the JSON omits their key, because Gson only assigns keys
         * that are present and the implicit constructor leaves Java defaults.
         */
        @SerializedName("isActiveNow")
        private boolean isActiveNow;

        @SerializedName("isApproved")
        private boolean isApproved;

        @SerializedName("isDeclined")
        private boolean isDeclined;

        /**
         * Serializing this model through java.io also writes this list, so the list and every
         * element must be Serializable for that to succeed.
         */
        @SerializedName("listOfAvailability")
        private List<RSMAvailabilityData> listOfAvailability;

        /**
         * Date strings pass through exactly as the JSON supplied them, so callers that compare or
         * display dates must parse them themselves.
         */
        public String getEffDate() {
                return effDate;
        }

        public void setEffDate(String effDate) {
                this.effDate = effDate;
        }

        public String getEndDate() {
                return endDate;
        }

        public void setEndDate(String endDate) {
                this.endDate = endDate;
        }

        public String getRequestedOnDate() {
                return requestedOnDate;
        }

        public void setRequestedOnDate(String requestedOnDate) {
                this.requestedOnDate = requestedOnDate;
        }

        public String getRequestedBy() {
                return requestedBy;
        }

        public void setRequestedBy(String requestedBy) {
                this.requestedBy = requestedBy;
        }

        public String getApprovedDecBy() {
                return approvedDecBy;
        }

        public void setApprovedDecBy(String approvedDecBy) {
                this.approvedDecBy = approvedDecBy;
        }

        public String getApproveDeclineDate() {
                return approveDeclineDate;
        }

        public void setApproveDeclineDate(String approveDeclineDate) {
                this.approveDeclineDate = approveDeclineDate;
        }

        public String getStatus() {
                return status;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public String getReason() {
                return reason;
        }

        public void setReason(String reason) {
                this.reason = reason;
        }

        public String getAvailabilityType() {
                return availabilityType;
        }

        public void setAvailabilityType(String availabilityType) {
                this.availabilityType = availabilityType;
        }

        /**
         * Boolean accessors drop the is prefix on the setter side, so the field isActiveNow is
         * read by isActiveNow() and written by setActiveNow().
         */
        public boolean isActiveNow() {
                return isActiveNow;
        }

        public void setActiveNow(boolean oneTimeActiveNow) {
                isActiveNow = oneTimeActiveNow;
        }

        public boolean isApproved() {
                return isApproved;
        }

        public void setApproved(boolean approved) {
                isApproved = approved;
        }

        public boolean isDeclined() {
                return isDeclined;
        }

        public void setDeclined(boolean declined) {
                isDeclined = declined;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * model. It is null until set or parsed from JSON.
         */
        public List<RSMAvailabilityData> getListOfAvailability() {
                return listOfAvailability;
        }

        public void setListOfAvailability(List<RSMAvailabilityData> listOfAvailability) {
                this.listOfAvailability = listOfAvailability;
        }

}
