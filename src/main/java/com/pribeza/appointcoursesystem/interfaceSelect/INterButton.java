/*
 * Extends the confirm callback with a second, no-argument negative-button callback.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface INterButton extends IAffirmButton {
    void NegativeButton();
}
