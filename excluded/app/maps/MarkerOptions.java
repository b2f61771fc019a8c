package app.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Reserved;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.AdvancedMarkerOptions$CollisionBehavior;
import com.google.android.gms.maps.model.LatLng;

/**
 * Defines optional attributes for a marker placed at a {@link LatLng} position.
 */
@SafeParcelable$Class
@SafeParcelable$Reserved
public class MarkerOptions extends AbstractSafeParcelable {

  /** A Parcelable Creator for {@link MarkerOptions} */
  @NonNull
  public static final Parcelable.Creator<MarkerOptions> CREATOR = new MarkerOptionsCreator();

  @SafeParcelable$Field
  private LatLng position;

  @SafeParcelable$Field
  @Nullable private String title;

  @SafeParcelable$Field
  @Nullable private String snippet;

  @SafeParcelable$Field
  @Nullable private BitmapDescriptor icon;

  // The default anchor of (0.5, 1.0) places the bottom centre of the image on the position.
  @SafeParcelable$Field
  private float anchorU = 0.5f;

  @SafeParcelable$Field
  private float anchorV = 1.0f;

  // A new MarkerOptions starts visible until setVisible(false) is called.
  @SafeParcelable$Field
  private boolean visible = true;

  @SafeParcelable$Field
  private boolean draggable = true;

  @SafeParcelable$Field
  private boolean flat = false;

  @SafeParcelable$Field
  private float rotation = 0.0f;

  @SafeParcelable$Field
  private float infoWindowAnchorU = 0.5f;

  // The default info window anchor of (0.5, 0.0) is the top centre of the image.
  @SafeParcelable$Field
  private float infoWindowAnchorV = 0.0f;

  @SafeParcelable$Field
  private float alpha = 1.0f;

  @SafeParcelable$Field
  private float elevation;

  @SafeParcelable$Field
  @AdvancedMarkerOptions$CollisionBehavior
  private int collisionBehavior = 0;

  // View sent through the parcel as a wrapped binder.
  @SafeParcelable$Field
  @Nullable private View infoWindowView;

  @SafeParcelable$Field
  private int zIndex;

  @SafeParcelable$Field
  @Nullable private String contentDescription;

  @SafeParcelable$Field
  private float tilt;

  public MarkerOptions() {}

  /**
   * Sets the position of the marker.
   *
   * @throws IllegalArgumentException if the position is null.
   */
  @NonNull
  public MarkerOptions setPosition(@NonNull LatLng position) {
    // Only this setter rejects null. The parcel constructor stores whatever position it receives.
    if (position == null) {
      throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }
    this.position = position;
    return this;
  }

  // The parameter order is fixed by the call in MarkerOptionsCreator, which passes values in
  // exactly this sequence. Reordering either side would silently swap same-typed values, such as
  // the many floats, without a compile error.
  @SafeParcelable$Constructor
  MarkerOptions(
      @SafeParcelable$Param LatLng position,
      @SafeParcelable$Param String title,
      @SafeParcelable$Param String snippet,
      @Nullable @SafeParcelable$Param IBinder iconBinder,
      @SafeParcelable$Param float anchorU,
      @SafeParcelable$Param float anchorV,
      @SafeParcelable$Param boolean isVisible,
      @SafeParcelable$Param boolean draggable,
      @SafeParcelable$Param boolean flat,
      @SafeParcelable$Param float rotation,
      @SafeParcelable$Param float infoWindowAnchorU,
      @SafeParcelable$Param float infoWindowAnchorV,
      @SafeParcelable$Param float alpha,
      @SafeParcelable$Param float elevation,
      @SafeParcelable$Param int collisionBehavior,
      @SafeParcelable$Param IBinder infoWindowView,
      @SafeParcelable$Param int zIndex,
      @SafeParcelable$Param @Nullable String contentDescription,
      @SafeParcelable$Param float tilt) {
    this.position = position;
    this.title = title;
    this.snippet = snippet;
    // A marker written without an icon arrives as a null binder and maps back to a null icon.
    if (iconBinder == null) {
      this.icon = null;
    } else {
      this.icon = new BitmapDescriptor(IObjectWrapper.Stub.asInterface(iconBinder));
    }
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    this.visible = isVisible;
    this.draggable = draggable;
    this.flat = flat;
    this.rotation = rotation;
    this.infoWindowAnchorU = infoWindowAnchorU;
    this.infoWindowAnchorV = infoWindowAnchorV;
    this.alpha = alpha;
    this.elevation = elevation;
    this.zIndex = zIndex;
    this.collisionBehavior = collisionBehavior;
    // asInterface returns null for a null binder, which leaves infoWindowView null.
    IObjectWrapper view = IObjectWrapper.Stub.asInterface(infoWindowView);
    this.infoWindowView = view != null ? (View) ObjectWrapper.unwrap(view) : null;
    this.contentDescription = contentDescription;
    this.tilt = tilt;
  }

  /**
   * Whether this marker can be dragged.
   *
   * @return Whether this marker can be dragged.
   */
  public boolean isDraggable() {
    return draggable;
  }

  // The value is stored as given, and no range is enforced.
  @NonNull
  public MarkerOptions setRotation(float rotation) {
    this.rotation = rotation;
    return this;
  }

  @NonNull
  public MarkerOptions setSnippet(@Nullable String snippet) {
    this.snippet = snippet;
    return this;
  }

  @NonNull
  public MarkerOptions setTitle(@Nullable String title) {
    this.title = title;
    return this;
  }

  /** Makes this marker draggable as per {@link MarkerOptions#isDraggable}. */
  @NonNull
  public MarkerOptions setDraggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  @NonNull
  public MarkerOptions setElevation(float elevation) {
    this.elevation = elevation;
    return this;
  }


