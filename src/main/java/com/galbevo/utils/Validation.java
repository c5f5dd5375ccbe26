package com.galbevo.utils;

import android.widget.EditText;

public class Validation {

    /**
     * True when the field holds something other than white space.
     */
    public static boolean hasText(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
