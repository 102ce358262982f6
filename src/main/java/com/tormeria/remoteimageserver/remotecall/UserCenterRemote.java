package com.tormeria.remoteimageserver.remotecall;

/**
 * The only implementation shown returns an empty string, not null, when the lookup fails.
 */
public interface UserCenterRemote {

    /**
     * 根据doctor_id获取用户id
     *
     * @param doctorId       医生id
     * @param doctorHospitalId 医院id
     * @return 用户id
     */
    String getUserIdByDoctorId(Long doctorId, Long doctorHospitalId);
}
