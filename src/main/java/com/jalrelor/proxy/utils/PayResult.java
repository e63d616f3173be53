package com.jalrelor.proxy.utils;

/**
 * Parses the Alipay result text {@code resultStatus={..};memo={..};result={..}}.
 */
public class PayResult {

    private final String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads the value between the braces of the resultStatus part.
     */
    public void parseResult() {
        // resultStatus stays null for a null text, or when no part matches.
        if (rawResult == null) {
            return;
        }
        // Parts are split on ";". If more than one part matches, the last one wins.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
