// Stand-in for the doctor service's id request.
package com.doctoruser.api.pojo.dto;

import lombok.Data;

@Data
public class BaseDTO {

    private Integer id;
}
