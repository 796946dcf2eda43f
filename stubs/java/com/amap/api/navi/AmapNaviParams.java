// Plain stand-in for AMap navigation (com.amap.api.navi): start, way points, end and kind of a route;
// the route page never runs here, so nothing of them is kept.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
    }

    public AmapNaviParams setUseInnerVoice(boolean useInnerVoice) {
        return this;
    }
}
