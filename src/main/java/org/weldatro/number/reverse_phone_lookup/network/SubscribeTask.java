package org.weldatro.number.reverse_phone_lookup.network;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import b.h;
import b.r;

import com.a.a.aa;
import com.a.a.s;
import com.a.a.v;
import com.a.a.x;
import com.a.a.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.weldatro.number.reverse_phone_lookup.model.Settings;

/**
 * Returns 0 when the subscribe call answers 200 or 201. Any other status, or any exception inside
 * the try, returns 1.
 */
public class SubscribeTask extends AsyncTask<String, Void, Integer> {
    @Override
    protected Integer doInBackground(String... args) {
        return subscribe(args);
    }

    // args: base URL, subscriber data, list id, API key
    protected Integer subscribe(String... args) {
        v client = new v();
        client.b(60, TimeUnit.SECONDS);
        client.a(10, TimeUnit.SECONDS);
        client.c(60, TimeUnit.SECONDS);
        client.v().add(new s() {
            @Override
            public z a(s.a_2 chain) throws IOException {
                x request = chain.b();
                // The API key is sent as the Basic user name with "x" as the password, Base64
                // without line wrapping. For example, key "abc" gives "Basic YWJjOng=".
                String token = "Basic " + Base64.encodeToString((args[3] + ":x").getBytes(), Base64.NO_WRAP);
                return chain.a(request.g().a("Authorization", token).a("Accept", "application/json").a(request.d(), request.f()).a());
            }
        });
        com.a.a.b.a_2 interceptor = new com.a.a.b.a_2();
        interceptor.a(com.a.a.b.a_2.a_3.BASIC);
        client.v().add(interceptor);

        // args[0] is read outside the try. A missing base URL throws out of doInBackground instead
        // of returning 1.
        b.s retrofit = new b.s.a_2()
                .a(args[0])
                .a(h.a())
                .a(client)
                .a();
        SubscriberService service = retrofit.a(SubscriberService.class);

        try {
            r<aa> response = service.addSubscriber(new Settings(args[1]), args[2]).a();
            // Both 200 and 201 count as success. Other statuses fall through to 1.
            if (response.a() == 200 || response.a() == 201) {
                return 0;
            }
        } catch (Exception e) {
            Log.e(SubscribeTask.class.getName(), "", e);
            e.printStackTrace();
        }
        return 1;
    }
}
