// Stand-in for the user centre's request for a doctor's user id.
package com.doctoruser.api.pojo.vo.account;

import lombok.Data;

@Data
public class DoctorIdReqVO {

    private String doctorId;

    private String hospitalId;

    private String channelCode;
}
