/*
 * A status callback that ignores every Status it receives.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

final class EmptyStatusCallback extends StatusCallback
{

	@Override
	public final void onStatus(Status status)
	{
		// NO-OP..
		
	}
}
