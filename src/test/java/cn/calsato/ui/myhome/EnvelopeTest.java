/*
 * Covers a logged-in user's red envelopes: the lists by use state, the rules screen, and what
 * tapping an unused envelope does. start() opens my home, logs in and taps the envelope entry, so
 * each test begins on the envelope screen. stop() closes the host first and stops the server in a
 * finally block, so the server stops even when closing throws.
 */
package cn.calsato.ui.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsato.AppHost;
import cn.calsato.adpater.EnvelopeStatusAdapter;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.RulesEnvelopeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    private StandInServer mServer;
    private final AppHost mHost = new AppHost();

    @Before
    public void start() {
        mServer = StandInServer.start();
        MyHomeTest.openMyHome(mHost);
        MyHomeTest.login(mHost, mServer, "13800000000");
        mHost.tap("fmh_ll_redenvelopes");
    }

    @After
    public void stop() {
        try {
            mHost.close();
        } finally {
            mServer.stop();
        }
    }

    /** Opens a list: it loads when the list's refresh starts, 400 ms after the screen first shows. */
    private void openList(String state) {
        mHost.tap(state);
        // Idling 1000 ms leaves the 400 ms delay well behind before the test reads the list.
        mHost.idle(1000);
    }

    private void assertOpens(int position, String title) {
        // Tapping the row itself, with no child view, should open that product's tab screen; back
        // returns to the list for the next check.
        mHost.item("aue_rl_envelope_list", position, null);
        assertEquals(CommonTabActivity.class, mHost.top().getClass());
        assertEquals(title, mHost.top().getIntent().getStringExtra("title"));
        mHost.back();
    }

    private void assertHint(int position, String hint) {
        // Called once first to drop the toasts seen so far, so only the toast from this tap is
        // compared.
        mHost.newToasts();
        mHost.item("aue_rl_envelope_list", position, null);
        assertEquals("[" + hint + "]", mHost.newToasts().toString());
    }

    @Test
    public void listsByStateRulesAndUsingAnUnusedOne() {
        openList("已使用");
        assertTrue(mHost.texts().containsAll(Arrays.asList("仅限购买诉讼策略", "使用日期2024-11-10")));
        mHost.back();
        openList("已过期");
        assertTrue(mHost.texts().containsAll(Arrays.asList("仅限购买罪刑预测", "有限期至2024-03-31")));
        mHost.back();
        mHost.tap("红包规则");
        assertEquals(RulesEnvelopeActivity.class, mHost.top().getClass());
        mHost.back();
        openList("未使用");
        assertTrue(mHost.texts().containsAll(Arrays.asList("仅限购买找律师", "仅限购买鉴定机构", "仅限购买律师对比报告")));
        assertOpens(0, "找律师");
    }

    @Test
    public void useRuleByStateAndReportType() {
        openList("未使用");
        assertOpens(1, "鉴定机构");
        // The third unused envelope is of a type that cannot be used yet.
        assertHint(2, "该类型红包暂不可用");

        EnvelopeStatusAdapter adapter = (EnvelopeStatusAdapter) ((RecyclerView) mHost.require("aue_rl_envelope_list")).getAdapter();
        // The adapter's items are changed in place: a use status of 2 on the first and a use date
        // on the second each make the tap refuse with the used-or-expired toast.
        adapter.getItem(0).setUseStatus(2);
        adapter.getItem(1).setUseDate("2024-12-02");
        assertHint(0, "该红包已被使用或已过期");
        assertHint(1, "该红包已被使用或已过期");
    }
}
