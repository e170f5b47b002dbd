// Stand-in for the app's backend: the catalogue from data.json (app version, exams L0-L4, tests' list rows, plans,
// cart items, offers, pages, states/cities, instruction texts), L0's counters, feedback and leads. Part of StandInServer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.StandInServer.User;

class Catalogue {
    private final StandInServer s;
    final Map<Integer, JsonObject> l0 = new LinkedHashMap<>(), l1 = new LinkedHashMap<>(), l2 = new LinkedHashMap<>(),
            l3 = new LinkedHashMap<>(), tests = new LinkedHashMap<>(), packages = new LinkedHashMap<>();
    final Map<Integer, Integer> parentOfL3 = new LinkedHashMap<>();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    Catalogue(StandInServer s) {
        this.s = s;
        for (JsonElement a : s.data.getAsJsonArray("L0")) {
            l0.put(id(a), a.getAsJsonObject());
            for (JsonElement b : a.getAsJsonObject().getAsJsonArray("L1")) {
                l1.put(id(b), b.getAsJsonObject());
                for (JsonElement c : b.getAsJsonObject().getAsJsonArray("L2")) {
                    l2.put(id(c), c.getAsJsonObject());
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("L3")) {
                        l3.put(id(d), d.getAsJsonObject());
                        parentOfL3.put(id(d), id(c));
                    }
                }
            }
        }
        for (JsonElement t : s.data.getAsJsonArray("tests")) tests.put(id(t), t.getAsJsonObject());
        for (JsonElement p : s.data.getAsJsonArray("packages")) packages.put(id(p), p.getAsJsonObject());

