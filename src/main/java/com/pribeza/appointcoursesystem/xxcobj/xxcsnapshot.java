/*
 * Declares an xxcObject subclass that adds no fields or methods of its own.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxcsnapshot extends xxcObject{
}
