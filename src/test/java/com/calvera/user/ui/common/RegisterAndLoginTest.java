/*
 * Drives the user screens in Robolectric against a local stub server and reads outcomes from their
 * toasts. One test takes a new number through the SMS code, registration, login, a home-screen
 * refresh and the account settings. The other sends a wrong password twice. setUp resets the app
 * before it starts the server and loads the config, and tearDown stops that server.
 */
package com.calvera.user.ui.common;

import android.app.Dialog;
import android.widget.EditText;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.home.ui.HomeActivity;
import com.calvera.setting.ui.AccountSettingActivity;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.calvera.user.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndLoginTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the field's text directly. A view of another type fails the cast, and an id absent from
     * the layout gives a NullPointerException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls through TestApp.until until the newest toast has exactly this text; older toasts are
     * not looked at.
     */
    private static void waitForToast(final String text) throws Exception {
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void newUserRegistersWithTheSmsCodeThenLogsIn() throws Exception {
        final RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // 13800000001 is already an account on the stub server, so the code request is refused
        // with the number-taken toast.
        type(register, R.id.edt_register_mobile, "13800000001");
        register.findViewById(R.id.tv_register_code).performClick();
        waitForToast("手机号已被注册，请重新输入！");

        // A free number: the code is sent, and the code button turns into a 60-second countdown,
        // checked on its first visible text.
        type(register, R.id.edt_register_mobile, "13900000009");
        register.findViewById(R.id.tv_register_code).performClick();
        waitForToast("短信正在路上！");
        assertEquals("60秒后重新获取", TestApp.visibleTexts(register.findViewById(R.id.tv_register_code)).get(0));
        // A wrong code gives the wrong-code toast, and the form stays open for the retry below.
        type(register, R.id.edt_register_code, "x");
        type(register, R.id.edt_register_password, "secret");
        register.findViewById(R.id.btn_register).performClick();
        waitForToast("验证码错误");

        // The stub server records each code it issues under mobile/purpose, here
        // 13900000009/register, so the right code can be typed; success finishes the activity.
        type(register, R.id.edt_register_code, server.smsCodes.get("13900000009/register"));
        register.findViewById(R.id.btn_register).performClick();
        waitForToast("注册成功！");
        assertTrue(register.isFinishing());

        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edt_login_mobile, "13900000009");
        type(login, R.id.edt_login_password, "secret");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("登录成功");
        assertTrue(UserCache.isLoggedIn(login));
        assertEquals("13900000009", UserCache.getUser(login).getContactInfo().getMobile());

        // The next start refreshes the signed-in user by id: it is still the new user.
        List<JsonObject> users = server.rows("user");
        // The newest user row is the one just registered. Setting its points to 7 lets the wait
        // below tell when the cached user has been reloaded from the server.
        users.get(users.size() - 1).addProperty("accountPoint", 7);
        Robolectric.setupActivity(HomeActivity.class);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(7).equals(UserCache.getUser(login).getAccountPoint());
            }
        });
        assertEquals("13900000009", UserCache.getUser(login).getContactInfo().getMobile());

        AccountSettingActivity setting = Robolectric.setupActivity(AccountSettingActivity.class);
        assertTrue(TestApp.visibleTexts(setting.findViewById(com.calvera.setting.R.id.llSettingLogOut)).contains("退出当前账号"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edt_login_mobile, "13800000001");
        type(login, R.id.edt_login_password, "wrong");
        // Tapped twice before the first answer: both answers come, and no progress dialog is left.
        login.findViewById(R.id.btn_login).performClick();
        login.findViewById(R.id.btn_login).performClick();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One toast per tap shows both answers arrived, and the newest must be the
                // wrong-credentials text.
                return ShadowToast.shownToastCount() == 2;
            }
        });
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!UserCache.isLoggedIn(login));
        // All dialogs ever shown are checked, not just the last, so a progress dialog left open by
        // either tap fails here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
