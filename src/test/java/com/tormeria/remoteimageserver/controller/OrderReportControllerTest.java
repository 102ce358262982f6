/*
 * Tests the PDF report endpoints. exportPdf answers with a zip holding exactly one report PDF and
 * leaves no working files behind. The preview endpoint renders the posted text, uploads the PDF
 * and returns its URL, and it answers an unknown order with code 0. PDFs are checked by extracting
 * their text with PDFBox.
 */
package com.tormeria.remoteimageserver.controller;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class OrderReportControllerTest extends ControllerTestSupport {

    /**
     * Extracting the text lets the assertions look for words without depending on layout.
     */
    private static String text(byte[] pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /**
     * The preview posts its own text, so the assertions can tell it apart from anything stored on
     * the order.
     */
    private static JSONObject preview(long orderId) {
        return new JSONObject().fluentPut("orderId", orderId).fluentPut("reportContent", "预览的诊断意见")
                .fluentPut("imageValue", "预览所见").fluentPut("expertSignature", "李华");
    }

    @Test
    void exportSendsAZipWithTheReportPdf() throws Exception {
        long id = placeOrder("5001", "0");
        // The report text is written directly to the row, because the export takes it from the
        // stored order.
        jdbcTemplate.update("update remote_image_order set report_content = '头颅CT平扫未见明显异常' where id = ?", id);

        MockHttpServletResponse response = mockMvc.perform(get("/api/pdf/v1/exportPdf").param("orderId", String.valueOf(id)))
                .andReturn().getResponse();

        assertThat(response.getHeader("Content-Disposition")).startsWith("attachment").endsWith(".zip");
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            ZipEntry entry = zip.getNextEntry();
            // The entry is named after the ordering doctor's hospital, followed by 检查报告单.pdf.
            assertThat(entry.getName()).isEqualTo("城东人民医院检查报告单.pdf");
            String text = text(zip.readAllBytes());
            // The patient line joins name, sex and age with slashes, taken from patient 5001 in
            // stubs/data.json.
            assertThat(text).contains("赵强/男/45岁", "头颅CT平扫未见明显异常");
            assertThat(zip.getNextEntry()).isNull();
        }
        // The pdf and pdfzip working folders sit next to bootstrap.yml in the compiled classes
        // folder. Both must be empty once the export has answered.
        File classes = new File(Objects.requireNonNull(getClass().getClassLoader().getResource("bootstrap.yml")).getPath()).getParentFile();
        assertThat(new File(classes, "pdf").list()).isEmpty();
        assertThat(new File(classes, "pdfzip").list()).isEmpty();
    }

    @Test
    void previewUploadsThePdfWithThePostedReport() throws Exception {
        long id = placeOrder("5002", "0");

        JSONObject response = postJson("/api/pdf/v1/reviewPdf", preview(id));

        assertThat(response.getString("code")).isEqualTo("1");
        // The returned data is a URL on StandInServer, which serves the uploaded bytes back.
        try (InputStream pdf = new URL(response.getString("data")).openStream()) {
            // The PDF carries the posted findings and opinion, not stored ones.
            assertThat(text(pdf.readAllBytes())).contains("孙丽", "预览所见", "预览的诊断意见", "城东人民医院检查报告单");
        }
    }

    @Test
    void previewOfAnUnknownOrderSaysSo() throws Exception {
        JSONObject response = postJson("/api/pdf/v1/reviewPdf", preview(99));

        // Unknown orders get code 0 with a message here, whereas the order endpoints answer 404.
        assertThat(response.getString("code")).isEqualTo("0");
        assertThat(response.getString("msg")).isEqualTo("当前订单不存在");
    }
}
