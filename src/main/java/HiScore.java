/*
 * Keeps a seven-entry high-score table in one of two RMS record stores, chosen by the chellenage
 * flag. The constructor loads the table, or seeds three entries into an empty store. It then
 * inserts the given score at the first row it beats, shifting lower rows down and blanking the
 * name there. keyPressed lets the player spell that four-character name; FIRE rewrites the whole
 * store and hands control on through command.command(). paint draws the table and underlines the
 * character being edited.
 */
import com.aldazo.mid.MyCommand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class HiScore{

	/**
	 * Table length; slots with no stored record keep score 0 and a four-space name.
	 */
	private static final int MAX_TOP_PLAYER_RECORD = 7; 

	public final static int PLAYER_NAME_LEN = 4;

	private Img img;

	private static final int STARTX = 30;
	private static final int STARTY = 70 + 22;
	private static final int GAP = 22;

	/**
	 * Row taken by the new score, or -1 if it beat no row; name editing only works when this is 0
	 * or more.
	 */
	int rank;
	int select;
	int score;
	/**
	 * Index 0..3 of the name character being edited.
	 */
	int pos;
	int[] hiscore = new int[MAX_TOP_PLAYER_RECORD];
	StringBuffer[] hiName = new StringBuffer[MAX_TOP_PLAYER_RECORD];
	boolean chellenage;
	private MyCommand command;

	HiScore(MyCommand command,Img img, int score, boolean chellenage) {
		this.img = img;
		this.command = command;
		rank = -1;
		this.chellenage = chellenage;
		for (int i = 0; i < MAX_TOP_PLAYER_RECORD; i++) {
			// Four spaces, so setCharAt on indices 0..3 is valid for every row, including rows no
			// record fills.
			hiName[i] = new StringBuffer("    ");
		}

		try {
			RecordStore rs;
	        if( chellenage ) {
	            rs = RecordStore.openRecordStore("chellenage", true); 
	        }
	        else {
	            rs = RecordStore.openRecordStore("score", true);
	        }

			if (rs.getNumRecords() == 0) {
				// default entries for an empty table
				int[] s = { 1000000, 10000, 1000 };
				String[] n = {"LTW ","LTY ","YUSU"};
				for (int i = 0; i < s.length; i++) {
					ByteArrayOutputStream bas = new ByteArrayOutputStream();
					DataOutputStream d = new DataOutputStream(bas);
					// Record layout is the rank int, the score int, then the name as four 16-bit
					// chars; the reading loop below expects exactly this layout.
					d.writeInt(i); // rank of the player
					d.writeInt(s[i]); // high score
					d.writeChars(n[i]);
					byte[] b = bas.toByteArray();
					rs.addRecord(b, 0, b.length);
					hiscore[i] = s[i];
					hiName[i] = new StringBuffer(n[i]);
				}
			} else {
				RecordEnumeration re = rs.enumerateRecords(null, null, false);
				while (re.hasNextElement()) {
					byte[] b = re.nextRecord();
					DataInputStream dis = new DataInputStream(
							new ByteArrayInputStream(b));
					// The stored rank, not the enumeration order, picks the slot, because an
					// enumeration with no comparator has no defined order.
					int pos = dis.readInt();
					hiscore[pos] = dis.readInt();
				 	for (int i = 0; i < PLAYER_NAME_LEN; i++) {
			            char c=dis.readChar();
					    hiName[pos].setCharAt(i, c);
				    }
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Rows are in descending order, so the first row the score strictly beats is its rank, and
		// a tie stays below the old entry. Example: with 1000000, 10000, 1000, 0, 0, 0, 0 and
		// score 5000, rank is 2, the old 1000 moves to row 3 and the last row is dropped.
		for (int i = 0; i < MAX_TOP_PLAYER_RECORD; i++) {
			if (score > hiscore[i]) {
				for (int j = (MAX_TOP_PLAYER_RECORD - 1); j > i; j--) {
					// Characters are copied rather than buffers swapped, so each row keeps its own
					// StringBuffer.
					for (int k = 0; k < PLAYER_NAME_LEN; k++) {
						hiName[j].setCharAt(k,hiName[j - 1].charAt(k));
					}
					hiscore[j] = hiscore[j - 1];
				}
				rank = i;
				for (int k = 0; k < PLAYER_NAME_LEN; k++) {
					 hiName[rank].setCharAt(k,' ');
				}
				hiscore[rank] = score;
				break;
			}
		}
		this.score=score;
		// With no row to name, control passes on at once; a negative score beats no row and skips
		// this call too.
		if(rank==-1&&score>=0){
			command.command();
		}
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case Canvas.LEFT:
			if(rank>=0){
				if (pos > 0) {
					 --pos;
				}
			}
			break;
		case Canvas.RIGHT:
			if (rank >= 0) {
				if (pos < (PLAYER_NAME_LEN - 1)) {
					pos++;
				}
			}
			break;
		case Canvas.UP:
			if(rank>=0){
				// UP cycles space, A..Z, then back to space; DOWN cycles the other way, so space
				// goes to 'Z' and 'A' goes to space.
				char c=hiName[rank].charAt(pos);
				if (c == ' ') {
					hiName[rank].setCharAt(pos,'A');
				} else if (hiName[rank].charAt(pos) == 'Z') {
					hiName[rank].setCharAt(pos, ' ');
				} else {
					hiName[rank].setCharAt(pos, (char) (c+ 1));
				}
			}
			break;
		case Canvas.DOWN:
            if(rank>=0){
            	char c=hiName[rank].charAt(pos);
			    if (c  == ' ') {
				    hiName[rank].setCharAt(pos, 'Z');
			    } else if (hiName[rank].charAt(pos) == 'A') {
				    hiName[rank].setCharAt(pos, ' ');
			    } else {
				    hiName[rank].setCharAt(pos, (char) (c-1));
			    }
            }
			break;
		case Canvas.FIRE:
			   // The store is deleted and rebuilt so the seven records replace the old ones
			   // instead of being added to them; a failed delete is only printed and writing
			   // continues.
			   try{
					if( chellenage ) {
                        RecordStore.deleteRecordStore("chellenage");
                    } else {
                        RecordStore.deleteRecordStore("score");
                    }	
			   }catch(Exception be){
				   be.printStackTrace();
			   }
			   try{
					RecordStore rs;
					if( chellenage ) {
	                     rs = RecordStore.openRecordStore("chellenage", true); 
	                }
					else {
	                     rs = RecordStore.openRecordStore("score", true); 
	                }
				
		            for ( int i = 0; i < MAX_TOP_PLAYER_RECORD; i++ ) {
		                ByteArrayOutputStream bas = new ByteArrayOutputStream();
		                DataOutputStream d = new DataOutputStream(bas);
		                d.writeInt(i); // rank of the player
		                d.writeInt(hiscore[i]); // high score
		                d.writeChars(hiName[i].toString()); // player name
		                byte[] b = bas.toByteArray();
		                rs.addRecord(b, 0,b.length
		                		);
		             }
		            rs.closeRecordStore();
		        }
				catch (Exception e) {
					e.printStackTrace();
				}		
			// Reached even when saving failed, so leaving the screen does not depend on the write.
			command.command();
			break;
		}
	}

	public void paint(Graphics g) {
		// The background is loaded on first paint and cached in the shared Img; a load failure is
		// swallowed.
		if (img.imgBack==null) {
			try{img.imgBack = Image.createImage("/img/back.png");}catch(Exception e){}
		}
		g.drawImage(img.imgBack,0,0,Graphics.TOP|Graphics.LEFT);
		BigString.draw(g, STARTX, 12, " HISCORE");
		g.fillRect(20, 34, 142,2);
		for (int i = 1; i <= MAX_TOP_PLAYER_RECORD; i++) {
			// Screen rows are 1-based: row i shows entry i-1 at y = 18 + 22*i, as rank, name,
			// score.
			SmallString.draw(g, 8, 18 + GAP * i, i + " " +hiName[i - 1].toString() + " "+ hiscore[i - 1]);
			if (rank+1==i) {
				// The underline sits under text character pos+2, past the one-digit rank and its
				// space, one line below the row text.
				g.fillRect(8+SmallString.getCharWidth()*(pos+2),18 + GAP * i+SmallString.getCharHeight(), SmallString.getCharWidth(),2);
			}
		}		
	}
}
