/*
 * Shows one top-level comment passed in through the intent, together with its paged replies, and
 * lets the user post a reply and like either the top comment or a reply. initViews reads the
 * intent and wires the list, the footer and the click targets. bindParentComment then fills the
 * header and triggers the first loadComments. Each network action builds a request object, wraps
 * it in BaseRequest, serializes it with Gson into a "jdata" body field and posts it with xUtils to
 * a single endpoint, where an opt-type body parameter chooses the operation. Responses update
 * either commentList, which backs the adapter, or the header views.
 */
package com.callarex.hhz.activity.comment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.liaoinstan.springview.widget.SpringView
import com.callarex.hhz.R
import com.callarex.hhz.adapter.CommentAdapter2
import com.callarex.hhz.base.BaseActivity
import com.callarex.hhz.base.BaseRequest
import com.callarex.hhz.listener.OnItemClickListener
import com.callarex.hhz.net.AppUrl
import com.callarex.hhz.net.request.GetCommentListRequest
import com.callarex.hhz.net.request.NewAddCommentRequest
import com.callarex.hhz.net.request.NewZanRequest
import com.callarex.hhz.net.response.ArticalCommentOneResponse
import com.callarex.hhz.net.response.ArticalCommentTwoResponse
import com.callarex.hhz.net.response.ArticelCollectResponseEntity
import com.callarex.hhz.net.response.CommentListTwoResponse
import com.callarex.hhz.utils.ApiConfig
import com.callarex.hhz.utils.LogUtils
import com.callarex.hhz.utils.NetworkUtil
import com.callarex.hhz.utils.ToastUtils
import com.callarex.hhz.utils.UserUtils
import com.callarex.hhz.widget.CommentDialog

import kotlinx.android.synthetic.main.activity_comment_two.*

import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * Implements the footer pull listener and the item like callback, so the list and the footer
 * report straight back to this activity.
 */
class CommentTwoActivity : BaseActivity(), SpringView.OnFreshListener, OnItemClickListener {

    private val TAG = "CommentTwoActivity"

