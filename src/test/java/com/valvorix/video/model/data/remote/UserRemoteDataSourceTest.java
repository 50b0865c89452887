/*
 * Checks that a device login through UserRemoteDataSource sends a form whose signature matches one
 * rebuilt from the same inputs. An OkHttp interceptor copies each field of the outgoing form into
 * a map and answers at once with a canned 200 reply, so no network is used. Retrofit wires that
 * client into ApiService, and the data source under test is given that service. After one login
 * call, the assertions rebuild the expected MD5 signature and compare it, along with two plain
 * fields, against what was captured.
 */
package com.valvorix.video.model.data.remote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valvorix.video.model.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The signed device login (api/user/open) as UserRepository.loginDevice sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRemoteDataSourceTest {

    @Test
    public void deviceLoginIsSignedWithSortedFieldsAndSaltHash() throws Exception {
        Map<String, String> sent = new HashMap<>();
        // The interceptor never calls chain.proceed, so the request ends here. The cast means a
        // request whose body is not form-encoded fails with ClassCastException instead of being
        // recorded.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            FormBody form = (FormBody) chain.request().body();
            for (int i = 0; i < form.size(); i++) {
                // Fields are keyed by name, so a repeated field name keeps only its last value.
                sent.put(form.name(i), form.value(i));
            }
            // A 200 with an empty JSON object lets the call complete through the Gson converter
            // without any server behind the URL.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }).build();
        // The host only has to form a valid base URL, because the interceptor answers before any
        // connection is made.
        ApiService api = new Retrofit.Builder().baseUrl("http://aaa.authhost.example/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
        // The map is read right after loginDevice returns, so the assertions depend on the request
        // having been made by then.
        UserRemoteDataSource source = new UserRemoteDataSource(RuntimeEnvironment.getApplication(), api);

        // the order UserRepository.loginDevice hands them on: app id, timestamp, language,
        // os version, app version, device model, device id, settings, region
        source.loginDevice("10000052", "1700000000", "en", "14", "1.0.3", "Pixel", "dev-42", "{}", "7");

        // signature = md5 of appid, timestamp, device id and md5(salt), sorted and joined
        String[] parts = {"10000052", "1700000000", "dev-42", hex("YOUR_USER_AUTH_SALT")};
        // Arrays.sort orders Strings by UTF-16 code units, so digits come before letters.
        // "10000052" precedes "1700000000" because '0' < '7', and both precede "dev-42". Where the
        // salt's hex digest lands depends on its first characters.
        Arrays.sort(parts);
        // The sorted parts are joined with no separator and hashed again. A wrong order or a wrong
        // salt hash changes the whole 32-character result.
        assertEquals(hex(String.join("", parts)), sent.get("signature"));
        // Besides the signature, the timestamp and device id must also reach the server unchanged
        // as their own form fields.
        assertEquals("1700000000", sent.get("timestamp"));
        assertEquals("dev-42", sent.get("device"));
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as lower-case hex.
     */
    private static String hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned. %032x pads back the leading zeros
        // the number drops, so a digest starting with byte 0x0a prints as "0a…", not "a…".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
