/*
 * A single constant tag string for the app's log calls.
 */
package logging;

public final class LogTag {
    public static final String TAG = "AlphabetPhotoFrame";
}
