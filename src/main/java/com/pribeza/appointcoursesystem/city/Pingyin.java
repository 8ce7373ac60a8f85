/*
 * Converts a string to pinyin one char at a time with pinyin4j. The output is lowercase and has no
 * tone marks. Chars that have no reading are kept as they are.
 */
package com.pribeza.appointcoursesystem.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：小写、无声调，多音字取第一个读音。
 */
public class Pingyin {

    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public Pingyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 例如 "北京市" 得到 "beijingshi"，非汉字原样保留
     */
    public String getStringPinYin(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for chars that are not Chinese, such as letters or digits,
                // so they go to the else branch unchanged. If the format exception occurs, pinyins
                // stays null and the char is also kept.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading is used, so a char with several readings always gets the
                // first one.
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
