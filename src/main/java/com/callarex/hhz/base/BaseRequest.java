/*
 * Fills version from ToastUtils.getVersion and stores the given object as pars, so each request
 * supplies only its own fields.
 */
package com.callarex.hhz.base;

import com.callarex.hhz.utils.ToastUtils;

/**
 * The "jdata" envelope filled at construction: this app's version and the given request.
 */
public class BaseRequest<T> extends BaseRequestEntity<T> {

    public BaseRequest(T pars) {
        setVersion(ToastUtils.getVersion());
        setPars(pars);
    }
}
