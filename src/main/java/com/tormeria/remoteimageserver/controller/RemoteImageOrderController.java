/*
 * Handles the remote image order lifecycle over HTTP: placing orders, listing them for applicants
 * and receivers, viewing images and report detail, starting diagnosis, saving drafts, submitting
 * final reports and cancelling. Most handlers validate the order id or current user, and some
 * confirm that the order exists, before they delegate to RemoteImageOrderService. The status
 * becomes RUNNING when diagnosis starts or a draft is saved, and FINISH when a report is
 * submitted. Drafts and final reports go through the same service method and differ only in the
 * status set here.
 */
package com.tormeria.remoteimageserver.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;
import com.tormeria.remoteimagecommon.dto.DiagnosticReportDTO;
import com.tormeria.remoteimagecommon.dto.RemoteImageOrderDTO;
import com.tormeria.remoteimagecommon.dto.SaveRemoteImageOrderDto;
import com.tormeria.remoteimagecommon.enums.RemoteImageOrderStatusEnum;
import com.tormeria.remoteimagecommon.vo.ImgInfoVo;
import com.tormeria.remoteimagecommon.vo.ReportDetailVo;
import com.tormeria.remoteimageserver.pojo.entity.RemoteImageOrderEntity;
import com.tormeria.remoteimageserver.service.RemoteImageOrderService;
import com.tormeria.remoteimageserver.utils.BeanUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * There is no class-level mapping, so each path below is served from the application root.
 */
@Api(description = "远程影像服务")
@RestController
public class RemoteImageOrderController {

    @Autowired
    private RemoteImageOrderService remoteImageOrderService;

    @ApiOperation("查看影像信息")
    @GetMapping("/lookupImgInfo")
    public BaseResponse<ImgInfoVo> lookupImgInfo(@RequestParam(value = "orderId")Long orderId) {
        if(orderId == null){
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        ImgInfoVo imgInfoVo = remoteImageOrderService.lookupImgInfo(orderId);
        return BaseResponse.success(imgInfoVo);
    }

    @ApiOperation("查看报告详情")
    @GetMapping("/lookupReportDetail")
    public BaseResponse<ReportDetailVo> lookupReportDetail(@RequestParam(value = "orderId")Long orderId) {
        if(orderId == null){
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        ReportDetailVo reportDetailVo = remoteImageOrderService.lookupReportDetail(orderId);
        return BaseResponse.success(reportDetailVo);
    }

    @ApiOperation("诊断")
    @PostMapping("/executiveDiagnose")
    public BaseResponse<ReportDetailVo> executiveDiagnose(@RequestParam(value = "orderId")Long orderId) {
        if(orderId == null){
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        //如果当前状态不是诊断状态，则修改为诊断状态
        RemoteImageOrderEntity dbOrder = remoteImageOrderService.getById(orderId);
        if(dbOrder!=null){
            // The status is written only when it differs. A missing order skips the update, but
            // the detail lookup below still runs and its result is returned.
            if(dbOrder.getOrderStatus()!= RemoteImageOrderStatusEnum.RUNNING.getValue()){
                remoteImageOrderService.updateOrderStatus(orderId,RemoteImageOrderStatusEnum.RUNNING.getValue());
            }
        }

        ReportDetailVo reportDetailVo = remoteImageOrderService.lookupReportDetail(orderId);
        return BaseResponse.success(reportDetailVo);
    }

    @ApiOperation("接诊订单信息")
    @PostMapping(value = "/getReceivePage")
    public BaseResponse<Map<String,Object>> getReceivePage(@RequestBody RemoteImageOrderDTO imageOrderDTO) {
        // Rejects a missing, zero or negative user id. For example, curUserId 0 fails here without
        // touching the service.
        if (imageOrderDTO.getCurUserId() == null || imageOrderDTO.getCurUserId() <= 0) {
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        Map<String,Object> ret = remoteImageOrderService.getReceiveOrderPage(imageOrderDTO);
        return BaseResponse.success(ret);
    }

    @ApiOperation("申请订单信息")
    @PostMapping(value = "/getApplyPage")
    public BaseResponse<Map<String,Object>> getApplyPage(@RequestBody RemoteImageOrderDTO imageOrderDTO) {
        // Same user-id rule as the receive page; only the service query differs.
        if (imageOrderDTO.getCurUserId() == null || imageOrderDTO.getCurUserId() <= 0) {
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        Map<String,Object> ret = remoteImageOrderService.getApplyOrderPage(imageOrderDTO);
        return BaseResponse.success(ret);
    }

    @ApiOperation("提交诊断报告信息")
    @PostMapping("/submitDiagnosticReport")
    public BaseResponse submitDiagnosticReport(@RequestBody DiagnosticReportDTO diagnosticReportDTO) {
        if (diagnosticReportDTO == null) {
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        // The stored order is loaded only to confirm that the id exists. It is not passed on,
        // because the service receives a new entity built from the DTO below.
        RemoteImageOrderEntity dbOrderEntity = remoteImageOrderService.getById(diagnosticReportDTO.getId());
        if (dbOrderEntity == null) {
            return BaseResponse.error(IError.DATA_NOT_EXIST);
        }

        // BeanUtil copies matching DTO properties into a fresh entity. The status is then forced
        // to FINISH, overriding any copied value, so a submitted report closes the order.
        RemoteImageOrderEntity orderEntity = BeanUtil.copyProperties(diagnosticReportDTO, RemoteImageOrderEntity.class);
        orderEntity.setOrderStatus(RemoteImageOrderStatusEnum.FINISH.getValue());
        remoteImageOrderService.submitDiagnosticReport(orderEntity);
        return BaseResponse.success();
    }

    @ApiOperation("暂存诊断报告信息")
    @PostMapping("/temporaryStorage")
    public BaseResponse temporaryStorage(@RequestBody DiagnosticReportDTO diagnosticReportDTO) {
        if (diagnosticReportDTO == null) {
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        RemoteImageOrderEntity dbOrderEntity = remoteImageOrderService.getById(diagnosticReportDTO.getId());
        if (dbOrderEntity == null) {
            return BaseResponse.error(IError.DATA_NOT_EXIST);
        }

        RemoteImageOrderEntity orderEntity = BeanUtil.copyProperties(diagnosticReportDTO, RemoteImageOrderEntity.class);
        // Same path as a final submission, but the status is set to RUNNING so the report stays
        // open for later edits.
        orderEntity.setOrderStatus(RemoteImageOrderStatusEnum.RUNNING.getValue());
        remoteImageOrderService.submitDiagnosticReport(orderEntity);
        return BaseResponse.success();
    }

    @ApiOperation("下单")
    @PostMapping("/add/remote/image/order")
    public BaseResponse<RemoteImageOrderEntity> addRemoteImageOrder(@RequestBody SaveRemoteImageOrderDto saveRemoteImageOrderDto) {
        // There is no validation here; the service builds the whole response, including any error.
        return remoteImageOrderService.addRemoteImageOrder(saveRemoteImageOrderDto);
    }

    @ApiOperation("取消远程影像订单信息")
    @PostMapping("/cancelOrderById")
    public BaseResponse cancelOrderById(@RequestParam(value = "orderId") Long orderId) {
        // Existence is checked first, so an unknown id returns DATA_NOT_EXIST instead of reaching
        // cancelOrderById.
        RemoteImageOrderEntity dbOrderEntity = remoteImageOrderService.getById(orderId);
        if (dbOrderEntity == null) {
            return BaseResponse.error(IError.DATA_NOT_EXIST);
        }
        remoteImageOrderService.cancelOrderById(orderId);
        return BaseResponse.success();
    }

}
