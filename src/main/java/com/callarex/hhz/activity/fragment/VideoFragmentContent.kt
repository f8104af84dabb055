/*
 * Shows one video category as a RecyclerView list inside a SpringView with pull-to-refresh and
 * load-more, and mixes server-chosen ad slots into the same list. Refresh and load-more both go
 * through loadList, which POSTs a JSON request and, on an ok reply, hands it to bindEntity. On
 * refresh bindEntity prepends the page, and on load-more it appends it. Each ad slot first gets an
 * AdPlaceholder, and the GDT, Sogou or Baidu loader later swaps in the real ad only if that index
 * still holds a placeholder. The paging cursor (page, startId, lastTime) and the loadingMore flag
 * are shared by the scroll listener, the SpringView callbacks and the request callbacks. An
 * EventBus RefreshEvent scrolls the list to the top and starts a refresh.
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
import com.sogou.feedads.api.AdMutiRequestListener
import com.umeng.analytics.MobclickAgent
import com.callarex.hhz.R
import com.callarex.hhz.adapter.ArticleAdapter
import com.callarex.hhz.activity.MainActivity
import com.callarex.hhz.bean.RefreshEvent
import com.callarex.hhz.bean.BaiduAdItem
import com.callarex.hhz.fragment.BaseFragment
import com.callarex.hhz.base.BaseRequest
import com.callarex.hhz.base.MyApplication
import com.callarex.hhz.listener.OnItemClickListener
import com.callarex.hhz.net.AppUrl
import com.callarex.hhz.net.request.ArtListRequestEntity
import com.callarex.hhz.net.response.ArticleListResponseEntity
import com.callarex.hhz.utils.ApiConfig
import com.callarex.hhz.utils.ArticleJumper
import com.callarex.hhz.utils.LogUtils
import com.callarex.hhz.utils.NetworkUtil
import com.callarex.hhz.utils.PrefStore
import com.callarex.hhz.utils.ToastUtils
import com.feed.ad.model.AdPlaceholder

import java.util.ArrayList
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * Serves as the SpringView listener for both the header and footer gestures and as the adapter's
 * item click listener; newInstance supplies the category through arguments.
 */
class VideoFragmentContent : BaseFragment(), SpringView.OnFreshListener, OnItemClickListener {
    /**
     * Called when the footer is pulled. It logs a Umeng load-more event tagged with the category
     * and fetches the next page. When offline it shows a network error and closes the header and
     * footer at once, so the spring does not stay open.
     */
    override fun onLoadmore() {
        // While a load is running no second one is sent; its onFinished closes the footer.
        if (loadingMore) {
            return
        }
        if (NetworkUtil.isNetworkConnected()) {
            val pMap = LinkedHashMap<String, String>()
            pMap.put("action", "up")
            pMap.put("art_type_id", typeId.toString())
            MobclickAgent.onEvent(MyApplication.getAppContext(), ApiConfig.apiParams.UMENG_EVENT_LOAD_MORE, pMap)
            loadList(false)
        } else {
            ToastUtils.showNetworkError()
            requireView().findViewById<SpringView>(R.id.video_content_springview).onFinishFreshAndLoad()
        }
    }

    /**
     * Resets page to 1 so the request asks for the first page with touch_action "down", while
     * startId and lastTime from earlier replies are still sent. Unlike onLoadmore it does not
     * check loadingMore. When offline it behaves as onLoadmore does.
     */
    override fun onRefresh() {
        LogUtils.info(TAG, "视频刷新...")
        if (NetworkUtil.isNetworkConnected()) {
            this.page = 1
            val pMaps = LinkedHashMap<String, String>()
            pMaps.put("action", "up")
            pMaps.put("art_type_id", typeId.toString())
            MobclickAgent.onEvent(MyApplication.getAppContext(), ApiConfig.apiParams.UMENG_EVENT_REFRESH, pMaps)
            loadList(true)
        } else {
            ToastUtils.showNetworkError()
            requireView().findViewById<SpringView>(R.id.video_content_springview).onFinishFreshAndLoad()
        }
    }

