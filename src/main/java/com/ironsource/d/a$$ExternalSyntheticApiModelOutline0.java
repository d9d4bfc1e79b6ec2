/*
 * Static helpers that each forward one call to a standard Android View, animator or transition
 * method on a Material Components widget. Each takes the widget as its first argument and returns
 * the call's result unchanged. The class holds no state, so the methods can be called in any order
 * from any code that already has the widget.
 */
package com.ironsource.d;

import android.animation.StateListAnimator;
import android.transition.PathMotion;
import android.view.ViewOutlineProvider;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;

/**
 * Declared final with only static members, so callers invoke the methods directly instead of
 * creating instances.
 */
public final class a$$ExternalSyntheticApiModelOutline0 {
    public static float getTranslationZ(FloatingActionButton button) {
        return button.getTranslationZ();
    }

    public static StateListAnimator getStateListAnimator(FloatingActionButton button) {
        return button.getStateListAnimator();
    }

    public static PathMotion getPathMotion(MaterialContainerTransform transform) {
        return transform.getPathMotion();
    }

    /**
     * Returns whatever the platform gives back, which is null while the layout is not attached to
     * a window.
     */
    public static WindowInsets getRootWindowInsets(android.widget.FrameLayout layout) {
        return layout.getRootWindowInsets();
    }

    public static AutofillId getAutofillId(TextInputLayout layout) {
        return layout.getAutofillId();
    }

    public static void setOutlineProvider(AppBarLayout layout, ViewOutlineProvider provider) {
        layout.setOutlineProvider(provider);
    }

    public static void setTouchscreenBlocksFocus(MaterialToolbar toolbar, boolean blocksFocus) {
        toolbar.setTouchscreenBlocksFocus(blocksFocus);
    }

    public static void setStateListAnimator(FloatingActionButton button, StateListAnimator animator) {
        button.setStateListAnimator(animator);
    }

    /**
     * Asks the view to rebuild its outline from its current ViewOutlineProvider, so calling it
     * after setOutlineProvider below applies the new provider's shape.
     */
    public static void invalidateOutline(ShapeableImageView view) {
        view.invalidateOutline();
    }

    public static void setOutlineProvider(ShapeableImageView view, ViewOutlineProvider provider) {
        view.setOutlineProvider(provider);
    }

    public static void setDefaultFocusHighlightEnabled(NavigationBarItemView view, boolean enabled) {
        view.setDefaultFocusHighlightEnabled(enabled);
    }

    /**
     * The flags value is passed through untouched, and the virtual-structure variant below does
     * the same.
     */
    public static void onProvideAutofillStructure(TextInputLayout layout, ViewStructure structure, int flags) {
        layout.onProvideAutofillStructure(structure, flags);
    }

    public static float getElevation(FloatingActionButton button) {
        return button.getElevation();
    }

    public static void onProvideAutofillVirtualStructure(TextInputLayout layout, ViewStructure structure, int flags) {
        layout.onProvideAutofillVirtualStructure(structure, flags);
    }
}
