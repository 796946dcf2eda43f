// Stand-in for material-stepper (com.stepstone.stepper): a step that decides itself when the stepper moves on.
package com.stepstone.stepper;

public interface BlockingStep extends Step {
    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
