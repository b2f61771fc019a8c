package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Reserved;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines options for a {@link Polygon}: its points, holes, stroke, fill, z-index, visibility,
 * geodesic flag and clickability.
 */
@SafeParcelable$Class
@SafeParcelable$Reserved
public final class PolygonOptions extends AbstractSafeParcelable {
  /** A Parcelable Creator for {@link PolygonOptions} */
  @NonNull
  public static final Parcelable.Creator<PolygonOptions> CREATOR = new PolygonOptionsCreator();

  // This is a raw list of LatLng, exposed unchecked as List<LatLng> by getPoints.
  @SafeParcelable$Field
  private final List points;

  // Each element is itself a list of LatLng, one list per hole.
  @SafeParcelable$Field
  private final List holes;

  @SafeParcelable$Field
  private float strokeWidth;

  @SafeParcelable$Field
  private int strokeColor;

  @SafeParcelable$Field
  private int fillColor;

  @SafeParcelable$Field
  private float zIndex;

  @SafeParcelable$Field
  private boolean visible;

  @SafeParcelable$Field
  private boolean geodesic;

  @SafeParcelable$Field
  private boolean clickable;

  @SafeParcelable$Field
  private int strokeJointType;

  @Nullable
  @SafeParcelable$Field
  private List strokePattern;

  // The defaults are a stroke 10 wide, an opaque black stroke (ARGB 0xff000000) and a fully
  // transparent fill. The polygon starts visible, not geodesic and not clickable, with no stroke
  // pattern.
  public PolygonOptions() {
    strokeWidth = 10;
    strokeColor = 0xff000000;
    fillColor = 0x00000000;
    zIndex = 0;
    visible = true;
    geodesic = false;
    clickable = false;
    strokeJointType = 0;
    strokePattern = null;
    points = new ArrayList();
    holes = new ArrayList();
  }

  /** Appends the specified vertices to the polygon that you are constructing. */
  @NonNull
  public PolygonOptions addPoints(@NonNull Iterable<LatLng> points) {
    // Points are appended in iteration order, and repeated calls extend the same outline rather
    // than replace it. Duplicate points are kept.
    Preconditions.checkNotNull(points, "points must not be null.");
    for (LatLng point : points) {
      this.points.add(point);
    }
    return this;
  }

  /**
   * Adds a hole to the polygon that is being built. May be called multiple times to create multiple
   * holes.
   */
  @NonNull
  public PolygonOptions addHole(@NonNull Iterable<LatLng> points) {
    Preconditions.checkNotNull(points, "points must not be null.");
    // The hole is copied into a fresh list, so later changes to the caller's iterable do not alter
    // it. An empty iterable still adds an empty hole.
    List list = new ArrayList();
    for (LatLng latLng : points) {
      list.add(latLng);
    }
    holes.add(list);
    return this;
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    // Field ids 2 to 12 written here must match the ids that CREATOR reads.
    int start = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeTypedList(out, 2, getPoints(), false);
    // Holes are a list of lists, so they go through writeList; writeTypedList needs a flat list of
    // Parcelables.
    SafeParcelWriter.writeList(out, 3, holes, false);
    SafeParcelWriter.writeFloat(out, 4, getStrokeWidth());
    SafeParcelWriter.writeInt(out, 5, getStrokeColor());
    SafeParcelWriter.writeInt(out, 6, getFillColor());
    SafeParcelWriter.writeFloat(out, 7, getZIndex());
    SafeParcelWriter.writeBoolean(out, 8, isVisible());
    SafeParcelWriter.writeBoolean(out, 9, isGeodesic());
    SafeParcelWriter.writeBoolean(out, 10, isClickable());
    SafeParcelWriter.writeInt(out, 11, getStrokeJointType());
    // With writeNull false, a null pattern is left out of the parcel entirely.
    SafeParcelWriter.writeTypedList(out, 12, getStrokePattern(), false);
    SafeParcelWriter.finishObjectHeader(out, start);
  }

  // The given lists are stored directly without copying, so the caller's lists become this
  // object's state.
  @SafeParcelable$Constructor
  PolygonOptions(
      @SafeParcelable$Param List points,
      @SafeParcelable$Param List holes,
      @SafeParcelable$Param float strokeWidth,
      @SafeParcelable$Param int strokeColor,
      @SafeParcelable$Param int fillColor,
      @SafeParcelable$Param float zIndex,
      @SafeParcelable$Param boolean visible,
      @SafeParcelable$Param boolean geodesic,
      @SafeParcelable$Param boolean clickable,
      @SafeParcelable$Param int strokeJointType,
      @SafeParcelable$Param @Nullable List strokePattern) {
    this.points = points;
    this.holes = holes;
    this.strokeWidth = strokeWidth;
    this.strokeColor = strokeColor;
    this.fillColor = fillColor;
    this.zIndex = zIndex;
    this.visible = visible;
    this.geodesic = geodesic;
    this.clickable = clickable;
    this.strokeJointType = strokeJointType;
    this.strokePattern = strokePattern;
  }

  /** Sets the z-index for the polygon. */
  @NonNull
  public PolygonOptions setZIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  /** Sets whether this polygon is clickable or not. */
  @NonNull
  public PolygonOptions setClickable(boolean clickable) {
    this.clickable = clickable;
    return this;
  }

  /** Sets the fill color for this polygon. */
  @NonNull
  public PolygonOptions setFillColor(int color) {
    this.fillColor = color;
    return this;
  }

  /** Sets whether the polygon is treated as a geodesic. */
  @NonNull
  public PolygonOptions setGeodesic(boolean geodesic) {
    this.geodesic = geodesic;
    return this;
  }

  /** Gets the fill color for this polygon. */
  public int getFillColor() {
    return fillColor;
  }

  /** Gets the vertex list of this polygon. */
  @NonNull
  public List<LatLng> getPoints() {
    // This returns the live list, so changes made through it alter these options.
    return this.points;
  }

  /** Gets the stroke color for this polygon. */
  public int getStrokeColor() {
    return strokeColor;
  }

  public int getStrokeJointType() {
    return strokeJointType;
  }

  // This is an unchecked view of the raw list. It is null when no pattern was set.
  @Nullable
  public List<PatternItem> getStrokePattern() {
    return strokePattern;
  }

  /** Gets the stroke width for this polygon. */
  public float getStrokeWidth() {
    return strokeWidth;
  }

  /** Gets the z-index for this polygon. */
  public float getZIndex() {
    return zIndex;
  }

  /** Returns whether the polygon is clickable. */
  public boolean isClickable() {
    return clickable;
  }

  /** Returns true if the polygon is treated as a geodesic. */
  public boolean isGeodesic() {
    return geodesic;
  }

  /** Returns whether the polygon is visible or not. */
  public boolean isVisible() {
    return visible;
  }

  /** Sets the stroke color for this polygon. */
  @NonNull
  public PolygonOptions setStrokeColor(int color) {
    this.strokeColor = color;
    return this;
  }

  /** Sets the stroke width for this polygon. */
  @NonNull
  public PolygonOptions setStrokeWidth(float width) {
    this.strokeWidth = width;
    return this;
  }

  /** Sets whether this polygon is visible or not. */
  @NonNull
  public PolygonOptions setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }
}
