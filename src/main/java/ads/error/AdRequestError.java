/*
 * Defines four ad request failure kinds, each holding a fixed message that callers can read or
 * print.
 */
package ads.error;

import androidx.annotation.RecentlyNonNull;

public enum AdRequestError {
    @RecentlyNonNull INVALID_REQUEST("Invalid Ad request."),
    @RecentlyNonNull NO_FILL("Ad request successful, but no ad returned due to lack of ad inventory."),
    @RecentlyNonNull NETWORK_ERROR("A network error occurred."),
    @RecentlyNonNull INTERNAL_ERROR("There was an internal error.");

    public final String message;

    private AdRequestError(String msg) {
        this.message = msg;
    }

    /**
     * Returns the message rather than the constant name, so "" + NETWORK_ERROR gives "A network
     * error occurred.".
     */
    @Override
    public @RecentlyNonNull String toString(){
        return message;
    }
}
