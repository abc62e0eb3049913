/*
 * Declares one Retrofit POST that sends a Settings body to the subscriber list named in the path,
 * for example list 42 at /api/v3.1/subscribers/42.json.
 */
package org.weldatro.number.reverse_phone_lookup.network;

import com.squareup.okhttp.ResponseBody;

import org.weldatro.number.reverse_phone_lookup.model.Settings;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface SubscriberService {
    @POST("/api/v3.1/subscribers/{listId}.json")
    Call<ResponseBody> addSubscriber(@Body Settings settings, @Path("listId") String listId);
}
