/*
 * Immutable result that pairs a Status with an int, and reports that int back as the request id.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;

public final class SendMessageResultImpl implements MessageApi.SendMessageResult {
    private final Status status;
    private final int count;

    public SendMessageResultImpl(final Status status, final int count) {
        this.status = status;
        this.count = count;
    }

    /**
     * Returns the count passed to the constructor, unchanged, as the request id.
     */
    @Override
    public final int getRequestId() {
        return this.count;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
