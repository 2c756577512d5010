/*
 * Covers favourites and ratings as a logged-in user: collecting from the all-apps list, the detail
 * and the my-favourites list must agree on state and counts, and a rating can be liked, unliked
 * and published once the dialog's checks pass.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.calsato.AppHost;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppFavouriteScoreTest {
    private StandInServer mServer;
    private AppHost mHost;

    @Before
    public void startServer() {
        mServer = StandInServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
        if (mHost != null) {
            mHost.close();
        }
    }

    @Test
    public void favouritesFollowTheUserEverywhere() {
        AppHost host = mHost = AppSteps.startLoggedIn(mServer, "13800000000");
        host.tap("bnm_navigation_knowledge");
        AppSteps.tap(host, "全部");
        // Collect on row 5 of the all-apps list favourites 公司法实务问答 and raises exactly one toast.
        AppSteps.item(host, "fa_rv_applist", 5, "iaa_tv_collect");
        assertEquals(Collections.singletonList("已收藏公司法实务问答"), host.newToasts());

        AppSteps.item(host, "fa_rv_applist", 5, null);
        AppSteps.shows(host, "640次阅读    89次收藏", "已收藏");
        AppSteps.tap(host, "aad_tv_collect");
        assertEquals(Collections.singletonList("已取消收藏公司法实务问答"), host.newToasts());
        // Cancelling from the detail lowers the count from 89 to 88 and resets the label to 收藏.
        AppSteps.shows(host, "640次阅读    88次收藏", "收藏");
        host.back();
        List<String> texts = host.texts();
        // Back in the list, the row's collect label, three texts after the app name, is again 收藏.
        assertEquals("收藏", texts.get(texts.indexOf("公司法实务问答") + 3));

        // Row 1 is favourited as well, so the favourites list later holds it but not the
        // uncollected app.
        AppSteps.item(host, "fa_rv_applist", 1, "iaa_tv_collect");
        host.back();
        AppSteps.tap(host, "我的");
        AppSteps.tap(host, "我的收藏");
        AppSteps.shows(host, "合同纠纷裁判规则", "民法典条文释义");
        assertFalse(host.texts().contains("公司法实务问答"));
        // Drains toasts so that the cancel from the favourites list is the only one checked.
        host.newToasts();
        AppSteps.item(host, "fmf_rl_my_collect_list", 0, "iaa_tv_collect");
        assertEquals(Collections.singletonList("已取消收藏合同纠纷裁判规则"), host.newToasts());
        assertFalse(host.texts().contains("合同纠纷裁判规则"));
    }

    @Test
    public void ratingsAreListedLikedAndPublished() {
        AppHost host = mHost = AppSteps.startLoggedIn(mServer, "13800000000");
        AppSteps.detail(host, "a001");
        AppSteps.tap(host, "aad_cl_score");
        AppSteps.shows(host, "用户评分（1）", "律师小王", "释义清楚，案例实用。", "赞同（3）");
        // Liking moves 赞同 from 3 to 4, the count survives closing and reopening the list, and a
        // second tap takes it back to 3.
        AppSteps.item(host, "aasl_rv_list", 0, "ias_tv_likes");
        AppSteps.shows(host, "赞同（4）");
        host.back();
        AppSteps.tap(host, "aad_cl_score");
        AppSteps.shows(host, "赞同（4）");
        AppSteps.item(host, "aasl_rv_list", 0, "ias_tv_likes");
        AppSteps.shows(host, "赞同（3）");

        host.newToasts();
        AppSteps.tap(host, "aasl_iv_publiccommnet_bg");
        // Sending with no score and then with a score but no comment gives the two toasts in that
        // order.
        AppSteps.tap(host, "dpas_tv_send");
        ((MaterialRatingBar) host.require("dpas_rb_score_value")).setRating(4);
        AppSteps.tap(host, "dpas_tv_send");
        assertEquals(Arrays.asList("请进行评分", "请输入评论内容"), host.newToasts());
        host.type("dpas_et_comment", "条文释义很全面");
        AppSteps.tap(host, "dpas_tv_send");
        assertTrue(host.newToasts().contains("评分发表成功"));
        // The published rating appears at once under the logged-in user's name, with the count
        // raised to 2.
        AppSteps.shows(host, "用户评分（2）", "演示用户", "条文释义很全面");
    }
}
