/*
 * Stand-in for the GPU image library's filter. No GL here: instead of a shader a filter maps each
 * colour channel on the CPU through a(int). This base filter leaves the picture as it is.
 */
package d.a.a.a.a.g;

public class j {

    /** Maps one colour channel value (0..255) to its filtered value. */
    public int a(int channel) {
        return channel;
    }
}
