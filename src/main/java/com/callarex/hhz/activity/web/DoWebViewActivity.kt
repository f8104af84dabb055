/*
 * Hosts one web page whose address comes from the launching intent, and wires JavaScript,
 * downloads, file picking and page dialogs around it. onCreate runs initWebView once; that method
 * reads the intent extras and the user's openId, configures the WebView, attaches the two inner
 * clients, stores a cookie for the target URL and only then loads it. The hardware back key,
 * onBackPressed and the toolbar back button share one rule: a launch with pushFlag 2 goes to home
 * or main depending on openId; otherwise the page steps back through its history or the activity
 * finishes. A file-chooser request parks its callback in a field, opens an image picker and is
 * answered in onActivityResult.
 */
package com.callarex.hhz.activity.web

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.callarex.hhz.R
import com.callarex.hhz.base.BaseActivity
import com.callarex.hhz.db.dao.KeywordDao
import com.callarex.hhz.db.manager.DbManager
import com.callarex.hhz.net.AppUrl
import com.callarex.hhz.utils.ApiConfig
import com.callarex.hhz.utils.ArticleJumper
import com.callarex.hhz.utils.FileDownloader
import com.callarex.hhz.utils.JsBridge
import com.callarex.hhz.utils.LogUtils
import com.callarex.hhz.utils.ToastUtils
import com.callarex.hhz.utils.UserUtils

/**
 * 自定义通用的WebView
 */
class DoWebViewActivity : BaseActivity() {
    /**
     * Assigned only in initWebView, so every other method relies on onCreate having run first.
     */
    private lateinit var webView: WebView
    /**
     * Read from the "pushFlag" extra with default 0; only the value 2 changes how back navigation
     * behaves.
     */
    private var pushFlag: Int = 0//是否为推送消息，2为推送消息
    /**
     * Every URL reported by onPageStarted is appended here and the list is never cleared; only its
     * size is read, to decide whether the close button shows.
     */
    private lateinit var cacheUrlList: MutableList<String>
    /**
     * Its keywords value is treated as one comma-separated string by the download listener.
     */
    private var keywordDao: KeywordDao? = null
    /**
     * Pending chooser callbacks: each is given exactly one onReceiveValue call and then set to
     * null, whether a file was picked, the pick was cancelled or the picker failed to open.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    private val TAG = "DoWebViewActivity"
    /**
     * A null or empty value means initWebView sets no cookie and loads nothing.
     */
    private var loadUrl: String? = ""
    /**
     * Compared against "" to choose between goToHome and goToMain when a pushFlag 2 launch is
     * left.
     */
    private var openId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initWebView, because that method looks up the WebView and
        // toolbar views by id.
        setContentView(R.layout.activity_do_web)
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        webView = findViewById<View>(R.id.do_web_view) as WebView
        cacheUrlList = ArrayList()
        openId = UserUtils.getOpenId()
        loadUrl = intent.getStringExtra("loadUrl")
        pushFlag = intent.getIntExtra("pushFlag", 0)

        val dbManager = DbManager.getInstance()
        keywordDao = dbManager.keywordDao

        // This activity is registered as the click listener for the back layout and the close
        // text, and onClickView tells them apart by view id.
        findViewById<LinearLayout>(R.id.tool_bar_back_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tool_bar_back_layout).setOnClickListener(this)
        findViewById<TextView>(R.id.tool_bar_close).setOnClickListener(this)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccessFromFileURLs = true

