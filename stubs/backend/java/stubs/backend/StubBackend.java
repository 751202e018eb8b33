/*
 * Stand-in backend: a small working replacement of the app's server (ServerApi.baseUrl cannot be
 * had). It runs in-process on 127.0.0.1 at a free port (JDK com.sun.net.httpserver), reads its
 * seed data from stub-seed.json and answers the endpoints the app's jobs call, computed from the
 * request and its stored state. Every answer carries errorcode (0 = success) and message.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class StubBackend {
    private static StubBackend shared;

    /** Prefix of the app's paths: the same as in ServerApi.baseUrl. */
    public static final String PREFIX = "/jpyyServiceGJJP/";

    private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The request lines (method and URI), as a server's access log keeps them. */
    public final List<String> requestLines = new CopyOnWriteArrayList<>();
    /** The study records the app submitted, as it sent them. */
    private final List<Map<String, String>> studyRecords = new ArrayList<>();
    /** student number -> the terminal the student is signed in at */
    private final Map<String, String> signedIn = new HashMap<>();
    /** userId -> collected question ids */
    private final Map<String, Set<String>> collections = new HashMap<>();
    /** userId -> wrong question id -> times answered wrong */
    private final Map<String, Map<String, Integer>> wrongAnswers = new HashMap<>();
    private final JsonObject seed;
    private HttpServer server;
    private int port;

    /** A request's parameters (query string and form fields) and uploaded files. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        public String get(String key) {
            return params.get(key);
        }
    }

    public StubBackend() {
        try (InputStream in = StubBackend.class.getResourceAsStream("/stub-seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        storeBankFiles();
        routes.put("userregister/UserLogin.do", this::login);
        routes.put("student/getMyInformation.do", this::myInformation);
        routes.put("student/UpdatePhoto.do", this::updatePhoto);
        routes.put("student/updatePersonalInformation.do", this::updatePersonalInformation);
        routes.put("ThirdPartyVideo/getCourseInfoList.do", this::getCourseInfoList);
        routes.put("ThirdPartyVideo/queryCourseWaresByChapterId.do", this::queryCourseWaresByChapterId);
        routes.put("student/currentLearningVideos.do", this::currentLearningVideos);
        routes.put("student/startLearning.do", this::startLearning);
        routes.put("student/getTimingParam.do", this::getTimingParam);
        routes.put("student/addStudyRecordNew.do", this::addStudyRecordNew);
        routes.put("student/collegeRegistration.do", this::collegeRegistration);
        routes.put("ThirdPartyVideo/checkCode/code.do", this::checkCode);
        routes.put("face_compare.do", this::faceCompare);
        routes.put("appVersion/getTheLatestVersion.do", this::latestVersion);
        routes.put("questionlist/getParameterConfig.do", this::cityList);
        routes.put("problem/getTop.do", this::topProblems);
        routes.put("admin/getAppIndustryList.do", r -> page(r, seed.getAsJsonArray("industryNews")));
        routes.put("admin/getAppStudetnNews.do", this::notices);
        routes.put("ThirdPartyVideo/queryUserStudyTime.do", this::userStudyTime);
        routes.put("questionlist/getQuestionChangeAndUrl.do", this::questionBank);
        routes.put("terminalRedis/selectSignRecord.do", this::selectSignRecord);
        routes.put("facecheck/SigninConfirm.do", this::signinConfirm);
        routes.put("question/addQuestionCollect.do", this::addQuestionCollect);
        routes.put("question/addQuestionInfo.do", this::addQuestionInfo);
        routes.put("questionlist/getCollectionQuestions.do", this::getCollectionQuestions);
        routes.put("questionlist/getWrongQuestions.do", this::getWrongQuestions);
        routes.put("questionlist/deleteWrongQuestions.do", this::deleteWrongQuestions);
    }

    /** The one backend of this JVM; started on first use, and server.baseUrl points at it. */
    public static synchronized StubBackend shared() {
        if (shared == null) {
            shared = new StubBackend();
            shared.start(0);
            System.setProperty("server.baseUrl", shared.baseUrl());
        }
        return shared;
    }

    public void start(int wantedPort) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + PREFIX;
    }

    public int port() {
        return port;
    }

    public JsonObject seed() {
        return seed;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requestLines.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (file(path) != null) {
            out = file(path);
            type = "image/png";
        } else {
            Function<Request, JsonObject> route = routes.get(path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path);
            if (route == null) {
                status = 404;
                out = reply(404, "no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = new Request();
                parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
                } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
                }
                JsonObject answer;
                synchronized (this) {
                    answer = route.apply(request);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- endpoints ----

    private JsonObject login(Request r) {
        JsonObject student = find("students", "account", r.get("account"));
        if (student == null || !student.get("password").getAsString().equals(r.get("password"))) {
            return reply(1, "账号或密码错误");
        }
        return reply(0, "登录成功", publicStudent(student));
    }

    private JsonObject myInformation(Request r) {
        JsonObject student = find("students", "userId", r.get("userId"));
        if (student == null) {
            return reply(1, "用户不存在");
        }
        return reply(0, "成功", publicStudent(student));
    }

    private JsonObject updatePersonalInformation(Request r) {
        JsonObject student = find("students", "userId", r.get("userId"));
        String sex = r.get("sex");
        if (student == null || r.get("mobilePhone") == null || r.get("mobilePhone").isEmpty() || !("1".equals(sex) || "2".equals(sex))) {
            return reply(1, "保存失败");
        }
        student.addProperty("userName", r.get("name"));
        student.addProperty("mobilephone", r.get("mobilePhone"));
        student.addProperty("userSex", sex);
        return reply(0, "保存成功");
    }

    private JsonObject updatePhoto(Request r) {
        JsonObject student = find("students", "userId", r.get("userId"));
        if (student == null || !r.files.containsKey("file")) {
            return reply(1, "上传失败");
        }
        String path = storeFile(r.files.get("file"), "avatar_" + r.get("userId"));
        String url = "http://127.0.0.1:" + port + path;
        student.addProperty("userPic", url);
        JsonObject data = new JsonObject();
        data.addProperty("photoPath", url);
        return reply(0, "头像修改成功", data);
    }

    private JsonObject addQuestionCollect(Request r) {
        if (find("students", "userId", r.get("userId")) == null || find("questions", "QuestionId", r.get("questionId")) == null) {
            return reply(1, "收藏失败");
        }
        Set<String> collected = collections.computeIfAbsent(r.get("userId"), k -> new LinkedHashSet<>());
        if ("1".equals(r.get("isCollect"))) {
            collected.add(r.get("questionId"));
            return reply(0, "收藏成功");
        }
        collected.remove(r.get("questionId"));
        return reply(0, "取消收藏成功");
    }

    private JsonObject addQuestionInfo(Request r) {
        if (find("students", "userId", r.get("userId")) == null || find("questions", "QuestionId", r.get("questionId")) == null) {
            return reply(1, "提交失败");
        }
        if ("1".equals(r.get("isError"))) {
            wrongAnswers.computeIfAbsent(r.get("userId"), k -> new LinkedHashMap<>()).merge(r.get("questionId"), 1, Integer::sum);
        }
        return reply(0, "提交成功");
    }

    private JsonObject getCollectionQuestions(Request r) {
        Set<String> collected = collections.getOrDefault(r.get("userId"), new LinkedHashSet<>());
        return questionList(r, collected, null);
    }

    private JsonObject getWrongQuestions(Request r) {
        Map<String, Integer> wrong = wrongAnswers.getOrDefault(r.get("userId"), new LinkedHashMap<>());
        return questionList(r, wrong.keySet(), wrong);
    }

    private JsonObject deleteWrongQuestions(Request r) {
        Map<String, Integer> wrong = wrongAnswers.get(r.get("userId"));
        if (wrong == null || wrong.remove(r.get("questionId")) == null) {
            return reply(1, "错题不存在");
        }
        return reply(0, "删除成功");
    }

    // ---- home and my tabs ----

    private JsonObject latestVersion(Request r) {
        JsonObject version = seed.getAsJsonObject("appVersion");
        if (!version.get("packageName").getAsString().equals(r.get("packageName"))) {
            return reply(1, "没有这个应用");
        }
        return reply(0, "成功", version);
    }

    private JsonObject cityList(Request r) {
        return "CTIYAREA".equals(r.get("firstMark")) ? reply(0, "成功", seed.getAsJsonArray("cities")) : reply(1, "参数错误");
    }

    private JsonObject topProblems(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("problems")) {
            if (e.getAsJsonObject().get("top").getAsBoolean()) {
                list.add(e);
            }
        }
        return reply(0, "成功", list);
    }

    /** One page (page from 1, size rows) of items, as data.list. */
    private static JsonObject page(Request r, JsonArray items) {
        int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        int size = Integer.parseInt(r.params.getOrDefault("size", "10"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return reply(0, "成功", data);
    }

    private JsonObject notices(Request r) {
        JsonArray school = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("driveSchoolId").getAsString().equals(r.get("driveSchoolId"))) {
                school.add(e);
            }
        }
        return page(r, school);
    }

    /** Study progress of the subject from the stored records: percent of the required time, today's time. */
    private JsonObject userStudyTime(Request r) {
        JsonObject student = find("students", "studentId", r.get("studentId"));
        JsonElement required = seed.getAsJsonObject("requiredStudySeconds").get(String.valueOf(r.get("subject")));
        if (student == null || required == null) {
            return reply(1, "没有学时信息");
        }
        int total = 0;
        for (Map<String, String> record : studyRecords) {
            if (record.get("studentId").equals(r.get("studentId")) && r.get("subject").equals(record.get("subjectId"))) {
                total += Integer.parseInt(record.get("studyTime"));
            }
        }
        int today = studiedToday(r.get("studentId"));
        JsonObject todayInfo = new JsonObject();
        todayInfo.addProperty("hour", today / 3600);
        todayInfo.addProperty("minute", today / 60 % 60);
        JsonObject data = new JsonObject();
        data.addProperty("auditStatus", student.get("auditStatus").getAsInt());
        data.addProperty("studyPercent", Math.round(total * 1000.0 / required.getAsInt()) / 10.0);
        data.add("toDayStudyInfo", todayInfo);
        return reply(0, "成功", data);
    }

    private static final String[] BANK_MODELS = {"trolley", "freightTrain", "passengerCar", "motorcycle"};

    /** Builds each model's bank files (subjects 1 and 4, the seed questions) and serves them. */
    private void storeBankFiles() {
        for (int model = 1; model <= 4; model++) {
            for (String subject : new String[]{"1", "4"}) {
                JsonArray data = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("questions")) {
                    if (e.getAsJsonObject().get("subjectId").getAsString().equals(subject)) {
                        data.add(e);
                    }
                }
                JsonObject bank = new JsonObject();
                bank.add("data", data);
                files.put(PREFIX + "files/bank_" + model + subject + ".txt", bank.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject questionBank(Request r) {
        JsonObject data = new JsonObject();
        String version = seed.get("questionBankVersion").getAsString();
        for (int model = 1; model <= 4; model++) {
            String name = BANK_MODELS[model - 1];
            data.addProperty(name + "1", "http://127.0.0.1:" + port + PREFIX + "files/bank_" + model + "1.txt");
            data.addProperty(name + "4", "http://127.0.0.1:" + port + PREFIX + "files/bank_" + model + "4.txt");
            data.addProperty(name + "FileSize", String.valueOf(files.get(PREFIX + "files/bank_" + model + "1.txt").length));
            data.addProperty(name + (model == 3 ? "QuestionsChange" : "QuestionsIsChange"), version);
        }
        return reply(0, "成功", data);
    }

    /** The terminal the student is signed in at, as the message; empty when not signed in. */
    private JsonObject selectSignRecord(Request r) {
        return reply(0, signedIn.getOrDefault(r.get("pattern"), ""));
    }

    private JsonObject signinConfirm(Request r) {
        String student = r.get("ObjectNum");
        if (student == null || find("students", "stuNum", student) == null || r.get("Devnum") == null) {
            return reply(1, "签到信息不正确");
        }
        if ("1".equals(r.get("EventType"))) {
            signedIn.put(student, r.get("Devnum"));
            return reply(0, "签到成功");
        }
        signedIn.remove(student);
        return reply(0, "签退成功");
    }

    // ---- video study ----

    private JsonObject getCourseInfoList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("subject").getAsString().equals(r.get("subject"))) {
                int allTime = 0;
                for (JsonElement c : chapter.getAsJsonArray("coursewares")) {
                    allTime += c.getAsJsonObject().get("playTime").getAsInt();
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", chapter.get("id").getAsString());
                row.addProperty("coursewareTitleName", chapter.get("coursewareTitleName").getAsString());
                row.addProperty("allTime", allTime);
                list.add(row);
            }
        }
        return list.size() == 0 ? reply(1, "暂无课程") : reply(0, "成功", list);
    }

    /** The coursewares of the subject (or of one chapter), each with its chapter id. */
    private List<JsonObject> coursewares(String subject, String chapterId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if ((subject == null || chapter.get("subject").getAsString().equals(subject))
                    && (chapterId == null || chapter.get("id").getAsString().equals(chapterId))) {
                for (JsonElement c : chapter.getAsJsonArray("coursewares")) {
                    JsonObject copy = c.getAsJsonObject().deepCopy();
                    copy.addProperty("chapterId", chapter.get("id").getAsInt());
                    list.add(copy);
                }
            }
        }
        return list;
    }

    /** From the stored records: whether the student finished the video, else where it stopped. */
    private int[] progress(String studentId, String videoId) {
        int[] finishedAndPoint = {0, 0};
        for (Map<String, String> record : studyRecords) {
            if (!record.get("studentId").equals(studentId)) {
                continue;
            }
            List<String> videos = Arrays.asList(record.get("videoId").split(","));
            int i = videos.indexOf(videoId);
            if (i >= 0) {
                finishedAndPoint[0] |= "1".equals(record.get("isFinish").split(",")[i]) ? 1 : 0;
                finishedAndPoint[1] = Integer.parseInt(record.get("playPoint").split(",")[i]);
            }
        }
        return finishedAndPoint;
    }

    private JsonObject queryCourseWaresByChapterId(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coursewares(null, r.get("chapterId"))) {
            JsonObject row = new JsonObject();
            row.addProperty("courseid", c.get("courseId").getAsString());
            row.addProperty("courseware", c.get("courseware").getAsString());
            row.addProperty("coursePath", c.get("coursePath").getAsString());
            row.addProperty("playTime", c.get("playTime").getAsInt());
            row.addProperty("statusCode", progress(r.get("studentId"), c.get("id").getAsString())[0]);
            list.add(row);
        }
        return reply(0, "成功", list);
    }

    /** The subject's coursewares not finished yet, in order, each with where it stopped. */
    private List<JsonObject> unfinished(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : coursewares(r.get("subject"), null)) {
            int[] progress = progress(r.get("studentId"), c.get("id").getAsString());
            if (progress[0] == 0) {
                c.addProperty("playPoint", progress[1]);
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject currentLearningVideos(Request r) {
        List<JsonObject> list = unfinished(r);
        return list.isEmpty() ? reply(0, "已学完所有课件") : reply(0, "成功", list.get(0));
    }

    private JsonObject startLearning(Request r) {
        JsonArray list = new JsonArray();
        unfinished(r).forEach(list::add);
        return reply(0, "成功", list);
    }

    /** Seconds studied today by the student, from the stored records. */
    private int studiedToday(String studentId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int seconds = 0;
        for (Map<String, String> record : studyRecords) {
            if (record.get("studentId").equals(studentId) && record.get("endTime").startsWith(today)) {
                seconds += Integer.parseInt(record.get("studyTime"));
            }
        }
        return seconds;
    }

    private JsonObject getTimingParam(Request r) {
        if (find("students", "studentId", r.get("studentId")) == null) {
            return reply(1, "学员不存在");
        }
        JsonObject rules = seed.getAsJsonObject("timingParam").deepCopy();
        int remaining = rules.get("MaxStudyTimeOneFour").getAsInt() - studiedToday(r.get("studentId"));
        rules.addProperty("RemainingHours", Math.max(remaining, 0));
        return reply(0, "成功", rules);
    }

    private JsonObject addStudyRecordNew(Request r) {
        String[] required = {"userId", "studentId", "videoId", "isFinish", "playPoint", "chapterid", "studyTime", "beginTime", "endTime"};
        for (String key : required) {
            if (r.get(key) == null || r.get(key).isEmpty()) {
                return reply(1, "学时记录缺少" + key);
            }
        }
        int videos = r.get("videoId").split(",").length;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Integer.parseInt(r.get("studyTime"));
            if (format.parse(r.get("endTime")).before(format.parse(r.get("beginTime")))
                    || r.get("isFinish").split(",").length != videos || r.get("playPoint").split(",").length != videos
                    || find("students", "studentId", r.get("studentId")) == null) {
                return reply(1, "学时记录不正确");
            }
        } catch (ParseException | NumberFormatException e) {
            return reply(1, "学时记录不正确");
        }
        studyRecords.add(new HashMap<>(r.params));
        return reply(0, "学时提交成功");
    }

    public synchronized List<Map<String, String>> studyRecords() {
        return new ArrayList<>(studyRecords);
    }

    public synchronized void clearStudyRecords() {
        studyRecords.clear();
    }

    private JsonObject collegeRegistration(Request r) {
        if (r.get("idcard") == null || r.get("idcard").isEmpty() || r.get("phone") == null || r.get("phone").isEmpty()) {
            return reply(1, "驾校注册失败：缺少身份证号或手机号");
        }
        return reply(0, "注册成功");
    }

    private JsonObject checkCode(Request r) {
        if (r.get("wareId") == null || r.get("idcard") == null) {
            return reply(1, "获取播放码失败");
        }
        JsonObject data = new JsonObject();
        data.addProperty("siteid", seed.getAsJsonObject("video").get("siteid").getAsString());
        data.addProperty("token", Integer.toHexString((r.get("wareId") + ":" + r.get("idcard")).hashCode()));
        return reply(0, "成功", data);
    }

    /** Face comparison itself can't be had: a match when a photo and the profile picture came. */
    private JsonObject faceCompare(Request r) {
        if (!r.files.containsKey("file") || r.get("img_url") == null || r.get("img_url").isEmpty()) {
            return reply(1, "人脸比对不一致");
        }
        String path = storeFile(r.files.get("file"), "face");
        JsonObject pathBean = new JsonObject();
        pathBean.addProperty("uploadurl", "http://127.0.0.1:" + port + path);
        JsonObject data = new JsonObject();
        data.add("path", pathBean);
        return reply(0, "人脸比对成功", data);
    }

    /** The subject's questions whose ids are in ids, marked with isCollect and errorCount. */
    private JsonObject questionList(Request r, Set<String> ids, Map<String, Integer> errorCounts) {
        Set<String> collected = collections.getOrDefault(r.get("userId"), new LinkedHashSet<>());
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject question = e.getAsJsonObject();
            String id = question.get("QuestionId").getAsString();
            if (ids.contains(id) && question.get("subjectId").getAsString().equals(r.get("subjectId"))) {
                JsonObject copy = question.deepCopy();
                copy.addProperty("isCollect", collected.contains(id) ? 1 : 0);
                if (errorCounts != null) {
                    copy.addProperty("errorCount", String.valueOf(errorCounts.get(id)));
                }
                list.add(copy);
            }
        }
        return list.size() == 0 ? reply(1, "暂无数据") : reply(0, "成功", list);
    }

    // ---- state helpers ----

    /** Stores an uploaded file and answers the path it is served under. */
    public synchronized String storeFile(byte[] content, String name) {
        String path = PREFIX + "files/" + name + "_" + files.size() + ".png";
        files.put(path, content);
        return path;
    }

    public synchronized int wrongCount(String userId, String questionId) {
        return wrongAnswers.getOrDefault(userId, new HashMap<>()).getOrDefault(questionId, 0);
    }

    public synchronized Set<String> collected(String userId) {
        return new LinkedHashSet<>(collections.getOrDefault(userId, new LinkedHashSet<>()));
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : seed.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject publicStudent(JsonObject student) {
        JsonObject copy = student.deepCopy();
        copy.remove("password");
        return copy;
    }

    public static JsonObject reply(int errorcode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", errorcode);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject reply(int errorcode, String message, JsonElement data) {
        JsonObject o = reply(errorcode, message);
        o.add("data", data);
        return o;
    }

    // ---- parsing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request into) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                into.files.put(name, content);
                into.fileNames.put(name, fileName);
            } else if (name != null) {
                into.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
