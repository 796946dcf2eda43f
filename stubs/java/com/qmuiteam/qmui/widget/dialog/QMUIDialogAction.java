/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.dialog.QMUIDialogAction (QMUI is not served by the registry):
 * one button of a QMUIDialog: its text, its kind and the handler it runs.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    /** A destructive/cancel action; shown in red. Other values are plain actions. */
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final String mText;
    final int mProp;
    final ActionListener mListener;

    QMUIDialogAction(String text, int prop, ActionListener listener) {
        mText = text;
        mProp = prop;
        mListener = listener;
    }
}
