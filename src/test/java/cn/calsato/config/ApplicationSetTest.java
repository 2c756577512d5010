/*
 * Checks that login state set through ApplicationSet is written to files and read back by a fresh
 * instance, and that the two ways of clearing a login differ. setLoginResult(null, true) drops the
 * session but keeps the saved user file, while setLoginResult(null, false) removes it too.
 * restart() builds each fresh instance as the framework would, base context first and then
 * onCreate, so it reads the same storage the singleton wrote.
 */
package cn.calsato.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.LoginResultVO;
import cn.calsato.vo.calsato.UserVO;

import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.vo.BaseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSetTest {

    /** A new process: a fresh ApplicationSet on the same files, created as Android creates it. */
    private static ApplicationSet restart() {
        ApplicationSet fresh = new ApplicationSet();
        // attachBaseContext is protected in ContextWrapper, hence reflection; it must come before
        // onCreate so that whatever onCreate does through the context reaches the test
        // application's files.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        fresh.onCreate();
        return fresh;
    }

    @Test
    public void loginSurvivesRestartUntilLogout() {
        ApplicationSet app = ApplicationSet.getInstance();
        // This is the smallest login reply the test needs: a session with its id and user id.
        app.setLoginResult(GsonUtil.getGson().fromJson("{\"session\":{\"sessionId\":\"SID-1\",\"userId\":\"U1\"}}",
                LoginResultVO.class), false);
        app.setUserVO(GsonUtil.getGson().fromJson("{\"id\":\"U1\",\"phone\":\"13800000001\"}",
                CalsatoUserInfoVO.class), true);
        // Only the session id is set on this user; after a restart it is what makes
        // isCalsatoUserLogin true.
        UserVO reportUser = new UserVO();
        reportUser.setSessionId("RS-1");
        app.setCalsatoUserVO(reportUser);

        ApplicationSet restarted = restart();
        assertTrue(restarted.isUserLogin());
        assertEquals("13800000001", restarted.getUserVO().getPhone());
        // The appsid is worked out from stored state, so both instances must give the same value.
        assertEquals(app.getAppMarketAppsid(), restarted.getAppMarketAppsid());
        assertTrue(restarted.isCalsatoUserLogin());

        // an expired session logs out but keeps the user file that the next auto-login reads
        restarted.setLoginResult(null, true);
        ApplicationSet expired = restart();
        assertFalse(expired.isUserLogin());
        assertFalse(expired.isCalsatoUserLogin());
        // The saved user file holds the phone from setUserVO and also the session id "SID-1" from
        // the login result, so both writes end up in one file that the next auto-login can read.
        CalsatoUserInfoVO saved = BaseVO.loadVO(CalsatoUserInfoVO.dataFileName(expired));
        assertEquals("13800000001", saved.getPhone());
        assertEquals("SID-1", saved.getSessionId());

        // the user's own logout removes it
        expired.setLoginResult(null, false);
        assertFalse(restart().isUserLogin());
        // Once the file is removed, loadVO gives null for its name.
        assertNull(BaseVO.loadVO(CalsatoUserInfoVO.dataFileName(expired)));
    }
}
