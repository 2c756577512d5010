/*
 * Shows one news article, fetched by the id passed in the launching Intent. initView sets up the
 * toolbar, the web view and the recommended-app list, then calls getNewsDetail. That method posts
 * a request whose success handler fills in the HTML body, title, release time and recommendation
 * list, and switches the loading layout to its content state. Tapping the loading layout sends the
 * same request again. After a successful load the toolbar gains a share action, which logs the use
 * and opens a share screen built from the article's fields. onDestroy tears down the web view
 * after the base class has finished.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.KnowladgeNewAppAdapter;
import cn.calsato.task.UserUseLogTask;
import cn.calsato.http.request.GetNewsDetailAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.NewDetailVO;
import cn.calsato.widget.RichWebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;

import ezy.ui.layout.LoadingLayout;

public class NewsDetailActivity extends BaseActivity {

    /**
     * These view fields are assigned by NewsDetailActivity_ViewBinding and reset to null by its
     * unbind.
     */
    @BindView(R.id.and_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.and_tv_title)
    TextView mTvTitle;
    @BindView(R.id.and_tv_time)
    TextView mTvTime;
    @BindView(R.id.and_tv_recommended)
    TextView mTvRecommended;

    /**
     * Intent extra key for the article id read in initView. NewsListActivity puts its item's oid
     * under this same key.
     */
    public static final String CSTR_EXTRA_OID_STR = "oid";
    /**
     * Extra key under which showAppDeatail hands the chosen AppInfoVO to AppDetailActivity.
     */
    public static final String CSTR_EXTRA_PARAM_APP_APPINFOVO = "appinfovo";

    @BindView(R.id.and_rwv_html)
    RichWebView mRwvHtml;
    @BindView(R.id.and_ll_loading)
    LoadingLayout mLoadingLayout;

    KnowladgeNewAppAdapter mNewAppAdapter;
    /**
     * Holds the most recent successful result. The share listener reads this field when it is
     * tapped, not when it is registered.
     */
    private NewDetailVO mNewDetailVO;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_detail;
    }

    @Override
    protected void initView(int flag) {
        super.initView(flag);
        initCommonToolBar("全文");
        // getStringExtra returns null when the extra is absent. This value is passed unchanged to
        // the first request and to every retry.
        String oid = getIntent().getStringExtra(CSTR_EXTRA_OID_STR);


        // The adapter must exist before setAdapter below, or the list would be given a null
        // adapter.
        initRecommendedAppAdapter();
        mLoadingLayout.showLoading();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(mNewAppAdapter);
        mRwvHtml.setLoadImgError();
        mRwvHtml.setImageClickListener();
        mRwvHtml.addVideoPlayListener();
        // Retry path: a click on the loading layout reloads the same oid. The click is skipped
        // while isShowDialog() reports true.
        mLoadingLayout.setOnClickListener(v -> {
            if (isShowDialog()) {
                return;
            }
            getNewsDetail(oid);
        });
        setShowLoading(true);
        getNewsDetail(oid);
    }

    /**
     * 初始化推荐应用app adapter
     */
    private void initRecommendedAppAdapter() {
        mNewAppAdapter = new KnowladgeNewAppAdapter();
        mNewAppAdapter.setAnimationEnable(true);
        //第一次的默认动画
        mNewAppAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        // Registering ikn_tv_view is what lets clicks on that child reach the child-click
        // listener. A tap on that child and a tap on the whole row both open the same app detail.
        mNewAppAdapter.addChildClickViewIds(R.id.ikn_tv_view);
        mNewAppAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which setList replaces on each
            // successful load.
            AppInfoVO appInfoVO = mNewAppAdapter.getData().get(position);
            showAppDeatail(appInfoVO);
        }));
        mNewAppAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            AppInfoVO appInfoVO = mNewAppAdapter.getData().get(position);
            showAppDeatail(appInfoVO);
        }));
    }

    /**
     * 启动app详情展示页面
     */
    protected void showAppDeatail(AppInfoVO appInfoVO) {
        // A null entry opens nothing.
        if (appInfoVO == null) {
            return;
        }
        Intent intent = new Intent(mContext, AppDetailActivity.class);
        intent.putExtra(CSTR_EXTRA_PARAM_APP_APPINFOVO, appInfoVO);
        startActivity(intent);
    }

    /**
     * 获取新闻详情
     */
    public void getNewsDetail(String oid) {
        // The loading state is shown again on every call, so a retry from the error or empty state
        // visibly restarts.
        mLoadingLayout.showLoading();
        GetNewsDetailAppMarketApi mNewDetailApi = new GetNewsDetailAppMarketApi();
        mNewDetailApi.setId(oid);
        // The article id is used both as the request id and as the assets suffix.
        mNewDetailApi.setAssetsSuffix(oid);
        EasyHttp.post(NewsDetailActivity.this)
                .tag("getNewsDetail")
                .api(mNewDetailApi)
                .request(new HttpCallback<HttpData<NewDetailVO>>(NewsDetailActivity.this) {

                    @Override
                    public void onSucceed(HttpData<NewDetailVO> result) {
                        // An empty result shows the empty state and returns early, so the title,
                        // time and body are left as they were.
                        if (HttpData.isEmptyResult(result)) {
                            mLoadingLayout.showEmpty();
                            return;
                        }
                        mNewDetailVO = result.getResult();
                        mRwvHtml.setShow(mNewDetailVO.getContent());
                        mTvTitle.setText(mNewDetailVO.getNewsTitle());
                        mTvTime.setText(mNewDetailVO.getReleaseTimeStr());
                        // A null list hides the header and the list. A non-null list, even an
                        // empty one, shows both.
                        if (mNewDetailVO.getRecAppList() != null) {
                            mNewAppAdapter.setList(mNewDetailVO.getRecAppList());
                            mTvRecommended.setVisibility(View.VISIBLE);
                            mRvList.setVisibility(View.VISIBLE);
                        } else {
                            mTvRecommended.setVisibility(View.GONE);
                            mRvList.setVisibility(View.GONE);
                        }


                        if (mNewDetailVO != null) {
                            // The share button is registered again on each successful load. It
                            // reads mNewDetailVO at tap time, so it shares the latest article.
                            setToolBarRightOper(R.drawable.icon_share, v -> {
                                // A usage log entry, carrying a fixed code and the article id, is
                                // sent before the share screen opens.
                                UserUseLogTask.userUseLog(NewsDetailActivity.this, "200702D4RXK6C2Y8", mNewDetailVO.getId());
                                Intent intent = new ShareActivity.Builder()
                                        .title(mNewDetailVO.getNewsTitle())
                                        .content(mNewDetailVO.getIntro())
                                        .webUrl(UrlUtil.getUrl(NewsDetailActivity.this, R.string.url_apparket_newsshare) + mNewDetailVO.getId())
                                        .img(mNewDetailVO.getNewsImg())
                                        .build(mContext);
                                startActivity(intent);
                            });
                        }
                        mLoadingLayout.showContent();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("获取资讯详情失败：" + e.getMessage());
                        // The error state leaves the loading layout clickable, so the user can
                        // retry through the listener set in initView.
                        mLoadingLayout.showError();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is cleaned up only once. The field is set to null at the end, so any later
        // pass skips this block.
        if (mRwvHtml != null) {
            // The clients are detached and JavaScript is turned off before the web view is
            // destroyed, so no callbacks reach this activity while it shuts down.
            mRwvHtml.setWebChromeClient(null);
            mRwvHtml.setWebViewClient(null);
            mRwvHtml.getSettings().setJavaScriptEnabled(false);
            mRwvHtml.clearCache(true);

            mRwvHtml.removeAllViews();
            // destroy comes last, after the child views are removed, because the web view cannot
            // be used once it has been destroyed.
            mRwvHtml.destroy();
            mRwvHtml = null;
        }

    }
}
