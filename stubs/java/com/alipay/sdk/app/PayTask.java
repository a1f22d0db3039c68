package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment call. It is a billing stand-in that never pays: every
 * payment comes back as cancelled by the user (resultStatus 6001), so an order only becomes paid
 * on the backend (by a test's own call).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the signed order string the backend prepared
     * @return resultStatus, memo and result, as the SDK answers
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
