/*
 * Draws on a Canvas: an arrow made of two filled triangles sized by the paint's stroke width, plus
 * thin wrappers for lines, circles and rectangles. rotateVec is the shared geometry step: it
 * rotates and rescales the start-to-end vector, and drawArrow subtracts the result from the tip to
 * find the triangle corners.
 */
package com.jalmenex.project.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawUtil {

    /**
     *
     * @param canvas
     * @param x1 箭头起点X
     * @param y1 箭头起点Y
     * @param x2 箭头终点X
     * @param y2 箭头终点Y
     * @param paint 箭头笔
     */
    public static void drawArrow(Canvas canvas,  float x1, float y1, float x2, float y2, Paint paint) {

        // Everything scales with the stroke width w. For w = 10: halfH is 5, quarterH is 2.5,
        // slopy = atan(0.25) ≈ 14°, and cutLength = sqrt(6.25 + 100) − 5 ≈ 5.31.
        float des_h =  paint.getStrokeWidth();
        double halfH = des_h / 2.0F;
        double quarterH = halfH / 2.0;
        double slopy = Math.atan(quarterH / des_h);// 根据后三个参数构成的三角形的相关参数

        double x1_1, y1_1, x2_1, y2_1;
        double cutLength = Math.sqrt(quarterH * halfH / 2.0 + (double) des_h * des_h) - 5;

        double[] vec = rotateVec(x2 - x1, y2 - y1, slopy, true, cutLength);
        x1_1 = x2 - vec[0];
        y1_1 = y2 - vec[1];

        vec = rotateVec(x2 - x1, y2 - y1, -slopy, true, cutLength);
        x2_1 = x2 - vec[0];
        y2_1 = y2 - vec[1];

        // The shaft is a sliver with its point at the start and a base about 2.6 px wide (for w =
        // 10) just behind the tip.
        Path triangle = new Path();
        triangle.moveTo(x1, y1);
        triangle.lineTo((float)(x1_1),(float)( y1_1));
        triangle.lineTo((float)(x2_1),(float)( y2_1));
        triangle.close();
        canvas.drawPath(triangle, paint);


        // 绘制剪头

        double slopy2 = Math.atan(halfH / des_h);// 根据后三个参数构成的三角形的相关参数

        // For the head with w = 10, slopy2 = atan(0.5) ≈ 26.6° and cutLength2 = sqrt(25 + 100) ≈
        // 11.18. The base corners therefore sit 5 px on either side of the axis, so the head is as
        // wide as the stroke.
        double x1_2, y1_2, x2_2, y2_2;
        double cutLength2 = Math.sqrt(halfH * halfH + (double) des_h * des_h);

        double[] vec2 = rotateVec(x2 - x1, y2 - y1, slopy2, true, cutLength2);
        x1_2 = x2 - vec2[0];
        y1_2 = y2 - vec2[1];

        double[] vec3 = rotateVec(x2 - x1, y2 - y1, -slopy2, true, cutLength2);
        x2_2 = x2 - vec3[0];
        y2_2 = y2 - vec3[1];

        Path triangle2 = new Path();
        triangle2.moveTo(x2,y2);
        triangle2.lineTo((float)(x1_2),(float)( y1_2));
        triangle2.lineTo((float)(x2_2),(float)( y2_2));
        triangle2.close();
        canvas.drawPath(triangle2, paint);
    }

    /**
     * 正余旋的相关定理
     * @param ptx x轴的坐标
     * @param pty y轴的坐标
     * @param slopy 旋转角度
     * @param isChLen true or false
     * @param newLen 需要现实的长度
     * @return double 数组
     */
    public static double[] rotateVec(float ptx, float pty, double slopy, boolean isChLen, double newLen) {
        // Standard 2D rotation by slopy radians. Positive angles turn from +x toward +y, which is
        // clockwise on screen because y points down.
        double x = Math.cos(slopy)*ptx - Math.sin(slopy)*pty ;
        double y = Math.sin(slopy) * ptx + Math.cos(slopy)*pty;
        // Rescales the result to newLen along the rotated direction. A zero input vector makes d
        // zero and both results NaN.
        if (isChLen) {
            double d = Math.sqrt(x * x + y * y);
            x = x / d * newLen;
            y = y / d * newLen;
        }
        return new double[]{x,y} ;
    }

    public static void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint){
        canvas.drawLine(x1,y1,x2,y2,paint);
    }

    public static void drawCircle(Canvas canvas, float x, float y, float radius, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * Orders the corners so left and top get the smaller values. For example, (50, 80, 10, 20)
     * becomes drawRect(10, 20, 50, 80).
     */
    public static void drawRect(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        if(x1 < x2 ) {
            if(y1 < y2) {
                canvas.drawRect(x1, y1, x2, y2, paint );
            }else {
                canvas.drawRect(x1,y2,x2,y1, paint );
            }
        }else {
            if(y1 < y2) {
                canvas.drawRect(x2, y1, x1, y2, paint );
            }else {
                canvas.drawRect(x2, y2, x1, y1, paint );
            }
        }
    }
}
