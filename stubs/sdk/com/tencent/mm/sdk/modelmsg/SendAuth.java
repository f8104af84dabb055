package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK: the auth (login) request and its answer, type 1. */
public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /**
     * The WeChat SDK's Resp also returns state, echoing Req.state; here only code is carried.
     */
    public static class Resp extends BaseResp {
        /** The auth code the app trades for the user's open id. */
        public String code;

        public Resp() {
            super(TYPE);
        }
    }
}
