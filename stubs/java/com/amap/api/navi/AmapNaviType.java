// Plain stand-in for AMap navigation (com.amap.api.navi): the navigation kinds.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
