/*
 * Supplies a brand for the Android Bootstrap library's views, and answers every edge, fill and
 * text-color query for the active, default and disabled states with 0, whatever Context is passed.
 */
package com.bririvik.ayd.extendstyle;

import android.content.Context;

import com.beardedhen.androidbootstrap.api.attributes.BootstrapBrand;

public class ButtonBootstrapStyle implements BootstrapBrand{
    /**
     * The active-state values return 0 just as the default and disabled ones do, so no state
     * differs from another.
     */
    @Override
    public int activeEdge(Context context) {
        return 0;
    }

    @Override
    public int activeFill(Context context) {
        return 0;
    }

    @Override
    public int activeTextColor(Context context) {
        return 0;
    }

    @Override
    public int defaultEdge(Context context) {
        return 0;
    }

    @Override
    public int defaultFill(Context context) {
        return 0;
    }

    @Override
    public int defaultTextColor(Context context) {
        return 0;
    }

    @Override
    public int disabledEdge(Context context) {
        return 0;
    }

    @Override
    public int disabledFill(Context context) {
        return 0;
    }

    @Override
    public int disabledTextColor(Context context) {
        return 0;
    }

    /**
     * Takes no Context and likewise yields 0.
     */
    @Override
    public int getColor() {
        return 0;
    }
}
