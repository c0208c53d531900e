package com.drasaren.tomodoko.utility

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location

import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.FusedLocationProviderClient
import com.drasaren.tomodoko.PendingIntentHelper

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object LocationUtils {

    /**
     * Failure resumes with null, the same as when no last location exists, so callers cannot tell
     * the two apart. The caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    private suspend fun FusedLocationProviderClient.getLastLocationSync(): Location? = suspendCancellableCoroutine { cont ->
        lastLocation
            .addOnSuccessListener { cont.resume(it) }
            .addOnFailureListener { cont.resume(null) }
    }

    /**
     * The coroutine stays suspended until one of the removal listeners resumes the continuation.
     */
    private suspend fun resetGeofenceCoroutine(context: Context, location: Location): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val geofencingClient = LocationServices.getGeofencingClient(context)

            val geofencingRequest = getGeofenceRequest(context, location.latitude, location.longitude)
            val geofencePendingIntent = PendingIntentHelper.getGeofencePendingIntent(context)

            // Reads geofences[0], so the request must contain at least one geofence.
            IssueTracker.getInstance(context).logCustomEvent("TRY_TO_RESET_GEOFENCE", "center: ${location.toLatLng()}, radius: ${geofencingRequest.geofences[0].radius}")

            // Remove the old geofences first; the listeners register the new request afterwards
            val removeTask = geofencingClient.removeGeofences(geofencePendingIntent)
            val addTask =
                AddGeofencesAction(
                    geofencingClient,
                    geofencingRequest,
                    geofencePendingIntent,
                    continuation,
                    0
                )
            // Only one of these two listeners runs, depending on how removal ends. Both get the
            // continuation.
            removeTask.addOnSuccessListener(addTask)
            removeTask.addOnFailureListener(
                GeofenceRetryFailureListener(geofencingClient, geofencingRequest, geofencePendingIntent, continuation, 0)
            )
        }
    }

        /**
         * Uses its own pending intent, so removal here leaves geofences from the single-location
         * overload in place.
         */
        suspend fun resetGeofenceCoroutine(context: Context, locations: List<Location>): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val geofencingClient = LocationServices.getGeofencingClient(context)

            val geofencingRequest = getGeofenceRequestForPlaces(locations)
            val geofencePendingIntent = PendingIntentHelper.getGeofenceForPlacesPendingIntent(context)

            // Remove the old geofences first; the listeners register the new request afterwards
            val removeTask = geofencingClient.removeGeofences(geofencePendingIntent)
            val addTask =
                AddGeofencesAction(
                    geofencingClient,
                    geofencingRequest,
                    geofencePendingIntent,
                    continuation,
                    1
                )
            removeTask.addOnSuccessListener(addTask)
            removeTask.addOnFailureListener(
                GeofenceRetryFailureListener(geofencingClient, geofencingRequest, geofencePendingIntent, continuation, 1)
            )
        }
    }
}
