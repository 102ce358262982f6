/*
 * Base class for the controller tests. It boots the whole application with MockMvc and points its
 * database, doctor lookup, remote calls and OSS endpoint at the test database and at one
 * StandInServer that every test class shares. Before each test it empties the order and check
 * tables and the recorded calls. The helpers send requests and parse the UTF-8 JSON reply.
 * placeOrder creates an order through the real order endpoint, so tests start from data the
 * service wrote itself.
 */
package com.tormeria.remoteimageserver.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import stubs.StandInServer;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Starts the service against the test database and the stand-in of the remote services, started in-process.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ControllerTestSupport {

    static final StandInServer STAND_IN = startStandIn();

    @Autowired
    MockMvc mockMvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        String address = "http://localhost:" + STAND_IN.getPort();
        // createDatabaseIfNotExist lets MariaDB create the test schema on the first connection.
        registry.add("spring.datasource.url", () -> "jdbc:mariadb://localhost:3306/remote_image_test?createDatabaseIfNotExist=true");
        // Service discovery for CLOUD-DOCTOR-BASEDATA resolves to the same StandInServer address
        // as the remote calls.
        registry.add("spring.cloud.discovery.client.simple.instances[CLOUD-DOCTOR-BASEDATA][0].uri", () -> address);
        registry.add("remote.call.address", () -> address);
        registry.add("aliyun.oss.endpoint", () -> address);
        // Uploaded files are reachable under this prefix, which the report tests open to read the
        // generated PDF.
        registry.add("aliyun.oss.url-prefix", () -> address + "/remote-image");
    }

    @BeforeEach
    void cleanUp() {
        // Each test starts with empty order and check tables and no recorded calls, whatever
        // earlier tests left behind.
        jdbcTemplate.execute("delete from remote_image_order");
        jdbcTemplate.execute("delete from check_standard");
        STAND_IN.getRecords().clear();
    }

    JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        // The body is decoded as UTF-8 explicitly so that Chinese text in replies compares equal
        // in assertions.
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    JSONObject postJson(String url, Object body) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    /**
     * Places an order of patient 5001 or 5002 from doctor 1 (城东人民医院) to expert 2 (城西中心医院) of stubs/data.json.
     */
    long placeOrder(String patientId, String isEmergency) throws Exception {
        // Only the check names are sent, and patientNoCard is MZ followed by the patient id. The
        // new order's id is read from data.id in the reply.
        JSONObject order = new JSONObject().fluentPut("doctorId", "1").fluentPut("expertId", "2")
                .fluentPut("patientId", patientId).fluentPut("patientNoCard", "MZ" + patientId)
                .fluentPut("checkTypeName", "CT").fluentPut("checkPartName", "头部").fluentPut("checkItemName", "头颅平扫")
                .fluentPut("dcmFilrUrl", "http://files/" + patientId + ".dcm").fluentPut("isEmergency", isEmergency);
        return postJson("/add/remote/image/order", order).getJSONObject("data").getLongValue("id");
    }

    private static StandInServer startStandIn() {
        try {
            // Loads stubs/data.json relative to the working directory. Any checked failure becomes
            // IllegalStateException, which stops the class from initialising.
            return new StandInServer(0, Paths.get("stubs/data.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
