// Stand-in for the remote services the remote image service calls, which can't be had here: the doctor and
// organisation service CLOUD-DOCTOR-BASEDATA, the patient, user-centre, configuration, push and SMS endpoints
// under remote.call.address, and Aliyun OSS object storage. Its doctors, hospitals, patients and SMS
// configurations come from a data file (stubs/data.json); each push and SMS is recorded and printed.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.DigestUtils;

public class StandInServer {

    private static final Pattern PATIENT_PATH = Pattern.compile("^/([^/]+)/patientservice/getpatientinfobyid$");

    private final JSONObject data;

    private final HttpServer server;

    /** the pushes and SMS received, one line each */
    private final List<String> records = new CopyOnWriteArrayList<>();

    /** stored objects by path, /{bucket}/{key} */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();

    public StandInServer(int port, Path dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/data.json");
        new StandInServer(port, dataFile);
        System.out.println("stand-in listening on http://localhost:" + port + " with " + dataFile);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<String> getRecords() {
        return records;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if ("PUT".equals(method)) {
                putObject(exchange, path, body);
            } else if ("GET".equals(method)) {
                getObject(exchange, path);
            } else {
                // Methods other than PUT and GET, such as DELETE or HEAD, fall through to the JSON
                // endpoints, so an object can't be deleted or probed here as it can in Aliyun OSS.
                JSONObject request = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                send(exchange, 200, "application/json", JSON.toJSONString(answer(path, request)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, JSONObject request) {
        Matcher patientPath = PATIENT_PATH.matcher(path);
        switch (path) {
            case "/doctor/endQueryDoctorDetailInfo": {
                JSONObject doctor = find("doctors", request.getString("id"));
                return doctor == null ? failure("医生不存在") : success(new JSONObject()
                        .fluentPut("id", doctor.getLong("id"))
                        .fluentPut("name", doctor.getString("name"))
                        .fluentPut("organId", doctor.getInteger("hospitalId"))
                        .fluentPut("registerMobile", doctor.getString("registerMobile")));
            }
            case "/doctor/queryDoctorDetailInfo": {
                JSONObject doctor = find("doctors", request.getString("doctorId"));
                return doctor == null ? failure("医生不存在") : success(doctor);
            }
            case "/organization/queryOrganDetail": {
                JSONObject hospital = find("hospitals", request.getString("organId"));
                return hospital == null ? failure("医院不存在") : success(new JSONObject()
                        .fluentPut("organId", hospital.getInteger("id"))
                        .fluentPut("organName", hospital.getString("name")));
            }
            case "/organization/queryAppCodeByHospitalId": {
                JSONObject hospital = find("hospitals", request.getString("id"));
                return hospital == null ? failure("医院不存在") : success(hospital.getString("appCode"));
            }
            case "/cloud/doctoruser/user/querydoctorbydoctorid": {
                JSONObject doctor = find("doctors", request.getString("doctorId"));
                return doctor == null ? failure("用户不存在") : success(new JSONObject().fluentPut("userId", doctor.getString("userId")));
            }
            case "/cloud/doctoruser/configuration/getdetail": {
                JSONObject config = data.getJSONObject("smsConfigs").getJSONObject(request.getString("appCode"));
                if (config == null || !"sms".equals(request.getString("type"))) {
                    return failure("配置不存在");
                }
                // the configuration keeps the client code and the sign codes as nested JSON text
                JSONObject clientCode = new JSONObject()
                        .fluentPut("clientCode", config.getString("clientCode"))
                        .fluentPut("signCode", new JSONObject().fluentPut("doctorCode", config.getString("doctorCode")).toJSONString());
                return success(new JSONObject().fluentPut("clientCode", clientCode.toJSONString()));
            }
            case "/cloud/push/goeasy/pushgoeasyuserid":
                return record("push userId=" + request.getString("userId") + " busiCode=" + request.getString("busiCode")
                        + " body=" + request.getString("body"));
            case "/cloud/push/alismsapi/sendAuthCodeWithPhone":
                return record("sms phone=" + request.getString("phone") + " template=" + request.getString("templateCode")
                        + " sign=" + request.getString("signCode") + " params=" + request.getJSONObject("params"));
            default:
                if (patientPath.matches()) {
                    JSONArray patients = data.getJSONObject("patients").getJSONArray(patientPath.group(1));
                    JSONObject patient = patients == null ? null : patients.stream().map(JSONObject.class::cast)
                            .filter(p -> p.getString("patientId").equals(request.getString("patientId"))).findFirst().orElse(null);
                    return patient == null ? failure("患者不存在") : success(patient);
                }
                return failure("未知接口:" + path);
        }
    }

    private JSONObject find(String table, String id) {
        return data.getJSONArray(table).stream().map(JSONObject.class::cast)
                .filter(row -> row.getString("id").equals(id)).findFirst().orElse(null);
    }

    private JSONObject record(String line) {
        records.add(line);
        System.out.println(line);
        return success(null);
    }

    /**
     * Any PUT is stored as an object held only in memory, with no check of the request signature
     * that Aliyun OSS makes, and query parameters such as sub-resources are ignored, since only
     * the path names the object.
     */
    private void putObject(HttpExchange exchange, String path, byte[] body) throws IOException {
        String name = URLDecoder.decode(path, StandardCharsets.UTF_8);
        objects.put(name, body);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        objectTypes.put(name, type == null ? "application/octet-stream" : type);
        exchange.getResponseHeaders().set("ETag", "\"" + DigestUtils.md5DigestAsHex(body).toUpperCase() + "\"");
        System.out.println("object stored " + name + " (" + body.length + " bytes)");
        send(exchange, 200, null, new byte[0]);
    }

    private void getObject(HttpExchange exchange, String path) throws IOException {
        String name = URLDecoder.decode(path, StandardCharsets.UTF_8);
        byte[] object = objects.get(name);
        if (object == null) {
            // A missing object gives 404 with the plain text NoSuchKey, unlike Aliyun OSS, which
            // answers with an XML error document holding that code.
            send(exchange, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        } else {
            // The whole object is always returned; a Range header is ignored here, unlike Aliyun
            // OSS, which serves only the requested byte range.
            send(exchange, 200, objectTypes.get(name), object);
        }
    }

    private static JSONObject success(Object value) {
        return new JSONObject().fluentPut("code", "1").fluentPut("msg", "成功").fluentPut("data", value);
    }

    private static JSONObject failure(String msg) {
        return new JSONObject().fluentPut("code", "0").fluentPut("msg", msg);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
