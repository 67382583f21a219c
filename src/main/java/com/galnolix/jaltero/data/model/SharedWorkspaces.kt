/*
 * Workspace names grouped under a single date string.
 */
package com.galnolix.jaltero.data.model

data class SharedWorkspaces(val date: String, val workspaces: List<String>)
