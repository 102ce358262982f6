/*
 * Lombok's @Data makes a mutable bean for one remote image diagnosis order, with getters, setters,
 * equals, hashCode and toString. It holds the patient, the check, the ordering doctor, the reading
 * expert and the report paths. Most fields start at 0, 0L or "", so a new instance has no nulls
 * there. The fields from doctorImage onward start as null.
 */
package com.tormeria.remoteimageserver.pojo.entity;

import com.tormeria.framework.model.BaseEntity;
import com.tormeria.remoteimageserver.utils.UniqueKeyGenerator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 影像云诊断
 * </p>
 *
 */
@Data
public class RemoteImageOrderEntity extends BaseEntity {

    /**
     * Field initializers run after the BaseEntity constructor and before this body, so orderStatus
     * is already 0 when status, inherited from BaseEntity, is set to 1.
     */
    public RemoteImageOrderEntity(){
        this.status=1;
    }

    /**
     * A fresh id comes from UniqueKeyGenerator for every new instance, including ones a framework
     * builds through the no-arg constructor. A later setter call or deserialized value replaces
     * it.
     */
    private String viewId = UniqueKeyGenerator.generateViewId();

    /**
     * 0=待会诊，1=已拒收(关单，无退款)，2=待进报告，3=待发报告，4=待签名，5=待审核，6=已完成
     */
    private Integer orderStatus  =0;

    /**
     * 门诊号主键
     */
    private Long patientNoId = 0L;

    /**
     * 门诊号
     */
    private String patientNoCard =  "";
    /**
     * 云胶片患者id （保存患者信息接口获得）
     */
    private Long patientId =  0L;


    /**
     * 患者姓名
     */
    private String patientName =  "";
    /**
     * 患者身份证
     */
    private String patientIdCard =  "";
    /**
     * 患者手机号
     */
    private String patientPhone =   "";
    /**
     * 患者年龄
     */
    private Integer patientAge  =   0;
    /**
     * 患者性别1 男 0 女
     */
    private Integer patientSex  =   0;
    /**
     * 登记时间
     */
    private String registerTime =   "";
    /**
     * 是否急症 0否 1是
     */
    private Integer isEmergency =   0;

    /**
     * 检查类型id
     */
    private Long checkTypeId =   0L;

    /**
     * 检查类型
     */
    private String checkTypeName =  "";

    /**
     * 检查部位id
     */
    private Long checkPartId =  0L;

    /**
     * 检查部位
     */
    private String checkPartName= "";

    /**
     * 检查项目id
     */
    private Long checkItemId =   0L;

    /**
     * 检查项目
     */
    private String checkItemName =  "";



    /**
     * 检查扫描编号id
     */
    private Long checkScanningId =   0L;

    /**
     * 检查扫描编号名称
     */
    private String checkScanningName =  "";

    /**
     * 疾病影像id
     */
    private Long diseaseImageId =   0L;

    /**
     * 疾病影像名称
     */
    private String diseaseImageName =  "";

    /**
     * 是否为阳性 0=阴性 1=阳性
     */
    private Integer masculine   =   0;

    /**
     * 风险值 取值范围 0-100
     */
    private Integer riskValue   = 0;
    /**
     * 病例中dcmFiles上传文件后的文件路径
     */
    private String dcmFilrUrl   =  "";
    /**
     * 病例中dcmPack上传文件后的文件路径
     */
    private String dcmPackUrl   =  "";
    /**
     * 病例中report上传文件后的文件路径
     */
    private String reportUrl    =   "";
    /**
     * 开单医生id
     */
    private Long doctorId   =   0L;
    /**
     * 开单医生姓名
     */
    private String doctorName   =   "";
    /**
     * 开单医生所在医院
     */
    private Long docHospitalId  =   0L;
    /**
     * 开单医生所在医院
     */
    private String docHospitalName  =   "";
    /**
     * 阅片专家id
     */
    private Long expertId = 0L;

    /**
     * 阅片专家名字
     */
    private String expertName =   "";
    /**
     * 阅片专家所在医院
     */
    private Long expertHospitalId  =   0L;
    /**
     * 阅片专家所在医院
     */
    private String expertHospitalName  =   "";

    /**
     * 专家签名
     */
    private String expertSignature  =   "";
    /**
     * 申请渠道，0=PC端，1=移动端
     */
    private Integer applicationChannels  =   0;
    /**
     * 阅片内容
     */
    private String reportContent =  "";

    /**
     * Like the ids above, this defaults to 0L rather than null.
     */
    private Long expHosDepId =  0L;

    /**
     * Defaults to "" like the other name fields.
     */
    private String expHosDepName =  "";

    /**
     * 开单医生图像
     */
    private String doctorImage;
    /**
     * 开单医生部门id
     */
    private Long docDeptId;
    /**
     * 开单医生部门名
     */
    private String docDeptName;

    /**
     * 专家图像
     */
    private String expertImage;

    private String imageUrl;

    private String imageValue;

    /**
     * Jackson skips this field both when writing and when reading JSON, so it never appears in
     * responses or comes in from request bodies.
     */
    @JsonIgnore
    private String patientInfo;

    /**
     * Nothing in this class derives this from a creation time; callers must fill it in.
     */
    private String createTimeStr;

    private Date applyTime;

    /**
     * Nothing here keeps this in sync with applyTime, so setting one leaves the other unchanged.
     */
    private String applyTimeStr;

}
