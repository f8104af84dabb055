/*
 * Sends the same C006 request as the service's worker, but with an apk name the caller supplies
 * and no handler. run posts the JSON input and writes the reply's upopenid straight into config
 * from the worker thread.
 */
package com.callarex.hhz.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribero.ssy.utils.HttpUtil;
import com.callarex.hhz.common.UltraApplication;

import java.util.HashMap;
import java.util.Map;

public class UpopenidManager implements Runnable {
    private static final String TAG = UpopenidManager.class.getSimpleName();
    public Map<String, String> paramMap = new HashMap<String, String>();
    private UltraApplication ultraApplication;

    Map<String, Object> map = new HashMap<String, Object>();

    private String apkname;

    public UpopenidManager(String apkname,UltraApplication ultraApplication) {
        this.apkname = apkname;
        this.ultraApplication = ultraApplication;
    }

    @SuppressWarnings("unchecked")
    public void run() {
        try {

            paramMap.put("code", "C006");
            paramMap.put("apkname", apkname);
            paramMap.put("openid", this.ultraApplication.getConfig().getUserName());

            HttpUtil hc = new HttpUtil(null);

            Map<String, String> parmas = new HashMap<String, String>();

            Gson gson = new Gson();
            String input = gson.toJson(paramMap);
            parmas.put("input", input);

            String result = hc.Sent(parmas);

            Map<String, String> infoMap = gson.fromJson(result,
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            // An empty reply makes Gson return null, so this call throws. The catch prints the
            // exception and config keeps its old value.
            this.ultraApplication.getConfig().setUpopenid(infoMap.get("upopenid"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
