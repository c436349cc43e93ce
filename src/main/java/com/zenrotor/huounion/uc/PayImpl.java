/*
 * Takes a pay request from the HuoUnion framework, reads the channel's pay fields from the order's
 * ext JSON, and starts payment through UCGameSdk. Before paying it stores cpOrderId in UCSDK,
 * whose pay-exit event handler later reports that id as paid. If ext is empty or the work throws,
 * it reports failure (-1) to HuoUnionPayFetcher.
 */
package com.zenrotor.huounion.uc;

import android.app.Activity;
import android.text.TextUtils;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.google.gson.Gson;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.util.LogUtils;

import org.json.JSONObject;

public class PayImpl implements IPay {

    /**
     * The Activity is ignored; the context for payment is taken from HuoUnionSDK at call time.
     */
    public PayImpl(Activity context) {}

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as supported.
        return true;
    }

    /**
     * 支付方法
     * @param payInfoWrapper 订单信息
     * @param userToken  用户Token信息
     */
    @Override
    public void pay(PayInfoWrapper payInfoWrapper, UserToken userToken) {
        // Only ext is read; the other order fields and userToken are not used to build the channel
        // request.
        String ext = payInfoWrapper.orderInfo.getExt();
        if(!TextUtils.isEmpty(ext)){
            try {
                JSONObject extJSONObject = new JSONObject(ext);
                // optString returns an empty string for a missing key, so absent fields are passed
                // on empty rather than causing an exception.
                String accountId = extJSONObject.optString("accountId");
                String sign = extJSONObject.optString("sign");
                String notifyUrl = extJSONObject.optString("notifyUrl");
                String callbackInfo = extJSONObject.optString("callbackInfo");
                String amount = extJSONObject.optString("amount");
                String cpOrderId = extJSONObject.optString("cpOrderId");
                // Either spelling is accepted: "sign_type" is used, and "signType" is read only
                // when the first is missing or empty.
                String signType = extJSONObject.optString("sign_type");
                if(TextUtils.isEmpty(signType))
                    signType = extJSONObject.optString("signType");

                // 设置支付参数
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("callbackInfo", callbackInfo);
                sdkParams.put("amount", amount);
                sdkParams.put("cpOrderId", cpOrderId);
                sdkParams.put("accountId", accountId);
                sdkParams.put("signType", signType);
                sdkParams.put("notifyUrl", notifyUrl);
                sdkParams.put("sign", sign);

                // After logging, cpOrderId is saved in UCSDK's static field, replacing the id of
                // any earlier pay, and then payment is started with the HuoUnionSDK context.
                LogUtils.e("sdkParams:"+new Gson().toJson(sdkParams));

                // 保存订单号
                UCSDK.setOrderId(cpOrderId);

                // 支付
                UCGameSdk.defaultSdk().pay(HuoUnionSDK.getInstance().getContext(), sdkParams);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("获取支付数据失败:" + ext);
                // Any exception, from parsing ext or from the pay call, ends here and is reported
                // as failure code -1.
                HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
            }

        }else {
            LogUtils.e("获取支付数据失败");
            // An empty or null ext gives the same failure result without trying to parse.
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
        }
    }


}
