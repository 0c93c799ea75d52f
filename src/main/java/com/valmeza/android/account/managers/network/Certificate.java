package com.valmeza.android.account.managers.network;

import java.io.Serializable;

/**
 * A pinned public key: the host it applies to and its hash ("sha256/..."), as CertificatePinner
 * takes them. Two entries are equal when host and hash match.
 */
public class Certificate implements Serializable {

    private String hostName;

    private String hash;

    public Certificate(String hostName, String hash) {
        this.hostName = hostName;
        this.hash = hash;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHash() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Certificate that = (Certificate) o;
        return (hostName == null ? that.hostName == null : hostName.equals(that.hostName))
                && (hash == null ? that.hash == null : hash.equals(that.hash));
    }

    @Override
    public int hashCode() {
        int result = hostName != null ? hostName.hashCode() : 0;
        return 31 * result + (hash != null ? hash.hashCode() : 0);
    }
}
