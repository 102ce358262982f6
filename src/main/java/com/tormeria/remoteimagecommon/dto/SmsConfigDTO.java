package com.tormeria.remoteimagecommon.dto;

import lombok.Data;

/**
 * 短信签名配置
 */
@Data
public class SmsConfigDTO {

    /**
     * 医生端的短信签名
     */
    private String doctorCode;
}
