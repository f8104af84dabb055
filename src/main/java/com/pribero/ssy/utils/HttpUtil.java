/*
 * Sends a map of fields as a URL-encoded UTF-8 form POST to the server address from Config plus
 * Contants.url_path, and reads the whole reply as a UTF-8 string. Any failure, including a status
 * other than 200, is logged through DebugUtil and turned into null. The connection is disconnected
 * in finally on every path.
 */
package com.pribero.ssy.utils;

import android.content.Context;

import com.callarex.hhz.common.UltraApplication;
import com.pribero.ssy.properties.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form fields to "http://" + server ip + Contants.url_path and returns the reply body,
 * or null when the request fails. A null context means the application context.
 */
public class HttpUtil {
    /**
     * getServerIp is asked on every Sent call, not cached in this class.
     */
    private final Config config;

    public HttpUtil(Context context) {
        config = new Config(context != null ? context : UltraApplication.getContext());
    }

    public String Sent(Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes before every pair except the first. For example, {a=1, b="x
                // y"} gives a=1&b=x+y, in the map's iteration order.
                if (body.length() > 0) body.append('&');
                // A null value is sent as an empty field. A null key makes URLEncoder throw, which
                // the catch turns into null.
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            byte[] out = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL("http://" + config.getServerIp() + Contants.url_path).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(out);
            os.close();
            // Any status other than 200, other 2xx codes included, yields null without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DebugUtil.e("HttpUtil: HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
            in.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            DebugUtil.e(e);
            return null;
        } finally {
            // Runs after success, after an exception and after the early return alike.
            if (conn != null) conn.disconnect();
        }
    }
}
