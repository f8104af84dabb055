/*
 * Holds every backend key and value as a final field of one Params object, reached through
 * ApiConfig.apiParams. The many accessor methods are aliases that return those fields, often
 * several names for one value. Request code takes the header from HEADER_NAME and HEADER_VALUE and
 * the operation from an OPT_ field. The ad fields classify ad answers and supply AdReporter's
 * report values.
 */
package com.callarex.hhz.utils;

import com.pribero.ssy.utils.Contants;

/**
 * Keys and values of the app's backend. Every request posts the form field "opttype" (the
 * operation) and "jdata" (the BaseRequest envelope) with one header. Each value is held by one
 * field of Params; the other names reach it.
 */
public final class ApiConfig {

    /**
     * This is the only Params instance, since the constructor is private. The fields are instance
     * fields, so code reads them as ApiConfig.apiParams.X, as AdReporter does.
     */
    public static final Params apiParams = new Params();

    /**
     * These four static shortcuts just read apiParams, so they always agree with the field values.
     */
    public static String headerName() {
        return apiParams.HEADER_NAME;
    }

    public static String headerValue() {
        return apiParams.HEADER_VALUE;
    }

    public static String optTypeKey() {
        return apiParams.PARAM_OPT_TYPE;
    }

    public static String storeGetType() {
        return apiParams.OPT_STORE_GET;
    }

    /**
     * To change a value, change only its field, because every alias below returns the field and
     * never repeats the literal.
     */
    public static final class Params {
        // request header and form key
        public final String HEADER_NAME = "App-Type";
        public final String HEADER_VALUE = "android";
        public final String PARAM_OPT_TYPE = "opttype";
        // opttype values
        public final String OPT_SCREEN_AD = "SCREEN_AD";
        public final String OPT_ART_LIST = "ART_LIST";
        public final String OPT_TYPE_VIDEO_LIST = "VIDEO_LIST";
        public final String OPT_STORE_GET = "STORE_GET";
        public final String OPT_STORE_ADD = "STORE_ADD";
        public final String OPT_STORE_DEL = "STORE_DEL";
        public final String OPT_COMMENT_COUNT = "COMMENT_COUNT";
        public final String OPT_COMMENT_ONE_GET = "COMMENT_ONE_GET";
        public final String OPT_COMMENT_TWO_GET = "COMMENT_TWO_GET";
        public final String OPT_COMMENT_ONE_ADD = "COMMENT_ONE_ADD";
        public final String OPT_COMMENT_TWO_ADD = "COMMENT_TWO_ADD";
        public final String OPT_PRAISE_UP = "PRAISE_UP";
        public final String OPT_AD_TOTAL = "AD_TOTAL";
        // web page cookie: name=openid!android!versionCode
        public final String cookieName = "app_user";
        // the logged-in user's open id, one entry of Contants.PREFERENCE_NAME
        public final String SP_USERNAME = Contants.PREFERENCE_USER_NAME;
        public final String GUIDE_KEY = "guide_task_id";
        // Umeng events
        public final String UMENG_EVENT_LOAD_MORE = "load_more";
        public final String UMENG_EVENT_REFRESH = "refresh";
        public final String UMENG_EVENT_COMMENT = "art_comment";
        public final String UMENG_EVENT_REPLY = "art_write_comment";
        // ad groups and sdk types of the ad answers (splash and feeds)
        public final String AD_GROUP_SDK = "1";
        public final String AD_GROUP_SERVER = "2";
        public final String SDK_TYPE_SKIPPED = "0";
        public final String SDK_TYPE_GDT = "1";
        public final String SDK_TYPE_BAIDU = "2";
        public final String SDK_TYPE_SOGOU = "3";
        public final String SDK_TYPE_IGNORED = "-1";
        // image_model: 0 small (single) image, 1 big image, 2 no image
        public final String IMAGE_MODEL_SINGLE = "0";
        public final String IMAGE_MODEL_BIG = "1";
        public final String IMAGE_MODEL_NONE = "2";
        // ad reports (AdReporter): ad type, image model, action, position, source
        public final String REPORT_AD_TYPE_SPLASH = "1";
        public final String REPORT_AD_TYPE_ARTICLE = "2";
        /**
         * The splash report uses image model "9", which is outside the 0 to 2 image_model range of
         * the ad answers.
         */
        public final String REPORT_IMAGE_MODEL_SPLASH = "9";
        public final String ACTION_SHOW = "0";
        public final String ACTION_CLICK = "1";
        public final String REPORT_AD_POS = "0";
        // ad network ids
        public final String GDT_APP_ID = "YOUR_GDT_APP_ID";
        public final String GDT_SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
        public final String TT_SPLASH_CODE_ID = "YOUR_TT_SPLASH_CODE_ID";

        private Params() {
        }

        /**
         * Five names for two values: three return HEADER_NAME and two return HEADER_VALUE.
         */
        public String getHeaderKey() { return HEADER_NAME; }
        public String getHeaderName() { return HEADER_NAME; }
        public String headerName() { return HEADER_NAME; }
        public String getHeaderValue() { return HEADER_VALUE; }
        public String headerValue() { return HEADER_VALUE; }

