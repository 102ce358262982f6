// Stand-in for the push service's SMS request.
package com.tormeria.push.pojo.alisms;

import java.util.Map;

import lombok.Data;

@Data
public class AliSmsSendAuthCodeReqPhoneVO {

    private String appSdkType;

    private String smsAppCode;

    private String signCode;

    private String templateCode;

    private String phone;

    private Map<String, String> params;
}
