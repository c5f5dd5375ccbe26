package com.galbevo.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Sign-in reply from the server: its status and message, the attendant and the attendant's buses.
 */
public class LoginModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("attendant")
    @Expose
    private Attendant attendant;
    @SerializedName("bus")
    @Expose
    private List<Bus> bus;

    /**
     * Parses one JSON object; invalid JSON throws JsonSyntaxException.
     */
    public static LoginModel parseJson(String json) {
        final Type objectType = new TypeToken<LoginModel>() {
        }.getType();
        return new Gson().fromJson(json, objectType);
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Attendant getAttendant() {
        return attendant;
    }

    public List<Bus> getBus() {
        return bus;
    }
}
