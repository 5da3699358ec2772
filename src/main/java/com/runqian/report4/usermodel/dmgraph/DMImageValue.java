package com.runqian.report4.usermodel.dmgraph;

import com.runqian.report4.usermodel.graph.ImageValue;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

public class DMImageValue extends ImageValue {
	public DMImageValue(byte[] value){
		super(value);
	}

	/**
	 * ImageIcon loads the bytes before returning, so the picture is complete when drawn. It is
	 * stretched to w by h.
	 */
	public void paint(Graphics2D g, int x, int y, int w, int h){
		g.drawImage(new ImageIcon(getValue()).getImage(), x, y, w, h, null);
	}
}
