/*
 * Plays game sound effects from a background thread so that callers never wait on playback.
 * Fourteen clips are built once in the static block. The static trigger methods (go through menu)
 * only store a clip index in the shared requredSound slot. MyThread, started by start(), polls
 * that slot and plays the clip once every clip reports state 1. If a second trigger comes before
 * the thread takes the slot, it overwrites the first, so only the latest request is kept.
 */
import com.aldazo.mid.MySound;

public class GameSound {

	/**
	 * Indexed 0..13, and each trigger method's number is its index here; the loops below hard-code
	 * 14 and 13 to match this length.
	 */
	private static MySound[] sound;

	static {
		sound = new MySound[14];
		sound[0] = new MySound("/wav/go.wav", 8706, 1);
		sound[1] = new MySound("/wav/clear.wav", 26498, 1);
		sound[2] = new MySound("/wav/lose.wav", 14146, 1);
		sound[3] = new MySound("/wav/fall.wav", 8818, 1);
		sound[4] = new MySound("/wav/hit.wav", 6872, 1);
		sound[5] = new MySound("/wav/light.wav", 8082, 1);
		sound[6] = new MySound("/wav/bonus.wav", 11632, 1);
		sound[7] = new MySound("/wav/ben.wav", 2624, 1);
		sound[8] = new MySound("/wav/happy.wav", 19394, 1);
		sound[9] = new MySound("/wav/bounce.wav", 1706, 1);
		sound[10] = new MySound("/wav/breake.wav", 2026, 1);
		sound[11] = new MySound("/wav/twoball.wav", 1196, 1);
		sound[12] = new MySound("/wav/shoot.wav", 1992, 1);
		sound[13] = new MySound("/wav/menu.wav", 1490, 1);
	}

	GameSound() {
	}

	/**
	 * Pending clip index, or -1 when none; volatile so a write from a game thread is seen by the
	 * polling loop.
	 */
	private static volatile int requredSound = -1;

	/**
	 * Each GameSound gets its own thread, but all of them read the same static slot and clips.
	 */
	MyThread thread = new MyThread(this);

	public void start() {
		thread.start();
	}

	static void reLoad() {
	}

	/**
	 * Returns true only when every clip's getState() is 1, stopping at the first clip that is not.
	 */
	static boolean isAllSoundStop() {
		boolean result = true;
		for (int i = 0; i < 14; i++) {
			if (sound[i].getState() != 1) {
				result = false;
				break;
			}
		}
		return result;
	}

	private static void stopLowLevelSound(int nLevel) {
		for (int j = 0; j < 14; j++) {
			sound[j].stop();
		}
	}

	private static boolean hasHiLevelSound(int nLevel) {
		boolean result = true;
		for (int j = 0; j <= 13; j++) {
			if (sound[j].getState() != 1) {
				result = false;
				break;
			}
		}
		return result;
	}

	public static void go() {
		requredSound = 0;
	}

	public static void clear() {
		requredSound = 1;
	}

	public static void lose() {
		requredSound = 2;
	}

	public static void fall() {
		requredSound = 3;
	}

	public static void hit() {
		requredSound = 4;
	}

	public static void light() {
		requredSound = 5;
	}

	public static void bonus() {
		requredSound = 6;
	}

	public static void ben() {
		requredSound = 7;
	}

	public static void happy() {
		requredSound = 8;
	}

	public static void bounce() {
		requredSound = 9;
	}

	public static void breakBall() {
		requredSound = 10;
	}

	public static void twoBall() {
		requredSound = 11;
	}

	public static void shoot() {
		requredSound = 12;
	}

	public static void menu() {
		requredSound = 13;
	}

	static class MyThread extends Thread {
		private final GameSound owner;

		MyThread(GameSound owner) {
			this.owner = owner;
		}

		public void run() {
			while (true) {
				// Values outside 0..13, including the idle -1, are skipped without touching the
				// slot.
				if (requredSound >= 0 && requredSound < 14) {
					try {
						// play the requested sound only once nothing else is playing
						if (isAllSoundStop()) {
							// The slot is cleared before play so the same request is not replayed
							// and one posted during play waits for it. While any sound is not in
							// state 1 the request waits and is retried every 20 ms.
							int played = requredSound;
							requredSound = -1;
							sound[played].play(1);
						}
						Thread.sleep(20);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