        s.on("GET /static/json/device_app_versions.json", r -> StandInServer.raw(s.data.get("device_app_versions")));
        s.on("GET /static/json/prestigious_exam_package_ids.json", r -> StandInServer.raw(s.data.get("prestigious_exam_package_ids")));
        s.on("GET /static/json/languages_map.json", r -> StandInServer.raw(s.data.get("languages_map")));
        s.on("GET /static/json/l5_instruction_lang_data.json", r -> StandInServer.raw(s.data.get("l5_instruction_lang_data")));
        s.on("GET /static/json/states.json", r -> StandInServer.raw(s.data.get("states")));
        s.on("GET /static/json/cities.json", r -> StandInServer.raw(s.data.get("cities")));
        s.on("GET /wp-content/plugins/EduMatch/leadsFront/json_files/locations/cities.json", r -> StandInServer.raw(s.data.get("cities")));
        s.on("GET /wp-content/plugins/EduMatch/leadsFront/json_files/L0_L2.css", r -> StandInServer.raw(courses()));
        s.on("GET /static/pages/{id}", this::page);
        s.on("POST /api/v1/android/check_prestigious_exam_id", this::prestigious);
        s.on("GET /api/v1/social_signin_credentials", this::social);
        s.on("GET /api/v1/ecatalog/L0", r -> s.ok(counters(), r));
        s.on("GET /api/v1/ecatalog/L1/{id}", r -> level(r, l0, "L1", false));
        s.on("GET /api/v1/ecatalog/L2/{id}", r -> level(r, l1, "L2", true));
        s.on("GET /api/v1/ecatalog/L3/{id}", this::l3);
        s.on("GET /api/v1/ecatalog/L4/{id}", this::l4);
        s.on("GET /api/v1/ecatalog/unlock/{id}", this::plans);
        s.on("GET /api/v1/cart/exam_package/{id}", this::cartItem);
        s.on("POST /api/v1/android/single_app_offers", this::offers);
        s.on("POST /api/v1/userfeedback", this::feedback);
        s.on("POST /api/v1/leads/form_1_submit", this::lead);
    }

    static int id(JsonElement e) { return e.getAsJsonObject().get("id").getAsInt(); }

    Reply image() { Reply r = StandInServer.text("", "image/png"); r.body = PNG; return r; }

    /** The interests offered at sign-up and in the profile: the L1 categories, as [id, name] rows. */
    JsonArray interests() {
        JsonArray a = new JsonArray();
        for (JsonObject o : l1.values()) a.add(StandInServer.arr(StandInServer.str(o, "id"), StandInServer.str(o, "name")));
        return a;
    }

    private JsonArray courses() {
        JsonArray a = new JsonArray();
        for (JsonObject o : l2.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", StandInServer.str(o, "id"));
            c.addProperty("name", StandInServer.str(o, "name"));
            a.add(c);
        }
        return a;
    }

    /** L0: the groups, and counters counted from the catalogue and the stand-in's state. */
    private JsonObject counters() {
        JsonObject o = new JsonObject();
        o.addProperty("tests_available", tests.size());
        o.addProperty("users_month", s.users.size());
        o.addProperty("questions_attempted", s.exams.questionsAttempted(null));
        o.addProperty("exams_covered", l3.size());
        JsonArray groups = new JsonArray();
        for (JsonObject g : l0.values()) groups.add(entry(g, "/l0/"));
        o.add("L0", groups);
        return o;
    }

    private static JsonObject entry(JsonObject o, String urlPrefix) {
        JsonObject e = new JsonObject();
        e.addProperty("id", o.get("id").getAsInt());
        e.addProperty("name", StandInServer.str(o, "name"));
        e.addProperty("url", urlPrefix + o.get("id").getAsInt());
        return e;
    }

    private Reply page(Req r) {
        JsonObject pages = s.data.getAsJsonObject("pages");
        return StandInServer.text(pages.has(r.id) ? pages.get(r.id).getAsString() : "<html><body>Page not found</body></html>", "text/html; charset=utf-8");
    }

    private Reply prestigious(Req r) {
        int id = StandInServer.num(r.in("exam_id"), -1);
        Integer exam = r.in("level").equals("3") ? parentOfL3.get(id) : (l2.containsKey(id) ? id : null);
        if (exam == null) return s.fail(404, "Unknown exam " + r.in("exam_id"), "false", r);
        boolean yes = false;
        for (JsonElement e : s.data.getAsJsonArray("prestigious_exam_ids")) yes |= e.getAsInt() == exam;
        return s.ok(String.valueOf(yes), r);
    }

    private Reply social(Req r) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("social_signin_credentials").entrySet())
            if (!e.getValue().getAsString().isEmpty()) out.add(e.getKey(), e.getValue());
        return s.ok(out, r);
    }

    /** L1 of an L0 id (objects with name and url "/l1/<id>"), or L2 of an L1 id (rows [name, url, id]). */
    private Reply level(Req r, Map<Integer, JsonObject> parents, String key, boolean rows) {
        JsonObject parent = parents.get(StandInServer.num(r.id, -1));
        if (parent == null) return s.fail(404, "No such category " + r.id, new JsonArray(), r);
        JsonArray out = new JsonArray();
        for (JsonElement e : parent.getAsJsonArray(key)) {
            JsonObject child = entry(e.getAsJsonObject(), "/" + key.toLowerCase() + "/");
            out.add(rows ? StandInServer.arr(child.get("name"), child.get("url"), child.get("id")) : child);
        }
        return s.ok(out, r);
    }

    private Reply l3(Req r) {
        JsonObject exam = l2.get(StandInServer.num(r.id, -1));
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        out.add("L3", list);
        if (exam == null) return s.fail(404, "No such exam " + r.id, out, r);
        for (JsonElement e : exam.getAsJsonArray("L3")) list.add(entry(e.getAsJsonObject(), "/api/v1/ecatalog/L4/"));
        return s.ok(out, r);
    }

    /** The test series of an L3: [{name, isExpand, L5: rows}], each row as L4Adapter reads it, for this user. */
    private Reply l4(Req r) {
        JsonObject exam = l3.get(StandInServer.num(r.id, -1));
        if (exam == null) return s.fail(404, "No such test series " + r.id, new JsonArray(), r);
        JsonArray out = new JsonArray();
        for (JsonElement e : exam.getAsJsonArray("L4")) {
            JsonArray rows = new JsonArray();
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tests")) rows.add(l5Row(tests.get(t.getAsInt()), r.user));
            JsonObject series = new JsonObject();
            series.addProperty("name", StandInServer.str(e.getAsJsonObject(), "name"));
            series.addProperty("isExpand", false);
            series.add("L5", rows);
            out.add(series);
        }
        return s.ok(out, r);
    }

    private JsonArray l5Row(JsonObject test, User u) {
        int questions = 0, marks = 0;
        for (JsonElement sec : test.getAsJsonArray("sections"))
            for (JsonElement q : sec.getAsJsonObject().getAsJsonArray("questions")) {
                questions++;
                marks += StandInServer.num(StandInServer.str(q.getAsJsonObject(), "max"), 0);
            }
        int id = test.get("id").getAsInt();
        return StandInServer.arr(StandInServer.str(test, "name"), String.valueOf(questions), marks + ".0", StandInServer.str(test, "time"),
                s.shop.canTake(u, test) ? "1" : "0", "/t/" + id, test.get("free").getAsBoolean() ? "1" : "0",
                String.valueOf(s.exams.attempted(u, id)));
    }

    /** The plans that unlock an L3: {"meta": {title: {desc, total, exams: [{name, sub_exams}]}}, "plans": [{url, meta_url, ...}]}. */
    private Reply plans(Req r) {
        int l3id = StandInServer.num(r.id, -1);
        JsonObject out = new JsonObject(), metas = new JsonObject();
        JsonArray plans = new JsonArray();
        out.add("meta", metas);
        out.add("plans", plans);
        Map<String, List<Integer>> l3sOfMeta = new LinkedHashMap<>();
        for (JsonObject p : packages.values()) {
            if (!covers(p, l3id)) continue;
            String meta = StandInServer.str(p, "meta");
            List<Integer> l3s = l3sOfMeta.computeIfAbsent(meta, k -> new ArrayList<>());
            for (JsonElement e : p.getAsJsonArray("l3")) if (!l3s.contains(e.getAsInt())) l3s.add(e.getAsInt());
            JsonObject plan = new JsonObject();
            plan.addProperty("id", p.get("id").getAsInt());
            plan.addProperty("name", StandInServer.str(p, "name"));
            plan.addProperty("url", "/cart/exam_package/" + p.get("id").getAsInt());
            plan.addProperty("meta_url", meta);
            plan.addProperty("days", p.get("days").getAsInt());
            plan.addProperty("price_normal", p.get("price").getAsInt());
            plan.addProperty("price_discount", p.get("strike").getAsInt());
            plans.add(plan);
        }
        if (plans.size() == 0) return s.fail(404, "No plans unlock this exam yet.", out, r);
        for (Map.Entry<String, List<Integer>> e : l3sOfMeta.entrySet()) {
            JsonObject meta = new JsonObject();
            JsonArray list = new JsonArray();
            int total = 0;
            for (int id : e.getValue()) {
                JsonArray names = new JsonArray();
                for (JsonObject t : tests.values()) if (t.get("l3").getAsInt() == id) names.add(StandInServer.str(t, "name"));
                total += names.size();
                JsonObject item = new JsonObject();
                item.addProperty("name", StandInServer.str(l3.get(id), "name"));
                item.add("sub_exams", names);
                list.add(item);
            }
            meta.addProperty("desc", StandInServer.str(s.data.getAsJsonObject("plan_meta").getAsJsonObject(e.getKey()), "desc"));
            meta.addProperty("total", total);
            meta.add("exams", list);
            metas.add(e.getKey(), meta);
        }
        return s.ok(out, r);
    }

    static boolean covers(JsonObject pack, int l3id) {
        for (JsonElement e : pack.getAsJsonArray("l3")) if (e.getAsInt() == l3id) return true;
        return false;
    }

    private Reply cartItem(Req r) {
        JsonObject p = packages.get(StandInServer.num(r.id, -1));
        if (p == null) return s.fail(404, "This package is not on sale.", new JsonArray(), r);
        return s.ok(StandInServer.arr(StandInServer.str(p, "name"), StandInServer.str(p, "desc"), p.get("price").getAsInt(),
                p.get("strike").getAsInt(), p.get("days").getAsInt(), StandInServer.str(p, "id")), r);
    }

    private Reply offers(Req r) {
        int id = StandInServer.num(r.in("exam_id"), -1);
        if (r.in("level").equals("3") ? !l3.containsKey(id) : !l2.containsKey(id)) return s.fail(404, "Unknown exam", new JsonArray(), r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject(), meta = new JsonObject();
            meta.add("target_url", o.get("target_url").getAsString().isEmpty() ? o.get("target_url")
                    : new com.google.gson.JsonPrimitive(StandInServer.BASE + o.get("target_url").getAsString()));
            meta.add("coupon_code", o.get("coupon_code"));
            meta.add("image_urls", o.get("image_urls"));
            out.add(StandInServer.arr(StandInServer.GSON.toJson(meta), o.get("offer_type"), o.get("package_id")));
        }
        return s.ok(out, r);
    }

    private Reply feedback(Req r) {
        String sub = r.in("sub"), desc = r.in("desc");
        if (sub.isEmpty() || desc.isEmpty()) return s.fail(400, "Please give a subject and a message.", 0, r);
        JsonObject f = new JsonObject();
        f.addProperty("user", r.user == null ? null : r.user.phone);
        f.addProperty("sub", sub);
        f.addProperty("desc", desc);
        f.addProperty("at", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
        s.feedback.add(f);
        return s.env(true, "Thank you for your feedback.", 200, 1, r);
    }

    private Reply lead(Req r) {
        JsonObject lead = r.json.deepCopy();
        r.form.forEach(lead::addProperty);
        if (lead.size() == 0) return s.fail(400, "The enquiry form is empty.", 0, r);
        lead.addProperty("user", r.user == null ? null : r.user.phone);
        lead.addProperty("at", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
        s.leads.add(lead);
        return s.env(true, "Thank you. Our counsellor will call you soon.", 200, 1, r);
    }
}
