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
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;

/**
 * Static one-line forwarders. Each passes its arguments to the named method on the given view and
 * returns its result unchanged.
 */
public final class a$$ExternalSyntheticApiModelOutline0 {
    /**
     * The methods are told apart by parameter types. m_3 and m$1 carry the extra variants for
     * parameter lists already used by m.
     */
    public static float m(FloatingActionButton button) {
        return button.getTranslationZ();
    }

    public static StateListAnimator m_3(FloatingActionButton button) {
        return button.getStateListAnimator();
    }

    public static PathMotion m(MaterialContainerTransform transform) {
        return transform.getPathMotion();
    }

    public static WindowInsets m(android.widget.FrameLayout layout) {
        return layout.getRootWindowInsets();
    }

    /**
     * Autofill calls exist only from API 26, so callers must check the SDK level first.
     */
    public static AutofillId m(TextInputLayout layout) {
        return layout.getAutofillId();
    }

    /**
     * Arguments are not null-checked, so a null view throws NullPointerException.
     */
    public static void m(AppBarLayout layout, ViewOutlineProvider provider) {
        layout.setOutlineProvider(provider);
    }

    public static void m(MaterialToolbar toolbar, boolean blocksFocus) {
        toolbar.setTouchscreenBlocksFocus(blocksFocus);
    }

    public static void m(FloatingActionButton button, StateListAnimator animator) {
        button.setStateListAnimator(animator);
    }

    public static void m(ShapeableImageView view) {
        view.invalidateOutline();
    }

    public static void m(ShapeableImageView view, ViewOutlineProvider provider) {
        view.setOutlineProvider(provider);
    }

    public static void m(NavigationBarItemView view, boolean enabled) {
        view.setDefaultFocusHighlightEnabled(enabled);
    }

    public static void m(TextInputLayout layout, ViewStructure structure, int flags) {
        layout.onProvideAutofillStructure(structure, flags);
    }

    public static float m$1(FloatingActionButton button) {
        return button.getElevation();
    }

    public static void m$1(TextInputLayout layout, ViewStructure structure, int flags) {
        layout.onProvideAutofillVirtualStructure(structure, flags);
    }
}
