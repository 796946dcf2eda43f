/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIFollowRefreshOffsetCalculator (QMUI is
 * not served by the registry): selects "refresh view follows the pull", which QMUIPullRefreshLayout does anyway.
 */
package com.qmuiteam.qmui.widget.pullRefreshLayout;

public class QMUIFollowRefreshOffsetCalculator {
}
