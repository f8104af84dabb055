package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK: a request the app sends to WeChat (see SendAuth.Req). */
public abstract class BaseReq {
}
