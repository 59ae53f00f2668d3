package com.didiglobal.kfrtc.http

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The KFRTC SDK's requests to its room server ([app.rtc.TimingReporter]); each answer's body is read as
 * it comes, so the call's timings cover all of it.
 */
interface ApiService {

    /** Tells the room's event handler an event of one of its participants, with the event's args. */
    @POST("hermes-web/api/v1/room/eventHandler")
    suspend fun eventHandler(
        @Query("eventType") eventName: String,
        @Query("roomId") roomId: String,
        @Query("participantId") uid: String,
        @Body eventArgs: Map<String, @JvmSuppressWildcards Any>
    ): Response<ResponseBody>

    /** The call's signaling: its request to the tenant's event handler, under the caller's ticket. */
    @POST
    suspend fun postSignaling(
        @Url url: String,
        @Header("jticket") token: String,
        @Header("x-flow-tenant-id") tenantId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<ResponseBody>
}
