/*
 * Stand-in for the GPU image library's task that puts a new filter on a renderer.
 */
package d.a.a.a.a;

import d.a.a.a.a.g.j;

public class c_2 implements Runnable {
    public final e_2 renderer;
    public final j filter;

    public c_2(e_2 renderer, j filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
