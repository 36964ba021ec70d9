/*
 * Checks the pay path from the game to billing. A logged-in pay creates an order on the server and
 * answers payFail with "unpaid" unless approveNextPay was called first, in which case it answers
 * paySuccess (Unity) or payFinish (native). Missing params or a missing login fail earlier, and
 * amounts are converted to fen before they are sent.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltevia.host.GameHost;
import com.renlara.sdk.Road7Platform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PayTest extends GameTest {

    private static final String ROLE = "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vipLevel\":\"1\"}";
    private static final String ORDER = "{\"productId\":\"gem60+6\",\"productName\":\"60 gems\",\"money\":\"6\",\"count\":1}";

    @Test
    public void aPayIsOrderedAndUnpaidUnlessTheBillingServicePays() throws Exception {
        account(30, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        // Recording the request count here lets requests(before, path) see only the order created
        // by this pay.
        int before = GameHost.server().requests().size();
        play("native\tdoPay\t" + ORDER + "\t" + ROLE);
        JSONObject fail = new JSONObject(expectNativeStart("payFail"));
        // No approval was given, so an order exists but the pay ends as unpaid with 111101.
        assertEquals(111101, fail.getInt("errorCode"));
        assertEquals("unpaid", fail.getString("errorMsg"));
        assertTrue(fail.getString("orderId").startsWith("ORD"));
        assertEquals(1, requests(before, "/config-abstract/abstract/order/create"));

        // This approves only the next pay, so the second native doPay below needs its own
        // approval, T-2.
        Road7Platform.approveNextPay("T-1");
        // Here the role is nested in the order under roleParams instead of being passed as a
        // second argument, and the success names the product gem60.
        play("unity\tpay\t{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"money\":\"6\",\"count\":1,\"roleParams\":" + ROLE + "}");
        JSONObject paid = new JSONObject(expectUnity("SDKManager paySuccess"));
        assertEquals("gem60", paid.getString("productId"));
        assertTrue(paid.getString("orderId").startsWith("ORD"));
        Road7Platform.approveNextPay("T-2");
        play("native\tdoPay\t" + ORDER + "\t" + ROLE);
        assertEquals("60 gems", new JSONObject(expectNativeStart("payFinish")).getString("productName"));
    }

    @Test
    public void aPayWithoutParamsOrLoginFailsWith111101() throws Exception {
        init();
        // The literal text null as the order fails with param is null, before any login matters.
        play("native\tdoPay\tnull\t" + ROLE);
        assertEquals("param is null", new JSONObject(expectNativeStart("payFail")).getString("errorMsg"));
        // Clearing the received callbacks makes the next payFail read the one from the second
        // call, not the first.
        com.meltevia.sdk.ShadowSDKJNI.RECEIVED.clear();
        // No login happened in this test, so a well-formed order still fails, with the general
        // message pay fail.
        play("native\tdoPay\t" + ORDER + "\t" + ROLE);
        JSONObject fail = new JSONObject(expectNativeStart("payFail"));
        assertEquals(111101, fail.getInt("errorCode"));
        assertEquals("pay fail", fail.getString("errorMsg"));
    }

    @Test
    public void moneyIsCheckedInFenAndALevelThatIsNoIntegerBecomesMinus10000() throws Exception {
        account(16, 200, 0, 0);
        init();
        login("native\tdoAutoLogin");
        // Only the role level changes, from 10 to 10.5; a level that is not an integer is logged
        // as -10000.
        String role = ROLE.replace("\"10\"", "\"10.5\"");
        ShadowLog.clear();
        play("native\tdoPay\t{\"productId\":\"p\",\"money\":\"6.99\",\"count\":1}\t" + role);
        expectNativeStart("payFail");
        assertTrue(ShadowLog.getLogsForTag("Road7").stream().anyMatch(l -> l.msg.startsWith("pay ") && l.msg.contains("level=-10000")));
        // A price of 6.99 is logged as payAmount 600, so only the whole part is taken before
        // multiplying by 100: 6 × 100 = 600.
        assertTrue(ShadowLog.getLogsForTag("NetWorkLog").stream().anyMatch(l -> l.msg.equals("payAmount = \"600\"")));
    }
}
