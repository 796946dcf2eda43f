/*
 * Enum that maps each ad kind to a fixed integer code and a display title.
 */
package com.bririvik.ayd.enums;

/**
 * Description: 广告类型
 */
public enum AdTypeEnum {

    INDEX(314, "首页"),
    WINDOW(313, "幻灯片"),
    POPWINDOW(312, "弹窗");

    /**
     * Boxed from the int constructor argument, so it is never null.
     */
    public final Integer type;
    public final String title;

    AdTypeEnum(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
