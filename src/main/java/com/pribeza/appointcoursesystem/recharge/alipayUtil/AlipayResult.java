/*
 * Parses the semicolon-separated Alipay result string once, in the constructor, into status code,
 * memo and result part. The status table is static and filled once when the class loads, so every
 * instance shares it. getHashMapV turns the parsed code into readable text through that table, and
 * getIsSignOk only inspects the result part.
 */
package com.pribeza.appointcoursesystem.recharge.alipayUtil;

import java.util.HashMap;

/**
 * 解析支付宝返回的结果串 resultStatus={9000};memo={...};result={...}。
 */
public class AlipayResult {

    /** 状态码对应的说明 */
    private static final HashMap<String, String> sResultStatus = new HashMap<String, String>();

    static {
        sResultStatus.put("9000", "操作成功");
        sResultStatus.put("8000", "正在处理中");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "数据格式不正确");
        sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        sResultStatus.put("4004", "该用户已解除绑定");
        sResultStatus.put("4005", "绑定失败或没有绑定");
        sResultStatus.put("4006", "订单支付失败");
        sResultStatus.put("4010", "重新绑定账户");
        sResultStatus.put("6000", "支付服务正在进行升级操作");
        sResultStatus.put("6001", "用户中途取消支付操作");
        sResultStatus.put("6002", "网络连接出错");
        sResultStatus.put("7001", "网页支付失败");
    }

    private String resultStatus;
    private String memo;
    private String result;

    public AlipayResult(String rawResult) {
        // The order of the tests matters: "resultStatus" must be tried before "result", because
        // both start with "result" and the later branch would otherwise take the status item. For
        // "resultStatus={9000};memo={};result={x}" the status becomes "9000". Items with no known
        // prefix are skipped, and a field whose item is absent stays null.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("memo")) {
                memo = getValue(item, "memo");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    /** 取 key={value} 中的 value */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text after the first "key={" and up to the last "}" in the item, so
        // "memo={ok}" gives "ok" and "memo={}" gives "".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * 状态码的说明，未知状态码时为 memo
     */
    public String getHashMapV() {
        String text = sResultStatus.get(resultStatus);
        // Codes outside the table fall back to the memo, and so does a null status.
        return text != null ? text : memo;
    }

    /**
     * result 中是否为 success="true"（客户端没有支付宝公钥，不做验签）
     */
    public boolean getIsSignOk() {
        // This is only a substring test on the result part; a missing result item gives false.
        return result != null && result.contains("success=\"true\"");
    }
}
