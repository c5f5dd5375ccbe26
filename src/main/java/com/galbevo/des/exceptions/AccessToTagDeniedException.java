package com.galbevo.des.exceptions;

/**
 * Custom exception raised when access to a tag is denied because of an incorrect password
 */
public class AccessToTagDeniedException extends Exception {

    public AccessToTagDeniedException() {
        super("Access denied. Incorrect password.");
    }

}
