/*
 * Parses a pay SDK answer string into its resultStatus and result values, ignoring memo and any
 * other key.
 */
package com.calbedor.ec.testdrive.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付结果：解析 resultStatus={…};memo={…};result={…}
 */
public class PayResult {

    /** key={value}，value 到下一个 ";key={" 或结尾为止（value 里可以有括号和分号） */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        Matcher matcher = ITEM.matcher(rawResult);
        // Every key={value} item is visited. An absent key leaves its field null, and a repeated
        // key keeps its last value; for example, result={} yields an empty string, not null.
        while (matcher.find()) {
            if ("resultStatus".equals(matcher.group(1))) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(matcher.group(1))) {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
