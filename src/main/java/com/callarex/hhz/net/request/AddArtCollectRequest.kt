/*
 * Serializable holder of five non-null strings, compared and copied field by field.
 */
package com.callarex.hhz.net.request

import java.io.Serializable

data class AddArtCollectRequest(
    val openid: String,
    val art_classify: String,
    val art_id: String,
    val art_typid: String,
    val req_id: String
) : Serializable
