/*
 * Mutable holder for three strings named success job, defeated job and remind. Each is stored and
 * returned unchanged through its own accessor pair, so any field never set reads back as null.
 */
package com.jalmenex.project.bean;

public class AddZdyJobInfo {
   private String defeatedJob;
   private String remind;
   private String successJob;

    public String getSuccessJob() {
        return successJob;
    }

    public void setSuccessJob(String successJob) {
        this.successJob = successJob;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getDefeatedJob() {
        return defeatedJob;
    }

    public void setDefeatedJob(String defeatedJob) {
        this.defeatedJob = defeatedJob;
    }
}
