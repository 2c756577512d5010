/*
 * Drives news, topics and the message centre through the screens a user would use, against a fresh
 * server per test whose news n001 starts with one comment and one reply. tap() and item() wait out
 * the app's half-second tap guard, and item() also waits for the result to load; start(),
 * loginHere() and startLoggedIn() bring the app to the home tab, logged in. openNews() waits for
 * the banner to reach the news item, while icon(), before() and web() read a drawable's resource
 * name, the order of texts and the current WebView.
 */
package cn.calsato.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.AppHost;
import cn.calsato.http.request.SaveNewsCommentAppMarketApi;
import cn.calsato.task.NewsUserOperTask;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.HotThemesDetailActivity;
import cn.calsato.ui.LoginActivity;
import cn.calsato.ui.MainActivity;
import cn.calsato.ui.MessageCenterActivity;
import cn.calsato.ui.NewsBrowserActivity;
import cn.calsato.ui.NewsShowCommentActivity;
import cn.calsato.ui.ShareActivity;
import cn.calsato.ui.SplashActivity;
import cn.calsato.vo.NewsUserInfoVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** News, topics and the message centre, from where a user starts them. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    //n001: one comment (2 likes) with one reply
    private static final String CSTR_NEWS = "最高法发布合同编通则司法解释";
    /**
     * Text of n001's first comment, used to check comment order and message entries.
     */
    private static final String CSTR_COMMENT = "解释出台很及时，实务意义很大。";
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        try {
            mHost.close();
        } finally {
            mServer.stop();
        }
    }

    /** The app drops a tap that comes within half a second of the last one. */
    private void tap(String name) {
        // Waiting 550 ms before each tap keeps it outside that half second.
        mHost.idle(550);
        mHost.tap(name);
    }

    private void item(String list, int position, String child) {
        mHost.idle(550);
        mHost.item(list, position, child);
        // The 800 ms after the tap give the opened screen or the changed list time to update.
        mHost.idle(800);
    }

    private void start() {
        mHost.launch(SplashActivity.class);
        mHost.tap("同意");
        mHost.idle(1500);
    }

    /** A returning user finds the number filled in and the agreement ticked. */
    private void loginHere() {
        if (mHost.find("al_et_phone") != null) {
            mHost.type("al_et_phone", "13800000000");
            tap("al_tv_useragreement_sel");
        }
        // The code is asked for after the captcha tap, by which point the server has sent it.
        tap("al_tv_captcha");
        mHost.type("al_et_captcha", mServer.lastCode("13800000000"));
        tap("al_tv_login");
        mHost.idle(500);
    }

    private void startLoggedIn() {
        start();
        mHost.tap("bnm_navigation_myhome");
        mHost.tap("登录/注册");
        loginHere();
        // Ends on the home tab, where the banner and the message icon are.
        tap("bnm_navigation_home");
    }

    /** Taps the news item in the home banner once it has come round. */
    private void openNews() {
        mHost.idle(550);
        // Up to 100 checks 100 ms apart, about ten seconds in all, for the rotating banner to show
        // the news title.
        for (int i = 0; i < 100 && mHost.find(CSTR_NEWS) == null; i++) {
            mHost.idle(100);
        }
        mHost.tap(CSTR_NEWS);
        mHost.idle(500);
    }

    private String text(String name) {
        return ((TextView) mHost.require(name)).getText().toString();
    }

    private String icon(String name) {
        ImageView view = (ImageView) mHost.require(name);
        // Names the resource the drawable came from, such as icon_newsdetail_like, so that state
        // can be compared by icon.
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private boolean before(String first, String second) {
        List<String> texts = mHost.texts();
        // True only when first is present and comes earlier; if second is missing its index is -1
        // and the check fails, so indexes 3 and -1 give false.
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }

    /**
     * Depth-first search that returns the first view of the class, or null when there is none.
     */
    private static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private WebView web() {
        return find(mHost.top().getWindow().getDecorView(), WebView.class);
    }

    @Test
    public void newsFromHomeBannerShowsServerStateAndTogglesLikeFavouriteShare() throws Exception {
        start();
        openNews();
        // A guest tapping the news is sent to login, after which the news is opened again.
        assertEquals(LoginActivity.class, mHost.top().getClass());
        loginHere();
        openNews();

        String url = shadowOf(web()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/news/detail.html?id=n001"));
        // The page served at the loaded URL holds the news title.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(CSTR_NEWS));
        // The comment count starts at 1, and both icons start in their plain state.
        assertEquals("1", text("anb_tv_comment_num"));
        assertEquals("icon_newsdetail_like", icon("anb_iv_like"));
        assertEquals("icon_newsdetail_fav", icon("anb_iv_fav"));

        // Each tap on like flips the icon between plain and red, and fav turns red once tapped.
        tap("anb_iv_like");
        assertEquals("icon_newsdetail_like_red", icon("anb_iv_like"));
        tap("anb_iv_like");
        assertEquals("icon_newsdetail_like", icon("anb_iv_like"));
        tap("anb_iv_fav");
        assertEquals("icon_newsdetail_fav_red", icon("anb_iv_fav"));

        tap("anb_iv_share");
        assertEquals(ShareActivity.class, mHost.top().getClass());
        // A WeChat answer tagged deyicesharenews closes the share screen and returns to the news
        // page.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "deyicesharenews";
        RxBus.get().post("wxshareresp", resp);
        mHost.idle(1000);
        assertEquals(NewsBrowserActivity.class, mHost.top().getClass());

        tap("anb_iv_comment");
        mHost.idle(1000);
        // The comment screen shows the counts of comments, likes and shares: 1, 12 and 5.
        assertTrue(mHost.texts().contains("评论:1 | 点赞: 12 | 转发:5"));
    }

    @Test
    public void commentsNewestFirstOrOldestRepliesNestAndCommentLikesToggle() {
        startLoggedIn();
        openNews();
        mHost.newToasts();
        tap("anb_iv_publiccommnet_bg");
        // Sending with an empty box gives the hint toast; after typing, the send succeeds and the
        // count goes from 1 to 2.
        tap("dpc_tv_send");
        mHost.type("dpc_et_comment", "实务中很有用");
        tap("dpc_tv_send");
        assertEquals(List.of("请输入评论内容", "评论发表成功"), mHost.newToasts());
        assertEquals("2", text("anb_tv_comment_num"));

        tap("anb_iv_comment");
        mHost.idle(1000);
        // Newest comes first by default; the 最早回复 switch puts the older comment first and its
        // label turns into 最新回复.
        assertTrue(before("实务中很有用", CSTR_COMMENT));
        tap("最早回复");
        mHost.idle(1000);
        assertTrue(before(CSTR_COMMENT, "实务中很有用"));
        assertTrue(mHost.texts().contains("最新回复"));

        // Liking the first comment raises its 2 likes to 3, and a second tap brings it back to 2.
        item("ansc_rl_list", 0, "insc_tv_likes");
        assertEquals("3", text("insc_tv_likes"));
        item("ansc_rl_list", 0, "insc_tv_likes");
        assertEquals("2", text("insc_tv_likes"));

        // Its reply button opens the comment with its replies, where a new reply goes above the
        // old one and the reply count reaches 2.
        item("ansc_rl_list", 0, "insc_tv_comment");
        assertEquals(NewsShowCommentActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().containsAll(List.of("查看评论", CSTR_COMMENT, "同意，尤其是合同效力部分。")));
        tap("ansc_iv_publiccommnet_bg");
        mHost.type("dpc_et_comment", "赞同");
        tap("dpc_tv_send");
        mHost.idle(500);
        assertTrue(before("赞同", "同意，尤其是合同效力部分。"));
        assertEquals("2", text("tnsc_tv_comment"));
    }

    @Test
    public void operTypesSetFlagsAndCountsAndUnlikeGivesTheFirstCountAgain() {
        startLoggedIn();
        List<NewsUserInfoVO> results = new ArrayList<>();
        // Each operation is sent for n001 in this order, and the callback collects the user info
        // it returns; idle(0) lets each answer come in before the next call.
        for (int opertype : new int[]{NewsUserOperTask.CINT_OPERTYPE_LIKE, NewsUserOperTask.CINT_OPERTYPE_LIKE_CANCEL,
                NewsUserOperTask.CINT_OPERTYPE_FAV, NewsUserOperTask.CINT_OPERTYPE_FAV_CANCEL,
                NewsUserOperTask.CINT_OPERTYPE_SHARE}) {
            NewsUserOperTask.userNewsLog((MainActivity) mHost.top(), opertype, "n001", null,
                    (ok, info, message) -> results.add(info));
            mHost.idle(0);
        }
        // Like raises 12 to 13, and its cancel returns 12, the count the news started with.
        assertTrue(results.get(0).isLikeFlag());
        assertEquals(13, results.get(0).getLikeCount());
        assertFalse(results.get(1).isLikeFlag());
        assertEquals(12, results.get(1).getLikeCount());
        assertTrue(results.get(2).isCollectFlag());
        assertFalse(results.get(3).isCollectFlag());
        // The share result reports 5 shares.
        assertEquals(5, results.get(4).getShareCount());
    }

    @Test
    public void commentBadgeCapsAt99Plus() {
        startLoggedIn();
        // 98 new comments on top of the existing one make 99, shown as is; one more makes 100,
        // shown as 99+.
        for (int i = 0; i < 98; i++) {
            // The requests are fired without waiting and their outcomes are ignored; idle(0) after
            // the loop lets them finish before the news is opened.
            EasyHttp.post((MainActivity) mHost.top()).api(new SaveNewsCommentAppMarketApi().setId("n001")
                    .setCommentsContent("评论" + i)).request(new OnHttpListener<Object>() {
                        @Override
                        public void onSucceed(Object result) {
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    });
        }
        mHost.idle(0);
        openNews();
        assertEquals("99", text("anb_tv_comment_num"));
        tap("anb_iv_publiccommnet_bg");
        mHost.type("dpc_et_comment", "第一百条");
        tap("dpc_tv_send");
        assertEquals("99+", text("anb_tv_comment_num"));
    }

    @Test
    public void topicsPageThroughAndShowDetailOrFailure() {
        startLoggedIn();
        tap("bnm_navigation_knowledge");
        mHost.idle(1000);
        tap("ikh_tv_more");
        mHost.idle(1000);
        RecyclerView list = (RecyclerView) mHost.require("anl_rl_popular_list");
        assertTrue(mHost.texts().contains("推荐专题"));
        // The first page holds 20 topics and loading more adds one, for 21 in all.
        assertEquals(20, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) mHost.require("apn_srl_refresh")).autoLoadMore();
        mHost.idle(1000);
        assertEquals(21, list.getAdapter().getItemCount());

        item("anl_rl_popular_list", 0, null);
        assertEquals(HotThemesDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().containsAll(List.of("专题：民法典实施四周年", "2024-12-01 08:00:00", "民法典条文释义")));
        // The topic body is loaded as HTML data with a base URL rather than from a link.
        assertTrue(shadowOf(web()).getLastLoadDataWithBaseURL().data.contains("<h3>民法典实施四周年</h3>"));

        mHost.newToasts();
        // An unknown id makes the detail screen toast the failure instead of showing a topic.
        mHost.launch(new Intent(RuntimeEnvironment.getApplication(), HotThemesDetailActivity.class).putExtra("oid", "n999"));
        assertEquals(List.of("获取资讯详情失败：资讯不存在"), mHost.newToasts());
    }

    @Test
    public void messageCentreShowsBothServersMessagesAndTheUsersInteractions() {
        startLoggedIn();
        openNews();
        tap("anb_iv_fav");
        tap("anb_iv_publiccommnet_bg");
        mHost.type("dpc_et_comment", "值得学习");
        tap("dpc_tv_send");
        tap("anb_iv_comment");
        mHost.idle(1000);
        // With newest first, row 1 is n001's original comment, whose like later shows up in the
        // message centre.
        item("ansc_rl_list", 1, "insc_tv_likes");
        mHost.back();
        mHost.back();

        // The message centre icon sits on the home tab, which the two backs reach.
        tap("fh2_cl_top_iv_message");
        mHost.idle(1000);
        assertEquals(MessageCenterActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("应用更新提醒"));
        tap("报告消息");
        mHost.idle(1000);
        assertTrue(mHost.texts().contains("您的《找律师-合同纠纷报告》已生成，可在我的报告中查看。"));

        // The interaction tab lists the user's own comments, and the likes and favourites appear
        // under their own tabs.
        tap("amc_tv_title2");
        mHost.idle(1000);
        assertTrue(mHost.texts().contains("值得学习"));
        tap("点赞");
        mHost.idle(1000);
        assertTrue(mHost.texts().contains("律师小王：" + CSTR_COMMENT));
        tap("收藏");
        mHost.idle(1000);
        // Opening the favourite leads back to the news, with its favourite icon still red.
        item("fcl_rv_list", 0, null);
        assertEquals(NewsBrowserActivity.class, mHost.top().getClass());
        assertEquals("icon_newsdetail_fav_red", icon("anb_iv_fav"));
        mHost.back();
        mHost.back();

        tap("bnm_navigation_myhome");
        // Reading the news also records it in the history list.
        tap("fmh_ll_history");
        mHost.idle(1000);
        assertEquals(CommonTabActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains(CSTR_NEWS));
    }
}
