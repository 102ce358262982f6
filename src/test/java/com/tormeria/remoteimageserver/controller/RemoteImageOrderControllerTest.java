/*
 * Tests the order lifecycle end to end through the HTTP endpoints: placing, listing, viewing,
 * starting the diagnosis, saving a draft, submitting and cancelling. Each test checks the database
 * row through row and checks the calls recorded by STAND_IN. Those records are strings of the form
 * push userId busiCode body or sms phone template sign params, and containsExactly pins down the
 * order in which the service notifies. The status codes seen are 0 on creation, 2 once diagnosis
 * starts or a draft is saved, 6 when submitted, and 1 after cancelling.
 */
package com.tormeria.remoteimageserver.controller;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class RemoteImageOrderControllerTest extends ControllerTestSupport {

    /**
     * Reads the whole row as a map keyed by column name, so the asserts use database column names.
     */
    private Map<String, Object> row(long id) {
        return jdbcTemplate.queryForMap("select * from remote_image_order where id = ?", id);
    }

    /**
     * masculine 1 and riskValue 30 are always the same; only the report content changes between
     * tests.
     */
    private JSONObject report(long id, String reportContent) {
        return new JSONObject().fluentPut("id", id).fluentPut("imageValue", "颅内未见异常密度影")
                .fluentPut("reportContent", reportContent).fluentPut("expertSignature", "李华")
                .fluentPut("masculine", 1).fluentPut("riskValue", 30);
    }

    @Test
    void placingAnOrderSavesItAndNotifiesExpertAndDoctor() throws Exception {
        long id = placeOrder("5001", "0");

        Map<String, Object> row = row(id);
        // The new order is waiting (0). Its patient name, age, hospitals and department come from
        // the data for doctor 1, expert 2 and patient 5001, not from the request, which only sent
        // ids.
        assertThat(row.get("order_status")).isEqualTo(0);
        assertThat(row.get("patient_name")).isEqualTo("赵强");
        assertThat(row.get("patient_age")).isEqualTo(45);
        assertThat(row.get("doc_hospital_name")).isEqualTo("城东人民医院");
        assertThat(row.get("expert_hospital_name")).isEqualTo("城西中心医院");
        assertThat(row.get("doc_dept_id")).isEqualTo(101L);
        // The expert (uc-1002) is pushed first, then the ordering doctor (uc-1001). Last, an SMS
        // goes to the doctor's phone with empty params.
        assertThat(STAND_IN.getRecords()).containsExactly(
                "push userId=uc-1002 busiCode=ri_new_order body=您有一条未处理的影像报告",
                "push userId=uc-1001 busiCode=ri_new_order body=您的影像申请提交成功",
                "sms phone=13800000001 template=SMS_174025740 sign=城东医生端 params={}");
    }

    @Test
    void anEmergencyOrderSendsTheEmergencyPush() throws Exception {
        placeOrder("5001", "1");

        // Only the text of the first push, the expert's, changes for an emergency order.
        assertThat(STAND_IN.getRecords().get(0)).isEqualTo("push userId=uc-1002 busiCode=ri_new_order body=您有新的急诊诊断订单生成");
    }

    @Test
    void anUnknownPatientInsertsNothing() throws Exception {
        // The unknown-patient case uses patient id 6001.
        JSONObject response = postJson("/add/remote/image/order",
                new JSONObject().fluentPut("doctorId", "1").fluentPut("expertId", "2").fluentPut("patientId", "6001"));

        // Code 202 comes with no row and no recorded call, which shows the patient lookup happens
        // before the insert and before the notifications.
        assertThat(response.getString("code")).isEqualTo("202");
        assertThat(jdbcTemplate.queryForObject("select count(*) from remote_image_order", Long.class)).isZero();
        assertThat(STAND_IN.getRecords()).isEmpty();
    }

    @Test
    void eachUserSeesOnlyTheirOwnOrdersNewestFirst() throws Exception {
        long first = placeOrder("5001", "0");
        long second = placeOrder("5002", "0");
        // An older create_time on the first order makes newest-first ordering observable even if
        // both inserts land in the same second.
        jdbcTemplate.update("update remote_image_order set create_time = '2026-01-01' where id = ?", first);
        // A third order from doctor 3 to expert 1 also makes user 1 an expert. This checks that
        // the receive list filters on expert_id and the apply list on doctor_id.
        jdbcTemplate.update("insert into remote_image_order (doctor_id, expert_id, patient_name) values (3, 1, '周杰')");

        // Page 1 with size 1 for expert 2: total and totalPages count both orders, while content
        // holds only the newest.
        JSONObject received = postJson("/getReceivePage", Map.of("curUserId", 2, "pageNum", 1, "pageSize", 1)).getJSONObject("data");
        assertThat(received.getLongValue("totalOrders")).isEqualTo(2);
        JSONObject page = received.getJSONObject("pageResult");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        assertThat(page.getIntValue("totalPages")).isEqualTo(2);
        assertThat(page.getJSONArray("content")).hasSize(1);
        assertThat(page.getJSONArray("content").getJSONObject(0).getLongValue("id")).isEqualTo(second);

        // Without pageNum and pageSize the defaults apply, so both of doctor 1's orders come back,
        // newest first.
        JSONObject applied = postJson("/getApplyPage", Map.of("curUserId", 1)).getJSONObject("data");
        assertThat(applied.getLongValue("totalOrders")).isEqualTo(2);
        assertThat(applied.getJSONObject("pageResult").getJSONArray("content").toJavaList(JSONObject.class))
                .extracting(order -> order.getLongValue("id")).containsExactly(second, first);

        // The same user 1, acting as expert, sees only the third order.
        JSONObject receivedByDoctor = postJson("/getReceivePage", Map.of("curUserId", 1)).getJSONObject("data");
        assertThat(receivedByDoctor.getLongValue("totalOrders")).isEqualTo(1);
        assertThat(receivedByDoctor.getJSONObject("pageResult").getJSONArray("content").getJSONObject(0).getString("patientName"))
                .isEqualTo("周杰");
    }

    @Test
    void listsNeedACurrentUser() throws Exception {
        // A curUserId that is absent or 0 gives code 402, so 0 counts as no current user.
        assertThat(postJson("/getReceivePage", Map.of()).getString("code")).isEqualTo("402");
        assertThat(postJson("/getApplyPage", Map.of("curUserId", 0)).getString("code")).isEqualTo("402");
    }

    @Test
    void imageInfoAndReportDetailDescribeTheOrder() throws Exception {
        long id = placeOrder("5001", "0");

        JSONObject image = call(get("/lookupImgInfo").param("orderId", String.valueOf(id))).getJSONObject("data");
        assertThat(image.getString("dcmFilrUrl")).isEqualTo("http://files/5001.dcm");
        // The request sent no viewId, so the stored value was generated by the service when the
        // order was created.
        assertThat(image.getString("viewId")).isEqualTo(row(id).get("view_id"));

        JSONObject detail = call(get("/lookupReportDetail").param("orderId", String.valueOf(id))).getJSONObject("data");
        assertThat(detail.getString("patientName")).isEqualTo("赵强");
        // The expectDoc fields describe expert 2: name, department and hospital.
        assertThat(detail.getString("expectDocName")).isEqualTo("李华");
        assertThat(detail.getString("expectDocDeptName")).isEqualTo("影像科");
        assertThat(detail.getString("expectDocHospitalName")).isEqualTo("城西中心医院");
    }

    @Test
    void startingTheDiagnosisSetsRunningAndTellsTheExpert() throws Exception {
        long id = placeOrder("5001", "0");
        // Records from placing the order are cleared so that only the calls made by the diagnosis
        // start are counted.
        STAND_IN.getRecords().clear();

        JSONObject detail = call(post("/executiveDiagnose").param("orderId", String.valueOf(id))).getJSONObject("data");

        // The reply is the order detail, already showing status 2 (RUNNING), and the row agrees.
        assertThat(detail.getIntValue("orderStatus")).isEqualTo(2);
        assertThat(row(id).get("order_status")).isEqualTo(2);
        assertThat(STAND_IN.getRecords()).hasSize(1);
        // One SMS goes to the expert's phone, with a different template and sign from the SMS sent
        // when the order was placed.
        assertThat(STAND_IN.getRecords().get(0)).startsWith("sms phone=13800000002 template=SMS_174025743 sign=城西医生端");

        // Starting the diagnosis again on a running order sends no second SMS.
        call(post("/executiveDiagnose").param("orderId", String.valueOf(id)));
        assertThat(STAND_IN.getRecords()).hasSize(1);
    }

    @Test
    void aDraftWritesOnlyTheReportFields() throws Exception {
        long id = placeOrder("5001", "0");
        Map<String, Object> before = row(id);
        STAND_IN.getRecords().clear();

        assertThat(postJson("/temporaryStorage", report(id, "草稿")).getString("code")).isEqualTo("1");

        Map<String, Object> after = row(id);
        // A draft saved on a waiting order moves it to 2 and stamps apply_time.
        assertThat(after.get("order_status")).isEqualTo(2);
        assertThat(after.get("report_content")).isEqualTo("草稿");
        assertThat(after.get("image_value")).isEqualTo("颅内未见异常密度影");
        assertThat(after.get("risk_value")).isEqualTo(30);
        assertThat(after.get("apply_time")).isNotNull();
        // Identity, patient, file and creation columns keep their values, so a draft only writes
        // the report fields, the status and apply_time.
        for (String column : new String[] {"view_id", "patient_name", "doctor_id", "expert_id", "dcm_filr_url", "create_time", "image_url"}) {
            assertThat(after.get(column)).as(column).isEqualTo(before.get(column));
        }
        // Saving a draft notifies nobody.
        assertThat(STAND_IN.getRecords()).isEmpty();
    }

    @Test
    void submittingTheReportFinishesItUploadsThePdfAndNotifies() throws Exception {
        long id = placeOrder("5001", "0");
        STAND_IN.getRecords().clear();

        assertThat(postJson("/submitDiagnosticReport", report(id, "头颅CT平扫未见明显异常")).getString("code")).isEqualTo("1");

        // Submitting sets status 6 (FINISH) and stores a reportUrl under the OSS url-prefix that
        // ends in .pdf.
        assertThat(row(id).get("order_status")).isEqualTo(6);
        String reportUrl = call(get("/lookupReportDetail").param("orderId", String.valueOf(id))).getJSONObject("data").getString("reportUrl");
        assertThat(reportUrl).startsWith("http://localhost:" + STAND_IN.getPort() + "/remote-image/").endsWith(".pdf");
        // The doctor is pushed first, then the expert, both with busiCode ri_save_opinion, and no
        // SMS is sent.
        assertThat(STAND_IN.getRecords()).containsExactly(
                "push userId=uc-1001 busiCode=ri_save_opinion body=您的影像诊断已完成",
                "push userId=uc-1002 busiCode=ri_save_opinion body=您的诊断报告已经上传");
    }

    @Test
    void cancellingClosesTheOrderAndNotifies() throws Exception {
        long id = placeOrder("5001", "0");
        STAND_IN.getRecords().clear();

        assertThat(call(post("/cancelOrderById").param("orderId", String.valueOf(id))).getString("code")).isEqualTo("1");

        // Cancelled orders get status 1, which RemoteImageOrderStatusEnum has no constant for.
        assertThat(row(id).get("order_status")).isEqualTo(1);
        // The SMS to the doctor goes out first, then pushes to the doctor and the expert. The
        // expert's text names the ordering doctor.
        assertThat(STAND_IN.getRecords()).containsExactly(
                "sms phone=13800000001 template=SMS_174020702 sign=城东医生端 params={}",
                "push userId=uc-1001 busiCode=ri_cancel_order body=您的影像申请已取消",
                "push userId=uc-1002 busiCode=ri_cancel_order body=张明医生向您发出的申请已取消");
    }

    @Test
    void anUnknownOrderAnswersDataNotExist() throws Exception {
        // Unknown order id 99 gives 404 on the draft, submit and cancel endpoints.
        assertThat(postJson("/temporaryStorage", report(99, "x")).getString("code")).isEqualTo("404");
        assertThat(postJson("/submitDiagnosticReport", report(99, "x")).getString("code")).isEqualTo("404");
        assertThat(call(post("/cancelOrderById").param("orderId", "99")).getString("code")).isEqualTo("404");
    }
}
