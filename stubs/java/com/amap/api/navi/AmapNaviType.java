// Plain stand-in for AMap navigation (com.amap.api.navi): the navigation kind the app uses.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
