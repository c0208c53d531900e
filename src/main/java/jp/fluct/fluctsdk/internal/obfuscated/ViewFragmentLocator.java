/*
 * Finds the fragment whose view contains the anchor view. findFragment flattens the activity's
 * fragment tree, maps each fragment's root view to that fragment, then walks up the anchor's
 * parents until it hits a mapped view, a parent that is not a View, or the activity root. The
 * activity is looked up from the anchor on every call to activityWrapper, and a missing activity
 * ends in IllegalStateException.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.fluct.fluctsdk.shared.fragment.ActivityWrapper;
import jp.fluct.fluctsdk.shared.fragment.FragmentWrapper;

/**
 * platform(framework) dependent
 */
public class ViewFragmentLocator {

    @Nullable
    private ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> findActivity() {
        Activity activity = ContextActivityFinder.find(anchorView);
        return (activity != null) ? ActivityWrapper.from(activity) : null;
    }

    @NonNull
    private ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> activityWrapper() {
        ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> fragmentActivity = findActivity();
        if(fragmentActivity == null ){
            // findFragment relies on this method, so an anchor with no activity makes it throw
            // rather than return null.
            throw new IllegalStateException();
        }
        return fragmentActivity;
    }

    @NonNull
    public List<FragmentWrapper<?>> flattenFragments(@NonNull List<? extends FragmentWrapper<?>> topLevelFragments) {
        // Pre-order: each fragment comes before its descendants, so A with child B followed by
        // sibling C gives A, B, C.
        List<FragmentWrapper<?>> all = new ArrayList<>();
        for (FragmentWrapper<?> fragment : topLevelFragments) {
            all.add(fragment);
            all.addAll(flattenFragments(fragment.getFragments()));
        }
        return all;
    }

    /**
     * search view map
     *
     * @return target fragment
     */
    @Nullable
    public FragmentWrapper<?> findFragment() {
        // memo view and fragment
        Map<View, FragmentWrapper<?>> fragmentTreeMap = new HashMap<>();
        { // fill fragmentTreeMap
            // traverse tree(backtrac)
            List<FragmentWrapper<?>> flattenFragments = flattenFragments(activityWrapper().getFragments());
            // map each fragment's root view to the fragment
            for (FragmentWrapper<?> ft : flattenFragments) {
                View v = ft.getView(); // may null
                if (v != null) {
                    // If two fragments report the same view, the one later in the flattened order
                    // replaces the earlier entry.
                    fragmentTreeMap.put(v, ft);
                }
            }
        }

        {
            // walk up from the anchor view until the activity root
            View v = anchorView;
            // The activity root is looked up again on each step, and the loop ends before the root
            // view itself is checked against the map.
            while (!ObjectsCompat.equals(v, activityWrapper().getRoot())) {
                FragmentWrapper<?> fragment = fragmentTreeMap.get(v);
                if (fragment != null) {
                    return fragment;
                }
                ViewParent parent = v.getParent();
                if (parent instanceof View) {
                    v = (View) parent;
                } else {
                    // A parent that is not a View, such as the window-level parent of a top view,
                    // ends the search with no match.
                    return null;
                }
            }
        }

        // Reached when the anchor is the activity root or the walk reaches the root without
        // finding a mapped view.
        return null;
    }

    @NonNull
    private final View anchorView;

    public ViewFragmentLocator(@NonNull View anchorView) {
        this.anchorView = anchorView;
    }

}
