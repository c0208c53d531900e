/*
 * Runs one clustering query off the main thread for the bounds that cluster() captured, then
 * delivers the resulting set to the manager's overlay on the main thread. The algorithm's lock is
 * held for the whole computation, so item changes wait until it finishes.
 */
package com.drasaren.tomodoko.ui.marker;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLngBounds;
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm;

import java.util.Set;

public final class ClusterTask extends AsyncTask {
    public final AgentClusterManager clusterManager;

    public ClusterTask(AgentClusterManager manager) {
        clusterManager = manager;
    }

    @Override
    public final Set doInBackground(Object[] objects) {
        // Only the first element is used; cluster() passes a one-element array.
        LatLngBounds[] bounds = (LatLngBounds[]) objects;
        MeterBaseClusterAlgorithm algorithm = this.clusterManager.getAlgorithm();
        algorithm.lock();
        try {
            return algorithm.getLimitedCluster(bounds[0]);
        } finally {
            algorithm.unlock();
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        Set set = (Set) obj;
        AgentClusterManager manager = this.clusterManager;
        // The overlay and the type are read from the manager at delivery time.
        manager.mOverlayLayout.onClustersChanged(set, manager.type);
    }
}
