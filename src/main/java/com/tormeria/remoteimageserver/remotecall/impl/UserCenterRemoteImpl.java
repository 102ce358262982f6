/*
 * Resolves the user-center user id for a doctor. It looks up the hospital's app code through the
 * hospital Feign client. It then posts the doctor and hospital ids as JSON to a fixed user-center
 * path under the configured remote address, and reads userId from the response data. If the post
 * or parsing fails, the method returns an empty string.
 */
package com.tormeria.remoteimageserver.remotecall.impl;

import com.alibaba.fastjson.JSON;
import com.doctoruser.api.pojo.dto.BaseDTO;
import com.doctoruser.api.pojo.vo.account.DoctorIdReqVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.remoteimageserver.config.RemoteCallAddressConfig;
import com.tormeria.remoteimageserver.feign.IhospitalApiClient;
import com.tormeria.remoteimageserver.pojo.bo.RespBo;
import com.tormeria.remoteimageserver.remotecall.UserCenterRemote;
import com.tormeria.remoteimageserver.utils.HttpUtils;
import com.tormeria.remoteimageserver.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述:调用用户中心远程接口
 */
@Component
public class UserCenterRemoteImpl implements UserCenterRemote {

    private static final Logger log = LoggerFactory.getLogger(UserCenterRemoteImpl.class);

    @Autowired
    private IhospitalApiClient ihospitalApiClient;

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * 根据医生id获取用户id
     *
     * @param doctorId         医生id
     * @param doctorHospitalId 医院id
     * @return 用户id，获取失败时为空字符串
     */
    @Override
    public String getUserIdByDoctorId(Long doctorId, Long doctorHospitalId) {
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(StringUtil.toIntValue(doctorHospitalId));
        // This lookup runs before the try block, so a failure here propagates to the caller
        // instead of giving the empty default.
        String code = ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();

        String url = remoteCallAddressConfig.getRemoteCallAddress() + "/cloud/doctoruser/user/querydoctorbydoctorid";
        log.info("根据医生id:{},获取到的节点code:{},发送的请求地址为:{}", doctorId, code, url);
        DoctorIdReqVO doctorIdReqVO = new DoctorIdReqVO();
        doctorIdReqVO.setDoctorId(doctorId.toString());
        doctorIdReqVO.setHospitalId(doctorHospitalId.toString());
        doctorIdReqVO.setChannelCode("PATIENT_IOS");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId.toString());
        map.put("appCode", code);
        map.put("channelCode", "PATIENT_IOS");

        // Default result; it stays empty unless every step in the try block succeeds.
        String respVOBaseResponse = "";
        try {
            String ret = HttpUtils.post(url, JSON.toJSONString(doctorIdReqVO));
            BaseResponse baseResponse = JSON.parseObject(ret, BaseResponse.class);
            // The generic data member is turned back into JSON text with toString and parsed as
            // RespBo. A null body or null data makes this throw, and the catch then leaves the
            // empty default.
            RespBo respBo = JSON.parseObject(baseResponse.getData().toString(), RespBo.class);
            respVOBaseResponse = respBo.getUserId();
        } catch (Exception e) {
            // Only this message is logged; the exception and its stack trace are dropped.
            log.info("获取user_id请求出错");
        }
        log.info("=====根据医生id是:" + doctorId + "调取到的相关信息是:" + respVOBaseResponse);

        return respVOBaseResponse;
    }
}
