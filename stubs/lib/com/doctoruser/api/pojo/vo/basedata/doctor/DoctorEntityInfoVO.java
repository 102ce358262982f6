// Stand-in for the doctor service's doctor entity.
package com.doctoruser.api.pojo.vo.basedata.doctor;

import lombok.Data;

@Data
public class DoctorEntityInfoVO {

    private Long id;

    private String name;

    private Integer organId;

    private String registerMobile;
}
