/*
 * Handles remote imaging orders between a requesting doctor and a consulting expert. It creates
 * orders from doctor, hospital and patient data fetched through doctorRemot, reads them as image
 * or report views, pages order lists, and changes order state on cancel, on diagnosis start and on
 * report submission. Each writing method loads its remote lookups first, then writes through the
 * mapper, and only when the mapper reports an affected row does it notify through
 * shortMessageService. A notification failure is rethrown as PushInfoException, which the
 * transaction settings exclude from rollback, so the database change is kept while the caller
 * still gets the error.
 */
package com.tormeria.remoteimageserver.service.impl;

import com.doctoruser.api.pojo.vo.basedata.doctor.DoctorDetailsInfoVO;
import com.doctoruser.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.doctoruser.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.patient.common.vo.PatientInfoRespVO;
import com.tormeria.remoteimagecommon.dto.RemoteImageOrderDTO;
import com.tormeria.remoteimagecommon.dto.SaveRemoteImageOrderDto;
import com.tormeria.remoteimagecommon.enums.RemoteImageOrderStatusEnum;
import com.tormeria.remoteimagecommon.vo.ImgInfoVo;
import com.tormeria.remoteimagecommon.vo.RemoteImageOrderVo;
import com.tormeria.remoteimagecommon.vo.ReportDetailVo;
import com.tormeria.remoteimageserver.exception.PushInfoException;
import com.tormeria.remoteimageserver.mapper.RemoteImageOrderEntityMapper;
import com.tormeria.remoteimageserver.pojo.entity.RemoteImageOrderEntity;
import com.tormeria.remoteimageserver.remotecall.impl.DoctorRemot;
import com.tormeria.remoteimageserver.service.OrderReportService;
import com.tormeria.remoteimageserver.service.RemoteImageOrderService;
import com.tormeria.remoteimageserver.utils.BeanUtil;
import com.tormeria.remoteimageserver.utils.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean whose four collaborators are field-injected, so it only works when the
 * Spring container creates it.
 */
@Service
public class RemoteImageOrderServiceImpl implements RemoteImageOrderService {

    private static final Logger log = LoggerFactory.getLogger(RemoteImageOrderServiceImpl.class);

    /**
     * Every read and write of order rows goes through this mapper; no order state is held in this
     * class.
     */
    @Autowired
    private RemoteImageOrderEntityMapper remoteImageOrderEntityMapper;

    /**
     * Sends the web pushes and text messages issued after successful writes.
     */
    @Autowired
    private ShortMessageService shortMessageService;

    /**
     * Remote lookups for doctors, experts, hospitals and patients, used to fill order fields and
     * to address notifications.
     */
    @Autowired
    private DoctorRemot doctorRemot;

    /**
     * Used only when a submitted report finishes an order, to upload the report PDF.
     */
    @Autowired
    private OrderReportService orderReportService;

    @Override
    public ImgInfoVo lookupImgInfo(Long orderId) {

        // A missing order returns null rather than throwing, so callers must check the result.
        RemoteImageOrderEntity  orderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(orderId);
        if (orderEntity == null) {
            return null;
        }
        // Only properties whose names match between the entity and ImgInfoVo are copied; nothing
        // is renamed here.
        ImgInfoVo imgInfoVo = BeanUtil.copyProperties(orderEntity, ImgInfoVo.class);

        return imgInfoVo;
    }

    @Override
    public ReportDetailVo lookupReportDetail(Long orderId) {

        RemoteImageOrderEntity  orderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(orderId);
        if (orderEntity == null) {
            return null;
        }

        // The property copy covers matching names; the setters below map entity fields whose names
        // differ in the view, for example expertName to expectDocName and imageUrl to reportUrl.
        ReportDetailVo reportDetailVo = BeanUtil.copyProperties(orderEntity, ReportDetailVo.class);
        reportDetailVo.setExpectDocImage(orderEntity.getExpertImage());
        reportDetailVo.setExpectDocName(orderEntity.getExpertName());
        reportDetailVo.setExpectDocDeptName(orderEntity.getExpHosDepName());
        reportDetailVo.setExpectDocHospitalName(orderEntity.getExpertHospitalName());
        reportDetailVo.setExpertSignature(orderEntity.getExpertSignature());
        reportDetailVo.setReportUrl(orderEntity.getImageUrl());

        return reportDetailVo;
    }


