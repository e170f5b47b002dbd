// Stand-in for the app's backend: accounts (sign-up with OTP, login, forgot password, social sign-in, phone numbers,
// profile card and profile edits, password change). Part of StandInServer.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.StandInServer.User;

class Accounts {
    private final StandInServer s;
    /** Pending OTP checks, by the token sent in X-Device-Signup-Auth (or the social token). */
    private final Map<String, Pending> pending = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    private static final class Pending {
        String kind, name, email, phone, password, otp;
        User user;
        boolean verified;
    }

    Accounts(StandInServer s) {
        this.s = s;
        s.on("POST /api/v2/auth/signup/st1", this::signUp);
        s.on("POST /api/v1/auth/signup/st2", this::signUpOtp);
        s.on("POST /api/v1/auth/signup/resendotp", this::resend);
        s.on("POST /api/v1/auth/login", this::login);
        s.on("POST /api/v1/auth/forgotpasswordst1", this::forgot);
        s.on("POST /api/v2/auth/forgotpasswordst2", this::forgotStep2);
        s.on("POST /api/v2/auth/loginsignup/fb/go/st1", this::social);
        s.on("POST /api/v1/auth/loginsignup/fb/go/st2", this::socialPhone);
        s.on("POST /api/v1/auth/loginsignup/fb/go/st3", this::socialOtp);
        s.on("POST /api/v1/add_phone_no", this::addPhone);
        s.on("GET /api/v2/mytests/profilecard", r -> r.user == null ? s.needLogin(r) : s.ok(card(r.user), r));
        s.on("GET /api/v1/auth/signup/getL1", r -> s.ok(s.catalogue.interests(), r));
        s.on("POST /api/v1/profile/profileupdate", this::profileUpdate);
        s.on("POST /api/v1/profile/passwordupdate", this::passwordUpdate);
    }

    User newUser(String name, String email, String phone, String password) {
        User u = new User();
        u.id = s.users.size() + 1;
        u.name = name;
        u.email = email;
        u.phone = phone;
        u.password = password;
        s.users.add(u);
        return u;
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("level", String.valueOf(s.exams.level(u)));
        return o;
    }

    /** The profile card (ProfileCardModal), with the figures that come from the user's attempts. */
    JsonObject card(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone_no", u.phone);
        o.addProperty("profile_image", u.picture);
        o.addProperty("address", u.city.isEmpty() ? "" : u.city + ", " + u.state);
        o.add("coi", StandInServer.GSON.toJsonTree(u.coi));
        o.addProperty("level", String.valueOf(s.exams.level(u)));
        o.addProperty("tests_attempted", s.exams.testsAttempted(u));
        o.addProperty("questions_attempted", s.exams.questionsAttempted(u));
        return o;
    }

    Reply picture(String path) {
        byte[] b = pictures.get(path.substring(1));
        Reply reply = StandInServer.text("", b == null ? "text/plain" : "image/jpeg");
        if (b != null) reply.body = b;
        return reply;
    }

    private Pending newPending(String kind, String phone) {
        Pending p = new Pending();
        p.kind = kind;
        p.phone = phone;
        p.otp = StandInServer.otp();
        s.sms(phone, p.otp);
        return p;
    }

    private String keep(Pending p) {
        String token = StandInServer.token();
        pending.put(token, p);
        return token;
    }

    private static boolean validPhone(String phone) { return phone.matches("\\+?[0-9]{10,13}"); }

    private Reply signUp(Req r) {
        String name = r.in("name", "full_name"), email = r.in("email"), phone = r.in("phone", "mobile", "phone_no"),
                password = r.in("password");
        if (name.isEmpty() || !validPhone(phone) || password.length() < 6)
            return s.fail(400, "Please give your name, a 10 digit mobile number and a password of at least 6 characters.", 0, r);
        if (s.userByPhone(phone) != null || (!email.isEmpty() && s.userByLogin(email) != null))
            return s.fail(409, "This mobile number or email is already registered. Please log in.", 0, r);
        Pending p = newPending("signup", phone);
        p.name = name;
        p.email = email;
        p.password = password;
        String token = keep(p);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return s.env(true, "An OTP has been sent to " + phone, 200, data, r).header("X-Device-Signup-Auth", token);
    }

