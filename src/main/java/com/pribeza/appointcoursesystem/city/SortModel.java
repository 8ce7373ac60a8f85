/*
 * Holder for a city's display name and its sort letter. SortAdapter groups by the letter and
 * PinyinComparator orders by it. Both fields stay null until set.
 */
package com.pribeza.appointcoursesystem.city;

/**
 * 城市列表项：名称和排序字母（A-Z 或 #）。
 */
public class SortModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
