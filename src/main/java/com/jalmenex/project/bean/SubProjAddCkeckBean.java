package com.jalmenex.project.bean;

/**
 * Reply to agreeing to or refusing a project-add request: only its code and message are read.
 */
public class SubProjAddCkeckBean extends CommonResultBean {
}
