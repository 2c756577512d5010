/*
 * Displays one news article, fetched by the id passed in the intent, together with a list of
 * recommended apps. initView closes the page when a login is needed; otherwise it wires the
 * recommended-app adapter, the rich web view and a tap-to-retry loading layout, then calls
 * getNewsDetail. A successful response fills the title, time, HTML body and app list, and only
 * then installs a toolbar share action. The response is kept in mNewDetailVO, so the share click
 * reads the same data that is shown. onDestroy detaches and destroys the web view.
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
import cn.calsato.http.request.GetNewsDetailAppMarketApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.task.UserUseLogTask;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.NewDetailVO;
import cn.calsato.widget.RichWebView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;

import ezy.ui.layout.LoadingLayout;

public class HotThemesDetailActivity extends BaseActivity {
    //页面传递的应用对象
    public final static String CSTR_EXTRA_PARAM_APP_APPINFOVO = "appinfovo";
    //页面传递的资讯OID
    public final static String CSTR_EXTRA_OID_STR = "oid";

    @BindView(R.id.and_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.and_tv_title)
    TextView mTvTitle;
    @BindView(R.id.and_tv_time)
    TextView mTvTime;
    @BindView(R.id.and_tv_recommended)
    TextView mTvRecommended;
    @BindView(R.id.and_rwv_html)
    RichWebView mRwvHtml;
    @BindView(R.id.and_ll_loading)
    LoadingLayout mLoadingLayout;

    //推荐应用适配器
    KnowladgeNewAppAdapter mNewAppAdapter;

    //资讯详情
    private NewDetailVO mNewDetailVO;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_detail;
    }


    @Override
    protected void initView(int savedInstanceState) {
        super.initView(savedInstanceState);

        // When isToLogin returns true, the page finishes at once and none of the views or requests
        // below are set up.
        if (isToLogin()) {
            finish();
            return;
        }

        initCommonToolBar("全文");
        // This may be null if the extra is absent; it is passed unchanged to the first request and
        // to every retry.
        final String newNeedOId = getIntent().getStringExtra(CSTR_EXTRA_OID_STR);

        //构造推荐应用适配器
        initRecommendedAppAdapter();

        mLoadingLayout.showLoading();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter must exist before it is attached here, which is why
        // initRecommendedAppAdapter runs first.
        mRvList.setAdapter(mNewAppAdapter);


        mRwvHtml.setLoadImgError();
        mRwvHtml.setImageClickListener();
        mRwvHtml.addVideoPlayListener();

        // Tapping the loading layout, for example on its error or empty view, reissues the request
        // for the same id; the tap is ignored while isShowDialog returns true.
        mLoadingLayout.setOnClickListener(v -> {
            if (isShowDialog()) return;
            getNewsDetail(newNeedOId);
        });

        setShowLoading(true);
        getNewsDetail(newNeedOId);
    }

    /**
     * 构造推荐应用适配器
     */
    private void initRecommendedAppAdapter() {
        mNewAppAdapter = new KnowladgeNewAppAdapter();
        mNewAppAdapter.addChildClickViewIds(R.id.ikn_tv_view);
        // Child clicks on ikn_tv_view and whole-row clicks both call showAppDeatail with the
        // AppInfoVO cast from the adapter's data at that position.
        mNewAppAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view, position) -> showAppDeatail((AppInfoVO)mNewAppAdapter.getData().get(position))));
        mNewAppAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> showAppDeatail((AppInfoVO)mNewAppAdapter.getData().get(position))));
    }

    public void getNewsDetail(final String newID) {

        mLoadingLayout.showLoading();
        GetNewsDetailAppMarketApi getNewsDetail = new GetNewsDetailAppMarketApi();
        // The same id is used both as the request id and as the assets suffix.
        getNewsDetail.setId(newID);
        getNewsDetail.setAssetsSuffix(newID);

        // The request is tagged "getNewsDetail", so it can be cancelled through EasyHttp by that
        // tag.
        EasyHttp.post(this)
                .tag("getNewsDetail")
                .api(getNewsDetail)
                .request(new HttpCallback<HttpData<NewDetailVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewDetailVO> data) {
                        // An empty result shows the empty view and leaves the previous content and
                        // share action as they were.
                        if (HttpData.isEmptyResult(data)) {
                            mLoadingLayout.showEmpty();
                            return;
                        }
                        mNewDetailVO = data.getResult();
                        mRwvHtml.setShow(mNewDetailVO.getContent());
                        mTvTitle.setText(mNewDetailVO.getNewsTitle());
                        mTvTime.setText(mNewDetailVO.getReleaseTimeStr());
                        // Only a null list hides the heading and the list together; a non-null but
                        // empty list still shows both.
                        if (mNewDetailVO.getRecAppList() != null) {
                            mNewAppAdapter.setList(mNewDetailVO.getRecAppList());
                            mTvRecommended.setVisibility(View.VISIBLE);
                            mRvList.setVisibility(View.VISIBLE);

                        } else {
                            mTvRecommended.setVisibility(View.GONE);
                            mRvList.setVisibility(View.GONE);
                        }

                        //设置分享
                        if (mNewDetailVO != null) {
                            // The icon follows mSkinDark. The click logs a usage event with the
                            // article id, then opens ShareActivity with the title, intro and
                            // image, and a share URL formed by appending the id to the configured
                            // base URL.
                            setToolBarRightOper(mSkinDark ? R.drawable.icon_share_white : R.drawable.icon_share, v -> {
                                UserUseLogTask.userUseLog(HotThemesDetailActivity.this,"200702D4RXK6C2Y8",mNewDetailVO.getId());
                                final Intent it = new ShareActivity.Builder()
                                        .title(mNewDetailVO.getNewsTitle())
                                        .content(mNewDetailVO.getIntro())
                                        .webUrl(UrlUtil.getUrl(HotThemesDetailActivity.this, R.string.url_apparket_newsshare)+mNewDetailVO.getId())
                                        .img(mNewDetailVO.getNewsImg())
                                        .build(mContext);
                                startActivity(it);
                            });
                        }

                        // Content is revealed only after every view and the share action are set.
                        mLoadingLayout.showContent();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure shows the exception message in a toast and switches to the error
                        // view, which a tap on the loading layout retries.
                        ToastUtils.show("获取资讯详情失败：" + e.getMessage());
                        mLoadingLayout.showError();
                    }

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the later assignment to null make a second pass do nothing; the
        // clients and JavaScript are switched off before destroy is called.
        if (mRwvHtml!=null) {
            mRwvHtml.setWebChromeClient(null);
            mRwvHtml.setWebViewClient(null);
            mRwvHtml.getSettings().setJavaScriptEnabled(false);
            mRwvHtml.clearCache(true);
            mRwvHtml.removeAllViews();
            mRwvHtml.destroy();
            mRwvHtml = null;
        }
    }
}
