/*
 * Submit callbacks: the positive one carries a bean object and the negative one carries nothing.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface ISubmintInfo {
    void PositiveButton(Object bean);

    void NegativeButton();
}
