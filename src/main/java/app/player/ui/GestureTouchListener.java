/*
 * Turns raw touch events on the player view into taps and one-axis swipes. ACTION_DOWN records the
 * start point. ACTION_MOVE locks the gesture to one axis once it travels more than 100 pixels,
 * then reports direction and distance to the abstract callbacks. ACTION_UP either toggles the
 * player's controls for a tap or commits a pending seek and hides the swipe views. downX and downY
 * mark where the axis was chosen and are the origin for every later move of that gesture.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;

import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayer;
import com.mx.torvemex.WawVideoPlayer.Widget.PlayerGestureListener;

/**
 * Classifies a touch sequence as a tap or as a swipe. state is 0 until a swipe is recognised, 1
 * for horizontal and 2 for vertical. Tap and release handling cast this listener to
 * PlayerGestureListener, so only that subclass can use it.
 */
public abstract class GestureTouchListener implements View.OnTouchListener {

    public enum Direction {
        LEFT, RIGHT, UP, DOWN
    }

    public int state;
    public float downX;
    public float downY;
    public float startX;
    public float startY;

    /**
     * Called once per swipe, on the move event that crosses the threshold, just before that same
     * event's first onSwipeMoved.
     */
    public abstract void onSwipeStarted(Direction direction);

    /**
     * distance is never negative; the sign of the travel is carried by direction instead.
     */
    public abstract void onSwipeMoved(Direction direction, float distance);

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            // A new gesture resets state, so a swipe left undecided or unfinished cannot carry
            // over into it.
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                startY = e.getY();
                state = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (state == 0) {
                    /**
                     * Handle tap
                     */
                    WawVideoPlayer wawVideoPlayer = ((PlayerGestureListener)this).player;
                    // While the controls are locked, a tap changes nothing.
                    if(wawVideoPlayer.controlsLocked)
                    {

                    }
                    else if(wawVideoPlayer.isControlsVisible())
                    {
                        wawVideoPlayer.hideControls();
                    }
                    else
                    {
                        // The pending hide is removed before it is reposted, so only one hide is
                        // queued. A negative timeout keeps the controls up until the next tap.
                        if(wawVideoPlayer.controlsTimeout >= 0)
                        {
                            wawVideoPlayer.handler.removeCallbacks(wawVideoPlayer.hideControlsRunnable);
                            wawVideoPlayer.handler.postDelayed(wawVideoPlayer.hideControlsRunnable, wawVideoPlayer.controlsTimeout);
                        }
                        wawVideoPlayer.showControls();
                    }
                } else {
                    PlayerGestureListener listener = (PlayerGestureListener)this;
                    // A negative seekPosition means the swipe set no seek target. Seeking is also
                    // skipped when the player cannot seek.
                    if(listener.seekPosition >= 0)
                    {
                        WawVideoPlayer wawVideoPlayer = listener.player;
                        if(wawVideoPlayer.canSeek)
                        {
                            wawVideoPlayer.seekTo((int)listener.seekPosition);
                            // Playback resumes only if it was playing before the swipe began.
                            if(wawVideoPlayer.wasPlaying)
                                wawVideoPlayer.mediaPlayer.start();
                        }
                    }
                    // The info and hint views keep their layout space, while the overlay gives
                    // up its space.
                    listener.player.swipeInfoView.setVisibility(View.INVISIBLE);
                    listener.player.swipeOverlay.setVisibility(View.GONE);
                    listener.player.swipeHintView.setVisibility(View.INVISIBLE);
                    state = 0;
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // horizontal or vertical?
                float diffX, diffY;
                // Before an axis is chosen, travel is measured from the touch-down point.
                // Afterwards it is measured from the point where the threshold was crossed.
                if (state == 0) {
                    diffX = e.getX() - startX;
                    diffY = e.getY() - startY;
                } else {
                    diffX = e.getX() - downX;
                    diffY = e.getY() - downY;
                }

                // swiping left/right
                if (state == 0 && (Math.abs(diffX)) > 100) {
                    // Horizontal is tested first, so travel beyond 100 on both axes becomes a
                    // horizontal swipe. Example: a touch that starts at (0,0) and moves to
                    // (150,120) sets state 1 and reports RIGHT. That same event then reports RIGHT
                    // 150, because diffX was taken from the start point. A following move to
                    // (160,125) reports RIGHT 10, measured from downX 150.
                    state = 1;
                    downX = e.getX();
                    downY = e.getY();
                    if (diffX > 0)
                        onSwipeStarted(Direction.RIGHT);
                    else
                        onSwipeStarted(Direction.LEFT);
                }

                // swiping up/down
                else if (state == 0 && (Math.abs(diffY)) > 100) {
                    state = 2;
                    downX = e.getX();
                    downY = e.getY();
                    if (diffY > 0)
                        onSwipeStarted(Direction.DOWN);
                    else
                        onSwipeStarted(Direction.UP);
                }

                // Once the axis is fixed, travel on the other axis is ignored for the rest of the
                // gesture.
                if (state == 1) {
                    if (diffX > 0) {
                        onSwipeMoved(Direction.RIGHT, diffX);
                    } else {
                        onSwipeMoved(Direction.LEFT, -diffX);
                    }
                } else if (state == 2) {
                    if (diffY > 0) {
                        onSwipeMoved(Direction.DOWN, diffY);
                    } else {
                        onSwipeMoved(Direction.UP, -diffY);
                    }
                }
                break;
        }

        // Returning true for every event, including ACTION_DOWN, keeps this view receiving the
        // rest of the touch sequence.
        return true;
    }

}
