/*
 * A Cap that passes 2 to the Cap constructor and prints a fixed label.
 */
package app.maps;

import androidx.annotation.NonNull;

public final class RoundCap extends Cap {
    public RoundCap() {
        super(2);
    }

    @Override
    @NonNull
    public String toString() {
        return "[RoundCap]";
    }
}