        // The mixed-content policy is applied only from API 21; below that the WebView's default
        // is left in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        webView.overScrollMode = View.OVER_SCROLL_NEVER
        // Exposes the JsBridge instance to page scripts under the global name "mobile".
        webView.addJavascriptInterface(JsBridge(this, this, false), "mobile")
        // Before downloading, each comma-separated keyword is checked against the toolbar title,
        // which onReceivedTitle fills from the page. For example, keywords "abc,def" and title
        // "xabcx" give containList ["abc"], so after the delay a toast shows and the page goes
        // back instead of downloading.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            // 监听下载功能，当用户点击下载链接的时候，会调用这里，url即代表点击的下载链接
            Log.i(TAG, "下载监听mimetype = $mimetype , url = $url")
            if (keywordDao?.keywords != null) {
                val containList: MutableList<String> = arrayListOf()
                var titleStr = ""
                if (findViewById<TextView>(R.id.tool_bar_title) != null) {
                    val tvMid = findViewById<TextView>(R.id.tool_bar_title)
                    titleStr = tvMid.text.toString()
                }
                val keywords = keywordDao?.keywords
                if (keywords != null) {
                    val split = keywords.split(",")
                    split.forEachIndexed { index, keywordStr ->
                        if (titleStr.contains(keywordStr)) {
                            containList.add(keywordStr)
                        }
                    }
                }
                // The decision runs 3000 ms later; the runnable reads containList and url as they
                // were when the listener fired.
                Handler().postDelayed({
                    if (containList.size > 0) {
                        ToastUtils.show("红包已被抢光！")
                        if (webView.canGoBack()) {
                            webView.goBack()// 返回前一个页面
                        }
                    } else {
                        ToastUtils.show("开始后台下载")
                        var fileName = "tg_download"
                        if (mimetype.contains("application")) {
                            val index = url?.lastIndexOf("/")
                            if (url != null && index != null) {
                                fileName = url.substring(index + 1, url.length)
                            }
                        }
                        FileDownloader(this@DoWebViewActivity).download(url, fileName)
                    }
                }, 3000)
            } else {
                // With no keywords stored, the same naming rule applies, but the download starts
                // at once with no title check and no delay.
                ToastUtils.show("开始后台下载")
                var fileName = "tg_download"
                if (mimetype.contains("application")) {
                    val index = url?.lastIndexOf("/")
                    if (url != null && index != null) {
                        fileName = url.substring(index + 1, url.length)
                    }
                }
                FileDownloader(this@DoWebViewActivity).download(url, fileName)
            }
        }

        // The inner handlers are set before loadUrl, so the first page load already reaches
        // onPageStarted and onReceivedTitle.
        webView.webViewClient = WebViewHandler()
        webView.webChromeClient = WebChromeHandler()
        if (loadUrl != null && "" != loadUrl) {
            val cookieManager = CookieManager.getInstance()// 获取cookie管理类
            // This combined string is only logged; the cookie is actually stored by the two
            // setCookie calls below, with the value and the domain passed separately.
            val cookieString = ApiConfig.apiParams.cookieName + "=" + openId +
                    "!android!" + ToastUtils.versionCode + "; domain=" + AppUrl.COMDOMAIN
            LogUtils.d(TAG, "cookieString = $cookieString")
            //将cookieValue设置为key中的value
            cookieManager.setCookie(loadUrl, ApiConfig.apiParams.cookieName + "=" + openId +
                    "!android!" + ToastUtils.versionCode)
            //将domain设置为key中的value
            cookieManager.setCookie(loadUrl, "domain=" + AppUrl.COMDOMAIN)
            // 5.0以下需用CookieSyncManager同步，5.0及以上直接flush
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(this)
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }
            // The cookie is read back only to log it; the flush above runs before webView.loadUrl
            // so the stored value is in place for the first request.
            val cookie = CookieManager.getInstance().getCookie(loadUrl)
            LogUtils.d(TAG, "加载url 测试cookie = $cookie")
            webView.loadUrl(loadUrl)
        }
    }

    /**
     * Uses the same routing as onKeyDown and the toolbar back button, so any change to the rule
     * must be made in all three places.
     */
    override fun onBackPressed() {
        if (pushFlag == 2) {
            if ("" == openId) {
                ArticleJumper.getInstance().goToHome(this)
            } else {
                ArticleJumper.getInstance().goToMain(this)
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack()// 返回前一个页面
            } else {
                finish()
            }
        }
    }

    /**
     * The close text always finishes the activity, even when pushFlag is 2, while the back layout
     * follows the shared back rule.
     */
    override fun onClickView(view: View?) {
        when (view?.id) {
            R.id.tool_bar_back_layout -> {
                if (pushFlag == 2) {
                    if ("" == openId) {
                        ArticleJumper.getInstance().goToHome(this)
                    } else {
                        ArticleJumper.getInstance().goToMain(this)
                    }
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack()// 返回前一个页面
                    } else {
                        finish()
                    }
                }
            }
            R.id.tool_bar_close -> {
                finish()
            }
        }
    }

    /**
     * Passes the text on to showRewardDialog with 0 as its second argument.
     */
    fun showReward(rewardText: String) {
        showRewardDialog(rewardText, 0)
    }

    /**
     * For the back key, returning true marks the event as handled after the shared routing; every
     * other key goes to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pushFlag == 2) {
                if ("" == openId) {
                    ArticleJumper.getInstance().goToHome(this)
                } else {
                    ArticleJumper.getInstance().goToMain(this)
                }
            } else {
                if (webView.canGoBack()) {
                    webView.goBack()// 返回前一个页面
                } else {
                    finish()
                }
            }

            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Opens a picker limited to images. If starting it throws, for instance when no app can handle
     * ACTION_PICK, both pending callbacks get null so the page's file input is not left waiting.
     */
    private fun openImagePicker() {
        try {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            startActivityForResult(intent, FILECHOOSER_RESULTCODE)
        } catch (e: Exception) {
            e.printStackTrace()
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL!!.onReceiveValue(null)
                uploadMessageAboveL = null
            }
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
        }

    }

    /**
     * Only the single intent.data Uri is used; the API 21+ callback needs it wrapped in a
     * one-element array, and a missing intent or data answers null.
     */
    private fun handleFileResult(intent: Intent?) {
        if (uploadMessageAboveL != null) {// 5.0以上回调
            if (intent != null && intent.data != null) {
                val result = intent.data as Uri
                val uriList = arrayOf(result)
                uploadMessageAboveL!!.onReceiveValue(uriList)
                uploadMessageAboveL = null
            } else {
                uploadMessageAboveL!!.onReceiveValue(null)
                uploadMessageAboveL = null
            }
        }
        if (uploadMessage != null) {// 低于5.0回调
            if (intent != null && intent.data != null) {
                val result = intent.data as Uri
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            } else {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
        }
    }

    /**
     * Only request code 1024 is handled; a result of RESULT_OK hands the intent to
     * handleFileResult, while RESULT_CANCELED answers null to whichever callback is pending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILECHOOSER_RESULTCODE && resultCode == Activity.RESULT_OK) {
            handleFileResult(data)
        } else if (requestCode == FILECHOOSER_RESULTCODE && resultCode == Activity.RESULT_CANCELED) {// 取消选择时回调null
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL!!.onReceiveValue(null)
                uploadMessageAboveL = null
            }
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }
        }
    }

    /**
     * Routes page titles into the toolbar, turns JavaScript alert and confirm calls into native
     * dialogs, and starts the image picker for file inputs.
     */
    inner class WebChromeHandler : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            val tvMid = findViewById<TextView>(R.id.tool_bar_title)
            if (tvMid != null) {
                tvMid.text = title
            }
        }

        /**
         * Returning true tells the WebView the app will settle the JsResult, which one of the two
         * buttons does; setCancelable(false) stops the dialog from closing any other way.
         */
        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            try {
                val builder = AlertDialog.Builder(this@DoWebViewActivity)
                builder.setTitle("温馨提示")
                // Appending "" turns a null message into the text "null" rather than passing null
                // to setMessage.
                builder.setMessage(message + "")
                builder.setCancelable(false)
                builder.setNegativeButton("取消", ConfirmCancelListener(result))
                builder.setPositiveButton("确定", ConfirmOkListener(result))
                val dialog = builder.create()
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        /**
         * The single button is wired to AlertCancelListener, so closing an alert calls
         * result.cancel(), which also releases the script.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            try {
                val builder = AlertDialog.Builder(this@DoWebViewActivity)
                builder.setTitle("温馨提示")
                builder.setMessage(message + "")
                builder.setCancelable(false)
                builder.setNegativeButton("确定", AlertCancelListener(result))
                val dialog = builder.create()
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        inner class AlertCancelListener(private val result: JsResult?) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, which: Int) {
                di?.dismiss()
                result?.cancel()
            }
        }

        inner class ConfirmCancelListener(private val result: JsResult?) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, which: Int) {
                di?.dismiss()
                result?.cancel()
            }
        }

        /**
         * Only this listener calls confirm(), so a JavaScript confirm() returns true only when the
         * positive button is pressed.
         */
        inner class ConfirmOkListener(private val result: JsResult?) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, which: Int) {
                di?.dismiss()
                result?.confirm()
            }
        }

        // 5.0++版本
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            // fileChooserParams is ignored, so any file input opens the image picker; returning
            // true commits to calling filePathCallback later.
            Log.i(TAG, "选择文件-- 5.0")
            uploadMessageAboveL = filePathCallback
            openImagePicker()// 5.0及以上
            return true
        }
    }

    /**
     * Tracks page starts for the close button, hands weixin and alipays scheme links to
     * ArticleJumper, and leaves certificate errors to the default handling.
     */
    inner class WebViewHandler : WebViewClient() {
        private val TAG = "STFragment'$'Client"

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.i(TAG, "onPageStarted url = " + url)
            // Appending url + "" stores a null URL as the text "null". Example: the first load
            // makes the size 1, so close is GONE; following a link makes it 2, so close is
            // VISIBLE, and it stays visible after goBack because the list never shrinks.
            cacheUrlList.add(url + "")
            if (cacheUrlList.size >= 2) {
                val tvClose = findViewById<TextView>(R.id.tool_bar_close)
                tvClose.visibility = View.VISIBLE
            } else {
                val tvClose = findViewById<TextView>(R.id.tool_bar_close)
                tvClose.visibility = View.GONE
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.i(TAG, "onPageFinished url = " + url)
        }

        /**
         * For the weixin or alipays schemes the URL goes to ArticleJumper.openUrl and true stops
         * the WebView from loading it; any other URL, or a parse exception, falls through to the
         * superclass decision.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogUtils.i(TAG, "url = " + url)
            try {
                if (url != null) {
                    val uri = Uri.parse(url)
                    val scheme = uri.scheme
                    if ("weixin" == scheme || "alipays" == scheme) {
                        // 要调起的URL
                        ArticleJumper.getInstance().openUrl(this@DoWebViewActivity, url)
                        return true
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书错误时交由默认处理，取消加载
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val cookieManager = CookieManager.getInstance()// 获取cookie管理类
        // Session cookies are removed from the shared CookieManager when this activity is
        // destroyed, not just those for loadUrl.
        cookieManager.removeSessionCookie()
    }

    companion object {
        /**
         * Request code that ties the startActivityForResult call in openImagePicker to the check
         * in onActivityResult.
         */
        private const val FILECHOOSER_RESULTCODE: Int = 1024
    }
}
