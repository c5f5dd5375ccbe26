/*
 * Holds one student record as twelve strings, whose field names also match the Student table's
 * columns. parseJson turns a JSON array into a list through Gson, using the @SerializedName keys.
 * Parcelable support lets a Student pass between Android components. The Parcel constructor and
 * writeToParcel must read and write the fields in one shared order. Getters and setters expose
 * each field with no validation.
 */
package com.galbevo.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Student implements Parcelable {

    @Expose
    @SerializedName("student_id")
    private String student_id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("classes")
    private String classes;

    @Expose
    @SerializedName("section_name")
    private String section_name;

    @Expose
    @SerializedName("parent_id")
    private String parent_id;

    /**
     * The capitalised key Checkout_Allow must match the JSON exactly, since Gson key matching is
     * case-sensitive.
     */
    @Expose
    @SerializedName("Checkout_Allow")
    private String Checkout_Allow;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    @Expose
    @SerializedName("avatar_update_date")
    private String avatar_update_date;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("card_type")
    private String card_type;

    @Expose
    @SerializedName("card_id")
    private String card_id;

    /**
     * Parameters follow the same order as the table's columns and the Parcel layout. All are
     * String, so a swapped argument compiles silently.
     */
    public Student(String student_id, String name, String classes, String section_name, String parent_id, String checkout_Allow, String avatar, String avatar_update_date, String id, String user_id, String card_type, String card_id) {
        this.student_id = student_id;
        this.name = name;
        this.classes = classes;
        this.section_name = section_name;
        this.parent_id = parent_id;
        this.Checkout_Allow = checkout_Allow;
        this.avatar = avatar;
        this.avatar_update_date = avatar_update_date;
        this.id = id;
        this.user_id = user_id;
        this.card_type = card_type;
        this.card_id = card_id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no names, so
     * adding or moving a field on one side only shifts every later value.
     */
    protected Student(Parcel in) {
        student_id = in.readString();
        name = in.readString();
        classes = in.readString();
        section_name = in.readString();
        parent_id = in.readString();
        Checkout_Allow = in.readString();
        avatar = in.readString();
        avatar_update_date = in.readString();
        id = in.readString();
        user_id = in.readString();
        card_type = in.readString();
        card_id = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild Student objects from a Parcel, and
     * newArray supplies typed arrays.
     */
    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    @Nullable
    public static List<Student> parseJson(String jsonPackages){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<Student>, which erasure
        // would otherwise lose, so Gson builds Student elements instead of maps.
        Type classType = new TypeToken<List<Student>>(){}.getType();
        // Input such as [{"student_id":"7","name":"A"}] yields one Student with those two fields
        // set and the other ten null. Unknown keys are skipped, null or empty input returns null,
        // and malformed JSON throws JsonSyntaxException.
        return gson.fromJson(jsonPackages, classType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are not used. writeString accepts null and readString gives it back, so null
        // fields survive a round trip.
        dest.writeString(student_id);
        dest.writeString(name);
        dest.writeString(classes);
        dest.writeString(section_name);
        dest.writeString(parent_id);
        dest.writeString(Checkout_Allow);
        dest.writeString(avatar);
        dest.writeString(avatar_update_date);
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(card_type);
        dest.writeString(card_id);
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * Returned as stored, with no conversion to a boolean.
     */
    public String getCheckout_Allow() {
        return Checkout_Allow;
    }

    public void setCheckout_Allow(String checkout_Allow) {
        this.Checkout_Allow = checkout_Allow;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_update_date() {
        return avatar_update_date;
    }

    public void setAvatar_update_date(String avatar_update_date) {
        this.avatar_update_date = avatar_update_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
}
