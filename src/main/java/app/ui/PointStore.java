/*
 * A single process-wide, mutable list of points, empty at start and shared through a static field.
 */
package app.ui;

import android.graphics.Point;

import java.util.ArrayList;

public class PointStore {
    public static ArrayList<Point> points = new ArrayList<>();
}
