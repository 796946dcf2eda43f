// Stand-in for material-stepper (com.stepstone.stepper): one page of a StepperLayout.
package com.stepstone.stepper;

public interface Step {
    /** Returns null when the step may be left, else the error to show. */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
