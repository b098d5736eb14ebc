/*
 * Declares one callback, onBackPressed, which returns a boolean to its caller.
 */
package app.activity;

public interface BackPressListener {

    boolean onBackPressed();

}
