/*
 * Holds application settings that Gson reads from JSON and that are passed between Android
 * components as a Parcelable. Each of the seven string fields maps to a snake_case JSON key
 * through @SerializedName. writeToParcel and the Parcel constructor move the same seven fields in
 * the same order. Any field added here must be added to both parcel methods at the same position,
 * or later fields are read into the wrong slots.
 */
package com.galbevo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig implements Parcelable {

    @SerializedName("mark_with")
    @Expose
    private String markWith;
    @SerializedName("route_scenario")
    @Expose
    private String routeScenario;
    @SerializedName("all_drop")
    @Expose
    private String allDrop;
    @SerializedName("card_type")
    @Expose
    private String cardType;
    @SerializedName("images")
    @Expose
    private String Images;
    @SerializedName("pass_key")
    @Expose
    private String Pass_Key;
    @SerializedName("analytics")
    @Expose
    private String analytics;

    /**
     * readValue mirrors writeValue, so a null field written by writeToParcel comes back as null
     * rather than failing.
     */
    protected AppConfig(Parcel in) {
        markWith = (String) in.readValue(String.class.getClassLoader());
        routeScenario = (String) in.readValue(String.class.getClassLoader());
        allDrop = (String) in.readValue(String.class.getClassLoader());
        cardType = (String) in.readValue(String.class.getClassLoader());
        Images = (String) in.readValue(String.class.getClassLoader());
        Pass_Key = (String) in.readValue(String.class.getClassLoader());
        analytics = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson calls a no-argument constructor when one exists, and callers can also fill the object
     * through setters.
     */
    public AppConfig() {
    }

    /**
     * 
     * @return
     *     The markWith
     */
    public String getMarkWith() {
        return markWith;
    }

    /**
     * 
     * @param markWith
     *     The mark_with
     */
    public void setMarkWith(String markWith) {
        this.markWith = markWith;
    }

    /**
     * 
     * @return
     *     The routeScenario
     */
    public String getRouteScenario() {
        return routeScenario;
    }

    /**
     * 
     * @param routeScenario
     *     The route_scenario
     */
    public void setRouteScenario(String routeScenario) {
        this.routeScenario = routeScenario;
    }


    /**
     * allDrop is read and written as a string; this code does not interpret its contents.
     */
    public String getAllDrop() {
        return allDrop;
    }

    public void setAllDrop(String allDrop) {
        this.allDrop = allDrop;
    }

    /**
     * Android uses CREATOR to rebuild AppConfig objects and arrays from a Parcel; both methods
     * just delegate.
     */
    public static final Parcelable.Creator<AppConfig> CREATOR = new Parcelable.Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout, markWith first and analytics last, and matches
        // the read order in the Parcel constructor.
        dest.writeValue(markWith);
        dest.writeValue(routeScenario);
        dest.writeValue(allDrop);
        dest.writeValue(cardType);
        dest.writeValue(Images);
        dest.writeValue(Pass_Key);
        dest.writeValue(analytics);
    }

    /**
     * 
     * @return
     *     The cardType
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * 
     * @param cardType
     *     The card_type
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     *
     * @return
     *     The Images
     */
    public String getImages() {
        return Images;
    }

    /**
     *
     * @param Images
     *     The images
     */
    public void setImages(String Images) {
        this.Images = Images;
    }

    /**
     *
     * @return
     *     The Pass_Key
     */
    public String getPass_Key() {
        return Pass_Key;
    }

    /**
     *
     * @param Pass_Key
     *     The pass_key
     */
    public void setPass_Key(String Pass_Key) {
        this.Pass_Key = Pass_Key;
    }

    /**
     *
     * @return
     *     The analytics
     */
    public String getAnalytics() {
        return analytics;
    }

    /**
     *
     * @param analytics
     *     The analytics
     */
    public void setAnalytics(String analytics) {
        this.analytics = analytics;
    }

}
