package com.jalmenex.project.dao;

import com.jalmenex.project.params.ProjectListParams;

/**
 * The project-list page with the organisation it is limited to (the ProjectListParams body).
 */
public class NewProjectListParams extends ProjectListParams {
}
