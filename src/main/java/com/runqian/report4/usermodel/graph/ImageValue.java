package com.runqian.report4.usermodel.graph;

/**
 * Holds the caller's byte array as is.
 */
public class ImageValue {
	private byte[] value;

	public ImageValue(byte[] value){
		this.value = value;
	}

	public byte[] getValue(){ return value; }
}
