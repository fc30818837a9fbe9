/*
 * Loads every sprite at construction: nine ball images, eight fish, eight three-frame break
 * animations (file numbers 1..8, stored at index i-1), and a mask. imgBall is static, so each new
 * Img replaces the shared array. A failed load stops the remaining loads, and those entries stay
 * null.
 */
import javax.microedition.lcdui.Image;

class Img {
	public static Image[] imgBall;
    public Image[] imgFish;
	public Image[][] imgBreakBall;
    
    public Image imgBack;
    public Image imgMask;

    public Img() {
    	imgBall = new Image[9];
    	imgFish = new Image[8];
    	imgBreakBall = new Image[8][3];
    	try{
    		for (int i = 0; i<imgBall.length; i++) {
    			imgBall[i] = Image.createImage("/img/ball"+i+".png");
    		}
    		for (int i = 0; i<imgFish.length; i++) {
    			imgFish[i] = Image.createImage("/img/fish"+i+".png");
    		}
    		for (int i = 1; i <= imgBreakBall.length; i++) {
    			for (int j = 0; j < 3; j++) {
    				imgBreakBall[i-1][j] = Image.createImage("/img/breakball" + i + "-"+ j + ".png");
    			}
    		}
    		imgMask = Image.createImage("/img/mask.png");
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
}
