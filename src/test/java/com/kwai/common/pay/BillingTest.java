/*
 * Buys through BaseMainActivity against an AllInServerStandIn and reads the SDK's answers to the
 * game from UnityPlayer.messages. Each purchase that reaches the channel here ends in pay_failed.
 * The tests check the failure code, the order Api.lastOrder recorded, and the server's /pay/verify
 * request. MmSDK.checkPayResult feeds in a channel success that the server then leaves
 * unconfirmed.
 */
package com.kwai.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevio.gamecenter.BaseMainActivity;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.server.AllInServerStandIn;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.sdk.MmSDK;
import com.netease.yofun.external.Api;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Buying as the game does it: the channel host stand-in never takes money, and a payment the
 * channel calls done is still unpaid until the SDK server confirms it, which its stand-in never does.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final AllInServerStandIn server = new AllInServerStandIn();
    private BaseMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the last message sent to Unity under key, waiting up to 5 s */
    static JSONObject await(String key) throws Exception {
        return new JSONObject(awaitMessage(key));
    }

    /** the last message sent to Unity under key, waiting up to 5 s */
    private static String awaitMessage(String key) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                // Scans from the end, so the newest message under the key wins when there are
                // several. Unlike SdkCoreTest.await, it throws on timeout instead of returning
                // empty.
                for (int j = UnityPlayer.messages.size() - 1; j >= 0; j--) {
                    String[] m = UnityPlayer.messages.get(j);
                    if (m[1].equals(key)) {
                        return m[2];
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + key);
    }

    @Test
    public void aPurchaseTheChannelCancelsIsNotPaid() throws Exception {
        activity.buyCommodityById("gem_60");
        JSONObject failed = await("pay_failed");
        // The failure carries 3003 together with the goods id that was asked for.
        assertEquals(3003, failed.getInt("code"));
        assertEquals("gem_60", failed.getString("goodsId"));
    }

    @Test
    public void aPaymentTheChannelCallsDoneStaysUnpaidUntilTheServerConfirms() throws Exception {
        // The first pay_failed is the channel's own answer for order-7. Clearing the messages
        // leaves only what checkPayResult causes for the next await.
        activity.buyCommodityById_pro("gem_60", "order-7");
        await("pay_failed");
        UnityPlayer.messages.clear();
        // the channel reports success: the server must still confirm, and it doesn't
        MmSDK.getInstance().checkPayResult(0, "{\"gameOrderId\":\"order-7\"}");
        assertEquals(3002, await("pay_failed").getInt("code"));
        Map<String, String> verify = server.received("/pay/verify").get(0);
        assertEquals("mumu", verify.get("channel"));
        assertTrue(verify.get("pay_result").contains("order-7"));
        // Payment trace ids start with PAY_, unlike login trace ids, which start with the device
        // id.
        assertTrue(verify.get("trace_id").startsWith("PAY_"));
    }

    @Test
    public void goodsListsComeFromTheServersProductTable() throws Exception {
        activity.getShopPropsList();
        JSONArray goods = new JSONArray(awaitMessage("pay_goods_list"));
        assertEquals(4, goods.length()); // all but the subscription
        // gem_60 is second in the server's order, named "60 gems" and priced 600.
        assertEquals("gem_60", goods.getJSONObject(1).getString("id"));
        assertEquals("60 gems", goods.getJSONObject(1).getString("name"));
        assertEquals(600, goods.getJSONObject(1).getInt("price"));
        activity.getShopPropsList_pro();
        JSONArray subscriptions = new JSONArray(awaitMessage("pay_goods_list_pro"));
        // The subscription list holds only vip_month, priced 2500.
        assertEquals(1, subscriptions.length());
        assertEquals("vip_month", subscriptions.getJSONObject(0).getString("id"));
        assertEquals(2500, subscriptions.getJSONObject(0).getInt("price"));
    }

    @Test
    public void anOrderCarriesTheProductsNameAndPrices() throws Exception {
        activity.buyPlatformCoin("5");
        await("pay_failed");
        // Five platform coins at a goods price of 100 give an order price and actual price of 500
        // (5 × 100).
        assertTrue(Api.lastOrder.toString().contains(
                "goodsName=Platform coin, goodsCount=5, goodsPrice=100, orderPrice=500, actualPrice=500"));
        // An unknown id and an empty id both order nothing and fail with 3004.
        for (String id : new String[]{"no_such_goods", ""}) { // an empty id orders no product either
            UnityPlayer.messages.clear();
            activity.buyCommodityById(id);
            assertEquals(3004, await("pay_failed").getInt("code"));
        }
    }

    @Test
    public void aBadOrderIsRefused() {
        // Stays 0 if no callback runs, and onSuccess sets 1. Either way the assert on 3009 fails.
        final int[] code = {0};
        AllInSDKClient.getClient().pay(new PayModel("not json"), new AllInPayListener() {
            @Override
            public void onSuccess(String orderId) {
                code[0] = 1;
            }

            @Override
            public void onFailure(int c, String msg) {
                code[0] = c;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3009, code[0]);
    }
}
