/*
 * Holds a node's SMS client code and sign code pair.
 */
package com.tormeria.remoteimagecommon.dto;

import lombok.Data;

/**
 * 节点的短信配置
 */
@Data
public class SmsConfigBaseDTO {

    private String clientCode;

    private String signCode;
}
