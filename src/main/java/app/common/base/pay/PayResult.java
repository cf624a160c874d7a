/*
 * Wraps a payment's raw key-value answer in three public fields copied once at construction. The
 * getters and toString only read those fields back, so later changes to the map are not seen.
 */
package app.common.base.pay;

import java.util.Map;

/**
 * The answer of a payment: resultStatus ("9000" when paid), result and memo.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    /**
     * A key missing from the map leaves its field null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus=" + resultStatus + ", memo=" + memo + ", result=" + result;
    }
}
