/*
 * Single-method interface whose upgrade call takes no input and returns nothing.
 */
package com.bririvik.ayd.manger;

public interface UpgradeTask {
    void upgrade();
}