        /**
         * Four aliases for the same form key "opttype", and any of them works with
         * addBodyParameter.
         */
        public String getOptTypeKey() { return PARAM_OPT_TYPE; }
        public String optTypeKey() { return PARAM_OPT_TYPE; }
        public String requestTypeKey() { return PARAM_OPT_TYPE; }
        public String requestParamKey() { return PARAM_OPT_TYPE; }

        public String splashAdOptType() { return OPT_SCREEN_AD; }
        public String artListRequestType() { return OPT_ART_LIST; }
        public String storeAddCmd() { return OPT_STORE_ADD; }
        public String storeDelCmd() { return OPT_STORE_DEL; }
        public String commentCountCmd() { return OPT_COMMENT_COUNT; }
        public String getCommentListOptType() { return OPT_COMMENT_ONE_GET; }
        public String optCommentTwoGet() { return OPT_COMMENT_TWO_GET; }
        /**
         * getAddCommentOptType, addCommentOneCmd and optCommentOneAdd all return
         * "COMMENT_ONE_ADD". The two aliases below return "COMMENT_TWO_ADD", the reply operation.
         */
        public String getAddCommentOptType() { return OPT_COMMENT_ONE_ADD; }
        public String addCommentOneCmd() { return OPT_COMMENT_ONE_ADD; }
        public String optCommentOneAdd() { return OPT_COMMENT_ONE_ADD; }
        public String addCommentTwoCmd() { return OPT_COMMENT_TWO_ADD; }
        public String optCommentTwoAdd() { return OPT_COMMENT_TWO_ADD; }
        // liking a first-level comment is the same operation on both comment screens
        public String getCommentZanOptType() { return OPT_PRAISE_UP; }
        public String optPraiseUp() { return OPT_PRAISE_UP; }
        public String getAdTotalOptType() { return OPT_AD_TOTAL; }

        public String cookieName() { return cookieName; }
        /**
         * Three aliases for the open-id preference key. Its text is Contants.PREFERENCE_USER_NAME,
         * so changing that constant changes the key all three return.
         */
        public String loginKey() { return SP_USERNAME; }
        public String spUsername() { return SP_USERNAME; }
        public String getOpenIdKey() { return SP_USERNAME; }
        public String guideKey() { return GUIDE_KEY; }

        public String eventLoadMore() { return UMENG_EVENT_LOAD_MORE; }
        public String eventRefresh() { return UMENG_EVENT_REFRESH; }
        public String commentTapEvent() { return UMENG_EVENT_COMMENT; }
        public String replyTapEvent() { return UMENG_EVENT_REPLY; }

        /**
         * Return "1" and "2", the values a splash answer's ad_group is checked against.
         */
        public String sdkAdGroup() { return AD_GROUP_SDK; }
        public String serverAdGroup() { return AD_GROUP_SERVER; }
        // the splash: GDT needs no code id (default), Baidu takes the answer's ad_codeid (coded)
        public String sdkTypeDefault() { return SDK_TYPE_GDT; }
        public String sdkTypeCoded() { return SDK_TYPE_BAIDU; }
        public String sdkTypeGdt() { return SDK_TYPE_GDT; }
        public String sdkTypeBaidu() { return SDK_TYPE_BAIDU; }
        public String sdkTypeSogou() { return SDK_TYPE_SOGOU; }
        public String sdkTypeSkipped() { return SDK_TYPE_SKIPPED; }
        public String sdkTypeIgnored() { return SDK_TYPE_IGNORED; }

        public String imageModelBig() { return IMAGE_MODEL_BIG; }
        public String imageModelSingle() { return IMAGE_MODEL_SINGLE; }
        public String imageModelNone() { return IMAGE_MODEL_NONE; }

        public String getReportAdType() { return REPORT_AD_TYPE_SPLASH; }
        public String getReportImageModel() { return REPORT_IMAGE_MODEL_SPLASH; }
        public String getReportAdPos() { return REPORT_AD_POS; }
        /**
         * The report source is the Baidu sdk_type "2", the same value that sdkTypeCoded and
         * adTypeId return.
         */
        public String getReportSource() { return SDK_TYPE_BAIDU; }
        public String getShowAction() { return ACTION_SHOW; }
        public String getClickAction() { return ACTION_CLICK; }
        // the article page's Baidu ad, reported in the same five slots
        public String adAppId() { return REPORT_AD_TYPE_ARTICLE; }
        public String adPlaceId() { return IMAGE_MODEL_BIG; }
        public String adShowKey() { return ACTION_SHOW; }
        public String adClickKey() { return ACTION_CLICK; }
        public String adSourceId() { return REPORT_AD_POS; }
        public String adTypeId() { return SDK_TYPE_BAIDU; }

        public String getGdtAppId() { return GDT_APP_ID; }
        public String getGdtSplashPosId() { return GDT_SPLASH_POS_ID; }
        public String getTtSplashCodeId() { return TT_SPLASH_CODE_ID; }
    }
}
