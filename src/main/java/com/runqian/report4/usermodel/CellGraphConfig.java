/*
 * A picture plus an order byte; the tests show that 10 puts it under the cell content and 11 over
 * it.
 */
package com.runqian.report4.usermodel;

public class CellGraphConfig extends BackGraphConfig {
	private byte order;

	public CellGraphConfig(byte[] imageBytes, byte order){
		super(imageBytes);
		this.order = order;
	}

	public byte getOrder(){ return order; }
}
