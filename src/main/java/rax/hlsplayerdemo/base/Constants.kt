/*
 * Holds shared values: UI message strings, server endpoint URLs built from one base address, key
 * names for street and parking-spot records, and global UI state such as selected indices and
 * parking history. Every member is a var, so any code can reassign it at runtime.
 */
package rax.hlsplayerdemo.base

import org.json.JSONArray

object Constants {

    var noInternet = "No Internet Connection!"
    var networkMsg = "Conex?o n?o dispon?vel Rede . Por favor, verifique sua conex?o de rede aned tente novamente."
    var ok = "Ok"
    var cancel = "Cancel"

    /**
     * Every URL below is built from this value when the object first loads, so changing it later
     * does not update them. The system property hlsplayerdemo.server points it at another server.
     */
    var server = System.getProperty("hlsplayerdemo.server") ?: "http://203.0.113.10/"

    /**
     * server must end with a slash because nothing is inserted between the two parts; rootUrl ends
     * with one so the endpoint names can be appended directly.
     */
    var rootUrl = "${server}webservice/index2.php/"

    var loginUrl = "${rootUrl}getLogIn"
    var getLogInWithFacebook = "${rootUrl}getLogInWithFacebook"
    var google = "google"
    var facebook = "facebook"
    var isGooglePlus = false
    var password = "password"
    var username = "username"
    var FbKey = "FbKey"
    var name = "Name"
    var simple_email = "simpleEmail"

    var isActive = "IsActive"
    var isUser =  "isUser"
    var Category = "Category"
    var PurchaseHistory = "PurchaseHistory"
    var isAvailed = false
    var currentClass = ""
    /**
     * This one list is shared by all callers, so items added anywhere stay until they are removed
     * or the list is replaced.
     */
    var parkingHistory = ArrayList<JSONArray>()
    var drawerListIndex = 0

    var markerClickIndex = -1
    var previousPinIndex = 0

    //For Streets
    var Street = "Street"
    var Neighborhood = "Neighborhood"
    var Latitude = "Latitude"
    var Longitude = "Longitude"
    var StreetName = "StreetName"
    var StreetObjectId = "objectId"
    var StreetID =  "StreetID"
    var StreetisActive = "isActive"
    var City = "City"

    //For Parking Spots
    var ParkingType = "ParkingType"
    var ParkingSpotID = "ParkingSpotID"
    var IsVisible = "IsVisible"
    var IsAvailable = "IsAvailable"
    var IsCategory_Senior = "IsCategory_Senior"
    var IsCategory_Disabled = "IsCategory_Disabled"
    var IsCategory_Cyclist = "IsCategory_Cyclist"
    var IsCategory_Motorcyclist = "IsCategory_Motorcyclist"
    var IsCategory_Truck = "IsCategory_Truck"
    var ParkingSpot = "ParkingSpot"
    /**
     * This is the same key string as StreetObjectId, so both record types read the field objectId.
     */
    var ParkingSpotObjectId = "objectId"
    var ParkingSpotNumber = "ParkingSpotNumber"
    var BikerID = "BikerID"

}
