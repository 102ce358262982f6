/*
 * Wraps commons-lang3 empty checks and lenient number parsing.
 */
package com.tormeria.remoteimageserver.utils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 字符串与数值转换
 */
public class StringUtil {

    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }

    /**
     * 转为Long，空值或非数字为0
     */
    public static Long toLongValue(Object value) {
        // Example: " 42 " gives 42, while "4x", "" and null all give 0, so a result of 0 cannot be
        // told apart from bad input.
        return value == null ? 0L : NumberUtils.toLong(value.toString().trim());
    }

    /**
     * 转为Integer，空值或非数字为0
     */
    public static Integer toIntValue(Object value) {
        // The same rules as toLongValue, but with int range.
        return value == null ? 0 : NumberUtils.toInt(value.toString().trim());
    }
}