    /**
     * @Description 专家提交文字诊断报告,并把信息推送给医生和专家
     */
    @Override
    @Transactional(rollbackFor = Exception.class,noRollbackFor = PushInfoException.class)
    public void submitDiagnosticReport(RemoteImageOrderEntity orderEntity) {

        // The stored row, not the argument, supplies the doctor and expert ids, so the argument
        // needs its id plus the report fields to write.
        RemoteImageOrderEntity remoteImageOrderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(orderEntity.getId());

        // All four remote lookups run before the update, so a lookup failure throws before
        // anything is written and the transaction rolls back.
        DoctorDetailsInfoVO doctorEntityInfoVO =  doctorRemot.getDoctorById(remoteImageOrderEntity.getDoctorId());
        QueryOrganDetailVO queryDocOrganDetailVO = doctorRemot.getHospitalDetailById(StringUtil.toLongValue(doctorEntityInfoVO.getHospitalId()));
        DoctorDetailsInfoVO expEntityInfoVO =  doctorRemot.getDoctorById(remoteImageOrderEntity.getExpertId());
        QueryOrganDetailVO queryExpOrganDetailVO = doctorRemot.getHospitalDetailById(StringUtil.toLongValue(expEntityInfoVO.getHospitalId()));

        // The submission time is stamped here and saved as applyTime by the update below.
        orderEntity.setApplyTime(new Date());

        int ret = remoteImageOrderEntityMapper.submitDiagnosticReport(orderEntity);
        // Notifications only go out when a row was updated and the submitted status equals FINISH;
        // any other status saves the report silently.
        if( ret > 0 && (RemoteImageOrderStatusEnum.FINISH.getValue().equals(orderEntity.getOrderStatus())) ) {
            try  {
                // The PDF upload sits inside the try, so an upload failure is also wrapped as
                // PushInfoException and does not undo the saved report.
                orderReportService.uploadPdf(orderEntity.getId());
                //如果是诊断完成,则推送消息给专家和医生
                shortMessageService.diagnoseRemoteImageOrderToDocWeb((long) doctorEntityInfoVO.getId().intValue(),
                        StringUtil.toLongValue(queryDocOrganDetailVO.getOrganId()),orderEntity.getId());
                shortMessageService.diagnoseRemoteImageOrderToExpWeb((long) expEntityInfoVO.getId().intValue(),
                        StringUtil.toLongValue(queryExpOrganDetailVO.getOrganId()),orderEntity.getId());

            }catch (Exception e) {
                log.error(e.getMessage(),e);
                // PushInfoException escapes this method without a throws clause, so it is
                // unchecked; because of noRollbackFor the update above still commits.
                throw new PushInfoException(e.getMessage());
            }

        }

    }

