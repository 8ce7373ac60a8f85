package com.pribeza.appointcoursesystem.folding;

import android.os.Build;

/**
 * Each flag is true only on exactly that one API level, never on later ones.
 */
public class Util {

    // We need different animation producers depending on device's API.
    static final boolean IS_JBMR2 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
    static final boolean IS_ISC = Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    static final boolean IS_GINGERBREAD_MR1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;
}
