/*
 * Renders an order's inspection report to a PDF from a FreeMarker template. The result is either
 * zipped out through the injected HTTP response or uploaded to OSS. Each public method loads the
 * order by primary key, builds patientInfo, sets date strings and then calls createPdf. exportPdf
 * zips the file, while reviewPdf and uploadPdf go through uploadOss. reviewPdf overlays report
 * fields from the DTO without saving them. uploadPdf stores the returned URL as the order's image
 * value.
 */
package com.tormeria.remoteimageserver.service.impl;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.utils.DateTimeUtil;
import com.tormeria.remoteimagecommon.dto.PdfOrderDTO;
import com.tormeria.remoteimageserver.mapper.RemoteImageOrderEntityMapper;
import com.tormeria.remoteimageserver.pdf.PdfUtil;
import com.tormeria.remoteimageserver.pojo.entity.RemoteImageOrderEntity;
import com.tormeria.remoteimageserver.service.OrderReportService;
import com.tormeria.remoteimageserver.utils.DateUtil;
import com.tormeria.remoteimageserver.utils.FileUtils;
import com.tormeria.remoteimageserver.utils.OSSClientUtil;
import com.tormeria.remoteimageserver.utils.ZipUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@Service
public class OrderReportServiceImpl implements OrderReportService {

    @Autowired
    private RemoteImageOrderEntityMapper remoteImageOrderEntityMapper;



    /**
     * Appended to the hospital name to form the file name; hospital "X" gives "X检查报告单.pdf".
     */
    public static final String PDF_SUFFIX = "检查报告单";
    /**
     * Serves both as the field separator in patientInfo and as the trailing path separator of the
     * timestamp directories.
     */
    private static final String SPLIT = "/";
    private static final String AGE = "岁";

    /**
     * Only the zip export writes to this response.
     */
    @Autowired
    private HttpServletResponse httpServletResponse;


    /**
     * @Description: 根据订单id导出pdf
     */
    @Override
    public void exportPdf(Long orderId) {
        RemoteImageOrderEntity orderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(orderId);
        if (orderEntity == null) {
            log.info("======当前订单不存在============");
            return;
        }
        // Formats with DateTimeUtil here, while reviewPdf and uploadPdf use DateUtil with the same
        // pattern.
        orderEntity.setCreateTimeStr(DateTimeUtil.formatTime(orderEntity.getCreateTime(), "yyyy-MM-dd"));
        // For name "Li", sex 1 and age 30 this yields "Li/男/30岁".
        String patientInfo = new StringBuilder(orderEntity.getPatientName()).append(SPLIT)
                .append(getSex(orderEntity.getPatientSex()))
                .append(SPLIT)
                .append(orderEntity.getPatientAge())
                .append(AGE).toString();
        orderEntity.setPatientInfo(patientInfo);
        exportPdf(orderEntity);
    }

    @Override
    public BaseResponse<String> reviewPdf(PdfOrderDTO imageOrder) {
        RemoteImageOrderEntity orderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(imageOrder.getOrderId());
        if (orderEntity == null) {
            log.info("======当前订单不存在============");
            return BaseResponse.error("当前订单不存在");
        }
        String patientInfo = new StringBuilder(orderEntity.getPatientName()).append(SPLIT)
                .append(getSex(orderEntity.getPatientSex()))
                .append(SPLIT)
                .append(orderEntity.getPatientAge())
                .append(AGE).toString();
        orderEntity.setPatientInfo(patientInfo);
        // These overrides change only the in-memory entity; no update call follows, so the stored
        // order stays unchanged.
        orderEntity.setReportContent(imageOrder.getReportContent());
        orderEntity.setImageValue(imageOrder.getImageValue());
        orderEntity.setExpertSignature(imageOrder.getExpertSignature());
        orderEntity.setCreateTimeStr(DateUtil.dateToString(orderEntity.getCreateTime(), "yyyy-MM-dd"));
        // Uses today's date as the apply date, whereas uploadPdf uses the stored applyTime.
        orderEntity.setApplyTimeStr(DateUtil.dateToString(new Date(), "yyyy-MM-dd"));
        String ossUrl = uploadOss(orderEntity);
        if (StringUtils.isEmpty(ossUrl)) {
            return BaseResponse.error("PDF上传失败");
        }
        return BaseResponse.success(ossUrl);
    }

