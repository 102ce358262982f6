/*
 * Sends JSON requests to remote push and configuration endpoints, each URL built by appending a
 * path constant to the base address read from RemoteCallAddressConfig on every call.
 * goEasyPushData and ALiPushData serialize their argument with fastjson, post it and only log the
 * reply. getSmsAppCode posts a lookup for an appCode and unpacks nested JSON into an
 * SmsConfigBaseDTO. Every method catches and logs any exception, so callers never see remote or
 * parsing failures.
 */
package com.tormeria.remoteimageserver.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.doctoruser.api.pojo.dto.UcConfigurationDTO;
import com.doctoruser.api.pojo.vo.UcConfigurationVO;
import com.tormeria.push.pojo.alisms.AliSmsSendAuthCodeReqPhoneVO;
import com.tormeria.remoteimagecommon.dto.SmsConfigBaseDTO;
import com.tormeria.remoteimagecommon.dto.SmsConfigDTO;
import com.tormeria.remoteimageserver.config.RemoteCallAddressConfig;
import com.tormeria.remoteimageserver.constants.GlobalContant;
import com.tormeria.remoteimageserver.pojo.bo.GoEasyPushDataBo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushInfoManagerUtils {
    private static final Logger log = LoggerFactory.getLogger(PushInfoManagerUtils.class);
    //环境地址
    public static final String PUSH= "https://api.service.example/cloud/push";

    //短信地址
    public static final String PUSH_SHORT_MSG= "/cloud/push/alismsapi/sendAuthCodeWithPhone";
    //获取配置详情
    public static final String GET_DETAIL = "/cloud/doctoruser/configuration/getdetail";

    //类型
    public static final String TYPE_SMS = "sms";

    public static final String TYPE_SMS_SIGN = "smsSign";

    //多模态 推送消息
    public static final String ZWBY_GO_EASY_PUSH_URL = "/cloud/push/goeasy/pushgoeasyuserid";

    /**
     * Supplies the base address; the path constants start with "/", so the base is joined as is,
     * e.g. base plus GET_DETAIL ends in "/cloud/doctoruser/configuration/getdetail".
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;



    public void goEasyPushData(String appCode, GoEasyPushDataBo goEasyPushDataBo) {
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        try {
            url.append(ZWBY_GO_EASY_PUSH_URL);
            log.info("调用推送的url是:{}=====请求参数是:{}",url.toString(), JSON.toJSONString(goEasyPushDataBo));
            //执行推送接口
            String pushResStr = HttpUtils.post(url.toString(), JSON.toJSONString(goEasyPushDataBo));
            log.info("调用推送后返回的信息是:{}",pushResStr);
        }catch(Exception e){
            log.error(e.getMessage(),e);
        }
    }
    public void ALiPushData(AliSmsSendAuthCodeReqPhoneVO aliSmsSendAuthCodeReqPhoneVO) {
        String url =new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append(PUSH_SHORT_MSG).toString();
        String respStr="";
        try {
            log.info("======短信消息"+aliSmsSendAuthCodeReqPhoneVO.toString());
            respStr = HttpUtils.doPost(url,JSON.toJSONString(aliSmsSendAuthCodeReqPhoneVO), org.apache.http.Consts.UTF_8.name(),org.apache.http.entity.ContentType.APPLICATION_JSON.getMimeType());
            log.info("=======下单推送的路径:{}",url);
            log.info("=======下单推送"+respStr);
        }catch(Exception e){
            log.error(e.getMessage(),e);
        }
    }


    /**
     * 获取 appCode 对应的 短信配置
     *
     * @param appCode appCode
     * @return SmsConfigBaseDTO
     */
    public SmsConfigBaseDTO getSmsAppCode(String appCode) {
        // Created before the try so a failed lookup still returns a non-null object, with unset
        // fields for each step that did not finish; e.g. if the sign code parse fails, clientCode
        // is already filled but signCode is not.
        SmsConfigBaseDTO smsConfigBaseDTO = new SmsConfigBaseDTO();
        String url =new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append(GET_DETAIL).toString();
        log.info("===获取推送配置smsAppCode的路径为:{}",url);
        try {
            log.info("======要获取推送配置smsAppCode的appCode为:{}",appCode);
            UcConfigurationDTO ucConfigurationDTO = new UcConfigurationDTO();
            ucConfigurationDTO.setAppCode(appCode);
            // The lookup is keyed by appCode together with the fixed type "sms".
            ucConfigurationDTO.setType(TYPE_SMS);

            String response = HttpUtils.doPost(url,JSON.toJSONString(ucConfigurationDTO), org.apache.http.Consts.UTF_8.name(),org.apache.http.entity.ContentType.APPLICATION_JSON.getMimeType());
            log.info("=====获取推送配置smsSignCode的参数为:{}",JSON.toJSONString(ucConfigurationDTO));
            log.info("=====获取推送配置smsAppCode的返回信息为:{}",response);
            // The response is unwrapped in three layers: the field named GlobalContant.DATA holds
            // the configuration, whose clientCode string is itself JSON for an SmsConfigBaseDTO,
            // whose signCode string is JSON again for an SmsConfigDTO.
            UcConfigurationVO ucConfigurationVO = JSONObject.parseObject(JSONObject.parseObject(response).getString(GlobalContant.DATA),UcConfigurationVO.class);
            SmsConfigBaseDTO smsConfigBaseDTOdb = JSONObject.parseObject(ucConfigurationVO.getClientCode(),SmsConfigBaseDTO.class);
            //赋值clientCode
            smsConfigBaseDTO.setClientCode(smsConfigBaseDTOdb.getClientCode());
            //赋值signcode
            SmsConfigDTO smsConfigDTO = JSONObject.parseObject(smsConfigBaseDTOdb.getSignCode(),SmsConfigDTO.class);
            // The result's signCode takes doctorCode from the innermost layer, not the stored
            // signCode string.
            smsConfigBaseDTO.setSignCode(smsConfigDTO.getDoctorCode());
        }catch(Exception e){
            log.error(e.getMessage(),e);
        }
        return smsConfigBaseDTO;
    }
}
