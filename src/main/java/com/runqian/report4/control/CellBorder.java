/*
 * Draws a rectangular border around one report cell onto a Graphics2D. The row and column are
 * fixed at construction, and the style and colour are read from that cell each time drawBorder
 * runs. A scale set beforehand multiplies the stroke width.
 */
package com.runqian.report4.control;

import com.runqian.report4.usermodel.Area;
import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.util.ReportParser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public class CellBorder {
	private Graphics2D g;
	private ReportParser parser;
	private int row;
	private short col;
	private Area pageHeader, pageFooter;
	private float scale = 1;

	public CellBorder(Graphics2D g, ReportParser parser, int row, short col, boolean b){
		this.g = g;
		this.parser = parser;
		this.row = row;
		this.col = col;
	}

	public void setPageHeaderAndFooter(Area pageHeader, Area pageFooter){
		this.pageHeader = pageHeader;
		this.pageFooter = pageFooter;
	}

	public void setScale(float scale){
		this.scale = scale;
	}

	public void drawBorder(int x, int y, int w, int h){
		INormalCell nc = parser.getCell(row, col);
		// Style 0 means no border; any other style is the stroke width before scaling, so style 2
		// at scale 1.5 strokes 3 units wide.
		if (nc.getBorderStyle() == 0) return;
		g.setColor(new Color(nc.getBorderColor()));
		g.setStroke(new BasicStroke(nc.getBorderStyle() * scale));
		g.drawRect(x, y, w, h);
	}
}
