/*
 * A single callback that receives content as a String when no error occurred.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IReturnHandle {
    void onNoError(String content);
}
