/*
 * An overlay that marks points on the screen. Callers add or clear points from any thread under
 * the list's lock, and postInvalidate redraws on the UI thread. onDraw paints each point as a red
 * circle of radius 8. c holds the window settings for the whole screen; because it is neither
 * focusable nor touchable, touches reach whatever is beneath it.
 */
package com.zenvania.appui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A full-screen, untouchable layer that draws a small dot at each point, in screen pixels. */
public class aa extends View {
    /**
     * Public, so that whoever adds this view as a window can pass these settings.
     */
    public WindowManager.LayoutParams c;
    private final List<float[]> mPoints = new ArrayList<float[]>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public aa(Context context) {
        super(context);
        mPaint.setColor(Color.RED);
        c = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // TOP|LEFT with FLAG_LAYOUT_IN_SCREEN puts the view's origin at the screen's corner.
        // Without it, a point's x and y would not match screen pixels.
        c.gravity = Gravity.TOP | Gravity.LEFT;
    }

    public void a() {
        synchronized (mPoints) {
            mPoints.clear();
        }
        // postInvalidate rather than invalidate, because the caller may not be on the UI thread.
        postInvalidate();
    }

    /** Takes points, each {"x":…,"y":…}. */
    public void a(JSONArray points) throws JSONException {
        // When an entry lacks "x" or "y", the JSONException leaves that batch's earlier points
        // added and posts no redraw.
        synchronized (mPoints) {
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.getJSONObject(i);
                mPoints.add(new float[]{(float) point.getDouble("x"), (float) point.getDouble("y")});
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Holds the same lock as the writers, so the list never changes while it is being drawn.
        synchronized (mPoints) {
            for (float[] point : mPoints)
                canvas.drawCircle(point[0], point[1], 8, mPaint);
        }
    }
}
