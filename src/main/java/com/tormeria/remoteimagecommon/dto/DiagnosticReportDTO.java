package com.tormeria.remoteimagecommon.dto;

import lombok.Data;

/**
 * 专家填写的诊断报告
 */
@Data
public class DiagnosticReportDTO {

    /**
     * 订单id
     */
    private Long id;

    /**
     * 影像所见
     */
    private String imageValue;

    /**
     * 诊断意见
     */
    private String reportContent;

    /**
     * 专家签名
     */
    private String expertSignature;

    /**
     * 是否为阳性 0=阴性 1=阳性
     */
    private Integer masculine;

    /**
     * 风险值 取值范围 0-100
     */
    private Integer riskValue;
}
