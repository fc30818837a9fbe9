/*
 * Stand-in for the Nokia UI API's Sound, the phone's speaker, which no registry serves. This
 * machine has no audio device, so nothing is heard: a played clip only reports state 0 (playing)
 * for as long as its WAV data lasts, and 1 (stopped) otherwise; tone data reports 1 at once.
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;
    public static final int FORMAT_TONE = 1;
    public static final int FORMAT_WAV = 5;

    private byte[] data;
    private int type;
    private long playingUntil;

    public Sound(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    public void play(int loop) {
        playingUntil = System.currentTimeMillis() + loop * length();
    }

    public void stop() {
        playingUntil = 0;
    }

    public int getState() {
        return System.currentTimeMillis() < playingUntil ? SOUND_PLAYING : SOUND_STOPPED;
    }

    public void release() {
        stop();
        data = null;
    }

    /** Milliseconds of sound: the data chunk's size over the byte rate, from the 44-byte header. */
    private long length() {
        if (type != FORMAT_WAV || data == null || data.length < 44) {
            return 0;
        }
        long byteRate = littleEndian(28);
        return byteRate == 0 ? 0 : littleEndian(40) * 1000 / byteRate;
    }

    private long littleEndian(int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (long) (data[offset + 3] & 0xFF) << 24;
    }
}
