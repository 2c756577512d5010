/*
 * Walks the knowledge tab of the app-market screens against a StandInServer started fresh for each
 * test: the topic lists, the recommended and free lists, the class pages and keyword search, then
 * checks that loading more past the last page sends no request. Most steps go through AppSteps so
 * taps respect the app's click and layout delays.
 */
package cn.calsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.AppHost;
import cn.calsato.R;
import cn.calsato.ui.fragment.AppListFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppCatalogueTest {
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
    public void browsesByClassTypeAndKeyword() {
        // Assigning mHost as well lets stopServer close the host even when an assertion below
        // fails.
        AppHost host = mHost = AppSteps.start();
        // The first tap needs no wait, so AppHost.tap is used directly rather than AppSteps.tap.
        host.tap("bnm_navigation_knowledge");
        AppSteps.shows(host, "热门专题", "民商事法律", "民法典条文释义", "律师费计算器");
        assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("专题：")));

        // More on the first topic row opens that topic's full list; names gives its title followed
        // by the five app names.
        AppSteps.item(host, "fk_rv_list", 0, "ikat_tv_more");
        assertEquals(Arrays.asList("民商事法律", "民法典条文释义", "合同纠纷裁判规则", "律师费计算器", "公司法实务问答"),
                names(host));
        host.back();
        AppSteps.tap(host, "推荐");
        assertEquals(Arrays.asList("推荐应用", "民法典条文释义", "合同纠纷裁判规则", "刑事辩护实务指南"), names(host));
        host.back();
        AppSteps.tap(host, "免费");
        assertEquals(Arrays.asList("免费应用", "民法典条文释义", "律师费计算器"), names(host));
        host.back();

        AppSteps.tap(host, "全部");
        AppSteps.shows(host, "知识广场", "全部", "法律图书", "实务课程", "法律工具", "律师费计算器");
        AppSteps.tap(host, "实务课程");
        AppSteps.shows(host, "刑事辩护实务指南", "行政诉讼要点");
        // The course class hides apps of other classes, such as the civil-code book shown under
        // 全部.
        assertFalse(host.texts().contains("民法典条文释义"));
        host.back();

        AppSteps.tap(host, "fk_cl_top_iv_background");
        AppSteps.shows(host, "大家都在搜", "合同纠纷", "律师费", "应用分类", "法律工具");
        ((EditText) host.require("sc_et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Collections.singletonList("请输入有效关键字"), host.newToasts());
        AppSteps.tap(host, "合同纠纷");
        assertEquals(Arrays.asList("合同纠纷", "合同纠纷裁判规则"), names(host));
        host.back();
        // Back on the search screen, the keyword now appears exactly twice among its texts.
        assertEquals(2, Collections.frequency(host.texts(), "合同纠纷"));
    }

    @Test
    public void loadMoreAfterTheLastPageAsksNothing() {
        AppHost host = mHost = AppSteps.start();
        ApplistActivity activity = host.launch(ApplistActivity.newBuilder().title("全部应用")
                .build(RuntimeEnvironment.getApplication()));
        host.idle(500);
        RecyclerView list = activity.findViewById(R.id.fa_rv_applist);
        assertEquals(6, list.getAdapter().getItemCount());
        // Drains the toasts so far, so the final check sees only ones raised by the load-more
        // call.
        host.newToasts();

        mServer.stop(); // a page asked for now fails with a toast
        AppListFragment fragment = (AppListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.aap_fl_applistframe);
        // onLoadMore is called on the fragment directly, as the refresh layout would on a pull-up.
        fragment.onLoadMore((RefreshLayout) activity.findViewById(R.id.fa_srl_refresh));
        host.idle(300);
        assertEquals(6, list.getAdapter().getItemCount());
        // Same count and no toast show that no page was requested, since with the server down a
        // request would have failed with one.
        assertTrue(host.newToasts().isEmpty());
    }

    /** The list's title, then the app names it shows. */
    private static List<String> names(AppHost host) {
        // A text counts as an app name when the text after it ends with 。: for [title, 民法典条文释义,
        // …。] the result is [title, 民法典条文释义]. The first text is always kept as the title, so an
        // empty screen throws from subList, and the bound i + 1 < size keeps get(i + 1) in range,
        // so the last text is never taken.
        List<String> texts = host.texts();
        List<String> names = new ArrayList<>(texts.subList(0, 1));
        for (int i = 1; i + 1 < texts.size(); i++) {
            if (texts.get(i + 1).endsWith("。")) {
                names.add(texts.get(i));
            }
        }
        return names;
    }
}
