package com.tormeria.remoteimagecommon.dto;

import lombok.Data;

/**
 * 预览报告单的请求
 */
@Data
public class PdfOrderDTO {

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 诊断意见
     */
    private String reportContent;

    /**
     * 影像所见
     */
    private String imageValue;

    /**
     * 专家签名
     */
    private String expertSignature;
}
