/*
 * A single no-argument callback for a confirming button action, implemented by callers.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IAffirmButton {
    void PositiveButton();
}
