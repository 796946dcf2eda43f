// Stand-in for EasyNavigationBar's Anim: the animation played on a tab icon when it is clicked.
package com.next.easynavigation.constant;

public enum Anim {
    ZoomIn
}
