/*
 * Shows one app's detail page. It reads an app id, or a serialized AppInfoVO, from the launching
 * Intent and requests the detail over HTTP. A successful response fills the header views (icon,
 * name, counts, score, price or renewal text, action buttons) and builds a tab pager. mAppDetailVO
 * is the shared state: it stays null until the first non-empty response, and every click handler
 * and redraw checks it first. Collect, purchase, renewal and read actions send further requests,
 * then update that same object and the views. RxBus events for payment success and user-info
 * change re-request the detail by oid.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.CreateOrderAppMarketApi;
import cn.calsato.http.request.GetAppDetailAppMarketApi;
import cn.calsato.task.UserUseLogTask;
import cn.calsato.ui.fragment.AppDetailCatalogueFragment;
import cn.calsato.ui.fragment.AppDetailContent2Fragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.AppCatalogueVO;
import cn.calsato.vo.AppDetailVO;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.UserFavVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

// 应用详情
public class AppDetailActivity extends BaseActivity {
	/**
	 * Intent extra keys. A caller must supply a non-empty appid string or an AppInfoVO with a
	 * non-empty oid, or initView shows a hint and exits.
	 */
	public static final String CSTR_EXTRA_PARAM_APPID_STR = "appid";
	public static final String CSTR_EXTRA_PARAM_APP_APPINFOVO = "appinfovo";
	@BindView(R.id.aad_ll_loading)
	LoadingLayout mLoadingLayout;
	@BindView(R.id.aad_cl_score)
	ConstraintLayout mClScore;
	@BindView(R.id.aad_iv_appicon)
	ImageView mIvAppicon;
	@BindView(R.id.aad_tv_appname)
	TextView mTvAppName;
	@BindView(R.id.aad_tv_apptypename)
	TextView mTvAppTypeName;// app分类名和更新时间
	@BindView(R.id.aad_tv_appshowcount)
	TextView mTvAppShowCount;// 浏览和收藏次数
	@BindView(R.id.aad_tv_apprenewalinfo)
	TextView mTvAppRenewalInfo;
	@BindView(R.id.aad_vp)
	ViewPager2 mViewPager;// ViewPager
	@BindView(R.id.aad_mi_indicatior)
	MagicIndicator mTabLayout;// tab的指示器
	@BindView(R.id.aad_ll_tab)
	View mTabView;
	@BindView(R.id.aad_tv_collect)
	TextView mTvCollect;
	@BindView(R.id.aad_tv_oper_one)
	TextView mTvOperOne;
	@BindView(R.id.aad_tv_oper_two_left)
	TextView mTvOperTwoLeft;
	@BindView(R.id.aad_tv_oper_two_right)
	TextView mTvOperTwoRight;
	@BindView(R.id.aad_rb_score_value)
	MaterialRatingBar mMrbScoreValue;
	@BindView(R.id.aad_tv_score_value)
	TextView mTvScoreValue;
	@BindView(R.id.aad_tv_score_viewnumer)
	TextView mTvScoreViewNumber;
	/**
	 * App id from the Intent. It may be null when only an AppInfoVO was passed.
	 */
	private String mAppId;
	/**
	 * Parallel to mTabList, index for index. Both are filled together in initFragment and read by
	 * AppDetailAdapter, so their lengths must match.
	 */
	private List<Fragment> mFragmentList;
	private List<String> mTabList;
	/**
	 * The surrounding spaces are part of the tab label text, which widens each title.
	 */
	private final static String CSTR_TAB_ONE = "   详情   ";
	private final static String CSTR_TAB_TWO = "   目录   ";
	/**
	 * Last order returned by createOrder, passed on to the order page.
	 */
	private OrderInfoVO mOrderInfoVO;
	/**
	 * Null until the first non-empty detail response, and replaced by each later one. It is never
	 * reset to null, so a failed reload keeps the old content.
	 */
	private AppDetailVO mAppDetailVO;
	/**
	 * Optional AppInfoVO from the Intent. Its oid takes precedence over mAppId for requests.
	 */
	private AppInfoVO mAppInfoVO;


	@Override
	protected void initView(int layoutResId) {
		super.initView(layoutResId);
		// Runs before the toolbar, Intent parsing and the request, so a logged-out user never
		// triggers a detail request here.
		if (isToLogin()) {
			// 未登录则结束当前页面
			finish();
			return;
		}
		initCommonToolBar("应用详情");
		// The share action does nothing until the detail has loaded. The text is the description,
		// or the app name when the description is empty, cut to 50 characters; a 120-character
		// description shares only its first 50.
		setToolBarRightOper(
				mSkinDark ? R.drawable.icon_share_white : R.drawable.icon_share, v -> {
					if (mAppDetailVO == null) {
						return;
					}
					// 应用记录上报
					UserUseLogTask.userUseLog(AppDetailActivity.this, "200702D4NT4Z7X1P", mAppDetailVO.getId());
					// The app id is appended directly to the configured share URL, with no
					// separator added here.
					String url = UrlUtil.getUrl(this, R.string.url_apparket_appshare) + mAppDetailVO.getId();
					String content;
					if (StringUtil.isEmpty(mAppDetailVO.getAppContent())) {
						content = mAppDetailVO.getAppName();
					} else {
						content = mAppDetailVO.getAppContent();
					}
					if (content.length() > 50) {
						content = content.substring(0, 50);
					}
					startActivity(new ShareActivity.Builder()
							.title(mAppDetailVO.getAppName())
							.content(content)
							.webUrl(url)
							.img(mAppDetailVO.getAppIcon())
							.build(mContext));
				});
		Intent intent = getIntent();
		mAppId = intent.getStringExtra(CSTR_EXTRA_PARAM_APPID_STR);
		mAppInfoVO = (AppInfoVO) intent.getSerializableExtra(CSTR_EXTRA_PARAM_APP_APPINFOVO);
		// Rejects the launch only when both sources are unusable: no appid and no oid.
		if (TextUtils.isEmpty(mAppId) && (mAppInfoVO == null || TextUtils.isEmpty(mAppInfoVO.getOid()))) {
			hintAndExit("请传入有效的应用信息");
			return;
		}
		// The precedence here is appid first, then oid, the reverse of the one used for the
		// request below.
		setLawClickPageProp(TextUtils.isEmpty(mAppId) ? mAppInfoVO.getOid() : mAppId);
		// Tapping the loading layout retries the request only while no dialog shows and nothing
		// has loaded yet. In practice it acts as a retry from the empty or error state.
		mLoadingLayout.setOnClickListener(v -> {
			if (isShowDialog() || mAppDetailVO != null) {
				return;
			}
			// When an AppInfoVO with an oid was passed in, its oid is used instead of the appid extra.
			getAppDetail(mAppInfoVO == null || TextUtils.isEmpty(mAppInfoVO.getOid()) ? mAppId : mAppInfoVO.getOid());
		});
		// The loading state is shown before the request starts. A later success, empty result or
		// failure switches it to content, empty or error.
		mLoadingLayout.showLoading();
		setShowLoading(true);
		getAppDetail(mAppInfoVO == null || TextUtils.isEmpty(mAppInfoVO.getOid()) ? mAppId : mAppInfoVO.getOid());// 获取资源详情
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_app_details;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 获取应用详情信息
	 */
	private void getAppDetail(String appId) {
		// The request tag includes the id, so requests for different ids carry different tags.
		GetAppDetailAppMarketApi getAppDetailApi = new GetAppDetailAppMarketApi().setid(appId);
		EasyHttp.post(this)
				.tag("getAppDetail" + appId)
				.api(getAppDetailApi)
				.request(new HttpCallback<HttpData<AppDetailVO>>(this) {
					@Override
					public void onSucceed(HttpData<AppDetailVO> data) {
						// On an empty result, any earlier mAppDetailVO is kept and its content
						// stays shown. Without one, the loading layout switches to its empty state.
						if (HttpData.isEmptyResult(data)) {
							if (mAppDetailVO == null) {
								mLoadingLayout.showEmpty();
							}
							ToastUtils.show("无法获取应用详细信息");
							return;
						}
						// A non-empty result replaces the stored detail. On a reload, initFragment
						// skips itself because the tabs already exist, so only the header views
						// are redrawn.
						mAppDetailVO = data.getResult();
						showDetail();
					}

					@Override
					public void onFail(Exception e) {
						// After a successful load, a failed reload leaves the current content
						// visible and only shows the toast.
						if (mAppDetailVO == null) {
							mLoadingLayout.showError();
						}
						ToastUtils.show("获取应用详情出错：" + e.getMessage());
					}
				});
	}

	/**
	 * 展示应用详情基本信息
	 */
	private void showDetail() {
		// Header views are filled before the pager is built, and the content state is shown last.
		showAppInfo();
		initFragment();
		mLoadingLayout.showContent();
	}

	/**
	 * Opens one catalogue entry. It returns false when the detail, the entry, its detail page or
	 * the H5 address is missing, or when isToLogin is true. It returns true whether it opened the
	 * browser or the membership page.
	 */
	public boolean showDetail(AppCatalogueVO appCatalogueVO) {
		if (null == mAppDetailVO || appCatalogueVO == null || TextUtils.isEmpty(appCatalogueVO.getDetailPage()) || TextUtils.isEmpty(mAppDetailVO.getAddressH5())) {
			return false;
		}
		if (isToLogin()) {
			return false;
		}
		// The entry is marked as clicked before the membership check, so it is marked even when
		// the user is sent to the membership page.
		appCatalogueVO.setHasClick(true);
		// 目录中的页面使用相对路径处理
		String address = mAppDetailVO.getAddressH5().substring(0, mAppDetailVO.getAddressH5().lastIndexOf("/") + 1) + appCatalogueVO.getDetailPage();
		String url = ApplicationSet.getInstance().createAppH5Url(address, mAppDetailVO.getAppIdentify(), mAppDetailVO.getAppName());
		// Users who are neither VIP nor in free time, and whose app is unpurchased or due for
		// renewal, go to the membership purchase page instead of the browser.
		if (!ApplicationSet.getInstance().getUserVO().isVipMember() &&
				!ApplicationSet.getInstance().getUserVO().isUserFreeTime() &&
				(!mAppDetailVO.hasPurchase() || mAppDetailVO.isRenewal())) {
			startActivity(new Intent(this, MemberBuyActivity.class));
		} else {
			inAppBrowser(url, mAppDetailVO.getAppName(), 3);
		}
		return true;
	}

	private void initFragment() {
		// Builds the tabs once. A later reload with a non-empty tab list returns here.
		if (mAppDetailVO == null || (mTabList != null && !mTabList.isEmpty())) {
			return;
		}
		mTabList = new ArrayList<>();
		mFragmentList = new ArrayList<>();
		// The catalogue tab comes first only when the app has catalogue entries. With entries,
		// index 0 is the catalogue and index 1 the detail; without them the single detail tab
		// makes the tab bar GONE.
		if (mAppDetailVO.getCatalogueNum() > 0) {
			mTabList.add(CSTR_TAB_TWO);
			mFragmentList.add(AppDetailCatalogueFragment.newInstance(mAppDetailVO));// 目录页
		}
		mTabList.add(CSTR_TAB_ONE);
		mFragmentList.add(AppDetailContent2Fragment.newInstance(mAppDetailVO));// 详情页
		mTabView.setVisibility(mTabList.size() > 1 ? View.VISIBLE : View.GONE);
		AppDetailAdapter adapter = new AppDetailAdapter(getSupportFragmentManager(), getLifecycle());
		// The offscreen limit equals the tab count, so every page is kept alive instead of being
		// recreated when swiped away.
		mViewPager.setOffscreenPageLimit(mTabList.size());
		mViewPager.setAdapter(adapter);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		// Adjust mode spreads the titles across the indicator width instead of scrolling them.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return mTabList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
				titleView.setNormalColor(getColor(R.color.colorSubTitle));
				titleView.setSelectedColor(getColor(R.color.colorPrimary));
				titleView.setText(mTabList.get(index));
				titleView.setTextSize(16);
				// Tapping a title moves the pager to the same index, because titles and pages
				// share the mTabList order.
				titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
				return titleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// Draws a 16dp-wide line under the selected title, offset 6dp, in the primary
				// color.
				indicator.setYOffset(UIUtil.dip2px(context, 6));
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineWidth(UIUtil.dip2px(context, 16));
				indicator.setColors(getColor(R.color.colorPrimary));
				return indicator;
			}
		});
		mTabLayout.setNavigator(commonNavigator);
		// The pager and MagicIndicator are not linked by themselves, so each scroll, state and
		// selection event is forwarded to keep the indicator in step with swipes.
		mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
				mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);
				mTabLayout.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				mTabLayout.onPageSelected(position);
			}
		});
	}

	private void showAppInfo() {
		if (mAppDetailVO == null) {
			return;
		}
		mTvAppName.setText(mAppDetailVO.getAppName());
		// An empty release time gives an empty suffix, leaving the type name followed by two
		// spaces.
		String updateTime = TextUtils.isEmpty(mAppDetailVO.getReleaseTimeStr()) ? "" : mAppDetailVO.getReleaseTimeStr() + "更新";
		mTvAppTypeName.setText(String.format("%s  %s", mAppDetailVO.getAppTypeName(), updateTime));
		GlideUtil.loadRoundedCornersImage(this, GlideUtil.dip2px(this, 8), mAppDetailVO.getAppIcon(), mIvAppicon);
		showCollectStatus(mTvCollect);
		showAppCount(mTvAppShowCount);
		showRenewalInfo(mTvAppRenewalInfo);
		showOper();
		showAppScore();
	}

	/**
	 * The rating bar receives half the average, so an average of 8.6 shows the text 8.6 and a bar
	 * value of 4.3. A zero average makes the text INVISIBLE, which keeps its layout space.
	 */
	private void showAppScore() {
		if (mAppDetailVO.getAverageScore() > 0) {
			mTvScoreValue.setText(String.format(Locale.getDefault(), "%.1f", mAppDetailVO.getAverageScore()));
			mTvScoreValue.setVisibility(View.VISIBLE);
		} else {
			mTvScoreValue.setVisibility(View.INVISIBLE);
		}
		mMrbScoreValue.setRating(mAppDetailVO.getAverageScore() / 2.0f);
		if (mAppDetailVO.getScorersNumber() > 0) {
			// A positive count is formatted with StringUtil.numberToStr; zero or less shows the
			// no-ratings text.
			mTvScoreViewNumber.setText(String.format(Locale.getDefault(), "%s人参与评分", StringUtil.numberToStr(mAppDetailVO.getScorersNumber())));
		} else {
			mTvScoreViewNumber.setText("暂无用户评分");
		}
	}

	@OnClick({R.id.aad_cl_score})
	public void scoreViewClick() {
		// Each click handler starts with the same fast-click guard and drops a repeated tap with
		// only a warning log.
		if (CheckFastClickUtil.isFastClick()) {
			Logger.w("重复点击!!!");
			return;
		}
		if (!isToLogin() && mAppDetailVO != null) {
			startActivity(new AppScoreListActivity.Builder().appScoreList(mAppDetailVO).build(this));
		}
	}

	@OnClick({R.id.aad_tv_collect})
	public void collectClick() {
		if (CheckFastClickUtil.isFastClick()) {
			Logger.w("重复点击!!!");
			return;
		}
		if (!isToLogin() && mAppDetailVO != null) {
			// Toggles based on the current collect state; the state is changed locally only after
			// the server call succeeds.
			if (mAppDetailVO.isCollected()) {
				cancelFav(mAppDetailVO);
				return;
			}
			addFav(mAppDetailVO);
		}
	}

	@OnClick({R.id.aad_tv_oper_one})
	public void operOneClick() {
		if (CheckFastClickUtil.isFastClick()) {
			Logger.w("重复点击!!!");
			return;
		}
		if (isToLogin() || mAppDetailVO == null) {
			return;
		}
		// Member or free-time users and all other users both open the H5 app when an address
		// exists. Without an address they see a pending-release toast.
		if (ApplicationSet.getInstance().getUserVO().isVipMember() || ApplicationSet.getInstance().getUserVO().isUserFreeTime()) {
			if (!TextUtils.isEmpty(mAppDetailVO.getAddressH5())) {
				useInApp(mAppDetailVO);
			} else {
				ToastUtils.show("待发布");
			}
			return;
		}
		if (!TextUtils.isEmpty(mAppDetailVO.getAddressH5())) {
			useInApp(mAppDetailVO);
		} else {
			ToastUtils.show("待发布");
		}
	}

	/**
	 * 使用
	 */
	private void useInApp(AppInfoVO appInfoVO) {
		// Nothing is logged or counted when there is no H5 address or no user object.
		if (appInfoVO == null || TextUtils.isEmpty(appInfoVO.getAddressH5())) {
			return;
		}
		if (ApplicationSet.getInstance().getUserVO() == null) {
			return;
		}
		// 应用记录上报
		UserUseLogTask.userUseLog(AppDetailActivity.this, "200702D4TTG6TH6W", appInfoVO.getId());
		if (mAppDetailVO != null) {
			// The read count is raised locally without a new request, then redrawn one second
			// later. The delayed task checks the view field before using it.
			mAppDetailVO.setUserDownloadNumber(mAppDetailVO.getUserDownloadNumber() + 1);
			mTvAppShowCount.postDelayed(() -> {
				if (mTvAppShowCount != null) {
					showAppCount(mTvAppShowCount);
				}
			}, 1000);
		}
		inAppBrowser(ApplicationSet.getInstance().createAppH5Url(appInfoVO.getAddressH5(), appInfoVO.getAppIdentify(), appInfoVO.getAppName()), appInfoVO.getAppName(), 3);
	}

	/**
	 * 应用续费
	 */
	private void renewal(AppInfoVO appInfoVO) {
		// Renewal and purchase both create an order from the app's oid; only the caller's branch
		// differs.
		if (appInfoVO == null) {
			return;
		}
		createOrder(appInfoVO.getOid());
	}

	/**
	 * 应用购买
	 */
	private void purchase(AppInfoVO appInfoVO) {
		if (appInfoVO == null) {
			return;
		}
		createOrder(appInfoVO.getOid());
	}

	@OnClick({R.id.aad_tv_oper_two_left})
	public void operTwoLeftClick() {
		if (CheckFastClickUtil.isFastClick()) {
			Logger.w("重复点击!!!");
			return;
		}
		// The left button of the two-button row always leads to the membership purchase page.
		if (!isToLogin() && mAppDetailVO != null) {
			startActivity(new Intent(this, MemberBuyActivity.class));
		}
	}

	@OnClick({R.id.aad_tv_oper_two_right})
	public void operTwoRightClick() {
		if (CheckFastClickUtil.isFastClick()) {
			Logger.w("重复点击!!!");
			return;
		}
		if (!isToLogin() && mAppDetailVO != null) {
			// 未购买和需续费
			if (!mAppDetailVO.hasPurchase()) {
				purchase(mAppDetailVO);
			} else {
				if (mAppDetailVO.isRenewal()) {
					renewal(mAppDetailVO);
				} else {
					Logger.w("应用购买或续费按钮处理逻辑错误");
				}
			}
		}
	}

	/**
	 * All three buttons are hidden first, so each branch below makes only its own set visible.
	 */
	private void showOper() {
		mTvOperOne.setVisibility(View.GONE);
		mTvOperTwoLeft.setVisibility(View.GONE);
		mTvOperTwoRight.setVisibility(View.GONE);
		if (mAppDetailVO == null) {
			return;
		}

		// Members and free-time users always get the single read button, whatever the purchase
		// state.
		if (ApplicationSet.getInstance().isUserLogin() && (ApplicationSet.getInstance().getUserVO().isVipMember() || ApplicationSet.getInstance().getUserVO().isUserFreeTime())) {
			// 会员可以使用
			mTvOperOne.setText("阅读");
			mTvOperOne.setVisibility(View.VISIBLE);
			return;
		}

		// A logged-in purchaser sees renewal buttons when renewal is due. Otherwise they see a
		// single button, read or pending-release, depending on whether an H5 address exists.
		if (ApplicationSet.getInstance().isUserLogin() && mAppDetailVO.hasPurchase()) {
			if (mAppDetailVO.isRenewal()) {
				mTvOperTwoRight.setText(String.format("续费¥%.2f", mAppDetailVO.getRenewalPrice()));
				mTvOperTwoLeft.setVisibility(View.VISIBLE);
				mTvOperTwoRight.setVisibility(View.VISIBLE);
			} else {
				if (TextUtils.isEmpty(mAppDetailVO.getAddressH5())) {
					mTvOperOne.setText("待发布");
					mTvOperOne.setVisibility(View.VISIBLE);
				} else {
					mTvOperOne.setText("阅读");
					mTvOperOne.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// The condition reduces to a zero free term and a positive price. For example, free
			// term 0 with price 12.5 shows the one-off price 12.50, while a free term of 30 or a
			// price of 0 shows free.
			if (mAppDetailVO.getFreeTerm() >= 0 && !(mAppDetailVO.getRenewalPrice() <= 0) && !(mAppDetailVO.getFreeTerm() > 0)) {
				mTvOperTwoRight.setText(String.format("单个购买(¥%.2f)", mAppDetailVO.getRenewalPrice()));
			} else {
				mTvOperTwoRight.setText("免费");
			}
			mTvOperTwoLeft.setVisibility(View.VISIBLE);
			mTvOperTwoRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unpurchased apps get the pricing text. Purchased apps not due for renewal get the service
	 * end date, or the start date when the end date is empty. Apps due for renewal get the expiry
	 * message.
	 */
	private void showRenewalInfo(TextView tvRenewalInfo) {
		if (mAppDetailVO == null) {
			return;
		}
		if (!mAppDetailVO.hasPurchase()) {
			tvRenewalInfo.setText(getRenewalInfoNoPurchase());
			return;
		}

		if (!mAppDetailVO.isRenewal()) {
			if (TextUtils.isEmpty(mAppDetailVO.getServiceEndTimeStr())) {
				tvRenewalInfo.setText(String.format("服务开始日期:%s", mAppDetailVO.getServiceBeginTimeStr()));
			} else {
				tvRenewalInfo.setText(String.format("服务截止日期:%s", mAppDetailVO.getServiceEndTimeStr()));
			}
			return;
		}
		int renewalTerm = mAppDetailVO.getRenewalTerm();
		// A renewal term of zero or less means there is no renewal cycle. The message is then just
		// free or the expired one-off price.
		if (renewalTerm <= 0) {
			if (mAppDetailVO.getRenewalPrice() <= 0) {
				tvRenewalInfo.setText("免费");
			} else {
				tvRenewalInfo.setText(String.format("服务已于%s到期,应用价格：¥%.2f", mAppDetailVO.getServiceEndTimeStr(), mAppDetailVO.getRenewalPrice()));
			}
			return;
		}
		// 续费逻辑
		String unit;
		// Checks 365 before 30, so 730 days becomes 2 years, 360 becomes 12 months, 90 becomes 3
		// months and 45 stays 45 days.
		if (renewalTerm % 365 == 0) {
			renewalTerm /= 365;
			unit = "年";
		} else if (renewalTerm % 30 == 0) {
			renewalTerm /= 30;
			unit = "月";
		} else {
			unit = "天";
		}
		tvRenewalInfo.setText(String.format("服务已于%s到期,续费仅需每%d%s%.2f元", mAppDetailVO.getServiceEndTimeStr(), renewalTerm, unit, mAppDetailVO.getRenewalPrice()));
	}

	/**
	 * Builds the pricing text for an unpurchased app. A negative free term or a price of zero or
	 * less is free. A zero free term gives either the plain price or a per-term fee. A positive
	 * free term states the free period first.
	 */
	private String getRenewalInfoNoPurchase() {
		if (mAppDetailVO == null) {
			return "";
		}
		if (mAppDetailVO.getFreeTerm() < 0 || mAppDetailVO.getRenewalPrice() <= 0) {
			return "免费";
		}
		String unit;
		if (mAppDetailVO.getFreeTerm() == 0) {
			if (mAppDetailVO.getRenewalTerm() <= 0) {
				return String.format("应用价格:¥%.2f", mAppDetailVO.getRenewalPrice());
			}
			int renewalTerm = mAppDetailVO.getRenewalTerm();
			if (renewalTerm % 365 == 0) {
				renewalTerm /= 365;
				unit = "年";
			} else if (renewalTerm % 30 == 0) {
				renewalTerm /= 30;
				unit = "月";
			} else {
				unit = "天";
			}
			return String.format("每%d%s收取%.2f元更新费", renewalTerm, unit, mAppDetailVO.getRenewalPrice());
		}
		// The free term goes through the same year, month and day reduction as the renewal term,
		// so 60 days becomes 2 months.
		int freeTerm = mAppDetailVO.getFreeTerm();
		if (freeTerm == 365) {
			freeTerm = 1;
			unit = "年";
		} else if (freeTerm % 365 == 0) {
			freeTerm /= 365;
			unit = "年";
		} else if (freeTerm % 30 == 0) {
			freeTerm /= 30;
			unit = "月";
		} else {
			unit = "天";
		}
		// With a free period but no renewal term, the text gives the free period and then the
		// plain price.
		if (mAppDetailVO.getRenewalTerm() <= 0) {
			return String.format("免费使用%d%s,应用价格：¥%.2f", freeTerm, unit, mAppDetailVO.getRenewalPrice());
		}
		int renewalTerm = mAppDetailVO.getRenewalTerm();
		String renewalUnit;
		if (renewalTerm % 365 == 0) {
			renewalTerm /= 365;
			renewalUnit = "年";
		} else if (renewalTerm % 30 == 0) {
			renewalTerm /= 30;
			renewalUnit = "月";
		} else {
			renewalUnit = "天";
		}

		// A value of 1 after reduction means one unit, which can also be a single day. Free 365
		// with renewal 365 gives the first-year text with each year; free 30 with renewal 730
		// gives the first-month text with every 2 years.
		if (freeTerm == 1 && renewalTerm == 1) {
			return String.format("第一%s免费使用,一%s后每%s仅收取%.2f元更新费", unit, unit, renewalUnit, mAppDetailVO.getRenewalPrice());
		}
		if (freeTerm == 1) {
			return String.format("第一%s免费使用,一%s后每%d%s仅收取%.2f元更新费", unit, unit, renewalTerm, renewalUnit, mAppDetailVO.getRenewalPrice());
		}
		// General case: free 60 with renewal 30 reads as the first 2 months free, then every 1
		// month.
		return String.format("前%d%s免费使用,以后每%d%s仅收取%.2f元更新费", freeTerm, unit, renewalTerm, renewalUnit, mAppDetailVO.getRenewalPrice());
	}


	/**
	 * Reads mAppDetailVO directly, so callers must run it only after a detail has loaded.
	 */
	private void showAppCount(TextView tv) {
		tv.setText(String.format("%s次阅读    %s次收藏", StringUtil.numberToStr(mAppDetailVO.getUserDownloadNumber()), StringUtil.numberToStr(mAppDetailVO.getUserCollectNumber())));
	}

	private void showCollectStatus(TextView textView) {
		if (mAppDetailVO == null || textView == null) {
			return;
		}
		// Sets both the label and the top drawable, so the icon and the text always change
		// together.
		if (mAppDetailVO.isCollected()) {
			textView.setText("已收藏");
			textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(R.drawable.icon_collected), null, null);
		} else {
			textView.setText("收藏");
			textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getDrawable(R.drawable.icon_not_collected), null, null);
		}
	}

	/**
	 * 取消收藏
	 */
	private void cancelFav(AppInfoVO appInfoVO) {
		UserFavVO.cancelFavor(this, appInfoVO, new HttpCallback<HttpData<String>>(this) {
			@Override
			public void onSucceed(HttpData<String> data) {
				// After a successful cancel, the status becomes 0 and the count drops by one but
				// never below zero, so a count of 0 stays 0. The label and counts are then
				// redrawn.
				appInfoVO.setCollectStatus("0");
				appInfoVO.setUserCollectNumber(appInfoVO.getUserCollectNumber() > 0 ? appInfoVO.getUserCollectNumber() - 1 : 0);
				showCollectStatus(mTvCollect);
				showAppCount(mTvAppShowCount);
				ToastUtils.show("已取消收藏" + appInfoVO.getAppName());
			}

			@Override
			public void onFail(Exception e) {
				ToastUtils.show("取消收藏失败:" + e.getMessage());
			}
		});
	}

	/**
	 * 添加收藏
	 */
	private void addFav(AppInfoVO appInfoVO) {
		UserFavVO.addFavor(this, appInfoVO, new HttpCallback<HttpData<String>>(this) {
			@Override
			public void onSucceed(HttpData<String> data) {
				// After a successful add, the status becomes 1 and the count rises by one locally,
				// with no new detail request.
				appInfoVO.setCollectStatus("1");
				appInfoVO.setUserCollectNumber(appInfoVO.getUserCollectNumber() + 1);
				showCollectStatus(mTvCollect);
				showAppCount(mTvAppShowCount);
				ToastUtils.show("已收藏" + appInfoVO.getAppName());
			}

			@Override
			public void onFail(Exception e) {
				ToastUtils.show("添加收藏失败:" + e.getMessage());
			}
		});
	}

	/**
	 * On success, the returned order is stored and the order page opens with it. On failure only
	 * the error message is toasted.
	 */
	private void createOrder(String appId) {
		CreateOrderAppMarketApi api = new CreateOrderAppMarketApi();
		api.setAppId(appId);
		EasyHttp.post(this)
				.api(api)
				.request(new HttpCallback<HttpData<OrderInfoVO>>(this) {
					@Override
					public void onSucceed(HttpData<OrderInfoVO> data) {
						mOrderInfoVO = data.getResult();
						Intent intent = new AppOrderActivity.Builder().orderInfo(mOrderInfoVO).build(mContext);
						startActivity(intent);
					}

					@Override
					public void onFail(Exception e) {
						ToastUtils.show(e.getMessage());
					}
				});
	}

	@Subscribe(tags = {
			@Tag("paysucessresult")
	})
	public void paySucessResult(Object param) {
		// Reloads by the stored detail's oid after a payment event so the purchase and renewal
		// views update. The tabs are not rebuilt.
		if (mAppDetailVO == null) {
			return;
		}
		getAppDetail(mAppDetailVO.getOid());
	}

	@Subscribe(tags = {
			@Tag("userinfochange")
	})
	public void userInfoChange(Object param) {
		if (mAppDetailVO == null) {
			return;
		}
		// Reloads only when ApplicationSet reports a change in user power, so other user-info
		// changes cause no request.
		if (ApplicationSet.getInstance().hasChangeUserPower()) {
			getAppDetail(mAppDetailVO.getOid());
		}
	}

	/**
	 * Inner class, so it can read the activity's lists. It hands out the fragment instances built
	 * in initFragment instead of creating new ones, and its count comes from mTabList, so both
	 * lists must keep the same length.
	 */
	public class AppDetailAdapter extends FragmentStateAdapter {
		public AppDetailAdapter(final FragmentManager fm, final Lifecycle lifecycle) {
			super(fm, lifecycle);
		}

		@Override
		public Fragment createFragment(final int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getItemCount() {
			return mTabList.size();
		}
	}
}
