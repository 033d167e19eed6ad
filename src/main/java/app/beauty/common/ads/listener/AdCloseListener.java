/*
 * One-method callback that takes nothing and returns nothing; callers may pass a lambda.
 */
package app.beauty.common.ads.listener;

public interface AdCloseListener {
    void onAdClosed();
}
