/*
 * Exposes the imaging report endpoints and passes each request straight to OrderReportService. The
 * export handler returns void, so any file content that reaches the client has to be written to
 * the response inside the service. The preview handler returns the service's response unchanged.
 */
package com.tormeria.remoteimageserver.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.remoteimagecommon.dto.PdfOrderDTO;
import com.tormeria.remoteimageserver.service.OrderReportService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "远程影像报告")
@RestController
@RequestMapping("/api/pdf/v1")
public class OrderReportController {

    @Autowired
    private OrderReportService orderReportService;

    @GetMapping("/exportPdf")
    @ApiOperation(value = "下载影像")
    public void exportPdf(@RequestParam(value = "orderId") Long orderId) {
        orderReportService.exportPdf(orderId);
    }

    @PostMapping("/reviewPdf")
    @ApiOperation(value = "预览影像")
    public BaseResponse<String> reviewPdf(@RequestBody PdfOrderDTO imageOrder) {
        return orderReportService.reviewPdf(imageOrder);
    }
}
