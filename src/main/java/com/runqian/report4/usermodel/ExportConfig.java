/*
 * Export options; here only whether background images are left out.
 */
package com.runqian.report4.usermodel;

public class ExportConfig {
	private boolean nobackImage;

	public boolean getNobackImage(){ return nobackImage; }
	public void setNobackImage(boolean nobackImage){ this.nobackImage = nobackImage; }
}
