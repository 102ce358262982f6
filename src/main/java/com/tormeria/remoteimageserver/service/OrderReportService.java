package com.tormeria.remoteimageserver.service;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.remoteimagecommon.dto.PdfOrderDTO;

/**
 * @Description: 订单报告服务
 */
public interface OrderReportService {
    /**
     * @Description: 根据订单id导出pdf
     */
    void exportPdf(Long orderId);

    /**
     * @Description: 上传PDF到OSS
     */
    BaseResponse<String> reviewPdf(PdfOrderDTO pdfOrder);

    /**
     * 上传PDF到OSS
     */
    BaseResponse<String> uploadPdf(Long orderId);
}
