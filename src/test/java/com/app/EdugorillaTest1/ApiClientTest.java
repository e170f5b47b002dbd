/*
 * Runs ApiClient against the local test backend that AppTest starts and stops around each test.
 * The first test fetches the L0 listing through a Retrofit client and parses the body with
 * getResponseModal, then parses a refusal body given inline. The second test checks that the
 * cached client and the other client use the same OkHttp cache.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;

/** The app's client on the stand-in's envelope: {"status","msg","code","result":{"data","user"}}. */
public class ApiClientTest extends AppTest {
    @Test
    public void readsTheEnvelopeOfTheBackend() throws Exception {
        // execute() runs the call synchronously on the test thread, so no waitFor is needed here;
        // body() is the raw envelope text.
        String body = ApiClient.getInstance().getClient(false).create(ApiInterface.class).getL0().execute().body();
        Response response = ApiClient.getResponseModal(body);
        assertTrue(response.getStatus());
        // data is held as JSON text, so it is parsed again before looking for the L0 key.
        assertTrue(new JSONObject(response.getResult().getData()).has("L0"));

        Response refused = ApiClient.getResponseModal("{\"status\":false,\"msg\":\"No such test\",\"code\":400,\"result\":null}");
        assertFalse(refused.getStatus());
        assertEquals("No such test", refused.getMsg());
        // A null result still yields a result object whose data is null, as this assertion needs.
        assertNull(refused.getResult().getData());
    }

    @Test
    public void cachedClientsShareOneCache() {
        // The casts hold only if each Retrofit instance was built on an OkHttpClient; assertSame
        // compares the two Cache objects by identity.
        OkHttpClient first = (OkHttpClient) ApiClient.getInstance().getClient(true).callFactory();
        OkHttpClient other = (OkHttpClient) ApiClient.getInstance().getOtherClient().callFactory();
        assertSame(first.cache(), other.cache());
    }
}
