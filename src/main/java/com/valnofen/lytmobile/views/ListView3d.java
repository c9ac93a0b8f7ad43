/*
 * Shrinks each row's text as the row moves away from the vertical centre of the list. It does this
 * through the static transformation hook that the list calls for each child; the matrix itself
 * stays identity.
 */
package com.valnofen.lytmobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List view that scales each row's text size by its distance from the vertical centre
 */
public class ListView3d extends ListView {

    private final Transformation transformation;

    public ListView3d(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Static transformations are enabled only outside the layout editor, so the hook runs only
        // with a non-null transformation.
        if (!isInEditMode()) {
            this.setStaticTransformationsEnabled(true);
            transformation = new Transformation();
            transformation.setTransformationType(Transformation.TYPE_MATRIX);
        } else {
            transformation = null;
        }
    }

    protected boolean getChildStaticTransformation(View view, Transformation t) {

        // Rows lying wholly above or below the list get no transformation.
        if (!((view.getTop() + view.getHeight()) >= 0 && view.getTop() <= this
                .getHeight())) {
            return false;
        }

        transformation.getMatrix().reset();

        int yOffset = Math.max(0, view.getTop()) + 7;
        int halfScreen = getHeight() / 2;
        int horizontalDistance = Math.abs(yOffset - halfScreen);

        float scalefactor = (float) ((getHeight() - horizontalDistance / 2))
                / (float) getHeight();
        scalefactor = (float) Math.pow(scalefactor, 6);

        final float centreX = (float) (view.getLeft() + (view.getWidth() / 2));
        final float centreY = (float) (view.getTop() + (view.getHeight() / 2));

        t.compose(transformation);

        // With height 800: top 393 gives distance 0, factor 1 and size 20, clamped to 15; top 193
        // gives distance 200, factor 0.875^6≈0.45 and size ≈9; top 0 gives ≈3.7, clamped to 5.
        // Children must be TextViews, and the size is in sp.
        float size = 20 * scalefactor;

        if (size > 15) {
            size = 15;
        }
        if (size < 5) {
            size = 5;
        }

        ((TextView) view).setTextSize(size);
        view.invalidate();

        return true;
    }
}
