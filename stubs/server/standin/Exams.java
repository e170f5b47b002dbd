// Stand-in for the app's backend: taking tests (testget with the purchase check, teststart, testsubmit marked against
// the answer key with negative marks) and everything computed from the stored attempts (reports, ranks, percentiles,
// topper, leaderboard, solutions, the attempted list), plus question reports. Part of StandInServer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.StandInServer.User;

class Exams {
    private final StandInServer s;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Attempt> attempts = new ArrayList<>();

    private static final class Session {
        User user;
        JsonObject test;
        boolean started, submitted;
    }

    private static final class Attempt {
        int id, seconds;
        User user;
        JsonObject test;
        long at;
        String lang = "1";
        final Map<String, JsonObject> inputs = new HashMap<>(); // qid -> {"ans": [...], "secs": n}
        final Set<String> sections = new HashSet<>();
        double score;
        int marks;
    }

    Exams(StandInServer s) {
        this.s = s;
        s.on("GET /api/v1/testapp/testget/{id}", this::testGet);
        s.on("POST /api/v1/testapp/teststart", this::testStart);
        s.on("POST /api/v1/testapp/testsubmit", this::testSubmit);
        s.on("GET /api/v1/testapp/testreport/{id}", this::report);
        s.on("GET /api/v1/mytests/submitdata", this::solutions);
        s.on("GET /api/v1/mytests/attempted", this::attemptedList);
        s.on("POST /api/v1/testapp/questionerrorreport", this::questionReport);
    }

    private static String str(JsonObject o, String k) { return StandInServer.str(o, k); }