    /**
     * An article row is marked read and redrawn, then opened through openArticle when
     * allow_comment is "1", or as a plain URL otherwise. Each value is built as "" + getter, so a
     * null getter result becomes the text "null" rather than null. Clicking a GDT ad only records
     * its index in adPosition, which onADStatusChanged later uses; an article click resets
     * adPosition to -1.
     */
    override fun onItemClick(view: View?, position: Int) {
        val item = dataList?.get(position)
        if (item is ArticleListResponseEntity.DatasBean) {
            adPosition = -1
            val bean = dataList?.get(position) as? ArticleListResponseEntity.DatasBean
            if (bean != null) {
                bean.setReadOver(true)
                adapter.notifyItemChanged(position)
                val artUrl = "" + bean.getArt_url()
                val artId = "" + bean.getArt_id()
                val artFromType = bean.getArt_classify()
                val artReqId = "" + bean.getReq_id()
                val isAllowComm = "" + bean.getAllow_comment()
                val typeID = "" + bean.getArt_typeid()
                if (isAllowComm == "1") {
                    ArticleJumper.getInstance().openArticle(activity as Activity, artUrl, artId, artFromType, artReqId, typeID)
                } else {
                    ArticleJumper.getInstance().openUrl(activity as Activity, artUrl)
                }
            }
        } else if (dataList?.get(position) is NativeMediaADData) {
            adPosition = position
        }
    }

    /**
     * Context saved in onAttach and used for the header, footer, layout manager, adapter,
     * animations, Glide and the GDT SDK.
     */
    private var mContext: Context? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.mContext = context

