/*
 * Builds Retrofit clients that return response bodies as plain strings, and turns the server's
 * JSON envelope into a Response object. getInstance must run before any client is built, because
 * it installs the static Dispatcher that every OkHttp builder here attaches; each call makes a
 * fresh Dispatcher that allows one request at a time. buildClient adds the stored cookie, app
 * version and package name as headers on every request, and chooses between a cached builder with
 * an offline fallback and a plain one. buildOtherClient always uses the cached builder against a
 * fixed host and sends no cookie.
 */
package com.app.EdugorillaTest1.Retrofit;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.Result;
import com.app.EdugorillaTest1.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timber.log.Timber;

public class ApiClient {
    /**
     * Created lazily; getInstance is the only place that assigns it.
     */
    private static ApiClient apiClient;
    /**
     * Every builder in this class attaches it; because getInstance replaces it on each call,
     * clients built after different getInstance calls do not share a request queue.
     */
    private static Dispatcher dispatcher;
    /**
     * Kept across builds so that repeated client builds reuse the same disk Cache object instead
     * of opening the directory again.
     */
    private static Cache myCache;

    public static ApiClient getInstance() {
        // Replaced on every call, even when the singleton already exists; with setMaxRequests(1),
        // the calls of each client using it run one after another.
        dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * Parses an envelope such as
     * {"status":true,"msg":"ok","code":200,"result":{"data":"x","user":"u"}}. The status, msg and
     * code keys are required: if any is missing or has the wrong type, the JSONException is
     * caught, the fields already set stay, and status is forced to false. A JSON null result still
     * yields an empty Result rather than a null one.
     */
    public static Response getResponseModal(String s) {
        Response response = new Response();
        try {
            JSONObject jsonObject = new JSONObject(s);
            response.setStatus(jsonObject.getBoolean("status"));
            response.setMsg(jsonObject.getString("msg"));
            response.setCode(jsonObject.getInt("code"));
            Result result = new Result();
            // org.json renders a JSON null as the string "null", so parsing is skipped for a null
            // result; a missing result key throws and lands in the catch.
            if (!jsonObject.getString("result").equals("null")) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                if (resultObject.getString("data") != null) {
                    // getString converts non-string values to text, so a nested object or array in
                    // data arrives as its JSON text.
                    result.setData(resultObject.getString("data"));
                } else {
                    result.setData("");
                }
                // user is required once result is an object; without it the catch sets status to
                // false, and the Result is never attached to the response.
                result.setUser(resultObject.getString("user"));
            }
            response.setResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatus(false);
        }
        return response;
    }

    public Retrofit getClient(boolean isCache) {
        return buildClient(isCache);
    }
    public Retrofit getOtherClient() {
        return buildOtherClient();
    }

    private Retrofit buildOtherClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Each setLevel overwrites the previous one, so this interceptor logs at HEADERS level.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Starts from the cached builder, so this client also gets the disk cache and offline
        // fallback defined there.
        final OkHttpClient.Builder builder = getOkHttpClient();
        builder.addInterceptor(httpLoggingInterceptor);
        builder.dispatcher(dispatcher);
        // Runs after the interceptors added in getOkHttpClient, so the offline retry there also
        // passes through this one and still gets these headers.
        builder.addInterceptor(chain -> {
            Request originalRequest = chain.request();
            Request newRequest;
            newRequest = originalRequest.newBuilder()
                    .addHeader("X-Device-Accept", "android")
                    .addHeader("X-Device-App-Version", String.valueOf(88))
                    .build();
            return chain.proceed(newRequest);
        });
        // Uses a fixed host rather than the BASE_URL resource; the scalars converter hands each
        // body back as a raw String.
        return new Retrofit.Builder()
                .baseUrl("https://directory.testprep.example/")
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private Retrofit buildClient(boolean isCache) {
        // Logs only whether a cookie is stored, not its value.
        Timber.d("Login cookie set:-  %s", !Prefs.getString("cookie", "").isEmpty());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        final OkHttpClient.Builder builder;
        // true gives the 100 MiB disk cache, which falls back to cached responses when the network
        // call throws; false gives a builder with no cache.
        if (isCache) {
            builder = getOkHttpClient();
        } else {
            builder = getOkHttpClientNoCache();
        }
        builder.addInterceptor(httpLoggingInterceptor);
        builder.dispatcher(dispatcher);
        Timber.d("**Pack %s", AppController.context.getPackageName());
        builder.addInterceptor(chain -> {
            Request originalRequest = chain.request();
            Request newRequest;
            newRequest = originalRequest.newBuilder()
                    .addHeader("X-Device-Logged-In-Auth", Prefs.getString("cookie", ""))
                    .addHeader("X-Device-Accept", "android")
                    .addHeader("X-Device-App-Version", String.valueOf(88))
                    .addHeader("X-Device-App-package-name", AppController.context.getPackageName())
                    .build();
            return chain.proceed(newRequest);
        });
        return new Retrofit.Builder()
                .baseUrl(AppController.context.getString(R.string.BASE_URL))
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private OkHttpClient.Builder getOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // 100 * 1024 * 1024 = 104,857,600 bytes; the int product fits before it is widened to
        // long.
        long cacheSize = 100 * 1024 * 1024;

        File httpCacheDirectory = new File(AppController.context.getCacheDir(), "httpCache");
        // A new Cache is built only when none exists or the directory differs, so later builds
        // share the existing one.
        if (myCache == null || !myCache.directory().equals(httpCacheDirectory)) {
            myCache = new Cache(httpCacheDirectory, cacheSize);
        }

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client
                .cache(myCache)
                .addInterceptor(httpLoggingInterceptor)
                .dispatcher(dispatcher)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    okhttp3.Response originalResponse;
                    try {
                        originalResponse = chain.proceed(request);
                        // no failure, so no need to do anything
                    } catch (Exception ex) {
                        // if the connection fails (or if it succeeds but times out), let's
                        // use the cache instead
                        Request offlineRequest = chain.request().newBuilder()
                                .header("Cache-Control", "public, only-if-cached," +
                                        "max-stale=" + 24 * 60 * 60)
                                .build();
                        originalResponse = chain.proceed(offlineRequest);
                    }
                    return originalResponse;
                })
                .build();

        // Returns the builder, not the built client, so callers can add interceptors; the logging
        // and fallback interceptors added here come first in the chain.
        return client;
    }

    private OkHttpClient.Builder getOkHttpClientNoCache() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Same logging and dispatcher as the cached builder, but with no cache and no offline
        // fallback, so network failures reach the caller as exceptions.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client
                .addInterceptor(httpLoggingInterceptor)
                .dispatcher(dispatcher)
                .build();
        return client;
    }

}
