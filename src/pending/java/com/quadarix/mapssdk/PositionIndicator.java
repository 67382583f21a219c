package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

/**
 * A PositionIndicator object that can be drawn on top of the map view displaying the latest location data received via the Location Service.
 * Displays data such as the marker icon on the map, the accuracy radius, the raw heading of the location, and other properties.
 * @see PositionResult
 */
public class PositionIndicator {
    final static String TAG = "PositionIndicator";
    private static double defaultRadius = 10;
    private static int defaultWidth = 500;
    private static int defaultHeight = 200;
    b8.c_2 map;
    MPIconInfo iconInfo = null;
    d8.h_2 marker = null;
    private d8.e_2 accuracyCircle;
    private PositionResult position = null;
    private boolean hasPosition = false;
    private boolean accuracyCircleVisible = true;
    boolean mapAttached = false;

    // The rule for displaying the position indicator
    private LocationDisplayRule displayRule = null;

    // The (X,Y) position for the anchor inside the icon relative to its top-left corner. This anchor will be positioned at the given location.
    // E.g. (0.5,0.5) positions the anchor at the middle of the icon.
    float anchorU = 0.5f;
    float anchorV = 0.5f;

    private void ensureGraphics() {

        if( marker == null ) {
            // The marker z-index of 24000 sits above the accuracy circle's 23000, so the dot
            // always draws over its circle.
            d8.i_2 opt = new d8.i_2().e0( getLatLng() ).j0( 24000 );
            marker = map.b( opt );
            // The marker's tag is a fixed string.
            marker.p( "-<MIBD>-" );
            marker.k( true );
            // Centers the icon on the location; applyIcon may override this anchor for square
            // bitmaps.
            marker.j( 0.5f, 0.5f );
        }

        // When no rule was set by the user, the default location icon is used.
        if( this.displayRule == null ){
            this.createDefaultRule();
        }
        // applyIcon leaves the marker hidden; show() or setVisible make it appear.
        applyIcon( marker );

        if( accuracyCircle == null ) {
            d8.f_2 circle = new d8.f_2()
                        .L( getLatLng() )
                        .W( getAccuracy() )
                        .M( Color.argb( 25, 153, 166, 255 ) )
                        .a0( 23000 )
                        .X( Color.argb( 50, 153, 166, 255 ) )
                        .Y( 2 );
            accuracyCircle = map.a( circle );
        }
    }

    private void createDefaultRule() {
        this.displayRule = new LocationDisplayRule.Builder( "BlueDotRule" )
                .setVectorDrawableIcon( R.drawable.misdk_ic_my_location, 20, 20 )
                .setShowLabel( false )
                .setLabel( null )
                .setZoomLevelOn( 0f )
                .build();
    }

    final void attachMap( final b8.c_2 aMap ) {
        this.map = aMap;
        mapAttached = true;
    }

    public void animatePosition( PositionResult aResult ) {

        if( aResult == null ) {
            return;
        }

        LatLng gLatLng = aResult.getPoint() != null ? aResult.getPoint().getLatLng() : null;
        if( gLatLng == null ) {
            return;
        }

        // Graphics are created lazily on the first fix after a map is attached. ensureGraphics
        // reads getLatLng(), which reads this.position, so the new result stands in as the
        // position while the graphics are created.
        if( marker == null && mapAttached ) {
            PositionResult previous = this.position;
            this.position = aResult;
            ensureGraphics();
            this.position = previous;
        }

        if( marker != null ) {

            marker.n( gLatLng );

            if( aResult.hasBearing() ) {
                // The previous position's bearing is read only when there was an earlier fix.
                if( this.position != null && this.position.hasBearing() ) {
                    double last = this.position.getBearing();
                }
                marker.o( aResult.getBearing() );
            }
        }

        if( accuracyCircle != null ) {
            accuracyCircle.b( gLatLng );
        }

        this.position = aResult;
        this.hasPosition = true;
    }

    final int getFloor() {
        // Integer.MAX_VALUE stands for "no floor known" when there is no position yet.
        return (position != null) ? position.getFloor() : Integer.MAX_VALUE;
    }

    /**
     * Hides the position indicator's accuracy circle, and sets the accuracy circle visibility flag to false, meaning it will be hidden when
     * the indicator is shown again.
     * @see PositionIndicator#showAccuracyCircle()
     */
    public void hideAccuracyCircle() {
        accuracyCircleVisible = false;
        // The circle is only changed right away while the marker is showing; otherwise the flag
        // takes effect on the next show.
        if( marker != null && marker.g() ) {
            setAccuracyCircleVisible( false );
        }
    }

    /**
     * Set the accuracy radius
     * @param aRadius - The accuracy/precision radius.
     */
    public void setAccuracy( float aRadius ){

        // Requires a current position; with none this throws.
        position.setAccuracy( aRadius );

        // Update accuracy circle indicator if any
        if( this.accuracyCircle != null ) {
            // A negative radius is clamped to 0 before it reaches the circle.
            if( aRadius < 0 ) {
                aRadius = 0;
            }

            this.accuracyCircle.c( aRadius );
        }
    }

