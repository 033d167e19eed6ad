/*
 * Plain stand-in for dlib-android's detection result (com.tzutalin.dlib.VisionDetRet): a face box
 * and its 68 landmarks. Only the members the app calls.
 */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class VisionDetRet {
    private final int left, top, right, bottom;
    /**
     * Starts empty and nothing here adds to it; in dlib-android the native detector fills it.
     */
    private final ArrayList<Point> landmarks = new ArrayList<>();

    public VisionDetRet(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public ArrayList<Point> getFaceLandmarks() {
        return landmarks;
    }
}
