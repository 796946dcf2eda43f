/*
 * Draws one driving route on an AMap 2D map and keeps handles to everything it adds, so
 * removeFromMap can take it all off again. addToMap draws, in order, the start marker, per-step
 * node markers and lines, the through-point markers and the end marker, while collecting the
 * start, every step point and the end into routePoints. zoomToSpan frames routePoints, so it has
 * an effect only after addToMap. The two setters change how the next addToMap draws and must be
 * called before it.
 */
package com.bririvik.ayd.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.bririvik.ayd.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在（2D）地图上画一条驾车路线：起点、终点标记，可选的途经节点标记，以及路线折线。
 * setIsColorfulline(true) 时按路况分段着色（畅通绿、缓行黄、拥堵红、严重拥堵深红，其余蓝）。
 */
public class DrivingRouteOverlay {

    private static final float LINE_WIDTH = 18f;
    private static final int DEFAULT_COLOR = Color.parseColor("#537EDC");

    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Drawn as markers only; these points never enter routePoints, so zoomToSpan ignores them.
     */
    private final List<LatLonPoint> throughPointList;
    /**
     * Both flags default to true and are read only inside addToMap.
     */
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;
    /**
     * Only objects the map actually returned are kept, so removal touches just what was drawn.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /**
     * Points used to frame the camera; rebuilt on every addToMap.
     */
    private final List<LatLng> routePoints = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPointList = throughPointList;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    public void addToMap() {
        // Reset so that a repeated call frames only the latest draw.
        routePoints.clear();
        if (startPoint != null) {
            routePoints.add(startPoint);
            addMarker(new MarkerOptions().position(startPoint).title("起点")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        }
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLng> stepPoints = convert(step.getPolyline());
                // A node marker sits on a step's first point, titled with the step instruction; a
                // step without points gets none.
                if (nodeIconVisible && !stepPoints.isEmpty()) {
                    addMarker(new MarkerOptions().position(stepPoints.get(0)).title(step.getInstruction())
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                }
                // Traffic colouring needs TMC segments; a step without them falls back to one
                // default-coloured line even with colouring on. Example: TMC statuses 畅通 then 拥堵
                // give a green segment followed by a red one.
                if (isColorfulline && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                    for (TMC tmc : step.getTMCs()) {
                        addLine(convert(tmc.getPolyline()), colorOf(tmc.getStatus()));
                    }
                } else {
                    addLine(stepPoints, DEFAULT_COLOR);
                }
                // Framing uses the step polyline even when the step was drawn from its TMC
                // segments.
                routePoints.addAll(stepPoints);
            }
        }
        if (throughPointList != null) {
            for (LatLonPoint p : throughPointList) {
                addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(p))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
            }
        }
        if (endPoint != null) {
            routePoints.add(endPoint);
            addMarker(new MarkerOptions().position(endPoint).title("终点")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        // routePoints is left as is, so zoomToSpan still frames the removed route.
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头使整条路线可见；还没有路线点时不动。
     */
    public void zoomToSpan() {
        if (routePoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        // The 50 is the padding around the bounds, in pixels.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private void addMarker(MarkerOptions options) {
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    private void addLine(List<LatLng> points, int color) {
        // A polyline needs at least two points; shorter lists, such as an empty TMC polyline, draw
        // nothing.
        if (points.size() < 2) {
            return;
        }
        Polyline line = mAMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(LINE_WIDTH));
        if (line != null) {
            polylines.add(line);
        }
    }

    /**
     * A null input gives an empty list, which callers treat as nothing to draw.
     */
    private static List<LatLng> convert(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint p : points) {
                list.add(AMapUtil.convertToLatLng(p));
            }
        }
        return list;
    }

    /**
     * Exact string match on the TMC status; any other value, including null, gets DEFAULT_COLOR.
     */
    private static int colorOf(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return DEFAULT_COLOR;
    }
}
