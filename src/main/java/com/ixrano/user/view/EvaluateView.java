/*
 * A row of five clickable star images for a rating from 1 to 5. Tapping a star selects it and
 * every star before it through changeEvaluate, which also stores the count that getEvaluate reads
 * back. setEnableFalse locks the row so it only displays the rating.
 */
package com.ixrano.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrano.user.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluateView extends LinearLayout {

    /**
     * Starts at 1, although no star is selected until changeEvaluate runs or a star is tapped.
     */
    private int evaluate = 1;
    private List<ImageView> list = new ArrayList<>();

    public EvaluateView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setFocusable(true);
            // Each star wraps its image and fills the row's height; the 10-pixel padding spaces
            // the stars apart.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int margin = 10;
            imageView.setPadding(margin,margin,margin,margin);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.evaluate_selector);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's position in the list gives the rating, e.g. the third star
                    // yields 3.
                    evaluate = list.indexOf(v) + 1;
                    changeEvaluate(evaluate);
                }
            });
            list.add(imageView);
            addView(imageView);
        }
    }

    /**
     * Selects the first `evaluate` stars. A value of 0 or less clears them all, and 5 or more
     * selects them all. getEvaluate then returns this value.
     */
    public void changeEvaluate(int evaluate) {
        this.evaluate = evaluate;
        for (int i = 0; i < list.size(); i++) {
            if (i < evaluate) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
    }

    public int getEvaluate() {
        return evaluate;
    }

    /**
     * Disabled image views no longer deliver clicks, so the current rating stays fixed.
     */
    public void setEnableFalse() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setEnabled(false);
        }
    }
}
