// Stand-in for StepView (com.baoyachi.stepview): a row of steps, each an icon by state with its name,
// joined by lines coloured by whether the step after the line is done.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends LinearLayout {
    private List<StepBean> steps = new ArrayList<>();
    private int textSize = 12;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.GRAY;
    private int completedTextColor = Color.WHITE;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        return render();
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return render();
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return render();
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return render();
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return render();
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return render();
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return render();
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return render();
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return render();
    }

    private HorizontalStepView render() {
        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < steps.size(); i++) {
            StepBean step = steps.get(i);
            boolean done = step.getState() == 1;
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(done ? completedLineColor : unCompletedLineColor);
                addView(line, new LayoutParams(0, 2, 1));
            }
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(done ? completeIcon : step.getState() == 0 ? attentionIcon : defaultIcon);
            item.addView(icon);
            TextView name = new TextView(context);
            name.setText(step.getName());
            name.setTextSize(textSize);
            name.setTextColor(step.getState() >= 0 ? completedTextColor : unCompletedTextColor);
            item.addView(name);
            addView(item);
        }
        return this;
    }
}
