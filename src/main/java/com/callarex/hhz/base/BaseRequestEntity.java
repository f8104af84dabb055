/*
 * Serializable holder with getters and setters for the version string and the typed request
 * object; for Java serialization of the whole to succeed, the value in pars must be serializable
 * too.
 */
package com.callarex.hhz.base;

import java.io.Serializable;

/**
 * The "jdata" envelope every request posts: the app version and the request object under "pars".
 */
public class BaseRequestEntity<T> implements Serializable {

    private String version;
    private T pars;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public T getPars() {
        return pars;
    }

    public void setPars(T pars) {
        this.pars = pars;
    }
}
