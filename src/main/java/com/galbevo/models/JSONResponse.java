/*
 * Wraps the status and message of a server reply, which Gson parses from a single JSON object, and
 * carries them between Android components as a Parcelable. Both parcel methods handle the two
 * strings in the same order.
 */
package com.galbevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JSONResponse implements Parcelable {


    /**
     * status and message are kept as raw strings; this class gives no meaning to their values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public JSONResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    protected JSONResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
    }

    public static JSONResponse parseJson(String json) {
        // Gson returns null for null or empty input, so the result can be null.
        final Type objectType = new TypeToken<JSONResponse>() {
        }.getType();
        return new Gson().fromJson(json, objectType);
    }

    public static final Parcelable.Creator<JSONResponse> CREATOR = new Parcelable.Creator<JSONResponse>() {
        @Override
        public JSONResponse createFromParcel(Parcel in) {
            return new JSONResponse(in);
        }

        @Override
        public JSONResponse[] newArray(int size) {
            return new JSONResponse[size];
        }
    };

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status is written before message, the order in which the Parcel constructor reads them.
        dest.writeString(status);
        dest.writeString(message);
    }
}
