/*
 * Request callbacks for start, for finish, and for success carrying the content as a String.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IRequstInfo {
    public void onSuccess(String content);

    public void onFinish();

    public void onStart();
}
