/*
 * Shows an article page in an AppWebView and wraps it with a native bottom bar for commenting,
 * collecting and sharing. initView reads the intent extras, wires the click targets and the hybrid
 * ad listener, then initWebView sets the login cookie and loads loadUrl, after which PageClient
 * and ChromeClient handle navigation, ad hooks, JS dialogs and the title. Native actions post a
 * Gson-serialised BaseRequest to AppUrl.APP_REQUEST_URL with a command taken from ApiConfig, and
 * results are pushed back into the page by calling page functions through
 * webView.loadUrl("javascript:..."). collectState, shareText and the share-guide pair
 * shareGuidePending/pendingShareUrl are shared between click handlers, network callbacks,
 * onPageFinished and onResume.
 */
package com.callarex.hhz.activity.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mobads.BaiduHybridAdManager
import com.baidu.mobads.BaiduHybridAdViewListener
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.callarex.hhz.R
import com.callarex.hhz.base.BaseActivity
import com.callarex.hhz.base.BaseRequest
import com.callarex.hhz.base.MyApplication
import com.callarex.hhz.event.GuideEvent
import com.callarex.hhz.net.AppUrl
import com.callarex.hhz.net.request.AddArtCollectRequest
import com.callarex.hhz.net.request.NewAddCommentRequest
import com.callarex.hhz.net.request.NewArticleCommentNumRequest
import com.callarex.hhz.net.response.ArticalDetailCommentNumResponse
import com.callarex.hhz.net.response.ArticelCollectResponseEntity
import com.callarex.hhz.net.response.CommentListOneResponse
import com.callarex.hhz.net.response.CommentListTwoResponse
import com.callarex.hhz.utils.AdReporter
import com.callarex.hhz.utils.ApiConfig
import com.callarex.hhz.utils.ArticleJumper
import com.callarex.hhz.utils.JsBridge
import com.callarex.hhz.utils.LogUtils
import com.callarex.hhz.utils.PrefStore
import com.callarex.hhz.utils.ToastUtils
import com.callarex.hhz.utils.UserUtils
import com.callarex.hhz.widget.AppWebView
import com.callarex.hhz.widget.CommentDialog
import com.callarex.hhz.widget.ShareBottomDialog

import org.xutils.http.RequestParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 网页文章详情
 */
class WebDetailActivity : BaseActivity(), ShareBottomDialog.OnShareBoardClickListener {

    private val TAG = "WebDetailActivity"

    private lateinit var webView: AppWebView
    private lateinit var jsBridge: JsBridge

    /**
     * Nullable because it is filled from getStringExtra; it goes into the comment-count, collect
     * and comment requests as text.
     */
    private var articleId: String? = "0"
    private var openId: String = ""
    private var loadUrl: String = ""
    /**
     * Compared with "1" in onPageFinished to start video playback, and also sent with a collect
     * request and with the share parameters passed to the page.
     */
    private var loadType: String = "0"
    private var loadVideoTopAd = 0 // 视频的顶部广告
    private var artTypeId: String = "0"
    private var requestId = "0"
    /**
     * 1 means collected, anything else not collected; it changes only when the server answers,
     * either in loadCommentCount or after an add/cancel succeeds, and onClickView reads it to
     * decide which of the two calls to make.
     */
    private var collectState = 0    //0未收藏
    /**
     * Reset to "" each time the comment count loads successfully, and handed to ShareBottomDialog
     * as its "shareText" argument.
     */
    private var shareText: String? = ""
    /**
     * Set only while shareGuidePending is true and a share target was picked; onResume needs both
     * to be set before it opens the "fxwz_suc" page, so a share counts only when the guide was
     * pending.
     */
    private var pendingShareUrl = ""
    private var shareGuidePending = false