    /**
     * Allows the position indicator's icon to be set from the developer's own LocationDisplayRule object.
     *
     * @param aRule - the LocationDisplayRule object used to set the marker's icon.
     * @return true set successfully.
     * @see LocationDisplayRule
     */
    public boolean setIconFromDisplayRule( final LocationDisplayRule aRule ) {
        Preconditions.checkMainThread();

        boolean result = true;

        this.displayRule = aRule;

        // Before the marker exists, the rule is only stored; ensureGraphics applies it later.
        if( this.marker != null ) {
            applyIcon( this.marker );
            show();
        }
        return result;
    }

    /**
     * Show the position indicator's accuracy circle.
     * Note that the accuracy circle visibility flag is set to true, so it will always be visible when the indicator is shown again.
     */
    public void showAccuracyCircle() {
        accuracyCircleVisible = true;
        if( marker != null && marker.g() ) {
            setAccuracyCircleVisible( true );
        }
    }

    private void setAccuracyCircleVisible( boolean visible ) {
        if( accuracyCircle != null ) {
            if( visible ) {
                // When showing, visibility is first reset to false and then set to true. This
                // toggles the circle's visible state rather than leaving it unchanged.
                accuracyCircle.d( false );
            }
            accuracyCircle.d( visible );
        }
    }

    final void updatePosition( PositionResult aPosition ) {
        position = aPosition;
        if( marker == null && mapAttached ) {
            ensureGraphics();
        }
        if( accuracyCircle != null ) {
            // aPosition must carry a non-null point, or this throws.
            accuracyCircle.b( position.getPoint().getLatLng() );
        }

        if( marker != null ) {
            marker.n( aPosition.getPoint().getLatLng() );

            if( aPosition.hasBearing() ) {
                marker.o( aPosition.getBearing() );
            }
        }

        hasPosition = true;
    }

    final boolean hasFloor(){
        return position.hasFloor();
    }

    private void setMarkerVisible( boolean aVisible ) {
        // Hiding only acts on a marker that is visible. Showing always runs, so it reapplies even
        // to a marker that is already shown.
        if( marker != null && ( marker.g() == !aVisible || aVisible ) ) {
            if( aVisible ) {
                marker.q( false );
            }
            marker.q( aVisible );

            // The circle follows the marker only while the user has not hidden it with
            // hideAccuracyCircle.
            if( this.accuracyCircleVisible ){
                setAccuracyCircleVisible( aVisible );
            }
        }
    }

    private void applyIcon( final d8.h_2 aMarker ){

        if( this.displayRule != null ){
            // Integer.MIN_VALUE means the rule has no icon resource id, so the rule's bitmap is
            // used instead.
            if( this.displayRule.getIconResourceId() > Integer.MIN_VALUE ){
                aMarker.l( IconFactory.fromDisplayRule( this.displayRule, QuadaRix.getContext() ) );
            }else {
                Bitmap bitmap = this.displayRule.getIcon();

                if( bitmap != null ) {
                    aMarker.l( d8.b_2.b( bitmap ) );
                    // The rule's custom anchor is applied only to square bitmaps. Other shapes
                    // keep the anchor the marker already has.
                    if( bitmap.getHeight() == bitmap.getWidth() ) {
                        aMarker.j( this.displayRule.getIconAnchorU(), this.displayRule.getIconAnchorV() );
                    }
                }
            }
        }

        // The marker stays hidden until it is shown
        marker.q( false );
    }

    /**
     * Returns the accuracy radius for the current position.
     * @return The accuracy radius.
     */
    public float getAccuracy() {
        return position.getAccuracy();
    }

    /**
     * Returns the latitude and longitude of this position indicator.
     */
    public LatLng getLatLng() {
        return position.getPoint().getLatLng();
    }

    /**
     * Returns the PositionResult object representing the position of this PositionIndicator
     * @return the PositionResult object representing the position of this PositionIndicator
     */
    public PositionResult getPosition() {
        return position;
    }

    /**
     * Returns the accuracy provided for the position fix.
     * @deprecated use the getAccuracy method, instead, which clarifies its semantic meaning.
     * @return the accuracy provided for the position fix.
     * @see #getAccuracy()
     */
    @Deprecated
    public double getProbability() {
        return getAccuracy();
    }

    /**
     * Hides the position indicator if it was shown.
     */
    public void hide() {
        setMarkerVisible( false );
    }

    /**
     * Checks whether the position indicator is visible or not.
     * @return true if it's visible.
     */
    public boolean isVisible() {
        return marker != null && marker.g();
    }

    /**
     * Sets the accuracy provided for the position fix.
     * @deprecated use the setAccuracy method, instead, which clarifies its semantic meaning.
     * @param aProbability is a double variable specifying the accuracy provided for the position fix.
     * @see #setAccuracy(float)
     */
    @Deprecated
    public void setProbability( double aProbability ) {
        setAccuracy( (float)aProbability );
    }

    /**
     * Sets the position indicator's visibility.
     *
     * @param aVisible - The visibility for the position indicator.
     */
    public void setVisible( boolean aVisible ) {
        setMarkerVisible( aVisible );
    }

    /**
     * Shows the position indicator.
     **/
    public void show() {
        setMarkerVisible( true );
    }
}
