/* Stand-in for androidx.appcompat.graphics.drawable.DrawerArrowDrawable: three bars that close into an arrow as the drawer opens. */
package b.b.m.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class d_2 extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;
    public float progress;

    public d_2(Context context) {
        size = (int) (24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(size / 12f);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float middle = r.exactCenterY();
        float gap = r.height() / 4f * (1 - progress / 2);
        canvas.drawLine(r.left, middle, r.right, middle, paint);
        canvas.drawLine(r.left + r.width() * progress / 2, middle - gap, r.right, middle - gap * (1 - progress), paint);
        canvas.drawLine(r.left + r.width() * progress / 2, middle + gap, r.right, middle + gap * (1 - progress), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
