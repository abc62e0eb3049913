/*
 * Adds a subscriber to a remote list in the background, returning 0 on success and 1 on failure.
 * subscribe builds an OkHttp client with two interceptors: the first adds Basic authentication and
 * a JSON Accept header to each request, and the second logs basic request lines. Retrofit wraps
 * that client in a SubscriberService, whose addSubscriber call then runs synchronously on the
 * worker thread.
 */
package org.weldatro.number.reverse_phone_lookup.network;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.weldatro.number.reverse_phone_lookup.model.Settings;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class SubscribeTask extends AsyncTask<String, Void, Integer> {
    @Override
    protected Integer doInBackground(String... args) {
        // Runs on a worker thread, so the blocking execute call in subscribe stays off the main
        // thread.
        return subscribe(args);
    }

    // args: base URL, subscriber data, list id, API key
    protected Integer subscribe(String... args) {
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The API key from args[3] is the user name and the fixed x is the password. For
                // example, key k becomes Basic followed by the Base64 of k:x, and NO_WRAP keeps
                // the value on one line.
                String token = "Basic " + Base64.encodeToString((args[3] + ":x").getBytes(), Base64.NO_WRAP);
                return chain.proceed(request.newBuilder().header("Authorization", token).header("Accept", "application/json").method(request.method(), request.body()).build());
            }
        });
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Added after the auth interceptor, so the request it logs already carries those headers.
        client.interceptors().add(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(args[0])
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        SubscriberService service = retrofit.create(SubscriberService.class);

        try {
            // args[1] is wrapped in a Settings body that Gson serializes, and args[2] fills the
            // list id in the path.
            retrofit.Response<ResponseBody> response = service.addSubscriber(new Settings(args[1]), args[2]).execute();
            // Only 200 and 201 count as success; any other status, such as 400, falls through to
            // 1.
            if (response.code() == 200 || response.code() == 201) {
                return 0;
            }
        } catch (Exception e) {
            // Exceptions from building or executing the call, timeouts included, are logged and
            // end in the failure value 1.
            Log.e(SubscribeTask.class.getName(), "", e);
            e.printStackTrace();
        }
        return 1;
    }
}