    private static Iterable<JsonObject> sections(JsonObject test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : test.getAsJsonArray("sections")) out.add(e.getAsJsonObject());
        return out;
    }

    private static Iterable<JsonObject> questions(JsonObject section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : section.getAsJsonArray("questions")) out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean optional(JsonObject section) { return section.has("non_comp") && section.get("non_comp").getAsBoolean(); }

    // ------------------------------------------------------------------ figures used elsewhere

    int testsAttempted(User u) {
        Set<Integer> ids = new HashSet<>();
        for (Attempt a : attempts) if (a.user == u) ids.add(a.test.get("id").getAsInt());
        return ids.size();
    }

    int level(User u) { return 1 + testsAttempted(u); }

    /** Questions answered in the attempts of a user, or of everyone when u is null. */
    int questionsAttempted(User u) {
        int n = 0;
        for (Attempt a : attempts) if (u == null || a.user == u) n += a.inputs.size();
        return n;
    }

    boolean attempted(User u, int testId) {
        for (Attempt a : attempts) if (a.user == u && u != null && a.test.get("id").getAsInt() == testId) return true;
        return false;
    }

    // ------------------------------------------------------------------ taking a test

    private Reply testGet(Req r) {
        JsonObject test = s.catalogue.tests.get(StandInServer.num(r.id, -1));
        if (test == null) return s.fail(400, "This test does not exist.", null, r);
        if (r.user == null) return s.fail(413, "Please log in to take this test.", null, r);
        if (!s.shop.canTake(r.user, test)) {
            JsonObject msg = new JsonObject();
            msg.addProperty("info", str(test, "name") + " is part of a paid package. Buy a package to unlock it.");
            msg.addProperty("l3_id", test.get("l3").getAsInt());
            return s.fail(411, StandInServer.GSON.toJson(msg), null, r);
        }
        JsonObject head = new JsonObject(), dist = new JsonObject();
        head.addProperty("test_name", str(test, "name"));
        head.addProperty("test_id", str(test, "id"));
        head.addProperty("sec_timing", test.get("sec_timing").getAsBoolean());
        head.addProperty("test_time", str(test, "time"));
        for (String k : new String[]{"optional_sec", "mn_non_comp", "mx_non_comp"}) if (test.has(k)) head.add(k, test.get(k));
        JsonArray secs = new JsonArray();
        for (JsonObject sec : sections(test)) {
            JsonObject o = new JsonObject();
            o.addProperty("sec_id", str(sec, "sec_id"));
            if (sec.has("sec_time")) o.add("sec_time", sec.get("sec_time"));
            o.add("sec_name", sec.get("name"));
            if (sec.has("non_comp")) o.add("non_comp", sec.get("non_comp"));
            o.addProperty("shuffling", false);
            JsonArray qs = new JsonArray();
            JsonArray pos = new JsonArray(), neg = new JsonArray();
            int n = 0, marks = 0;
            for (JsonObject q : questions(sec)) {
                JsonObject out = new JsonObject();
                out.addProperty("qid", str(q, "qid"));
                out.add("qtmpl", q.get("qtmpl"));
                out.addProperty("max_marks", str(q, "max"));
                out.addProperty("neg_marks", str(q, "neg"));
                JsonArray order = new JsonArray();
                int options = q.getAsJsonObject("que").entrySet().iterator().next().getValue().getAsJsonObject().getAsJsonArray("q_option").size();
                for (int i = 0; i < options; i++) order.add(i);
                out.add("order_sign", order);
                out.add("que", q.get("que"));
                qs.add(out);
                n++;
                marks += StandInServer.num(str(q, "max"), 0);
                addDist(pos, n, str(q, "max"));
                addDist(neg, n, str(q, "neg"));
            }
            o.add("sec_questions", qs);
            secs.add(o);
            JsonObject d = new JsonObject();
            d.add("dist_pos", pos);
            d.add("dist_neg", neg);
            d.addProperty("max_marks", String.valueOf(marks));
            d.addProperty("q_count", String.valueOf(n));
            dist.add(str(sec, "sec_id"), d);
        }
        head.add("sec_details", secs);
        Session session = new Session();
        session.user = r.user;
        session.test = test;
        String token = StandInServer.token();
        sessions.put(token, session);
        return s.ok(StandInServer.arr(head, dist, test.get("langs")), r).header("X-Device-Test-Auth", token);
    }

    /** Marks distribution rows [first question, last question, marks]: consecutive questions with the same marks share one. */
    private static void addDist(JsonArray rows, int n, String marks) {
        JsonArray last = rows.size() == 0 ? null : rows.get(rows.size() - 1).getAsJsonArray();
        if (last != null && last.get(2).getAsString().equals(marks) && last.get(1).getAsInt() == n - 1) last.set(1, new com.google.gson.JsonPrimitive(String.valueOf(n)));
        else rows.add(StandInServer.arr(String.valueOf(n), String.valueOf(n), marks));
    }

    private Reply testStart(Req r) {
        if (r.user == null) return s.needLogin(r);
        Session last = null;
        for (Session x : sessions.values()) if (x.user == r.user && !x.submitted) last = x;
        if (last == null) return s.fail(400, "Open the test before starting it.", 0, r);
        last.started = true;
        return s.env(true, "Test started. All the best!", 200, 1, r);
    }

    private Reply testSubmit(Req r) {
        Session session = sessions.get(r.header("X-Device-Test-Auth"));
        if (session == null) return s.fail(400, "This test session is not known. Please open the test again.", 0, r);
        int testId = StandInServer.num(str(r.json, "test_id"), -1);
        if (testId != session.test.get("id").getAsInt()) {
            // the app keeps one test cookie: a resumed paused test is sent with the cookie of the test opened last
            User user = session.user;
            session = null;
            for (Session x : sessions.values()) if (x.user == user && !x.submitted && x.test.get("id").getAsInt() == testId) session = x;
            if (session == null) return s.fail(400, "The answers are for another test.", 0, r);
        }
        if (session.submitted) return s.fail(409, "This test was already submitted.", 0, r);
        Attempt a = new Attempt();
        a.lang = str(r.json, "default_language").isEmpty() ? "1" : str(r.json, "default_language");
        a.seconds = seconds(str(r.json, "test_time"));
        JsonArray input = r.json.has("user_input") ? r.json.getAsJsonArray("user_input") : new JsonArray();
        for (JsonElement e : input) {
            JsonObject sec = e.getAsJsonObject();
            a.sections.add(str(sec, "sec_id"));
            if (!sec.has("sec_data")) continue;
            for (JsonElement d : sec.getAsJsonArray("sec_data")) {
                JsonObject q = d.getAsJsonObject();
                JsonArray ans = new JsonArray();
                if (q.has("ans_arr") && q.get("ans_arr").isJsonArray())
                    for (JsonElement x : q.getAsJsonArray("ans_arr")) if (!x.getAsString().trim().isEmpty()) ans.add(x.getAsString().trim());
                if (ans.size() == 0) continue;
                JsonObject in = new JsonObject();
                in.add("ans", sorted(ans));
                in.addProperty("secs", seconds(str(q, "ques_timer")));
                a.inputs.put(str(q, "qid"), in);
            }
        }
        session.submitted = true;
        store(a, session.user, session.test);
        JsonObject data = new JsonObject();
        data.addProperty("rid", a.id);
        data.addProperty("score", a.score);
        return s.env(true, "Your test has been submitted.", 200, data, r);
    }

    /** Minutes as the app sends them, in seconds: a negative or unreadable time counts as 0. */
    private static int seconds(String minutes) {
        try { return (int) Math.round(Math.max(0, Double.parseDouble(minutes)) * 60); } catch (NumberFormatException e) { return 0; }
    }

    void addAttempt(User u, int testId, Map<String, List<String>> answers, int seconds) {
        Attempt a = new Attempt();
        a.seconds = seconds;
        for (Map.Entry<String, List<String>> e : answers.entrySet()) {
            JsonObject in = new JsonObject();
            in.add("ans", sorted(StandInServer.GSON.toJsonTree(e.getValue()).getAsJsonArray()));
            in.addProperty("secs", seconds / Math.max(1, answers.size()));
            a.inputs.put(e.getKey(), in);
        }
        JsonObject test = s.catalogue.tests.get(testId);
        for (JsonObject sec : sections(test))
            for (JsonObject q : questions(sec)) if (answers.containsKey(str(q, "qid"))) a.sections.add(str(sec, "sec_id"));
        store(a, u, test);
    }

    /** Option indices in ascending order (as the solutions list the key), typed answers as given. */
    private static JsonArray sorted(JsonArray ans) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : ans) list.add(e.getAsString());
        if (list.stream().allMatch(x -> x.matches("[0-9]+"))) list.sort(Comparator.comparingInt(Integer::parseInt));
        return StandInServer.GSON.toJsonTree(list).getAsJsonArray();
    }

    private void store(Attempt a, User u, JsonObject test) {
        a.id = 9001 + attempts.size();
        a.user = u;
        a.test = test;
        a.at = System.currentTimeMillis();
        for (JsonArray row : scorecard(a)) {
            a.score += row.get(1).getAsDouble();
            a.marks += row.get(2).getAsInt();
        }
        attempts.add(a);
    }

    // ------------------------------------------------------------------ marking

    /** Is this input right by the key? Multiple choice as a set, the others by the same text, trimmed (as the solutions compare). */
    private static boolean right(JsonObject q, JsonArray ans) {
        JsonArray key = q.getAsJsonArray("ans");
        int tmpl = q.get("qtmpl").getAsInt();
        if (tmpl == 2) {
            Set<String> a = new HashSet<>(), k = new HashSet<>();
            for (JsonElement e : ans) a.add(e.getAsString());
            for (JsonElement e : key) k.add(e.getAsString());
            return a.equals(k);
        }
        return ans.get(0).getAsString().trim().equals(key.get(0).getAsString().trim());
    }

    private static boolean counted(JsonObject test, Attempt a, JsonObject sec) {
        if (!optional(sec)) return true;
        if (!a.sections.contains(str(sec, "sec_id"))) return false;
        int chosen = 0, max = test.has("mx_non_comp") ? test.get("mx_non_comp").getAsInt() : Integer.MAX_VALUE;
        for (JsonObject x : sections(test)) if (optional(x) && a.sections.contains(str(x, "sec_id"))) chosen++;
        if (chosen <= max) return true;
        for (JsonObject q : questions(sec)) if (a.inputs.containsKey(str(q, "qid"))) return true;
        return false;
    }

    /** Rows [section name, score, total marks, questions, attempted, correct, not visited, sec_id] of the sections taken. */
    private List<JsonArray> scorecard(Attempt a) {
        List<JsonArray> rows = new ArrayList<>();
        for (JsonObject sec : sections(a.test)) {
            if (!counted(a.test, a, sec)) continue;
            double score = 0;
            int marks = 0, total = 0, attempted = 0, correct = 0;
            for (JsonObject q : questions(sec)) {
                total++;
                marks += StandInServer.num(str(q, "max"), 0);
                JsonObject in = a.inputs.get(str(q, "qid"));
                if (in == null) continue;
                attempted++;
                if (right(q, in.getAsJsonArray("ans"))) {
                    correct++;
                    score += Double.parseDouble(str(q, "max"));
                } else {
                    score -= Double.parseDouble(str(q, "neg"));
                }
            }
            rows.add(StandInServer.arr(name(sec.getAsJsonObject("name"), a.lang), String.valueOf(score), marks, total, attempted, correct,
                    total - attempted, str(sec, "sec_id")));
        }
        return rows;
    }

    private static String name(JsonObject byLang, String lang) {
        return byLang.has(lang) ? byLang.get(lang).getAsString() : byLang.entrySet().iterator().next().getValue().getAsString();
    }

    private static final Comparator<Attempt> BEST = Comparator.<Attempt>comparingDouble(a -> -a.score).thenComparingInt(a -> a.seconds);

    private List<Attempt> ofTest(JsonObject test) {
        List<Attempt> out = new ArrayList<>();
        for (Attempt a : attempts) if (a.test == test) out.add(a);
        out.sort(BEST);
        return out;
    }

    /** The user's attempt with this id, else the user's newest attempt of the test with this id. */
    private Attempt find(User u, int id) {
        Attempt byTest = null;
        for (Attempt a : attempts) {
            if (a.user != u) continue;
            if (a.id == id) return a;
            if (a.test.get("id").getAsInt() == id) byTest = a;
        }
        return byTest;
    }

    // ------------------------------------------------------------------ results

    private Reply report(Req r) {
        if (r.user == null) return s.needLogin(r);
        Attempt a = find(r.user, StandInServer.num(r.id, -1));
        if (a == null) return s.fail(404, "There is no report for this test yet.", null, r);
        List<Attempt> all = ofTest(a.test);
        int rank = 1;
        for (Attempt x : all) if (x.score > a.score) rank++;
        Attempt top = all.get(0);
        JsonObject data = new JsonObject(), overall = new JsonObject(), comparison = new JsonObject(), details = new JsonObject();
        data.add("scorecard", StandInServer.GSON.toJsonTree(scorecard(a)));
        overall.addProperty("total_time", a.seconds);
        overall.add("air", StandInServer.arr(rank, all.size()));
        data.add("overall_performance", overall);
        comparison.add("topper", StandInServer.GSON.toJsonTree(scorecard(top)));
        comparison.addProperty("topper_timing", top.seconds);
        data.add("comparison", comparison);
        details.addProperty("rid", a.id);
        details.addProperty("tid", a.test.get("id").getAsInt());
        data.add("test_details", details);
        JsonArray board = new JsonArray();
        Set<User> listed = new HashSet<>();
        for (Attempt x : all)
            if (listed.add(x.user)) board.add(StandInServer.arr(x.user.name, String.format(java.util.Locale.ROOT, "%.2f", x.marks == 0 ? 0 : x.score * 100 / x.marks)));
        data.add("leaderboard", board);
        return s.ok(data, r);
    }

    private Reply solutions(Req r) {
        if (r.user == null) return s.needLogin(r);
        Attempt a = null;
        for (Attempt x : attempts) if (x.user == r.user && x.id == StandInServer.num(r.q("rid"), -1)) a = x;
        if (a == null) return s.fail(404, "No such attempt.", null, r);
        for (JsonObject sec : sections(a.test)) {
            if (!str(sec, "sec_id").equals(r.q("sid"))) continue;
            JsonArray rows = new JsonArray();
            for (JsonObject q : questions(sec)) {
                JsonObject que = q.getAsJsonObject("que");
                JsonObject text = que.has(a.lang) ? que.getAsJsonObject(a.lang) : que.entrySet().iterator().next().getValue().getAsJsonObject();
                JsonObject in = a.inputs.get(str(q, "qid"));
                JsonArray given = in == null ? new JsonArray() : in.getAsJsonArray("ans");
                JsonArray order = new JsonArray();
                for (int i = 0; i < text.getAsJsonArray("q_option").size(); i++) order.add(i);
                rows.add(StandInServer.arr(str(q, "qid"), in == null ? "" : right(q, given) ? "1" : "0", str(text, "q_string"),
                        text.get("q_option"), q.get("ans"), given, str(q, "exp"), "null", "null", order, q.get("qtmpl"),
                        in == null ? 0 : in.get("secs").getAsInt(), str(q, "qid")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("shuffling", false);
            data.add("sec_questions", rows);
            return s.ok(data, r);
        }
        return s.fail(404, "No such section in this attempt.", null, r);
    }

    /** Page 1: {"attempted": [count, rows], "bought": [...], "offline_purchases": [...]}; later pages: rows. */
    private Reply attemptedList(Req r) {
        if (r.user == null) return s.needLogin(r);
        int page = Math.max(1, StandInServer.num(r.q("page"), 1));
        List<Attempt> mine = new ArrayList<>();
        for (Attempt a : attempts) if (a.user == r.user) mine.add(0, a);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            Attempt a = mine.get(i);
            int questions = 0;
            for (JsonObject sec : sections(a.test)) for (JsonObject q : questions(sec)) questions++;
            rows.add(StandInServer.arr(str(a.test, "name"), questions, a.marks, a.test.get("time").getAsInt() / 60,
                    "/t/" + a.test.get("id").getAsInt(), a.id, StandInServer.date(a.at, "yyyy-MM-dd HH:mm:ss")));
        }
        if (page > 1) return s.ok(rows, r);
        JsonObject data = new JsonObject();
        data.add("attempted", StandInServer.arr(mine.size(), rows));
        data.add("bought", s.shop.bought(r.user));
        data.add("offline_purchases", s.shop.offline(r.user));
        return s.ok(data, r);
    }

    private Reply questionReport(Req r) {
        if (r.in("qid").isEmpty() || r.in("report_key").isEmpty() || r.in("comment").isEmpty())
            return s.fail(400, "Please choose what is wrong with the question and describe it.", 0, r);
        JsonObject report = r.json.deepCopy();
        report.addProperty("user", r.user == null ? null : r.user.phone);
        report.addProperty("at", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
        s.reports.add(report);
        return s.env(true, "Thank you. The question has been reported.", 200, 1, r);
    }
}
