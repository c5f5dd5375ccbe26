/*
 * Checked exception for decoding failures; because it extends IOException, handlers for
 * IOException also catch it.
 */
package com.galbevo.des;

import java.io.IOException;

/**
 * Custom Exception for Decoding exception
 */
public class DecodingException extends IOException {

	private static final long serialVersionUID = -6913647794421459390L;

	public DecodingException(String msg) {
		super(msg);
	}

}
