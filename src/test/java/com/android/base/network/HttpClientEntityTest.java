/*
 * Calls HttpClientEntity.get against the test backend with a handler that only records which
 * callback ran, in order, then checks that sequence for three replies. Status 0 gives onResultJson
 * followed by onResultSuccess with 0. A rejected auth gives onResultSuccess alone, carrying its
 * status. An unreachable address gives onResultFail.
 */
package com.android.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.ec.testdrive.AppTest;
import com.calbedor.ec.testdrive.Constants;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Which callbacks a reply reaches: status 0, another status, a failed request. */
public class HttpClientEntityTest extends AppTest {

    /**
     * Callback names in arrival order; JUnit builds a new test instance for each test, so every
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private final HttpResultHandler recorder = new HttpResultHandler() {
        @Override
        public void onResultJson(String json) {
            calls.add("json");
        }

        @Override
        public void onResultSuccess(ResponseModel model, String message, int status) {
            calls.add("success " + status);
        }

        @Override
        public void onResultFail(String message, int code) {
            calls.add("fail");
        }
    };

    private void get(String url, String... keysAndValues) throws Exception {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpClientEntity.get(RuntimeEnvironment.getApplication(), params, url, recorder);
        // Waiting for any entry would stop after "json", before the success callback that follows
        // it; a last entry other than "json" marks the end of the reply.
        waitUntil(() -> !calls.isEmpty() && !calls.get(calls.size() - 1).equals("json"));
    }

    @Test
    public void statusZeroReachesJsonThenSuccess() throws Exception {
        get(Constants.GET_USERINFO, "auth", login("甲").getAuth());
        assertEquals(List.of("json", "success 0"), calls);
    }

    @Test
    public void anotherStatusReachesOnlySuccessWithIt() throws Exception {
        get(Constants.GET_USERINFO, "auth", "no-such-auth");
        assertEquals(List.of("success 2120000"), calls);
    }

    @Test
    public void failedRequestReachesFail() throws Exception {
        get("http://127.0.0.1:9/api/user/get");
        assertEquals(List.of("fail"), calls);
    }
}
