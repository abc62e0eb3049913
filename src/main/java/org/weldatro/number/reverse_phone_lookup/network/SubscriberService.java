package org.weldatro.number.reverse_phone_lookup.network;

import b.a.m;
import b.a.q;
import b.c;

import com.a.a.aa;

import org.weldatro.number.reverse_phone_lookup.model.Settings;

public interface SubscriberService {
    /**
     * The listId argument fills the {listId} segment of this path.
     */
    @m(a = "/api/v3.1/subscribers/{listId}.json")
    c<aa> addSubscriber(@b.a.a_2 Settings settings, @q(a = "listId") String listId);
}
