/*
 * Loads audio bytes from a classpath resource into a Sound driver, with one static on/off switch
 * shared by all instances; play checks that switch before starting, while stop, getState and
 * release pass straight to the driver.
 */
package com.aldazo.mid;

import com.nokia.mid.sound.Sound;

import java.io.InputStream;

public class MySound {
  
    public static  final int FORMAT_TONE = 0; 
    public static final int FORMAT_WAV = 1;
    public static final int FORMAT_MIDI = 2;     
    public static final int FORMAT_BEEP = 3;     
    public static final int STEP = 3;     


    
    /**
     * Reads up to size bytes, so a shorter resource leaves trailing zeros; every format other than
     * FORMAT_TONE goes to the driver as WAV.
     */
    public MySound(String fileName, int size,int format) {
        InputStream is = this.getClass().getResourceAsStream(fileName);
        byte[] b = new byte[size];
        try {
            int n = 0, got;
            // Loops because read may return fewer bytes than requested.
            while (n < b.length && (got = is.read(b, n, b.length - n)) > 0) {
                n += got;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }    
        try {
            is.close();
        } catch (Exception ex) {
        }
        soundDriver = new Sound(b, format == FORMAT_TONE ? Sound.FORMAT_TONE : Sound.FORMAT_WAV);
    }


    /**
     * Flips the shared switch; while it is false, play on any instance returns silently.
     */
    public static void changeState() {
        sound = !sound;
        
    }


    public static boolean isSound() {
        return sound;
    }
        
    
    public static int musicVol; // уровень громкости мелодий
    public static int soundVol=120; //уровень громкости звуков   
    int curVol=1000;

    public void play(int loop) {
        if(!sound) return;
        try {
            soundDriver.play(loop);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stop() {
        soundDriver.stop();
    }

    public void setVol(int volume) {
    }


    public int getState() {
        return soundDriver.getState();
    }

    byte[] soundData;
    int soundType;
    Sound soundDriver;
    
    static boolean sound=true;

    public void release() {
        soundDriver.release();
    }


}
