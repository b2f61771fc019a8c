/*
 * Unchecked exception that holds a RemoteException as its cause, so it can be thrown without being
 * declared.
 */
package app.maps;

import android.os.RemoteException;

import androidx.annotation.NonNull;

public final class RemoteWrapperException
extends RuntimeException {
    public RemoteWrapperException(@NonNull RemoteException remoteException) {
        super(remoteException);
    }
}
