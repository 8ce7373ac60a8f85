/*
 * Lazily created shared instance wrapping one Pingyin converter. City filtering therefore reuses
 * the same pinyin output format for every string.
 */
package com.pribeza.appointcoursesystem.city;

/**
 * 汉字转拼音的单例，用于按拼音过滤城市。
 */
public class CharacterParser {

    private static CharacterParser instance;

    private Pingyin pingyin = new Pingyin();

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 整个字符串的拼音，如 "长沙" 得到 "zhangsha"（多音字取第一个读音）
     */
    public String getSelling(String chs) {
        return pingyin.getStringPinYin(chs);
    }
}
