/*
 * Keeps cluster items in a MeterBaseClusterAlgorithm and recomputes clusters for the visible map
 * region when the camera stops moving or cluster() is called. Item changes go through the
 * algorithm's own lock. cluster() swaps in a fresh ClusterTask under a write lock; the task
 * computes on the thread pool and hands the result, tagged with the current ClusterType, to the
 * overlay layout. After cancelTask every field is null, so only cluster() may still be called; it
 * then returns at once.
 */
package com.drasaren.tomodoko.ui.marker;

import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.Algorithm;
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AgentClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    /**
     * Tag passed to the overlay with each cluster result; setClusterType chooses it, and the
     * default is AGENT.
     */
    public enum ClusterType {
        AGENT, UNCHECK_MARK, CHECKED_MARK
    }
    /**
     * Package-private so ClusterTask can hand results to the overlay in onPostExecute.
     */
    MapOverlayLayout mOverlayLayout;
    /**
     * Serialises replacement of mClusterTask in cluster(); the shown code takes only the write
     * lock.
     */
    private final ReadWriteLock mClusterTaskLock = new ReentrantReadWriteLock();
    private MeterBaseClusterAlgorithm<T> mAlgorithm;
    private ClusterTask mClusterTask;
    private GoogleMap mMap;
    private CameraPosition mPreviousCameraPosition;
    /**
     * Read by ClusterTask when it delivers results, not when it starts.
     */
    ClusterType type = ClusterType.AGENT;
    /**
     * Each reference is dereferenced once and then held strongly; a referent that was already
     * collected leaves its field null. The first task is created but not run, so the first
     * cluster() call has a task to cancel.
     */
    public AgentClusterManager(WeakReference<GoogleMap> map, WeakReference<MapOverlayLayout> layout) {
        mMap = map.get();
        mOverlayLayout = layout.get();
        mAlgorithm = new MeterBaseClusterAlgorithm<>();
        mClusterTask = new ClusterTask(this);
    }

    /**
     * Locks the new algorithm, then the old one, copies the old items into the new one and
     * reclusters. The old algorithm is null only after cancelTask.
     */
    public void setAlgorithm(MeterBaseClusterAlgorithm<T> algorithm) {
        algorithm.lock();
        try {
            Algorithm<T> oldAlgorithm = getAlgorithm();
            mAlgorithm = algorithm;
            if (oldAlgorithm != null) {
                oldAlgorithm.lock();
                try {
                    algorithm.addItems(oldAlgorithm.getItems());
                } finally {
                    oldAlgorithm.unlock();
                }
            }
        } finally {
            algorithm.unlock();
        }
        cluster();
    }

    public MeterBaseClusterAlgorithm<T> getAlgorithm() {
        return mAlgorithm;
    }

    /**
     * The mutators here do not recluster; the change shows up on the next cluster() call or camera
     * idle.
     */
    public boolean addItem(T t) {
        Algorithm<T> algorithm = getAlgorithm();
        algorithm.lock();
        try {
            return algorithm.addItem(t);
        } finally {
            algorithm.unlock();
        }
    }

    public boolean addItems(Collection<T> items) {
        Algorithm<T> algorithm = getAlgorithm();
        algorithm.lock();
        try {
            return algorithm.addItems(items);
        } finally {
            algorithm.unlock();
        }
    }

    public boolean updateItem(T t) {
        Algorithm<T> algorithm = getAlgorithm();
        algorithm.lock();
        try {
            return algorithm.updateItem(t);
        } finally {
            algorithm.unlock();
        }
    }

    /**
     * Unlike the other mutators, this one records any exception from the algorithm to Crashlytics
     * and returns false instead of rethrowing. The lock is still released in finally.
     */
    public boolean removeItem(T t) {
        Algorithm<T> algorithm = getAlgorithm();
        algorithm.lock();
        try {
            return algorithm.removeItem(t);
        } catch (Exception exception){
            FirebaseCrashlytics.getInstance().recordException(exception);
        } finally {
            algorithm.unlock();
        }
        return false;
    }

    public boolean removeItems(Collection<T> items) {
        Algorithm<T> algorithm = getAlgorithm();
        algorithm.lock();
        try {
            return algorithm.removeItems(items);
        } finally {
            algorithm.unlock();
        }
    }

    public void clearItems() {
        Algorithm<T> algorithm = getAlgorithm();
        algorithm.lock();
        try {
            algorithm.clearItems();
        } finally {
            algorithm.unlock();
        }
    }

    /**
     * A null task means cancelTask has run, so nothing is scheduled.
     */
    public void cluster() {
        if (mClusterTask == null) {
            return;
        }

        mClusterTaskLock.writeLock().lock();
        try {
            // Attempt to cancel the in-progress query.
            mClusterTask.cancel(true);
            // A new task is made on every call because an AsyncTask can be executed only once.
            mClusterTask = new ClusterTask(this);
            // The thread pool executor allows parallel runs instead of the default serial queue.
            // The visible bounds are captured now, on the calling thread, as the task's single
            // parameter.
            mClusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new LatLngBounds[]{mMap.getProjection().getVisibleRegion().latLngBounds});
        } finally {
            mClusterTaskLock.writeLock().unlock();
        }
    }

    /**
     * Tears the manager down. A later cluster() returns early because mClusterTask is null.
     */
    public void cancelTask() {
        mClusterTask.cancel(true);
        mClusterTask = null;
        mOverlayLayout = null;
        mMap = null;
        mAlgorithm = null;
    }

    @Override
    public void onCameraIdle() {
        mOverlayLayout.onAgentMarkerCluster();
        cluster();
    }

    /**
     * A task that is already running also picks up the new type, because the type is read in
     * onPostExecute.
     */
    public void setClusterType(ClusterType clusterType) {
        type = clusterType;
    }
}
