/*
 * Supplies the three pages of a stepper. getViewModel gives each page its title and button labels,
 * and createStep builds a PayAuthStepFragment that is told its page index. getCount must match the
 * cases in getViewModel, because any position above 2 throws.
 */
package com.bririvik.ayd.adaptor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v4.app.FragmentManager;

import com.bririvik.ayd.R;
import com.bririvik.ayd.fragment.PayAuthStepFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepAdaptor extends AbstractFragmentStepAdapter {
    public StepAdaptor(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        StepViewModel.Builder builder = new StepViewModel.Builder(context);
        switch (position) {
            case 0:
                // The first page's back button uses a literal cancel label, while the later pages
                // use the back string resource.
                builder.setTitle(R.string.bindingPhone)
                        .setEndButtonLabel(R.string.next)
                        .setBackButtonLabel("取消");
                break;
            case 1:
                builder.setTitle(R.string.memberRegistere)
                        .setBackButtonLabel(R.string.back).setEndButtonLabel(R.string.next);
                break;
            case 2:
                // Only the last page labels its end button with the end string.
                builder.setTitle(R.string.getProtocolUrl)
                        .setBackButtonLabel(R.string.back).setEndButtonLabel(R.string.end);
                break;
            default:
                throw new IllegalArgumentException("Unsupported position: " + position);
        }
        return builder.create();
    }

    @Override
    public Step createStep(@IntRange(from = 0) int position) {
        Bundle b = new Bundle();
        // The page index is passed under the "nowpos" key, and each call creates a new fragment.
        b.putInt("nowpos", position);
        PayAuthStepFragment step = new PayAuthStepFragment();
        step.setArguments(b);
        return step;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
