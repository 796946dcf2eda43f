// Plain stand-in for AMap navigation (com.amap.api.navi.model): a location during navigation.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
