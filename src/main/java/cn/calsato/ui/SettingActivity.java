/*
 * Settings screen that shows the app version, the formatted cache size and a login or logout
 * label. It routes row taps to account safety, binding, privacy, help, about, cache clearing and
 * logout. Each tap handler first drops fast repeat taps through CheckFastClickUtil, and the
 * account-related ones also stop when isToLogin() returns true. Clearing the cache and logging out
 * both go through a confirm dialog. Cache clearing wipes the webview cache, then posts a delayed
 * message to MyHandler, which recomputes the size and hides the progress dialog. showUserInfo runs
 * at init and again on each "userinfochange" bus event.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.LogoutAppMarketApi;
import cn.calsato.util.CacheUtil;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.UrlUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.FileUtil;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Random;

public class SettingActivity extends BaseActivity {
  /**
   * 1024 * 50 = 51200; passed as the second argument to FileUtil.byte2FitMemorySize every time the
   * cache size is formatted, both at display time and after clearing.
   */
  private static final int CINT_CACHE_SHOW_MINSIZE = 1024 * 50;

  /**
   * Message code that doClearCache posts and MyHandler handles; any other code is ignored.
   */
  private static final int CINT_MSG_CLEARCACHE = 19;

  @BindView(R.id.as_login_out)
  TextView mTvLoginOut;
  @BindView(R.id.as_tv_cachesize)
  TextView mTvCacheSize;
  @BindView(R.id.as_tv_verinfo)
  TextView mTvVerinfo;
  @BindView(R.id.as_ll_accoutsafe)
  LinearLayout mLlAccoutsafe;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_setting;
  }

  /**
   * Created in initView; doClearCache relies on it, so cache clearing must not start before
   * initView has run.
   */
  private Handler mHandler;

  @Override
  protected void initView(int userId) {
    super.initView(userId);
    this.initCommonToolBar("设置");

    // MyHandler holds only a weak reference, so a pending delayed message does not keep a finished
    // activity alive.
    this.mHandler = new MyHandler(this);

    this.showUserInfo();

    this.mLlAccoutsafe.setVisibility(View.VISIBLE);

  }

  /**
   * 接收用户信息修改消息，刷新用户信息
   */
  @Subscribe(tags = {@Tag("userinfochange")})
  public void userInfoChange(Object flag) {
    // 显示用户信息
    showUserInfo();
  }

  // 显示用户信息
  private void showUserInfo() {
    // 显示版本信息
    this.mTvVerinfo.setText("V" + getVersionName(this));

    // 显示cache信息
    this.mTvCacheSize.setText(FileUtil.byte2FitMemorySize(CacheUtil.sizeCache(this), CINT_CACHE_SHOW_MINSIZE));

    // The same view both shows this label and triggers onLogoutClick, so its text depends on the
    // login state at the moment showUserInfo last ran.
    if (ApplicationSet.getInstance().isUserLogin()) {
      this.mTvLoginOut.setText(getString(R.string.pl_login_out));
    } else {
      this.mTvLoginOut.setText(getString(R.string.in_login));
    }
  }

  @OnClick(R.id.as_ll_accoutsafe)
  public void onAccoutSafeClick() {
    // 防重复点击
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }

    // Returns without navigating when isToLogin() reports true.
    if (this.isToLogin()) {
      return;
    }

    // 跳转账户安全页面
    this.startActivity(new Intent(this, AccoutSafeActivity.class));
  }

  @OnClick(R.id.as_login_out)
  public void onLogoutClick() {
    // 防重复点击
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }

    if (this.isToLogin()) {
      return;
    }

    // The positive button runs logout and the negative button only closes the dialog; the lambdas
    // return null to satisfy the listener's return type.
    MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
    dialog.title(null, "退出登录");
    dialog.message(null, "确定要退出当前账号吗？", null);
    dialog.positiveButton(null, "确认", materialDialog -> {
      this.logout();
      return null;
    });
    dialog.negativeButton(null, "取消", materialDialog -> null);

    dialog.show();
  }

  @OnClick(R.id.as_ll_privacy)
  public void onPrivacyClick() {
    // 防重复点击
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }
    // Unlike the account rows, privacy and help are not gated by isToLogin, so they open whether
    // or not the user is logged in.
    this.startActivity(LawWebBrowserActivity.newInstance(this, getString(R.string.url_user_privacy), "用户隐私协议"));
  }

  @OnClick(R.id.as_ll_bind)
  public void onBindClick() {
    // 防重复点击
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }

    if (this.isToLogin()) {
      return;
    }

    // 跳转用户信息页面
    Intent intent = new Intent(this.mContext, UserInfoActivity.class);
    // Opens UserInfoActivity in its bind mode, with the bind title passed as the "title" extra.
    intent.putExtra(UserInfoActivity.CSTR_EXTRA_SHOWTYPE_INT, UserInfoActivity.CINT_SHOWTYPE_BIND);
    intent.putExtra("title", getString(R.string.pl_title_bind));
    this.startActivity(intent);

  }

  @OnClick(R.id.as_ll_help)
  public void onHelpClick() {
    // 防重复点击
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }

    this.startActivity(LawWebBrowserActivity.newInstance(this, UrlUtil.getUrl(this, R.string.url_calsato_help), "使用帮助"));
  }

  /**
   * Both the version row and the version text open the About screen.
   */
  @OnClick({R.id.as_ll_ver, R.id.as_tv_verinfo})
  public void onVerClick() {
    // 防重复点击
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }
    this.startActivity(new Intent(this.mContext, AboutActivity.class));
  }

  @OnClick(R.id.as_ll_clearcache)
  public void onClearCacheClick() {
    // 防重复点击
    if (CheckFastClickUtil.isFastClick()) {
      Logger.w("重复点击!!!");
      return;
    }

    MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
    dialog.title(null, "清除缓存");
    dialog.message(null, "确定要清除缓存吗？", null);
    dialog.positiveButton(null, "确认", materialDialog -> {
      this.doClearCache();
      return null;
    });
    dialog.negativeButton(null, "取消", materialDialog -> null);

    dialog.show();
  }

  // 清除缓存
  private void doClearCache() {
    // The size label shows a progress text until MyHandler replaces it with the recomputed size.
    this.mTvCacheSize.setText("清除缓存中...");
    this.showProgressDialog();
    // 同步清除webview缓存
    CacheUtil.clearWebViewAllCache(this);

    // nextInt(500) yields 0 to 499, so the delay is 500 to 999 ms; for example, iRand 123 gives
    // 623 ms.
    Random random = new Random();
    int iRand = random.nextInt(500);
    // 500至1000ms后显示清除缓存
    mHandler.sendEmptyMessageDelayed(CINT_MSG_CLEARCACHE, (iRand + 500));
  }

  private static class MyHandler extends Handler {
    private final WeakReference<SettingActivity> activityWeakReference;

    public MyHandler(SettingActivity activity) {
      this.activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // The activity may already have been collected when the delayed message arrives, in which
      // case the message is dropped.
      SettingActivity activity = this.activityWeakReference.get();

      if (activity == null) {
        return;
      }

      switch (msg.what) {
        case CINT_MSG_CLEARCACHE: {
          // 显示cache信息;
          activity.mTvCacheSize.setText(FileUtil.byte2FitMemorySize(CacheUtil.sizeCache(activity), CINT_CACHE_SHOW_MINSIZE));
          activity.hideProgressDialog();
          ToastUtils.show("清除缓存成功");
        }
        break;
        default:
          break;
      }
    }
  }

  // 退出登录操作
  private void logout() {
    // Sends the logout request tagged "UserLogoutApi"; only on success is the local login result
    // cleared with setLoginResult(null, false), while a failure just toasts the exception message.
    EasyHttp.post(this)
      .api(new LogoutAppMarketApi())
      .tag("UserLogoutApi")
      .request(new HttpCallback<HttpData<String>>(this) {
        @Override
        public void onSucceed(HttpData<String> data) {
          ToastUtils.show(getString(R.string.pl_login_out_sucess));

          ApplicationSet.getInstance().setLoginResult(null, false);
        }

        @Override
        public void onFail(Exception e) {
          ToastUtils.show(e.getMessage());
        }
      });
  }
}
