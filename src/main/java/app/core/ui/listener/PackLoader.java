/*
 * Supplies a GPUImageFilter whose per-channel mapping is a logarithmic tone curve, built anew on
 * each createFilter call; the context is not read.
 */
package app.core.ui.listener;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Builds the whitening filter: a tone curve that lifts the darks and middle tones towards white
 * and keeps pure black and pure white where they are.
 */
public class PackLoader {
    // The curve's strength: out = log(1 + (STRENGTH - 1) * in) / log(STRENGTH), channels in 0..1.
    public static final double STRENGTH = 3.0;

    public GPUImageFilter createFilter(Context context) {
        return new GPUImageFilter() {
            @Override
            public int mapChannel(int channel) {
                // Worked values: 0 maps to 0, 128 to round(255 × log(2.004) / log 3) = 161, and
                // 255 to 255.
                return (int) Math.round(255 * Math.log(1 + (STRENGTH - 1) * channel / 255.0) / Math.log(STRENGTH));
            }
        };
    }
}
