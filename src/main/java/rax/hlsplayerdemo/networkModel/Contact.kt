/*
 * Gson model of a response envelope holding "Message" and "Status" strings plus a "data" list of
 * records. Each @SerializedName maps its exact JSON key, including capitalised ones, onto a Kotlin
 * property.
 */
package rax.hlsplayerdemo.networkModel

import com.google.gson.annotations.SerializedName

data class Contact(
    @SerializedName("Message")
    var message: String,
    @SerializedName("Status")
    var status: String,
    @SerializedName("data")
    var data: List<Data>
) {
    /**
     * Every field, including the id and the timestamps, is kept as the raw string from the JSON.
     */
    data class Data(
        @SerializedName("created_on")
        var createdOn: String,
        @SerializedName("deleted_on")
        var deletedOn: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("id")
        var id: String,
        @SerializedName("status")
        var status: String,
        @SerializedName("updated_on")
        var updatedOn: String
    )
}
