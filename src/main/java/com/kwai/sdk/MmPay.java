/*
 * Turns a pay model into the channel's pay request and starts payment on the most recent activity.
 * The result does not come back from pay itself but through the channel callback registered in
 * MmSDK.
 */
package com.kwai.sdk;

import android.app.Activity;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInServer;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.common.utils.NoneUtil;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.data.PayInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MmPay implements IPay {

  @Override
  public boolean isMethodSupport(String methodName) {
    return true;
  }

  @Override
  public Map<String, String> getExtraData() {
    return null;
  }

  /**
   * The model's data is JSON whose biz_content field holds a second JSON document as a string, so
   * it is parsed twice; an absent biz_content yields an empty string, which fails to parse and
   * gives null. Missing goods fields become empty strings or 0.
   */
  private PayInfo create(PayModel payModel) {
    try {
      String originData = payModel.getData();
      JSONObject model = new JSONObject(originData);
      String biz_contentStr = model.optString("biz_content");
      JSONObject biz_content = new JSONObject(biz_contentStr);
      PayInfo payInfo = new PayInfo();
      payInfo.setGameOrderId(biz_content.optString("gameOrderId"));
      payInfo.setGoodsId(biz_content.optString("goodsId"));
      payInfo.setGoodsName(biz_content.optString("goodsName"));
      payInfo.setGoodsCount(biz_content.optInt("goodsCount"));
      payInfo.setGoodsPrice(biz_content.optInt("goodsPrice"));
      payInfo.setOrderPrice(biz_content.optInt("orderPrice"));
      payInfo.setActualPrice(biz_content.optInt("actualPrice"));
      payInfo.setCurrency(biz_content.optString("currency"));
      payInfo.setNotifyUrl(biz_content.optString("notifyUrl"));

      JSONObject reserved = biz_content.optJSONObject("reserved");
      // reserved is passed on as serialized JSON text, or as an empty string when absent.
      payInfo.setReserved(reserved != null ? reserved.toString() : "");
      return payInfo;
    } catch (JSONException e) {
      return null;
    }
  }

  @Override
  public void pay(PayModel payModel) {
    final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
    if (!NoneUtil.isValidActivity(activity)) {
      // 3002 is neither 0 nor 9002, so checkPayResult reports it as a 3002 pay failure.
      MmSDK.getInstance().checkPayResult(3002, "activity is null");
      return;
    }
    PayInfo payInfo = create(payModel);
    if (payInfo != null) {
      Api.getInstance().pay(activity, payInfo);
    } else {
      AllInServer.getInstance().onPayFail(3009, "json fail");
    }
  }
}
