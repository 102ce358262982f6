/*
 * Sends SMS and web push notifications to doctors and experts as remote imaging orders are placed,
 * diagnosed or cancelled. Each public notification method is Spring @Async and returns void. The
 * SMS methods resolve an app code through doctorRemot from the hospital or organ id, turn it into
 * SMS settings through pushInfoManagerUtils, fill an AliSmsSendAuthCodeReqPhoneVO and pass it to
 * ALiPushData. The web push methods resolve the app code through getAppCode instead, map the
 * doctor id to a user id through userCenterRemote, and send a GoEasyPushDataBo carrying a business
 * code and a Chinese message body. Every notification method logs any exception and rethrows it as
 * PushInfoException.
 */
package com.tormeria.remoteimageserver.service.impl;

import com.doctoruser.api.pojo.dto.BaseDTO;
import com.doctoruser.api.pojo.vo.basedata.doctor.DoctorDetailsInfoVO;
import com.doctoruser.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.tormeria.framework.utils.JsonUtil;
import com.tormeria.push.pojo.alisms.AliSmsSendAuthCodeReqPhoneVO;
import com.tormeria.remoteimagecommon.dto.SmsConfigBaseDTO;
import com.tormeria.remoteimageserver.config.AliSmsTamplate;
import com.tormeria.remoteimageserver.exception.PushInfoException;
import com.tormeria.remoteimageserver.feign.IhospitalApiClient;
import com.tormeria.remoteimageserver.pojo.bo.GoEasyPushDataBo;
import com.tormeria.remoteimageserver.remotecall.UserCenterRemote;
import com.tormeria.remoteimageserver.remotecall.impl.DoctorRemot;
import com.tormeria.remoteimageserver.utils.PushInfoManagerUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * @Description: 短信业务
 * 在当前线程中要使用异步 则这个service中方法要独立出来 否则会无效
 */
@Service
public class ShortMessageService {

  private static final Logger log = LoggerFactory.getLogger(ShortMessageService.class);

  /**
   * Turns a doctor id plus hospital id into the user id that web pushes are addressed to.
   */
  @Autowired
  private UserCenterRemote userCenterRemote;

  /**
   * Serves two roles: it supplies SMS sign and client codes for an app code, and it performs both
   * the SMS send and the GoEasy web push.
   */
  @Autowired
  private PushInfoManagerUtils pushInfoManagerUtils;

  /**
   * Used only by getAppCode, so only the web push methods depend on it.
   */
  @Autowired
  private IhospitalApiClient ihospitalApiClient;

  /**
   * Resolves the app code for the SMS methods; the web push methods use getAppCode instead.
   */
  @Autowired
  private DoctorRemot doctorRemot;


  /**
   * 医生新影像申请开单发送消息
   */
  @Async
  public void newRemoteImageOrderToDoctorSms(DoctorDetailsInfoVO doctorEntityInfoVO){
    // Any failure here, whether in the lookups, the config or the send, is logged and rethrown.
    // Because the method is @Async and void, that exception stays on the executor thread and does
    // not reach the caller.
    try {
      // 获取appCode数据
      String doctorAppCode = doctorRemot.getAppCodeByHospitalId(doctorEntityInfoVO.getHospitalId());
      // Supplies the sign code and client code used below; if it returns null, the getter calls
      // throw NullPointerException, which the catch block converts.
      SmsConfigBaseDTO smsConfigBaseDTO = pushInfoManagerUtils.getSmsAppCode(doctorAppCode);

      AliSmsSendAuthCodeReqPhoneVO aliSmsSendAuthCodeReqPhoneVO = new AliSmsSendAuthCodeReqPhoneVO();
      aliSmsSendAuthCodeReqPhoneVO.setAppSdkType("ali");
      // An empty params map is sent, so the newOrderToDoctor template receives no variables.
      aliSmsSendAuthCodeReqPhoneVO.setParams(new HashMap<String,String>());
      aliSmsSendAuthCodeReqPhoneVO.setTemplateCode(AliSmsTamplate.newOrderToDoctor);
      aliSmsSendAuthCodeReqPhoneVO.setSignCode(smsConfigBaseDTO.getSignCode());
      aliSmsSendAuthCodeReqPhoneVO.setPhone(doctorEntityInfoVO.getRegisterMobile());
      aliSmsSendAuthCodeReqPhoneVO.setSmsAppCode(smsConfigBaseDTO.getClientCode());
      // Logs the full request as JSON before it is sent, so a failed send can be matched to its
      // exact payload.
      log.info("参数为:{}", JsonUtil.convertObject(aliSmsSendAuthCodeReqPhoneVO));
      pushInfoManagerUtils.ALiPushData(aliSmsSendAuthCodeReqPhoneVO);
      log.info("下单时给医生发短信,手机号为:{},", doctorEntityInfoVO.getRegisterMobile());

    } catch (Exception e) {
      log.error(e.getMessage(), e);
      // Only the message is carried over; the stack trace survives only in the log line above.
      throw new PushInfoException(e.getMessage());
    }
  }

