// Stand-in for material-stepper (com.stepstone.stepper): why a step may not be left.
package com.stepstone.stepper;

public class VerificationError {
    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
