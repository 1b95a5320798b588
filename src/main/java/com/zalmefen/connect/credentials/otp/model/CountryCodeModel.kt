/*
 * Dial-code record used both as a Gson target and as a Room row in country_codes. pid is absent
 * from the JSON and stays 0, so Room generates a key on insert.
 */
package com.zalmefen.connect.credentials.otp.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "country_codes")
class CountryCodeModel {

    @SerializedName("msisdn_cc")
    @ColumnInfo(name = "msisdn_cc")
    var dialCode: String? = null

    @SerializedName("name")
    @ColumnInfo(name = "name")
    var name: String? = null

    @SerializedName("short_name")
    @ColumnInfo(name = "short_name")
    var shortName: String? = null

    @ColumnInfo(name = "pid")
    @PrimaryKey(autoGenerate = true)
    var pid: Int = 0

}
