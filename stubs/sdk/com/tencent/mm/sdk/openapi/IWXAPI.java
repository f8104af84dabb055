package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK handle. There is no WeChat app here: sendReq keeps the request
 * (getLastReq) instead of opening WeChat. WeChat's answer comes back as a callback intent to
 * WXEntryActivity; handleIntent reads its extras "type" (int, 1 = auth), "errCode" (int) and, for
 * auth, "code" (String), builds the BaseResp (a SendAuth.Resp for type 1) and hands it to onResp.
 */
public class IWXAPI {

    private String registeredAppId;
    private BaseReq lastReq;

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    /** The app id given to registerApp; null until it is called. */
    public String getRegisteredAppId() {
        return registeredAppId;
    }

    public boolean sendReq(BaseReq req) {
        lastReq = req;
        return true;
    }

    /** The last request sent; null until sendReq is called. */
    public BaseReq getLastReq() {
        return lastReq;
    }

    /** Returns false, handing nothing on, for an intent that is no WeChat callback (no "type"). */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra("type")) {
            return false;
        }
        int type = intent.getIntExtra("type", 0);
        BaseResp resp;
        if (type == SendAuth.TYPE) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra("code");
            resp = auth;
        } else {
            resp = new BaseResp(type);
        }
        resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
        // Only onResp is called here; the WeChat SDK also passes requests coming from WeChat to
        // onReq.
        handler.onResp(resp);
        return true;
    }
}
