/*
 * Part of the backend stand-in (see Backend): what the server keeps, in memory. Users with their
 * profiles, the access tokens handed out by api/authorize/ (and the user each one is logged in as),
 * the SMS codes issued, and named tables of rows for the parts' own records (sheets, vehicles, ...).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class State {

    public static class User {
        public final String phone;
        public String password;
        /** The profile fields that api/getprofile/ returns (name, idcard_real, ...). */
        public final Map<String, Object> profile = new LinkedHashMap<>();

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** access token -> phone of the user logged in with it ("" while nobody is). */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone -> the last SMS code issued to it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public User addUser(String phone, String password) {
        User user = new User(phone, password);
        user.profile.put("phone", phone);
        user.profile.put("passport", phone);
        users.put(phone, user);
        return user;
    }

    public String newToken() {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, "");
        return token;
    }

    public User userOf(String token) {
        String phone = token == null ? null : sessions.get(token);
        return phone == null || phone.isEmpty() ? null : users.get(phone);
    }

    public void login(String token, User user) {
        if (token != null) {
            sessions.put(token, user.phone);
        }
    }

    public void logout(String token) {
        if (token != null && sessions.containsKey(token)) {
            sessions.put(token, "");
        }
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    /** A named table of rows, made on first use. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row of a table whose field has the value, or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }
}
