/*
 * Shows an article's first-level comments in a paged list and lets the user like a comment or post
 * a new one. initViews reads the article id from the launching intent, and each onResume clears
 * the list and reloads page 1. Pulling up the footer requests the following page. Loading, liking
 * and posting each send a Gson-serialized BaseRequest as the "jdata" form field, plus an
 * operation-type field and a header, in an xUtils POST to one URL, and parse the reply in the
 * callback. commentList is the list the adapter renders, so every callback edits it in place and
 * then notifies the adapter.
 */
package com.callarex.hhz.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.callarex.hhz.R;
import com.callarex.hhz.adapter.CommentAdapter;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.base.BaseRequest;
import com.callarex.hhz.listener.OnItemClickListener;
import com.callarex.hhz.net.AppUrl;
import com.callarex.hhz.net.request.GetCommentListRequest;
import com.callarex.hhz.net.request.NewAddCommentRequest;
import com.callarex.hhz.net.request.NewZanRequest;
import com.callarex.hhz.net.response.ArticalCommentOneResponse;
import com.callarex.hhz.net.response.ArticelCollectResponseEntity;
import com.callarex.hhz.net.response.CommentListOneResponse;
import com.callarex.hhz.utils.ApiConfig;
import com.callarex.hhz.utils.ArticleJumper;
import com.callarex.hhz.utils.LogUtils;
import com.callarex.hhz.utils.NetworkUtil;
import com.callarex.hhz.utils.ToastUtils;
import com.callarex.hhz.utils.UserUtils;
import com.callarex.hhz.widget.CommentDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;
import org.xutils.http.RequestParams;

// 评论列表页面
public final class CommentActivity extends BaseActivity implements SpringView.OnFreshListener, OnItemClickListener {