    private Reply signUpOtp(Req r) {
        Pending p = pending.get(r.header("X-Device-Signup-Auth"));
        if (p == null || !p.kind.equals("signup")) return s.fail(410, "Your sign-up session has ended. Please sign up again.", 0, r);
        if (!p.otp.equals(r.in("otp"))) return s.fail(400, "Wrong OTP. Please check the code sent to " + p.phone, 0, r);
        if (s.userByPhone(p.phone) != null) return s.fail(409, "This mobile number is already registered. Please log in.", 0, r);
        pending.remove(r.header("X-Device-Signup-Auth"));
        newUser(p.name, p.email, p.phone, p.password);
        return s.env(true, "Your mobile number is verified.", 200, 1, r);
    }

    private Reply resend(Req r) {
        Pending p = pending.get(r.header("X-Device-Signup-Auth"));
        if (p == null) return s.fail(410, "Your session has ended. Please start again.", 0, r);
        p.otp = StandInServer.otp();
        s.sms(p.phone, p.otp);
        return s.env(true, "OTP sent again to " + p.phone, 200, 1, r);
    }

    private Reply login(Req r) {
        User u = s.userByLogin(r.in("username"));
        if (u == null || u.password == null || !u.password.equals(r.in("password")))
            return s.fail(401, "Wrong username or password.", 0, r);
        String token = s.login(u);
        r.user = u;
        return s.env(true, "Logged in.", 200, 1, r).header("X-Device-Logged-In-Auth", token);
    }

    private Reply forgot(Req r) {
        User u = s.userByLogin(r.in("phone", "username", "mobile", "email"));
        if (u == null || u.phone == null) return s.fail(404, "No account has this mobile number or email.", 0, r);
        Pending p = newPending("forgot", u.phone);
        p.user = u;
        String token = keep(p);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("phone", u.phone);
        return s.env(true, "An OTP has been sent to your registered mobile number.", 200, data, r).header("X-Device-Signup-Auth", token);
    }

    private Reply forgotStep2(Req r) {
        String token = r.header("X-Device-Signup-Auth");
        Pending p = pending.get(token);
        if (p == null || !p.kind.equals("forgot")) return s.fail(410, "Your session has ended. Please start again.", 0, r);
        if (!p.otp.equals(r.in("otp"))) return s.fail(400, "Wrong OTP. Please check the code sent to " + p.phone, 0, r);
        if (r.q("type").equals("verify_OTP")) {
            p.verified = true;
            return s.env(true, "OTP verified. Set your new password.", 200, 1, r);
        }
        String password = r.in("password");
        if (!p.verified || password.length() < 6 || !password.equals(r.in("confirm_password")))
            return s.fail(400, "The passwords do not match or are shorter than 6 characters.", 0, r);
        p.user.password = password;
        s.sessions.remove(p.user.token);
        pending.remove(token);
        return s.env(true, "Your password has been changed.", 200, 1, r);
    }

    private Reply social(Req r) {
        String from = r.in("from"), id = r.in("id"), email = r.in("email");
        if (id.isEmpty() || email.isEmpty()) return s.fail(400, "The sign-in gave no account id or email.", 0, r);
        User u = null;
        for (User x : s.users) if ((from + ":" + id).equals(x.socialId)) u = x;
        if (u == null) u = s.userByLogin(email);
        if (u == null) {
            u = newUser(r.in("name"), email, null, null);
            u.picture = r.in("imgURL").isEmpty() ? null : r.in("imgURL");
        }
        u.socialId = from + ":" + id;
        if (u.phone == null) {
            Pending p = new Pending();
            p.kind = "social";
            p.user = u;
            JsonObject data = new JsonObject();
            data.addProperty("token", keep(p));
            data.addProperty("phone_no", "");
            return s.env(true, "Please add and verify your mobile number.", 200, data, r); // no login header yet
        }
        String token = s.login(u);
        r.user = u;
        return s.env(true, "Logged in.", 200, 1, r).header("X-Device-Logged-In-Auth", token);
    }