    /**
     * Backing data for the adapter: pages are appended at the end and newly posted replies go in
     * at index 0, so row positions shift over time.
     */
    private var commentList: MutableList<ArticalCommentTwoResponse.DatasBean>? = null
    private var parentComment: ArticalCommentOneResponse.DatasBean? = null
    private var adapter: CommentAdapter2? = null
    /**
     * Page number sent with the next request. It starts at 0, is replaced by next.page from any
     * successful load, and is raised by one before each load-more; if a reply reports next.page =
     * 1, the next pull asks for page 2.
     */
    private var page: Int = 0
    /**
     * Filled in initViews before any request is built; reading it earlier throws.
     */
    private lateinit var openId: String
    private var articleId: String? = null
    /**
     * Holds the parent's pid as text after binding; requests take the id straight from
     * parentComment instead.
     */
    private var topId: String = "0"
    /**
     * Used only to build the hint of the reply dialog, so it stays empty when no parent comment
     * came in.
     */
    private var replyUserName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_two)

        initViews()
    }


    private fun initViews() {
        commentList = mutableListOf()
        openId = UserUtils.getOpenId()

        tool_bar_title.text = "回复"
        tool_bar_back_layout.visibility = View.VISIBLE
        tool_bar_back_layout.setOnClickListener(this)

        web_art_detail_write.setOnClickListener(this)
        reply_comment_one_user_zan_layout.setOnClickListener(this)

        // The safe cast gives null when the extra is missing or of another type; then the header
        // stays empty and no replies are loaded.
        parentComment = intent?.getSerializableExtra("mBean") as? ArticalCommentOneResponse.DatasBean
        articleId = intent?.getStringExtra("articleId")

        // commentList was created just above, so the non-null assertion holds here; later code
        // changes this list and then notifies the adapter.
        adapter = CommentAdapter2(this, commentList!!)
        adapter?.setOnItemClickListener(this)

        comment_two_listview.layoutManager = LinearLayoutManager(this)
        comment_two_listview.adapter = adapter

        // Only the bottom edge is active, so the list has load-more but no pull-to-refresh, which
        // matches the empty onRefresh.
        comment_two_springview.setType(SpringView.Type.FOLLOW)
        comment_two_springview.setGive(SpringView.Give.BOTTOM)
        comment_two_springview.setFooter(com.liaoinstan.springview.container.DefaultFooter(this))
        comment_two_springview.setListener(this)


        if (parentComment != null) {
            bindParentComment()
        }
    }


    private fun bindParentComment() {
        replyUserName = parentComment?.userName ?: ""
        // Called only when parentComment is set, so this stores the real id rather than the string
        // "null".
        topId = parentComment?.pid.toString()

        Glide.with(this).asBitmap().load(parentComment?.headImg
                ?: "").into(reply_comment_one_user_header)

        reply_comment_one_user_nick.text = parentComment?.userName ?: ""
        reply_comment_one_user_content.text = parentComment?.content ?: ""
        reply_comment_one_user_time.text = parentComment?.time

        // Only exactly 0 counts as not liked; any other value draws the red liked icon.
        if (parentComment?.isZan == 0) {
            reply_comment_one_user_zan_img.setImageResource(R.drawable.ico_default_dianzan)
            reply_comment_one_user_zan_num.setTextColor(Color.parseColor("#ABABAB"))
        } else {
            reply_comment_one_user_zan_img.setImageResource(R.drawable.ico_dianzan)
            reply_comment_one_user_zan_num.setTextColor(Color.parseColor("#EC472D"))
        }
        reply_comment_one_user_zan_num.text = "" + parentComment?.upCount

        // When offline, the first page is not requested and the list stays empty until a later
        // load-more made while online.
        if (NetworkUtil.isNetworkAvailable()) {
            loadComments(parentComment?.pid)
        }
    }


    /**
     * Requests ten replies per page for the given top-level id; the id is appended to a string, so
     * a null id is sent as "null".
     */
    private fun loadComments(topId: Int?) {
        val commentListRequest = GetCommentListRequest()
        commentListRequest.openid = openId
        commentListRequest.art_id = articleId
        commentListRequest.page = "" + page
        commentListRequest.pagesize = "" + 10
        commentListRequest.top_id = "" + topId
        val baseRequest = BaseRequest(commentListRequest)
        val jdata = Gson().toJson(baseRequest)
        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        params.addBodyParameter(ApiConfig.apiParams.optTypeKey(), ApiConfig.apiParams.optCommentTwoGet())
        params.addBodyParameter("jdata", jdata)
        LogUtils.log(TAG, "获取2级评论 url = ${AppUrl.APP_REQUEST_URL + "?opttype=COMMENT_TWO_GET&jdata=" + jdata}")

        x.http().post(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                LogUtils.log(TAG, "获取2级评论 result = $result")

                val response = Gson().fromJson(result, ArticalCommentTwoResponse::class.java)
                // Any result other than ret "ok", including a body Gson maps to null, leaves the
                // list and the page unchanged.
                if (response != null && response.ret == "ok") {
                    if (response.next != null) {
                        page = response.next.page
                    }

                    // An empty page leaves the adapter untouched; the footer is still closed
                    // below.
                    if (response.datas != null && response.datas.size > 0) {
                        updateCommentList(response.datas)
                    }
                }

                comment_two_springview.onFinishFreshAndLoad()
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LogUtils.log(TAG, "获取2级评论失败 ex = ${ex?.message}")
                comment_two_springview.onFinishFreshAndLoad()
            }

            override fun onFinished() {
                comment_two_springview.onFinishFreshAndLoad()
            }
        })
    }


    /**
     * Appends in server order after the existing rows and redraws the whole list.
     */
    private fun updateCommentList(datas: MutableList<ArticalCommentTwoResponse.DatasBean>) {
        commentList?.addAll(datas)
        adapter?.notifyDataSetChanged()
    }


    /**
     * The level is carried through the dialog and back into postComment, which uses it to pick the
     * add operation.
     */
    private fun showReplyDialog(level: Int) {
        val hintText = "回复: $replyUserName"

        val dialog = CommentDialog(level, hintText, object : CommentDialog.SendListener {
            override fun sendComment(level: Int, comment: String) {
                LogUtils.log(TAG, "添加" + level + " 级评论，内容为: " + comment)
                postComment(level, comment)
            }
        })

        // Skipped once the activity is finishing; commitAllowingStateLoss lets the dialog be added
        // even after the state has been saved, where a plain commit throws.
        if (!this.isFinishing) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(dialog, "commentDialog")
            ft.commitAllowingStateLoss()
        }
    }


    // 发布评论
    private fun postComment(level: Int, content: String) {
        val commentRequest = NewAddCommentRequest()
        commentRequest.art_id = articleId
        commentRequest.openid = openId
        commentRequest.content = content

        // Links the new comment to the top-level comment; without a parent, no top_id is set.
        if (null != parentComment) {
            commentRequest.top_id = "" + parentComment?.pid
        }

        commentRequest.art_typid = ""

        val baseRequest = BaseRequest(commentRequest)
        val jdata = Gson().toJson(baseRequest)

        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        // Levels 1 and 2 pick different add operations; any other level sends no opt type at all.
        if (level == 1) {
            params.addBodyParameter(ApiConfig.apiParams.optTypeKey(), ApiConfig.apiParams.optCommentOneAdd())
        } else if (level == 2) {
            params.addBodyParameter(ApiConfig.apiParams.optTypeKey(), ApiConfig.apiParams.optCommentTwoAdd())
        }
        params.addBodyParameter("jdata", jdata)

        x.http().post(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                LogUtils.log(TAG, "添加 $level 级评论 result = $result")

                // Only a level 2 reply changes the screen; other levels are logged and otherwise
                // ignored.
                when (level) {
                    2 -> onNewCommentResponse(result)
                    else -> {

                    }
                }
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LogUtils.log(TAG, "添加 $level 级评论失败 ex = ${ex?.message}")
            }

            override fun onFinished() {}
        })
    }


    /**
     * Turns the add response into a list row: the author name and picture come from the response,
     * the like count and like state start at zero, and the time shows the literal "刚刚".
     */
    private fun onNewCommentResponse(result: String?) {
        // 将新添加的评论插入到列表头部

        val response = Gson().fromJson(result, CommentListTwoResponse::class.java)
        if (response != null && response.ret == "ok" && response.datas != null) {
            val bean = ArticalCommentTwoResponse.DatasBean()
            bean.userName = response.datas.uname ?: ""
            bean.headImg = response.datas.upic ?: ""
            bean.isZan = 0
            bean.time = "刚刚"
            bean.content = response.datas.content
            bean.pid = response.datas.cid
            bean.upCount = 0

            // Inserting at the head moves every existing row down by one, which is why the like
            // handler checks the pid at a position before updating it.
            commentList?.add(0, bean)

            adapter?.notifyDataSetChanged()
        }
    }


    // 点赞评论
    private fun praiseComment(level: String, position: Int, commentId: String) {
        // Sends a like for the given comment id; position is used only at level 2 to find the row
        // to update, so the header like passes -1.
        val commentRequest = NewZanRequest()
        commentRequest.openid = openId
        commentRequest.art_id = articleId
        commentRequest.art_typid = ""
        commentRequest.req_id = ""
        commentRequest.comment_id = commentId
        // The level sent to the server is one lower than the level passed in: "1" becomes "0" and
        // "2" becomes "1"; any other value leaves comment_level unset.
        if (level == "1") { // 一级评论的点赞
            commentRequest.comment_level = "0"
        } else if (level == "2") { // 二级评论的点赞
            commentRequest.comment_level = "1"
        }

        val baseRequest = BaseRequest(commentRequest)
        val jdata = Gson().toJson(baseRequest)

        val params = RequestParams(AppUrl.APP_REQUEST_URL)
        params.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        params.addBodyParameter(ApiConfig.apiParams.optTypeKey(), ApiConfig.apiParams.optPraiseUp())
        params.addBodyParameter("jdata", jdata)

        mPrint(this@CommentTwoActivity, TAG, "点赞url = ${AppUrl.APP_REQUEST_URL + "?opttype=PRAISE_UP&jdata=" + jdata}")

        x.http().post(params, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                LogUtils.log(TAG, "点赞评论 result = $result")

                val response = Gson().fromJson(result, ArticelCollectResponseEntity::class.java)
                if (response != null && response.ret == "ok") {
                    if (level == "1") {
                        // 更新点赞状态
                        var upCount = 0
                        // The shown count is the stored upCount plus one, so 4 becomes 5. The
                        // stored upCount is not changed, while isZan is set to 1, so a second tap
                        // only shows the toast.
                        if (parentComment != null)
                            upCount = parentComment!!.upCount
                        upCount += 1
                        reply_comment_one_user_zan_num.text = "" + upCount
                        reply_comment_one_user_zan_img.setImageResource(R.drawable.ico_dianzan)
                        reply_comment_one_user_zan_num.setTextColor(Color.parseColor("#EC472D"))
                        parentComment?.isZan = 1
                    } else if (level == "2") {
                        // The position must still fall inside the list and hold the liked reply
                        // when the response arrives; a reply posted meanwhile shifts the list.
                        if (commentList != null && commentList!!.size > 0 && position < commentList!!.size && "" + commentList!![position].pid == commentId) {
                            commentList?.get(position)?.isZan = 1
                            commentList?.get(position)?.upCount = commentList?.get(position)?.upCount!! + 1
                            adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }

            override fun onCancelled(cex: Callback.CancelledException?) {

            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LogUtils.log(TAG, "点赞失败 ex = ${ex?.message}")
            }

            override fun onFinished() {}
        })
    }


    /* OnItemClickListener */

    /**
     * 点赞回调
     */
    override fun onItemZanClick(view: View, pos: Int) {
        // A reply can be liked only when a parent comment is bound and the reply is not already
        // marked liked; an out-of-range pos does nothing.
        if (commentList != null) {
            if (commentList!!.size > pos) {
                val isZan = commentList!![pos].isZan
                mPrint(this@CommentTwoActivity, TAG, "isZan = $isZan")
                if (isZan == 1) {
                    ToastUtils.show("您已赞过")
                } else {
                    if (parentComment != null) {
                        praiseComment("2", pos, "" + commentList!![pos].pid)
                    }
                }
            }
        }
    }


    /* SpringView.OnFreshListener */

    override fun onLoadmore() {
        // The page number advances only when a request is actually sent, so a pull while offline
        // does not skip a page; it only closes the footer.
        if (NetworkUtil.isNetworkAvailable()) {
            // Raising the page before the call means the request asks for the page after the one
            // last stored.
            page += 1
            loadComments(parentComment?.pid)
        } else {
            comment_two_springview.onFinishFreshAndLoad()
        }
    }


    /**
     * Left empty because only the bottom footer is enabled.
     */
    override fun onRefresh() {

    }


    /**
     * Dispatches clicks for the three views registered in initViews.
     */
    override fun onClickView(v: View?) {
        when (v?.id) {
            R.id.tool_bar_back_layout -> { // 返回上一个页面
                finish()
            }
            R.id.web_art_detail_write -> { // 写评论
                // Every reply written from this screen is sent as level 2.
                showReplyDialog(2)
            }
            R.id.reply_comment_one_user_zan_layout -> { // 点赞
                if (parentComment != null) {
                    val isZan = parentComment!!.isZan
                    mPrint(this@CommentTwoActivity, TAG, "isZan = $isZan")
                    if (isZan == 1) {
                        ToastUtils.show("您已赞过")
                    } else {
                        // The header like uses level "1" and no list position, and sends the pid
                        // as text.
                        praiseComment("1", -1, "" + parentComment?.pid)
                    }
                }
            }
            else -> {

            }
        }
    }
}
