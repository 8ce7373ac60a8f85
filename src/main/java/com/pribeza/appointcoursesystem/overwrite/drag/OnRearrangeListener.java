package com.pribeza.appointcoursesystem.overwrite.drag;

import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;

import java.util.ArrayList;

/**
 * A interface definition for a callback to be invoked when an item in the
 * DragGridView has been relocated.
 */
public interface OnRearrangeListener {

    /**
     * Invoked when an item in the DragGridView has been relocated.
     * 
     * @param newArrangement
     *            The arrangement of items.
     */
    public abstract void onRearrange(ArrayList<xxcphoto> newArrangement);

}