    /**
     * Tag for every LogUtils and mPrint call in this class.
     */
    private final String TAG = "CommentActivity";
    private CommentAdapter adapter;
    /**
     * Assigned only in initViews and handed to the adapter there, so later changes must edit this
     * same list and then notify the adapter.
     */
    private List<ArticalCommentOneResponse.DatasBean> commentList;
    /**
     * initViews overwrites this default with the intent extra, which can be null; onItemClick
     * falls back to "0" in that case.
     */
    private String articleId = "0";
    /**
     * 1-based page sent with each load. onResume resets it, onLoadmore increments it, a failed
     * load steps it back, and a successful reply may replace it with the server's value.
     */
    private int page = 1;
    /**
     * Read once in initViews and sent as the openid of every request.
     */
    private String mOpenid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up its views.
        setContentView(R.layout.activity_comment_list);
        initViews();
    }

    private void initViews() {
        TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("评论");
        LinearLayout toolBarBackLayout = (LinearLayout) findViewById(R.id.tool_bar_back_layout);
        toolBarBackLayout.setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.tool_bar_back_layout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.web_art_detail_write)).setOnClickListener(this);
        // The list is created before the adapter so that both share the same instance.
        commentList = new ArrayList<>();
        mOpenid = UserUtils.getOpenId();
        Intent intent = getIntent();
        // The extra key "articalId" must match the key the launching code uses.
        articleId = intent != null ? intent.getStringExtra("articalId") : null;
        RecyclerView commentListView = (RecyclerView) findViewById(R.id.comment_listview);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(this, commentList);
        adapter.setOnItemClickListener(this);
        ((RecyclerView) findViewById(R.id.comment_listview)).setAdapter(adapter);
        SpringView springView = (SpringView) findViewById(R.id.comment_springview);
        // With Give.BOTTOM only the footer is active, so pulling up triggers onLoadmore and
        // onRefresh is never needed.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTTOM);
        springView.setFooter(new com.liaoinstan.springview.container.DefaultFooter(this));
        springView.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the previous rows stay on screen and no request is sent.
        if (NetworkUtil.isNetworkConnected()) {
            if (commentList != null) {
                // This runs on the first resume after onCreate and on every return to the page, so
                // the list is rebuilt from page 1 each time.
                commentList.clear();
            }
            // The adapter is notified before the reload so stale rows do not linger while the
            // request is pending.
            adapter.notifyDataSetChanged();
            page = 1;
            loadComments();
        }
    }

    private void loadComments() {
        // List 一级评论的标准请求
        GetCommentListRequest request = new GetCommentListRequest();
        request.setOpenid(mOpenid);
        request.setArt_id(articleId);
        request.setPage("" + page);
        request.setPagesize("10");
        request.setTop_id("-1");
        BaseRequest<GetCommentListRequest> body = new BaseRequest<>(request);
        // The wrapper is serialized to JSON and posted as the "jdata" body field. The
        // operation-type field added below selects the list operation.
        String jdata = new Gson().toJson(body);
        RequestParams params = new RequestParams(AppUrl.Companion.getAPP_REQUEST_URL());
        params.setHeader(
                ApiConfig.apiParams.getHeaderName(),
                ApiConfig.apiParams.getHeaderValue()
        );
        params.addBodyParameter(ApiConfig.apiParams.getOptTypeKey(), ApiConfig.apiParams.getCommentListOptType());
        params.addBodyParameter("jdata", jdata);
        // The logged URL is only a readable rendering; the request itself is a POST with body
        // parameters.
        LogUtils.log(TAG, "获取1级评论 url = " + AppUrl.Companion.getAPP_REQUEST_URL() + "?opttype=COMMENT_ONE_GET&jdata=" + jdata);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onCommentsLoaded(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The failed page is stepped back so the next pull retries it. For example, a
                // failure on page 3 leaves page at 2, and onLoadmore asks for 3 again. A failure
                // on page 1 leaves it at 1.
                LogUtils.log(TAG, "获取1级评论失败 ex = " + (ex != null ? ex.getMessage() : null));
                // 失败了，则页数要回退一页
                if (page > 1) {
                    page -= 1;
                } else {
                    page = 1;
                }
                ((SpringView) findViewById(R.id.comment_springview)).onFinishFreshAndLoad();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            private void onCommentsLoaded(String result) {
                LogUtils.log(TAG, "获取1级评论 result = " + result);
                // Gson returns null for an empty body, and the null check below covers that case.
                ArticalCommentOneResponse response = new Gson().fromJson(result, ArticalCommentOneResponse.class);
                if (response != null && "ok".equals(response.getRet())) {
                    if (response.getNext() != null) {
                        // The server's next.page (the page it served) wins over the local counter.
                        // onLoadmore() increments the page before the following request.
                        page = response.getNext().getPage();
                    }
                    // An ok reply with no datas appends nothing but still reaches the
                    // onFinishFreshAndLoad call below, just as the error path does.
                    if (response.getDatas() != null && response.getDatas().size() > 0) {
                        appendComments(response.getDatas());
                    }
                }
                ((SpringView) findViewById(R.id.comment_springview)).onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Appends a page at the end of the list, keeping earlier pages in place.
     */
    private void appendComments(List<? extends ArticalCommentOneResponse.DatasBean> list) {
        if (commentList != null) {
            commentList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    // 点赞评论
    // @param pos 位置
    // @param cid 评论Id
    private void likeComment(final int pos, String cid) {
        // Builds a like request for one first-level comment of this article, with comment level
        // "0" and empty type and request ids.
        NewZanRequest request = new NewZanRequest();
        request.setOpenid(mOpenid);
        request.setArt_id(articleId);
        request.setArt_typid("");
        request.setReq_id("");
        request.setComment_id(cid);
        request.setComment_level("0");
        BaseRequest<NewZanRequest> body = new BaseRequest<>(request);
        String jdata = new Gson().toJson(body);
        RequestParams params = new RequestParams(AppUrl.Companion.getAPP_REQUEST_URL());
        params.setHeader(
                ApiConfig.apiParams.getHeaderName(),
                ApiConfig.apiParams.getHeaderValue()
        );
        params.addBodyParameter(ApiConfig.apiParams.getOptTypeKey(), ApiConfig.apiParams.getCommentZanOptType());
        params.addBodyParameter("jdata", jdata);
        // A failure is only logged, so the row keeps its unliked state and the user can tap again.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onLikeResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.log(TAG, "点赞失败 ex = " + (ex != null ? ex.getMessage() : null));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            private void onLikeResult(String result) {
                LogUtils.log(TAG, "点赞评论 result = " + result);
                ArticelCollectResponseEntity response = new Gson().fromJson(result, ArticelCollectResponseEntity.class);
                if (response != null && "ok".equals(response.getRet())) {
                    // pos is fixed when the like is tapped. The list may be cleared by onResume or
                    // shifted by an insert at the top before the reply comes, so the row is updated
                    // only while it still holds the liked comment.
                    if (commentList != null && commentList.size() > pos && cid.equals("" + commentList.get(pos).getPid())) {
                        commentList.get(pos).setIsZan(1);
                        // The count is raised locally instead of reloading the list, so the scroll
                        // position and loaded pages are kept.
                        commentList.get(pos).setUpCount(commentList.get(pos).getUpCount() + 1);
                        adapter.notifyItemChanged(pos);
                    }
                }
            }
        });
    }

    // 显示评论与添加评论
    private void showCommentDialog(int level) {
        // The dialog hands the same level back through sendComment, so the level passed here
        // decides how addComment handles the reply.
        CommentDialog dialog = new CommentDialog(level, "优质的评论将会优先被展示",
                new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(int level, String comment) {
                        LogUtils.log(TAG, "添加" + level + " 级评论，内容为: " + comment);
                        addComment(level, comment);
                    }
                }
        );
        // No dialog is added while the activity is finishing. commitAllowingStateLoss avoids an
        // exception if the state has already been saved.
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "commentDialog");
            transaction.commitAllowingStateLoss();
        }
    }

    // 添加评论
    private void addComment(final int level, String comment) {
        // Posts the comment text for this article. The text is passed through exactly as the
        // dialog supplied it.
        NewAddCommentRequest request = new NewAddCommentRequest();
        request.setArt_id(articleId);
        request.setOpenid(mOpenid);
        request.setContent(comment);
        request.setArt_typid("");
        BaseRequest<NewAddCommentRequest> body = new BaseRequest<>(request);
        String jdata = new Gson().toJson(body);
        RequestParams params = new RequestParams(AppUrl.Companion.getAPP_REQUEST_URL());
        params.setHeader(
                ApiConfig.apiParams.getHeaderName(),
                ApiConfig.apiParams.getHeaderValue()
        );
        params.addBodyParameter(ApiConfig.apiParams.getOptTypeKey(), ApiConfig.apiParams.getAddCommentOptType());
        params.addBodyParameter("jdata", jdata);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onAddCommentResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.log(TAG, "添加 " + level + " 级评论失败 ex = " + (ex != null ? ex.getMessage() : null));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            private void onAddCommentResult(String result) {
                LogUtils.log(TAG, "添加 " + level + " 级评论 result = " + result);
                // Only a level-1 reply is put into the list; any other level is only logged.
                switch (level) {
                    case 1:
                        insertComment(result);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 将评论插入到列表顶部
    private void insertComment(String result) {
        // Converts the server's single-comment reply into the list's row type. cid becomes pid,
        // and intime becomes a string.
        CommentListOneResponse response = new Gson().fromJson(result, CommentListOneResponse.class);
        if (response != null && "ok".equals(response.getRet())) {
            ArticalCommentOneResponse.DatasBean bean = new ArticalCommentOneResponse.DatasBean();
            bean.setUserName(response.getDatas().getUname());
            bean.setHeadImg(response.getDatas().getUpic());
            bean.setPid(response.getDatas().getCid());
            bean.setContent(response.getDatas().getContent());
            bean.setTime("" + response.getDatas().getIntime());
            bean.setUpCount(response.getDatas().getAllup());
            bean.setCommentCount(response.getDatas().getAllcomment());
            // A new comment starts as unliked, so its like button sends a request.
            bean.setIsZan(0);
            if (commentList != null) {
                // Inserting at index 0 shifts every existing row down by one. This is why the like
                // callback checks the pid again before changing a row.
                commentList.add(0, bean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Routes a row click by the id of the view that was tapped: the row body opens the detail
        // page, and the like icon or count likes the comment.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.item_comment_layout) {
            // 点击评论条目
            ArticleJumper.Companion.getInstance().toCommentDetail(this, articleId != null ? articleId : "0",
                    commentList != null ? commentList.get(position) : null);
        } else if (id == R.id.item_comment_user_zan_img || id == R.id.item_comment_user_zan_num) {
            // 点赞评论
            mPrint(this, TAG, "commentList.size = " + commentList.size());
            // Ignores a position beyond the current list, for example after onResume has cleared
            // it.
            if (position < commentList.size()) {
                // A row already marked as liked (isZan 1) only shows a toast and sends no request.
                if (commentList.get(position).getIsZan() != 1) {
                    likeComment(position, "" + commentList.get(position).getPid());
                } else {
                    ToastUtils.show("您已赞过");
                }
            }
        }
    }

    @Override
    public void onLoadmore() {
        // Offline it only closes the footer. Otherwise it requests the next page and appends it to
        // the current list without clearing.
        if (NetworkUtil.isNetworkConnected()) {
            page++;
            loadComments();
        } else {
            ((SpringView) findViewById(R.id.comment_springview)).onFinishFreshAndLoad();
        }
    }

    /**
     * Left empty because the SpringView is set up to pull from the bottom only.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void onClickView(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tool_bar_back_layout) {
            finish();
        } else if (id == R.id.web_art_detail_write) {
            showCommentDialog(1);
        }
    }
}
