/*
 * Declares a MessageApi implementation that adds no members of its own.
 */
package app.wearable;

import com.google.android.gms.wearable.MessageApi;

public final class MessageApiImpl implements MessageApi {
}
