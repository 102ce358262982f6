// Stand-in for the doctor service's doctor detail request.
package com.doctoruser.api.pojo.dto.doctor;

import lombok.Data;

@Data
public class QueryDoctorDTO {

    private Integer doctorId;
}
