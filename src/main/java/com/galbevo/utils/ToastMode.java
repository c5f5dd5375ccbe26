package com.galbevo.utils;

/**
 * The kind of message a toast carries.
 */
public enum ToastMode {
    ERROR,
    SUCCESS
}
