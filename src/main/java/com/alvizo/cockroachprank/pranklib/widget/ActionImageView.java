/*
 * Moves an image view across the screen in random straight runs, each starting just beyond one
 * screen edge and heading past the opposite one. launchAction picks the edge, start point, tilt
 * and frame set, then animate runs the frame and position animators together. When that set ends,
 * its callback calls launchAction again, so one call keeps new runs coming. The screen size comes
 * from AppContext.context, and the bitmap size and the four frame-id arrays must be set through
 * the setters before the first call.
 */
package com.alvizo.cockroachprank.pranklib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alvizo.cockroachprank.pranklib.util.AppContext;

import java.util.Random;

/**
 * Image view that crosses the screen from a random edge while cycling frames. Each finished
 * crossing starts the next one while the view is on screen, so the moves keep chaining.
 */
public class ActionImageView extends ImageView{

  /**
   * Rolled in 0..19 by launchAction; only 0 to 3 name an edge, so a roll hits 4 times in 20, about
   * one move per five rolls on average.
   */
  private int actionType = -1;
  private int screenWidth;
  private int screenHeight;
  private Random random;
  /**
   * Sideways drift in pixels, drawn from [0, screenWidth/2); it sets both the tilt and how far the
   * end point shifts from the start.
   */
  private int offset;
  private int actionBmpWidth;
  private int actionBmpHeight;
  /**
   * Applied in onDraw so that rotated frames are drawn with anti-aliasing and bitmap filtering.
   */
  private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
      Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private TimeInterpolator interpolator = new LinearInterpolator();
  private int[] resLeftIds;
  private int[] resRightIds;
  private int[] resTopIds;
  private int[] resBottomIds;

  public ActionImageView(Context context) {
    this(context, null);
  }

  public ActionImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Pins value into 0..maxValue, e.g. clamp(-40, 1920) gives 0 and clamp(2100, 1920) gives 1920.
   */
  private static int clamp(int value, int maxValue) {
    if(value < 0) {
      value = 0;
    } else if(value >= maxValue) {
      value = maxValue;
    }
    return value;
  }

  private void animate(float toX, float toY, int duration, final float rotation, int... movingResId) {
    // Create animators for all three properties
    ObjectAnimator imageAnimator = ObjectAnimator.ofInt(this,
        "imageResource", movingResId);
    imageAnimator.setInterpolator(interpolator);
    // Each frame cycle lasts 1000 ms and repeats duration/500 times: for 4000 ms that is 8 repeats
    // and 9 cycles, 9000 ms, and the set ends with its longest child, so the end callback comes
    // after the 4000 ms slide.
    imageAnimator.setDuration(1000);
    imageAnimator.setRepeatCount(duration/500);

    // Only end values are given, so each slide starts from the translation that setX and setY left
    // in launchAction.
    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(this, "TranslationX", toX);
    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this, "TranslationY", toY);
    translationXAnimator.setDuration(duration);
    translationYAnimator.setDuration(duration);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(imageAnimator, translationXAnimator, translationYAnimator);
    animatorSet.setInterpolator(interpolator);
    animatorSet.start();
    // The end callback sets rotation to the negated launch angle, then chains the next crossing
    // while the view is still on screen, so a removed view stops.
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        Log.i("imageviewtest", "anmation end");
        setRotation(rotation);
        //update new position
        if (isAttachedToWindow()) {
          launchAction();
        }
      }
    });
  }

  public final void launchAction() {

    // Only action types 0-3 start a move; any other roll draws again.
    while (true) {
      if(random == null) {
        random = new Random();
      }

      // Display size is read on every pass, so each run uses the current size; AppContext.context
      // must be assigned before the first call.
      screenWidth = ((WindowManager) AppContext.context.getSystemService(
          Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

      screenHeight = ((WindowManager) AppContext.context.getSystemService(
          Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

      actionType = random.nextInt(20);
      // Random.nextInt needs a positive bound, so the screen must be at least 2 pixels wide, and
      // the height and width less the bitmap size used below must also be positive.
      offset = random.nextInt(screenWidth/2);
      int rotateDir = (random.nextInt(2) == 0) ? -1 : 1;
      int yPos, xPos;
      float rotateAngle;

      switch (actionType) {
        case 0:
          // Enters from the left, one bitmap width beyond the edge, and slides to x = screenWidth
          // while drifting offset pixels up or down. Tilt is atan2(offset, screenWidth) in
          // degrees, e.g. offset 540 on a 1080 px screen gives about 26.6 degrees.
          yPos = random.nextInt(screenHeight-actionBmpHeight);
          setY(yPos);
          setX(-actionBmpWidth);
          rotateAngle = (float) (Math.atan2(offset, screenWidth)*180.0/Math.PI)*rotateDir;
          setRotation(rotateAngle);
          animate(screenWidth, clamp(yPos+rotateDir*offset, screenHeight), 4000, -rotateAngle,
              resLeftIds);
          return;
        case 1:
          // Enters from the top, tilted by atan2(offset, screenHeight), and slides to y =
          // screenHeight while x drifts against rotateDir.
          xPos = random.nextInt(screenWidth-actionBmpHeight);
          setX(xPos);
          setY(-actionBmpHeight);
          rotateAngle = rotateDir*(float) (Math.atan2(offset, screenHeight)*180.0/Math.PI);
          setRotation(rotateAngle);
          animate(clamp(xPos+(-rotateDir)*offset, screenWidth), screenHeight, 6000,
              -rotateAngle, resTopIds);
          return;
        case 2:
          // Enters from the right and slides to x = -screenWidth, with the drift reversed from
          // case 0 for the same rotateDir.
          yPos = random.nextInt(screenHeight-actionBmpHeight);
          setY(yPos);
          setX(screenWidth+actionBmpWidth);
          rotateAngle = rotateDir*(float) (Math.atan2(offset, screenWidth)*180.0/Math.PI);
          setRotation(rotateAngle);
          animate(-screenWidth, clamp(yPos+rotateDir*(-offset), screenHeight), 6000, -rotateAngle,
              resRightIds);
          return;
        case 3:
          // Enters from the bottom and slides to y = -screenHeight, with x clamped into the screen
          // width.
          xPos = random.nextInt(screenWidth);
          setX(xPos);
          setY(screenHeight+actionBmpHeight);
          rotateAngle = rotateDir*(float) (Math.atan2(offset, screenHeight)*180.0/Math.PI);
          setRotation(rotateAngle);
          animate(clamp(xPos+rotateDir*offset, screenWidth), -screenHeight, 6000, -rotateAngle,
              resBottomIds);
          return;
      }
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    canvas.setDrawFilter(drawFilter);
    super.onDraw(canvas);
  }

  /**
   * The bitmap size puts the view fully off screen at the start and bounds the random start
   * position, so set it before launchAction.
   */
  public void setActionBmpHeight(int actionBmpHeight) {
    this.actionBmpHeight = actionBmpHeight;
  }

  public void setActionBmpWidth(int actionBmpWidth) {
    this.actionBmpWidth = actionBmpWidth;
  }

  public void setResBottomIds(int[] resBottomIds) {
    this.resBottomIds = resBottomIds;
  }

  public void setResLeftIds(int[] resLeftIds) {
    this.resLeftIds = resLeftIds;
  }

  public void setResRightIds(int[] resRightIds) {
    this.resRightIds = resRightIds;
  }

  public void setResTopIds(int[] resTopIds) {
    this.resTopIds = resTopIds;
  }
}
