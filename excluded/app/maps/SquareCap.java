package app.maps;

import androidx.annotation.NonNull;

/**
 * A Cap that passes 1 to the Cap constructor and prints a fixed label.
 */
public final class SquareCap extends Cap {
    public SquareCap() {
        super(1);
    }

    @Override
    @NonNull
    public String toString() {
        return "[SquareCap]";
    }
}
