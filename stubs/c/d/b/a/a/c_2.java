/*
 * Plain stand-in for the ads SDK's ad listener (obfuscated names as the app calls them):
 * s(code) is "failed to load", D() "loaded"; the others are the remaining ad events.
 */
package c.d.b.a.a;

public abstract class c_2 {
    public void B() {
    }

    public void D() {
    }

    public void F() {
    }

    public void p() {
    }

    public void s(int errorCode) {
    }
}
