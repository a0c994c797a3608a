/*
 * Gson model of a response envelope with "Message", "Status" and a "data" list of stream records,
 * each mapped by its exact JSON key.
 */
package rax.hlsplayerdemo.networkModel

import com.google.gson.annotations.SerializedName

data class Stream(
    @SerializedName("Message")
    var message: String,
    @SerializedName("Status")
    var status: String,
    @SerializedName("data")
    var data: List<Data>
) {
    /**
     * A record pairs a stream URL with its stream_status, and the id and timestamps stay as
     * strings.
     */
    data class Data(
        @SerializedName("created_on")
        var createdOn: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("stream_status")
        var streamStatus: String,
        @SerializedName("stream_url")
        var streamUrl: String,
        @SerializedName("updated_on")
        var updatedOn: String
    )
}
