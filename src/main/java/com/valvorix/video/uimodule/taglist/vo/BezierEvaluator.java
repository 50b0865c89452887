/*
 * Animator evaluator that moves a point along a cubic Bezier curve from the animation's start
 * point to its end point, bending through two fixed control points.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF control1;
    private PointF control2;

    public BezierEvaluator( PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate( float t, PointF startPointF, PointF endPointF ) {
        float oneMinusT = 1 - t;
        PointF point = new PointF();

        // These are the cubic Bernstein weights. At t = 0.5 they are 0.125, 0.375, 0.375 and
        // 0.125, while t = 0 yields the start point and t = 1 the end point. Each call returns a
        // new PointF.
        point.x = oneMinusT * oneMinusT * oneMinusT * (startPointF.x)
                + 3 * oneMinusT * oneMinusT * t * (control1.x)
                + 3 * oneMinusT * t * t * (control2.x)
                + t * t * t * (endPointF.x);

        point.y = oneMinusT * oneMinusT * oneMinusT * (startPointF.y)
                + 3 * oneMinusT * oneMinusT * t * (control1.y)
                + 3 * oneMinusT * t * t * (control2.y)
                + t * t * t * (endPointF.y);

        return point;
    }
}
