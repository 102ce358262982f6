/*
 * Holds Alibaba Cloud SMS template code strings as shared constants.
 */
package com.tormeria.remoteimageserver.config;

/**
 * 阿里短信模板编号
 */
public class AliSmsTamplate {

    public static final String newOrderToDoctor = "SMS_174025740";

    public static final String diagnoseOrderToExpert = "SMS_174025743";

    public static final String cancelOrderToDoctor = "SMS_174020702";
}
