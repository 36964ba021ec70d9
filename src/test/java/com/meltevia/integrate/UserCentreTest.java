/*
 * Exercises the user-centre features after an auto-login: identity verification, the personal
 * centre with phone binding and verification, the customer-service and evaluation links, and role
 * events. Screens are driven by text and click steps that name view ids. Results are read from
 * native or Unity callbacks, from log tags and from the server's request list.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import com.meltevia.host.GameHost;
import com.meltevia.sdk.ShadowSDKJNI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UserCentreTest extends GameTest {

    private static final String ROLE = "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"vipLevel\":\"2\"}";

    @Test
    public void verificationAnswersTheAgeOfAValidIdNumberOnceAndFailsOtherwise() throws Exception {
        init();
        login("native\tdoAutoLogin");
        // This id number is rejected as invalid, yet errorCode stays 0 and the reason goes in
        // errorMsg.
        play("native\topenVerify\t", "text\troad7_id_number\t110101201302301234", "click\troad7_btn_yes");
        expectNative("openVerifyCallback {\"type\":0,\"errorCode\":0,\"errorMsg\":\"invalid ID number\"}");
        // Declining the dialog from the Unity side answers not verified, again with errorCode 0.
        play("unity\topenVerify\t", "click\troad7_btn_no");
        assertEquals("{\"type\":0,\"errorCode\":0,\"errorMsg\":\"not verified\"}", expectUnity("SDKManager openVerifyCallback"));

        // A valid verification puts 200 in errorCode and the result, itself JSON, as an escaped
        // string in errorMsg; for idNumber(20) the result gives age 20 and isAdult 0.
        String verified = "openVerifyCallback {\"type\":0,\"errorCode\":200,\"errorMsg\":\"{\\\"verified\\\":200,\\\"isAdult\\\":0,\\\"age\\\":20}\"}";
        play("native\topenVerify\t", "text\troad7_id_number\t" + idNumber(20), "click\troad7_btn_yes");
        expectNative(verified);
        ShadowSDKJNI.RECEIVED.clear();
        play("native\topenVerify\t");
        // Once verified, opening the dialog again answers at once with the same result and needs
        // no clicks, so RECEIVED holds exactly that one callback.
        assertEquals("verified once, answered at once", "[" + verified + "]", ShadowSDKJNI.RECEIVED.toString());
    }

    @Test
    public void thePersonalCentreBindsATelephoneVerifiesAndCloses() throws Exception {
        init();
        login("native\tdoAutoLogin");
        play("native\topenPersonalCenter\t", "text\troad7_phone\t13800000000", "click\troad7_btn_phone");
        // Binding a phone answers errorCode 3, with the bound number in errorMsg.
        expectNative("openPersonalCenterCallback {\"type\":0,\"errorCode\":3,\"errorMsg\":\"13800000000\"}");
        // Verifying from inside the personal centre reports through the personal-centre callback;
        // for age 16 the result carries isAdult 1.
        play("native\topenPersonalCenter\t", "click\troad7_btn_verify", "text\troad7_id_number\t" + idNumber(16), "click\troad7_btn_yes");
        expectNative("openPersonalCenterCallback {\"type\":0,\"errorCode\":0,\"errorMsg\":\"{\\\"verified\\\":200,\\\"isAdult\\\":1,\\\"age\\\":16}\"}");
        play("unity\topenPersonalCenter\t", "click\troad7_btn_no");
        // Closing the centre with no change answers errorCode 1 and the message account no change.
        assertEquals("{\"type\":0,\"errorCode\":1,\"errorMsg\":\"account no change\"}", expectUnity("SDKManager openPersonalCenterBack"));
    }

    @Test
    public void customerServiceLinkAndEvaluationLinkAnswer() throws Exception {
        init();
        login("native\tdoAutoLogin");
        play("native\topenCustomerService\t{\"type\":\"2\",\"roleParams\":" + ROLE + "}");
        JSONObject answer = new JSONObject(expectNativeStart("openCustomerServiceCallback"));
        assertEquals(2, answer.getInt("type"));
        assertEquals(0, answer.getInt("errorCode"));
        String link = answer.getString("errorMsg");
        String prefix = "https://service.road7.example/custom?data=";
        assertTrue(link.startsWith(prefix));
        // The link's data part is Base64 of a UTF-8 JSON object that carries the role id and the
        // os.
        JSONObject data = new JSONObject(new String(Base64.decode(link.substring(prefix.length()), 0), "UTF-8"));
        assertEquals("r1", data.getString("roleId"));
        assertEquals("android", data.getString("os"));

        play("unity\topenEvaluationSystem\t");
        // The evaluation system starts an intent whose data is the download link; it is the first
        // intent started in this test.
        assertEquals("the browser opens the download link", Uri.parse("http://127.0.0.1:18080/download/game.apk"), GameHost.STARTED.get(0).getData());
    }

    @Test
    public void roleEventsReachThePlatformTheAnalyticsAndAntiAddiction() throws Exception {
        init();
        login("native\tdoAutoLogin");
        ShadowLog.clear();
        // Recording the request count here limits the heartbeat check below to requests caused by
        // these events.
        int before = GameHost.server().requests().size();
        play("native\tsubmitExtraData\t1024\t" + ROLE, "native\tsubmitExtraData\t1040\t" + ROLE,
                "native\tsubmitExtraData\t1042\t" + ROLE, "native\tgameEvent\t1061\t" + ROLE + "\t",
                "native\tgameEvent\t1065\t" + ROLE + "\t{\"loading\":\"50\"}", "native\tgameEvent\t1050\t" + ROLE + "\t");
        // Each platform log line that begins with "game event " contributes the single character
        // that follows the prefix.
        String[] platform = ShadowLog.getLogsForTag("Road7").stream().filter(l -> l.msg.startsWith("game event "))
                .map(l -> l.msg.substring("game event ".length(), "game event ".length() + 1)).toArray(String[]::new);
        // Events 1024, 1040, 1042, 1061 and 1065 log the platform codes 1, 0, 2, 7 and 9 in that
        // order, and 1050 logs none, so the joined codes read 10279.
        assertEquals("1024, 1040, 1042, 1061, 1065; 1050 is none", "10279", String.join("", platform));
        // The role events also reach two analytics log tags: one gets the role id and name at
        // creation, the other gets the level 12.
        assertTrue(ShadowLog.getLogsForTag("ReyunEventHelper").stream().anyMatch(l -> l.msg.startsWith("createRole r1 Hero")));
        assertTrue(ShadowLog.getLogsForTag("ToutiaoEventHelper").stream().anyMatch(l -> l.msg.startsWith("updateLevel 12")));
        // The loading extra passed with event 1065 reaches the platform log as loading=50.
        assertTrue(ShadowLog.getLogsForTag("Road7").stream().anyMatch(l -> l.msg.contains("loading=50")));
        // The heartbeat check is sent asynchronously, so the test polls for up to 5 s for exactly
        // one such request after the recorded count.
        assertTrue("entering the game checks the play time", GameHost.waitFor(() -> requests(before, "/antiaddiction-service/road7/anti/addiction/heart/check") == 1, 5000));
    }
}
