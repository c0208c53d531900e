package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' Projection (play-services-maps needs the Play services app): Web Mercator with 256 dp tiles,
 * the camera target at the centre of the padded map view, turned by the camera's bearing (tilt is not drawn).
 */
public final class Projection {
    private final GoogleMap map;
    private final CameraPosition camera;
    private final double scale, cx, cy, cos, sin;

    Projection(GoogleMap map, CameraPosition camera) {
        this.map = map;
        this.camera = camera;
        scale = 256 * map.view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        int w = map.view.getWidth(), h = map.view.getHeight();
        cx = map.paddingLeft + (w - map.paddingLeft - map.paddingRight) / 2.0;
        cy = map.paddingTop + (h - map.paddingTop - map.paddingBottom) / 2.0;
        cos = Math.cos(Math.toRadians(camera.bearing));
        sin = Math.sin(Math.toRadians(camera.bearing));
    }

    /** The point in world units, 0..1 from the antimeridian west to east and from the north edge south. */
    static double[] world(LatLng p) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return new double[] {p.longitude / 360 + 0.5, 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)};
    }

    public Point toScreenLocation(LatLng location) {
        double[] p = world(location), c = world(camera.target);
        double dx = p[0] - c[0];
        dx -= Math.rint(dx);
        dx *= scale;
        double dy = (p[1] - c[1]) * scale;
        return new Point((int) Math.round(cx + dx * cos + dy * sin), (int) Math.round(cy - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - cx, sy = point.y - cy;
        double dx = sx * cos - sy * sin, dy = sx * sin + sy * cos;
        double[] c = world(camera.target);
        double x = c[0] + dx / scale, y = c[1] + dy / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, (x - 0.5) * 360);
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.view.getWidth(), h = map.view.getHeight();
        LatLng nearLeft = fromScreenLocation(new Point(0, h)), nearRight = fromScreenLocation(new Point(w, h));
        LatLng farLeft = fromScreenLocation(new Point(0, 0)), farRight = fromScreenLocation(new Point(w, 0));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
