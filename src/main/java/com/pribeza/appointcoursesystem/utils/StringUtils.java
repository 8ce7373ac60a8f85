/*
 * Static helpers for the app's text handling. They cover null and "null" checks, lenient number
 * parsing with defaults, fen-to-yuan price text through BigDecimal, splitting and joining comma
 * lists, phone checks, toasts, and a TextWatcher that groups card digits in fours. Several methods
 * are thin aliases that delegate to one rule (formatString, nullToEmpty, setToast, RandomNum) or
 * to ViewUtils, so variants stay consistent. filterEmoji is the only instance method and is
 * reached through the lazily created shared instance from getInstance.
 */
package com.pribeza.appointcoursesystem.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串、金额和提示的通用工具（util.StringUtils 的调用方也用这一个）
 */
public class StringUtils {

    /**
     * Created on the first getInstance call and then reused; filterEmoji is the only member that
     * needs an instance.
     */
    private static StringUtils sInstance;

    /** 大陆手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /** 字符串里的第一个数（可带小数） */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+(\\.\\d+)?");

    public static StringUtils getInstance() {
        if (sInstance == null) {
            sInstance = new StringUtils();
        }
        return sInstance;
    }

    /**
     * null、空串（去空格后）和 "null" 都算空
     */
    public static boolean isNullString(String str) {
        // The "null" test uses the untrimmed string: "   " and "null" count as empty, but " null"
        // does not.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotNullString(String str) {
        return !isNullString(str);
    }

    /** null 或长度为 0 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 显示用文本：null 和 "null" 变成 ""
     */
    public static String formatString(String str) {
        // Unlike isNullString, whitespace-only text passes through unchanged.
        return str == null || "null".equals(str) ? "" : str;
    }

    /** null 变成 "" */
    public static String handlerNull(String str) {
        return str == null ? "" : str;
    }

    /** null 变成 "" */
    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 比较两个字符串，null、"" 和 "null" 视为相同
     */
    public static boolean equalSpecialStr(String str1, String str2) {
        // Both sides go through formatString, so null, "" and "null" all compare equal, while " "
        // still differs from "".
        return formatString(str1).equals(formatString(str2));
    }

