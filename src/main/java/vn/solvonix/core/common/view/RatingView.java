/*
 * A horizontal row of star views that shows a rating and, outside indicator mode, lets the user
 * pick a rating by tapping. The constructor reads the star count, size, margin, initial rating and
 * indicator flag from XML, then init builds the stars and marks them. Each star's id is its index
 * and its tag is the rating it stands for. updateStars selects each star whose index is below the
 * rating, and the selector drawable shows it filled or empty.
 */
package vn.solvonix.core.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import vn.solvonix.core.R;
import timber.log.Timber;

/**
 * Rating component.
 */

public class RatingView extends LinearLayout {

    /**
     * These fallbacks apply when the XML omits an attribute; the size and margin defaults are raw
     * pixels, not dp.
     */
    private final int defaultNumStars = 5;
    private final int defaultStarSize = 24;
    private final int defaultStarMargin = 12;
    private final float defaultRating = 4f;
    private final boolean defaultIndicator = true;
    private int numStars;
    private int starSize;
    private int starMargin;
    private float rating;
    private boolean indicator;
    /**
     * Tapping star k sets a whole-number rating k; for example, the third star has tag 3 and gives
     * 3.0. In indicator mode taps change nothing.
     */
    private OnClickListener onStarClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (indicator) {
                return;
            }

            rating = (int) v.getTag();
            updateStars();
        }
    };

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RatingView, 0, 0);
        try {
            numStars = ta.getInt(R.styleable.RatingView_num_stars, defaultNumStars);
            starSize = ta.getDimensionPixelSize(R.styleable.RatingView_size, defaultStarSize);
            starMargin = ta.getDimensionPixelSize(R.styleable.RatingView_layout_margin, defaultStarMargin);
            rating = ta.getFloat(R.styleable.RatingView_rating, defaultRating);
            indicator = ta.getBoolean(R.styleable.RatingView_indicator, defaultIndicator);
        } finally {
            // Recycling in finally releases the typed array even if reading an attribute throws.
            ta.recycle();
        }

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        createStarViews();
        updateStars();
    }

    private void createStarViews() {
        try {
            removeAllViews();
            // One params object is shared by every star, so all stars are the same square size
            // with equal margins on each side.
            LayoutParams params = new LayoutParams(starSize, starSize);
            params.setMargins(starMargin, starMargin, starMargin, starMargin);

            for (int i = 0; i < numStars; i++) {
                View v = new View(getContext());
                v.setLayoutParams(params);
                // updateStars finds stars by this id, so the ids must stay 0 to numStars - 1.
                v.setId(i);
                v.setTag(i + 1);
                v.setBackgroundResource(R.drawable.selector_rating_star);
                v.setOnClickListener(onStarClickListener);
                addView(v);
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void updateStars() {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                // Index i is selected when i < rating: a rating of 3.5 selects indexes 0 to 3,
                // which is four stars, while a rating of 3 selects three.
                findViewById(i).setSelected(i < rating);
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * A whole number after a tap; it can be fractional when it comes from XML or setRating.
     */
    public float getRating() {
        return rating;
    }

    /**
     * Affects later taps only; the stars are not redrawn.
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setRating(float rating) {
        this.rating = rating;
        updateStars();
    }
}
