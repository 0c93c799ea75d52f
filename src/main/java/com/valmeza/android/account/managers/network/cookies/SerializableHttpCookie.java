package com.valmeza.android.account.managers.network.cookies;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * The cookie is transient and is written field by field. readObject must read in exactly the order
 * writeObject writes: name, value, expiresAt, domain, path, then four booleans.
 */
public class SerializableHttpCookie implements Serializable {

    /**
     * Stored hex strings depend on this value. Changing it makes previously saved cookies fail to
     * decode, so decodeCookie returns null.
     */
    private static final long serialVersionUID = -6051428667568260064L;

    private transient Cookie cookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        return cookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Create new builder
        Cookie.Builder builder = new Cookie.Builder();
        // Set name
        builder = builder.name((String) in.readObject());
        // Set value
        builder = builder.value((String) in.readObject());
        // Set expiresAt
        builder = builder.expiresAt(in.readLong());
        // Set domain property
        String domain = (String) in.readObject();
        builder = builder.domain(domain);
        // Set path
        builder = builder.path((String) in.readObject());
        // Set secure
        if (in.readBoolean()) {
            builder.secure();
        }
        // Skip the repeated secure flag
        in.readBoolean();
        // Set httpOnly
        if (in.readBoolean()) {
            builder.httpOnly();
        }
        // Set hostOnly
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        }
        this.cookie = builder.build();
    }
}
