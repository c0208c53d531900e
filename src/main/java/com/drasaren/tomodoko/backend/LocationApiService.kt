/*
 * Declares the Retrofit endpoints for reading and publishing user status, asking friends' devices
 * to start or stop sending location updates, per-relation accuracy statuses, location history sync
 * and visited-country records. Every method is a suspend call that returns a Retrofit Response, so
 * callers must check the status code and a possibly null body themselves. The nested request
 * bodies are marked @Keep so that code shrinking leaves their property names intact, because Gson
 * uses those names as the JSON keys.
 */
package com.drasaren.tomodoko.backend

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import com.drasaren.tomodoko.data.user.ghostmode.UpdateLocationAccuracyStatusBody
import com.drasaren.tomodoko.data.user.locationhistory.GetCountryShapeResponse
import com.drasaren.tomodoko.data.user.locationhistory.LocationHistoryResponseV2
import com.drasaren.tomodoko.data.user.status.StatusSnapshotResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationApiService {

    /**
     * The uid is substituted into the path, so a status for uid 42 is fetched from
     * /api/user_status/42.
     */
    @GET("/api/user_status/{uid}")
    suspend fun getFriendStatusSnapshot(
        @Path("uid") uid: Int
    ): Response<StatusSnapshotResponse>


    @POST("/api/user_status/update")
    suspend fun updateSelfStatus(
        @Body body: SelfStatus
    ): Response<JsonObject>


    @Keep
    data class StopRequestingUpdateBody(val uids: List<Int>)

    @Keep
    data class RequestLocationUpdateBody(val uids: List<Int>, val timespan: Int)

    /**
     * Sends the target uids together with a timespan; the response body is discarded, so only the
     * status code tells the caller whether it worked.
     */
    @POST("/api/user_status/start_requesting_update")
    suspend fun requestLocationUpdate(
        @Body body: RequestLocationUpdateBody
    ): Response<Unit>

    /**
     * Carries only the uids, so no timespan is involved in stopping.
     */
    @POST("/api/user_status/stop_requesting_update")
    suspend fun stopRequestingLocationUpdate(
        @Body body: StopRequestingUpdateBody
    ): Response<Unit>

    @GET("/api/user_relations/statuses")
    suspend fun getLocationAccuracyStatus(): Response<LocationAccuracyStatusList>

    /**
     * Returns the same list type as the GET, so the caller can replace its cached list with the
     * response.
     */
    @PUT("/api/user_relations/statuses")
    suspend fun updateLocationAccuracyStatus(
        @Body body: UpdateLocationAccuracyStatusBody
    ): Response<LocationAccuracyStatusList>

    @GET("/api/location_history/sync")
    suspend fun syncLocationHistory(
    ): Response<LocationHistoryResponseV2>

    /**
     * Batches many SelfStatus entries under a single timestamp for the whole upload.
     */
    @Keep
    data class UploadOfflineStatusBody(val locations: List<SelfStatus>, val timestamp: Long)

    @POST("api/user_status/offline_location_update")
    suspend fun uploadOfflineStatus(
        @Body body: UploadOfflineStatusBody
    ): Response<Unit>

    @Keep
    data class RecordVisitedCountryBody(val countries: List<String>)

    @POST("/api/location_history/add_countries")
    suspend fun recordVisitedCountry(
        @Body body: RecordVisitedCountryBody
    ): Response<Unit>

    @Keep
    data class ImportFootprintsBody(val countries: List<String>, val geohashes: List<String>)

    @POST("api/location_history/add_magic_footprints")
    suspend fun importPhotoFootprints(
        @Body body: ImportFootprintsBody
    ): Response<Unit>

    /**
     * All countries travel in one query value, so the caller must join them into that single
     * string first.
     */
    @GET("/api/location_history/country_shape")
    suspend fun getCountryShape(
        @Query("countries") countries: String
    ): Response<GetCountryShapeResponse>
}
