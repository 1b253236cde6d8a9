/*
 * Lets a floating window be moved by dragging while taps still arrive as clicks. Movement counts
 * as a drag only after it passes the platform touch slop on either axis with a single pointer.
 * Each drag step adds the raw-coordinate change since the last event to the shared layout params
 * and re-applies them with updateViewLayout.
 */
package app.logviewer;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.weijiaxing.logviewer.FloatingLogcatService;

/**
 * Handle touch event from FloatingLogcatService, where:<br>
 * DOWN - init x,y<br>
 * MOVE - update layoutParams and call updateViewLayout<br>
 * UP   - call v.performClick() if not moved<br>
 */
public final class DragTouchListener implements View.OnTouchListener {
    public int downRawX;
    public int downRawY;
    public int lastRawX;
    public int lastRawY;
    public boolean dragging;
    /**
     * Scaled slop in pixels; movement below it on both axes is treated as a tap.
     */
    public final int touchSlop;
    public final FloatingLogcatService service;
    public final WindowManager.LayoutParams layoutParams;

    public DragTouchListener(FloatingLogcatService service, WindowManager.LayoutParams layoutParams) {

        this.service = service;
        this.layoutParams = layoutParams;
        this.dragging = false;
        this.touchSlop = ViewConfiguration.get(service.getApplicationContext()).getScaledTouchSlop();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Distance covered since the pointer went down, as of the previous event
        int draggedX = this.lastRawX - this.downRawX;
        int draggedY = this.lastRawY - this.downRawY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastRawX = (int) e.getRawX();
                this.lastRawY = (int) e.getRawY();
                this.downRawX = this.lastRawX;
                this.downRawY = this.lastRawY;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = ((int) e.getRawX()) - this.lastRawX;
                int moveY = ((int) e.getRawY()) - this.lastRawY;
                this.lastRawX = (int) e.getRawX();
                this.lastRawY = (int) e.getRawY();
                // The slop test uses the distance as of the previous event, and pixels moved
                // before the drag starts are never applied. For example, with slop 8 and a down at
                // x=100, moves to 105 and then 112 do not drag because draggedX is 0, then 5. A
                // move to 115 sees draggedX 12, so it drags and shifts the window by 3.
                if (Math.abs(draggedX) < this.touchSlop && Math.abs(draggedY) < this.touchSlop) {
                    this.dragging = false;
                    break;
                } else if (e.getPointerCount() != 1) {
                    this.dragging = false;
                    break;
                } else {
                    this.dragging = true;
                    this.layoutParams.x += moveX;
                    this.layoutParams.y += moveY;
                    this.service.b.updateViewLayout(this.service.c, this.layoutParams);
                    break;
                }
            case MotionEvent.ACTION_UP:
                // After any drag-step move, the up event skips the click; a tap, or a gesture
                // whose last move stayed under slop, gets performClick.
                if (!this.dragging) {
                    v.performClick();
                    break;
                }
                break;
        }
        // Returning true while dragging consumes the event, so the view does not also handle it.
        return this.dragging;
    }
}
