/*
 * Checks the mainCondition request that each report-condition picker builds from a selection, and
 * the rule for which case types may be picked together. item() turns a JSON literal into a
 * DataItemVO through Gson, nodes() wraps such items as DataItemNode lists, and sent() reads a
 * built request back into one string that a test can compare whole. A picker gets its report type
 * from initReportAndPageType(), or from mReportType set directly, before getReportKeyApi is
 * called, and the expected t and reportNo letters match that type.
 */
package cn.calsato.ui.fragment.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.treenode.DataItemNode;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** The mainCondition request each picker builds from its selection, and which selections go together. */
@RunWith(RobolectricTestRunner.class)
public class ReportConditionRulesTest {

    /**
     * Only the keys in the literal are set, so a test states just the fields the picker reads.
     */
    private static DataItemVO item(String json) {
        return new Gson().fromJson(json, DataItemVO.class);
    }

    private static List<DataItemNode> nodes(String... idAndNames) {
        List<DataItemNode> nodes = new ArrayList<>();
        for (String idAndName : idAndNames) {
            // split keeps a leading empty part, so ":其他" gives an empty id and the name 其他; a name
            // that holds a colon would be cut short.
            String[] parts = idAndName.split(":");
            nodes.add(new DataItemNode(item("{\"id\":\"" + parts[0] + "\",\"name\":\"" + parts[1] + "\"}"), 1));
        }
        return nodes;
    }

    /** t, reportNo, rootId (empty when left out) and the decoded postData. */
    private static String sent(MainConditionCalsatoApi api) {
        JsonObject params = JsonParser.parseString(api.request).getAsJsonObject().getAsJsonObject("params");
        // Fields are joined by single spaces, so a request without rootId reads like "J J1
        // {...}", with two spaces in a row.
        return params.get("t").getAsString() + " " + params.get("reportNo").getAsString() + " "
                + (params.has("rootId") ? params.get("rootId").getAsString() : "") + " "
                + new String(Base64.getMimeDecoder().decode(params.get("postData").getAsString()), StandardCharsets.UTF_8);
    }

    @Test
    public void caseTypeReportNoAndRootIdFollowTheLastNameInSortOrder() {
        LSTJCaseTypeMSReportConditionFragment caseType = new LSTJCaseTypeMSReportConditionFragment();
        caseType.initReportAndPageType();
        // The names go in reversed but come back sorted, joined by a comma in keyword and given
        // one Name object each; the last in sort order has a civil id, so t is T, reportNo is T1
        // and rootId is the civil root.
        assertEquals("T T1 180606BW7TPA3ZMW {\"keyword\":\"合同纠纷,婚姻家庭纠纷\",\"selectValues\":[{\"Name\":\"合同纠纷\"},"
                + "{\"Name\":\"婚姻家庭纠纷\"}]}", sent(caseType.getReportKeyApi(nodes("msay0102:婚姻家庭纠纷", "msay0101:合同纠纷"))));
        // Each other id family has its own reportNo and rootId: xzay gives T1 with a second root,
        // and xsay gives T2.
        assertTrue(sent(caseType.getReportKeyApi(nodes("xzay0101:行政处罚"))).startsWith("T T1 180614CZ9MG3PCBC "));
        assertTrue(sent(caseType.getReportKeyApi(nodes("xsay0101:盗窃罪"))).startsWith("T T2 180606BW44159N9P "));
        // An empty id falls in with the xsay family.
        assertTrue(sent(caseType.getReportKeyApi(nodes(":其他"))).startsWith("T T2 180606BW44159N9P "));
        // 盗窃罪 sorts before 合同纠纷, so the civil id decides
        assertTrue(sent(caseType.getReportKeyApi(nodes("msay0101:合同纠纷", "xsay0101:盗窃罪"))).startsWith("T T1 180606BW7TPA3ZMW "));
        // With nothing picked, no request is built.
        assertNull(caseType.getReportKeyApi(Collections.emptyList()));

        // These pickers send no rootId, and their report types give the leading letters J, S and
        // Y.
        ReportCondition2Fragment[] others = {new SSJYReportConditionFragment(), new SFJDReportConditionFragment(),
                new LXYCReportConditionFragment()};
        String[] expected = {"J J1", "S S1", "Y Y1"};
        for (int i = 0; i < others.length; i++) {
            others[i].initReportAndPageType();
            assertEquals(expected[i] + "  {\"keyword\":\"盗窃罪\",\"selectValues\":[{\"Name\":\"盗窃罪\"}]}",
                    sent(others[i].getReportKeyApi(nodes("x:盗窃罪"))));
            assertNull(others[i].getReportKeyApi(null));
        }
    }

