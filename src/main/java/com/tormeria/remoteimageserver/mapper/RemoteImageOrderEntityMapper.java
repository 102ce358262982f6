package com.tormeria.remoteimageserver.mapper;

import com.tormeria.remoteimagecommon.dto.RemoteImageOrderDTO;
import com.tormeria.remoteimagecommon.vo.RemoteImageOrderVo;
import com.tormeria.remoteimageserver.pojo.entity.RemoteImageOrderEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 远程影像实体映射处理类
 */
@Repository
public interface RemoteImageOrderEntityMapper {

    int deleteByPrimaryKey(@Param("id") Long id);

    int insertSelective(RemoteImageOrderEntity record);

    /**
     * 通过id查询远程影像实体信息
     *
     * @param id
     * @return
     */
    RemoteImageOrderEntity selectByPrimaryKey(@Param("id") Long id);

    /**
     * 通过id更新远程影像实体部分信息
     *
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(RemoteImageOrderEntity record);

    /**
     * Unlike the selective update, this writes every column, including large text ones, so null
     * fields overwrite the stored values.
     */
    int updateByPrimaryKeyWithBLOBs(RemoteImageOrderEntity record);

    /**
     * 提交报告单
     */
    int submitDiagnosticReport(RemoteImageOrderEntity record);


    /**
     * 分页获取接收订单
     *
     * @param remoteImageOrderDTO 查询条件
     * @return {@link RemoteImageOrderVo}
     */
    List<RemoteImageOrderVo> getReceiveOrderPage(RemoteImageOrderDTO remoteImageOrderDTO);

    /**
     * Counterpart of getReceiveOrderPage for the applying doctor, using the same DTO as its
     * filter.
     */
    List<RemoteImageOrderVo> getApplyOrderPage(RemoteImageOrderDTO remoteImageOrderDTO);

    /**
     * 根据userId查询阅片医生的影像工单数量
     *
     * @param curUserId 用户Id
     * @return {@link Long}
     */
    Long getReceiveOrderCount(@Param("curUserId") Long curUserId);

    /**
     * 根据userId查询申请医生的影像工单数量
     *
     * @param curUserId 用户Id
     * @return {@link Long}
     */
    Long getApplyOrderCount(@Param("curUserId") Long curUserId);

    /**
     * Returns a single entity, so the view id is expected to match at most one order.
     */
    RemoteImageOrderEntity getByViewId(@Param("viewId") String viewId);

    int cancelOrderById(Long orderId);

    /**
     * 修改阅片订单的状态
     *
     * @param orderId
     * @param orderStatus
     * @return
     */
    int updateOrderStatus(@Param("orderId") Long orderId,
                          @Param("orderStatus") Integer orderStatus);

    /**
     * 更新订单中的图片字段，存放oss路径
     *
     * @param orderId
     * @param ossUrl
     */
    void updateOrderImageValue(@Param("orderId") Long orderId,
                               @Param("ossUrl") String ossUrl);



}
