/*
 * Draws a blue and an orange dot on one horizontal line and moves them past each other. A
 * ValueAnimator sweeps fraction from 0 to 1 and back every 600 ms, each update stores the value
 * and invalidates, and onDraw places both dots from it. Nothing moves until start(); stop() and
 * detaching the view both cancel the animator.
 */
package dramero.github.io.trendingreader.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading animation: two dots that swap sides over and over between start() and stop().
 */
public class PPTVLoading extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public PPTVLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with INFINITE repeats makes fraction go 0 to 1 to 0 endlessly, so the dots swap
        // and swap back.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three diameters must fit across and one down, then 80% of that: on a 120×40 view,
        // min(20, 20) × 0.8 = 16.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        float cy = getHeight() / 2f;
        // Dot centres travel between two radii either side of the middle; at width 120 and radius
        // 16 that is 28 to 92.
        float from = getWidth() / 2f - radius * 2;
        float to = getWidth() / 2f + radius * 2;
        paint.setColor(0xFF3F9FE0);
        // At fraction 0 blue is at from and orange at to; at 1 they have changed places, and at
        // 0.5 both sit at the centre.
        canvas.drawCircle(from + (to - from) * fraction, cy, radius, paint);
        paint.setColor(0xFFF0A030);
        canvas.drawCircle(to - (to - from) * fraction, cy, radius, paint);
    }
}
