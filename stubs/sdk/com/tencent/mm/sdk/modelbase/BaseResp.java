package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK: WeChat's answer to a request, as IWXAPI.handleIntent builds it from
 * the callback intent. getType() is the type of the request answered (1 = auth, 2 = share).
 */
public class BaseResp {

    /** Error codes of errCode. */
    public interface ErrCode {
        /**
         * The WeChat SDK defines more codes, such as ERR_COMM (-1).
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
