package com.tormeria.remoteimageserver.service;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.remoteimagecommon.dto.RemoteImageOrderDTO;
import com.tormeria.remoteimagecommon.dto.SaveRemoteImageOrderDto;
import com.tormeria.remoteimagecommon.vo.ImgInfoVo;
import com.tormeria.remoteimagecommon.vo.ReportDetailVo;
import com.tormeria.remoteimageserver.pojo.entity.RemoteImageOrderEntity;

import java.util.Map;

/**
 * @Description: 申请订单的服务
 */
public interface RemoteImageOrderService {
    /**
     * 诊断报告提交
     * @param remoteImageOrderEntity
     */
    void submitDiagnosticReport(RemoteImageOrderEntity remoteImageOrderEntity);

    /**
     * 根据id查询
     * @param id
     * @return
     */
    RemoteImageOrderEntity getById(Long id);

    /**
     * 更新订单状态
     * @param orderId 订单Id
     * @param status 要更改的状态
     */
    void updateOrderStatus(Long orderId, Integer status);

    /**
     *  添加远程影像诊断订单
     * @param saveRemoteImageOrderDto
     * @return
     */
    BaseResponse<RemoteImageOrderEntity> addRemoteImageOrder(SaveRemoteImageOrderDto saveRemoteImageOrderDto);

    /**
     * 分页查询已接收订单
     * @param remoteImageOrderDTO
     * @return
     */
    Map<String, Object> getReceiveOrderPage(RemoteImageOrderDTO remoteImageOrderDTO);

    /**
     * 分页查询申请订单
     * @param remoteImageOrderDTO
     * @return
     */
    Map<String, Object> getApplyOrderPage(RemoteImageOrderDTO remoteImageOrderDTO);

    /**
     * @Description: 根据订单id撤销订单
     */
    void cancelOrderById(Long orderId);

    /**
     * 查询全片影像
     * @param orderId
     * @return
     */
    ImgInfoVo lookupImgInfo(Long orderId);

    /**
     * 查询报告详情
     * @param orderId
     * @return
     */
    ReportDetailVo lookupReportDetail(Long orderId);

}
