/*
 * Paints a loading screen on a black 176x208 area. While progress is zero and an OEM logo image
 * exists, that image is shown alone. Otherwise two logos, a "Loading..." label and a progress bar
 * are shown, and the bar's fill tracks a 0–100 value set by callers.
 */
import javax.microedition.lcdui.Graphics;

public class Load {
	private int x;
	private int y;
	private int width;
	private int height;
	private int progress;
	private boolean done;

	Load(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Values outside 0–100 are ignored, not clamped.
	 */
	public final void setPercent(int progress) {
		if (progress >= 0 && progress <= 100) {
			this.progress = progress;
		}
	}

	public final boolean isComplete() {
		return this.done;
	}

	public final void complete() {
		this.done = true;
	}

	/**
	 * Negative steps are ignored, and the total is capped at 100.
	 */
	public final void inc(int inc) {
		if (inc < 0) {
			return;
		}
		this.progress += inc;
		if (this.progress > 100) {
			this.progress = 100;
		}
	}

	public final void draw(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 176, 208);
		if (ForeLine.oemLogoImage != null && this.progress <= 0) {
			g.drawImage(ForeLine.oemLogoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			return;
		}
		g.drawImage(ForeLine.logoImage, 68, 54, Graphics.TOP | Graphics.LEFT);
		g.drawImage(ForeLine.logoImageAlt, 29, 124, Graphics.TOP | Graphics.LEFT);
		int offset = 174;
		g.setColor(255, 255, 255);
		g.setColor(0, 0, 220);
		g.drawString("Loading...", this.x, offset, Graphics.TOP | Graphics.LEFT);
		// The bar sits 20 pixels below the label, at y 194.
		g.drawRect(this.x, offset += 20, this.width, this.height);
		g.setColor(0, 0, 200);
		// With width 100 and progress 50, the fill is 98*50/100 = 49 pixels wide, inside the
		// one-pixel border.
		g.fillRect(this.x + 1, offset + 1,
				(this.width - 2) * this.progress / 100, this.height - 1);
	}
}
