/*
 * A Parcelable with no state: writing it puts nothing into the parcel, and reading it back takes
 * nothing out.
 */
package com.galbevo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One element of MarkAttendance's "student_info" list; it carries no field of its own.
 */
public class StudentAttendance implements Parcelable {

    public StudentAttendance() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them, so a field added later needs a
     * change on both sides.
     */
    protected StudentAttendance(Parcel in) {
    }

    public static final Parcelable.Creator<StudentAttendance> CREATOR = new Parcelable.Creator<StudentAttendance>() {
        @Override
        public StudentAttendance createFromParcel(Parcel in) {
            return new StudentAttendance(in);
        }

        @Override
        public StudentAttendance[] newArray(int size) {
            return new StudentAttendance[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
