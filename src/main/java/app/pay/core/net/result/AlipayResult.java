/*
 * Holds the resultStatus entry of a payment result map; it is null when the map has no such key.
 */
package app.pay.core.net.result;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 resultStatus）
 */
public class AlipayResult {

    public String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
