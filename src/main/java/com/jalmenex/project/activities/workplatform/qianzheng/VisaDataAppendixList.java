package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * An attachment of a visa data item: an attached file (FileClass).
 */
public class VisaDataAppendixList extends FileClass {
}
