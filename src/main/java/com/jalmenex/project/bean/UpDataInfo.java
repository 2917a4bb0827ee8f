package com.jalmenex.project.bean;

/**
 * One participating unit (contractor) of the project as saved: the same record the unit forms send
 * (SaveContractorsBean), read back from the server.
 */
public class UpDataInfo extends SaveContractorsBean {
}
