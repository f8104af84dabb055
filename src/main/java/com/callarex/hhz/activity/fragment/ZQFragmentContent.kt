/*
 * Shows one article category as a pull-to-refresh list whose rows mix articles with native ads
 * from the GDT, Sogou and Baidu SDKs. A pull-down, a pull-up, a scroll near the bottom, the
 * lazy-load hook or an "article" RefreshEvent each lead to requestArticles. That method posts one
 * page request and hands a good reply to addArticles. addArticles puts the articles into dataList,
 * puts an AdPlaceholder at each ad row and starts that SDK's load; the load callback later swaps
 * the placeholder for the real ad by index. The loadEnabled flag keeps a single request in flight,
 * while page, startId and lastTime carry the paging cursor from reply to reply.
 */
package com.callarex.hhz.activity.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.feed.ad.model.AdPlaceholder
import com.baidu.mobad.feeds.BaiduNative
import com.baidu.mobad.feeds.NativeErrorCode
import com.baidu.mobad.feeds.NativeResponse
import com.baidu.mobad.feeds.RequestParameters
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.liaoinstan.springview.widget.SpringView
import com.qq.e.ads.nativ.NativeMediaAD
import com.qq.e.ads.nativ.NativeMediaADData
import com.qq.e.comm.util.AdError
import com.sogou.feedads.api.AdClient
import com.sogou.feedads.api.AdData
import com.sogou.feedads.api.SimpleAdMutiRequestListener
import com.sogou.feedads.data.entity.request.Muti
import com.umeng.analytics.MobclickAgent
import com.callarex.hhz.R
import com.callarex.hhz.adapter.ArticleAdapter2
import com.callarex.hhz.activity.MainActivity
import com.callarex.hhz.fragment.BaseFragment
import com.callarex.hhz.base.BaseRequest
import com.callarex.hhz.base.MyApplication
import com.callarex.hhz.bean.BaiduAdItem
import com.callarex.hhz.bean.RefreshEvent
import com.callarex.hhz.listener.OnItemClickListener
import com.callarex.hhz.listener.OnListScrollListener
import com.callarex.hhz.net.AppUrl
import com.callarex.hhz.net.request.ArtListRequestEntity
import com.callarex.hhz.net.response.ArticleListResponseEntity
import com.callarex.hhz.utils.ArticleJumper
import com.callarex.hhz.utils.ApiConfig
import com.callarex.hhz.utils.LogUtils
import com.callarex.hhz.utils.NetworkUtil
import com.callarex.hhz.utils.PrefStore
import com.callarex.hhz.utils.ToastUtils
import com.callarex.hhz.widget.MyDividerItemDecoration
import java.util.ArrayList
import java.util.LinkedHashMap
import org.xutils.x
import org.xutils.http.RequestParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 资迁内容fragment
 */
class ZQFragmentContent : BaseFragment(), SpringView.OnFreshListener, OnItemClickListener {
    /**
     * Set only when the host is MainActivity; otherwise it stays null, and the Sogou ad client
     * steps and the scroll forwarding that go through it are skipped.
     */
    private var mActivity: MainActivity? = null
    private var mContext: Context? = null
    /**
     * typeId and typeName come from the arguments written by createInstance and are read in
     * onCreate. typeId is sent as art_type and as the analytics art_type_id.
     */
    private var typeId: String? = null
    private var typeName: String? = null
    private val TAG = "ZQFragmentContent"
    /**
     * Page number sent with each request. onRefresh, onFreashArticle and onDestroyView reset it to
     * 1, and each reply whose ret is "ok" raises it by one.
     */
    private var page = 1
    private lateinit var adapter: ArticleAdapter2
    /**
     * startId and lastTime form the paging cursor. Both start at "0", are copied from the reply's
     * next block on success, and are sent back as start_id and before_hour for both refresh and
     * load-more.
     */
    private var startId = "0"
    private var lastTime = "0"
    /**
     * The adapter gets this same list in onViewCreated, so edits here show after a notify call. It
     * holds DatasBean articles, AdPlaceholder slots, NativeMediaADData, Sogou AdData and
     * BaiduAdItem rows.
     */
    private var dataList: MutableList<Any>? = null
    /**
     * False while a request is in flight. requestArticles clears it and each request callback sets
     * it back, so scroll and load-more triggers are ignored in the meantime.
     */
    private var loadEnabled = true

