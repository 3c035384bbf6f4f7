/*
 * Signs a user in on the server over HTTP with a phone number and the code 1234, keeps the session
 * id from the reply, and sends every later POST with that id in the SESSIONID header, so a test
 * can act as the same user from a second phone. Replies are parsed whole into Gson objects, and an
 * I/O failure becomes an AssertionError so the test fails at once.
 */
package com.rallarex.calendar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import backend.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The same user signed in on another device: its own session on the stand-in server, spoken to over HTTP. */
public final class OtherDevice {
    private final OkHttpClient client = new OkHttpClient();
    private final String session;
    public final JsonObject user;

    public OtherDevice(String mobile) {
        // The login call passes a null session, so it goes out without a SESSIONID header; the
        // reply nests the user under values.userinfo.
        JsonObject login = call("user/login_by_code_new", "{\"mobile\":\"" + mobile + "\",\"code\":\"1234\"}", null);
        user = login.getAsJsonObject("values").getAsJsonObject("userinfo");
        session = user.get("session_id").getAsString();
    }

    /** Posts a JSON body to a route of the server; returns the whole reply. */
    public JsonObject post(String route, String json) {
        return call(route, json, session);
    }

    /** Everything this user sees on the server now (a pull from the start). */
    public JsonObject pull() {
        return post("calendar/pull_list", "{\"last_time\":\"0\"}").getAsJsonObject("values");
    }

    private JsonObject call(String route, String json, String sessionId) {
        Request.Builder request = new Request.Builder().url(StandInServer.start() + route)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (sessionId != null) {
            request.header("SESSIONID", sessionId);
        }
        // Try-with-resources closes the response even when parsing throws; the body is read once
        // as a string and must be a JSON object, or getAsJsonObject throws.
        try (Response response = client.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
