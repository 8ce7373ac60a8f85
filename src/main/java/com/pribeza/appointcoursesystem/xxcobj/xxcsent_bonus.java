package com.pribeza.appointcoursesystem.xxcobj;

/**
 * Answer to sharing an order's red packet; the client reads nothing from it.
 */
public class xxcsent_bonus extends xxcObject {
}
