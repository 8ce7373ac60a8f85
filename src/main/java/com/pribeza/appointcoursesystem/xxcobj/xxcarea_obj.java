package com.pribeza.appointcoursesystem.xxcobj;

/**
 * One province, city or area of the local city table (see xxcarea), linked through parent_id.
 */
public class xxcarea_obj extends xxcObject {

    public String name;

    /**
     * 0 for a province, else the id of the province or city above.
     */
    public int parent_id;

    /**
     * Follows the id layout of xxcarea: a city id ends in 00 (440300), an area id does not
     * (440305).
     */
    public boolean isCity() {
        return parent_id != 0 && id % 100 == 0;
    }

    public boolean isArea() {
        return parent_id != 0 && id % 100 != 0;
    }
}