    /**
     * Created on first use in initView; PageClient forwards page start, finish, error and
     * URL-loading events to this same instance so it can run its ads inside the page.
     */
    private val hybridAdManager by lazy { BaiduHybridAdManager() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_detail)
        initView()
    }

    override fun initView() {
        // Registration is needed for showArticleShareGuide to receive GuideEvent; the isRegistered
        // check keeps a repeated initView from registering twice, and onDestroy unregisters.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {

        }
        // The layout must hold an AppWebView under this id, otherwise the cast throws during
        // onCreate.
        webView = findViewById<View>(R.id.web_detail_layout) as AppWebView

        jsBridge = JsBridge(this, this, false)
        // Read once, so the cookie and every request use the user known when the screen opened.
        openId = UserUtils.getOpenId()

        // loadUrl, loadType, artTypeId and requestId are non-null String properties, so the
        // starting intent must carry these extras; a missing one fails the assignment here.
        loadUrl = intent.getStringExtra("loadUrl")  //打开地址
        articleId = intent.getStringExtra("loadArticleId") //文章ID
        loadType = intent.getStringExtra("loadType") //文章类型

        loadVideoTopAd = intent.getIntExtra("loadVideoTopAd", 0) // 视频的顶部广告展示状态

        artTypeId = intent.getStringExtra("artTypeId") // 文章的分类ID
        requestId = intent.getStringExtra("requestId") // requestID 标识
        // The ids registered below are the ones onClickView switches on.
        val mReturnLayout = findViewById<LinearLayout>(R.id.tool_bar_back_layout)
        mReturnLayout.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tool_bar_back_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.web_art_detail_write).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.web_art_detail_comment).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.web_art_detail_collect).setOnClickListener(this)
        findViewById<ImageView>(R.id.web_art_detail_share_image).setOnClickListener(this)

        // Failures are only logged; a show and a click each send one AdReporter report with the
        // same app, place, source and type ids, differing only in the show or click key.
        hybridAdManager.setBaiduHybridAdViewListener(object : BaiduHybridAdViewListener{
            override fun onAdFailed(code: Int, info: String?, detail: String?) {
                mPrint(this@WebDetailActivity, TAG, "百度Jssdk->onAdFailed code = $code , info = $info , detail = $detail")
            }

            override fun onAdShow(code: Int, info: String?) {
                mPrint(this@WebDetailActivity, TAG, "百度Jssdk->onAdShow code = $code ," + "info = $info")
                AdReporter.getInstance().report(
                        ApiConfig.apiParams.adAppId(),
                        ApiConfig.apiParams.adPlaceId(),
                        ApiConfig.apiParams.adShowKey(),
                        ApiConfig.apiParams.adSourceId(),
                        ApiConfig.apiParams.adTypeId())
            }

            override fun onAdClick(code: Int, info: String?) {
                mPrint(this@WebDetailActivity, TAG, "百度Jssdk->onAdClick code = $code ," + "info = $info")
                AdReporter.getInstance().report(
                        ApiConfig.apiParams.adAppId(),
                        ApiConfig.apiParams.adPlaceId(),
                        ApiConfig.apiParams.adClickKey(),
                        ApiConfig.apiParams.adSourceId(),
                        ApiConfig.apiParams.adTypeId())
            }

        })

        // Called last because the cookie and the page load need openId and loadUrl, which are read
        // above.
        initWebView()
    }

    /**
     * EventBus calls this on the posting thread by default, and it builds views, so a GuideEvent
     * must be posted from the main thread.
     */
    @Subscribe
    fun showArticleShareGuide(entity: GuideEvent){
        mPrint(this, TAG, "新手红包引导::文章详情::${entity.type}")
        // Both fades last 600 ms; fillAfter keeps the final alpha so the overlay does not flash
        // back after the animation ends.
        val enterAnimation :AlphaAnimation = AlphaAnimation(0f,1f)
        enterAnimation.duration = 600
        enterAnimation.fillAfter = true

        val exitAnimation :AlphaAnimation = AlphaAnimation(1f,0f)
        exitAnimation.duration = 600
        exitAnimation.fillAfter = true

        // Places layout_guide_art_info to the left of the highlighted share icon with an offset of
        // -160, and a tap on the highlight opens the share dialog.
        val highlightOptions = com.app.hubert.guide.model.HighlightOptions.Builder()
                .setRelativeGuide(com.app.hubert.guide.model.RelativeGuide(R.layout.layout_guide_art_info, Gravity.LEFT, -160))
                .setOnClickListener(View.OnClickListener {
                    showShareDialog()
                }).build()



        // setEverywhereCancelable lets a tap anywhere remove the overlay, which then triggers
        // onRemoved below.
        val mOverlay = com.app.hubert.guide.model.GuidePage.newInstance()
                .addHighLightWithOptions(findViewById<ImageView>(R.id.web_art_detail_share_image), highlightOptions )
                .setBackgroundColor(Color.parseColor("#50000000"))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation)
                .setEverywhereCancelable(true)

        // alwaysShow(true) lets the library show this labelled guide each time the event arrives,
        // not only the first time.
        com.app.hubert.guide.NewbieGuide.with(this)
                .setLabel("art_web_read_share_guide")
                .setOnGuideChangedListener(object : com.app.hubert.guide.listener.OnGuideChangedListener {
                    override fun onRemoved(controller: com.app.hubert.guide.core.Controller) {
                        Log.i(TAG, "onRemoved: 隐藏啦 引导层")
                        // Any removal of the overlay opens the share dialog, so every path out of
                        // the guide ends on sharing.
                        showShareDialog()
                    }
                    override fun onShowed(controller: com.app.hubert.guide.core.Controller) {
                        Log.i(TAG, "onShowed: 显示啦 引导层")
                    }
                })
                .addGuidePage(mOverlay)
                .alwaysShow(true)
                .show()
    }


    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        val mWebSettings: WebSettings = webView.settings
        // JavaScript must stay on: the page calls the "mobile" bridge and the activity drives the
        // page with javascript: URLs.
        mWebSettings.javaScriptEnabled = true
        mWebSettings.defaultTextEncodingName = "utf-8" //设置编码格式
        mWebSettings.useWideViewPort = true  // 将图片调整到适合webView的大小
        mWebSettings.loadWithOverviewMode = true  // 缩放至屏幕的大小
        mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        mWebSettings.domStorageEnabled = true
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.setAppCacheEnabled(true)
        mWebSettings.allowFileAccessFromFileURLs = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP resources inside an HTTPS page are blocked; older versions
            // keep their default.
            mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        webView.overScrollMode = View.OVER_SCROLL_NEVER

        // Registers the bridge under the name "mobile", which is what page scripts use to reach
        // native code; any page that stays inside this WebView can call it.
        webView.addJavascriptInterface(JsBridge(this, this, false), "mobile")

        // Both are inner classes, so they read loadUrl, loadType and the guide flags and can
        // change this activity's views.
        webView.webViewClient = PageClient()
        webView.webChromeClient = ChromeClient()

        // With an empty loadUrl no cookie is set and nothing is loaded.
        if (!loadUrl.equals("")) {
            //同步web端和客户端的cookie的代码
            val cookieManager = CookieManager.getInstance()
            // cookieString is only logged; the cookie actually set joins openId, "android" and the
            // version code with "!", so openId "abc" and version 12 give
            // "<cookieName>=abc!android!12".
            val cookieString = "${ApiConfig.apiParams.cookieName()}=$openId!android!${ToastUtils.getVersionCode()}; domain=${AppUrl.COMDOMAIN}"
            LogUtils.logDebug(TAG, "cookieString = $cookieString")
            cookieManager.setCookie(loadUrl, "${ApiConfig.apiParams.cookieName()}=$openId!android!${ToastUtils.getVersionCode()}")
            cookieManager.setCookie(loadUrl, "domain=${AppUrl.COMDOMAIN}")

            // Before Lollipop the sync manager must be created before sync() is called; from
            // Lollipop flush() writes the cookies out; either way this runs before loadUrl so the
            // first request carries them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(this)
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }
            // Read back only for the debug log.
            val cookie = CookieManager.getInstance().getCookie(loadUrl)
            LogUtils.logDebug(TAG, "加载url 测试cookie = $cookie")

            webView.loadUrl(loadUrl)
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the comment badge and the collect icon follow the server each
        // time the screen comes back.
        loadCommentCount()

        if (shareGuidePending && pendingShareUrl != "") {
            // Both flags are cleared before opening the page so the success page opens once per
            // share.
            pendingShareUrl = ""
            shareGuidePending = false
            ArticleJumper.getInstance().openPage(this, "fxwz_suc")
        }
    }

    /**
     * 获取文章的评论数
     */
    private fun loadCommentCount() {
        // The request is wrapped in BaseRequest, sent as JSON under "jdata", with the command
        // picked by ApiConfig's request key and the common header added.
        val request = NewArticleCommentNumRequest(openId, articleId.toString())
        val baseRequest = BaseRequest(request)
        val gson = Gson()
        val data = gson.toJson(baseRequest)
        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        params.addBodyParameter(ApiConfig.apiParams.requestParamKey(), ApiConfig.apiParams.commentCountCmd())
        params.addBodyParameter("jdata", data)
        org.xutils.x.http().post(params, object : org.xutils.common.Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                LogUtils.logInfo(TAG, "获取文章评论 result = $result")
                // Gson returns null for an empty body, which the check below covers; the body must
                // be JSON of ArticalDetailCommentNumResponse's shape.
                val commentNumResponse = gson.fromJson(result, ArticalDetailCommentNumResponse::class.java)
                if (commentNumResponse != null && commentNumResponse.ret == "ok" && commentNumResponse.datas != null) {
                    shareText = ""
                    with(commentNumResponse.datas!!) {
                        // A count of 0 hides the badge; a count of 5 shows "5", and
                        // incrementCommentCount later reads that text back as its starting number.
                        if (this.commentCount != 0) {
                            if (findViewById<TextView>(R.id.web_art_detail_comment_num).visibility == View.GONE) {
                                findViewById<TextView>(R.id.web_art_detail_comment_num).visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.web_art_detail_comment_num).text = commentNumResponse.datas!!.commentCount.toString() + ""
                        } else {
                            findViewById<TextView>(R.id.web_art_detail_comment_num).visibility = View.GONE
                        }
                        //收藏信息
                        if (commentNumResponse.datas!!.storeStt == "1") {
                            collectState = 1
                            findViewById<ImageView>(R.id.web_art_detail_img).setImageResource(R.drawable.ico_shoucang_o)
                        } else {
                            collectState = 0
                            findViewById<ImageView>(R.id.web_art_detail_img).setImageResource(R.drawable.ico_shoucang)
                        }
                    }
                }
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LogUtils.logInfo(TAG, "获取文章评论失败 ex = " + ex?.message)
            }

            override fun onCancelled(cex: org.xutils.common.Callback.CancelledException?) {}

            override fun onFinished() {}
        })
    }

    //收藏文章
    private fun addCollect() {
        // Adds a collect, sending loadType and requestId as well; collectState and the icon change
        // only after the server answers "ok", so a failure leaves them as they were.
        val body = AddArtCollectRequest(openId + "", loadType + "", articleId + "", "", requestId)
        val baseRequest = BaseRequest(body)
        val data = Gson().toJson(baseRequest)
        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        params.addBodyParameter(ApiConfig.apiParams.requestParamKey(), ApiConfig.apiParams.storeAddCmd())
        params.addBodyParameter("jdata", data)
        // Log line only; the request itself is the POST body built above.
        LogUtils.logInfo(TAG, "收藏文章 = " + AppUrl.APP_REQUEST_URL + "?opttype=STORE_ADD&jdata=$data")
        org.xutils.x.http().post(params, object : org.xutils.common.Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                // An empty body gives a null bean and nothing happens, not even a toast.
                val bean = Gson().fromJson(result, ArticelCollectResponseEntity::class.java)
                if (bean != null) {
                    if (bean.ret == "ok") {
                        collectState = 1
                        findViewById<ImageView>(R.id.web_art_detail_img).setImageResource(R.drawable.ico_shoucang_o)
                        ToastUtils.showToast("收藏成功")
                    } else {
                        ToastUtils.showToast("收藏失败 : ${bean.return_msg}")
                    }
                }
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                ToastUtils.showToast("收藏失败 : ${ex?.message}")
            }

            override fun onCancelled(cex: org.xutils.common.Callback.CancelledException?) {}

            override fun onFinished() {}
        })
    }

    //取消收藏
    private fun cancelCollect() {
        // Cancels a collect with the same request type, leaving the type and request id empty,
        // under the delete command.
        val body = AddArtCollectRequest(openId + "", "", articleId + "", "", "")
        val baseRequest = BaseRequest(body)
        val data = Gson().toJson(baseRequest)
        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        params.addBodyParameter(ApiConfig.apiParams.requestParamKey(), ApiConfig.apiParams.storeDelCmd())
        params.addBodyParameter("jdata", data)
        LogUtils.logInfo(TAG, "收藏文章 = " + AppUrl.APP_REQUEST_URL + "?opttype=STORE_DEL&jdata=$data")
        org.xutils.x.http().post(params, object : org.xutils.common.Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                val bean = Gson().fromJson(result, ArticelCollectResponseEntity::class.java)
                if (bean != null) {
                    if (bean.ret == "ok") {
                        collectState = 0
                        findViewById<ImageView>(R.id.web_art_detail_img).setImageResource(R.drawable.ico_shoucang)
                        ToastUtils.showToast("取消收藏成功")
                    } else {
                        ToastUtils.showToast("取消收藏失败 : ${bean.return_msg}")
                    }
                }
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                ToastUtils.showToast("取消收藏失败 : ${ex?.message}")
            }

            override fun onCancelled(cex: org.xutils.common.Callback.CancelledException?) {}

            override fun onFinished() {}
        })
    }

    override fun onClickView(v: View?) {
        // Back finishes, share opens the share sheet, comment asks the page to scroll to its
        // comments, write opens a top-level comment box, and collect toggles by collectState.
        when (v?.id) {
            R.id.tool_bar_back_layout -> finish()
            R.id.web_art_detail_share_image -> showShareDialog()
            //展示评论(上滚)
            R.id.web_art_detail_comment -> {
                // Calls a function the page defines; the native side gets no result back.
                webView.loadUrl("javascript:srcollTocom()")
                MobclickAgent.onEvent(MyApplication.appContext, ApiConfig.apiParams.commentTapEvent())
            }
            //写文章评论
            R.id.web_art_detail_write -> {
                // Type 1 with comment id "0", which submitComment's contract expects for a
                // top-level comment.
                showCommentDialog(1, "0", "")
                MobclickAgent.onEvent(MyApplication.appContext, ApiConfig.apiParams.replyTapEvent())
            }
            //收藏文章
            R.id.web_art_detail_collect -> {
                if (collectState == 1) {
                    cancelCollect()
                } else {
                    addCollect()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 展示评论框
     * @param dialogType 弹框类型 1 评论，2 评论的评论
     * @param commentId 当前评论的ID
     * @param userName 被回复的人的名字
     */
    private fun showCommentDialog(dialogType: Int, commentId: String, userName: String) {
        // Type 2 shows who is being replied to as the hint; other types show the general hint.
        val desc = if (dialogType == 2) "回复: $userName" else "优质的评论将会优先被展示"
        // submitComment receives the type the dialog reports back as inputType, plus the commentId
        // captured here.
        val commentDialog = CommentDialog(dialogType, desc, object : CommentDialog.SendListener {
            override fun sendComment(inputType: Int, content: String?) {
                LogUtils.logInfo(TAG, "添加" + inputType + " 级评论，内容为: " + content)
                submitComment(inputType, content, commentId)
            }
        })
        // Skipped while finishing; commitAllowingStateLoss lets the dialog be added even after
        // state was saved instead of throwing, at the cost of it not being restored.
        if (!isFinishing) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(commentDialog, "commentDialog")
            transaction.commitAllowingStateLoss()
        }
    }

    private fun showShareDialog() {
        val shareBottomDialog = ShareBottomDialog()
        val bundle = Bundle()
        bundle.putString("shareText", shareText + "")
        shareBottomDialog.arguments = bundle
        // The activity is the listener, so the chosen target's URL comes back through
        // onShareTargetClick.
        shareBottomDialog.setOnShareBoardClickListener(this)
        if (!isFinishing) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(shareBottomDialog, "shareBottomDialog")
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onShareTargetClick(shareView: View?, shareUrl: String?) {
        // A null URL is ignored; otherwise the URL is remembered when the guide is pending, so
        // onResume can detect the share, and always handed to the page.
        if (shareUrl != null) {
            if (shareGuidePending){
                pendingShareUrl = shareUrl
            }
            injectShareParams(shareUrl)
        }
    }

    private fun injectShareParams(sharedUrl:String){
        // Passes the shared URL and loadType to a function the page defines.
        webView.loadUrl("javascript:initAndroidShareParmFunc('$sharedUrl','$loadType')")
    }

    /**
     * @param publishType    提交类型  1 添加一级评论， 2 添加二级评论
     * @param commentContent 添加的评论内容
     * @param topCommentId   被评论的数据ID  ，当 publishType == 1 传 0 ， publishType == 2 传 评论ID
     */
    private fun submitComment(publishType: Int, commentContent: String?, topCommentId: String) {
        val request = NewAddCommentRequest()
        request.setArt_id(articleId)
        request.setOpenid(openId)
        request.setContent(commentContent)
        request.setTop_id(topCommentId)
        request.setArt_typid(artTypeId)
        val baseRequest = BaseRequest(request)
        val data = Gson().toJson(baseRequest)
        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        // Type 1 sends the top-level comment command and type 2 the reply command.
        if (publishType == 1) {
            params.addBodyParameter(ApiConfig.apiParams.requestParamKey(), ApiConfig.apiParams.addCommentOneCmd())
        } else if (publishType == 2) {
            params.addBodyParameter(ApiConfig.apiParams.requestParamKey(), ApiConfig.apiParams.addCommentTwoCmd())
        }
        params.addBodyParameter("jdata", data)
        // Errors are only logged; on success the raw body goes to the matching push method, which
        // checks "ret" itself.
        org.xutils.x.http().post(params, object : org.xutils.common.Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                LogUtils.logInfo(TAG, "添加 $publishType 级评论 result = $result")
                when (publishType) {
                    1 -> { // 发表一级评论
                        pushCommentToJs(result)
                    }
                    2 -> { // 回复某自己的评论
                        pushReplyToJs(result, topCommentId)
                    }
                    else -> {
                    }
                }
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LogUtils.logInfo(TAG, "添加 $publishType 级评论失败 ex = " + ex?.message)
            }

            override fun onCancelled(cex: org.xutils.common.Callback.CancelledException?) {}

            override fun onFinished() {}
        })
    }

    /**
     * 将一级评论信息slidepage页面刷新一级评论列表
     */
    private fun pushCommentToJs(response: String?) {
        // On an "ok" reply the badge is raised by one and the new comment is handed to the page's
        // refreshCommentList as a JSON string inside single quotes.
        val commentEntity = Gson().fromJson(response, CommentListOneResponse::class.java)
        if (commentEntity != null && commentEntity.ret == "ok" && commentEntity.datas != null) {
            // 评论更新数量
            incrementCommentCount()
            with(commentEntity.datas!!) {
                // Free text (name, picture, content) goes through jsonText so quotes, backslashes
                // and newlines stay valid JSON inside the JS string; the time, counters and cid
                // are inserted as they are.
                var jsonString = """
                           {"uname":"${jsonText(this.uname)}",
                            "upic":"${jsonText(this.upic)}",
                            "content":"${jsonText(this.content)}",
                            "intime":"${this.intime}",
                            "isCommentUp":"${this.isCommentUp}",
                            "allcomment":"${this.allcomment}",
                            "allup":"${this.allup}",
                            "cid":"${this.cid}"}
                    """.trimIndent()
                // trim drops the whitespace the raw string leaves around the braces.
                jsonString = jsonString.trim()
                webView.loadUrl("javascript:refreshCommentList('$jsonString')")
            }
        }
    }

    /**
     * 将二级评论信息slidepage页面更新二级评论列表
     */
    private fun pushReplyToJs(response: String?, commentId: String?) {
        // Same path as pushCommentToJs, but for a reply: missing text fields become "", a null
        // commentId becomes "0", and the result goes to the page's replyBack.
        val commentEntity = Gson().fromJson(response, CommentListTwoResponse::class.java)
        if (commentEntity != null && commentEntity.ret == "ok" && commentEntity.datas != null) {
            // 评论更新数量
            incrementCommentCount()
            var jsonString = """
                        {"reply_name":"${jsonText(commentEntity.datas?.uname ?: "")}",
                        "reply_comtent":"${jsonText(commentEntity.datas?.content ?: "")}",
                        "reply_time":"${commentEntity.datas!!.intime}",
                        "commentid":"${jsonText(commentId ?: "0")}",
                        "reply_pic":"${jsonText(commentEntity.datas?.upic ?: "")}"}
                        """.trimIndent()
            jsonString = jsonString.trim()
            webView.loadUrl("javascript:replyBack('$jsonString')")
        }
    }

    /**
     * 文字作 JSON 字符串的内容，再放进 js 的单引号字符串：Gson 转义引号和换行（' 转成 \u0027），再把反斜杠加倍
     */
    private fun jsonText(text: String?): String {
        val json = Gson().toJson(text.toString())
        return json.substring(1, json.length - 1).replace("\\", "\\\\")
    }

    /**
     * 评论或者回复后更新已有的评论数量
     */
    private fun incrementCommentCount() {
        // The badge is shown before counting, because a zero count had hidden it.
        if (findViewById<TextView>(R.id.web_art_detail_comment_num).visibility == View.GONE) {
            findViewById<TextView>(R.id.web_art_detail_comment_num).visibility = View.VISIBLE
        }
        // Text that is not a number, such as an empty badge, starts from 0, so "" becomes 1 and
        // "5" becomes 6.
        var currentCount: Int = try {
            findViewById<TextView>(R.id.web_art_detail_comment_num).text.toString().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        currentCount += 1
        findViewById<TextView>(R.id.web_art_detail_comment_num).text = currentCount.toString()
    }


    // 回复一级评论，commentOneId 为一级评论的ID
    fun showReplyDialog(commentOneId: String, replyName: String) {
        showCommentDialog(2, commentOneId, replyName)
    }

    // 展示打赏弹框
    fun showRewardText(rewardText: String) {
        // Hands the text to showRewardDialog with type 1.
        showRewardDialog(rewardText, 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The WebView is removed from its parent before destroy(), since a WebView should be
            // detached from the view tree before it is destroyed; removeAllViews on the parent
            // also drops every sibling view.
            val viewParent = webView.parent
            if (viewParent is ViewGroup)
                viewParent.removeAllViews()
            webView.removeAllViews()
            webView.destroy()
            // Pairs with the registration in initView; any exception during teardown is swallowed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {

        }

    }

    // MARK - WebChromeClient
    inner class ChromeClient : WebChromeClient() {

        /**
         * Shows the page's own title in the toolbar; the safe call covers a layout without a title
         * view.
         */
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            val mTitleV = findViewById<TextView>(R.id.tool_bar_title)
            mTitleV?.text = title
        }

        /**
         * Returning true means the page's alert() is handled here and stays blocked until result
         * is finished; the dialog cannot be cancelled, so the OK button is the way out, and it
         * cancels the result.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            try {
                val builder = AlertDialog.Builder(this@WebDetailActivity)
                builder.setTitle("温馨提示")
                builder.setMessage(message + "")
                builder.setCancelable(false)
                builder.setNegativeButton("确定") { dialog, which ->
                    dialog?.dismiss()
                    result?.cancel()
                }
                val alertDialog = builder.create()
                if (alertDialog != null && !alertDialog.isShowing) alertDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * The page's confirm() gets false from the cancel button and true from the confirm button;
         * returning true keeps the WebView's own dialog from showing.
         */
        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            try {
                val builder = AlertDialog.Builder(this@WebDetailActivity)
                builder.setTitle("温馨提示")
                builder.setMessage(message + "")
                builder.setCancelable(false)
                builder.setNegativeButton("取消") { dialog, which ->
                    dialog?.dismiss()
                    result?.cancel()
                }
                builder.setPositiveButton("确定") { dialog, which ->
                    dialog?.dismiss()
                    result?.confirm()
                }
                val alertDialog = builder.create()
                if (alertDialog != null && !alertDialog.isShowing) alertDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }

    // MARK - WebViewClient
    inner class PageClient : WebViewClient() {
        private val TAG = "WebDetail'$'Client"

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // The ad manager is told before the default handling.
            hybridAdManager.onPageStarted(view, url, favicon)
            super.onPageStarted(view, url, favicon)
            Log.i(TAG, "onPageStarted url = $url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.i(TAG, "onPageFinished url = $url")
            // Run after every finished page, so the ad bridge is injected again after each
            // navigation inside the WebView.
            hybridAdManager.injectJavaScriptBridge(view)

            // The user counts as new only when mGuideArtInfo is not 1 and the stored guide id is
            // exactly 0; a missing key reads as -1, so status 0 with no stored id is not new,
            // while status 0 with stored 0 sets the flag and opens the "fxwz" page.
            val guideStatus = MyApplication.mGuideArtInfo
            //读取之前的任务
            val oldTaskId =  PrefStore.getInt(MyApplication.appContext,ApiConfig.apiParams.guideKey(), -1)
            if (guideStatus == 1 || oldTaskId != 0){
                shareGuidePending = false
                mPrint(this@WebDetailActivity, TAG, "新人奖励红包::我不是新手")
            }else{
                shareGuidePending = true
                ArticleJumper.getInstance().openPage(this@WebDetailActivity, "fxwz")
            }
            // Type "1" asks the page to start its video once loaded.
            if (loadType == "1") {
                webView.loadUrl("javascript:autoPlayVideo()")
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // Lets the ad manager see load errors before the default handling.
            hybridAdManager.onReceivedError(view, errorCode, description, failingUrl)
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Links the ad manager claims are consumed first and never reach the rules below.
            if (hybridAdManager.shouldOverrideUrlLoading(view,url)){
                return true
            }
            try {
                // A null URL or loadUrl itself loads here; any other URL without "bfzyap=1" is
                // opened through ArticleJumper and not loaded in this WebView.
                if (url != null && url != loadUrl) {
                    if (url.contains("bfzyap=1")) {
                        // Needs a "?" after the first character; the marker may sit anywhere in
                        // the URL, so a marked URL without a query falls through and loads here.
                        if (url.indexOf("?") > 0) {
                            val param: String = url.substring(url.indexOf("?") + 1, url.length)
                            // A null or empty map from parseParams also falls through to loading
                            // here.
                            var paramMap: MutableMap<String, String>? = UserUtils.parseParams(param)
                            if (paramMap != null && paramMap.size > 0) {
                                // 解析链接中的文章参数
                                var articlevideo = "0"
                                var allowcomment = "0"
                                var articleID = ""
                                var requestID = ""
                                // Example: "?bfzyap=1&articleID=9&allowcomment=1" gives id 9,
                                // articlevideo "0" by default and requestID "", which opens the
                                // comment article screen.
                                for ((key, value) in paramMap.entries) {
                                    if (key == "articleID") {
                                        articleID = value
                                    }
                                    if (key.equals("allowcomment")) {
                                        allowcomment = value
                                    }
                                    if (key.equals("articlevideo")) {
                                        articlevideo = value
                                    }
                                    if (key.equals("video_top_ad")) {

                                    }
                                    if (key.equals("requestID")) {
                                        requestID = value
                                    }
                                }
                                // Without an articleID the marked URL loads in this WebView.
                                if (articleID != "") {
                                    if (allowcomment == "1") {
                                        LogUtils.logInfo(TAG, "允许评论")
                                        ArticleJumper.getInstance().openArticleComment(this@WebDetailActivity
                                                , url
                                                , articleID
                                                , articlevideo
                                                , requestID
                                                , "")
                                        // Finishing replaces this screen with the new article
                                        // instead of stacking it.
                                        finish()
                                        return true
                                    } else {
                                        LogUtils.logInfo(TAG, "不允许评论")
                                        ArticleJumper.getInstance().openUrl(this@WebDetailActivity, url)
                                        return true
                                    }
                                }
                            }
                        }
                    } else {
                        LogUtils.logInfo(TAG, "不是自己的url = $url")
                        ArticleJumper.getInstance().openUrl(this@WebDetailActivity, url)
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return super.shouldOverrideUrlLoading(view, url)
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, sslErrorHandler, error)
            // 证书错误时停止加载
            sslErrorHandler?.cancel()
        }
    }
}
