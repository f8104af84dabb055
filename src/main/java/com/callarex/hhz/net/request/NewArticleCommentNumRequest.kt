/*
 * Serializable pair of non-null strings, openid and art_id, with value equality.
 */
package com.callarex.hhz.net.request

import java.io.Serializable

data class NewArticleCommentNumRequest(
        val openid: String,
        val art_id: String
) : Serializable
