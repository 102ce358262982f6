/*
 * Defines the service's return codes. Each constant pairs a string code sent back to callers with
 * a display text. A static map from code to constant lets getByValue resolve a numeric code.
 */
package com.tormeria.remoteimageserver.enums;

import java.util.HashMap;
import java.util.Map;

public enum ReturnCodeEnum {

    /**
     * 请求成功
     */
    SUCCEED("1", "成功"),

    /**
     * 请求失败
     */
    FAILURE("0", "失败"),

    /**
     * 服务端发现不可预料的异常
     */
    EXCEPTION("202", "服务端异常"),

    /**
     * 参数错误
     */
    PARAMETER_ERROR("402", "参数错误"),

    /**
     * 创建订单失败
     */
    CONSULTATION_SERVER_ERROR("530", "创建订单异常"),
    ;

    /**
     * 返回值
     */
    private String value;

    /**
     * 输出给前端的字段
     */
    private String display;

    /**
     * 值对象
     */
    private static Map<String, ReturnCodeEnum> valueMap = new HashMap<>();

    /**
     * 遍历returnCodeEnum返回值放入 Map hashmap中
     */
     static {
        // Runs once when the class loads, after every constant exists. The five codes are
        // distinct, so no map entry overwrites another.
        for (ReturnCodeEnum e: ReturnCodeEnum.values()) {
            valueMap.put(e.value, e);
        }
    }

    ReturnCodeEnum(String value, String display) {
        this.value = value;
        this.display = display;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * 遍历hashMap数据中有无当前key返回值
     * @param value
     * @return
     */
    public static ReturnCodeEnum getByValue(Integer value) {
        // The Integer is turned into its decimal string before the lookup, so 402 finds
        // PARAMETER_ERROR. A null argument becomes "null", which matches no code and throws below.
        ReturnCodeEnum result = valueMap.get(String.valueOf(value));
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }
        return result;
    }
}
