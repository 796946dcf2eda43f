// Stand-in for material-stepper (com.stepstone.stepper): shows the adapter's steps one at a time
// with a back and a next/complete button.
package com.stepstone.stepper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            setCurrentStepPosition(currentStep + 1);
        }
    }

    public class OnCompleteClickedCallback {
        public void complete() {
            if (listener != null) {
                listener.onCompleted(nextButton);
            }
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStep == 0) {
                if (listener != null) {
                    listener.onReturn();
                }
            } else {
                setCurrentStepPosition(currentStep - 1);
            }
        }
    }

    private final TextView titleView;
    private final FrameLayout content;
    private final Button backButton;
    private final Button nextButton;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener;
    private int currentStep;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only the current step's title is shown here; there is no dots, tabs or progress-bar
        // indicator of the kind material-stepper draws for the steps.
        titleView = new TextView(context);
        addView(titleView);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        // The back button stays visible on the first step in this stub, whereas material-stepper
        // hides it there unless told to show it; pressing it at position 0 still ends in onReturn.
        backButton = new Button(context);
        nextButton = new Button(context);
        bar.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPressed();
            }
        });
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /** The layout must be attached to its activity: the step fragments go into it. */
    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        setCurrentStepPosition(0);
    }

    public AbstractFragmentStepAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentStepPosition() {
        return currentStep;
    }

    public void setCurrentStepPosition(int position) {
        currentStep = position;
        Step step = adapter.findStep(position);
        adapter.getFragmentManager().beginTransaction()
                .replace(content.getId(), (Fragment) step).commitNow();
        StepViewModel model = adapter.getViewModel(position);
        titleView.setText(model.getTitle());
        // With no label in the view model, the buttons read the fixed lowercase texts "back",
        // "next" and "complete", where material-stepper takes them from its own string resources.
        backButton.setText(model.getBackButtonLabel() != null ? model.getBackButtonLabel() : "back");
        nextButton.setText(model.getEndButtonLabel() != null ? model.getEndButtonLabel()
                : isLastStep() ? "complete" : "next");
        step.onSelected();
        if (listener != null) {
            listener.onStepSelected(position);
        }
    }

    private boolean isLastStep() {
        return currentStep == adapter.getCount() - 1;
    }

    private void onNextPressed() {
        Step step = adapter.findStep(currentStep);
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            if (listener != null) {
                listener.onError(error);
            }
            return;
        }
        if (isLastStep()) {
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
            } else {
                new OnCompleteClickedCallback().complete();
            }
        } else if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
        } else {
            new OnNextClickedCallback().goToNextStep();
        }
    }

    private void onBackPressed() {
        Step step = adapter.findStep(currentStep);
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(new OnBackClickedCallback());
        } else {
            new OnBackClickedCallback().goToPrevStep();
        }
    }
}
