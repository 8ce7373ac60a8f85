/*
 * Static helpers for lists of xxcObject models (insert-or-replace, removal and lookup by id) and
 * for tidying a price range string.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

public class xxcFuncHelper {
    public static <T extends xxcObject> void updateXXCObjListData(List<T> destList, T newObj) {
        if (destList == null || newObj == null) {
            return;
        }
        // indexOf relies on xxcObject.equals, so a match means the same id and the same
        // class_type. A match is replaced in place, and anything else is appended.
        int index = destList.indexOf(newObj);
        if (index == -1) {
            destList.add(newObj);
        } else {
            destList.set(index, newObj);
        }
    }

    public static <T extends xxcObject> void updateXXCObjListData(List<T> destList, List<T> srcList) {
        if (destList == null || srcList == null) {
            return;
        }
        for (T t : srcList) {
            updateXXCObjListData(destList, t);
        }
    }

    public static <T extends xxcObject> void removeXXCObjOnList(List<T> destList, T removeObj) {
        if (destList == null || removeObj == null) {
            return;
        }
        // Matches by id and class_type as well, and removes only the first match.
        destList.remove(removeObj);
    }

    /**
     * 找出id相等的
     */
    public static <T extends xxcObject> T findXXCObjWithId(List<T> destList, int id) {
        // destList must not be null. Only ids are compared, so the first element with that id is
        // returned whatever its class_type.
        for (T object : destList) {
            if (object.getId() == id) {
                return object;
            }
        }
        return null;
    }

    public static String fmtDisplayerPrice(String display_price) {
        if (StringUtils.isNullString(display_price)) {
            display_price = "0";
        } else {
            // A range whose two ends are equal collapses, so "50~50" becomes "50", while "50~80"
            // is returned unchanged; null or empty input becomes "0".
            List<String> price_range = StringUtils.splistString(display_price, "~");
            if (price_range.size() == 2 && price_range.get(0).equals(price_range.get(1))) {
                display_price = price_range.get(0);
            }
        }
        return display_price;
    }
}
