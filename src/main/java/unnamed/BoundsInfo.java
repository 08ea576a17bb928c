/*
 * A mutable holder for an outer and an inner rectangle plus horizontal and vertical scale factors;
 * fields are public, and the getters return the stored RectF references themselves.
 */
package unnamed;

import android.graphics.RectF;

public class BoundsInfo {

    public RectF outerRect, innerRect;
    public float scaleX, scaleY;

    public BoundsInfo(RectF outerRect, RectF innerRect, float scaleX, float scaleY) {
        this.outerRect = outerRect;
        this.innerRect = innerRect;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public RectF getOuterRect() {
        return outerRect;
    }

    public float getScaleY() {
        return scaleY;
    }

    public RectF getInnerRect() {
        return innerRect;
    }

    public float getScaleX() {
        return scaleX;
    }
}
