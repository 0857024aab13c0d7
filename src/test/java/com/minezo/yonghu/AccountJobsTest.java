package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minezo.yonghu.activity.LoginActivity;
import com.minezo.yonghu.core.MainActivity9;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** J2 sign in/out, J22 messages, J23 mine tab and profile, J24 settings, J28 debug screen. */
public class AccountJobsTest extends JobTestSupport {

    private ActivityController<MainActivity9> main;

    /** The main screen on the mine tab. */
    private MainActivity9 mineTab() {
        main = Robolectric.buildActivity(MainActivity9.class, new Intent().putExtra("tab", 4)).setup();
        settle();
        return main.get();
    }

    /** Back on the main screen after `child` closed with its result. */
    private void returnFrom(Activity child, Intent started) {
        shadowOf(main.get()).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        main.pause().resume();
        settle();
    }

    @Test
    public void signInWithSmsCodeShowsUserOnMineTab() {
        MainActivity9 home = mineTab();
        assertEquals("登录/注册 >", ((TextView) home.findViewById(R.id.muv_mobile_tv)).getText().toString());
        click(home, R.id.muv_mobile_tv);
        Intent started = shadowOf(home).peekNextStartedActivity();
        LoginActivity login = next(home, LoginActivity.class);
        String mobile = "13912345678";
        type(login, R.id.login_phone_et, mobile);
        click(login, R.id.login_code_ok);
        waitFor("SMS code", () -> StandInServer.smsCode(mobile) != null);
        ((CheckBox) login.findViewById(R.id.login_selcopyright_btn_cb)).setChecked(true);
        String code = StandInServer.smsCode(mobile);
        type(login, R.id.login_code_et, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_login_rl);
        waitFor("server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.login_code_et, code);
        click(login, R.id.login_login_rl);
        waitFor("sign-in", login::isFinishing);
        returnFrom(login, started);
        waitFor("user on mine tab", () -> "用户5678".equals(((TextView) home.findViewById(R.id.muv_mobile_tv)).getText().toString()));
    }
}
