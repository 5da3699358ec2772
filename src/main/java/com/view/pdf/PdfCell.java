/*
 * Renders one report cell (background, borders, text, images, rich text, nested subreports) onto a
 * Graphics2D and, when a PdfContentByte is supplied, writes text straight into the PDF content
 * stream. A caller builds a PdfCell per row and column and passes in x and y arrays of column-left
 * and row-top coordinates. It calls drawBackGround on every cell before calling drawCell on any,
 * which is the order drawSubReport follows for nested reports. Text output goes from drawText
 * through ControlUtils back into drawPdfText and outText, which convert to PDF coordinates and
 * pick an embeddable or fallback font.
 */
package com.view.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.runqian.base4.tool.GC;
import com.runqian.base4.util.ReportError;
import com.runqian.report4.control.CellBorder;
import com.runqian.report4.control.ControlUtils;
import com.runqian.report4.control.LeanLine;
import com.runqian.report4.usermodel.Area;
import com.runqian.report4.usermodel.BackGraphConfig;
import com.runqian.report4.usermodel.CellGraphConfig;
import com.runqian.report4.usermodel.ExportConfig;
import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.dmgraph.DMImageValue;
import com.runqian.report4.usermodel.graph.ImageValue;
import com.runqian.report4.usermodel.input.CheckBox;
import com.runqian.report4.util.ReportParser;
import com.runqian.report4.util.RichTextUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class PdfCell {
	short col;
	int row;
	/**
	 * Fetched once in the constructor, while drawCell fetches the cell from the parser again for
	 * its graph config.
	 */
	private INormalCell nc;//cell
	/**
	 * May be null (second constructor), in which case only Graphics2D output happens and
	 * canDrawPdfText reports false.
	 */
	private PdfContentByte pcb;
	private Graphics2D g;// graph2d
	private ReportParser parser;	

	static {
		// Registers the system font directories with FontFactory so that outText can look up fonts
		// by their AWT family name.
		FontFactory.registerDirectories();
	}

	public PdfCell(ReportParser parser, int row, short col, Graphics2D g, PdfContentByte pcb){
		this.nc = parser.getCell(row,col);
		this.row = row;
		this.col = col;
		this.parser = parser;
		this.g = g;
		this.pcb = pcb;
	}

	public PdfCell(ReportParser parser, int row, short col,Graphics2D g){
		this(parser,row,col,g,null);
	}

	public boolean canDrawPdfText(){
		return pcb != null;
	}
	
	public void drawBackGround(int[] xx,int[] yy){
		// Only the first cell of a merged range paints; the other covered cells return so the
		// merged area is filled once, sized by the merged width and height.
		if (parser.isMerged(this.row, this.col)
			&& !parser.isMergedFirstCell(this.row, this.col, false)) {
			return;
		}
		// The coordinate arrays are zero-based while row and col are one-based, so xx[col - 1] is
		// this column's left edge.
		int x = xx[this.col - 1];
		int y = yy[this.row - 1];
		int w = parser.getMergedWidth(this.row, this.col, false, 1);
		int h = parser.getMergedHeight(this.row, this.col, false, 1);
		drawBackground(x, y, w, h);
	}
	
	private void drawBackground(int x1, int y1, int w,int h){
		int bk = this.nc.getBackColor();
		// A pure white background is skipped, which leaves the page as it is.
		if (bk==0xffffff) return; //white don't output
		//background
		java.awt.Color c = new java.awt.Color(bk);
		try{
			if(pcb != null) pcb.setColorFill(c);
			g.setColor(c);
			g.fillRect(x1, y1, w, h);
		}catch(Exception e){
			e.printStackTrace(System.out);
		}
	}

	private void drawBorder(int x1, int y1, int w, int h){
		// Sets a 0.01 stroke on g and draws a zero-length line at the origin before CellBorder
		// draws with g.
		resetPCB();
		CellBorder cb = new CellBorder(g, parser, row, col, false);
		cb.setPageHeaderAndFooter(parser.getPageHeader(), parser.getPageFooter());
		cb.setScale(1);
		cb.drawBorder(x1, y1, w, h);
	}

	public void drawCell(int[] xx,int[] yy){
		if (parser.isMerged(this.row, this.col)
			&& !parser.isMergedFirstCell(this.row, this.col, false)) {
			return;
		}
		int x = xx[this.col - 1];
		int y = yy[this.row - 1];
		int w = parser.getMergedWidth(this.row, this.col, false, 1);
		int h = parser.getMergedHeight(this.row, this.col, false, 1);
        // Drawing order is: an order-10 graph image, the border, the content chosen by cell type,
        // an order-11 graph image, then the border again so it sits above whatever was painted
        // inside.
        INormalCell cell = parser.getCell(row,col);
        CellGraphConfig cgc = cell.getCellGraphConfig();
        //--- order:10, Paint it first. 
    	java.awt.Image cellImage = null;
    	if (cgc != null && cgc.getImageBytes() != null) {
    		ImageIcon ii = new ImageIcon(cgc.getImageBytes());
    		cellImage = ii.getImage();
    	}
    	if (cellImage != null && cgc.getOrder() == 10) {
    		drawImage(x, y, w, h, cellImage, true);
    	}
		drawBorder(x, y, w, h);
		byte dataType = nc.getCellType();
		try{
			// A diagonal style of 80 draws plain text, and any other value hands the cell to
			// LeanLine, which calls back into drawPdfText through this object.
			if(dataType == -64){
				byte lean = nc.getDiagonalStyle ();
				if(lean == 80){
					if(parser.isCellVisible(row, col)){
						drawText(x,y,w,h,parser.getCellIndent(row, col, 1));
					}
				}else{
					LeanLine ll = new LeanLine(parser,row,col);
					ll.drawPdfText(g,x,y,w,h,this);
				}
			}else if(dataType == -60){
					// The value decides the path: an IReport is rendered as a nested subreport,
					// and anything else is drawn as text.
					Object sub = nc.getValue();
					if(sub instanceof IReport){ //report
						if(parser.isCellVisible(row, col)){
							drawSubReport((IReport)sub,x,y,w,h);
						}
					}else{ //parameter
						if(parser.isCellVisible(row, col)){
							drawText(x,y,w,h,parser.getCellIndent(row, col, 1));
						}
					}
			}else{
				// Image-like types are drawn only for a visible, unmerged cell or the first cell
				// of a merge.
				if((!nc.isMerged() || parser.isMergedFirstCell(row, col, false)) && parser.isCellVisible(row, col)){
					if(dataType == -61 || dataType == -57 || dataType == -62 || dataType == -63){
						drawImage(x,y,w,h);
					}else if(dataType == -58){
						java.awt.Image img = parser.getHTMLCellImage(row, col, 1, w, h);
						drawImage(x,y,w,h,img,false);
					}else if(dataType == -56){					
						ArrayList richLines = RichTextUtil.getRichTextLineList(parser.getReport (), cell);
						ControlUtils.drawPdfRichText(g, richLines, x, y,this);
					}else if(dataType == -55){
						Object obj = nc.getValue ();
						((DMImageValue)obj).paint (g, x, y, w, h);
					}
				}
			}
		}catch(Exception e){
			// A failure while drawing content is printed and swallowed, so the order-11 image and
			// the final border are still drawn.
			e.printStackTrace(System.out);
		}
    	//--- order:11, Paint it later. 
    	if (cellImage != null && cgc.getOrder() == 11) {
    		drawImage(x, y, w, h, cellImage, true);
    	}
		drawBorder(x, y, w, h);
    }

	private void drawImage(float x, float y, float w, float h){
		byte[] imageStream;
		Object val = nc.getValue();
		if(val == null) return;
		if(val instanceof ImageValue){
			ImageValue iv = (ImageValue)val;
			imageStream = iv.getValue ();
		}else{	
			// Any value that is not an ImageValue is assumed to already be raw image bytes.
			imageStream = (byte[])val;
		}
		java.awt.Image image = new ImageIcon(imageStream).getImage();
		drawImage (x, y, w, h, image, false); //false: whether is CellGraphConfig
		
	}
	private void drawImage (float x, float y, float w, float h, java.awt.Image image, boolean isCellGraphConfig){
		//the size of the image
		int[] size = isCellGraphConfig? parser.getCellImageWH (image, row, col, 1) : parser.getImageWH (image, row, col, 1);
 		int ww = size[0];
 		int hh = size[1];
 		//calculate start postion according to halign and valign
 		float xx = x;
 		// Example: with w=100 and an image width of 60, halign -47 starts at x+20 (centred) and
 		// -46 at x+40 (right edge flush). Any other value keeps x. The vertical offset works the
 		// same way with h.
 		if(nc.getHAlign() == -47) xx = x + (w - ww) / 2;
 		else if(nc.getHAlign() == -46) xx = x + (w - ww);			
 		float yy = y;
 		if(nc.getVAlign() == -31) yy = y + (h - hh) / 2;
 		else if(nc.getVAlign() == -30) yy = y + (h - hh);
		
		g.drawImage (image, (int)xx, (int)yy, ww, hh,null);
	}

	
	public void drawPdfText(String text, int x, int y, Font font, java.awt.Color pcbColor){
		Document doc = pcb.getPdfDocument();
		float fheight = doc.getPageSize().getHeight();
		// PDF user space has its origin at the bottom-left, so the AWT top-based y is flipped; on
		// a page 842 high, y=100 becomes 742.
		y = (int)(fheight - y);
		
		//output character by character so tick marks can use the tick font
		Graphics displayG = ControlUtils.getDisplayG ();
		try{
			if (displayG != null){
				char[] chars = text.toCharArray();
				FontMetrics fm = displayG.getFontMetrics(font);
				// Each character is emitted at its own x so a tick mark can switch to the tick
				// font. x then advances by that character's width under the display metrics of the
				// original font.
				for(int i = 0; i < chars.length; i++){
					String aChar = new String(chars, i, 1);
					if (CheckBox.canDisplayTick() && 
						CheckBox.containsTick (aChar)){
						Font tickFont = new Font(CheckBox.getDisplayTickFont(),font.getStyle(),font.getSize());
						outText(aChar, tickFont, pcbColor, x, y);
					}else{
						outText(aChar, font, pcbColor, x, y);
					}
					x += fm.charsWidth(chars, i, 1);
				}			
			}else{
				// Without a display Graphics there are no metrics to place characters one by one,
				// so the whole string is output at once in the cell font.
				outText(text, font, pcbColor, x, y);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void drawSubReport(IReport subReport,int x1,int y1,int w,int h){
	    //get the sub report's parser
		ReportParser sp = new ReportParser(subReport);
		try {
			int subh = sp.getReportHeight();
			int subw = sp.getReportWidth();

			// The subreport is clipped to the cell: example w=200 and report width 300 gives
			// subw=200, so no horizontal alignment offset remains.
			subw = (subw > w) ? w : subw;
			subh = (subh > h) ? h : subh;
			
			//adjust the initial point
			if (nc.getHAlign () == -47) x1 += (w - subw) / 2;
			else if (nc.getHAlign () == -46) x1 += w - subw;
			
			if (nc.getVAlign () == -31) y1 += (h - subh) / 2;
			else if (nc.getVAlign () == -30) y1 += h - subh;
			w = subw;
			h = subh;
			
            //draw the subreport's background graph 
			BackGraphConfig bgc = subReport.getBackGraphConfig();
			ExportConfig exportConfig = subReport.getExportConfig ();
			if (bgc != null && !exportConfig.getNobackImage ()){ //there is background pic
				byte[] bytes = bgc.getImageBytes ();
				if(bytes!=null){
					java.awt.Image image = new ImageIcon(bytes).getImage();
					// The background image is drawn at its natural pixel size from the aligned
					// top-left corner.
					g.drawImage (image, x1, y1, image.getWidth (null), image.getHeight (null),null);
				}
			}

			//collect the x, y coordinates of the subreport's cells
			int c = sp.getColCount();
			int r = sp.getRowCount();
			int[] x = new int[c];
			int totalX = x1;
			// x[i] is the left edge of column i+1: x[0]=x1, then each later entry adds the
			// previous column's width, with hidden columns counted as 0.
			x[0] = totalX;
			
			for (short i = 1; i < c; i++) {
				float width = sp.getColWidth(i);
				if (!sp.isColVisible(i)) width = 0;
				totalX += width;
				x[i] = totalX;
			}

			int[] y = new int[r];
			int totalY = y1;
			int startHeader = 0, endHeader = 0, startFooter = 0, endFooter = 0;
			Area headField = sp.getPageHeader();
			if (headField != null) {
				startHeader = headField.getBeginRow();
				endHeader = headField.getEndRow();
				// Header rows are laid out from the top; endHeader stays 0 without a header, so
				// the next loop then covers every row.
				for (int i = 0; i < endHeader; i++) {
					y[i] = totalY;
					int height = sp.getRowHeight(i + 1);
					if (!sp.isRowVisible(i + 1)) height = 0;
					totalY += height;
				}
			}
			for (int i = endHeader; i < r; i++) {
				y[i] = totalY;
				int height = sp.getRowHeight(i + 1);
				if (!sp.isRowVisible(i + 1)) height = 0;
				totalY += height;
			}
			Area footField = sp.getPageFooter();
			// Footer rows are then re-placed upward from the bottom of the clipped area. Example:
			// y1=50, h=300 and footer rows 9 and 10, each 20 high, give y[9]=330 and y[8]=310, so
			// the footer ends at the cell's bottom.
			totalY = y1 + h;
			if (footField != null) {
				startFooter = footField.getBeginRow();
				endFooter = footField.getEndRow();
				for (int i = endFooter; i >= startFooter; i--) {
					int height = sp.getRowHeight(i);
					if (!sp.isRowVisible(i)) height = 0;
					totalY -= height;
					y[i - 1] = totalY;
				}
			}

			//draw cells' back grounds first
			for (int i = 1; i <= r; i++) {
				if (!sp.isRowVisible(i)) continue;
				for (short j = 1; j <= c; j++) {
					if (!sp.isColVisible(j) || !sp.isCellVisible(i, j)) continue;
					PdfCell pc = new PdfCell(sp, i, j, g, pcb);
					pc.drawBackGround(x, y);
				}
			}
			for (int i = 1; i <= r; i++) {
				if (!sp.isRowVisible(i)) continue;
				for (short j = 1; j <= c; j++) {
					if (!sp.isColVisible(j) || !sp.isCellVisible(i, j)) continue;
					PdfCell pc = new PdfCell(sp, i, j, g, pcb);
					pc.drawCell(x, y);
				}
			}
		} catch (Exception e) {
			// Any failure in the subreport is rethrown as a ReportError carrying the original
			// cause, unlike drawCell, which only prints.
			throw new ReportError(e.getMessage(), e);
		}
	}

	private void drawText(int x1, int y1, int w, int h, int indent){
		// The foreground colour int is turned into a Color, and this object is passed so
		// ControlUtils can call back into drawPdfText.
		ControlUtils.drawPdfText(g,getText(),x1, y1, w, h, nc.getTextWrap(), nc.isUnderline(), nc.getHAlign(), nc.getVAlign(), indent, getFont(), new java.awt.Color(nc.getForeColor()), this);
	}

	private Font getFont(){
		String face = nc.getFontName();
		short size = nc.getFontSize();
		int fontStyle = Font.PLAIN;
		// The AWT style flags are distinct bits, so adding them combines them: bold plus italic
		// gives 3.
		if (nc.isBold()) fontStyle += Font.BOLD;
		if (nc.isItalic()) fontStyle += Font.ITALIC;		
		return new Font(face,fontStyle,size);
	}

	private String getText(){
		return ControlUtils.getCellText (parser.getReport (), row, col, false);
	}
	
	private void outText(String text, Font font, java.awt.Color pcbColor, int x, int y) throws Exception{
		// Identity-H is the library's Unicode horizontal encoding for embedded fonts. A null base
		// font means FontFactory found no usable font under that name.
		com.lowagie.text.Font pdfFont = FontFactory.getFont(font.getName(), "Identity-H", font.getSize(), font.getStyle() , pcbColor);
		BaseFont bf = pdfFont.getBaseFont();
		// no embeddable font found: fall back to a CJK base font for the current language
		if (bf == null) {
			// The fallback built-in font is chosen by GC.LANGUAGE values 1, 2 and 3, with every
			// other value taking the default branch. The text is then written with raw text
			// operators at (x, y).
			switch (GC.LANGUAGE) {
				case 1: bf = BaseFont.createFont("MSung-Light","UniCNS-UCS2-H",false);break;
				case 2: bf = BaseFont.createFont("HeiseiKakuGo-W","UniJIS-UCS2-H",false);break;
				case 3: bf = BaseFont.createFont("HYGoThic-Medium","UniKS-UCS2-H",false);break;
				default : bf = BaseFont.createFont("STSong-Light","UniGB-UCS2-H",false);
			}
			pcb.beginText ();
			pcb.setColorFill (pcbColor);
			pcb.setFontAndSize (bf, font.getSize ());
			pcb.setTextMatrix (x, y);
			pcb.showText (text);
			pcb.endText ();
		} else {
			com.lowagie.text.Chunk chunk = new Chunk(text); //output
			chunk.setFont(pdfFont);
			com.lowagie.text.pdf.ColumnText ct = new ColumnText(pcb);
			// A small offscreen image supplies a Graphics for font metrics; it is created on first
			// use and reused for later calls on this cell.
			if(tmpG == null){
				BufferedImage bi = new BufferedImage(10,10,BufferedImage.TYPE_INT_ARGB);
				tmpG = bi.getGraphics();
			}
			FontMetrics fm = tmpG.getFontMetrics(font);
			int fw = ControlUtils.stringWidth(fm,text);
			int fh = fm.getHeight();
			// The column box is exactly as wide as the measured text and spans one line height
			// from y downward, left aligned.
			ct.setSimpleColumn(x,y,x + fw,y - fh,0,com.lowagie.text.Element.ALIGN_LEFT);
			ct.addText(chunk); //add text
			ct.go();
		}
	}
	/**
	 * Holds the cached metrics Graphics that outText creates lazily.
	 */
	private Graphics tmpG = null;
	
	private HashMap debugMap = new HashMap(); 
	BasicStroke stroke = null;
	private void resetPCB(){
		
		// The thin stroke is created once per PdfCell and reused on every border draw.
		if(stroke == null) stroke = new BasicStroke(0.01f);
		g.setStroke(stroke);
		g.drawLine(0, 0, 0, 0);
	}
}
