/*
 * Gson response wrapper whose list is read from either a "drawData" or a "data" key.
 */
package rax.hlsplayerdemo.listeners.draw_bean

import com.google.gson.annotations.SerializedName

data class DrawResponse(
    val status: String? = null,
    @SerializedName(value = "drawData", alternate = ["data"])
    val drawData: List<DrawDataItem>? = null,
    val message: String? = null
)
