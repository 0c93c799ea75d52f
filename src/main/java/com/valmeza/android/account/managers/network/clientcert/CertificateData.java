/*
 * Records which KeyChain alias holds a client certificate and the dates between which it may be
 * used. CertificateStore writes and reads these records by Java serialization, and isValid decides
 * whether a loaded record can be reused.
 */
package com.valmeza.android.account.managers.network.clientcert;

import java.io.Serializable;
import java.util.Date;

public class CertificateData implements Serializable {

    private String keyChainAlias;
    private Date validNotBefore;
    private Date validNotAfter;

    public CertificateData(String alias, Date validNotBefore, Date validNotAfter) {
        this.keyChainAlias = alias;
        this.validNotBefore = validNotBefore;
        this.validNotAfter = validNotAfter;
    }

    public CertificateData() {
    }

    /**
     * A null record or null alias fails first, which is how an empty no-argument record reads as
     * invalid. Otherwise both dates must be non-null, since Date.before and Date.after throw on
     * null. The bounds are inclusive: with validNotAfter equal to now, after() is false and the
     * record passes.
     */
    public static boolean isValid(CertificateData certificateData) {
        if (certificateData == null) {
            return false;
        }
        if (certificateData.getKeyChainAlias() == null) {
            return false;
        }
        Date now = new Date();
        if (now.before(certificateData.getValidNotBefore())) {
            return false;
        }
        if (now.after(certificateData.getValidNotAfter())) {
            return false;
        }
        return true;
    }

    public String getKeyChainAlias() {
        return keyChainAlias;
    }

    public void setKeyChainAlias(String keyChainAlias) {
        this.keyChainAlias = keyChainAlias;
    }

    public Date getValidNotBefore() {
        return validNotBefore;
    }

    public void setValidNotBefore(Date validNotBefore) {
        this.validNotBefore = validNotBefore;
    }

    public Date getValidNotAfter() {
        return validNotAfter;
    }

    public void setValidNotAfter(Date validNotAfter) {
        this.validNotAfter = validNotAfter;
    }
}