    @Test
    public void searchListReportsCarryTheChosenRowsFields() {
        DataItemVO lawyer = item("{\"name\":\"王明\",\"lawFirmName\":\"广州市德正律师事务所\"}");
        LSTJLawyerReportConditionFragment lawyers = new LSTJLawyerReportConditionFragment();
        lawyers.initReportAndPageType();
        // The chosen row's lawFirmName is sent as Org beside Name.
        assertEquals("T T15  {\"keyword\":\"王明\",\"selectValues\":[{\"Name\":\"王明\",\"Org\":\"广州市德正律师事务所\"}]}",
                sent(lawyers.getReportKeyApi(lawyer)));
        lawyer.setLawFirmName("");
        // An empty firm name drops the Org key altogether rather than sending it empty.
        assertEquals("T T15  {\"keyword\":\"王明\",\"selectValues\":[{\"Name\":\"王明\"}]}", sent(lawyers.getReportKeyApi(lawyer)));

        LSTJLawfirmReportConditionFragment firms = new LSTJLawfirmReportConditionFragment();
        firms.initReportAndPageType();
        assertEquals("T T9  {\"keyword\":\"甲所\",\"selectValues\":[{\"Name\":\"甲所\"}]}",
                sent(firms.getReportKeyApi(item("{\"name\":\"甲所\"}"))));

        SSDCPersonalReportConditionFragment persons = new SSDCPersonalReportConditionFragment();
        // The report type is set directly here instead of through initReportAndPageType().
        persons.mReportType = "D";
        assertEquals("D D2  {\"keyword\":\"张三\",\"selectValues\":[{\"Name\":\"张三\",\"Sex\":\"男\",\"BirthDay\":\"1980-05\"}]}",
                sent(persons.getReportKeyApi(item("{\"name\":\"张三\",\"sex\":\"男\",\"birthDay\":\"1980-05\"}"))));
        // A row without sex gets no Sex key, while BirthDay still follows Name.
        assertEquals("D D2  {\"keyword\":\"李四\",\"selectValues\":[{\"Name\":\"李四\",\"BirthDay\":\"1975-11\"}]}",
                sent(persons.getReportKeyApi(item("{\"name\":\"李四\",\"birthDay\":\"1975-11\"}"))));
    }

    @Test
    public void caseTypesGoTogetherOnlyWithinOneBranch() {
        LSTJCaseTypeMSReportConditionFragment caseType = new LSTJCaseTypeMSReportConditionFragment();
        DataItemVO contract = item("{\"id\":\"msay0101\"}");
        // Two msay ids go together, while an xsay id does not.
        assertTrue(caseType.checkSameType(item("{\"id\":\"msay0102\"}"), contract));
        assertFalse(caseType.checkSameType(item("{\"id\":\"xsay0101\"}"), contract));
        // The bare msay id, with no digits after it, does not match a child of that branch.
        assertFalse(caseType.checkSameType(item("{\"id\":\"msay\"}"), contract));
        // An item without an id differs from one with an id, yet two items without ids count as
        // the same.
        assertFalse(caseType.checkSameType(item("{}"), contract));
        assertTrue(caseType.checkSameType(item("{}"), item("{}")));
        // the other trees take any mix
        assertTrue(new SSJYReportConditionFragment().checkSameType(item("{\"id\":\"jyms0101\"}"), item("{\"id\":\"x\"}")));
    }
}
