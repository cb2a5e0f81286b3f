package com.soltenex.p2p.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.soltenex.p2p.R;
import com.soltenex.p2p.Screens;
import com.soltenex.p2p.view.Coordinate;
import com.soltenex.p2p.view.LocusPassWordView;

import org.robolectric.util.ReflectionHelpers;

/** Draws a pattern on the gesture screen's nine dots with the finger, as a person does. */
final class Gestures {

    private Gestures() {
    }

    /** Draws through the dots numbered 0-8 (row by row), from finger down to finger up. */
    static void draw(Activity gestureScreen, int... dots) {
        LocusPassWordView view = gestureScreen.findViewById(R.id.nine_con);
        if (view.getWidth() == 0) {
            view.layout(0, 0, 480, 480);
        }
        // The view places its dots the first time it is drawn.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)));
        Coordinate[][] cells = ReflectionHelpers.getField(view, "cells");
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            Coordinate cell = cells[dots[i] / 3][dots[i] % 3];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, cell.x, cell.y, 0));
        }
        Coordinate last = cells[dots[dots.length - 1] / 3][dots[dots.length - 1] % 3];
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + dots.length * 50, MotionEvent.ACTION_UP, last.x, last.y, 0));
        // The view clears the drawn line a moment later and takes the finger again.
        Screens.idleFor(1100);
    }
}
