/*
 * Holds one isNewProj int, which reads as 0 whenever it was never set.
 */
package com.valnelin.labor.response;

public class IsNewProjInfo {
    private int isNewProj;

    public int getIsNewProj() {
        return isNewProj;
    }

    public void setIsNewProj(int isNewProj) {
        this.isNewProj = isNewProj;
    }
}
