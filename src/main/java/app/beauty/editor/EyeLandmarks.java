/*
 * Wraps a detected landmark list and face box, giving each eye's six points as a list of its own.
 */
package app.beauty.editor;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import app.face.LandmarkPoint;

/**
 * The eyes of the 68-point face layout: 36..41 is the eye on the picture's left, 42..47 the one on
 * its right, each from the outer corner over the upper lid and back along the lower one.
 * faceBounds is the face rectangle (left, top, right, bottom) the detector gave.
 */
public class EyeLandmarks {
    public List<LandmarkPoint> points;
    public Rect faceBounds;

    /**
     * faceRect must have at least four entries.
     */
    public EyeLandmarks(List<LandmarkPoint> points, int[] faceRect) {
        this.points = points;
        this.faceBounds = new Rect(faceRect[0], faceRect[1], faceRect[2], faceRect[3]);
    }

    /** Throws when the layout has no such points, as when no face was found. */
    public List<LandmarkPoint> getLeftEyePoints() {
        // subList's end is exclusive, so 36..41 gives six points; because the result is a copy,
        // edits to it leave points alone.
        return new ArrayList<>(points.subList(36, 42));
    }

    public List<LandmarkPoint> getRightEyePoints() {
        return new ArrayList<>(points.subList(42, 48));
    }
}
