/*
 * HTTP request lifecycle callbacks: start, finish, success with an untyped response, and failure
 * with a status code.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IHttpResonseHandler {
    void onStart();
    void onFinish();
    void onSuccess(Object response);
    void onFailure(int statusCode);
}
