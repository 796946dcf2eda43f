/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.dialog.QMUIDialog (QMUI is not served by the registry):
 * a dialog built by one of the builders below as a title, a content part and a row of action buttons.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririvik.ayd.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends AppCompatDialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Common part of the builders: title, actions and create(). T is the concrete builder, for chained calls. */
    @SuppressWarnings("unchecked")
    public static abstract class Builder<T extends Builder> {
        protected final Context mContext;
        private String mTitle;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        Builder(Context context) {
            mContext = context;
        }

        public T setTitle(String title) {
            mTitle = title;
            return (T) this;
        }

        public T addAction(String text, QMUIDialogAction.ActionListener listener) {
            return addAction(0, text, 0, listener);
        }

        /** iconRes is always 0 in the app: actions are text only. */
        public T addAction(int iconRes, String text, int prop, QMUIDialogAction.ActionListener listener) {
            // The icon resource is dropped in this stub, unlike QMUI, where an action can show an
            // icon beside its text.
            mActions.add(new QMUIDialogAction(text, prop, listener));
            return (T) this;
        }

        public QMUIDialog create() {
            return create(R.style.QMUI_Dialog);
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public QMUIDialog create(int style) {
            final QMUIDialog dialog = new QMUIDialog(mContext, style);
            int pad = dp(20);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, pad, 0, dp(8));
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(18);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(Color.BLACK);
                title.setPadding(pad, 0, pad, dp(12));
                root.addView(title);
            }
            View content = onCreateContent(dialog);
            if (content != null) {
                root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            LinearLayout actions = new LinearLayout(mContext);
            actions.setGravity(Gravity.END);
            actions.setPadding(dp(8), 0, dp(8), 0);
            for (int i = 0; i < mActions.size(); i++) {
                final QMUIDialogAction action = mActions.get(i);
                final int index = i;
                Button button = new Button(mContext, null, android.R.attr.borderlessButtonStyle);
                button.setText(action.mText);
                if (action.mProp == QMUIDialogAction.ACTION_PROP_NEGATIVE) {
                    button.setTextColor(Color.RED);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.mListener != null) {
                            action.mListener.onClick(dialog, index);
                        }
                    }
                });
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            return dialog;
        }

        protected abstract View onCreateContent(QMUIDialog dialog);

        int dp(int dp) {
            return QMUIDisplayHelper.dp2px(mContext, dp);
        }

        /** Text with the dialog's side padding. */
        TextView contentText(CharSequence text) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextSize(16);
            view.setPadding(dp(20), 0, dp(20), dp(12));
            return view;
        }
    }

    public static class MessageDialogBuilder extends Builder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            return mMessage == null ? null : contentText(mMessage);
        }
    }

    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            LinearLayout box = new LinearLayout(mContext);
            box.setPadding(dp(20), 0, dp(20), dp(12));
            box.addView(mEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return box;
        }
    }

    public static class CustomDialogBuilder extends Builder<CustomDialogBuilder> {
        private int mLayoutId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            return LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
    }

    /** Shared by the single- and multi-choice builders: a scrolling column of choice buttons. */
    static abstract class ChoiceBuilder<T extends Builder> extends Builder<T> {
        String[] mItems = new String[0];
        DialogInterface.OnClickListener mItemListener;
        final List<CompoundButton> mItemViews = new ArrayList<>();

        ChoiceBuilder(Context context) {
            super(context);
        }

        @SuppressWarnings("unchecked")
        public T addItems(String[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemListener = listener;
            return (T) this;
        }

        abstract CompoundButton newItemView();

        abstract boolean isInitiallyChecked(int index);

        abstract void onItemClicked(int index);

        @Override
        protected View onCreateContent(final QMUIDialog dialog) {
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            mItemViews.clear();
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                CompoundButton item = newItemView();
                item.setText(mItems[i]);
                item.setChecked(isInitiallyChecked(i));
                item.setMinHeight(dp(48));
                item.setPadding(dp(12), 0, dp(20), 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(index);
                        if (mItemListener != null) {
                            mItemListener.onClick(dialog, index);
                        }
                    }
                });
                mItemViews.add(item);
                column.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.setPadding(dp(8), 0, 0, 0);
            scroll.addView(column);
            return scroll;
        }
    }

    public static class CheckableDialogBuilder extends ChoiceBuilder<CheckableDialogBuilder> {
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        @Override
        CompoundButton newItemView() {
            return new RadioButton(mContext);
        }

        @Override
        boolean isInitiallyChecked(int index) {
            return index == mCheckedIndex;
        }

        @Override
        void onItemClicked(int index) {
            mCheckedIndex = index;
            for (int i = 0; i < mItemViews.size(); i++) {
                mItemViews.get(i).setChecked(i == index);
            }
        }
    }

    public static class MultiCheckableDialogBuilder extends ChoiceBuilder<MultiCheckableDialogBuilder> {
        private int[] mInitialChecked = new int[0];

        public MultiCheckableDialogBuilder(Context context) {
            super(context);
        }

        public MultiCheckableDialogBuilder setCheckedItems(int[] checkedItems) {
            mInitialChecked = checkedItems;
            return this;
        }

        /** The indexes of the ticked items, in item order. */
        public int[] getCheckedItemIndexes() {
            List<Integer> checked = new ArrayList<>();
            for (int i = 0; i < mItems.length; i++) {
                if (mItemViews.isEmpty() ? isInitiallyChecked(i) : mItemViews.get(i).isChecked()) {
                    checked.add(i);
                }
            }
            int[] result = new int[checked.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = checked.get(i);
            }
            return result;
        }

        @Override
        CompoundButton newItemView() {
            return new CheckBox(mContext);
        }

        @Override
        boolean isInitiallyChecked(int index) {
            for (int checked : mInitialChecked) {
                if (checked == index) {
                    return true;
                }
            }
            return false;
        }

        @Override
        void onItemClicked(int index) {
            // The CheckBox has already toggled itself.
        }
    }
}
