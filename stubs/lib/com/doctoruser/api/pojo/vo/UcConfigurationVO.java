// Stand-in for the user centre's configuration; clientCode holds the SMS configuration as JSON.
package com.doctoruser.api.pojo.vo;

import lombok.Data;

@Data
public class UcConfigurationVO {

    private String clientCode;
}
