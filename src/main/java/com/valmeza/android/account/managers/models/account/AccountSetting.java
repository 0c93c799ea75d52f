/*
 * A holder, readable by Gson and Java serialization, for a QR registration code, product settings,
 * a QR result model and a domain map stored as JSON text. getMultipleDomainMap turns that text
 * into an insertion-ordered map from string to string, so the order of domains in the JSON is
 * kept.
 */
package com.valmeza.android.account.managers.models.account;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.managers.models.login.Product;
import com.valmeza.android.account.managers.qrcodeproject.models.QRResultModel;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class AccountSetting implements Serializable {


    @SerializedName("qrRegCode")
    private String qrRegCode;

    @SerializedName("productSettingData")
    private Product productSetting;

    @SerializedName("qrModelResult")
    private QRResultModel qrModelResult;

    /**
     * JSON object text such as {"b":"1","a":"2"}, not a map; getMultipleDomainMap parses it on
     * each call.
     */
    @SerializedName("domainMap")
    private String domainMap;

    public Product getProductSetting() {
        return productSetting;
    }

    public void setProductSetting(Product productSetting) {
        this.productSetting = productSetting;
    }

    public QRResultModel getQrModelResult() {
        return qrModelResult;
    }

    public void setQrModelResult(QRResultModel qrModelResult) {
        this.qrModelResult = qrModelResult;
    }

    public String getQrRegCode() {
        return qrRegCode;
    }

    public void setQrRegCode(String qrRegCode) {
        this.qrRegCode = qrRegCode;
    }

    public String getDomainMap() {
        return domainMap;
    }

    public void setDomainMap(String domainMap) {
        this.domainMap = domainMap;
    }

    /**
     * Gives null when no text is set, when the text is empty, or when parsing fails. LinkedHashMap
     * keeps the JSON key order: {"b":"1","a":"2"} iterates b then a.
     */
    public LinkedHashMap<String, String> getMultipleDomainMap() {
        try {
            if (this.getDomainMap() != null) {
                return new Gson().fromJson(this.getDomainMap(), new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
            }
        } catch (Exception ex) {
        }
        return null;
    }

}
