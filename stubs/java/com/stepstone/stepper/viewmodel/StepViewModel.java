// Stand-in for material-stepper (com.stepstone.stepper.viewmodel): title and button labels of one step.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {
    private CharSequence title;
    private CharSequence endButtonLabel;
    private CharSequence backButtonLabel;

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getEndButtonLabel() {
        return endButtonLabel;
    }

    public CharSequence getBackButtonLabel() {
        return backButtonLabel;
    }

    public static class Builder {
        private final Context context;
        private final StepViewModel model = new StepViewModel();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            model.title = title;
            return this;
        }

        public Builder setEndButtonLabel(int labelId) {
            return setEndButtonLabel(context.getString(labelId));
        }

        public Builder setEndButtonLabel(CharSequence label) {
            model.endButtonLabel = label;
            return this;
        }

        public Builder setBackButtonLabel(int labelId) {
            return setBackButtonLabel(context.getString(labelId));
        }

        public Builder setBackButtonLabel(CharSequence label) {
            model.backButtonLabel = label;
            return this;
        }

        public StepViewModel create() {
            // Returns the one model the setters wrote into, so later setter calls on this Builder
            // still change it; material-stepper's create builds a new model on each call.
            return model;
        }
    }
}
