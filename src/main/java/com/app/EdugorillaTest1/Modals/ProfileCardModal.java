/*
 * Holds a user profile that Gson parses from the keys name, email, phone_no, profile_image,
 * address and coi. There are only getters, so all values come from deserialization, and being
 * Serializable the whole card can be serialized as one object. If the coi key is missing, the list
 * stays null rather than empty.
 */
package com.app.EdugorillaTest1.Modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileCardModal implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone_no")
    @Expose
    private String phoneNo;

    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("coi")
    @Expose
    private List<String> coi;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getCoi() {
        return coi;
    }
}
