/*
 * Stand-in for androidx.drawerlayout.widget.DrawerLayout: the child laid out with gravity start is the drawer,
 * hidden until opened.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public b.b.k.b_2 listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    public View drawer() {
        for (int n = 0; n < getChildCount(); n++) {
            LayoutParams params = (LayoutParams) getChildAt(n).getLayoutParams();
            if (params.gravity != -1 && (Gravity.getAbsoluteGravity(params.gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                return getChildAt(n);
            }
        }
        return null;
    }

    /** Is the drawer open? */
    public boolean n(int gravity) {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Closes the drawer. */
    public void b(int gravity) {
        show(false);
    }

    /** Opens the drawer. */
    public void t(int gravity) {
        show(true);
    }

    public void show(boolean open) {
        View drawer = drawer();
        if (drawer == null || n(Gravity.START) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            drawer.bringToFront();
        }
        if (listener != null) {
            listener.e(open ? 1f : 0f);
        }
    }

    public void setDrawerListener(b.b.k.b_2 listener) {
        this.listener = listener;
    }
}
