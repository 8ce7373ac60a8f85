/*
 * A confirm callback that hands the entered password string to the implementer.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IPayPassWord {
    void PositiveButton(String password);
}
