/*
 * Holds only the nested Callback type; the outer interface declares no methods.
 */
package app.core;

public interface ActionHelper {

    /** Called once the ad step before an action is over, to carry the action on. */
    interface Callback {
        void onProceed();
    }
}
