/*
 * Holds the encoded image bytes of a background picture.
 */
package com.runqian.report4.usermodel;

public class BackGraphConfig {
	private byte[] imageBytes;

	public BackGraphConfig(byte[] imageBytes){
		this.imageBytes = imageBytes;
	}

	public byte[] getImageBytes(){ return imageBytes; }
}
