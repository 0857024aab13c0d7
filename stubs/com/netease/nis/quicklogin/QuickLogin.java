// Stand-in for NetEase quick login's QuickLogin (carrier one-tap login).
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Stand-in for NetEase quick login (carrier one-tap): with no carrier service it reports failure to
 * its listeners, so the app falls back to SMS login, unless a test set a result with setTestToken.
 * Listeners are called asynchronously on the main looper. The operator comes from the SIM.
 */
public class QuickLogin {
    private static QuickLogin instance;
    private static String testToken, testAccessCode, testMaskedNumber;

    private final Handler handler = new Handler(Looper.getMainLooper());
    public String businessId;
    public boolean debugMode;
    public UnifyUiConfig uiConfig;
    /** How often quitActivity was called, for tests. */
    public int quitCount;

    /** Test hook: the one-tap result from now on (null token: unavailable, the default). */
    public static void setTestToken(String ydToken, String accessCode, String maskedNumber) {
        testToken = ydToken;
        testAccessCode = accessCode;
        testMaskedNumber = maskedNumber;
    }

    public static synchronized QuickLogin getInstance() {
        if (instance == null) instance = new QuickLogin();
        return instance;
    }

    public static QuickLogin getInstance(Context context, String businessId) {
        QuickLogin q = getInstance();
        q.init(context, businessId);
        return q;
    }

    public void init(Context context, String businessId) { this.businessId = businessId; }
    public void setDebugMode(boolean debug) { debugMode = debug; }
    public void setUnifyUiConfig(UnifyUiConfig config) { uiConfig = config; }
    /**
     * Only counts calls, while the real SDK closes its one-tap login page.
     */
    public void quitActivity() { quitCount++; }

    /** 1 China Telecom, 2 China Mobile, 3 China Unicom, 5 unknown (from the SIM's MCC+MNC). */
    public int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) return 5;
        switch (op) {
            case "46003": case "46005": case "46011": return 1;
            case "46000": case "46002": case "46004": case "46007": case "46008": return 2;
            case "46001": case "46006": case "46009": return 3;
            default: return 5;
        }
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String token = testToken, number = testMaskedNumber;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != null) listener.onGetMobileNumberSuccess(token, number);
                else listener.onGetMobileNumberError(null, "one-tap login unavailable: no carrier data network");
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        final String token = testToken, accessCode = testAccessCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != null) listener.onGetTokenSuccess(token, accessCode);
                else listener.onGetTokenError(null, -1, "one-tap login unavailable: no carrier data network");
            }
        });
    }
}
