/*
 * Key names for the response code and payload in returned maps.
 */
package com.tormeria.remoteimageserver.constants;

public class GlobalContant {

    /**
     * 返回数据响应码
     */
    public static final String CODE = "code";

    /**
     * 返回数据
     */
    public static final String DATA = "data";

}
