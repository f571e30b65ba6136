/*
 * Static helpers for the game: decimal digit lookup, non-negative random ints, loading key/value
 * text, raw bytes and images from JAR resources, and in-place insertion sorts.
 */
package cylalio.mobile;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

public class GameUtil {
	private static Random _random = new Random();
	private static GameUtil _this = new GameUtil();

	private GameUtil() {
	}
	
	/**
	 * pos 0 is the ones digit: getDigit(345, 1) returns 4; a position past the last digit returns
	 * 0.
	 */
	public static int getDigit(int value, int pos) {
		String v = value + "";
		if(pos >= v.length())
			return 0;
		else
			return v.charAt(v.length() - pos - 1) - '0';
	}

	/**
	 * nextInt() % bound lies in (-bound, bound), and negating a negative remainder maps it into
	 * 0..bound-1; a bound of zero or less returns 0.
	 */
	public static int getRandomInt(int bound) {
		if(bound <= 0)
			return 0;
		int r = _random.nextInt() % bound;
		if (r < 0)
			r = -r;
		return r;
	}

	/**
	 * The resource holds alternating UTF key and value strings; returns the value after the first
	 * matching key, or "" when the key is absent, because reading past the end throws and is
	 * caught.
	 */
	public static String getResourceValue(String name, String key) {
		DataInputStream is = null;
		String value = "";
		try {
			is = new DataInputStream(_this.getClass().getResourceAsStream(
					"/res/" + name + ".txt"));
			while (true) {
				String s = is.readUTF();
				if (s.equals(key)) {
					value = is.readUTF();
					break;
				} else is.readUTF();
			}
		} catch (Exception ex) {
		}
		finally {
			try{ is.close(); }
			catch (Exception ex2) {}
			is = null;
		}
		return value;
	}

	/**
	 * Reads the whole resource in 1024-byte chunks; returns null if it cannot be read.
	 */
	public static byte[] loadData(String fileName) {
        byte[] data = null;
		try {
			InputStream is = _this.getClass().getResourceAsStream(fileName);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int count = 0;
			while((count = is.read(buffer)) != -1)
				baos.write(buffer, 0, count);			
			data = baos.toByteArray();
			is.close();
            return data;
		} catch (Exception ex) {}
        return data;
	}

	/**
	 * A failed load yields a 1x1 image instead of null.
	 */
	public static Image loadImage(String name) {
		Image image = null;
		try {
			image = Image.createImage(name);
		} catch (Exception ex) {
			image = Image.createImage(1, 1);
		}
		return image;
	}

    /**
     * Insertion sort into descending order, so 3,1,2 becomes 3,2,1; sortStoB below sorts
     * ascending.
     */
    public static void sort(int[] t) {
        for(int i = 0; i < t.length; i++) {
            for(int j = i; j > 0 && t[j-1] < t[j]; j--) {
                swap(t, j, j-1);
            }
        }
    }
    
	public static void sortStoB(int[] t) {
		for (int i = 0; i < t.length; i++) {
			for (int j = i; j > 0 && t[j - 1] > t[j]; j--) {
				swap(t, j, j - 1);
			}
		}
	}

    private static void swap(int[] t, int x, int y) {
        int t2 = t[x];
        t[x] = t[y];
        t[y] = t2;
    }

}
