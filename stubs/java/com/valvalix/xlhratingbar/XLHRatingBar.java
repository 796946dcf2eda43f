// Stand-in for XLHRatingBar: a row of numStars star items (layout R.layout.rating) showing the
// rating with the full/half/none star drawables; tapping star i (when enabled) rates i + 1.
package com.valvalix.xlhratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {
    private int numStars;
    private float rating;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The attrs are read through the app's R: the library R's attr numbers are not pinned.
        TypedArray a = context.obtainStyledAttributes(attrs, com.bririvik.ayd.R.styleable.XlHRatingBar);
        numStars = a.getInt(com.bririvik.ayd.R.styleable.XlHRatingBar_numStars, 5);
        rating = a.getFloat(com.bririvik.ayd.R.styleable.XlHRatingBar_rating, 0);
        a.recycle();
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < numStars; i++) {
            View star = inflater.inflate(R.layout.rating, this, false);
            final int starRating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setRating(starRating);
                    }
                }
            });
            addView(star);
        }
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView image = (ImageView) getChildAt(i).findViewById(R.id.iv_star);
            if (rating >= i + 1) {
                image.setImageResource(R.drawable.icon_star_full);
            } else if (rating > i) {
                image.setImageResource(R.drawable.icon_star_half);
            } else {
                image.setImageResource(R.drawable.icon_star_none);
            }
        }
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        buildStars();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        showRating();
    }
}
