package com.galbevo.des.exceptions;

/**
 * Custom exception, will be raised if given key length is settled incorrectly
 */
public class BadPasswordLengthException extends Exception {

    /**
     * Constructor
     *
     * @param errorMessage message that will be delivered if key not correct
     */
    public BadPasswordLengthException(String errorMessage) {
        super(errorMessage);
    }

}
