/* Stand-in for ArcSoft's face engine (not served): the score of one feature comparison. */
package com.arcsoft.face;

public class FaceSimilar {
    private float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
