/*
 * Contract for a pull-to-zoom view of type T, exposing its header, zoom and root views,
 * styled-attribute handling, and flags for header hiding, parallax, zoom enablement and zooming
 * state.
 */
package com.pribeza.appointcoursesystem.overwrite.scrollzoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    public abstract View getHeaderView();

    public abstract T getRootView();

    public abstract View getZoomView();

    public abstract void handleStyledAttributes(TypedArray a);

    public abstract boolean isHideHeader();

    public abstract boolean isParallax();

    public abstract boolean isPullToZoomEnabled();

    public abstract boolean isZooming();

}
