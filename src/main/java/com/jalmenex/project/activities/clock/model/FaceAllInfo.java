package com.jalmenex.project.activities.clock.model;

/**
 * One worker of the project with his face, as arcface/initByProjId lists them: a PullRecordInfo
 * without an operation. Every field is a String and any may be null.
 */
public class FaceAllInfo extends PullRecordInfo {
}
