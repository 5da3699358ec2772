/*
 * Exports a report to a single-page PDF sized to its visible width and height. Each visible cell
 * is drawn through PdfCell onto a Graphics2D that writes into the page's content. main builds a
 * demonstration report with one cell of each kind and writes it to a file; png makes solid-colour
 * pictures for it and for the tests.
 */
package com.view.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import com.runqian.report4.usermodel.Area;
import com.runqian.report4.usermodel.BackGraphConfig;
import com.runqian.report4.usermodel.CellGraphConfig;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.NormalCell;
import com.runqian.report4.usermodel.Report;
import com.runqian.report4.usermodel.dmgraph.DMImageValue;
import com.runqian.report4.usermodel.graph.ImageValue;
import com.runqian.report4.util.ReportParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PdfExample {
	public static void export(IReport report, OutputStream out) throws Exception {
		ReportParser parser = new ReportParser(report);
		int w = parser.getReportWidth();
		int h = parser.getReportHeight();
		// Zero margins, so report coordinates map straight onto the page.
		Document doc = new Document(new Rectangle(w, h), 0, 0, 0, 0);
		PdfWriter writer = PdfWriter.getInstance(doc, out);
		doc.open();
		PdfContentByte pcb = writer.getDirectContent();
		Graphics2D g = pcb.createGraphics(w, h);
		int[] xx = new int[report.getColCount()];
		int[] yy = new int[report.getRowCount()];
		// xx[c-1] and yy[r-1] hold the left and top edges of 1-based column c and row r, adding
		// only visible sizes; widths 200 and 200 give xx = {0, 200}.
		for (short c = 1; c < xx.length; c++) xx[c] = xx[c - 1] + (parser.isColVisible(c) ? (int)parser.getColWidth(c) : 0);
		for (int r = 1; r < yy.length; r++) yy[r] = yy[r - 1] + (parser.isRowVisible(r) ? parser.getRowHeight(r) : 0);
		// all backgrounds first, then the cells
		for (int pass = 0; pass < 2; pass++) {
			for (int r = 1; r <= yy.length; r++) {
				for (short c = 1; c <= xx.length; c++) {
					// Cells in a row or column of zero size are skipped in both passes.
					if (!parser.isCellVisible(r, c)) continue;
					// A fresh PdfCell is made for each cell and pass, sharing the one Graphics2D
					// and content byte.
					PdfCell pc = new PdfCell(parser, r, c, g, pcb);
					if (pass == 0) pc.drawBackGround(xx, yy);
					else pc.drawCell(xx, yy);
				}
			}
		}
		// The Graphics2D is disposed before the document closes, so its drawing is written into
		// the page.
		g.dispose();
		doc.close();
	}

	static byte[] png(Color color, int w, int h) throws Exception {
		// An opaque RGB image filled with one colour and encoded as PNG.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		// Six rows of 50 and two columns of 200 give a 400 by 300 page.
		Report r = new Report(6, 2);
		r.setColWidth((short)1, 200);
		r.setColWidth((short)2, 200);
		for (int i = 1; i <= 6; i++) r.setRowHeight(i, 50);
		NormalCell c = r.getCell(1, (short)1);
		c.setValue("Wrapped text with a tick \u2714");
		c.setBackColor(0xffff99);
		c.setTextWrap(true);
		c.setBorderStyle((byte)2);
		c = r.getCell(1, (short)2);
		c.setValue("top\nbottom");
		c.setDiagonalStyle((byte)81);
		c = r.getCell(2, (short)1);
		c.setCellType((byte)-61);
		c.setValue(new ImageValue(png(Color.RED, 40, 30)));
		c = r.getCell(2, (short)2);
		c.setValue("Cell graph under");
		c.setCellGraphConfig(new CellGraphConfig(png(Color.CYAN, 8, 8), (byte)10));
		c = r.getCell(3, (short)1);
		c.setCellType((byte)-58);
		c.setValue("<b>HTML</b> <i>cell</i>");
		c = r.getCell(3, (short)2);
		c.setCellType((byte)-56);
		c.setValue("{\\rtf1{\\fonttbl{\\f0 DejaVu Sans;}}{\\colortbl;\\red200\\green0\\blue0;}\\f0 Rich \\b\\cf1 text\\par}");
		c = r.getCell(4, (short)1);
		c.setCellType((byte)-55);
		c.setValue(new DMImageValue(png(Color.GREEN, 8, 8)));
		c = r.getCell(4, (short)2);
		c.setCellType((byte)-60);
		c.setValue("Parameter text");
		Report sub = new Report(1, 2);
		sub.getCell(1, (short)1).setValue("Subreport");
		sub.setBackGraphConfig(new BackGraphConfig(png(Color.LIGHT_GRAY, 160, 20)));
		// Rows 5-6 by columns 1-2 become one merged area, and the subreport is placed in its
		// top-left cell.
		r.merge(new Area(5, (short)1, 6, (short)2));
		c = r.getCell(5, (short)1);
		c.setCellType((byte)-60);
		c.setValue(sub);
		c.setHAlign((byte)-47);
		// The first argument names the output file, report.pdf by default.
		String path = args.length > 0 ? args[0] : "report.pdf";
		OutputStream out = new FileOutputStream(path);
		export(r, out);
		out.close();
		System.out.println(path);
	}
}
