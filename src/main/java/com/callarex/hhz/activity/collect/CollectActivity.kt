/*
 * Shows the signed-in user's saved articles in a list that grows one page at a time. initViews
 * wires the toolbar, the RecyclerView adapter and a SpringView that only offers a bottom footer,
 * then fetches the first page if the network is up. Each fetch posts the open id and the current
 * page. handleResponse stores the server's next page, switches between the empty layout and the
 * list layout, and appends the returned items to the list the adapter shares. Pulling the footer
 * fetches again with the stored page, and tapping an item marks it read and opens it through
 * ArticleJumper.
 */
package com.callarex.hhz.activity.collect

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import com.liaoinstan.springview.widget.SpringView
import com.callarex.hhz.R
import com.callarex.hhz.adapter.ArticleAdapter2
import com.callarex.hhz.base.BaseActivity
import com.callarex.hhz.base.BaseRequest
import com.callarex.hhz.listener.OnItemClickListener
import com.callarex.hhz.net.AppUrl
import com.callarex.hhz.net.request.CollectListRequest
import com.callarex.hhz.net.response.ArticleListResponseEntity
import com.callarex.hhz.utils.ApiConfig
import com.callarex.hhz.utils.ArticleJumper
import com.callarex.hhz.utils.LogUtils
import com.callarex.hhz.utils.NetworkUtil
import com.callarex.hhz.utils.ToastUtils
import com.callarex.hhz.utils.UtilsString
import com.callarex.hhz.widget.MyDividerItemDecoration
import kotlinx.android.synthetic.main.activity_collect_list.*
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

class CollectActivity: BaseActivity(), SpringView.OnFreshListener, OnItemClickListener{

    private val TAG = "CollectActivity"

