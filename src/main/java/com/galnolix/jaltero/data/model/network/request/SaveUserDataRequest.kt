package com.galnolix.jaltero.data.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * department, departmentId and role may be null; Gson omits null fields by default, so their keys
 * are then left out.
 */
data class SaveUserDataRequest (
    @SerializedName("full_name")
    val name :String ,
    @SerializedName("phone")
    val phone :String ,
    @SerializedName("linkedin")
    val linkedInUrl :String ,
    @SerializedName("visible")
    val visible : Int ,
    @SerializedName("ero")
    val ero : Int ,
    @SerializedName("department")
    val department :String? ,
    @SerializedName("department_id")
    val departmentId :Int? ,
    @SerializedName("job_title")
    val role :String?

)
