// Stand-in for material-stepper (com.stepstone.stepper.adapter): gives a StepperLayout its steps as fragments.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {
    protected final Context context;
    private final FragmentManager fragmentManager;
    private final SparseArray<Step> steps = new SparseArray<>();

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    /** Must return a support Fragment that implements Step. */
    public abstract Step createStep(int position);

    public abstract int getCount();

    public StepViewModel getViewModel(int position) {
        return new StepViewModel.Builder(context).create();
    }

    /** The step at position, created once and then reused. */
    public Step findStep(int position) {
        Step step = steps.get(position);
        if (step == null) {
            step = createStep(position);
            steps.put(position, step);
        }
        return step;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
