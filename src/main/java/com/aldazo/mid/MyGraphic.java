/*
 * Draws in source-screen coordinates on a display of another size by scaling each position, and
 * for rectangles each size too, by target over source in integer arithmetic. Calls go to the MIDP
 * Graphics or to the Nokia DirectGraphics taken from it in the constructor.
 */
package com.aldazo.mid;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws in source-screen coordinates, scaled to the target display size
public class MyGraphic
{
  
  private Graphics graphics;
  private DirectGraphics directGraphics;
  
  private int originX,targetWidth,targetHeight;
  private int sourceWidth,sourceHeight;
  
  public MyGraphic( Graphics g,int lcdWidth,int lcdHeight,int screenWidth,int screenHeight )
  {
	 super();
     this.graphics = g;
     this.directGraphics = DirectUtils.getDirectGraphics( g );
     this.targetWidth = lcdWidth;
     this.targetHeight = lcdHeight;
     this.sourceWidth  = screenWidth;
     this.sourceHeight = screenHeight;
	 
  }
  
  public final void fillRect( int x, int y, int width, int height )
  {
    // Multiplying before dividing keeps precision: with source width 176 and target 240, x 88
    // gives 88*240/176 = 120. A zero source size throws ArithmeticException.
    this.graphics.fillRect( this.originX + x * this.targetWidth / this.sourceWidth, this.originX + y * this.targetHeight / this.sourceHeight, width * this.targetWidth / this.sourceWidth, height * this.targetHeight / this.sourceHeight );
  }

  public final void drawScaledImage( Image image, int x, int y, int anchor )
  {
    // Only the anchor point is scaled; the image keeps its own pixel size.
    this.graphics.drawImage( image, this.originX + x * this.targetWidth / this.sourceWidth, this.originX + y * this.targetHeight / this.sourceHeight, anchor );
  }

  public final void drawImage( Image image, int x, int y, int anchor )
  {
    drawScaledImage( image, x, y, anchor );
  }

  
  // A non-zero alpha byte selects the ARGB colour of the Nokia graphics
  public final void setColor( int color)
  {
    // The unsigned shift makes alphas 0x80 to 0xFF positive too. Alpha 0 falls to
    // Graphics.setColor, which ignores the top byte.
    if ((color >>> 24) > 0)
      this.directGraphics.setARGBColor(color);
    else
      this.graphics.setColor(color);
  }

  public final void drawImage( Image image, int x, int y ,int anchor, int manipulation)
  {
    // Manipulation flags pass to DirectGraphics unchanged.
    this.directGraphics.drawImage( image, this.originX + x * this.targetWidth / this.sourceWidth, this.originX + y * this.targetHeight / this.sourceHeight ,anchor,manipulation );
  }

  
}
