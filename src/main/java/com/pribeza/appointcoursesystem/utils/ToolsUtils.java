/*
 * Conversions between stored and displayed values, plus small view helpers for dialing, bank
 * icons, focus, cursor position and order-status colours. Discounts convert between a fraction and
 * "n折" text, lesson types between codes and Chinese labels, and money between fen and yuan through
 * BigDecimal. convertDiscount and discountConvert are inverses (0.85 ⇄ "8.5折"), with the reverse
 * direction relying on StringUtils.cutNumber. All methods are static and keep no state.
 * convertDiscount reads a string resource through MyApplication.msCurrent, so that object must
 * exist when it runs.
 */
package com.pribeza.appointcoursesystem.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 界面和数值转换的杂项工具
 */
public class ToolsUtils {

    /**
     * 折扣显示文本：1 为“不打折”文本，其余如 0.85 -> "8.5折"（与发布页折扣选项的写法一致）
     */
    public static String convertDiscount(float discount) {
        // The float comparison is exact: only 1.0f gives the resource text. Otherwise 0.85f
        // becomes round(85.0) = 85, then 8.5, then "8.5折", and 0.8f gives "8.0折".
        if (discount == 1) {
            return MyApplication.msCurrent.getResources().getString(R.string.text_1_7v3_73);
        }
        return Math.round(discount * 100) / 10.0f + "折";
    }

    /**
     * convertDiscount 的逆转换："8.5折" -> "0.85"，不含数字（不打折）-> "1"
     */
    public static String discountConvert(String text) {
        String num = StringUtils.cutNumber(text);
        if (num.length() == 0) {
            return "1";
        }
        // "8.5折" gives "8.5", then 85, then 0.85, so the result is "0.85". "8.0折" gives "0.8", not
        // "0.80". Text with no digits, such as the no-discount label, gives "1".
        return String.valueOf(Math.round(Double.parseDouble(num) * 10) / 100.0);
    }

    /** 授课类型：编码和中文互转（one2one <-> 一对一，one2many <-> 一对多），不认识的为 "" */
    public static String typeConvert(String type) {
        // One method serves both directions: a code yields its label and a label yields its code.
        // Calling constant.equals lets a null type fall through to "".
        if (xxcConstanDefine.LESSON_TYPE_one2one.equals(type)) {
            return "一对一";
        } else if (xxcConstanDefine.LESSON_TYPE_one2many.equals(type)) {
            return "一对多";
        } else if ("一对一".equals(type)) {
            return xxcConstanDefine.LESSON_TYPE_one2one;
        } else if ("一对多".equals(type)) {
            return xxcConstanDefine.LESSON_TYPE_one2many;
        }
        return "";
    }

    /** 分转元，去掉多余的 0，如 "5000" -> "50"，"5050" -> "50.5" */
    public static String pointToUnit(String fen) {
        // movePointLeft gives 50.00, and stripTrailingZeros turns that into 5E+1. toPlainString is
        // needed to print "50" rather than exponent form.
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** 元转分，如 "50.5" -> "5050" */
    public static String unitToPoint(String yuan) {
        // "50.5" becomes 5050. Extra precision rounds HALF_UP: "0.125" becomes 12.5, which gives
        // "13". Non-numeric input throws NumberFormatException.
        return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** 保留 digits 位小数（四舍五入） */
    public static String getDecimal(double value, int digits) {
        // BigDecimal.valueOf starts from Double.toString, so 2.675 rounds to "2.68"; new
        // BigDecimal(2.675) would give "2.67".
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /** index 不是 list 的有效下标时返回 true */
    public static boolean isInvalidIndex(List<?> list, int index) {
        // A null list also counts as invalid, so callers can test before calling get.
        return list == null || index < 0 || index >= list.size();
    }

    /**
     * 确认后打开拨号界面
     * @param title 确认框的提示文字
     */
    public static void playPhomeNumber(final Activity activity, final String phone, String title) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, and no call permission is needed.
        new AlertDialog.Builder(activity)
                .setMessage(title + "\n" + phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 按开户行名称显示银行图标 */
    public static void setBankImage(String bankName, ImageView imageView) {
        // The first keyword that matches wins, and "中国银行" is checked last so other "中国…银行" names
        // hit their own keyword first. A name with no match leaves the current background.
        if (bankName.contains("工商")) {
            imageView.setBackgroundResource(R.drawable.img_bank_gongshang_80x80);
        } else if (bankName.contains("建设")) {
            imageView.setBackgroundResource(R.drawable.img_bank_jianshe_80x80);
        } else if (bankName.contains("交通")) {
            imageView.setBackgroundResource(R.drawable.img_bank_jiaotong_80x80);
        } else if (bankName.contains("农业")) {
            imageView.setBackgroundResource(R.drawable.img_bank_nongye_80x80);
        } else if (bankName.contains("招商")) {
            imageView.setBackgroundResource(R.drawable.img_bank_zhaoshang_80x80);
        } else if (bankName.contains("中国银行")) {
            imageView.setBackgroundResource(R.drawable.img_bank_zhongguo_80x80);
        }
    }

    /** 光标移到文字末尾 */
    public static void setEditTextCursor(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** 让 view 取得焦点，从输入框上拿走焦点 */
    public static void setFocusView(View view) {
        // In touch mode, requestFocus only succeeds on views that are focusable in touch mode, so
        // both flags are set first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /** 按订单状态给状态文字着色：待支付橙、学习中绿、退款中红、已成交灰 */
    public static void setOrderListStateColor(TextView textView, String status) {
        int color;
        if (xxcConstanDefine.ORDER_STATUS_WaitPay.equals(status)) {
            color = R.color.color_orange;
        } else if (xxcConstanDefine.ORDER_STATUS_Student.equals(status)) {
            color = R.color.color_green;
        } else if (xxcConstanDefine.ORDER_STATUS_Refunding.equals(status)) {
            color = R.color.color_red;
        } else {
            color = R.color.color_font_gray2;
        }
        // color holds a resource id, which is resolved to a colour value only here.
        textView.setTextColor(textView.getResources().getColor(color));
    }
}
