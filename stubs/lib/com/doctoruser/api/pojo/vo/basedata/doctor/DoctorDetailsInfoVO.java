// Stand-in for the doctor service's doctor details.
package com.doctoruser.api.pojo.vo.basedata.doctor;

import lombok.Data;

@Data
public class DoctorDetailsInfoVO {

    private Long id;

    private String name;

    private Integer hospitalId;

    private String hospitalDeptId;

    private String hospitalDeptName;

    private String headPortrait;

    private String registerMobile;
}