    @Override
    public RemoteImageOrderEntity getById(Long id) {
        // Returns null when no row has this id.
        return remoteImageOrderEntityMapper.selectByPrimaryKey(id);
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String,Object> getReceiveOrderPage(RemoteImageOrderDTO imageOrderDTO) {

        // PageHelper pages only the next query run on this thread, so startPage must stay directly
        // before getReceiveOrderPage; the later count query is not paged.
        PageHelper.startPage(imageOrderDTO.getPageNum(),imageOrderDTO.getPageSize());

        List<RemoteImageOrderVo> remoteImageOrderVoList = remoteImageOrderEntityMapper.getReceiveOrderPage(imageOrderDTO);

        // PageInfo reads page number, size, total and page count from the paged list; with page
        // size 10 and 23 matching rows it reports 3 pages.
        PageInfo<RemoteImageOrderVo> pageInfo = new PageInfo<>(remoteImageOrderVoList);
        PageResult<RemoteImageOrderVo> pageResult = new PageResult<>();
        pageResult.setPageNum(pageInfo.getPageNum());
        pageResult.setPageSize(pageInfo.getPageSize());
        //多个中间类型的转换
        Long total = pageInfo.getTotal();
        // The long total is narrowed to int for PageResult.
        pageResult.setTotal(total.intValue());
        pageResult.setTotalPages(pageInfo.getPages());
        pageResult.setContent(remoteImageOrderVoList);

        log.info("bug测试:=========>进入查询接诊订单信息");
        //获取订单总数量
        Long totalOrders = remoteImageOrderEntityMapper.getReceiveOrderCount(imageOrderDTO.getCurUserId());

        // Callers read the two results under the keys pageResult and totalOrders.
        Map<String,Object> ret = new HashMap<>();
        ret.put("pageResult",pageResult);
        ret.put("totalOrders",totalOrders);

        return ret;
    }


    /**
     * 新增远程影像订单,并推送消息给专家和医生。
     */
    @Override
    @Transactional(rollbackFor = Exception.class,noRollbackFor = PushInfoException.class)
    public BaseResponse<RemoteImageOrderEntity> addRemoteImageOrder(SaveRemoteImageOrderDto saveRemoteImageOrderDto) {

        // Doctor, doctor hospital, expert, expert hospital and patient are all fetched before the
        // insert; any failing lookup aborts creation before a row is written.
        DoctorDetailsInfoVO doctorEntityInfoVO =  doctorRemot.getDoctorById(StringUtil.toLongValue(saveRemoteImageOrderDto.getDoctorId()));
        QueryOrganDetailVO queryDocOrganDetailVO = doctorRemot.getHospitalDetailById(StringUtil.toLongValue(doctorEntityInfoVO.getHospitalId()));

        DoctorDetailsInfoVO expEntityInfoVO =  doctorRemot.getDoctorById(StringUtil.toLongValue(saveRemoteImageOrderDto.getExpertId()));
        QueryOrganDetailVO queryExpOrganDetailVO = doctorRemot.getHospitalDetailById(StringUtil.toLongValue(expEntityInfoVO.getHospitalId()));

        // The patient is looked up within the doctor's organization, using the organ id from the
        // doctor's hospital detail.
        PatientInfoRespVO patientInfoRespVO = doctorRemot.getPatientInfoById(StringUtil.toLongValue(saveRemoteImageOrderDto.getPatientId()),
                StringUtil.toLongValue(queryDocOrganDetailVO.getOrganId()));

        RemoteImageOrderEntity remoteImageOrderEntity = new RemoteImageOrderEntity();

        log.info("要查询的医生的id为:{}",saveRemoteImageOrderDto.getDoctorId());

        // Doctor and expert ids on the order come from the fetched records rather than from the
        // DTO strings.
        remoteImageOrderEntity.setDoctorId((long) doctorEntityInfoVO.getId().intValue());
        remoteImageOrderEntity.setDoctorName(doctorEntityInfoVO.getName());
        remoteImageOrderEntity.setDocHospitalId(StringUtil.toLongValue(queryDocOrganDetailVO.getOrganId()));
        remoteImageOrderEntity.setDocHospitalName(queryDocOrganDetailVO.getOrganName());
        remoteImageOrderEntity.setDoctorImage(doctorEntityInfoVO.getHeadPortrait());
        remoteImageOrderEntity.setDocDeptId(StringUtil.toLongValue(doctorEntityInfoVO.getHospitalDeptId()));
        remoteImageOrderEntity.setDocDeptName(doctorEntityInfoVO.getHospitalDeptName());

        remoteImageOrderEntity.setExpertId((long) expEntityInfoVO.getId().intValue());
        remoteImageOrderEntity.setExpertName(expEntityInfoVO.getName());
        remoteImageOrderEntity.setExpertHospitalId(StringUtil.toLongValue(queryExpOrganDetailVO.getOrganId()));
        remoteImageOrderEntity.setExpertHospitalName(queryExpOrganDetailVO.getOrganName());
        remoteImageOrderEntity.setExpHosDepId(StringUtil.toLongValue(expEntityInfoVO.getHospitalDeptId()));
        remoteImageOrderEntity.setExpHosDepName(expEntityInfoVO.getHospitalDeptName());
        remoteImageOrderEntity.setExpertImage(expEntityInfoVO.getHeadPortrait());

        remoteImageOrderEntity.setPatientNoCard(saveRemoteImageOrderDto.getPatientNoCard());
        remoteImageOrderEntity.setPatientId(StringUtil.toLongValue(patientInfoRespVO.getPatientId()));
        //返回的年龄,去除单位
        remoteImageOrderEntity.setPatientAge((StringUtil.toIntValue(patientInfoRespVO.getAge().substring(0,patientInfoRespVO.getAge().length() - 1 ))));
        remoteImageOrderEntity.setPatientIdCard(patientInfoRespVO.getCredNo());
        remoteImageOrderEntity.setPatientName(patientInfoRespVO.getName());
        remoteImageOrderEntity.setPatientPhone(saveRemoteImageOrderDto.getPatientPhone());
        remoteImageOrderEntity.setPatientSex(StringUtil.toIntValue(patientInfoRespVO.getGender()));
        remoteImageOrderEntity.setCheckTypeId(StringUtil.toLongValue(saveRemoteImageOrderDto.getCheckTypeId()));
        remoteImageOrderEntity.setCheckTypeName(saveRemoteImageOrderDto.getCheckTypeName());
        remoteImageOrderEntity.setCheckPartId(StringUtil.toLongValue(saveRemoteImageOrderDto.getCheckPartId()));
        remoteImageOrderEntity.setCheckPartName(saveRemoteImageOrderDto.getCheckPartName());
        remoteImageOrderEntity.setCheckItemId(StringUtil.toLongValue(saveRemoteImageOrderDto.getCheckItemId()));
        remoteImageOrderEntity.setCheckItemName(saveRemoteImageOrderDto.getCheckItemName());
        remoteImageOrderEntity.setCheckScanningId(StringUtil.toLongValue(saveRemoteImageOrderDto.getCheckScanningId()));
        remoteImageOrderEntity.setCheckScanningName(saveRemoteImageOrderDto.getCheckScanningName());
        // Every new order starts in the WAITING status.
        remoteImageOrderEntity.setOrderStatus(RemoteImageOrderStatusEnum.WAITING.getValue());
        remoteImageOrderEntity.setDcmFilrUrl(saveRemoteImageOrderDto.getDcmFilrUrl());
        remoteImageOrderEntity.setDcmPackUrl(saveRemoteImageOrderDto.getDcmPackUrl());
        remoteImageOrderEntity.setRegisterTime(saveRemoteImageOrderDto.getRegisterTime());
        remoteImageOrderEntity.setApplicationChannels(StringUtil.toIntValue(saveRemoteImageOrderDto.getApplicationChannels()));
        // 是否是急诊（0非急诊）
        remoteImageOrderEntity.setIsEmergency(StringUtil.toIntValue(saveRemoteImageOrderDto.getIsEmergency()));

        // insertSelective writes only the fields set above; the order id used for the pushes below
        // is read from this entity afterwards.
        int ret = remoteImageOrderEntityMapper.insertSelective(remoteImageOrderEntity);

        log.info("bug测试:=======>结束下单");

        // When no row is inserted, no notification is sent.
        if (ret > 0) {

            try {
                // An emergency flag of 0 sends the regular new-order push to the expert; any other
                // value sends the emergency push.
                if (StringUtil.toIntValue(saveRemoteImageOrderDto.getIsEmergency()) == 0) {
                    shortMessageService.newRemoteImageOrderToExpWeb(StringUtil.toLongValue(saveRemoteImageOrderDto.getExpertId()),
                            StringUtil.toLongValue(queryExpOrganDetailVO.getOrganId()),remoteImageOrderEntity.getId());
                }else {
                    shortMessageService.newEmergencyRemoteImageOrderToExpWeb(StringUtil.toLongValue(saveRemoteImageOrderDto.getExpertId()),
                            StringUtil.toLongValue(queryExpOrganDetailVO.getOrganId()),remoteImageOrderEntity.getId());
                }

                // The doctor web push is addressed with the doctor record's hospitalId, while the
                // order stores the organ id from the hospital detail.
                shortMessageService.newRemoteImageOrderToDocWeb(StringUtil.toLongValue(saveRemoteImageOrderDto.getDoctorId())
                        ,StringUtil.toLongValue(doctorEntityInfoVO.getHospitalId()));

                shortMessageService.newRemoteImageOrderToDoctorSms(doctorEntityInfoVO);
            }catch (Exception e) {
                log.error(e.getMessage(),e);
                // Wrapping keeps the inserted order committed, since PushInfoException is excluded
                // from rollback.
                throw new PushInfoException(e.getMessage());
            }
        }

        // The built entity is returned as the response body.
        return BaseResponse.success(remoteImageOrderEntity);
    }


    /**
     * 分页查询申请订单信息
     */
    @Override
    public Map<String,Object> getApplyOrderPage(RemoteImageOrderDTO imageOrderDTO) {

        // Same paging pattern as getReceiveOrderPage, using the apply-side query and count;
        // startPage must directly precede getApplyOrderPage.
        PageHelper.startPage(imageOrderDTO.getPageNum(), imageOrderDTO.getPageSize());
        List<RemoteImageOrderVo> remoteImageOrderVoList = remoteImageOrderEntityMapper.getApplyOrderPage(imageOrderDTO);

        PageInfo<RemoteImageOrderVo> pageInfo = new PageInfo<>(remoteImageOrderVoList);
        PageResult<RemoteImageOrderVo> pageResult = new PageResult<>();
        pageResult.setPageNum(pageInfo.getPageNum());
        pageResult.setPageSize(pageInfo.getPageSize());
        //多个中间类型的转换
        Long total = pageInfo.getTotal();
        pageResult.setTotal(total.intValue());
        pageResult.setTotalPages(pageInfo.getPages());
        pageResult.setContent(remoteImageOrderVoList);
        //获取订单总数量
        Long totalOrders = remoteImageOrderEntityMapper.getApplyOrderCount(imageOrderDTO.getCurUserId());

        Map<String,Object> ret = new HashMap<>();
        ret.put("pageResult",pageResult);
        ret.put("totalOrders",totalOrders);

        return ret;
    }


    /**
     * 功能描述:取消订单,并通知医生和专家。
     */
    @Override
    @Transactional(rollbackFor = Exception.class,noRollbackFor = PushInfoException.class)
    public void cancelOrderById(Long orderId) {
        // The order is loaded only to find its doctor and expert; their details are fetched before
        // the cancel is written.
        RemoteImageOrderEntity remoteImageOrderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(orderId);

        DoctorEntityInfoVO doctorEntityInfoVO =  doctorRemot.getDoctorDetailById(remoteImageOrderEntity.getDoctorId());
        // This doctor organ id is used as the hospital id for both the doctor and the expert web
        // push below.
        Long hospitalId = StringUtil.toLongValue(doctorEntityInfoVO.getOrganId());

        DoctorEntityInfoVO expEntityInfoVO = doctorRemot.getDoctorDetailById(remoteImageOrderEntity.getExpertId());

        // Notifications follow only when the mapper reports a cancelled row.
        int ret = remoteImageOrderEntityMapper.cancelOrderById(orderId);
        if (ret > 0 ) {
            try {
                // 医生接收短信
                shortMessageService.cancelRemoteImageOrderToDoctorSms(doctorEntityInfoVO);
                // 医生端推送
                shortMessageService.cancelRemoteImageOrderToDocWeb(doctorEntityInfoVO.getId(), hospitalId,orderId);
                // 专家端推送
                shortMessageService.cancelRemoteImageOrderToExpWeb(expEntityInfoVO.getId(), hospitalId,doctorEntityInfoVO.getName());
            }catch (Exception e) {
                log.error(e.getMessage(),e);
                // The cancellation stays committed when any of the three notifications fails.
                throw new PushInfoException(e.getMessage());
            }
        }
    }

    /**
     * 点击开始诊断后 改变订单状态
     */
    @Override
    @Transactional(rollbackFor = Exception.class,noRollbackFor = PushInfoException.class)
    public void updateOrderStatus(Long orderId, Integer orderStatus) {

        // The row is loaded before the status update, so the registerTime passed to the expert
        // text message is the stored value.
        RemoteImageOrderEntity remoteImageOrderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(orderId);
        doctorRemot.getDoctorDetailById(remoteImageOrderEntity.getDoctorId());

        // The expert details are fetched before the update so that a lookup failure prevents the
        // status change.
        DoctorEntityInfoVO expEntityInfoVO = doctorRemot.getDoctorDetailById(remoteImageOrderEntity.getExpertId());

        // The new status comes straight from the caller; this method does not check the current
        // status first.
        int ret = remoteImageOrderEntityMapper.updateOrderStatus(orderId,orderStatus);
        log.info("点击诊断后对数据库数据的影响结果为:{}",ret);


        // The expert text message is sent only when a row was updated.
        if (ret > 0) {
            try {
                //点击开始诊断后,短信推送给专家
                shortMessageService.diagnoseRemoteImageOrderToExpertSms(expEntityInfoVO,remoteImageOrderEntity.getRegisterTime());
                log.info("点击诊断后的推送,如果看到则成功!!!");

            }catch (Exception e) {
                log.error(e.getMessage(),e);
                // The status change is kept when the text message fails, because PushInfoException
                // does not roll back.
                throw new PushInfoException(e.getMessage());
            }
        }

    }


}
