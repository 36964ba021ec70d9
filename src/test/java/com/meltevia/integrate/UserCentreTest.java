package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import com.meltevia.host.GameHost;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UserCentreTest extends GameTest {

    private static final String ROLE = "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"vipLevel\":\"2\"}";

    @Test
    public void verifyPersonalCentreCustomerServiceAndEvaluationAnswer() throws Exception {
        account(20, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        play("native\topenVerify\t", "native\topenPersonalCenter\t");
        expectNative("openVerifyCallback {\"type\":0,\"errorCode\":200,\"errorMsg\":\"{\\\"verified\\\":200,\\\"isAdult\\\":0,\\\"age\\\":20}\"}");
        expectNative("openPersonalCenterCallback {\"type\":0,\"errorCode\":1,\"errorMsg\":\"account no change\"}");

        play("native\topenCustomerService\t{\"type\":\"2\",\"roleParams\":" + ROLE + "}");
        JSONObject answer = new JSONObject(expectNativeStart("openCustomerServiceCallback"));
        assertEquals(2, answer.getInt("type"));
        assertEquals(0, answer.getInt("errorCode"));
        String link = answer.getString("errorMsg");
        String prefix = "https://service.road7.example/custom?data=";
        assertTrue(link.startsWith(prefix));
        JSONObject data = new JSONObject(new String(Base64.decode(link.substring(prefix.length()), 0), "UTF-8"));
        assertEquals("r1", data.getString("roleId"));
        assertEquals("android", data.getString("os"));

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18080/download/game.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(browse, browser);
        play("unity\topenEvaluationSystem\t");
        GameHost.waitMs(50);
        assertEquals(browse.getData(), GameHost.STARTED.get(0).getData());
    }

    @Test
    public void anUnverifiedAccountFailsVerification() throws Exception {
        init();
        login("native\tdoAutoLogin");
        play("unity\topenVerify\t");
        assertEquals("{\"type\":0,\"errorCode\":0,\"errorMsg\":\"not verified\"}", expectUnity("SDKManager openVerifyCallback"));
    }

    @Test
    public void roleEventsReachThePlatformTheAnalyticsAndAntiAddiction() throws Exception {
        init();
        login("native\tdoAutoLogin");
        ShadowLog.clear();
        play("native\tsubmitExtraData\t1024\t" + ROLE, "native\tsubmitExtraData\t1040\t" + ROLE,
                "native\tsubmitExtraData\t1042\t" + ROLE, "native\tgameEvent\t1061\t" + ROLE + "\t",
                "native\tgameEvent\t1065\t" + ROLE + "\t{\"loading\":\"50\"}", "native\tgameEvent\t1050\t" + ROLE + "\t");
        String[] platform = ShadowLog.getLogsForTag("Road7").stream().filter(l -> l.msg.startsWith("game event "))
                .map(l -> l.msg.substring("game event ".length(), "game event ".length() + 1)).toArray(String[]::new);
        assertEquals("1024, 1040, 1042, 1061, 1065; 1050 is none", "10279", String.join("", platform));
        assertTrue(ShadowLog.getLogsForTag("ReyunEventHelper").stream().anyMatch(l -> l.msg.startsWith("createRole r1 Hero")));
        assertTrue(ShadowLog.getLogsForTag("ToutiaoEventHelper").stream().anyMatch(l -> l.msg.startsWith("updateLevel 12")));
        assertTrue(ShadowLog.getLogsForTag("Road7").stream().anyMatch(l -> l.msg.contains("loading=50")));
        assertTrue(GameHost.server().requests().toString(), GameHost.waitFor(() -> GameHost.server().requests().contains("/antiaddiction-service/road7/anti/addiction/heart/check"), 5000));
    }
}
