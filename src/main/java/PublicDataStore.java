/*
 * Holds mobile and PDA screen sizes, all zero until set, plus one shared Random.
 */
import java.util.Random;

class PublicDataStore {

	private int mobileScreenWidth;

	private int mobileScreenHeight;

	private int PDAScreenWidth;

	private int PDAScreenHeight;

	Random ran = new Random();
	
	public PublicDataStore() {
		try {
			mobileScreenWidth = 0;

			mobileScreenHeight = 0;

			PDAScreenWidth = 0;

			PDAScreenHeight = 0;

		} catch (Exception e) {
		}
	}

	public int getMobileScreenWidth() {
		return mobileScreenWidth;
	}

	public void setMobileScreenWidth(int mobileScreenWidth) {
		this.mobileScreenWidth = mobileScreenWidth;
	}

	public int getMobileScreenHeight() {
		return mobileScreenHeight;
	}

	public void setMobileScreenHeight(int mobileScreenHeight) {
		this.mobileScreenHeight = mobileScreenHeight;
	}

	public int getPDAScreenWidth() {
		return PDAScreenWidth;
	}

	public void setPDAScreenWidth(int PDAScreenWidth) {
		this.PDAScreenWidth = PDAScreenWidth;
	}

	public int getPDAScreenHeight() {
		return PDAScreenHeight;
	}

	public void setPDAScreenHeight(int PDAScreenHeight) {
		this.PDAScreenHeight = PDAScreenHeight;
	}

	/**
	 * Math.abs makes the result non-negative, e.g. -7 becomes 7, except when nextInt returns
	 * Integer.MIN_VALUE, which Math.abs returns unchanged.
	 */
	public int getIntRandom() {
		return Math.abs(ran.nextInt());

	}
}
