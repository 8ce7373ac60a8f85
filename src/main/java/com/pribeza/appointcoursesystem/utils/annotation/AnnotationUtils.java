/*
 * Fills fields marked @ViewInject by reflection. Starting from the target's class and moving up
 * through its superclasses, each annotated declared field is made accessible and set to
 * root.findViewById(id). The Activity overload searches the window's decor view, so it must run
 * after the layout is set, or the fields receive null.
 */
package com.pribeza.appointcoursesystem.utils.annotation;

import android.app.Activity;
import android.view.View;

import com.pribeza.appointcoursesystem.utils.Logs;

import java.lang.reflect.Field;

/**
 * 控件注入：给带 @ViewInject 的字段赋上 findViewById(id) 找到的控件
 */
public class AnnotationUtils {

    /** 在 activity 的布局里注入 */
    public static void autoInjectView(Activity activity) {
        autoInjectView(activity, activity.getWindow().getDecorView());
    }

    /**
     * 在 root 下查找控件，注入 target（及其父类，到 android 框架类为止）的 @ViewInject 字段
     */
    public static void autoInjectView(Object target, View root) {
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            // The walk stops at the first android. or java. class, so fields in the app's own base
            // classes are injected but nothing above them.
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : clazz.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // An id not found in root assigns null without error. A view whose type does
                    // not fit the field makes Field.set throw IllegalArgumentException, which is
                    // not caught here.
                    field.set(target, root.findViewById(inject.id()));
                } catch (IllegalAccessException e) {
                    Logs.e(e.toString());
                }
            }
        }
    }
}