    public static int String2Int(String str, int defValue) {
        try {
            // Any failure returns defValue, including the NullPointerException-free
            // NumberFormatException for null. parseInt does not trim, so " 7" and "12.5" both give
            // defValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float String2Float(String str, float defValue) {
        try {
            // parseFloat trims whitespace, so " 1.5 " parses; null throws NullPointerException,
            // which the broad catch turns into defValue.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double String2Double(String str, double defValue) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    /** "1" 或 "true"（不分大小写）为真，其余（含 null）为假 */
    public static boolean String2Boolean(String str) {
        // The match is exact, so " 1", "yes" and null are all false.
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }

    /**
     * 分转元，保留两位小数，如 1234 -> "12.34"
     */
    public static String FormatPriceF2Y(String fen) {
        // Trace: "1234" becomes 12.34 and "5" becomes "0.05". A fractional "123.4" becomes 1.234
        // and rounds HALF_UP to "1.23". toPlainString avoids exponent form. Null or non-numeric
        // input throws and is not caught here.
        return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String FormatPriceF2Y(int fen) {
        return FormatPriceF2Y(String.valueOf(fen));
    }

    /**
     * 取出文本里的数字（去掉单位等），没有数字时返回 ""，如 "60 分钟" -> "60"
     */
    public static String cutNumber(String str) {
        if (str == null) {
            return "";
        }
        Matcher matcher = NUMBER_PATTERN.matcher(str);
        // Only the first match is returned: "1.5 到 2 小时" gives "1.5", "-3" gives "3" because the
        // sign is not matched, and "12." gives "12" because a decimal part needs a digit.
        return matcher.find() ? matcher.group() : "";
    }

    /** 按 "," 拆分，空串得到空列表 */
    public static List<String> splistString(String str) {
        return splistString(str, ",");
    }

    /** 按分隔符拆分，null 或空串得到空列表 */
    public static List<String> splistString(String str, String separator) {
        if (isEmpty(str)) {
            return new ArrayList<String>();
        }
        // Pattern.quote makes "." or "|" split on the literal character. split drops trailing
        // empty pieces: "a,b,," gives [a, b], but "a,,b" keeps the middle "". Copying into a new
        // ArrayList makes the result resizable.
        return new ArrayList<String>(Arrays.asList(str.split(Pattern.quote(separator))));
    }

    /** 用 "," 连接 */
    public static String linkString(ArrayList<String> list) {
        return join(list, ",");
    }

    /** 用空格连接，供显示 */
    public static String linkStringSpacing(ArrayList<String> list) {
        return join(list, " ");
    }

    /**
     * The separator test looks at the builder's length, not the index. So [a, b, c] gives "a,b,c",
     * an empty list gives "", and a leading empty item adds no separator: ["", "b"] gives "b".
     */
    private static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /** 去掉换行 */
    public static String replaceLine(String str) {
        // replaceAll takes a regex that removes each \r and \n separately, so "a\r\nb" becomes
        // "ab".
        return str.replaceAll("\r|\n", "");
    }

    /** 文本 [start, end) 一段着色 */
    public static SpannableStringBuilder setTextColor(String text, int color, int start, int end) {
        return ViewUtils.setSpannableVoice(text, color, start, end);
    }

    public static void setToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 校验大陆手机号（11 位，1 开头）
     */
    public static boolean isPhoneNumberValid(Activity activity, String phone) {
        // matches() needs the whole string to fit: 11 digits, 1 first and 3–9 second. Text with
        // "+86", spaces or dashes fails.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 加上国际区号，服务端要求 "+86" 开头的手机号
     */
    public static String getInternaTionalPhone(Activity activity, String phone) {
        // The prefix is prepended as-is, without checking phone.
        return "+86" + phone;
    }

    /**
     * 随机取一个默认头像（assets 里的文件名）
     * @param female true 取女生头像，false 取男生头像
     */
    public static String RandomNum(boolean female) {
        // nextInt(5) + 1 gives 1..5, and the trailing "0" in the prefix pads it, so names run from
        // face_boy_01.png to face_boy_05.png.
        int num = new Random().nextInt(5) + 1;
        return (female ? "face_girl_0" : "face_boy_0") + num + ".png";
    }

    /**
     * 银行卡号输入时每 4 位加一个空格
     */
    public static void bankCardNumAddSpace(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // setText inside afterTextChanged fires this watcher again; while this flag is set,
            // the nested call returns at once instead of reformatting.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Existing spaces are stripped and the digits regrouped from the start. Trace:
                // "12345678 9" gives digits "123456789", with spaces before i = 4 and i = 8,
                // producing "1234 5678 9".
                String digits = s.toString().replace(" ", "");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        builder.append(' ');
                    }
                    builder.append(digits.charAt(i));
                }
                String text = builder.toString();
                // Text is rewritten only when the grouping changed. The rewrite puts the cursor at
                // the end, so an edit in the middle that changes grouping moves the cursor to the
                // end.
                if (!text.equals(s.toString())) {
                    formatting = true;
                    editText.setText(text);
                    editText.setSelection(text.length());
                    formatting = false;
                }
            }
        });
    }

    /**
     * 去掉表情等 4 字节字符和常见符号表情
     */
    public String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        // The loop steps by code point, so a surrogate pair is tested and skipped as one unit.
        // Every supplementary code point is dropped, not only emoji.
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            boolean emoji = Character.isSupplementaryCodePoint(codePoint)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F;
            if (!emoji) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /** 同 setToast */
    public static void showToast(Context context, String text) {
        setToast(context, text);
    }

    /** null 变成 "" */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** null 变成 ""，用于 setText */
    public static String toText(String str) {
        return nullToEmpty(str);
    }

    /** null 变成 ""，用于 setText */
    public static String safeText(String str) {
        return nullToEmpty(str);
    }

    /** 距离（米）：不到 1000 米显示米，否则显示公里 */
    public static String formatDistance(double meters) {
        // Below 1000 the cast truncates: 999.9 gives "999m". From 1000 up, kilometres round
        // HALF_UP to one place: 1000 gives "1.0km" and 1250 gives "1.3km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return new BigDecimal(meters / 1000).setScale(1, RoundingMode.HALF_UP) + "km";
    }

    /** 按性别的默认头像，同 RandomNum */
    public static String getDefaultAvatar(boolean female) {
        return RandomNum(female);
    }
}
