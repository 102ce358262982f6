/*
 * Formats a Date as text with a caller-given pattern.
 */
package com.tormeria.remoteimageserver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
        return new SimpleDateFormat(pattern).format(date);
    }
}
