// Stand-in for the user centre's configuration request.
package com.doctoruser.api.pojo.dto;

import lombok.Data;

@Data
public class UcConfigurationDTO {

    private String appCode;

    private String type;
}