        // mActivity stays null when the host is not MainActivity; then the Sogou loader and the
        // AdClient scroll forwarding do nothing.
        mActivity = if (context is MainActivity) context else null
    }

    /**
     * Index of the last clicked GDT ad row, or -1 when the last click was on an article.
     */
    private var adPosition = -1
    private val TAG = "VideoFragmentContent"
    private var mActivity: MainActivity? = null
    private lateinit var adapter: ArticleAdapter
    private var nativeMediaAd: NativeMediaAD? = null
    private var nativeAd: NativeMediaADData? = null
    // Every GDT ad loaded for this view; onDestroyView destroys them all.
    private val loadedAds = ArrayList<NativeMediaADData>()
    /**
     * Mixed rows: DatasBean articles, AdPlaceholder slots, and loaded ads (NativeMediaADData,
     * Sogou AdData, BaiduAdItem). It is handed to ArticleAdapter, and each change below is
     * followed by a notify call on the adapter.
     */
    private var dataList: MutableList<Any>? = null
    private var typeId: String? = null
    private var typeName: String? = null
    /**
     * True while a list request is pending. loadList and the scroll listener set it; onSuccess,
     * onError and onFinished clear it.
     */
    private var loadingMore = false
    /**
     * List size just before the last page was added; load-more ad indexes are counted from it.
     */
    private var oldCount = 0
    /**
     * Next page to request. It goes up by one on each ok reply and is reset to 1 by refresh, by
     * the RefreshEvent handler and by onDestroyView.
     */
    private var page = 1
    /**
     * Cursor values copied from the last reply's next block and sent with the following request;
     * both start as "0".
     */
    private var startId = "0"
    private var lastTime = "0"
    private lateinit var openId: String

    /**
     * openid is the saved user name, or empty when none is stored. typeId and typeName come from
     * the arguments set by newInstance. The isRegistered check keeps EventBus from registering
     * this instance twice; onDestroy undoes the registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openId = PrefStore.getPreference(MyApplication.getAppContext(), ApiConfig.apiParams.SP_USERNAME, "")
        Log.i(TAG, "oncreate 获取 mOpenId = $openId")
        val arguments = arguments
        typeId = arguments?.getString("typeId", "")
        typeName = arguments?.getString("typeName", "")
        LogUtils.info(TAG, "id = $typeId , name = $typeName")


        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.info(TAG, "onCreateView")
        return inflater.inflate(R.layout.fragment_video_content, container, false)
    }

    /**
     * A fresh empty dataList is built each time the view is created, so a recreated view starts
     * empty and is filled by the delayed refresh below. Give.BOTH enables both pulling the header
     * and pulling the footer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.info(TAG, "onViewCreated")

        this.dataList = ArrayList()
        requireView().findViewById<SpringView>(R.id.video_content_springview).setHeader(com.liaoinstan.springview.container.DefaultHeader(mContext))
        requireView().findViewById<SpringView>(R.id.video_content_springview).setFooter(com.liaoinstan.springview.container.DefaultFooter(mContext))
        requireView().findViewById<SpringView>(R.id.video_content_springview).setGive(SpringView.Give.BOTH)
        requireView().findViewById<SpringView>(R.id.video_content_springview).setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.video_content_springview).setListener(this)
        requireView().findViewById<RecyclerView>(R.id.video_content_listview).layoutManager = LinearLayoutManager(mContext)
        // On each scroll-state change the state is forwarded to the Sogou AdClient stored on
        // MainActivity. When scrolling stops, load-more starts if the last visible index is within
        // 2 of the list size: with 20 rows and last visible index 18, |20 - 18| = 2, so the next
        // page is requested. If the layout manager is missing, the index falls back to 0.
        requireView().findViewById<RecyclerView>(R.id.video_content_listview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mActivity?.getAdClient()?.onScrollStateChanged(recyclerView, newState)
                //判断当前状态为停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem: Int
                    if (!loadingMore) {
                        lastVisibleItem = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
                        if (Math.abs((dataList?.size ?: 0) - lastVisibleItem) <= 2) {
                            Log.i(TAG, "自动加载更多...")
                            // Set before loadList runs so that another idle event cannot start a
                            // second request.
                            loadingMore = true
                            val pMap = LinkedHashMap<String, String>()
                            pMap.put("action", "up")
                            pMap.put("art_type_id", typeId.toString())
                            MobclickAgent.onEvent(MyApplication.getAppContext(), ApiConfig.apiParams.UMENG_EVENT_LOAD_MORE, pMap)
                            loadList(false)
                        }
                    } else {
                        Log.i(TAG, "正在加载呢...")
                    }
                }
            }

            // For every visible GDT ad of pattern type 2 whose video has loaded, the row position
            // and RecyclerView are passed to the SDK's onScroll. Any exception from this loop is
            // swallowed, so scrolling goes on.
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var lastVisible = 0
                var firstVisible = 0
                (recyclerView?.layoutManager as? LinearLayoutManager)?.let {
                    // firstVisible holds the first visible position and lastVisible the
                    // last. Both stay 0 when the layout manager is not a LinearLayoutManager.
                    firstVisible = it.findFirstVisibleItemPosition()
                    lastVisible = it.findLastVisibleItemPosition()
                }
                if (firstVisible <= lastVisible) {
                    try {
                        for (position in firstVisible..lastVisible) {
                            if (dataList?.get(position) is NativeMediaADData && position < dataList?.size ?: 0) {
                                val nativeAd = dataList?.get(position) as? NativeMediaADData
                                if (nativeAd != null && nativeAd.getAdPatternType() == 2) {//视频类广告
                                    if (nativeAd.isVideoLoaded()) {
                                        nativeAd.onScroll(position, recyclerView)
                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {

                    }
                }
            }
        })
        // The adapter is set up after the scroll listener and before the first load, so the first
        // notify call has an adapter to reach.
        adapter = ArticleAdapter(mContext, dataList)
        adapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.video_content_listview).adapter = adapter
        // The first load goes through callFresh and so through onRefresh, with the header
        // animation, 100 ms after the view exists. By then the view may be gone, so this.view
        // (the fragment's view now) is read rather than the parameter.
        Handler().postDelayed({
            this.view?.findViewById<SpringView>(R.id.video_content_springview)?.callFresh()
        }, 100)
    }

    /**
     * Requests 10 items of page `page` for this video type, wrapped in BaseRequest and serialized
     * with Gson. The JSON is POSTed as jdata together with the VIDEO_LIST opt type and the API
     * header. isRefresh chooses touch_action "down" or "up" and decides whether bindEntity
     * prepends or appends the reply.
     */
    fun loadList(isRefresh: Boolean) {
        loadingMore = true
        val artListRequestEntity = ArtListRequestEntity()
        artListRequestEntity.setPage(page.toString() + "")
        artListRequestEntity.setPagesize("10")
        artListRequestEntity.setBefore_hour("0")
        artListRequestEntity.setStart_id(startId + "")
        artListRequestEntity.setArt_type("-1")
        artListRequestEntity.setOrderby("DESC")
        artListRequestEntity.setVideo_type(typeId)
        artListRequestEntity.setOpenid(openId + "")
        // This second setter overwrites the "0" given above, so before_hour carries lastTime from
        // the previous reply's next block.
        artListRequestEntity.setBefore_hour(lastTime + "")
        if (isRefresh) {
            artListRequestEntity.setTouch_action("down")
        } else {
            artListRequestEntity.setTouch_action("up")
        }
        artListRequestEntity.setHot_top("0")
        val postdata = BaseRequest(artListRequestEntity)
        val json = Gson().toJson(postdata)
        LogUtils.info(TAG, "获取视频列表 url = " + AppUrl.getAPP_REQUEST_URL() + "?opttype=VIDEO_LIST&jdata=" + json)
        val params = RequestParams(AppUrl.getAPP_REQUEST_URL())
        params.setHeader(ApiConfig.apiParams.HEADER_NAME, ApiConfig.apiParams.HEADER_VALUE)
        params.addBodyParameter(ApiConfig.apiParams.PARAM_OPT_TYPE, ApiConfig.apiParams.OPT_TYPE_VIDEO_LIST)
        params.addBodyParameter("jdata", json)
        // xUtils reports the reply through onSuccess or onError, then calls onFinished, which
        // closes the spring in both cases.
        x.http().post(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                LogUtils.info(TAG, "获取视频列表 result = $result")
                // Gson returns null here when result is null, which leads to the last else branch
                // below.
                val info = Gson().fromJson(result, ArticleListResponseEntity::class.java)

                if (info != null) {
                    if (info.getRet().equals("ok")) {
                        // The page advances on every "ok" reply, even when datas is null and
                        // nothing is added to the list.
                        page++
                        if (info.getNext() != null) {
                            lastTime = "" + info.getNext().getLast_time()
                            startId = "" + info.getNext().getStart_id()
                        } else {
                            Log.i(TAG, "next == null ")
                        }

                        if (info.getDatas() != null) {
                            bindEntity(isRefresh, info)
                        } else {
                            // A failed refresh shows a fixed message in the toast bar and hides it
                            // after 1 s; a failed load-more shows nothing.
                            if (isRefresh) {
                                showRefreshToast(false, "刷新太快了,休息一下吧")
                                Handler().postDelayed({
                                    showRefreshToast(true, "")
                                }, 1000)
                            }
                            Log.i(TAG, "解析失败")
                        }
                    } else {
                        if (isRefresh) {
                            showRefreshToast(false, "刷新太快了,休息一下吧")
                            Handler().postDelayed({
                                showRefreshToast(true, "")
                            }, 1000)
                        }
                        Log.i(TAG, "解析失败 ex = " + info.getReturn_msg())
                    }
                } else {
                    if (isRefresh) {
                        showRefreshToast(false, "刷新太快了,休息一下吧")
                        Handler().postDelayed({
                            showRefreshToast(true, "")
                        }, 1000)
                    }
                    Log.i(TAG, "解析失败")
                }

                loadingMore = false
            }

            // Network or callback failures only log and show the same refresh message; paging
            // state stays as it was, so the next attempt repeats the same request.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LogUtils.info(TAG, "获取视频列表 失败 ex = " + ex?.message)
                if (isRefresh) {
                    showRefreshToast(false, "刷新太快了,休息一下吧")
                    Handler().postDelayed({
                        showRefreshToast(true, "")
                    }, 1000)
                }
                loadingMore = false
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            // This runs after both success and error, so the SpringView header and footer always
            // close and loadingMore is cleared here as well. The view is gone if the user left
            // before the reply came.
            override fun onFinished() {
                view?.findViewById<SpringView>(R.id.video_content_springview)?.onFinishFreshAndLoad()
                loadingMore = false
            }
        })
    }

    /**
     * oldCount keeps the size before this page is added. On refresh the articles go to the top and
     * ad rows are absolute; on load-more they go to the end and ad rows are counted from oldCount.
     * Each slot is filled first with an AdPlaceholder so the row exists at once. If its SDK never
     * returns an ad, the placeholder stays. SKIPPED and unrecognised sdk types add nothing.
     */
    private fun bindEntity(isRefresh: Boolean, info: ArticleListResponseEntity) {
        oldCount = dataList?.size ?: 0
        if (info.getDatas() != null) {
            if (isRefresh) {
                // The toast bar shows the number of new articles and is hidden again after 1 s.
                showRefreshToast(false, "系统推荐了" + info.getDatas().size + "条更新")
                Handler().postDelayed({
                    showRefreshToast(true, "")
                }, 1000)
                dataList?.addAll(0, info.getDatas())
                if (info.getAds() != null && info.getAds().size > 0) {
                    var adIndex = 0
                    for (bean in info.getAds()) {
                        var position = 0
                        try {
                            // On refresh, ad_row counts from 1 from the top of the list, so "3"
                            // becomes index 2. Values below 1 are clamped to 0, and a row that
                            // fails to parse also leaves position at 0. Each insert shifts everything
                            // after it, so later ads land relative to the list as earlier inserts
                            // left it.
                            position = Integer.parseInt(info.getAds().get(adIndex).getAd_row()) - 1
                            if (position < 0) {
                                position = 0
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        if (position > dataList!!.size) {
                            // A row past the end of the list gets no ad.
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_GDT) {
                            dataList?.add(position, AdPlaceholder("gdt"))
                            loadGdtAd(position, bean)
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_SKIPPED) {
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_SOGOU) {
                            dataList?.add(position, AdPlaceholder("sg"))
                            loadSogouAd(position, bean)
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_BAIDU) {
                            dataList?.add(position, AdPlaceholder("bd"))
                            loadBaiduAd(position, bean)
                        }
                        adIndex++
                    }
                } else {
                    mPrint(this, TAG, "没广告")
                }
                // notifyDataSetChanged redraws everything, because rows were inserted at scattered
                // indexes.
                adapter.notifyDataSetChanged()
            } else {
                dataList?.addAll(info.getDatas())
                if (info.getAds() != null && info.getAds().size > 0) {
                    var adIndex = 0
                    for (bean in info.getAds()) {
                        var row = 0
                        try {
                            row = Integer.parseInt(info.getAds().get(adIndex).getAd_row())
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // The range includes the list size, so an ad may be appended at the very
                        // end. With oldCount 20 and a page of 10 the list holds 30 rows: ad_row 11
                        // gives index 30 and is appended, while ad_row 12 gives 31 and is dropped.
                        // Each placeholder added grows the size that the next check allows.
                        if (oldCount - 1 + row !in 0..dataList!!.size) {
                            // A row past the end of the list, or before the start of an empty
                            // one, gets no ad.
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_GDT) {
                            // On load more, ad_row counts from 1 within the new page. With
                            // oldCount 20 and ad_row "3", the index is 20 - 1 + 3 = 22, the third
                            // item of the appended page. There is no clamp here, unlike the
                            // refresh branch, and a row that fails to parse leaves row at 0.
                            dataList?.add(oldCount - 1 + row, AdPlaceholder("gdt"))
                            loadGdtAd(oldCount - 1 + row, bean)
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_SKIPPED) {
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_SOGOU) {
                            dataList?.add(oldCount - 1 + row, AdPlaceholder("sg"))
                            loadSogouAd(oldCount - 1 + row, info.getAds().get(adIndex))
                        } else if (bean.getSdk_type() == ApiConfig.apiParams.SDK_TYPE_BAIDU) {
                            dataList?.add(oldCount - 1 + row, AdPlaceholder("bd"))
                            loadBaiduAd(oldCount - 1 + row, info.getAds().get(adIndex))
                        }
                        adIndex++
                    }
                } else {
                    mPrint(this, TAG, "没广告")
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Asks the Baidu SDK for native ads for this slot's code id, with download confirm policy 1.
     * On load, the first response together with the slot's image_model becomes a BaiduAdItem that
     * takes the placeholder's place. Failures are only logged, so the placeholder stays.
     */
    private fun loadBaiduAd(position: Int, adBean: ArticleListResponseEntity.AdsBean?) {
        try {
            val baiduNative = BaiduNative(mActivity, adBean?.getAd_codeid() + "",
                object : BaiduNative.BaiduNativeNetworkListener {
                    override fun onNativeLoad(list: MutableList<NativeResponse>?) {
                        if (list != null && list.size > 0) {
                            val ad = BaiduAdItem(list[0], adBean?.getImage_model())
                            // dataList is read when the callback runs, so after the view is
                            // rebuilt this checks the new list; the ad is dropped unless position
                            // is in range and still holds a placeholder.
                            if (dataList != null && dataList!!.size > 0 && dataList!!.size > position && dataList!!.get(position) is AdPlaceholder) {
                                dataList!!.set(position, ad)
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }

                    override fun onNativeFail(errorCode: NativeErrorCode?) {
                        mPrint(this@VideoFragmentContent, TAG, "百度信息流 --> 请求失败 errorCode.declaringClass = " + errorCode?.declaringJavaClass +
                            " errorCode.name = " + errorCode?.name + " , errorCode.ordinal = " + errorCode?.ordinal)
                    }
                })
            baiduNative.makeRequest(RequestParameters.Builder().downloadAppConfirmPolicy(1).build())

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Builds a new AdClient for this slot's app and code ids with template 103 at 680 by 410 and
     * stores it on MainActivity, replacing any client stored before. The scroll listener forwards
     * to whichever client is stored last. One ad is requested, and onComplete puts the first
     * result into the slot.
     */
    private fun loadSogouAd(position: Int, bean: ArticleListResponseEntity.AdsBean) {
        try {
            mActivity?.setAdClient(
                AdClient.newClient()
                    .pid("" + bean.getAd_appid())
                    .mid("" + bean.getAd_codeid())
                    .addAdTemplate(103, 680, 410)
                    .create()
            )
            // The request goes out only while MainActivity is attached and not finishing.
            if (mActivity != null && !mActivity!!.isFinishing) {
                mActivity?.getAdClient()?.with(mActivity)?.getAd(1, object : AdMutiRequestListener {
                    override fun onComplete(list: MutableList<AdData>?) {
                        if (list != null && list.size > 0) {
                            mPrint(this@VideoFragmentContent, TAG, "搜狗广告返回 title = " + list[0].getTitle())
                            if (dataList != null && dataList!!.size > 0 && dataList!!.size > position && dataList!!.get(position) is AdPlaceholder) {
                                dataList!!.set(position, list[0])
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }

                    override fun onPartSuccess(list: MutableList<AdData>?) {
                    }

                    override fun onAllSuccess(list: MutableList<AdData>?) {
                    }

                    override fun onFail(error: Exception?) {
                        mPrint(this@VideoFragmentContent, TAG, "搜狗广告请求失败 error = " + error?.message)
                    }
                })
            }
        } catch (ex: Exception) {
        }

    }

    /**
     * Creates a NativeMediaAD for this slot's app and code ids and loads one ad; the nativeMediaAd
     * field is overwritten by every call. The loaded ad is tracked, its video is preloaded, and it
     * replaces the placeholder at position when that index still holds one.
     */
    private fun loadGdtAd(position: Int, bean: ArticleListResponseEntity.AdsBean) {
        try {
            nativeMediaAd = NativeMediaAD(mContext, "" + bean.getAd_appid(), "" + bean.getAd_codeid(),
                object : NativeMediaAD.NativeMediaADListener {
                    override fun onNoAD(error: AdError?) {
                        LogUtils.info("广点通信息流", "onNoAD - " + error?.getErrorMsg())
                    }

                    override fun onADLoaded(list: MutableList<NativeMediaADData>?) {
                        LogUtils.debug("广点通信息流", "onADLoaded -- size = " + list?.size)
                        if (list != null && list.size > 0) {
                            // nativeAd keeps only the most recently loaded GDT ad. onResume and
                            // onPause act on that one alone; onDestroyView destroys every loaded one.
                            nativeAd = list[0]
                            loadedAds.add(list[0])
                            nativeAd?.let {
                                preloadVideo(nativeAd)
                                mPrint(this@VideoFragmentContent, TAG, "广点通 - imageurl = " + nativeAd?.getImgUrl())
                                mPrint(this@VideoFragmentContent, TAG, "广点通 - imageurl = " + nativeAd?.getImgList()?.size)
                                if (dataList != null && dataList!!.size > 0 && dataList!!.size > position && dataList!!.get(position) is AdPlaceholder) {
                                    dataList!!.set(position, list[0])
                                    adapter.notifyItemChanged(position)
                                }
                            }
                        }

                    }

                    // The status change is applied to the row last clicked (adPosition), not
                    // looked up from adData; nothing happens until a GDT ad has been clicked.
                    override fun onADStatusChanged(adData: NativeMediaADData?) {
                        LogUtils.info("广点通信息流", "onADStatusChanged - ")
                        if (adData != null && adPosition != -1) {
                            adapter.updateAdStatus(adData, adPosition)
                        }
                    }

                    override fun onADError(adData: NativeMediaADData?, error: AdError?) {
                        LogUtils.info("广点通信息流", "NativeMediaADData - " + error?.getErrorMsg())
                    }

                    override fun onADExposure(adData: NativeMediaADData?) {
                        LogUtils.info("广点通信息流", "onADExposure - ")
                    }

                    override fun onADVideoLoaded(adData: NativeMediaADData?) {
                        LogUtils.info("广点通信息流", "onADVideoLoaded - ")
                    }

                    override fun onADClicked(adData: NativeMediaADData?) {
                        LogUtils.info("广点通信息流", "onADClicked - ")
                    }

                })
            nativeMediaAd?.loadAD(1)
        } catch (ex: Exception) {
        }

    }

    /**
     * Starts fetching the ad's video before it is shown; errors are printed and ignored.
     */
    private fun preloadVideo(nativead: NativeMediaADData?) {
        nativead?.let {
            try {
                nativead.preLoadVideo()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Resumes the most recently loaded GDT ad; SDK exceptions are ignored so the lifecycle goes
     * on.
     */
    override fun onResume() {
        super.onResume()
        try {
            nativeAd?.resume()
        } catch (ex: Exception) {

        }
    }

    /**
     * Stops the same ad that onResume resumes.
     */
    override fun onPause() {
        super.onPause()
        try {
            nativeAd?.stop()
        } catch (ex: Exception) {

        }
    }

    /**
     * Resets page so the next view starts at page 1, while startId, lastTime and oldCount carry
     * over. Every tracked GDT ad is destroyed and the list is emptied, so onDestroyView destroys
     * each ad once.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.info(TAG, "onDestroyView " + typeName)
        page = 1
        try {
            loadedAds.forEach { it.destroy() }
            loadedAds.clear()
        } catch (ex: Exception) {
        }
    }

    /**
     * Clears Glide's memory cache and unregisters from EventBus, matching the registration in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy $typeName")
        try {
            Glide.get(mContext).clearMemory()
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Acts only on type "video" while userVisibleHint is true, so among several video fragments
     * only the one the user sees refreshes. It needs a non-empty list. It then resets page, jumps
     * to the top, and after 100 ms calls callFresh, which reaches onRefresh through the header
     * animation.
     */
    @Subscribe
    fun onFreashArticle(re: RefreshEvent) {
        if (re.getRefreashType() == "video" && userVisibleHint) {

            /**
             * 若数据源大于0，回到顶部直接去刷新
             */
            if (dataList?.size ?: 0 > 0
                && requireView().findViewById<SpringView>(R.id.video_content_springview) != null
                && requireView().findViewById<RecyclerView>(R.id.video_content_listview) != null) {
                this.page = 1
                requireView().findViewById<RecyclerView>(R.id.video_content_listview)?.scrollToPosition(0)
                requireView().findViewById<SpringView>(R.id.video_content_springview)?.postDelayed({
                    view?.findViewById<SpringView>(R.id.video_content_springview)?.callFresh()
                }, 100)
            }
        }

    }

    /**
     * Showing (isHide false) sets the text, plays the scale animation, and grows the toast
     * TextView from 0 to 35 dp over 120 ms. Hiding shrinks it from 35 dp to 0 over 500 ms; callers
     * pass empty text when hiding, so the text is cleared as the bar starts to shrink.
     */
    private fun showRefreshToast(isHide: Boolean, text: String) {
        // It also runs from request callbacks, delayed hides and animation frames, which can come
        // after the view is gone; then it does nothing to the view.
        view?.findViewById<TextView>(R.id.video_content_engine_toast)?.setText(text)
        val animator: ValueAnimator? = if (!isHide) {
            val scaleX = AnimationUtils.loadAnimation(mContext, R.anim.view_scale_anim)
            view?.findViewById<TextView>(R.id.video_content_engine_toast)?.startAnimation(scaleX)
            val animator = ValueAnimator.ofInt(0, ToastUtils.dip2px(35f))
            animator?.setDuration(120)
            animator
        } else {
            val animator = ValueAnimator.ofInt(ToastUtils.dip2px(35f), 0)
            animator?.setDuration(500)
            animator
        }

        animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                // ofInt animators yield Int values; the fallback of 0 collapses the bar.
                val currentValue = animation?.getAnimatedValue() as? Int
                val value = currentValue ?: 0
                view?.findViewById<TextView>(R.id.video_content_engine_toast)?.also { textView ->
                    textView.layoutParams?.also { layoutParams ->
                        layoutParams.height = value
                    }
                }
                view?.findViewById<TextView>(R.id.video_content_engine_toast)?.requestLayout()
            }
        })
        if (animator != null) {
            animator.start()
        }
    }

    companion object {
        /**
         * Puts typeId and typeName into the arguments, where onCreate reads them back; a missing
         * key becomes an empty string there.
         */
        fun newInstance(typeId: String, typeName: String): VideoFragmentContent {
            val fragment = VideoFragmentContent()
            val bundle = Bundle()
            bundle.putString("typeId", typeId)
            bundle.putString("typeName", typeName)
            fragment.arguments = bundle
            return fragment
        }
    }

}
