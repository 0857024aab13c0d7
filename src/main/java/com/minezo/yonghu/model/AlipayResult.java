/*
 * Copies the three known entries of a payment result map into fields and ignores any other keys; a
 * null map leaves all three as "". toString joins them on one line in the order resultStatus,
 * memo, result.
 */
package com.minezo.yonghu.model;

import java.util.Map;

/**
 * The result map the Alipay SDK returns from payV2: resultStatus ("9000" paid, "8000" pending,
 * "6001" cancelled …), result and memo.
 */
public class AlipayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    /**
     * A present key with a null value sets its field to null.
     */
    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) resultStatus = entry.getValue();
            else if ("result".equals(entry.getKey())) result = entry.getValue();
            else if ("memo".equals(entry.getKey())) memo = entry.getValue();
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
