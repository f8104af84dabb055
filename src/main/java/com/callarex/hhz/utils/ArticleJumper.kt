/*
 * Builds and starts the intents that move the user between screens; every method uses the calling
 * activity both as the intent's context and to call startActivity, and returns nothing. Many names
 * only forward to a few core methods (openLogin, openMain, openArticle, openWebView), so a change
 * to an extra or a flag belongs in those. The one instance comes from getInstance. Apart from
 * posting to EventBus the class holds no state, so its methods can be called in any order.
 */
package com.callarex.hhz.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.callarex.hhz.activity.LoginSelectActivity
import com.callarex.hhz.activity.MainActivity
import com.callarex.hhz.activity.comment.CommentTwoActivity
import com.callarex.hhz.activity.splash.BDSplashActivity
import com.callarex.hhz.activity.splash.GDTSplashActivity
import com.callarex.hhz.activity.splash.SplashActivity
import com.callarex.hhz.activity.web.DoWebViewActivity
import com.callarex.hhz.activity.web.WebDetailActivity
import com.callarex.hhz.event.GuideEvent
import com.callarex.hhz.net.response.ArticalCommentOneResponse
import com.callarex.hhz.net.response.SplashAdResponseEntity
import org.greenrobot.eventbus.EventBus

/**
 * The app's routes: which screen a login, main, article, link, splash or comment opens, with the
 * extras the target screens read. Login and main start a fresh task, so the screens before them
 * go away.
 */
class ArticleJumper private constructor() {

    /**
     * Callers reach the single instance through ArticleJumper.getInstance(), which only asks
     * Holder.
     */
    companion object {
        fun getInstance(): ArticleJumper = Holder.getInstance()
    }

    object Holder {
        /**
         * Created when Holder is first touched; the JVM's class initialisation makes that happen
         * once, even if several threads ask at the same moment.
         */
        private val INSTANCE = ArticleJumper()

        fun getInstance(): ArticleJumper = INSTANCE
    }

    fun openLogin(activity: Activity) {
        activity.startActivity(Intent(activity, LoginSelectActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun jumpToLogin(activity: Activity) = openLogin(activity)

    /**
     * Leads to the login screen, exactly like jumpToLogin, whatever the name suggests.
     */
    fun goToHome(activity: Activity) = openLogin(activity)

    fun openMain(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun jumpToMain(activity: Activity) = openMain(activity)

    fun goToMain(activity: Activity) = openMain(activity)

    /** An article that allows comments; loadType is the article's classify ("1" video). */
    fun openArticle(activity: Activity, url: String, articleId: String, loadType: String?, requestId: String, artTypeId: String) {
        // A null loadType is sent as "0", so the extra is never missing; the other values go
        // through unchanged.
        activity.startActivity(Intent(activity, WebDetailActivity::class.java)
                .putExtra("loadUrl", url)
                .putExtra("loadArticleId", articleId)
                .putExtra("loadType", loadType ?: "0")
                .putExtra("requestId", requestId)
                .putExtra("artTypeId", artTypeId))
    }

    /**
     * Same screen and extras as openArticle; the name changes nothing about what opens.
     */
    fun openArticleDetail(activity: Activity, url: String, articleId: String, loadType: String?, requestId: String, artTypeId: String) =
            openArticle(activity, url, articleId, loadType, requestId, artTypeId)

    fun openArticleComment(activity: Activity, url: String, articleId: String, loadType: String?, requestId: String, artTypeId: String) =
            openArticle(activity, url, articleId, loadType, requestId, artTypeId)

    /** The in-app web page; pushFlag 2 marks a page opened from outside the app's screens. */
    fun openWebView(activity: Activity, url: String?, pushFlag: Int = 0) {
        // A null url is still put, as an extra holding null, rather than skipped.
        activity.startActivity(Intent(activity, DoWebViewActivity::class.java)
                .putExtra("loadUrl", url)
                .putExtra("pushFlag", pushFlag))
    }

    /** http(s) links open in the app's web page, other schemes (weixin:, alipays:) in their app. */
    fun openUrl(activity: Activity, url: String?) {
        // A null url is parsed as the empty string, whose scheme is null, so it falls to
        // openInBrowser.
        val scheme = Uri.parse(url ?: "").scheme
        if (scheme == "http" || scheme == "https") {
            openWebView(activity, url)
        } else {
            openInBrowser(activity, url)
        }
    }

    fun openInBrowser(activity: Activity, url: String?) {
        // ACTION_VIEW with no component lets the system pick whichever app handles the link's
        // scheme.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: "")))
    }

    fun toCommentDetail(activity: Activity, articleId: String, comment: ArticalCommentOneResponse.DatasBean?) {
        // comment may be null; the extra is then present but holds null.
        activity.startActivity(Intent(activity, CommentTwoActivity::class.java)
                .putExtra("articleId", articleId)
                .putExtra("mBean", comment))
    }

    /** The splash the server serves: its picture and link, and how the link opens. */
    fun openSplashAd(activity: Activity, openType: String?, src: SplashAdResponseEntity.DatasBean.ScrBean) {
        // The ScrBean goes as the "datas" extra, and openType is passed on unchanged, even when
        // null.
        activity.startActivity(Intent(activity, SplashActivity::class.java)
                .putExtra("datas", src)
                .putExtra("openType", openType))
    }

    /** The default SDK splash (GDT, its ids in ApiConfig). */
    fun showSplashSdk(activity: Activity) {
        activity.startActivity(Intent(activity, GDTSplashActivity::class.java))
    }

    /** The SDK splash whose code id the server gives (Baidu). */
    fun showCodedSplashSdk(activity: Activity, posId: String) {
        // posId travels as an extra; this class does not check it.
        activity.startActivity(Intent(activity, BDSplashActivity::class.java).putExtra("posId", posId))
    }

    /** A newbie-guide step: "fxwz" asks the showing screen for its share guide; "fxwz_suc" (shared) shows nothing more. */
    fun openPage(activity: Activity, page: String) {
        // Only the exact text "fxwz" posts a GuideEvent on the default EventBus, where every
        // registered subscriber for that event type receives it. Every other page, "fxwz_suc"
        // included, does nothing, and the activity argument is never used.
        if (page == "fxwz") EventBus.getDefault().post(GuideEvent(page))
    }
}
