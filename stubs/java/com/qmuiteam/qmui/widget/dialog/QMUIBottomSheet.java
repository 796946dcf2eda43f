/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet (QMUI is not served by the registry):
 * a dialog at the bottom of the screen listing items (a text list or a row of icons) that report the clicked one.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Puts content at the bottom, full width. */
    void setSheetContent(View content) {
        setContentView(content);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    static TextView newText(Context context, CharSequence text, int heightDp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(QMUIDisplayHelper.dp2px(context, heightDp));
        return view;
    }

    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context mContext;
        private final List<String> mItems = new ArrayList<>();
        private String mTitle;
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        /** The text is also the item's tag. */
        public BottomListSheetBuilder addItem(String textAndTag) {
            mItems.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            if (mTitle != null) {
                TextView title = newText(mContext, mTitle, 48);
                title.setTextColor(Color.GRAY);
                column.addView(title);
            }
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                final String tag = mItems.get(i);
                TextView item = newText(mContext, tag, 56);
                item.setTag(tag);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, tag);
                        }
                    }
                });
                column.addView(item);
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(column);
            sheet.setSheetContent(scroll);
            return sheet;
        }
    }

    public static class BottomGridSheetBuilder {

        /** The app puts every item on the first (only) line. */
        public static final int FIRST_LINE = 0;

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }

        private final Context mContext;
        private final List<View> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
        }

        /** The item view carries tag, which the click listener reads back with getTag(). */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            // The style argument is ignored in this stub, so every item goes into one row; in QMUI
            // it picks the first or second line of the grid.
            LinearLayout item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            int pad = QMUIDisplayHelper.dp2px(mContext, 16);
            item.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(imageRes);
            item.addView(icon);
            item.addView(newText(mContext, text, 0));
            item.setTag(tag);
            mItems.add(item);
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            LinearLayout row = new LinearLayout(mContext);
            for (View item : mItems) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(sheet, v);
                        }
                    }
                });
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            sheet.setSheetContent(row);
            return sheet;
        }
    }
}
