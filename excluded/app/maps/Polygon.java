package app.maps;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;

import delegate.PolygonDelegate;

import java.util.List;

/**
 * A polygon drawn on the map, backed by a remote delegate.
 */
public final class Polygon {
  /**
   * Every call goes to this delegate and may fail with RemoteException. Each method rethrows it as
   * the unchecked RemoteWrapperException, so callers need no checked handling.
   */
  private final PolygonDelegate delegate;


  public Polygon(@NonNull PolygonDelegate delegate) {
    // A null delegate fails here, so later calls never need to check for it.
    this.delegate = Preconditions.checkNotNull(delegate);
  }

  /** The id of the polygon. */
  @NonNull
  public String getId() {
    try {
      return this.delegate.getId();
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Removes the polygon from the map. */
  public void remove() {
    try {
      this.delegate.remove();
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets whether the polygon edges should be interpreted as geodesics. */
  public void setGeodesic(boolean geodesic) {
    try {
      this.delegate.setGeodesic(geodesic);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets the stroke color of the polygon. */
  public void setStrokeColor(int color) {
    try {
      this.delegate.setStrokeColor(color);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets the visibility of the polygon. */
  public void setVisible(boolean visible) {
    try {
      this.delegate.setVisible(visible);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /**
   * Equality and hashing are decided by the delegate rather than local state. Both can therefore
   * throw RemoteWrapperException, including from inside hash-based collections.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    // Any object that is not a Polygon, including null, is unequal without a remote call.
    if (!(other instanceof Polygon)) return false;
    try {
      return this.delegate.equalsRemote(((Polygon) other).delegate);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets the holes of the polygon. */
  public void setHoles(@NonNull List<? extends List<LatLng>> list) {
    try {
      this.delegate.setHoles(list);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /**
   * Sets the vertices of the polygon to be another list of coordinates.
   *
   * <p>Must not be null.
   */
  public void setPoints(@NonNull List<LatLng> points) {
    try {
      // This check runs inside the try, but it throws NullPointerException, which the
      // RemoteException catch does not intercept.
      Preconditions.checkNotNull(points, "points must not be null.");
      this.delegate.setPoints(points);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets the fill color of the polygon. */
  public void setFillColor(int color) {
    try {
      this.delegate.setFillColor(color);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }
  @Override
  public int hashCode() {
    try {
      return this.delegate.hashCodeRemote();
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets the width of the polygon outline. */
  public void setStrokeWidth(float width) {
    try {
      this.delegate.setStrokeWidth(width);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets whether the polygon is clickable. */
  public void setClickable(boolean clickable) {
    try {
      this.delegate.setClickable(clickable);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }

  /** Sets the polygon's zIndex. */
  public void setZIndex(float zIndex) {
    try {
      this.delegate.setZIndex(zIndex);
    } catch (RemoteException e) {
      throw new RemoteWrapperException(e);
    }
  }
}