    /**
     * 上传PDF到OSS
     */
    @Async
    @Override
    public BaseResponse<String> uploadPdf(Long orderId) {
        RemoteImageOrderEntity orderEntity = remoteImageOrderEntityMapper.selectByPrimaryKey(orderId);
        if (orderEntity == null) {
            log.info("======当前订单不存在============");
            return BaseResponse.error("当前订单不存在");
        }
        String patientInfo = new StringBuilder(orderEntity.getPatientName()).append(SPLIT)
                .append(getSex(orderEntity.getPatientSex()))
                .append(SPLIT)
                .append(orderEntity.getPatientAge())
                .append(AGE).toString();
        orderEntity.setPatientInfo(patientInfo);
        orderEntity.setCreateTimeStr(DateUtil.dateToString(orderEntity.getCreateTime(), "yyyy-MM-dd"));
        orderEntity.setApplyTimeStr(DateUtil.dateToString(orderEntity.getApplyTime(), "yyyy-MM-dd"));
        String ossUrl = uploadOss(orderEntity);
        // The image value is only overwritten when the upload returned a URL. A failed upload
        // leaves the stored value unchanged and answers an error.
        if (StringUtils.isEmpty(ossUrl)) {
            return BaseResponse.error("PDF上传失败");
        }
        // Runs only after a non-empty URL came back, so the stored image value is replaced only on
        // success.
        remoteImageOrderEntityMapper.updateOrderImageValue(orderId, ossUrl);
        return BaseResponse.success(ossUrl);
    }

    private Map<String, String> createPdf(RemoteImageOrderEntity orderEntity) {
        // A millisecond timestamp names a per-call directory under the folder holding
        // bootstrap.yml on the classpath. With timestamp 12345 the file goes to that folder plus
        // "pdf/12345/". The template receives the entity under the key "orderDetail".
        log.info("订单详情数据:{}", orderEntity);
        //文件名用的时间戳
        String currentTime = String.valueOf(System.currentTimeMillis());
        //系统路径
        String path = getClass().getClassLoader().getResource("bootstrap.yml").getPath();
        //文件名的名称为医院名称+检查报告单
        String fileName = new StringBuilder().append(orderEntity.getDocHospitalName()).append(PDF_SUFFIX).append(".pdf").toString();
        //临时pdf的存放路径
        String pdfPath = FileUtils.getPath(path, "pdf/" + currentTime + SPLIT);
        //把orderDetail的参数放入到ftl里面
        Map<String, Object> dataMap = new HashMap<>(16);
        //数据装载
        dataMap.put("orderDetail", orderEntity);
        //根据freemarker的模板生成PDF
        String htmlStr = PdfUtil.freemarkerRender(dataMap, "inspection-report.ftl");
        log.info("html内容：{}", htmlStr);
        try {
            // A failure while creating the PDF is logged and swallowed. The map is still returned,
            // so uploadOss then fails to open the file and returns "".
            PdfUtil.createPdf(htmlStr, pdfPath + fileName);
        } catch (Exception e) {
            log.error("创建pdf异常->{}", e);
        }
        // These four keys are what exportPdf and uploadOss read back.
        Map<String, String> result = new HashMap<>(16);
        result.put("currentTime", currentTime);
        result.put("path", path);
        result.put("pdfPath", pdfPath);
        result.put("fileName", fileName);
        return result;
    }

    /**
     * Unlike uploadOss, this method makes no deleteDir call itself.
     */
    private void exportPdf(RemoteImageOrderEntity orderEntity) {
        Map<String, String> result = createPdf(orderEntity);
        String currentTime = result.get("currentTime");
        // The zip directory reuses the same timestamp under "pdfzip/". The zip is named from the
        // current time with millisecond precision.
        String zipPath = FileUtils.getPath(result.get("path"), "pdfzip/" + currentTime + SPLIT);
        ZipUtils.saveZip(result.get("pdfPath"),
                zipPath,
                DateFormatUtils.format(new Date(), "yyyyMMdd_HHmmssSSS"),
                httpServletResponse);
    }


    /**
     * Returns "" on any exception. StringUtils.isEmpty treats both "" and a null URL as failure in
     * the callers.
     */
    private String uploadOss(RemoteImageOrderEntity orderEntity) {
        Map<String, String> result = createPdf(orderEntity);
        String filePath = result.get("pdfPath") + result.get("fileName");
        String fileName = result.get("fileName");
        String ossUrl="";
        String uploadedUrl;
        // try-with-resources closes the stream before the finally block removes its directory.
        try (InputStream inputStream = new FileInputStream(filePath)) {
            MultipartFile multipartFile = new MockMultipartFile(fileName, inputStream);
            uploadedUrl = OSSClientUtil.uploadFile(fileName, multipartFile);
        } catch (Exception e) {
            log.info("文件异常{}", e);
            return ossUrl;
        } finally {
            // Runs on success and on failure, so the per-call pdf directory is removed either way.
            FileUtils.deleteDir(result.get("pdfPath"));
        }
        return uploadedUrl;
    }

    private String getSex(Integer sex) {
        // Only 1 maps to 男; any other value, such as 0 or 2, maps to 女. The argument must be
        // non-null because equals is called on it.
        if (sex.equals(1)) {
            return "男";
        } else {
            return "女";
        }
    }
}