    private lateinit var mOpenId : String
    private lateinit var mArtAdapter : ArticleAdapter2
    /**
     * The same list instance is handed to ArticleAdapter2, so addAll followed by
     * notifyDataSetChanged is what makes new rows appear; it must not be reassigned after
     * initViews.
     */
    private lateinit var mArtListData : MutableList<Any>
    /**
     * Kept as a string because it is serialized straight into the request. It starts at "1" and
     * changes only when a response carries next, so without next the following load asks for the
     * same page again.
     */
    private var page = "1"
    private val pageSize = "10"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_list)
        initViews()
    }

    private fun initViews() {
        // Must be set before loadCollectList runs, since the request body reads it.
        mOpenId = UtilsString.getOpenId()
        mArtListData = ArrayList()

        tool_bar_title.text = "我的收藏"
        tool_bar_back_layout.visibility = View.VISIBLE
        tool_bar_back_layout.setOnClickListener(this)

        collect_listview.layoutManager = LinearLayoutManager(this)
        collect_listview.addItemDecoration(MyDividerItemDecoration(this, LinearLayout.VERTICAL))
        mArtAdapter = ArticleAdapter2(this, mArtListData)
        mArtAdapter.setOnItemClickListener(this)
        collect_listview.adapter = mArtAdapter

        // Only the bottom edge can be pulled, which is why onRefresh can stay empty; pulling the
        // footer calls onLoadmore.
        collect_springview.setGive(SpringView.Give.BOTTOM)
        collect_springview.setType(SpringView.Type.FOLLOW)
        collect_springview.setFooter(com.liaoinstan.springview.container.DefaultFooter(this))
        collect_springview.setListener(this)


        if(NetworkUtil.isNetworkConnected()){
            loadCollectList()
        } else {
            ToastUtils.showNoNetwork()
        }
    }

    private fun loadCollectList() {
        // The CollectListRequest is wrapped in BaseRequest, turned into JSON by Gson and sent as
        // the form field jdata next to the operation type and header.
        val request = Gson().toJson(BaseRequest(CollectListRequest(
                mOpenId,
                page,
                pageSize
        )))
        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.headerName(), ApiConfig.headerValue())
        params.addBodyParameter(ApiConfig.optTypeKey(), ApiConfig.storeGetType())
        params.addBodyParameter("jdata", request)

        LogUtils.d(TAG, "请求收藏列表 url = ${AppUrl.APP_REQUEST_URL}?opttype=STORE_GET&jdata=$request")

        x.http().post(params, object : Callback.CommonCallback<String>{
            override fun onSuccess(result: String?) {
                handleResponse(result)
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            // Switches to the empty layout even when earlier pages are already on screen.
            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                collect_no_data_layout.visibility = View.VISIBLE
                collect_data_list_layout.visibility = View.GONE
                collect_springview.onFinishFreshAndLoad()
            }

            // xUtils calls this after success, error or cancel, so the footer animation stops
            // whatever the outcome.
            override fun onFinished() {
                collect_springview.onFinishFreshAndLoad()
            }

            private fun handleResponse(result: String?) {
                LogUtils.d(TAG, "请求收藏 result = $result")
                val response = Gson().fromJson(result, ArticleListResponseEntity::class.java)
                if (response != null){
                    if (response.ret == "ok"){
                        if (response.next != null){
                            // For example, next.page of 2 makes the next load-more request ask for
                            // "2".
                            this@CollectActivity.page = ""+response.next?.page
                        }

                        // The empty layout is shown only when nothing has ever been loaded; an
                        // empty later page leaves the existing list visible.
                        if (mArtListData.size == 0 && (response.datas == null || response.datas?.size == 0)){
                            collect_no_data_layout.visibility = View.VISIBLE
                            collect_data_list_layout.visibility = View.GONE
                            collect_springview.onFinishFreshAndLoad()
                            return
                        }

                        collect_no_data_layout.visibility = View.GONE
                        collect_data_list_layout.visibility = View.VISIBLE
                        addArticles(response.datas)
                    } else {
                        // A non-ok reply is reported as no more favourites, keeping the list if it
                        // already has items and showing the empty layout otherwise.
                        if (mArtListData.size == 0){
                            collect_no_data_layout.visibility = View.VISIBLE
                            collect_data_list_layout.visibility = View.GONE
                        } else {
                            collect_no_data_layout.visibility = View.GONE
                            collect_data_list_layout.visibility = View.VISIBLE
                        }
                        ToastUtils.showToast("没有更多收藏啦..."+response.return_msg)
                    }
                }
                collect_springview.onFinishFreshAndLoad()
            }
        })
    }

    /**
     * A null datas leaves the list and adapter untouched.
     */
    private fun addArticles(datas: List<ArticleListResponseEntity.DatasBean>?) {
        if (datas != null){
            mArtListData.addAll(datas)
            mArtAdapter.notifyDataSetChanged()
        }
    }

    override fun onRefresh() {
    }

    /**
     * Each footer pull requests whatever page the last response stored.
     */
    override fun onLoadmore() {
        if(NetworkUtil.isNetworkConnected()){
            loadCollectList()
        } else {
            ToastUtils.showNoNetwork()
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Out-of-range positions and rows that are not DatasBean are ignored, so a click never
        // throws here.
        if (position >= mArtListData.size) return
        if (mArtListData[position] !is ArticleListResponseEntity.DatasBean) return
        val item = mArtListData[position] as? ArticleListResponseEntity.DatasBean ?: return

        // Only the tapped row is redrawn, so its read state shows without rebinding the whole
        // list.
        item.isReadOver = true
        mArtAdapter.notifyItemChanged(position)

        // String concatenation turns nullable fields into strings, so a null field is passed on as
        // "null".
        val art_url = "" + item.art_url
        val art_id = "" + item.art_id
        val artVideo = item.art_classify
        val reqId = "" + item.req_id
        val allowComment = "" + item.allow_comment
        val art_typeId = "" + item.art_typeid

        // Articles that allow comments open the detail page, the rest open the plain web view
        if(allowComment == "1") {
            ArticleJumper.getInstance().openArticleDetail(this@CollectActivity,art_url,art_id,artVideo,reqId,art_typeId)
        } else {
            ArticleJumper.getInstance()
                    .openWebView(this@CollectActivity,art_url)
        }

    }

    /**
     * Receives the click registered on the back layout in initViews; any other view id is ignored.
     */
    override fun onClickView(view: View?) {
        when(view?.id) {
            R.id.tool_bar_back_layout -> {
                finish()
            }
        }
    }
}
