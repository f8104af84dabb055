/*
 * Opens the web form for a new workflow entry. toActivity passes the schema and type name as
 * intent extras, and onCreate reads them back, builds the server URL with mode=NEW and uses the
 * type name as the title.
 */
package com.callarex.hhz.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pribero.ssy.utils.Contants;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.common.UltraApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class NewWfActivity extends WebViewBaeActivity {
    private String baseSchema;
    private String wftype;

    /**
     * Only 'BaseSchema' and 'wftype' are copied from param. Missing keys give null extras.
     */
    public static void toActivity(BaseActivity activity, Map<String, String> param) {
        Intent intent = new Intent(activity, NewWfActivity.class);
        intent.putExtra("BaseSchema", param.get("BaseSchema"));
        intent.putExtra("wftype", param.get("wftype"));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSchema = getIntent().getStringExtra("BaseSchema");
        wftype = getIntent().getStringExtra("wftype");
        UltraApplication ultraApplication = UltraApplication.getInstance();
        String serverIp = ultraApplication.getConfig().getServerIp();
        String wfwebpath = ultraApplication.getConfig().getWfwebpath();
        // Example: baseSchema 'A B' gives
        // 'baseSchema=A+B&bppTokenId=…&modetype=mobile&mode=NEW&isRefreshParent=false'.
        String query = "baseSchema=" + encodeParam(baseSchema) + "&bppTokenId=" + encodeParam(Contants.BppTokenId)
                + "&modetype=mobile" + "&mode=NEW&isRefreshParent=false";
        // url is assigned before super.initView() is called, so it is already set when initView
        // runs.
        url = "http://" + serverIp + "/" + wfwebpath + "/ultrabpp/view.action?" + query;
        super.initView();
        setTitle(wftype);
    }

    /**
     * URL-encodes a query value as UTF-8, so 'a&b' becomes 'a%26b'. A null value becomes the four
     * letters 'null', and the raw value is returned if encoding throws.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