    /**
     * True while the list is scrolled past its first row. onScrolled flips it and calls
     * scrollListener only when it changes.
     */
    var isScrolledDown: Boolean = false
    /**
     * Set by onLazyLoadData and cleared in onDestroyView; until it is set, scrolling never reports
     * onScrolledDown.
     */
    private var isReady: Boolean = false

    private var scrollListener: OnListScrollListener? = null

    /**
     * List size before a reply is added; in the load-more branch, ad rows in that reply are
     * counted from here.
     */
    private var previousCount: Int = 0

    /**
     * The last GDT loader created by loadGdtAd. nativeAd is the last ad it delivered, and it is
     * the only one resumed and stopped along with the fragment.
     */
    private var nativeMediaAd: NativeMediaAD? = null

    private var nativeAd: NativeMediaADData? = null

    // Every GDT ad loaded for this view; onDestroyView destroys them all.
    private val loadedAds = ArrayList<NativeMediaADData>()

    // 上次点击的广点通广告位置
    private var clickedAdPosition: Int = -1

    /**
     * Read from preferences in onCreate and sent as openid; the !! requires getString to return
     * non-null.
     */
    private lateinit var openId: String

    /**
     * The listener receives onScrolledDown when the list leaves its first row and onScrolledToTop
     * when it comes back; null turns both calls off.
     */
    fun setScrollListener(listener: OnListScrollListener?) {
        this.scrollListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        mActivity = if (context is MainActivity) context else null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openId = PrefStore.getString(MyApplication.getAppContext(), ApiConfig.apiParams.spUsername(), "")!!
        Log.i(TAG, "oncreate 获取 mOpenId = $openId")
        typeId = arguments?.getString("typeId", "")
        typeName = arguments?.getString("typeName", "")
        LogUtils.print(TAG, "id = $typeId , name = $typeName")
        try {
            // The isRegistered guard keeps a repeated onCreate on this instance from registering
            // twice; onDestroy unregisters.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_zq_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new list is made each time the view is created, so a recreated view starts empty and
        // the adapter below receives this instance.
        dataList = ArrayList<Any>()
        // 设置刷新view
        requireView().findViewById<SpringView>(R.id.zq_content_springview).header = com.liaoinstan.springview.container.DefaultHeader(mContext)
        requireView().findViewById<SpringView>(R.id.zq_content_springview).footer = com.liaoinstan.springview.container.DefaultFooter(mContext)
        // Both header and footer are enabled, so pulling down calls onRefresh and pulling up calls
        // onLoadmore on this fragment.
        requireView().findViewById<SpringView>(R.id.zq_content_springview).setGive(SpringView.Give.BOTH)
        requireView().findViewById<SpringView>(R.id.zq_content_springview).type = SpringView.Type.FOLLOW
        requireView().findViewById<SpringView>(R.id.zq_content_springview).setListener(this)

        requireView().findViewById<RecyclerView>(R.id.zq_content_listview).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.zq_content_listview).addItemDecoration(MyDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.zq_content_listview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Every scroll state change goes to the activity's Sogou AdClient, which is the
                // one set by the most recent loadSogouAd.
                mActivity ?.getAdClient() ?.onScrollStateChanged(recyclerView, newState)

                //如果没加载之前，不允许加载更多
                if (!loadEnabled) {
                    Log.i(TAG, "正在加载呢...")
                    return
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    //获取最后一个可见的ItemPosition
                    val lastVisibleItem = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
                    // The count includes ad rows and placeholders. Example: with 20 rows and last
                    // visible index 18 the gap is 2, so a load-more starts; at index 17 the gap is
                    // 3 and nothing happens.
                    val totalItemCount = dataList?.size ?: 0

                    // 判断是否滚动到底部
                    if (Math.abs(totalItemCount - lastVisibleItem) <= 2 ) {
                        loadEnabled = false
                        Log.i(TAG, "自动加载更多...")
                        //自动加载更多
                        val params = LinkedHashMap<String, String>()
                        params.put("action", "up")
                        params.put("art_type_id", typeId.toString())
                        MobclickAgent.onEvent(MyApplication.getAppContext(), ApiConfig.apiParams.eventLoadMore(), params)
                        requestArticles(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 1. 视频区
                // 获取当前可见的第一个view的position
                val firstVisibleItem = (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                // 最后一个
                val lastVisibleItem = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
                try {
                    // Only the visible rows are walked. GDT rows of pattern type 2 whose video has
                    // loaded get onScroll with their position; any exception in the walk is
                    // ignored.
                    for (position in firstVisibleItem..lastVisibleItem) {
                        // 遍历可见部分，判断是否有广点通广告，是否为视频，以及是否获得了视频
                        if (dataList?.get(position) is NativeMediaADData) {
                            if (position < (dataList?.size ?: 0)) {
                                val ad = dataList?.get(position) as? NativeMediaADData
                                if (ad != null && ad.adPatternType == 2 && ad.isVideoLoaded) {
                                    ad.onScroll(position, recyclerView)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }


                // 2. 标题区
                if (isReady && !isScrolledDown && firstVisibleItem > 0) { // 1 -- 正在滚动中
                    // This fires once per downward crossing, because isScrolledDown stays true
                    // until the first visible row is 0 again.
                    isScrolledDown = true

                    scrollListener?.onScrolledDown()
                } else if (isScrolledDown && firstVisibleItem <= 0) { // 2 -- 滚动到头部了
                    // The return to row 0 is reported once; after that, a later scroll down can be
                    // reported again.
                    isScrolledDown = false

                    scrollListener?.onScrolledToTop()
                }
                // 3 -- 正在滚动到头部中，不做任何处理
            }
        })
        // The adapter shares dataList and gets the RecyclerView; row clicks come back to
        // onItemClick.
        adapter = ArticleAdapter2(mContext, dataList)
        adapter.setRecyclerView(requireView().findViewById<RecyclerView>(R.id.zq_content_listview))
        adapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.zq_content_listview).adapter = adapter

    }

    override fun onLazyLoadData() {
        super.onLazyLoadData()
        isFirstLoadData = true
        // From here on, onScrolled may report onScrolledDown.
        isReady = true
        LogUtils.print(TAG, "onLazyLoadData -- $typeName - 是否可见 = $userVisibleHint")

        // The call is posted 100 ms after the lazy-load hook rather than run immediately. By then
        // the view may be gone.
        Handler().postDelayed({
            // callFresh runs the header refresh, which reaches onRefresh through the listener set
            // in onViewCreated, so the first page loads by the same path as a manual pull-down.
            if (view?.findViewById<SpringView>(R.id.zq_content_springview) != null)
                view?.findViewById<SpringView>(R.id.zq_content_springview)?.callFresh()
        }, 100)
    }

    /**
     * Shows or hides the engine banner by animating its height. With show false it sets the text,
     * plays the scale animation and grows the banner from 0 to 35 dp in 120 ms. With show true it
     * shrinks the banner from 35 dp to 0 in 500 ms. Callers pair a false call with a true call one
     * second later.
     */
    private fun showEngineToast(show: Boolean, value: String) {
        // It also runs from request callbacks, delayed hides and animation frames, which can come
        // after the view is gone; then it does nothing to the view.
        view ?.findViewById<TextView>(R.id.zq_content_engine_toast) ?.text = value
        var animation = if (!show) {
            val scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_scale_anim)
            view ?.findViewById<TextView>(R.id.zq_content_engine_toast) ?.startAnimation(scaleAnimation)
            ValueAnimator.ofInt(0, ToastUtils.dip2px(35f)) ?.apply { duration = 120 }
        } else
            ValueAnimator.ofInt(ToastUtils.dip2px(35f), 0) ?.apply { duration = 500 }

        animation ?.addUpdateListener { animation ->
            val value = (animation ?.animatedValue as? Int) ?: 0
            view ?.findViewById<TextView>(R.id.zq_content_engine_toast) ?.layoutParams ?.height = value
            view ?.findViewById<TextView>(R.id.zq_content_engine_toast) ?.requestLayout()

        }
        animation ?.start()
    }

    private fun requestArticles(isDown: Boolean) {
        // Cleared before the request goes out; every callback path below sets it back.
        loadEnabled = false
        // 请求文章列表
        val requestArticleListEntity = ArtListRequestEntity()
        requestArticleListEntity.page = "" + page
        // Each request asks for 10 articles.
        requestArticleListEntity.pagesize = "10"
        requestArticleListEntity.before_hour = "0" /**加载多久之前的文章，隔几小时*/

        requestArticleListEntity.start_id = startId
        requestArticleListEntity.art_type = typeId
        requestArticleListEntity.orderby = "DESC"
        requestArticleListEntity.video_type = "-1"
        requestArticleListEntity.openid = openId
        // lastTime overrides the before_hour set above, so the value sent is the cursor from the
        // last reply.
        requestArticleListEntity.before_hour = lastTime
        // "down" means pull-to-refresh and "up" means load-more; isDown also decides where
        // addArticles puts the articles.
        if (isDown) {
            requestArticleListEntity.touch_action = "down"
        } else {
            requestArticleListEntity.touch_action = "up"
        }
        requestArticleListEntity.hot_top = "0"

        val baseRequestEntity = BaseRequest<Any>(requestArticleListEntity)

        // The whole entity, wrapped in BaseRequest, goes as one JSON string in the jdata body
        // field, next to the request type key and the header from ApiConfig.
        val request = Gson().toJson(baseRequestEntity)
        LogUtils.print(TAG, "获取文章列表 url = " + AppUrl.APP_REQUEST_URL +
                "?opttype=ART_LIST&jdata=" +
                request)

        val requestParams = RequestParams(AppUrl.APP_REQUEST_URL)
        requestParams.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        requestParams.addBodyParameter(ApiConfig.apiParams.requestTypeKey(), ApiConfig.apiParams.artListRequestType())
        requestParams.addBodyParameter("jdata", request)
        x.http().post(
                requestParams,
                object : org.xutils.common.Callback.CommonCallback<String> {
                    override fun onCancelled(cex: org.xutils.common.Callback.CancelledException?) {

                    }

                    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                        Log.i(TAG, "加载文章列表失败 ex = ${ex?.message}")
                        // Only a refresh shows the banner on failure; a failed load-more just
                        // frees loadEnabled.
                        if (isDown) {
                            showEngineToast(false, "刷新太快了,休息一下吧")
                            Handler().postDelayed({
                                showEngineToast(true, "")
                            }, 1000)
                        }
                        loadEnabled = true
                    }

                    override fun onFinished() {
                        Log.i(TAG, "加载数据完成 -- ")
                        // The view is gone if the user left before the reply came.
                        view?.findViewById<SpringView>(R.id.zq_content_springview)?.onFinishFreshAndLoad()
                        loadEnabled = true
                    }

                    override fun onSuccess(result: String?) {
                        LogUtils.print(TAG, "加载文章列表 result = $result")
                        // Gson returns null for an empty body; the last else below handles that
                        // case.
                        val resultEntity = Gson().fromJson<ArticleListResponseEntity>(result, ArticleListResponseEntity::class.java)

                        if (resultEntity != null) {
                            if (resultEntity.ret == "ok") {
                                // The page advances on any "ok" reply, even one without datas.
                                page = page + 1
                                if (resultEntity.next != null) {
                                    // The cursor moves only when next is present; otherwise the
                                    // next request sends the old cursor again.
                                    lastTime = "" + resultEntity.next.last_time
                                    startId = "" + resultEntity.next.start_id
                                } else {
                                    Log.i(TAG, "next == null ")
                                }

                                if (resultEntity.datas != null) {
                                    addArticles(isDown, resultEntity)
                                } else {
                                    // 解析失败
                                    if (isDown) {
                                        showEngineToast(false, "刷新太快了,休息一下吧")
                                        Handler().postDelayed({
                                            showEngineToast(true, "")
                                        }, 1000)
                                    }
                                    Log.i(TAG, "解析失败")
                                }
                            } else {
                                // 解析失败
                                if (isDown) {
                                    showEngineToast(false, "刷新太快了,休息一下吧")
                                    Handler().postDelayed({
                                        showEngineToast(true, "")
                                    }, 1000)
                                }
                                Log.i(TAG, "解析失败 ex = ${resultEntity.return_msg}")
                            }
                        } else {
                            // 解析失败
                            if (isDown) {
                                showEngineToast(false, "刷新太快了,休息一下吧")
                                Handler().postDelayed({
                                    showEngineToast(true, "")
                                }, 1000)
                            }
                            Log.i(TAG, "解析失败")
                        }
                        loadEnabled = true
                    }
                }
        )
    }

    private fun addArticles(isDown: Boolean, resultEntity: ArticleListResponseEntity) {
        // Taken before this reply's articles are added.
        previousCount = dataList?.size ?: 0
        if (resultEntity.datas != null) {
            if (isDown) { // 下拉刷新
                showEngineToast(false, "系统推荐了" + resultEntity.datas.size + "条更新")
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        showEngineToast(true, "")
                    }
                }, 1000)
                // New articles go on top, so ad rows are counted from the start of the list.
                dataList ?.addAll(0 , resultEntity.datas)
                // 广告
                if (resultEntity.ads != null && resultEntity.ads.size > 0) {

                    // Ads are placed one at a time in reply order. Each placeholder shifts every
                    // later row down by one, including rows chosen for earlier ads.
                    resultEntity.ads.forEachIndexed { index, adsBean ->
                        var position: Int = 0
                        try {
                            val adRow = resultEntity.ads[index].ad_row
                            // ad_row counts from 1, so "3" puts the ad at index 2, and 0 or a
                            // negative row becomes index 0. A row that fails to parse stays at
                            // index 0.
                            position = Integer.parseInt(adRow) - 1
                            if (position < 0) {
                                position = 0
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Example: after 10 articles are added to an empty list the size is 10.
                        // ad_row "11" gives index 10, which is appended; "12" gives 11, which is
                        // skipped.
                        if (position > dataList!!.size) {
                            // A row past the end of the list gets no ad.
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeGdt()) { // 腾讯
                            // 加个占位
                            dataList ?.add(position, AdPlaceholder("gdt"))

                            // The load runs asynchronously, and its callback replaces the entry at
                            // this index only if a placeholder is still there.
                            loadGdtAd(position, adsBean)
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeIgnored()) {
                            // 此类型不展示
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeSogou()) { // 搜狗
                            // 加个占位
                            dataList ?.add(position, AdPlaceholder("sg"))

                            loadSogouAd(position, adsBean)
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeBaidu()) { // 百度
                            // 加个占位
                            dataList ?.add(position, AdPlaceholder("bd"))

                            loadBaiduAd(position, adsBean)
                        }
                    }
                } else {
                    mPrint(this, TAG, "没广告")
                }

                adapter.notifyDataSetChanged()
            } else { // 上拉加载更多
                // Older articles are appended at the end, and ad rows count from where they begin.
                dataList ?.addAll(resultEntity.datas)
                // 广告
                if (resultEntity.ads != null && resultEntity.ads.size > 0) {

                    resultEntity.ads.forEachIndexed { index, adsBean ->
                        var row: Int = 0
                        try {
                            val adRow = resultEntity.ads[index].ad_row
                            // A row that fails to parse stays 0.
                            row = Integer.parseInt(adRow)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The index is previousCount - 1 + row, which is the row-th new item
                        // counting from 1. Example: with 20 rows before and 10 added, row "3"
                        // gives 22; row "11" gives 30, equal to the size, so it is appended; row
                        // "12" gives 31 and is skipped.
                        if (previousCount - 1 + row !in 0..dataList!!.size) {
                            // A row past the end of the list, or before the start of an empty
                            // one, gets no ad.
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeGdt()) { // 腾讯
                            // 加个占位
                            dataList ?.add(previousCount - 1 + row, AdPlaceholder("gdt"))

                            loadGdtAd(previousCount - 1 + row, adsBean)
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeIgnored()) {
                            // 此类型不展示
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeSogou()) { // 搜狗
                            // 加个占位
                            dataList ?.add(previousCount - 1 + row, AdPlaceholder("sg"))

                            // resultEntity.ads[index] is the same bean as adsBean.
                            loadSogouAd(previousCount - 1 + row, resultEntity.ads[index])
                        }
                        else if (adsBean.sdk_type == ApiConfig.apiParams.sdkTypeBaidu()) { // 百度
                            // 加个占位
                            dataList ?.add(previousCount - 1 + row, AdPlaceholder("bd"))

                            loadBaiduAd(previousCount - 1 + row, resultEntity.ads[index])
                        }
                    }
                } else {
                    mPrint(this, TAG, "没广告")
                }

                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Asks Baidu for a native ad using the bean's code id. The first response, wrapped with the
     * bean's image_model, replaces the entry at dataPosition if that slot still holds a
     * placeholder; failures are only logged.
     */
    private fun loadBaiduAd(dataPosition: Int, adsBean: ArticleListResponseEntity.AdsBean?) {
        try {
            val baiduNative = BaiduNative(mActivity, adsBean ?.ad_codeid + "",
                    object : BaiduNative.BaiduNativeNetworkListener {
                        override fun onNativeFail(errorCode: NativeErrorCode?) {
                            mPrint(this@ZQFragmentContent, TAG, "百度信息流 --> 请求失败 errorCode.declaringClass = " + errorCode?.declaringJavaClass + " errorCode.name = " + errorCode?.name + " , errorCode.ordinal = " + errorCode?.ordinal)
                        }

                        override fun onNativeLoad(list: MutableList<NativeResponse>?) {
                            if (list != null && list.size > 0) {
                                val baiduAdItem = BaiduAdItem(list[0], adsBean ?.image_model)
                                // The slot is checked again because the list may have changed
                                // since the placeholder went in; if something else is there now,
                                // the ad is dropped.
                                if (dataList != null && dataList!!.size > 0 && dataList!!.size > dataPosition) {
                                    if (dataList!![dataPosition] is AdPlaceholder) {
                                        dataList!![dataPosition] = baiduAdItem
                                        adapter.notifyItemChanged(dataPosition)
                                    }
                                }
                            }
                        }
                    })
            baiduNative.makeRequest(RequestParameters.Builder().downloadAppConfirmPolicy(1).build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one Sogou request from ad_appid and ad_codeid, with a template chosen by image_model;
     * an unknown model gets the same template as a single image.
     */
    private fun loadSogouAd(dataPosition: Int, adsBean: ArticleListResponseEntity.AdsBean) {
        try {
            val multi = Muti()
            multi.setPid("" + adsBean.ad_appid)
            multi.setMid("" + adsBean.ad_codeid)
            if (adsBean.image_model == ApiConfig.apiParams.imageModelBig()) {
                // 大图
                multi.addAdTemplate(103, 680, 410)
            } else if (adsBean.image_model == ApiConfig.apiParams.imageModelSingle()) {
                // 单图
                multi.addAdTemplate(101, 180, 130)
            } else if (adsBean.image_model == ApiConfig.apiParams.imageModelNone()) {
                // 零张
                multi.addAdTemplate(102, 180, 130)
            } else {
                // 其他
                multi.addAdTemplate(101, 180, 130)
            }
            val mutis: MutableList<Muti> = mutableListOf<Muti>(multi)

            // The client made here replaces the one stored on the activity, which the scroll
            // listener then feeds.
            mActivity?.setAdClient(AdClient.newClient().muti(mutis).create())

            // Requests one ad for the first muti, index 0. The first returned AdData replaces the
            // placeholder at dataPosition under the same slot check as the other SDKs.
            mActivity?.getAdClient() ?.with(mActivity) ?.muti(0) ?.getAd(1, object : SimpleAdMutiRequestListener() {
                override fun onComplete(list: MutableList<AdData>?) {
                    super.onComplete(list)
                    if (list != null && list.size > 0) {
                        mPrint(this@ZQFragmentContent, TAG, "搜狗广告返回 title = " + list[0].getTitle())
                        if (dataList != null && dataList!!.size > 0 && dataList!!.size > dataPosition) {
                            if (dataList!![dataPosition] is AdPlaceholder) {
                                dataList!![dataPosition] = list[0]
                                adapter.notifyItemChanged(dataPosition)
                            }
                        }
                    }
                }

                override fun onFail(error: Exception?) {
                    super.onFail(error)
                    mPrint(this@ZQFragmentContent, TAG, "搜狗广告请求失败 error = " + error?.message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call replaces nativeMediaAd, and a successful load replaces nativeAd, so onResume and
     * onPause only reach the most recently loaded ad. Each loaded ad is also kept in loadedAds.
     */
    private fun loadGdtAd(dataPosition: Int, adsBean: ArticleListResponseEntity.AdsBean) {
        try {

            // Uses the application context with the bean's app id and code id. Each listener keeps
            // its own dataPosition, so each ad returns to its own slot.
            nativeMediaAd = NativeMediaAD(MyApplication.getAppContext() , "" + adsBean.ad_appid , "" + adsBean.ad_codeid, object : NativeMediaAD.NativeMediaADListener {
                override fun onADLoaded(list: MutableList<NativeMediaADData>?) {
                    LogUtils.printArgs("广点通信息流" , "onADLoaded -- size = ${list ?.size}")
                    try {
                        if (list != null && list.size > 0) {
                            nativeAd = list[0]
                            loadedAds.add(list[0])
                            if (nativeAd != null) {
                                // The video preload starts before the row is shown.
                                preloadVideo(nativeAd)

                                if (dataList != null && dataList!!.size > 0 && dataList!!.size > dataPosition) {
                                    if (dataList!![dataPosition] is AdPlaceholder) {
                                        dataList!![dataPosition] = list[0]
                                        adapter.notifyItemChanged(dataPosition)
                                    }
                                }

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onADStatusChanged(adData: NativeMediaADData?) {
                    LogUtils.print("广点通信息流" , "onADStatusChanged - ")
                    // Status changes are reported against the row last clicked, clickedAdPosition,
                    // not the row of adData. A value of -1 means the last click was on an article,
                    // and then nothing is reported.
                    if (adData != null && clickedAdPosition != -1) {
                        adapter.updateAdStatus(adData, clickedAdPosition) // 反馈状态
                    }
                }

                override fun onADExposure(adData: NativeMediaADData?) {
                    LogUtils.print("广点通信息流" , "onADExposure - ")
                }

                override fun onADError(adData: NativeMediaADData?, error: AdError?) {
                    LogUtils.print("广点通信息流" , "NativeMediaADData - ${error?.errorMsg}")
                }

                override fun onADVideoLoaded(adData: NativeMediaADData?) {
                    LogUtils.print("广点通信息流" , "onADVideoLoaded - ")
                }

                override fun onNoAD(error: AdError?) {
                    LogUtils.print("广点通信息流" , "onNoAD - ${error?.errorMsg}")
                }

                override fun onADClicked(adData: NativeMediaADData?) {
                    LogUtils.print("广点通信息流" , "onADClicked - ")
                }
            })

            // Asks for one ad; errors while building or loading are dropped.
            nativeMediaAd ?.loadAD(1)
        } catch (e: Exception) {

        }
    }

    /**
     * A null ad is skipped, and a preload exception is only printed.
     */
    private fun preloadVideo(nativeAd: NativeMediaADData?) {
        if(nativeAd != null) {
            try {
                nativeAd.preLoadVideo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onLoadmore() {
        // While a load is running no second one is sent; its onFinished closes the footer.
        if (!loadEnabled) {
            return
        }
        // When offline, the footer is closed at once and no request goes out.
        if (NetworkUtil.isConnected()) {
            val params = LinkedHashMap<String, String>()
            params.put("action", "up")
            params.put("art_type_id", typeId.toString())
            MobclickAgent.onEvent(MyApplication.getAppContext(), ApiConfig.apiParams.eventLoadMore(), params)

            requestArticles(false)
        } else {
            ToastUtils.showNoNetworkToast()
            requireView().findViewById<SpringView>(R.id.zq_content_springview).onFinishFreshAndLoad()
        }
    }

    override fun onRefresh() {
        if (NetworkUtil.isConnected()) {
            // Only the page resets; startId and lastTime keep their last values.
            page = 1
            val params = LinkedHashMap<String, String>()
            params.put("action", "down")
            params.put("art_type_id", typeId.toString())
            MobclickAgent.onEvent(MyApplication.getAppContext(), ApiConfig.apiParams.eventRefresh(), params)

            requestArticles(true)
        } else {
            ToastUtils.showNoNetworkToast()
            requireView().findViewById<SpringView>(R.id.zq_content_springview).onFinishFreshAndLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Only the last loaded GDT ad is resumed; the others are not touched.
            nativeAd ?.resume()
        } catch (e: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
        try {
            nativeAd ?.stop()
        } catch (e: Exception) {

        }
    }

    override fun onItemClick(itemView: View?, position: Int) {
        Log.i(TAG, "点击了 - $position")
        // An article is marked read, redrawn and opened. allow_comment "1" opens the article page
        // with its ids; anything else opens art_url as a plain URL. activity is cast to Activity,
        // so the fragment must be attached.
        if (dataList?.get(position) is ArticleListResponseEntity.DatasBean) {
            clickedAdPosition = -1
            (dataList?.get(position) as? ArticleListResponseEntity.DatasBean) ?.let {
                it.isReadOver = true
                adapter.notifyItemChanged(position)
                val art_url = "" + it.art_url
                val art_id = "" + it.art_id
                val classType = it.art_classify
                val reqId = "" + it.req_id
                val allow_comment = "" + it.allow_comment
                val art_typeid = "" + it.art_typeid
                if (allow_comment == "1") {
                    ArticleJumper.getInstance().openArticle(activity as Activity, art_url, art_id , classType , reqId, art_typeid)
                }
                else {
                    ArticleJumper.getInstance().openUrl(activity as Activity, art_url)
                }
            }
        } else if (dataList?.get(position) is NativeMediaADData) {
            // Remembered so onADStatusChanged can report against this row.
            clickedAdPosition = position
            LogUtils.print("广点通","点击了 -- 广点通 $clickedAdPosition")
        }
    }

    @Subscribe
    fun onFreashArticle(entity: RefreshEvent) {
        // Acts only on "article" events while this page is visible and its list is non-empty; it
        // scrolls to the top and starts a refresh 100 ms later.
        if (entity.getRefreashType()== "article" && userVisibleHint) {
            if (dataList != null && dataList!!.size > 0 && requireView().findViewById<RecyclerView>(R.id.zq_content_listview) != null &&
                    requireView().findViewById<SpringView>(R.id.zq_content_springview) != null) {
                page = 1
                requireView().findViewById<RecyclerView>(R.id.zq_content_listview).scrollToPosition(0)
                requireView().findViewById<SpringView>(R.id.zq_content_springview).postDelayed(Runnable {
                    view?.findViewById<SpringView>(R.id.zq_content_springview)?.callFresh()
                }, 100)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.print(TAG, "onDestroyView " + typeName)
        // Resets the view-bound flags and the page so the lazy-load path can run again when a view
        // is recreated; dataList is rebuilt in onViewCreated.
        isReady = false
        isScrolledDown = false
        page = 1
        isFirstLoadData = false
        try {
            // Every GDT ad loaded for this view is destroyed here, not only the last one in
            // nativeAd.
            loadedAds.forEach { it.destroy() }
            loadedAds.clear()
            nativeMediaAd = null
        } catch (e: Exception) {

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy " + typeName)
        try {
            // Glide.get returns the app-wide instance, so this clears the memory cache for every
            // screen, not only this page's images.
            Glide.get(mContext).clearMemory()
            // Pairs with the registration in onCreate.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object FACTORY {
        /**
         * Stores id and name as the typeId and typeName arguments that onCreate reads back.
         */
        fun createInstance(id: String, name: String) : ZQFragmentContent {
            val zqFragmentContent = ZQFragmentContent()
            val mBundle = Bundle()
            mBundle.putString("typeId", id)
            mBundle.putString("typeName", name)
            zqFragmentContent.arguments = mBundle
            return zqFragmentContent
        }
    }

}
