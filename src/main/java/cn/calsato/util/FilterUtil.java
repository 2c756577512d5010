/*
 * Intercepts in-app URLs by prefix and turns them into native actions: a toast, opening an
 * activity, an app detail or in-app browser page, or a report tab. filter builds a static list of
 * FilterVO rules from string resources on first use, then walks it in order and hands the first
 * rule whose URL prefix matches to the handler for its operType. The APP and REPORT handlers then
 * test longer sub-prefixes, and the in-app-use path calls isToLogin first. A true result means the
 * URL was consumed and the caller should not load it itself; false means no rule matched.
 */
package cn.calsato.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.LoginActivity;
import cn.calsato.ui.MemberBuyActivity;
import cn.calsato.ui.act.DoubleWelfareActivity;
import cn.calsato.ui.act.InviteFriendActivity;
import cn.calsato.vo.FilterVO;

import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

//过滤网址处理跳转类
public class FilterUtil {

    /**
     * Rule table shared by every call for the life of the process; null until init runs, and once
     * built it keeps the strings read from the first Context passed in.
     */
    private static List<FilterVO> mFilterList;

    /**
     * The early return makes repeat calls no-ops. Insertion order is the match order used by
     * filter, so the two HINT entries added last only catch URLs that no earlier rule's prefix
     * matched.
     */
    private static void init(Context context) {
        if (mFilterList != null) {
            return;
        }
        mFilterList = new ArrayList<>();

        FilterVO buyMemberVo = new FilterVO();
        buyMemberVo.setLogin(true);
        buyMemberVo.setUrl(context.getString(R.string.url_calsato_filter_buymember));
        buyMemberVo.setOperType(FilterVO.CINT_OPERTYPE_ACTIVITY);
        buyMemberVo.setOperText(MemberBuyActivity.class.getName());
        buyMemberVo.setCls(MemberBuyActivity.class);
        mFilterList.add(buyMemberVo);

        FilterVO doubleWelfareVo = new FilterVO();
        doubleWelfareVo.setLogin(false);
        doubleWelfareVo.setUrl(context.getString(R.string.url_calsato_filter_doublewelfare));
        doubleWelfareVo.setOperType(FilterVO.CINT_OPERTYPE_ACTIVITY);
        doubleWelfareVo.setOperText(DoubleWelfareActivity.class.getName());
        doubleWelfareVo.setCls(DoubleWelfareActivity.class);
        mFilterList.add(doubleWelfareVo);

        FilterVO inviteFriendVo = new FilterVO();
        inviteFriendVo.setLogin(true);
        inviteFriendVo.setUrl(context.getString(R.string.url_calsato_filter_invitefriend));
        inviteFriendVo.setOperType(FilterVO.CINT_OPERTYPE_ACTIVITY);
        inviteFriendVo.setOperText(InviteFriendActivity.class.getName());
        inviteFriendVo.setCls(InviteFriendActivity.class);
        mFilterList.add(inviteFriendVo);

        // REPORT and APP rules keep the "not supported" hint as operText, which their handlers
        // show when none of their sub-prefixes match.
        FilterVO reportVo = new FilterVO();
        reportVo.setLogin(true);
        reportVo.setUrl(context.getString(R.string.url_calsato_filter_report));
        reportVo.setOperType(FilterVO.CINT_OPERTYPE_REPORT);
        reportVo.setOperText(context.getString(R.string.hint_filter_nosupport));
        mFilterList.add(reportVo);

        FilterVO appVo = new FilterVO();
        appVo.setLogin(true);
        appVo.setUrl(context.getString(R.string.url_calsato_filter_app));
        appVo.setOperType(FilterVO.CINT_OPERTYPE_APP);
        appVo.setOperText(context.getString(R.string.hint_filter_nosupport));
        mFilterList.add(appVo);

        FilterVO baseVo = new FilterVO();
        baseVo.setLogin(false);
        baseVo.setUrl(context.getString(R.string.url_calsato_filter_base));
        baseVo.setOperType(FilterVO.CINT_OPERTYPE_HINT);
        baseVo.setOperText(context.getString(R.string.hint_filter_nosupport));
        mFilterList.add(baseVo);

        FilterVO appBaseVo = new FilterVO();
        appBaseVo.setLogin(false);
        appBaseVo.setUrl(context.getString(R.string.url_appdeyice_filter_base));
        appBaseVo.setOperType(FilterVO.CINT_OPERTYPE_HINT);
        appBaseVo.setOperText(context.getString(R.string.hint_filter_nosupport));
        mFilterList.add(appBaseVo);
    }

