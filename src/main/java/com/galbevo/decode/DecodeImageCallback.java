package com.galbevo.decode;

import com.google.zxing.Result;

/**
 * a image decode Callback Use to Bussiness Logic
 */
public interface DecodeImageCallback {

	/**
	 * success callback
	 * 
	 * @param rawResult
	 */
	void decodeSucceed(Result rawResult);

	/**
	 * fail callback
	 */
	void decodeFail(int type, String reason);

}
