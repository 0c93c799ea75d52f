/*
 * Extends BaseResponse with a DateTimeFormatData payload under "response"; the format entries sit
 * one level deeper, inside that object.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class DateTimeFormat extends BaseResponse {

    @SerializedName("response")
    private DateTimeFormatData dateTimeResp;

    public DateTimeFormatData getDateTimeResp() {
        return dateTimeResp;
    }
}