    /**
     * The first matching rule wins and returns true, because every branch for the four types used
     * in init returns; for example a URL starting with the buy-member prefix opens
     * MemberBuyActivity without trying later rules. A null or empty url returns false.
     */
    public static boolean filter(Context context, String url) {
        if (mFilterList == null) {
            init(context);
        }
        if (TextUtils.isEmpty(url)
                || mFilterList == null
                || mFilterList.isEmpty()) {
            return false;
        }
        // Plain startsWith with no normalisation, so a difference in case or scheme makes the URL
        // fall through to later rules or to false.
        for (FilterVO vo : mFilterList) {
            if (url.startsWith(vo.getUrl())) {
                //判断操作
                if (vo.getOperType() == FilterVO.CINT_OPERTYPE_HINT) {
                    ToastUtils.show(vo.getOperText());
                    return true;
                } else if (vo.getOperType() == FilterVO.CINT_OPERTYPE_ACTIVITY) {
                    //直接返回页面
                    context.startActivity(new Intent(context, vo.getCls()));
                    return true;
                } else if (vo.getOperType() == FilterVO.CINT_OPERTYPE_APP) {
                    //app明细
                    return processAppFilter(context, vo, url);
                } else if (vo.getOperType() == FilterVO.CINT_OPERTYPE_REPORT) {
                    //处理报告
                    return processReportFilter(context, vo, url);
                }
            }
        }
        // Reached when no prefix matched, or when a matched rule had an operType none of the
        // branches handle, in which case later rules were still tried.
        return false;
    }

    /**
     * Every path returns true, including bad links, which get a warning log and an error toast so
     * the caller still treats the URL as handled; a URL under the APP prefix matching neither
     * sub-prefix gets the rule's hint.
     */
    private static boolean processAppFilter(Context context, FilterVO vo, String url) {
        if (url.startsWith(context.getString(R.string.url_calsato_filter_app_detail))) {
            // Only appid is required here; appname is not checked and may reach the detail page
            // empty.
            String appId = UrlUtil.getUrlParameter(url, "appid");
            if (TextUtils.isEmpty(appId)) {
                Logger.w("缺少appid参数:%s", url);
                ToastUtils.show("无效的应用链接");
                return true;
            }
            String appName = UrlUtil.getUrlParameterDecoderIgnoreError(url, "appname");
            Intent intent = new Intent(context, AppDetailActivity.class);
            intent.putExtra("appid", appId);
            intent.putExtra("title", appName);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith(context.getString(R.string.url_calsato_filter_app_useinapp))) {
            //先判断登录
            if (isToLogin(context)) {
                // The login screen has just been started, so the URL counts as consumed and
                // nothing else opens.
                return true;
            }
            String appUrl = UrlUtil.getUrlParameterDecoderIgnoreError(url, "appUrl");
            if (TextUtils.isEmpty(appUrl)) {
                Logger.w("缺少appUrl参数:%s", url);
                ToastUtils.show("无效的应用链接");
                return true;
            }
            String appIdentify = UrlUtil.getUrlParameter(url, "appIdentify");
            if (TextUtils.isEmpty(appIdentify)) {
                Logger.w("缺少appIdentify参数:%s", url);
                ToastUtils.show("无效的应用链接");
                return true;
            }
            String appName = UrlUtil.getUrlParameterDecoderIgnoreError(url, "appname");
            // Both appUrl and appIdentify must be non-empty before ApplicationSet builds the H5
            // address, which opens in the in-app browser with appName as its title.
            String appH5Url = ApplicationSet.getInstance()
                    .createAppH5Url(appUrl, appIdentify, appName);
            //启用内置浏览器
            inAppBrowser(context, appH5Url, appName, 3);
            return true;
        } else {
            ToastUtils.show(vo.getOperText());
            return true;
        }
    }

    /**
     * Sub-prefixes are tested in this order and the first match picks the CommonTabActivity
     * screen; a report URL matching none shows the rule's hint. Returns true on every path.
     */
    private static boolean processReportFilter(Context context,
                                               FilterVO vo,
                                               String url) {
        if (url.startsWith(context.getString(R.string.url_calsato_filter_report_lstj))) {
            CommonTabActivity.showLSTJ(context);
            return true;
        } else if (url.startsWith(context.getString(R.string.url_calsato_filter_report_lxyc))) {
            CommonTabActivity.showLXYC(context);
            return true;
        } else if (url.startsWith(context.getString(R.string.url_calsato_filter_report_ssdc))) {
            CommonTabActivity.showSSDC(context);
            return true;
        } else if (url.startsWith(context.getString(R.string.url_calsato_filter_report_sfjd))) {
            CommonTabActivity.showSFJD(context);
            return true;
        } else if (url.startsWith(context.getString(R.string.url_calsato_filter_report_ssjy))) {
            CommonTabActivity.showSSJY(context);
            return true;
        }
        ToastUtils.show(vo.getOperText());
        return true;
    }

    /**
     * Returns true after starting LoginActivity when no user is logged in, so callers can stop;
     * otherwise returns false and starts nothing.
     */
    public static boolean isToLogin(Context context) {
        if (!ApplicationSet.getInstance().isUserLogin()) {
            context.startActivity(
                    new Intent(context, LoginActivity.class)
            );
            return true;
        }
        return false;
    }

    /**
     * Builds the intent through LawWebBrowserActivity.newInstance; type is passed through
     * unchanged.
     */
    public static void inAppBrowser(Context context,
                                    String url,
                                    String title,
                                    int type) {
        context.startActivity(
                LawWebBrowserActivity.newInstance(
                        context,
                        url,
                        title,
                        type
                )
        );
    }
}
