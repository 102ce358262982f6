/*
 * Fetches doctor, hospital and patient details from other services. Doctor and hospital lookups go
 * through Feign clients for the base-data service and pass back the response's data as is. The
 * patient lookup first asks the hospital client for the hospital's app code. It then builds a URL
 * from the configured remote address and that code, and posts JSON through HttpUtils. The app-code
 * lookup is also offered on its own.
 */
package com.tormeria.remoteimageserver.remotecall.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.doctoruser.api.pojo.dto.BaseDTO;
import com.doctoruser.api.pojo.dto.doctor.QueryDoctorDTO;
import com.doctoruser.api.pojo.dto.organization.QueryOrganDetailDTO;
import com.doctoruser.api.pojo.vo.basedata.doctor.DoctorDetailsInfoVO;
import com.doctoruser.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.doctoruser.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.patient.common.vo.PatientInfoReqVO;
import com.tormeria.patient.common.vo.PatientInfoRespVO;
import com.tormeria.remoteimageserver.config.RemoteCallAddressConfig;
import com.tormeria.remoteimageserver.constants.GlobalContant;
import com.tormeria.remoteimageserver.enums.ReturnCodeEnum;
import com.tormeria.remoteimageserver.feign.IDoctorApiClient;
import com.tormeria.remoteimageserver.feign.IhospitalApiClient;
import com.tormeria.remoteimageserver.utils.HttpUtils;
import com.tormeria.remoteimageserver.utils.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 描述:医生、医院及患者信息远程调用
 *
 */

@Service
public class DoctorRemot {

    private static final Logger log = LoggerFactory.getLogger(DoctorRemot.class);

    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    @Autowired
    private IhospitalApiClient ihospitalApiClient;

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;


    @Autowired
    private RestTemplate restTemplate;

    /**
     * 根据doctorId取出医生详情信息
     *
     * @param id 医生id
     * @return 查询到的医生信息
     */
    public DoctorEntityInfoVO getDoctorDetailById(Long id) {

        log.info("调用时医生详情的id是:" + id);
        BaseDTO baseDTO = new BaseDTO();
        // intValue narrows the Long id: values beyond the int range wrap, and a null id throws
        // NullPointerException before any remote call is made.
        baseDTO.setId(id.intValue());
        // No response code is checked; the data is logged and returned unchanged, whatever the
        // service put there.
        BaseResponse<DoctorEntityInfoVO> doctorDetailsInfoVOBaseResponse = iDoctorApiClient.endQueryDoctorDetailInfo(baseDTO);
        log.info("取到的医生详情是:" + doctorDetailsInfoVOBaseResponse.getData());
        return doctorDetailsInfoVOBaseResponse.getData();
    }

    /**
     * 根据doctorId取出医生详情信息
     *
     * @param id 医生id
     * @return 查询到的医生信息
     */
    public DoctorDetailsInfoVO getDoctorById(Long id) {

        log.info("调用时医生详情的id是:" + id);
        QueryDoctorDTO baseDTO = new QueryDoctorDTO();
        // Same narrowing as above, applied to the doctorId of the query DTO.
        baseDTO.setDoctorId(id.intValue());
        BaseResponse<DoctorDetailsInfoVO> baseResponse = iDoctorApiClient.queryDoctorDetailInfo(baseDTO);
        log.info("取到的医生详情是:{}", baseResponse.getData());
        return baseResponse.getData();
    }


    /**
     * 通过医院id获取医院详情
     *
     * @param id 医院id
     * @return 医院详情
     */
    public QueryOrganDetailVO getHospitalDetailById(Long id) {
        log.info("==调用取医院详情的id是:" + id);
        QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
        // The hospital id is narrowed to int in the same way for organId.
        queryOrganDetailDTO.setOrganId(id.intValue());
        BaseResponse<QueryOrganDetailVO> organDetailVOBaseResponse = ihospitalApiClient.queryOrganDetail(queryOrganDetailDTO);
        log.info("取到的医院详情是:" + organDetailVOBaseResponse.getData());
        return organDetailVOBaseResponse.getData();
    }

    /**
     * 根据patientId 查询患者详细信息
     *
     * @param id        患者id
     * @param hopitalId 医院id
     * @return patientinfo
     */
    public PatientInfoRespVO getPatientInfoById(Long id, Long hopitalId) {


        // The hospital id, not the patient id, goes into this DTO, because the first call resolves
        // the hospital's app code. That call is outside the try block, so its failures reach the
        // caller.
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hopitalId.intValue());
        // 取到appCode
        String appCode = ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
        log.info("根据医院ID获取到的节点code为:{}}", appCode);

        // The app code becomes a path segment. For example, address A and code C give
        // A/C/patientservice/getpatientinfobyid.
        String url = remoteCallAddressConfig.getRemoteCallAddress() + "/" + appCode + "/patientservice/getpatientinfobyid";
        log.info("获取患者信息的url是:{}", url);
        PatientInfoReqVO patientInfoReqVO = new PatientInfoReqVO();
        patientInfoReqVO.setPatientId(id.toString());
        patientInfoReqVO.setAppCode(appCode);
        patientInfoReqVO.setChannelCode("PATIENT_IOS");
        patientInfoReqVO.setHospitalId(hopitalId.toString());
        log.info("要查询的患者的ID是:{}", id);
        log.info("要获取患者信息的参数为:{}", JSON.toJSONString(patientInfoReqVO));
        // Starts as an empty object, so every failure path still returns a non-null instance. The
        // logging after the try can then call its getters safely.
        PatientInfoRespVO patientInfoRespVO = new PatientInfoRespVO();
        try {
            String respData = HttpUtils.post(url, JSON.toJSONString(patientInfoReqVO));
            log.info("使用HttpPost返回的信息是:{}",respData);
            if (StringUtil.isNotEmpty(respData)) {

                // The body is parsed as JSON. A populated result needs both a code equal, ignoring
                // case, to SUCCEED's value "1" and a non-null data member. Any other reply leaves
                // the empty object.
                if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(JSONObject.parseObject(respData).getString(GlobalContant.CODE))) {
                    //服务调用成功
                    if (JSONObject.parseObject(respData).get(GlobalContant.DATA) != null) {
                        // The data member is taken back out as a string and mapped onto
                        // PatientInfoRespVO. The body is parsed again for each check.
                        patientInfoRespVO = JSONObject.parseObject(JSONObject.parseObject(respData).getString(GlobalContant.DATA), PatientInfoRespVO.class);
                        log.info("患者信息是:{},=======患者姓名是:{}",patientInfoRespVO.toString(),patientInfoRespVO.getName());

                    }
                }
            }
        } catch (Exception e) {
            // Any exception, whether from the HTTP post or from JSON parsing, is logged and not
            // rethrown, so the empty object is returned.
            log.error("getPatientInfoById", e);
        }

        log.info("获取到的患者的ID是:{}", patientInfoRespVO.getPatientId());
        log.info("根据医院id:{},查到的患者信息是:{}", hopitalId, patientInfoRespVO.toString());
        return patientInfoRespVO;
    }

    /**
     * 通过医院Id获取appCode
     *
     * @param hospitalId 医院id
     * @return
     */
    public String getAppCodeByHospitalId(Integer hospitalId) {
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hospitalId);
        // Same lookup as the first step of getPatientInfoById. It takes an Integer, so no
        // narrowing happens, and the response code is not checked.
        return ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();

    }
}