  public final int getZIndex() {
    return this.zIndex;
  }

  // Alpha is not clamped, so values outside 0 to 1 are kept as given.
  @NonNull
  public MarkerOptions setAlpha(float alpha) {
    this.alpha = alpha;
    return this;
  }

  /**
   * Specifies the point in the marker image at the marker {@link LatLng} position.
   *
   * <p>The default anchor point is (0.5, 1.0).
   */
  @NonNull
  public MarkerOptions setAnchor(float anchorU, float anchorV) {
    // Both coordinates are replaced together. The anchor is a point on the image, not an offset in
    // pixels.
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    return this;
  }

  /** Sets whether this marker is visible. */
  @NonNull
  public MarkerOptions setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }

  /** Sets whether this marker is flat. */
  @NonNull
  public MarkerOptions setFlat(boolean flat) {
    this.flat = flat;
    return this;
  }

  /**
   * Returns the opacity of the marker.
   *
   * @see #setAlpha
   */
  public float getAlpha() {
    return alpha;
  }

  /**
   * Returns the horizontal position of the marker object's anchor point.
   *
   * @see MarkerOptions#setAnchor(float, float)
   */
  public float getAnchorU() {
    return anchorU;
  }

  /**
   * Returns the vertical position of the marker object's anchor point.
   *
   * @see MarkerOptions#setAnchor(float, float)
   */
  public float getAnchorV() {
    return anchorV;
  }

  /**
   * Returns the horizontal offset for the info window of this marker.
   *
   * @see MarkerOptions#setInfoWindowAnchor(float, float) to set info window anchor point
   */
  public float getInfoWindowAnchorU() {
    return infoWindowAnchorU;
  }

  /**
   * Returns the vertical offset for the info window of this marker.
   *
   * @see MarkerOptions#setInfoWindowAnchor(float, float) to set info window anchor point.
   */
  public float getInfoWindowAnchorV() {
    return infoWindowAnchorV;
  }

  /**
   * Returns the position of the marker.
   *
   * @see MarkerOptions#setPosition(LatLng)
   */
  @NonNull
  public LatLng getPosition() {
    return this.position;
  }

  /**
   * Returns the rotation of the marker.
   *
   * @see MarkerOptions#setRotation(float)
   */
  public float getRotation() {
    return rotation;
  }

  /**
   * Returns the snippet of the marker.
   *
   * @see MarkerOptions#setSnippet(String)
   */
  @Nullable
  public String getSnippet() {
    return snippet;
  }

  /**
   * Returns the title of the marker.
   *
   * @see MarkerOptions#setTitle(String)
   */
  @Nullable
  public String getTitle() {
    return title;
  }

  /**
   * Returns the elevation of the marker. The default value is 0.0.
   *
   * @see MarkerOptions#setElevation
   */
  public float getElevation() {
    return elevation;
  }

  /** Sets the icon to display for this marker. */
  @NonNull
  public MarkerOptions setIcon(@Nullable BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  /** Sets the anchor point for the info window itself. */
  @NonNull
  public MarkerOptions setInfoWindowAnchor(float u, float v) {
    this.infoWindowAnchorU = u;
    this.infoWindowAnchorV = v;
    return this;
  }

  /** Returns whether this marker should be visible or not. */
  public boolean isVisible() {
    return visible;
  }

  /** Returns whether this marker is flat. */
  public boolean isFlat() {
    return flat;
  }

  // Field ids written here must match the cases in MarkerOptionsCreator. Id 16 is never written,
  // and the reader skips it along with any other unknown id.
  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeParcelable(out, 2, getPosition(), flags, false);
    SafeParcelWriter.writeString(out, 3, getTitle(), false);
    SafeParcelWriter.writeString(out, 4, getSnippet(), false);
    // The icon travels as the binder obtained through a(). A null icon writes a null binder at
    // field 5.
    IBinder iconBinder;
    BitmapDescriptor iconDescriptor = this.icon;
    if (iconDescriptor == null) {
      iconBinder = null;
    } else {
      iconBinder = iconDescriptor.a().asBinder();
    }
    SafeParcelWriter.writeIBinder(out, 5, iconBinder, false);
    SafeParcelWriter.writeFloat(out, 6, getAnchorU());
    SafeParcelWriter.writeFloat(out, 7, getAnchorV());
    SafeParcelWriter.writeBoolean(out, 8, isVisible());
    SafeParcelWriter.writeBoolean(out, 9, isDraggable());
    SafeParcelWriter.writeBoolean(out, 10, isFlat());
    SafeParcelWriter.writeFloat(out, 11, getRotation());
    SafeParcelWriter.writeFloat(out, 12, getInfoWindowAnchorU());
    SafeParcelWriter.writeFloat(out, 13, getInfoWindowAnchorV());
    SafeParcelWriter.writeFloat(out, 14, getAlpha());
    SafeParcelWriter.writeFloat(out, 15, getElevation());
    // Ids jump from 15 to 17. collisionBehavior, the view, zIndex, contentDescription and tilt
    // take ids 17 to 21.
    SafeParcelWriter.writeInt(out, 17, collisionBehavior);
    SafeParcelWriter.writeIBinder(out, 18, ObjectWrapper.wrap(infoWindowView).asBinder(), false);
    SafeParcelWriter.writeInt(out, 19, zIndex);
    SafeParcelWriter.writeString(out, 20, contentDescription, false);
    SafeParcelWriter.writeFloat(out, 21, tilt);
    SafeParcelWriter.finishObjectHeader(out, start);
  }
}