  /**
   * 专家开始诊断发送消息
   */
  @Async
  public void  diagnoseRemoteImageOrderToExpertSms(DoctorEntityInfoVO doctorEntityInfoVO, String date) {
    // Same failure handling as the new-order SMS method: log, then rethrow as PushInfoException on
    // the async thread.
    try {
      // 获取appCode数据
      String doctorAppCode = doctorRemot.getAppCodeByHospitalId(doctorEntityInfoVO.getOrganId());
      // The organ id, not a hospital id field, is what the app code lookup above receives for this
      // entity type.
      SmsConfigBaseDTO smsConfigBaseDTO = pushInfoManagerUtils.getSmsAppCode(doctorAppCode);



      AliSmsSendAuthCodeReqPhoneVO aliSmsSendAuthCodeReqPhoneVO = new AliSmsSendAuthCodeReqPhoneVO();
      aliSmsSendAuthCodeReqPhoneVO.setSignCode(smsConfigBaseDTO.getSignCode());
      aliSmsSendAuthCodeReqPhoneVO.setSmsAppCode(smsConfigBaseDTO.getClientCode());
      aliSmsSendAuthCodeReqPhoneVO.setPhone(doctorEntityInfoVO.getRegisterMobile());

      aliSmsSendAuthCodeReqPhoneVO.setTemplateCode(AliSmsTamplate.diagnoseOrderToExpert);

      aliSmsSendAuthCodeReqPhoneVO.setAppSdkType("ali");
      // The template variables are doctorName and date; doctorName is the name on the same entity
      // whose phone receives the SMS, and date is passed through unchanged.
      Map<String, String> map = new HashMap<String, String>();
      map.put("doctorName",doctorEntityInfoVO.getName());
      map.put("date",date);
      aliSmsSendAuthCodeReqPhoneVO.setParams(map);
      pushInfoManagerUtils.ALiPushData(aliSmsSendAuthCodeReqPhoneVO);
      log.info("专家开始诊断给专家发短信的内容,手机号为:{}", doctorEntityInfoVO.getRegisterMobile());

    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }

  /**
   * 取消订单给医生发送消息
   */
  @Async
  public void cancelRemoteImageOrderToDoctorSms(DoctorEntityInfoVO doctorEntityInfoVO){
    // Mirrors the new-order SMS flow apart from using the organ id and the cancelOrderToDoctor
    // template.
    try {
      // 获取appCode数据
      String doctorAppCode = doctorRemot.getAppCodeByHospitalId(doctorEntityInfoVO.getOrganId());
      SmsConfigBaseDTO smsConfigBaseDTO = pushInfoManagerUtils.getSmsAppCode(doctorAppCode);

      AliSmsSendAuthCodeReqPhoneVO aliSmsSendAuthCodeReqPhoneVO = new AliSmsSendAuthCodeReqPhoneVO();
      aliSmsSendAuthCodeReqPhoneVO.setAppSdkType("ali");
      // The cancel template is also sent with no variables.
      aliSmsSendAuthCodeReqPhoneVO.setParams(new HashMap<String,String>());
      aliSmsSendAuthCodeReqPhoneVO.setTemplateCode(AliSmsTamplate.cancelOrderToDoctor);
      aliSmsSendAuthCodeReqPhoneVO.setSignCode(smsConfigBaseDTO.getSignCode());
      aliSmsSendAuthCodeReqPhoneVO.setPhone(doctorEntityInfoVO.getRegisterMobile());
      aliSmsSendAuthCodeReqPhoneVO.setSmsAppCode(smsConfigBaseDTO.getClientCode());
      log.info("参数为:{}", JsonUtil.convertObject(aliSmsSendAuthCodeReqPhoneVO));
      pushInfoManagerUtils.ALiPushData(aliSmsSendAuthCodeReqPhoneVO);
      log.info("取消订单给医生发短信,手机号为:{}", doctorEntityInfoVO.getRegisterMobile());

    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }




  /**
   * 医生web下单 给医生发送的推送
   */
  @Async
  public void newRemoteImageOrderToDocWeb(Long id, Long hospitalId) {
    // The web push path: app code from the hospital API, user id from the user center, then a
    // GoEasy push.
    try {
      // The hospital id is used twice, first for the app code and then for the user id lookup.
      String appCode = getAppCode(hospitalId);

      String userId = userCenterRemote.getUserIdByDoctorId(id,hospitalId);
      log.info("获取到的医生的user_id为:{}", userId);
      GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
      // The expert-side new-order pushes share this business code, so only the body tells the
      // messages apart.
      goEasyPushDataBo.setBusiCode("ri_new_order");
      goEasyPushDataBo.setUserId(userId);
      goEasyPushDataBo.setBody("您的影像申请提交成功");
      pushInfoManagerUtils.goEasyPushData(appCode, goEasyPushDataBo);
      log.info("web下单给医生推送");
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }

  /**
   * 新急诊影像单推送到专家
   */
  @Async
  public void newEmergencyRemoteImageOrderToExpWeb(Long id, Long hospitalId, Long orderId) {
    try {
      // A null hospitalId fails inside getAppCode at intValue and is rethrown as
      // PushInfoException.
      String appCode = getAppCode(hospitalId);
      //获取医生信息

      String userId = userCenterRemote.getUserIdByDoctorId(id,hospitalId);
      log.info("获取到的医生的user_id为:{}", userId);
      GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
      // The emergency push reuses the ordinary new-order business code; only the body marks it as
      // urgent.
      goEasyPushDataBo.setBusiCode("ri_new_order");
      goEasyPushDataBo.setUserId(userId);
      goEasyPushDataBo.setBody("您有新的急诊诊断订单生成");
      pushInfoManagerUtils.goEasyPushData(appCode, goEasyPushDataBo);
      log.info("web下急诊单给专家推送");
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }

  /**
   * 新影像单推送到专家
   */
  @Async
  public void newRemoteImageOrderToExpWeb(Long id, Long hospitalId, Long orderId) {
    try {

      // 获取appCode数据

      String appCode = getAppCode(hospitalId);

      // The expert is looked up with the same doctor-id call used for doctors.
      String userId = userCenterRemote.getUserIdByDoctorId(id,hospitalId);
      log.info("获取到的医生的user_id为:{}", userId);
      GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
      goEasyPushDataBo.setBusiCode("ri_new_order");
      goEasyPushDataBo.setUserId(userId);
      goEasyPushDataBo.setBody("您有一条未处理的影像报告");
      pushInfoManagerUtils.goEasyPushData(appCode, goEasyPushDataBo);
      log.info("web下单给专家推送");
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }


  /**
   * 诊断完成给医生发送推送
   */
  @Async
  public void  diagnoseRemoteImageOrderToDocWeb(Long id, Long hospitalId, Long orderId) {
    try {

      String appCode = getAppCode(hospitalId);
      // 获取医生的信息
      String userId = userCenterRemote.getUserIdByDoctorId(id,hospitalId);
      log.info("获取到的医生的user_id为:{}", userId);
      GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
      // Both diagnosis-complete pushes, to doctor and to expert, use this business code.
      goEasyPushDataBo.setBusiCode("ri_save_opinion");
      goEasyPushDataBo.setUserId(userId);
      goEasyPushDataBo.setBody("您的影像诊断已完成");
      pushInfoManagerUtils.goEasyPushData(appCode, goEasyPushDataBo);
      log.info("web填写完成会诊报告给医生推送");
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }

  /**
   * 诊断完成给专家发送推送
   */
  @Async
  public void diagnoseRemoteImageOrderToExpWeb(Long id, Long hospitalId, Long orderId) {
    try {

      String appCode = getAppCode(hospitalId);

      String userId = userCenterRemote.getUserIdByDoctorId(id,hospitalId);
      log.info("获取到的医生的user_id为:{}", userId);
      GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
      goEasyPushDataBo.setBusiCode("ri_save_opinion");
      goEasyPushDataBo.setUserId(userId);
      goEasyPushDataBo.setBody("您的诊断报告已经上传");
      pushInfoManagerUtils.goEasyPushData(appCode, goEasyPushDataBo);
      log.info("web填写完成会诊报告给专家推送");
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }


  /**
   * 取消订单给医生发送消息
   */
  @Async
  public void cancelRemoteImageOrderToDocWeb(Long id, Long hospitalId, Long orderId) {
    try {

      String appCode = getAppCode(hospitalId);
      // 获取医生的信息
      String userId = userCenterRemote.getUserIdByDoctorId(id,hospitalId);
      log.info("获取到的医生的user_id为:{}", userId);
      GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
      // Both cancellation pushes share this business code; the body text differs per recipient.
      goEasyPushDataBo.setBusiCode("ri_cancel_order");
      goEasyPushDataBo.setUserId(userId);
      goEasyPushDataBo.setBody("您的影像申请已取消");
      pushInfoManagerUtils.goEasyPushData(appCode, goEasyPushDataBo);
      log.info("web取消订单给医生推送");
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }

  /**
   * 取消订单给专家发送消息
   */
  @Async
  public void cancelRemoteImageOrderToExpWeb(Long id, Long hospitalId, String docName) {
    try {

      String appCode = getAppCode(hospitalId);
      String userId = userCenterRemote.getUserIdByDoctorId(id,hospitalId);
      log.info("获取到的医生的user_id为:{}", userId);
      GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
      goEasyPushDataBo.setBusiCode("ri_cancel_order");
      goEasyPushDataBo.setUserId(userId);
      // The body is built by string concatenation, so a docName of "Li" gives "Li医生向您发出的申请已取消",
      // and a null docName puts the text "null" at the front.
      goEasyPushDataBo.setBody(docName + "医生向您发出的申请已取消");
      pushInfoManagerUtils.goEasyPushData(appCode, goEasyPushDataBo);
      log.info("web取消订单给专家推送");
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new PushInfoException(e.getMessage());
    }
  }


  public String getAppCode(Long hospitalId){
    log.info("要查询的节点的医院id为:{}", hospitalId);
    BaseDTO baseDTO = new BaseDTO();
    // Narrowing Long to int keeps only the low 32 bits, so 3000000000L becomes -1294967296, while
    // ids up to Integer.MAX_VALUE pass through unchanged.
    baseDTO.setId(hospitalId.intValue());
    // 获取appCode数据
    return ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
  }


}
