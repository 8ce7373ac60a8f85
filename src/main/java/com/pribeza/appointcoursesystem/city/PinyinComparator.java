/*
 * Orders SortModel entries by their sort letters using String.compareTo. "#" sorts after every
 * other value, which puts entries without a letter at the end.
 */
package com.pribeza.appointcoursesystem.city;

import java.util.Comparator;

/**
 * 按排序字母排列城市，"#" 排在最后。
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Equality is checked first, so two "#" entries compare as 0 rather than 1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
