package com.pribeza.appointcoursesystem.util;

import com.pribeza.appointcoursesystem.utils.ImageUtil;

/**
 * 位图工具（同 ImageUtil）
 */
public class BitmapUtils extends ImageUtil {
}