    private Reply socialPhone(Req r) {
        Pending p = pending.get(r.in("token"));
        String phone = r.in("phone_no", "phone");
        if (p == null || !p.kind.equals("social")) return s.fail(410, "Your sign-in session has ended. Please sign in again.", 0, r);
        if (!validPhone(phone)) return s.fail(400, "Please give a 10 digit mobile number.", 0, r);
        User other = s.userByPhone(phone);
        if (other != null && other != p.user) return s.fail(409, "This mobile number belongs to another account.", 0, r);
        p.phone = phone;
        p.otp = StandInServer.otp();
        s.sms(phone, p.otp);
        return s.env(true, "An OTP has been sent to " + phone, 200, 1, r);
    }

    private Reply socialOtp(Req r) {
        Pending p = pending.get(r.in("token"));
        if (p == null || !p.kind.equals("social") || p.phone == null)
            return s.fail(410, "Your sign-in session has ended. Please sign in again.", 0, r);
        if (!p.otp.equals(r.in("otp"))) return s.fail(400, "Wrong OTP. Please check the code sent to " + p.phone, 0, r);
        pending.remove(r.in("token"));
        p.user.phone = p.phone;
        String token = s.login(p.user);
        r.user = p.user;
        return s.env(true, "Logged in.", 200, 1, r).header("X-Device-Logged-In-Auth", token);
    }

    private Reply addPhone(Req r) {
        String action = r.q("action"), phone = r.in("phone_no", "phone");
        if (action.equals("verify_otp")) {
            Pending p = pending.get(r.header("X-Device-Signup-Auth"));
            if (p == null || !p.kind.equals("phone")) return s.fail(410, "Your session has ended. Please start again.", 0, r);
            if (!p.otp.equals(r.in("otp"))) return s.fail(400, "Wrong OTP. Please check the code sent to " + p.phone, 0, r);
            pending.remove(r.header("X-Device-Signup-Auth"));
            p.user.phone = p.phone;
            return s.env(true, "Your mobile number is verified.", 200, 1, r);
        }
        if (r.user == null) return s.needLogin(r);
        User other = s.userByPhone(phone);
        if (phone.replaceAll("[^0-9]", "").length() < 4 || phone.length() > 13)
            return s.fail(400, "Please give a valid mobile number.", 0, r);
        if (other != null && other != r.user) return s.fail(409, "This mobile number belongs to another account.", 0, r);
        if (action.equals("update_phone_no_without_otp")) {
            r.user.phone = phone;
            return s.env(true, "Mobile number saved.", 200, 1, r);
        }
        if (!action.equals("send_otp")) return s.fail(400, "Unknown action " + action, 0, r);
        Pending p = newPending("phone", phone);
        p.user = r.user;
        String token = keep(p);
        return s.env(true, "An OTP has been sent to " + phone, 200, 1, r).header("X-Device-Signup-Auth", token);
    }

    private Reply profileUpdate(Req r) {
        if (r.user == null) return s.fail(401, "Your session has ended. Please log in again.", 0, r);
        String name = r.in("name"), state = r.in("state"), city = r.in("city");
        if (name.isEmpty() || state.isEmpty() || city.isEmpty()) return s.fail(400, "Name, state and city are needed.", 0, r);
        User u = r.user;
        u.name = name;
        u.state = state;
        u.city = city;
        u.coi.clear();
        Map<String, String> names = new HashMap<>();
        for (JsonElement e : s.catalogue.interests()) names.put(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
        for (String id : r.in("coi").split(",")) if (names.containsKey(id.trim())) u.coi.add(names.get(id.trim()));
        byte[] pic = r.files.get("profile_pic");
        if (pic != null && pic.length > 0) {
            u.picture = "media/profile_pics/" + u.id + "/" + r.fileNames.get("profile_pic").replaceAll("[^A-Za-z0-9._-]", "_");
            pictures.put(u.picture, pic);
        }
        return s.env(true, "Profile updated.", 200, 1, r);
    }

    private Reply passwordUpdate(Req r) {
        if (r.user == null) return s.fail(401, "Your session has ended. Please log in again.", 0, r);
        String now = r.in("new_pass");
        if (r.user.password == null || !r.user.password.equals(r.in("old_pass"))) return s.fail(400, "Your old password is wrong.", 0, r);
        if (now.length() < 6 || !now.equals(r.in("new_conf_pass")))
            return s.fail(400, "The new passwords do not match or are shorter than 6 characters.", 0, r);
        r.user.password = now;
        return s.env(true, "Password changed.", 200, 1, r);
    }

}
