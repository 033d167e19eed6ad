/*
 * Stand-in for the GPU image library's filter. No GL here: instead of a shader a filter maps each
 * colour channel on the CPU through mapChannel(int). This base filter leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    /** Maps one colour channel value (0..255) to its filtered value. */
    public int mapChannel(int channel) {
        return channel;
    }
}
