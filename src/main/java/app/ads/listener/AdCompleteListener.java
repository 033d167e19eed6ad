/*
 * Single-method callback with no arguments and no result, so a lambda can implement it.
 */
package app.ads.listener;

public interface AdCompleteListener {
    void onComplete();
}
