/*
 * Replacement of the app's HTTP backend (the real backend cannot be had here): the 53 endpoints under /api/,
 * with the keys the app's request classes (com.lc.zhongjiang.conn) send and read. Every reply is the envelope
 * {code, msg, data} with code 200 for success; it is computed from the data file and the in-memory state
 * (accounts, SMS codes, exam attempts and results, error book, favourites, course collections, watch
 * progress, search history, check-ins, feedback, uploads).
 */
package com.lc.zhongjiang.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Api {

    /** An uploaded file, kept in memory and served back at the URL common/upload returns. */
    static class Part {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static class User {
        String mobile, password, uuid, nick_name, name = "", picurl = "", sex = "", prov_id = "", city_id = "",
                area_id = "", position_id = "", signDay = "";
        boolean member;
        /** collected course id -> time collected, newest last */
        final LinkedHashMap<String, Long> collected = new LinkedHashMap<String, Long>();
        /** lesson id -> {position in seconds, time saved} */
        final Map<String, long[]> progress = new HashMap<String, long[]>();
        final LinkedHashSet<String> favorites = new LinkedHashSet<String>();
        /** search type -> [{id, keyword}], newest first */
        final Map<String, List<String[]>> searches = new HashMap<String, List<String[]>>();
        /** paper id -> exam record (in progress or handed in) */
        final Map<String, Attempt> records = new LinkedHashMap<String, Attempt>();
        /** paper id -> answers (question or sub-question id -> "A,C") of the last hand-in */
        final Map<String, Map<String, String>> results = new HashMap<String, Map<String, String>>();
        /** paper id -> score of the last hand-in */
        final Map<String, Integer> scores = new HashMap<String, Integer>();
        /** wrong question id -> the user's answers to it (its own id or its sub-question ids) */
        final LinkedHashMap<String, Map<String, String>> wrong = new LinkedHashMap<String, Map<String, String>>();
    }

    static class Attempt {
        Map<String, String> answers = new LinkedHashMap<String, String>();
        int time;
        long ctime;
        boolean done;
    }

    private final JSONObject data;
    private final int perPage;
    private final Map<String, JSONObject> courses = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> lessons = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> lessonCourse = new HashMap<String, String>();
    private final Map<String, JSONObject> liveCourses = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> teachers = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> papers = new LinkedHashMap<String, JSONObject>();
    /** paper id -> its questions ordered singles, multiples, readings */
    private final Map<String, List<JSONObject>> paperQuestions = new HashMap<String, List<JSONObject>>();
    private final Map<String, JSONObject> questions = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> questionPaper = new HashMap<String, String>();
    private final Map<String, JSONObject> subs = new HashMap<String, JSONObject>();
    private final Map<String, String> subParent = new HashMap<String, String>();
    private final Map<String, Integer> clicks = new HashMap<String, Integer>();
    private final Map<String, Integer> plays = new HashMap<String, Integer>();
    private final Map<String, Integer> liveClicks = new HashMap<String, Integer>();

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Map<String, Part> uploads = new HashMap<String, Part>();
    private final List<String[]> feedback = new ArrayList<String[]>();
    private final List<String[]> corrections = new ArrayList<String[]>();
    private final Random random = new Random();
    private int seq;

    Api(JSONObject data) throws JSONException {
        this.data = data;
        perPage = Math.max(1, data.optInt("per_page", 10));
        for (JSONObject c : list(data.optJSONArray("courses"))) {
            courses.put(c.getString("id"), c);
            clicks.put(c.getString("id"), c.optInt("clicks"));
            plays.put(c.getString("id"), c.optInt("plays"));
            for (JSONObject l : list(c.optJSONArray("lessons"))) {
                lessons.put(l.getString("id"), l);
                lessonCourse.put(l.getString("id"), c.getString("id"));
            }
        }
        for (JSONObject l : list(data.optJSONArray("live_courses"))) {
            liveCourses.put(l.getString("id"), l);
            liveClicks.put(l.getString("id"), l.optInt("clicks"));
        }
        for (JSONObject t : list(data.optJSONArray("teachers"))) {
            teachers.put(t.getString("id"), t);
        }
        for (JSONObject p : list(data.optJSONArray("papers"))) {
            papers.put(p.getString("id"), p);
            List<JSONObject> qs = new ArrayList<JSONObject>();
            for (String type : new String[]{"1", "2", "4"}) {
                for (JSONObject q : list(p.optJSONArray("questions"))) {
                    if (q.optString("type").equals(type)) {
                        qs.add(q);
                    }
                }
            }
            paperQuestions.put(p.getString("id"), qs);
            for (JSONObject q : qs) {
                questions.put(q.getString("id"), q);
                questionPaper.put(q.getString("id"), p.getString("id"));
                for (JSONObject s : list(q.optJSONArray("subs"))) {
                    subs.put(s.getString("id"), s);
                    subParent.put(s.getString("id"), q.getString("id"));
                }
            }
        }
    }

    // ---- test-facing state ----

    synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized void setMember(String mobile, boolean member) {
        User u = users.get(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no account for " + mobile);
        }
        u.member = member;
    }

    synchronized String addUser(String mobile, String nickName, String password) {
        User u = new User();
        u.mobile = mobile;
        u.nick_name = nickName;
        u.password = password;
        u.uuid = UUID.randomUUID().toString().replace("-", "");
        users.put(mobile, u);
        return u.uuid;
    }

    synchronized String uuidOf(String mobile) {
        User u = users.get(mobile);
        return u == null ? null : u.uuid;
    }

    synchronized Part upload(String id) {
        return uploads.get(id);
    }

    // ---- helpers ----

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.optJSONObject(i));
        }
        return l;
    }

    static JSONObject fail(String msg, int code) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", msg);
            o.put("data", new JSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONObject fail(String msg) {
        return fail(msg, 201);
    }

    static JSONObject ok(String msg, Object data) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("msg", msg);
        o.put("data", data == null ? new JSONObject() : data);
        return o;
    }

    static JSONObject ok(Object data) throws JSONException {
        return ok("请求成功", data);
    }

    /** A parameter; missing, "" and "null" all read as "". */
    private static String p(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    private static int intParam(Map<String, String> params, String key, int def) {
        try {
            return (int) Double.parseDouble(p(params, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private User user(String uuid) {
        if (uuid.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (u.uuid.equals(uuid)) {
                return u;
            }
        }
        return null;
    }

    private static String abs(String base, String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String minutes(int seconds) {
        return seconds % 60 == 0 ? seconds / 60 + "分钟" : seconds / 60 + "分" + seconds % 60 + "秒";
    }

    private static JSONArray strings(JSONArray a) {
        JSONArray r = new JSONArray();
        for (int i = 0; a != null && i < a.length(); i++) {
            r.put(a.optString(i));
        }
        return r;
    }

    /** The list page envelope: {current_page, total, per_page, data}; pages are 1-based. */
    private JSONObject page(List<JSONObject> items, int page) throws JSONException {
        page = Math.max(1, page);
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * perPage; i < items.size() && i < page * perPage; i++) {
            a.put(items.get(i));
        }
        JSONObject o = new JSONObject();
        o.put("current_page", page);
        o.put("total", items.size());
        o.put("per_page", perPage);
        o.put("data", a);
        return o;
    }

    /** The one-question-per-page envelope: {total, data:[{key: question, ...}]}. */
    private JSONObject onePage(List<JSONObject> entries, int page) throws JSONException {
        JSONArray a = new JSONArray();
        if (page >= 1 && page <= entries.size()) {
            a.put(entries.get(page - 1));
        }
        JSONObject o = new JSONObject();
        o.put("total", entries.size());
        o.put("current_page", page);
        o.put("per_page", 1);
        o.put("data", a);
        return o;
    }

    private static JSONObject wrap(String key, JSONObject question) throws JSONException {
        JSONObject o = new JSONObject();
        o.put(key, question);
        return o;
    }

    // ---- call dispatch ----

    synchronized JSONObject call(String path, Map<String, String> params, Map<String, Part> files, String base)
            throws Exception {
        String uuid = p(params, "uuid");
        User u = user(uuid);
        switch (path) {
            case "user/validation_mobile": return validationMobile(params);
            case "user/sendmsg": return sendMsg(params);
            case "user/validation_note_code": return validationNoteCode(params);
            case "user/do_register": return register(params);
            case "user/login": return login(params);
            case "user/forgot_password": return forgotPassword(params);
            case "common/upload": return upload(files, base);
            case "index/index": return index(u, base);
            case "info/index": return infoIndex(params);
            case "info/vip_benefits": return vipBenefits();
            case "course/course_type": return courseType(params);
            case "course/index": return courseIndex(u, params, base);
            case "course/info": return courseInfo(u, params, base);
            case "course/live_course": return liveCourse(params, base);
            case "teacher/index": return teacherIndex(params, base);
            case "teacher/info": return teacherInfo(params, base);
            case "search/keyword": return keyword();
            case "search/record": return searchRecord(u, params);
            case "topic/banner": return topicBanner(base);
            case "topic/paper_type": return paperType();
            case "topic/attention": return ok(new JSONObject().put("content", data.optString("attention")));
            case "topic/chapter": return chapter(params);
            case "topic/simulate": return simulate(params);
            case "topic/answer": return answer(u, params);
            case "topic/practice": return practice(u, params);
            case "topic/analysis": return analysis(u, params, false);
            case "topic/e_analysis": return analysis(u, params, true);
            default:
                break;
        }
        if (!isUserPath(path)) {
            return null;
        }
        if (u == null) {
            return fail("请先登录");
        }
        switch (path) {
            case "user/change_password": return changePassword(u, params);
            case "user/info": return userInfo(u, base);
            case "user/update": return userUpdate(u, params);
            case "user/sign_in": return signIn(u);
            case "user/feedback": return feedBack(u, params);
            case "course/add_live_watch": return addLiveWatch(u, params, base);
            case "course/course_collection": return courseCollection(u, params, base);
            case "lesson/index": return lessonIndex(u, params, base);
            case "lesson/is_collection": return isCollection(u, params);
            case "lesson/upload_progress": return uploadProgress(u, params);
            case "search/delete_record": return deleteRecord(u, params);
            case "topic/answer_log": return answerLog(u, params);
            case "topic/sign_out": return signOut(u, params);
            case "topic/chapter_test": return handIn(u, params, false, base);
            case "topic/mock_exam": return handIn(u, params, true, base);
            case "topic/day_training": return dayTraining(u, params);
            case "topic/question_favorites": return questionFavorites(u, params);
            case "topic/collection": return collection(u, "", false);
            case "topic/collection_detail": return collectionDetail(u, params);
            case "topic/search": return collection(u, p(params, "key"), true);
            case "topic/record": return topicRecord(u);
            case "topic/empty_record": return emptyRecord(u);
            case "topic/error_book": return errorBook(u);
            case "topic/error_detail": return errorDetail(u, params);
            case "topic/delete_wrong_questions": return deleteWrong(u, params);
            case "topic/error_correction": return errorCorrection(u, params);
            default: return null;
        }
    }

    private static final List<String> USER_PATHS = Arrays.asList("user/change_password", "user/info", "user/update",
            "user/sign_in", "user/feedback", "course/add_live_watch", "course/course_collection", "lesson/index",
            "lesson/is_collection", "lesson/upload_progress", "search/delete_record", "topic/answer_log",
            "topic/sign_out", "topic/chapter_test", "topic/mock_exam", "topic/day_training",
            "topic/question_favorites", "topic/collection", "topic/collection_detail", "topic/search", "topic/record",
            "topic/empty_record", "topic/error_book", "topic/error_detail", "topic/delete_wrong_questions",
            "topic/error_correction");

    private static boolean isUserPath(String path) {
        return USER_PATHS.contains(path);
    }

    // ---- user ----

    private JSONObject validationMobile(Map<String, String> params) throws JSONException {
        String mobile = p(params, "mobile");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        return ok(new JSONObject().put("is_register", users.containsKey(mobile) ? 1 : 0));
    }

    private JSONObject sendMsg(Map<String, String> params) throws JSONException {
        String mobile = p(params, "mobile");
        String type = p(params, "type");
        if (!mobile.matches("^[1-9][0-9]{9,10}$")) {
            return fail("请输入正确的手机号");
        }
        if (type.equals("forget") && !users.containsKey(mobile)) {
            return fail("该手机号未注册");
        }
        if (type.equals("register") && users.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        lastCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " (" + type + "): " + code);
        return ok("验证码已发送", null);
    }

    private boolean codeMatches(String mobile, String type, String code) {
        String stored = codes.get(mobile + "|" + type);
        return stored != null && !code.isEmpty() && stored.equals(code);
    }

    private JSONObject validationNoteCode(Map<String, String> params) throws JSONException {
        if (!codeMatches(p(params, "mobile"), p(params, "type"), p(params, "msgcode"))) {
            return fail("验证码错误");
        }
        return ok("验证成功", null);
    }

    private JSONObject register(Map<String, String> params) throws JSONException {
        String mobile = p(params, "mobile");
        String nick = p(params, "nick_name");
        String password = p(params, "password");
        if (!mobile.matches("^[1-9][0-9]{9,10}$")) {
            return fail("请输入正确的手机号");
        }
        if (users.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (nick.isEmpty()) {
            return fail("请输入昵称");
        }
        if (password.length() < 6 || password.length() > 12) {
            return fail("请输入6-12位密码");
        }
        addUser(mobile, nick, password);
        return ok("注册成功", null);
    }

    private JSONObject login(Map<String, String> params) throws JSONException {
        User u = users.get(p(params, "mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.password.equals(p(params, "password"))) {
            return fail("密码错误");
        }
        return ok("登录成功", new JSONObject().put("uuid", u.uuid));
    }

    private JSONObject forgotPassword(Map<String, String> params) throws JSONException {
        String mobile = p(params, "mobile");
        User u = users.get(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(mobile, "forget", p(params, "msgcode"))) {
            return fail("验证码错误");
        }
        String password = p(params, "password");
        if (password.length() < 6 || password.length() > 12) {
            return fail("请输入6-12位密码");
        }
        u.password = password;
        codes.remove(mobile + "|forget");
        return ok("密码重置成功", null);
    }

    private JSONObject changePassword(User u, Map<String, String> params) throws JSONException {
        if (!u.password.equals(p(params, "old_password"))) {
            return fail("原密码错误");
        }
        String password = p(params, "new_password");
        if (password.length() < 6 || password.length() > 12) {
            return fail("请输入6-12位新密码");
        }
        u.password = password;
        return ok("修改成功", null);
    }

    private JSONObject userInfo(User u, String base) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("nick_name", u.nick_name);
        o.put("name", u.name);
        o.put("picurl", avatar(u, base));
        o.put("mobile", u.mobile);
        o.put("is_member", u.member ? "1" : "0");
        o.put("sex", u.sex);
        o.put("prov_id", u.prov_id);
        o.put("city_id", u.city_id);
        o.put("area_id", u.area_id);
        o.put("position_id", u.position_id);
        o.put("is_sign_in", u.signDay.equals(LocalDate.now().toString()) ? 1 : 0);
        o.put("customer_service", data.optString("customer_service"));
        return ok(o);
    }

    private JSONObject userUpdate(User u, Map<String, String> params) throws JSONException {
        String v;
        if (!(v = p(params, "nick_name")).isEmpty()) u.nick_name = v;
        if (!(v = p(params, "name")).isEmpty()) u.name = v;
        if (!(v = p(params, "sex")).isEmpty()) u.sex = v;
        if (!(v = p(params, "prov_id")).isEmpty()) u.prov_id = v;
        if (!(v = p(params, "city_id")).isEmpty()) u.city_id = v;
        if (!(v = p(params, "area_id")).isEmpty()) u.area_id = v;
        if (!(v = p(params, "position_id")).isEmpty()) u.position_id = v;
        if (!(v = p(params, "picurl")).isEmpty()) u.picurl = v;
        return ok("修改成功", null);
    }

    private JSONObject signIn(User u) throws JSONException {
        String today = LocalDate.now().toString();
        if (u.signDay.equals(today)) {
            return fail("今天已打卡");
        }
        u.signDay = today;
        return ok("打卡成功", null);
    }

    private JSONObject feedBack(User u, Map<String, String> params) throws JSONException {
        String content = p(params, "content");
        if (content.isEmpty()) {
            return fail("请输入反馈内容");
        }
        feedback.add(new String[]{u.mobile, content, p(params, "contact"), p(params, "picarr")});
        return ok("感谢您的反馈", null);
    }

    private JSONObject upload(Map<String, Part> files, String base) throws JSONException {
        Part part = files.get("file");
        if (part == null && !files.isEmpty()) {
            part = files.values().iterator().next();
        }
        if (part == null) {
            return fail("请选择文件");
        }
        String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "");
        String id = (++seq) + "-" + (name.isEmpty() ? "file" : name);
        uploads.put(id, part);
        return ok("上传成功", new JSONObject().put("url", base + "/upload/" + id));
    }

    // ---- home, info, courses ----

    /** May the course be opened: a trial course, one open to every user ("is_open"), or any course for a member. */
    private int permiss(User u, JSONObject course) {
        return course.optInt("is_open") == 1 || mayWatch(u, course) ? 1 : 2;
    }

    /** May the course's lessons be played: a trial course, or any course for a member. */
    private static boolean mayWatch(User u, JSONObject course) {
        return course.optInt("is_experience") == 1 || (u != null && u.member);
    }

    private int totalSeconds(JSONObject course) {
        int s = 0;
        for (JSONObject l : list(course.optJSONArray("lessons"))) {
            s += l.optInt("duration");
        }
        return s;
    }

    private JSONObject courseItem(User u, JSONObject c, String base) throws JSONException {
        String id = c.getString("id");
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("title", c.optString("title"));
        o.put("picurl", base + "/img/course/" + id + ".png");
        o.put("clicks", String.valueOf(clicks.get(id)));
        o.put("info", c.optString("info"));
        o.put("desc", c.optString("desc"));
        o.put("number", String.valueOf(c.optJSONArray("lessons").length()));
        o.put("percentage", minutes(totalSeconds(c)));
        o.put("is_permiss", permiss(u, c));
        o.put("is_experience", c.optInt("is_experience"));
        o.put("tags", strings(c.optJSONArray("tags")));
        return o;
    }

    private JSONObject index(User u, String base) throws JSONException {
        JSONArray banners = new JSONArray();
        for (JSONObject b : list(data.optJSONArray("banners"))) {
            JSONObject o = new JSONObject();
            o.put("id", b.optString("id"));
            o.put("title", b.optString("title"));
            o.put("picurl", base + "/img/banner/" + b.optString("id") + ".png");
            o.put("target", b.optString("target"));
            o.put("content", abs(base, b.optString("content")));
            JSONObject c = b.optString("target").equals("2") ? courses.get(b.optString("content")) : null;
            o.put("is_permiss", c == null ? 1 : permiss(u, c));
            o.put("is_experience", c == null ? 0 : c.optInt("is_experience"));
            banners.put(o);
        }
        JSONArray course = new JSONArray();
        for (JSONObject c : courses.values()) {
            if (c.optBoolean("home")) {
                course.put(courseItem(u, c, base));
            }
        }
        JSONArray rows = new JSONArray();
        JSONArray row = null;
        for (JSONObject t : teachers.values()) {
            if (row == null || row.length() == 3) {
                row = new JSONArray();
                rows.put(row);
            }
            row.put(teacherItem(t, base));
        }
        JSONObject o = new JSONObject();
        o.put("banner", banners);
        o.put("course", course);
        o.put("teacher", rows);
        return ok(o);
    }

    private JSONObject infoIndex(Map<String, String> params) throws JSONException {
        String contents = data.optJSONObject("info_pages").optString(p(params, "id"), null);
        if (contents == null) {
            return fail("内容不存在");
        }
        return ok(new JSONObject().put("contents", contents));
    }

    private JSONObject vipBenefits() throws JSONException {
        JSONObject vip = data.optJSONObject("vip");
        JSONObject o = new JSONObject();
        o.put("phone", vip.optString("phone"));
        o.put("explain", vip.optString("explain"));
        o.put("list", vip.optJSONArray("list"));
        return ok(o);
    }

    private JSONObject courseType(Map<String, String> params) throws JSONException {
        String parent = p(params, "parent_id");
        if (parent.isEmpty()) {
            parent = "0";
        }
        JSONArray a = new JSONArray();
        for (JSONObject t : list(data.optJSONArray("course_types"))) {
            if (t.optString("parent_id").equals(parent)) {
                a.put(new JSONObject().put("id", t.optString("id")).put("title", t.optString("title")));
            }
        }
        return ok(a);
    }

    private JSONObject courseIndex(User u, Map<String, String> params, String base) throws JSONException {
        String parent = p(params, "course_type_parent_id");
        String type = p(params, "course_type_id");
        String name = p(params, "course_name");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject c : courses.values()) {
            if ((parent.isEmpty() || parent.equals(c.optString("type_parent_id")))
                    && (type.isEmpty() || type.equals(c.optString("type_id")))
                    && (name.isEmpty() || c.optString("title").contains(name))
                    && (!p(params, "is_experience").equals("1") || c.optInt("is_experience") == 1)
                    && (!p(params, "is_quality").equals("1") || c.optInt("is_quality") == 1)) {
                found.add(c);
            }
        }
        final String order = p(params, "order_type");
        if (!order.isEmpty()) {
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    String ia = a.optString("id"), ib = b.optString("id");
                    int na = a.optJSONArray("lessons").length(), nb = b.optJSONArray("lessons").length();
                    switch (order) {
                        case "1": return nb - na;
                        case "2": return na - nb;
                        case "3": return clicks.get(ib) - clicks.get(ia);
                        case "4": return plays.get(ib) - plays.get(ia);
                        default: return 0;
                    }
                }
            });
        }
        if (!name.isEmpty() && u != null) {
            addSearch(u, "1", name);
        }
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject c : found) {
            items.add(courseItem(u, c, base));
        }
        return ok(page(items, intParam(params, "page", 1)));
    }

    private JSONObject courseInfo(User u, Map<String, String> params, String base) throws JSONException {
        String id = p(params, "course_id");
        JSONObject c = courses.get(id);
        if (c == null) {
            return fail("课程不存在");
        }
        clicks.put(id, clicks.get(id) + 1);
        JSONObject o = new JSONObject();
        o.put("title", c.optString("title"));
        o.put("picurl", base + "/img/course/" + id + ".png");
        o.put("plays", String.valueOf(plays.get(id)));
        o.put("clicks", String.valueOf(clicks.get(id)));
        o.put("number", String.valueOf(c.optJSONArray("lessons").length()));
        o.put("percentage", minutes(totalSeconds(c)));
        o.put("is_experience", c.optInt("is_experience") == 1 ? "1" : "0");
        o.put("detail", base + "/page/course/" + id);
        o.put("is_member", u != null && u.member ? "1" : "0");
        o.put("tags", strings(c.optJSONArray("tags")));
        JSONArray a = new JSONArray();
        for (JSONObject l : list(c.optJSONArray("lessons"))) {
            a.put(new JSONObject().put("id", l.optString("id")).put("title", l.optString("title"))
                    .put("duration", minutes(l.optInt("duration"))));
        }
        o.put("lesson", a);
        return ok(o);
    }

    private JSONObject liveCourse(Map<String, String> params, String base) throws JSONException {
        String name = p(params, "course_name");
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject l : liveCourses.values()) {
            if (name.isEmpty() || l.optString("title").contains(name)) {
                String id = l.optString("id");
                items.add(new JSONObject().put("id", id).put("title", l.optString("title"))
                        .put("picurl", base + "/img/live/" + id + ".png").put("clicks", String.valueOf(liveClicks.get(id)))
                        .put("info", l.optString("info")).put("tags", strings(l.optJSONArray("tags"))));
            }
        }
        return ok(page(items, intParam(params, "page", 1)));
    }

    private JSONObject addLiveWatch(User u, Map<String, String> params, String base) throws JSONException {
        String id = p(params, "course_id");
        if (!liveCourses.containsKey(id)) {
            return fail("直播课程不存在");
        }
        liveClicks.put(id, liveClicks.get(id) + 1);
        return ok(new JSONObject().put("url", base + "/page/live/" + id));
    }

    private JSONObject courseCollection(User u, Map<String, String> params, String base) throws JSONException {
        String name = p(params, "course_name");
        List<String> ids = new ArrayList<String>(u.collected.keySet());
        Collections.reverse(ids);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (String id : ids) {
            JSONObject c = courses.get(id);
            if (!name.isEmpty() && !c.optString("title").contains(name)) {
                continue;
            }
            long last = 0;
            long watched = 0;
            for (JSONObject l : list(c.optJSONArray("lessons"))) {
                long[] pr = u.progress.get(l.optString("id"));
                if (pr != null) {
                    watched += Math.min(pr[0], l.optInt("duration"));
                    last = Math.max(last, pr[1]);
                }
            }
            int total = totalSeconds(c);
            items.add(new JSONObject().put("id", id).put("title", c.optString("title"))
                    .put("picurl", base + "/img/course/" + id + ".png")
                    .put("last_sign_time", last == 0 ? "暂未观看" : time(last))
                    .put("percentages", total == 0 ? 0 : (int) (watched * 100 / total))
                    .put("is_permiss", permiss(u, c)).put("is_experience", c.optInt("is_experience")));
        }
        return ok(page(items, intParam(params, "page", 1)));
    }

    private JSONObject lessonIndex(User u, Map<String, String> params, String base) throws JSONException {
        String id = p(params, "lesson_id");
        JSONObject l = lessons.get(id);
        if (l == null) {
            return fail("视频不存在");
        }
        String courseId = lessonCourse.get(id);
        if (!mayWatch(u, courses.get(courseId))) {
            return fail("成为会员后观看");
        }
        plays.put(courseId, plays.get(courseId) + 1);
        JSONObject o = new JSONObject();
        o.put("course_id", courseId);
        o.put("title", l.optString("title"));
        o.put("picurl", base + "/img/lesson/" + id + ".png");
        o.put("video_url", base + "/video/" + id + ".mp4");
        o.put("duration", minutes(l.optInt("duration")));
        o.put("detail", base + "/page/lesson/" + id);
        o.put("is_collection", u.collected.containsKey(courseId) ? "1" : "0");
        return ok(o);
    }

    private JSONObject isCollection(User u, Map<String, String> params) throws JSONException {
        String id = p(params, "course_id");
        if (!courses.containsKey(id)) {
            return fail("课程不存在");
        }
        String v = p(params, "is_collection");
        if (v.equals("1")) {
            u.collected.remove(id);
            u.collected.put(id, System.currentTimeMillis());
            return ok("收藏成功", null);
        } else if (v.equals("0")) {
            u.collected.remove(id);
            return ok("已取消收藏", null);
        }
        return fail("参数错误");
    }

    private JSONObject uploadProgress(User u, Map<String, String> params) throws JSONException {
        String id = p(params, "lesson_id");
        if (!lessons.containsKey(id)) {
            return fail("视频不存在");
        }
        long[] old = u.progress.get(id);
        long furthest = Math.max(old == null ? 0 : old[0], intParam(params, "duration", 0));
        u.progress.put(id, new long[]{furthest, System.currentTimeMillis()});
        return ok("保存成功", null);
    }

    private JSONObject teacherItem(JSONObject t, String base) throws JSONException {
        return new JSONObject().put("id", t.optString("id")).put("title", t.optString("title"))
                .put("picurl", base + "/img/teacher/" + t.optString("id") + ".png").put("info", strings(t.optJSONArray("info")));
    }

    private JSONObject teacherIndex(Map<String, String> params, String base) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject t : teachers.values()) {
            items.add(teacherItem(t, base));
        }
        return ok(page(items, intParam(params, "page", 1)));
    }

    private JSONObject teacherInfo(Map<String, String> params, String base) throws JSONException {
        JSONObject t = teachers.get(p(params, "id"));
        if (t == null) {
            return fail("专家不存在");
        }
        JSONObject o = new JSONObject();
        o.put("title", t.optString("title"));
        o.put("picurl", base + "/img/teacher/" + t.optString("id") + ".png");
        for (String k : new String[]{"school", "position", "achievement", "experience", "feature"}) {
            o.put(k, t.optString(k));
        }
        return ok(o);
    }

    // ---- search ----

    private JSONObject keyword() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject h : list(data.optJSONArray("hot_words"))) {
            a.put(new JSONObject().put("id", h.optString("id")).put("key", h.optString("key")));
        }
        return ok(a);
    }

    private void addSearch(User u, String type, String keyword) {
        List<String[]> l = u.searches.get(type);
        if (l == null) {
            l = new ArrayList<String[]>();
            u.searches.put(type, l);
        }
        for (Iterator<String[]> it = l.iterator(); it.hasNext(); ) {
            if (it.next()[1].equals(keyword)) {
                it.remove();
            }
        }
        l.add(0, new String[]{String.valueOf(++seq), keyword});
        while (l.size() > 10) {
            l.remove(l.size() - 1);
        }
    }

    private JSONObject searchRecord(User u, Map<String, String> params) throws JSONException {
        JSONArray a = new JSONArray();
        List<String[]> l = u == null ? null : u.searches.get(p(params, "type"));
        if (l != null) {
            for (String[] r : l) {
                a.put(new JSONObject().put("id", r[0]).put("keyword", r[1]));
            }
        }
        return ok(a);
    }

    private JSONObject deleteRecord(User u, Map<String, String> params) throws JSONException {
        u.searches.remove(p(params, "type"));
        return ok("删除成功", null);
    }

    // ---- exams: papers and questions ----

    private JSONObject topicBanner(String base) throws JSONException {
        return ok(new JSONObject().put("picurl", abs(base, data.optString("topic_banner")))
                .put("is_day", daily().isEmpty() ? "0" : "1"));
    }

    private JSONObject paperType() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject t : list(data.optJSONArray("paper_types"))) {
            a.put(new JSONObject().put("id", t.optString("id")).put("title", t.optString("title")));
        }
        return ok(a);
    }

    private List<JSONObject> papers(int kind, String typeId, String name) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject p : papers.values()) {
            if (p.optInt("kind") == kind && (typeId.isEmpty() || typeId.equals(p.optString("paper_type_id")))
                    && (name.isEmpty() || p.optString("title").contains(name))) {
                l.add(p);
            }
        }
        return l;
    }

    private JSONObject chapter(Map<String, String> params) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject p : papers(1, p(params, "paper_type_id"), p(params, "paper_name"))) {
            items.add(new JSONObject().put("id", p.optString("id")).put("title", p.optString("title"))
                    .put("paper_questions_count", paperQuestions.get(p.optString("id")).size())
                    .put("exam_time", String.valueOf(p.optInt("time"))));
        }
        return ok(page(items, intParam(params, "page", 1)));
    }

    private JSONObject simulate(Map<String, String> params) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject p : papers(2, p(params, "paper_type_id"), "")) {
            items.add(new JSONObject().put("id", p.optString("id")).put("title", p.optString("title"))
                    .put("paper_questions_count", String.valueOf(paperQuestions.get(p.optString("id")).size()))
                    .put("exam_time", p.optInt("time")));
        }
        return ok(page(items, intParam(params, "page", 1)));
    }

    private static final String LETTERS = "ABCDEFGH";

    private static JSONArray options(String ownerId, JSONArray names, String readId) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = 0; names != null && i < names.length(); i++) {
            JSONObject o = new JSONObject().put("id", ownerId + "_" + LETTERS.charAt(i))
                    .put("option", String.valueOf(LETTERS.charAt(i))).put("answer_name", names.optString(i));
            if (readId != null) {
                o.put("read_id", readId);
            }
            a.put(o);
        }
        return a;
    }

    /**
     * The question object. mine (may be null) holds the user's answers by question or sub-question id;
     * subKey is the key of a sub-question's own answer ("my_answers" in topic/analysis, "my_answer" elsewhere).
     */
    private JSONObject question(JSONObject q, User u, Map<String, String> mine, String subKey) throws JSONException {
        String id = q.getString("id");
        boolean reading = q.optString("type").equals("4");
        JSONObject o = new JSONObject();
        o.put("question_id", id);
        o.put("question_type", q.optString("type"));
        o.put("question_name", q.optString("name"));
        o.put("analysis", q.optString("analysis"));
        o.put("true", reading ? parts(q, null) : q.optString("true"));
        o.put("is_collections", u != null && u.favorites.contains(id) ? 1 : 0);
        if (reading) {
            JSONArray a = new JSONArray();
            for (JSONObject s : list(q.optJSONArray("subs"))) {
                String sid = s.getString("id");
                JSONObject so = new JSONObject().put("id", sid).put("question_id", id).put("question_name", s.optString("name"))
                        .put("true_answer", s.optString("true"))
                        .put("read_question_answers", options(sid, s.optJSONArray("options"), sid));
                if (mine != null) {
                    so.put(subKey, mine.containsKey(sid) ? mine.get(sid) : "");
                }
                a.put(so);
            }
            o.put("read_answers", a);
        } else {
            o.put("answers", options(id, q.optJSONArray("options"), null));
        }
        if (mine != null) {
            o.put("my_anwers", reading ? parts(q, mine) : mine.getOrDefault(id, ""));
        }
        return o;
    }

    /** A reading question's answers in part order, "(1)A,B (2)C": the correct ones, or the user's (mine) when given. */
    private static String parts(JSONObject q, Map<String, String> mine) {
        StringBuilder b = new StringBuilder();
        List<JSONObject> subs = list(q.optJSONArray("subs"));
        for (int i = 0; i < subs.size(); i++) {
            String sid = subs.get(i).optString("id");
            String answer = mine == null ? subs.get(i).optString("true") : mine.getOrDefault(sid, "");
            b.append(i == 0 ? "" : " ").append('(').append(i + 1).append(')').append(answer);
        }
        return b.toString();
    }

    private JSONObject answer(User u, Map<String, String> params) throws JSONException {
        String paperId = p(params, "paper_id");
        List<JSONObject> qs = paperQuestions.get(paperId);
        int num = intParam(params, "num", 1);
        if (qs == null || num < 1 || num > qs.size()) {
            return fail("题目不存在");
        }
        JSONObject paper = papers.get(paperId);
        JSONObject o = question(qs.get(num - 1), u, null, null);
        int[] counts = new int[3];
        for (JSONObject q : qs) {
            counts["124".indexOf(q.optString("type"))]++;
        }
        o.put("question_count", qs.size());
        o.put("time", paper.optInt("time"));
        o.put("time_type", paper.optInt("time_type"));
        o.put("dan", counts[0]);
        o.put("duo", counts[1]);
        o.put("yue", counts[2]);
        return ok(o);
    }

    /** Today's daily practice set: daily_count questions taken in turn from all papers, moving on each day. */
    private List<JSONObject> daily() {
        List<JSONObject> all = new ArrayList<JSONObject>(questions.values());
        List<JSONObject> l = new ArrayList<JSONObject>();
        int n = Math.min(data.optInt("daily_count", 5), all.size());
        long start = LocalDate.now().toEpochDay() * n;
        for (int i = 0; i < n; i++) {
            l.add(all.get((int) ((start + i) % all.size())));
        }
        return l;
    }

    private JSONObject practice(User u, Map<String, String> params) throws JSONException {
        List<JSONObject> qs = daily();
        int num = intParam(params, "num", 1);
        if (num < 1 || num > qs.size()) {
            return fail("目前题库无题");
        }
        JSONObject o = question(qs.get(num - 1), u, null, null);
        o.put("question_count", qs.size());
        return ok(o);
    }

    // ---- exams: answers and grading ----

    private static String norm(String answer) {
        List<String> l = new ArrayList<String>();
        for (String s : answer.split(",")) {
            if (!s.trim().isEmpty()) {
                l.add(s.trim());
            }
        }
        Collections.sort(l);
        return String.join(",", l);
    }

    /**
     * The "answer" parameter: [{question_id, question_type, answer}], kept by id for known questions only
     * (of the given paper, when paperId is not null); null when it is not a JSON array.
     */
    private Map<String, String> parseAnswers(String json, String paperId) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (json.isEmpty()) {
            return m;
        }
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                String id = o == null ? "" : o.optString("question_id");
                String ans = o == null ? "" : norm(o.optString("answer"));
                boolean known = subs.containsKey(id) || (questions.containsKey(id) && !questions.get(id).optString("type").equals("4"));
                if (!ans.isEmpty() && known && (paperId == null || paperId.equals(questionPaper.get(parentOf(id))))) {
                    m.put(id, ans);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return m;
    }

    /** The question (not sub-question) id an answer id belongs to. */
    private String parentOf(String id) {
        return subs.containsKey(id) ? subParent.get(id) : id;
    }

    private boolean right(String id, String answer) {
        JSONObject s = subs.get(id);
        return norm((s != null ? s : questions.get(id)).optString("true")).equals(answer);
    }

    /** 1-based position of a question in its paper. */
    private int position(String questionId) {
        return paperQuestions.get(questionPaper.get(questionId)).indexOf(questions.get(questionId)) + 1;
    }

    /** question id -> 1 when every answered part is right, 0 otherwise; only answered questions. */
    private Map<String, Integer> grade(Map<String, String> answers) {
        Map<String, Integer> m = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, String> e : answers.entrySet()) {
            String q = parentOf(e.getKey());
            int r = right(e.getKey(), e.getValue()) ? 1 : 0;
            m.put(q, m.containsKey(q) ? Math.min(m.get(q), r) : r);
        }
        return m;
    }

    /** Wrong questions go into the error book with the user's answers, right ones leave it. */
    private void updateErrorBook(User u, Map<String, String> answers) {
        for (Map.Entry<String, Integer> e : grade(answers).entrySet()) {
            if (e.getValue() == 0) {
                Map<String, String> mine = new HashMap<String, String>();
                for (Map.Entry<String, String> a : answers.entrySet()) {
                    if (parentOf(a.getKey()).equals(e.getKey())) {
                        mine.put(a.getKey(), a.getValue());
                    }
                }
                u.wrong.remove(e.getKey());
                u.wrong.put(e.getKey(), mine);
            } else {
                u.wrong.remove(e.getKey());
            }
        }
    }

    private JSONObject signOut(User u, Map<String, String> params) throws JSONException {
        String paperId = p(params, "paper_id");
        if (!papers.containsKey(paperId)) {
            return fail("试卷不存在");
        }
        Map<String, String> answers = parseAnswers(p(params, "answer"), paperId);
        if (answers == null) {
            return fail("答案格式错误");
        }
        Attempt a = new Attempt();
        a.answers = answers;
        a.time = intParam(params, "time", 0);
        a.ctime = System.currentTimeMillis();
        u.records.remove(paperId);
        u.records.put(paperId, a);
        return ok("已保存答题进度", null);
    }

    private JSONObject handIn(User u, Map<String, String> params, boolean mock, String base) throws JSONException {
        String paperId = p(params, "paper_id");
        JSONObject paper = papers.get(paperId);
        if (paper == null) {
            return fail("试卷不存在");
        }
        Map<String, String> answers = parseAnswers(p(params, "answer"), paperId);
        if (answers == null) {
            return fail("答案格式错误");
        }
        List<JSONObject> qs = paperQuestions.get(paperId);
        int units = 0;
        int rightUnits = 0;
        for (JSONObject q : qs) {
            List<String> ids = new ArrayList<String>();
            if (q.optString("type").equals("4")) {
                for (JSONObject s : list(q.optJSONArray("subs"))) {
                    ids.add(s.getString("id"));
                }
            } else {
                ids.add(q.getString("id"));
            }
            for (String id : ids) {
                units++;
                if (answers.containsKey(id) && right(id, answers.get(id))) {
                    rightUnits++;
                }
            }
        }
        int score = units == 0 ? 0 : Math.round(100f * rightUnits / units);
        Attempt a = new Attempt();
        a.answers = answers;
        a.time = intParam(params, "time", 0);
        a.ctime = System.currentTimeMillis();
        a.done = true;
        u.records.remove(paperId);
        u.records.put(paperId, a);
        u.results.put(paperId, answers);
        u.scores.put(paperId, score);
        updateErrorBook(u, answers);

        JSONObject o = new JSONObject();
        o.put("paper", paper.optString("title"));
        o.put("score", String.valueOf(score));
        o.put("time", time(a.ctime));
        o.put("count", qs.size());
        o.put("user_time", a.time);
        if (!mock) {
            o.put("use_time", String.valueOf(paper.optInt("time")));
            JSONArray cards = new JSONArray();
            for (Map.Entry<String, Integer> e : grade(answers).entrySet()) {
                cards.put(new JSONObject().put("num", position(e.getKey())).put("is_right", e.getValue()));
            }
            o.put("answer", cards);
            return ok("交卷成功", o);
        }
        o.put("use_time", paper.optInt("time"));
        List<User> ranked = new ArrayList<User>();
        for (User other : users.values()) {
            if (other.scores.containsKey(paperId)) {
                ranked.add(other);
            }
        }
        Collections.sort(ranked, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return b.scores.get(paperId) - a.scores.get(paperId);
            }
        });
        int rank = 1;
        for (User other : ranked) {
            if (other.scores.get(paperId) > score) {
                rank++;
            }
        }
        o.put("ranking", String.valueOf(rank));
        o.put("user_info", new JSONObject().put("nick_name", u.nick_name).put("picurl", avatar(u, base)));
        JSONArray list = new JSONArray();
        for (int i = 0; i < ranked.size() && i < 10; i++) {
            User r = ranked.get(i);
            list.put(new JSONObject().put("nick_name", r.nick_name).put("picurl", avatar(r, base))
                    .put("score", String.valueOf(r.scores.get(paperId))));
        }
        o.put("ranking_list", list);
        return ok("交卷成功", o);
    }

    private static String avatar(User u, String base) {
        return u.picurl.isEmpty() ? base + "/img/avatar/default.png" : u.picurl;
    }

    private JSONObject answerLog(User u, Map<String, String> params) throws JSONException {
        String paperId = p(params, "paper_id");
        JSONObject paper = papers.get(paperId);
        if (paper == null) {
            return fail("试卷不存在");
        }
        Attempt a = u.records.get(paperId);
        JSONArray arr = new JSONArray();
        int num = 1;
        if (a != null) {
            for (Map.Entry<String, String> e : a.answers.entrySet()) {
                String q = parentOf(e.getKey());
                int pos = position(q);
                num = Math.max(num, pos);
                arr.put(new JSONObject().put("qtype", questions.get(q).optString("type")).put("num", pos)
                        .put("answer", e.getValue()).put("question_id", q)
                        .put("read_id", subs.containsKey(e.getKey()) ? e.getKey() : "")
                        .put("is_right", right(e.getKey(), e.getValue()) ? 1 : 0));
            }
        }
        return ok(new JSONObject().put("num", num).put("type", paper.optInt("kind") == 1 ? 1 : 2).put("answer", arr));
    }

    private JSONObject topicRecord(User u) throws JSONException {
        List<Map.Entry<String, Attempt>> l = new ArrayList<Map.Entry<String, Attempt>>(u.records.entrySet());
        Collections.reverse(l);
        JSONArray a = new JSONArray();
        for (Map.Entry<String, Attempt> e : l) {
            Attempt at = e.getValue();
            int count = paperQuestions.get(e.getKey()).size();
            LinkedHashSet<String> answered = new LinkedHashSet<String>();
            for (String id : at.answers.keySet()) {
                answered.add(parentOf(id));
            }
            a.put(new JSONObject().put("exam_paper_id", e.getKey()).put("paper_name", papers.get(e.getKey()).optString("title"))
                    .put("ctime", time(at.ctime)).put("time", at.time)
                    .put("complete", (at.done ? 100 : answered.size() * 100 / Math.max(1, count)) + "%"));
        }
        return ok(a);
    }

    private JSONObject emptyRecord(User u) throws JSONException {
        u.records.clear();
        return ok("清空成功", null);
    }

    private JSONObject dayTraining(User u, Map<String, String> params) throws JSONException {
        Map<String, String> answers = parseAnswers(p(params, "answer"), null);
        if (answers == null || answers.isEmpty()) {
            return fail("您还没有选择答案哦");
        }
        Map<String, Integer> graded = grade(answers);
        int right = 0;
        for (int r : graded.values()) {
            right += r;
        }
        updateErrorBook(u, answers);
        return ok("提交成功，答对" + right + "题，共答" + graded.size() + "题", null);
    }

    private JSONObject analysis(User u, Map<String, String> params, boolean wrongOnly) throws JSONException {
        String paperId = p(params, "paper_id");
        List<JSONObject> qs = paperQuestions.get(paperId);
        if (qs == null) {
            return fail("试卷不存在");
        }
        Map<String, String> mine = u == null ? null : u.results.get(paperId);
        if (mine == null) {
            mine = new HashMap<String, String>();
        }
        Map<String, Integer> graded = grade(mine);
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (JSONObject q : qs) {
            if (!wrongOnly || Integer.valueOf(0).equals(graded.get(q.getString("id")))) {
                entries.add(wrap(wrongOnly ? "details" : "detaila",
                        question(q, u, mine, wrongOnly ? "my_answer" : "my_answers")));
            }
        }
        if (wrongOnly && entries.isEmpty()) {
            return fail("本次考试没有错题");
        }
        return ok(onePage(entries, intParam(params, "page", 1)));
    }

    // ---- favourites, error book ----

    private JSONObject questionFavorites(User u, Map<String, String> params) throws JSONException {
        String id = parentOf(p(params, "question_id"));
        if (!questions.containsKey(id)) {
            return fail("题目不存在");
        }
        if (p(params, "is_favorite").equals("1")) {
            u.favorites.add(id);
            return ok("收藏成功", null);
        } else if (p(params, "is_favorite").equals("0")) {
            u.favorites.remove(id);
            return ok("已取消收藏", null);
        }
        return fail("参数错误");
    }

    private static boolean matches(JSONObject q, String key) {
        if (q.optString("name").contains(key)) {
            return true;
        }
        for (JSONObject s : list(q.optJSONArray("subs"))) {
            if (s.optString("name").contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** topic/collection (all favourites) and topic/search (favourites matching key), grouped by paper. */
    private JSONObject collection(User u, String key, boolean search) throws JSONException {
        if (search && !key.isEmpty()) {
            addSearch(u, "2", key);
        }
        JSONArray a = new JSONArray();
        for (JSONObject paper : papers.values()) {
            int n = 0;
            for (JSONObject q : paperQuestions.get(paper.getString("id"))) {
                if (u.favorites.contains(q.getString("id")) && (key.isEmpty() || matches(q, key))) {
                    n++;
                }
            }
            if (n > 0) {
                a.put(new JSONObject().put("paper_id", paper.getString("id")).put("paper", paper.optString("title"))
                        .put("num", String.valueOf(n)));
            }
        }
        return ok(a);
    }

    private JSONObject collectionDetail(User u, Map<String, String> params) throws JSONException {
        List<JSONObject> qs = paperQuestions.get(p(params, "paper_id"));
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (JSONObject q : qs == null ? new ArrayList<JSONObject>() : qs) {
            if (u.favorites.contains(q.getString("id"))) {
                entries.add(wrap("detail", question(q, u, null, null)));
            }
        }
        return ok(onePage(entries, intParam(params, "page", 1)));
    }

    private JSONObject errorBook(User u) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject t : list(data.optJSONArray("paper_types"))) {
            int n = 0;
            for (String q : u.wrong.keySet()) {
                if (papers.get(questionPaper.get(q)).optString("paper_type_id").equals(t.optString("id"))) {
                    n++;
                }
            }
            a.put(new JSONObject().put("id", t.optString("id")).put("title", t.optString("title")).put("num", n));
        }
        return ok(a);
    }

    private JSONObject errorDetail(User u, Map<String, String> params) throws JSONException {
        String type = p(params, "type_id");
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (Map.Entry<String, Map<String, String>> e : u.wrong.entrySet()) {
            String paperId = questionPaper.get(e.getKey());
            if (papers.get(paperId).optString("paper_type_id").equals(type)) {
                JSONObject entry = wrap("details", question(questions.get(e.getKey()), u, e.getValue(), "my_answer"));
                entry.put("paper", paperId);
                entries.add(entry);
            }
        }
        return ok(onePage(entries, intParam(params, "page", 1)));
    }

    private JSONObject deleteWrong(User u, Map<String, String> params) throws JSONException {
        if (u.wrong.remove(parentOf(p(params, "question_id"))) == null) {
            return fail("该题不在错题本中");
        }
        return ok("删除成功", null);
    }

    private JSONObject errorCorrection(User u, Map<String, String> params) throws JSONException {
        String id = parentOf(p(params, "question_id"));
        if (!questions.containsKey(id)) {
            return fail("题目不存在");
        }
        corrections.add(new String[]{u.mobile, id});
        return ok("感谢您的纠错，我们会尽快核实", null);
    }

    // ---- pages ----

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** HTML for /page/course/{id}, /page/lesson/{id}, /page/live/{id}, /page/{key} and /index/info/{name}. */
    synchronized String page(String path) {
        String key = path.startsWith("/page/") ? path.substring(6) : path.substring(1);
        String[] parts = key.split("/");
        if (parts.length == 2 && parts[0].equals("course") && courses.containsKey(parts[1])) {
            JSONObject c = courses.get(parts[1]);
            return html(c.optString("title"), "<h3>" + c.optString("title") + "</h3><p>" + c.optString("desc") + "</p>");
        }
        if (parts.length == 2 && parts[0].equals("lesson") && lessons.containsKey(parts[1])) {
            JSONObject l = lessons.get(parts[1]);
            return html(l.optString("title"), "<h3>" + l.optString("title") + "</h3><p>" + l.optString("desc") + "</p>");
        }
        if (parts.length == 2 && parts[0].equals("live") && liveCourses.containsKey(parts[1])) {
            JSONObject l = liveCourses.get(parts[1]);
            return html(l.optString("title"), "<h3>直播间：" + l.optString("title") + "</h3><p>" + l.optString("info") + "</p>");
        }
        String body = data.optJSONObject("pages").optString(key, null);
        return body == null ? null : html("", body);
    }
}
