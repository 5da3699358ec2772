/*
 * Exercises PdfCell through whole-report PDF export, checking extracted text and rendered pixels
 * with PDFBox, and once through plain image drawing. Each test starts from a fresh one-cell report
 * of 80 by 20 or replaces r before exporting. Page 0 is rendered at PDFBox's default 72 dpi, one
 * pixel per PDF unit, so cell coordinates can be probed directly.
 */
package com.view.pdf;

import static org.junit.Assert.*;

import com.runqian.report4.usermodel.*;
import com.runqian.report4.usermodel.dmgraph.DMImageValue;
import com.runqian.report4.usermodel.graph.ImageValue;
import com.runqian.report4.util.ReportParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class PdfCellTest {
	Report r = new Report(1, 1);
	NormalCell c = r.getCell(1, (short)1);

	PDDocument pdf() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfExample.export(r, out);
		return PDDocument.load(out.toByteArray());
	}

	String text() throws Exception {
		return new PDFTextStripper().getText(pdf());
	}

	int rgb(int x, int y) throws Exception {
		// Alpha is masked off so results compare against 0xRRGGBB values.
		return new PDFRenderer(pdf()).renderImage(0).getRGB(x, y) & 0xffffff;
	}

	// cell 1,1 with no PDF, on black
	BufferedImage plain() throws Exception {
		// Black canvas of the cell's default size; offset arrays holding a single zero place the
		// cell at the origin.
		BufferedImage img = new BufferedImage(80, 20, BufferedImage.TYPE_INT_RGB);
		PdfCell pc = new PdfCell(new ReportParser(r), 1, (short)1, img.createGraphics());
		pc.drawBackGround(new int[1], new int[1]);
		pc.drawCell(new int[1], new int[1]);
		return img;
	}

	@Test
	public void mergedAreaIsDrawnOnceByItsFirstCell() throws Exception {
		r = new Report(1, 2);
		r.getCell(1, (short)1).setBackColor(0xff0000);
		r.getCell(1, (short)2).setBackColor(0x0000ff);
		r.getCell(1, (short)2).setValue("hidden");
		r.merge(new Area(1, (short)1, 1, (short)2));
		// Column 2 is inside the merge, so neither its blue background nor its text appears: x 120
		// is red and no text is extracted.
		assertEquals(0xff0000, rgb(120, 10));
		assertEquals("", text().trim());
	}

	@Test
	public void whiteBackgroundIsNotPainted() throws Exception {
		// A painted white background would have covered the black canvas.
		assertEquals(0, plain().getRGB(40, 10) & 0xffffff);
	}

	@Test
	public void textAndParameterTextAreWrittenWrapped() throws Exception {
		r = new Report(2, 1);
		r.setRowHeight(1, 40);
		r.getCell(1, (short)1).setValue("Hello big world");
		r.getCell(1, (short)1).setTextWrap(true);
		r.getCell(2, (short)1).setCellType((byte)-60);
		r.getCell(2, (short)1).setValue("Param");
		// Hello big world does not fit in 80 units and breaks at the last space that fits; the
		// second row's text is written as well.
		assertEquals("Hello big\nworld\nParam", text().trim());
	}

	@Test
	public void tickUsesAFontThatShowsIt() throws Exception {
		c.setFontName("DejaVu Serif");
		c.setValue("ok \u2714");
		assertTrue(text().contains("ok \u2714"));
	}

	@Test
	public void diagonalDrawsLineAndBothTexts() throws Exception {
		r.setRowHeight(1, 40);
		c.setDiagonalStyle((byte)81);
		c.setValue("top\nbottom");
		assertEquals("top\nbottom", text().trim());
		// The centre (40, 20) of the 80 by 40 cell lies on the corner-to-corner line.
		assertNotEquals(0xffffff, rgb(40, 20));
	}

	@Test
	public void pictureIsPlacedByAlignment() throws Exception {
		c.setCellType((byte)-61);
		c.setValue(new ImageValue(PdfExample.png(Color.RED, 40, 20)));
		c.setHAlign((byte)-46);
		// A 40-wide picture right-aligned in an 80-wide cell covers x 40 to 80.
		assertEquals(0xff0000, rgb(70, 10));
		assertEquals(0xffffff, rgb(10, 10));
	}

	@Test
	public void cellGraphGoesUnderOrOverTheContent() throws Exception {
		c.setCellType((byte)-61);
		c.setValue(PdfExample.png(Color.RED, 80, 20));
		byte[] blue = PdfExample.png(Color.BLUE, 8, 8);
		c.setCellGraphConfig(new CellGraphConfig(blue, (byte)10));
		assertEquals(0xff0000, rgb(40, 10));
		c.setCellGraphConfig(new CellGraphConfig(blue, (byte)11));
		// With order 10 the red picture stays on top; with order 11 the blue graph covers it.
		assertEquals(0x0000ff, rgb(40, 10));
	}

	@Test
	public void htmlIsRendered() throws Exception {
		c.setCellType((byte)-58);
		c.setValue("<div style='background:blue'>&nbsp;</div>");
		assertEquals(0x0000ff, rgb(10, 10));
	}

	@Test
	public void richTextRunsAreWritten() throws Exception {
		c.setCellType((byte)-56);
		c.setValue("{\\rtf1{\\fonttbl{\\f0 DejaVu Sans;}}\\f0 Rich \\b text\\par}");
		assertEquals("Rich text", text().trim());
	}

	@Test
	public void dmImagePaintsItselfIntoTheCell() throws Exception {
		c.setCellType((byte)-55);
		c.setValue(new DMImageValue(PdfExample.png(Color.GREEN, 4, 4)));
		// The 4 by 4 picture, stretched over the whole cell, reaches its far corner.
		assertEquals(0x00ff00, rgb(75, 15));
	}

	@Test
	public void subreportIsDrawnInsideTheCell() throws Exception {
		Report sub = new Report(1, 1);
		sub.getCell(1, (short)1).setBackColor(0xff0000);
		r.setColWidth((short)1, 160);
		c.setCellType((byte)-60);
		c.setValue(sub);
		c.setHAlign((byte)-46);
		// The subreport's 80-wide red column, right-aligned in a 160-wide cell, spans x 80 to 160.
		assertEquals(0xff0000, rgb(150, 10));
		assertEquals(0xffffff, rgb(10, 10));
	}

	@Test
	public void failingSubreportComesOutAsReportError() throws Exception {
		c.setCellType((byte)-60);
		// A subreport with no columns must not abort the export; standard output must name
		// ReportError, and it is restored in finally.
		c.setValue(new Report(1, 0));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			pdf();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("ReportError"));
	}

	@Test
	public void borderIsDrawnAroundTheCell() throws Exception {
		c.setBorderStyle((byte)2);
		c.setBorderColor(0x0000ff);
		// x 0 lies on the left border stroke, while the centre stays white.
		assertEquals(0x0000ff, rgb(0, 10));
		assertEquals(0xffffff, rgb(40, 10));
	}

	@Test
	public void plainGraphicsDrawsWithoutPdf() throws Exception {
		c.setValue("MMMMMM");
		c.setForeColor(0xff0000);
		BufferedImage img = plain();
		boolean red = false;
		// Passes if any red pixel lies on row 10, whatever the exact text placement.
		for (int x = 0; x < 80; x++) red |= (img.getRGB(x, 10) & 0xffffff) == 0xff0000;
		assertTrue(red);
	}

	@Test
	public void exampleWritesAPdf() throws Exception {
		File f = File.createTempFile("report", ".pdf");
		PdfExample.main(new String[]{f.getPath()});
		assertTrue(new PDFTextStripper().getText(PDDocument.load(f)).contains("Parameter text"));
	}
}
