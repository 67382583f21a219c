/*
 * Maps company API models onto the Company domain type, either one at a time or a whole list.
 */
@file:JvmName("CompanyApiModelKt")

package com.galnolix.jaltero.data.model.network.user_v3

import com.galnolix.jaltero.data.model.Company

/**
 * A null logo becomes an empty string, so Company always gets a non-null value for that field.
 */
fun CompanyApiModel.toCompany(): Company =
    Company(
        objectId = companyId,
        name = companyName,
        teamZones = homeZones,
        companyLogo = companyLogo ?: ""
    )

/**
 * Keeps the input order, because each element goes through toCompany in turn.
 */
fun List<CompanyApiModel>.toCompanyList(): List<Company> = map { it.toCompany() }
