/*
 * Builds the game's placeholder assets and its packed animation file from hard-coded tables. main
 * registers single-colour images through image(), then calls layout(), which fills a static node →
 * page → frame → layer tree through F, L and set and the layer builders img, pos, txt, axis and
 * rect. It then writes the PNGs and the silent MIDI files, and last calls writeAni, which flattens
 * the tree into index, delay and layer blocks. Order matters: layout must run before writeAni,
 * because txt() fills the shared words list and layout fills ani and delay.
 */
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Writes the game's data file src/main/resources/png/240x320.jAni, the placeholder PNGs it names,
 * png/title.png, title1.png, load.png and the silent sounds snd/*.mid.
 * Run by hand from the project root:  java tools/MakeAni.java
 *
 * Format (JavaPhoneAnimation.LoadAni): short blockCount, then blocks
 *   0x01 image names, 0x02 text nodes, 0x03 SIndex/EIndex, 0x04 frame delays, 0x06 layers.
 * Index entries are ordered nodes, pages, frames (node 0 page 0 frame 0 is the first frame entry).
 * Layer records used: image {1,img,x,y,clipX,clipY,w,h}, text {4,textNode,x,y,row,1,0,0,rgbHi,0,blue},
 * axis marker {0x10,x,y,0}, rect marker {0x11,x,y,w,h,0}, empty {0}.
 */
public class MakeAni {
	static final String RES = "src/main/resources/";
	/**
	 * Screen size in pixels; used for full-screen images and full-width strips.
	 */
	static final int W = 240, H = 320;

	// ---- colours ----
	static final int WHITE = 0xffffff, GREY = 0x9090a0, YEL = 0xffe060, RED = 0xff4040, BLACK = 0x000000;
	/**
	 * Indexed by sect number f (0..4), in the same order as SECT; used for flags and text colours,
	 * and passed through tint() for the lighter images.
	 */
	static final int[] FAC_RGB = { 0x3070ff, 0xe03030, 0xf0f0f0, 0xff8020, 0xb040d0 };

	// ---- images (index -> file); 98 names (0..97) are required, 32..41 / 88..97 are the fight sprites ----
	static final int BG = 0, MAP = 1, PANEL = 2, DARK = 3, ROAD = 4, DOT = 5, HILITE = 6, RING_Y = 7, RING_W = 8,
			RING_R = 9, FAC = 10, TINT = 15, BAR = 20, RING_B = 21, RING_F = 22;
	/**
	 * The index is the image id stored in field 1 of an image layer. writeAni writes every entry,
	 * so no slot may be null by then; main fills the unregistered ones.
	 */
	static final String[] IMG = new String[98];
	/**
	 * Insertion order keeps the PNG writing order stable. Keying by file name means registering
	 * the same index twice keeps only the last size and colour.
	 */
	static final Map<String, int[]> PNG = new LinkedHashMap<>(); // file -> {w,h,rgb,ring}

	/**
	 * Names the file after its index, so image 10 becomes "10.png".
	 */
	static void image(int i, int w, int h, int rgb, int ring) {
		IMG[i] = i + ".png";
		PNG.put(IMG[i], new int[] { w, h, rgb, ring });
	}

	/**
	 * Averages each channel with 255. For 0x3070ff: (48+255)/2=151, (112+255)/2=183,
	 * (255+255)/2=255, giving 0x97b7ff.
	 */
	static int tint(int rgb) { // lighter shade
		int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
		return (r + 255) / 2 << 16 | (g + 255) / 2 << 8 | (b + 255) / 2;
	}

	// ---- words ----
	static final String[] SECT = { "東方派", "南方幫", "北方派", "西方派", "中原魔教" };
	/**
	 * One description per sect, in SECT order; frame (2,0,1+f) pairs SECT[f] with SECT_DESC[f].
	 */
	static final String[] SECT_DESC = { "善於經營，金錢充裕", "攻擊凌厲，常攻蚩尤沼澤", "弟子眾多，防守堅固",
			"財多書多，委託生財", "魔功最強，野心勃勃" };
	/**
	 * City c matches row c of CXY; the loops over cities use the literal 12, so this table and CXY
	 * must both keep 12 rows.
	 */
	static final String[] CITY = { "東嶽", "南海", "北原", "西域", "中州", "東北", "西北", "西南", "蚩尤沼澤", "東南", "北關", "東關" };
	/**
	 * Six rooms, drawn as a 3×2 grid in frame (4,0,0); ROOM[r] is also layer r of frames (4,1,2)
	 * and (4,2,5).
	 */
	static final String[] ROOM = { "大殿", "武館", "庫房", "醫館", "武功坊", "鐵匠舖" };
	/**
	 * CMD.length sets the number of pages in node 14 and the number of layers in frames
	 * (4,1,9..11).
	 */
	static final String[] CMD = { "升級", "出兵攻擊", "移動掌門", "返回", "招收弟子", "接受委託", "修練武功", "掌門攻擊+",
			"掌門防禦+", "弟子攻擊+", "弟子防禦+", "購置武器" };
	// report captions (4,2,4,k); 3, 4 and 12 are never drawn
	static final String[] CAPTION = { "防禦", "血量", "弟子", null, null, "掌門攻擊", "掌門防禦", "弟子攻擊", "弟子防禦",
			"武器%", "弟子加攻", "移動", null, "賺得金錢", "損失弟子", "武功秘笈", "委託上限", "弟子上限", "掌門修練提升",
			"弟子修練提升", "效果提升！" };

	// ---- map geometry (Gamenode.m_PlaceConnect / PLACECORNER) ----
	static final int[][] CXY = { { 218, 150 }, { 120, 245 }, { 120, 62 }, { 22, 150 }, { 120, 150 }, { 185, 100 },
			{ 55, 100 }, { 55, 200 }, { 120, 200 }, { 185, 200 }, { 120, 100 }, { 170, 150 } };
	/** bend points of the bent roads; corner k = RoadCorner[k] = layer k+1 of (3,4,0) */
	static final int[][] CORNER = { { 185, 62 }, { 218, 100 }, { 218, 200 }, { 185, 245 }, { 55, 245 }, { 22, 200 } };
	/**
	 * Fields a and b index CXY, and the corner indexes CORNER. A bent road is drawn as two dotted
	 * segments meeting at its corner.
	 */
	static final int[][] ROADS = { // a, b, corner (-1 straight)
			{ 2, 5, 0 }, { 5, 0, 1 }, { 0, 9, 2 }, { 9, 1, 3 }, { 1, 7, 4 }, { 7, 3, 5 }, { 3, 6, -1 }, { 6, 2, -1 },
			{ 2, 10, -1 }, { 10, 4, -1 }, { 4, 11, -1 }, { 11, 0, -1 }, { 4, 8, -1 }, { 8, 1, -1 }, { 6, 10, -1 },
			{ 7, 8, -1 } };

	// ---- the animation tree: node -> page -> frame -> layers ----
	static final List<List<List<List<short[]>>>> ani = new ArrayList<>();
	/**
	 * Keys are Arrays.asList(node, page, frame). List equality is by value, so the lookup in
	 * writeAni matches the key that was put. Frames with no entry get delay 1.
	 */
	static final Map<List<Integer>, Integer> delay = new HashMap<>();
	/**
	 * A row number is a position in this list; txt reuses the row of a string it has already seen.
	 */
	static final List<String> words = new ArrayList<>(); // text node 3, rows shown by text layers
	/**
	 * One array is shared by every placeholder. It is never written to, and each copy is written
	 * out as the one-short layer {0}.
	 */
	static final short[] Z = { 0 }; // placeholder layer: drawn as nothing, never read

	/**
	 * Pads the list with make() until index i exists, then returns that element. For example, on
	 * an empty list, at(l, 3, ...) adds four elements.
	 */
	static <T> T at(List<T> l, int i, java.util.function.Supplier<T> make) {
		while (l.size() <= i) l.add(make.get());
		return l.get(i);
	}

	/**
	 * Creates any missing node, page and frame, and all lower-numbered ones, as empty lists, so
	 * gaps become empty pages or frames.
	 */
	static List<short[]> F(int n, int p, int f) {
		return at(at(at(ani, n, ArrayList::new), p, ArrayList::new), f, ArrayList::new);
	}

	/** appends layers to frame (n,p,f) */
	static void L(int n, int p, int f, short[]... ls) { F(n, p, f).addAll(Arrays.asList(ls)); }

	/** sets layer (n,p,f,l), filling the gap below it with placeholders */
	static void set(int n, int p, int f, int l, short[] v) {
		// set overwrites a layer that already exists; building() relies on this for frame 8.
		List<short[]> fr = F(n, p, f);
		// Pads up to index l with Z so that the layer index is exact.
		at(fr, l, () -> Z);
		fr.set(l, v);
	}

	/**
	 * Each value keeps only its low 16 bits. txt's rgb>>8 for 0xffe060 is 0xffe0, stored as the
	 * short -32 with the same bits.
	 */
	static short[] s(int... v) {
		short[] r = new short[v.length];
		for (int i = 0; i < v.length; i++) r[i] = (short) v[i];
		return r;
	}

	static short[] img(int i, int x, int y, int w, int h) { return s(1, i, x, y, 0, 0, w, h); }
	/** a position read by the code (fields 2,3; 6 = digit pitch); drawn it would show nothing */
	static short[] pos(int x, int y) { return s(1, BG, x, y, 0, 0, PITCH, 0); }
	/**
	 * The record points at text node 3, which is the words array, the fourth node written by
	 * writeAni. The colour is split: field 8 holds red and green (rgb>>8) and field 10 holds blue.
	 * YEL gives 0xffe0 and 0x60.
	 */
	static short[] txt(String t, int x, int y, int rgb) {
		// Linear search; a repeated caption shares one row.
		int row = words.indexOf(t);
		if (row < 0) { row = words.size(); words.add(t); }
		return s(4, 3, x, y, row, 1, 0, 0, rgb >> 8, 0, rgb & 0xff);
	}
	/**
	 * Marker record: type 0x10 and a point.
	 */
	static short[] axis(int x, int y) { return s(0x10, x, y, 0); }
	/**
	 * Marker record: type 0x11 and a rectangle.
	 */
	static short[] rect(int x, int y, int w, int h) { return s(0x11, x, y, w, h, 0); }

	/**
	 * A compile-time constant, so pos() above can use it even though it is declared later.
	 */
	static final int PITCH = 7; // digit pitch (ScoreW, read from layer (4,1,8,11) field 6)

	/**
	 * Order: register images, lay out the tree (which fills words and delay), write the PNGs,
	 * write the sounds, then write the jAni, which needs everything before it.
	 */
	public static void main(String[] a) throws IOException {
		// images
		image(BG, W, H, 0x101830, 0);
		// The size and colour given here become the PNG; index and file name come from image().
		image(MAP, W, H, 0x2a5a2a, 0);
		image(PANEL, W, H, 0x6a4a28, 0);
		image(DARK, W, H, 0x202028, 0);
		image(ROAD, 4, 4, 0xc8b070, 0);
		image(DOT, 12, 12, 0x909090, 0);
		image(HILITE, W, 40, 0xe0c000, 0);
		// Ring width 2 gives a hollow 22×22 square with a 2-pixel border and a transparent middle.
		image(RING_Y, 22, 22, 0xffe000, 2);
		image(RING_W, 22, 22, 0xffffff, 2);
		image(RING_R, 22, 22, 0xff2020, 2);
		image(BAR, W, 20, 0x606070, 0);
		// Ring width 3 around a 76×56 box; the building frame places it 3 px up and left of a
		// 70×50 panel.
		image(RING_B, 76, 56, 0xffe000, 3);
		image(RING_F, 72, 60, 0xff2020, 3);
		// Each sect f gets six images: flag 10+f, tint 15+f, attacker sprites 32+2f and 33+2f, and
		// defender sprites 88+2f and 89+2f. For f=4 these are 40, 41, 96 and 97, the last of the
		// 98 slots.
		for (int f = 0; f < 5; f++) {
			image(FAC + f, W, H, FAC_RGB[f], 0);
			image(TINT + f, 10, 16, tint(FAC_RGB[f]), 0);
			image(32 + 2 * f, 32, 52, FAC_RGB[f], 0); // attacker leader (node 7 page 2f)
			image(33 + 2 * f, 64, 40, tint(FAC_RGB[f]), 0); // attacker disciples (node 7 page 2f+1)
			image(88 + 2 * f, 32, 52, FAC_RGB[f], 0); // defender leader (node 6 page 2f)
			image(89 + 2 * f, 64, 40, tint(FAC_RGB[f]), 0); // defender disciples (node 6 page 2f+1)
		}
		// Unregistered indices share DARK's file name, so each name points at a PNG that is
		// actually written.
		for (int i = 0; i < IMG.length; i++) if (IMG[i] == null) IMG[i] = IMG[DARK]; // unused slots

		// Must run before writeAni, because txt() grows words while the layers are built.
		layout();

		// mkdirs creates any missing parent folders; its result is ignored.
		File png = new File(RES + "png"), snd = new File(RES + "snd");
		png.mkdirs();
		snd.mkdirs();
		for (Map.Entry<String, int[]> e : PNG.entrySet()) {
			int[] v = e.getValue();
			writePng(new File(png, e.getKey()), v[0], v[1], v[2], v[3]);
		}
		// These images are not in IMG and so do not appear in the jAni.
		writePng(new File(png, "title.png"), 200, 120, 0x802020, 0);
		writePng(new File(png, "title1.png"), 200, 120, 0x208040, 0);
		writePng(new File(png, "load.png"), 120, 40, 0x404080, 0);
		// All eight sound files get identical bytes.
		for (String n : new String[] { "07", "071", "08", "09", "move", "fight", "fightend", "lose" })
			try (FileOutputStream o = new FileOutputStream(new File(snd, n + ".mid"))) {
				o.write(SILENT_MIDI);
			}
		// Last step, so IMG, ani, delay and words are all complete.
		writeAni(new File(png, "240x320.jAni"));
	}

	/** format 0, one track: tempo, then end of track after a quarter note of silence */
	static final byte[] SILENT_MIDI = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0,
			11, 0, (byte) 0xFF, 0x51, 3, 7, (byte) 0xA1, 0x20, 96, (byte) 0xFF, 0x2F, 0 };

	/** single-colour indexed PNG (colour type 3); ring = border width, the inside is transparent */
	static void writePng(File f, int w, int h, int rgb, int ring) throws IOException {
		// Two-entry palette: index 0 is black and index 1 is the colour. Each channel is narrowed
		// to its low 8 bits.
		byte[] r = { 0, (byte) (rgb >> 16) }, g = { 0, (byte) (rgb >> 8) }, b = { 0, (byte) rgb };
		// With a ring, the six-argument constructor marks index 0 as transparent. Without one,
		// every pixel is index 1, so no transparency is needed.
		IndexColorModel cm = ring > 0 ? new IndexColorModel(1, 2, r, g, b, 0) : new IndexColorModel(1, 2, r, g, b);
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY, cm);
		// A pixel gets index 1 when there is no ring or it lies within ring pixels of an edge. For
		// ring 2 and w 22, columns 0, 1, 20 and 21 are border.
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				im.getRaster().setSample(x, y, 0,
						ring == 0 || x < ring || y < ring || x >= w - ring || y >= h - ring ? 1 : 0);
		// The boolean result of ImageIO.write is ignored.
		ImageIO.write(im, "png", f);
	}

	// =====================================================================================
	static void layout() {
		// Creating node 0 empty means the real nodes are numbered from 1.
		L(0, 0, 0); // node 0: placeholder, its page 0 frame 0 is the first frame entry

		// ---- 1 main menu ----
		L(1, 0, 0, img(BG, 0, 0, W, H), txt("武林門派", 90, 40, YEL), img(PANEL, 50, 140, 140, 30),
				txt("▲", 114, 122, GREY), txt("▼", 114, 172, GREY), txt("↑↓選擇　５確定", 66, 280, GREY));
		// The null keeps item positions fixed; slot 1 becomes a Z layer, so each layer index
		// equals the item index.
		String[] item = { "開始遊戲", null, "音效", "遊戲說明", "操作說明", "繼續遊戲", "排行榜", "關於", "離開遊戲" };
		// Every item is placed at the same spot, so frame (1,0,1) holds one layer per item.
		for (int i = 0; i < item.length; i++) set(1, 0, 1, i, item[i] == null ? Z : txt(item[i], 76, 147, WHITE));
		L(1, 0, 2, img(DARK, 66, 196, 108, 18), txt("←→調整音量", 78, 218, GREY));
		// Five 16×12 blocks, 20 px apart: x = 70, 90, 110, 130, 150.
		for (int i = 0; i < 5; i++) L(1, 0, 3, img(HILITE, 70 + i * 20, 199, 16, 12));
		// Empty frame 0, so the page-1 text sits at frame 1 as on page 0.
		L(1, 1, 0);
		L(1, 1, 1, txt("返回遊戲", 76, 147, WHITE));

		// ---- 2 sect choice / opening show ----
		L(2, 0, 0, img(BG, 0, 0, W, H));
		// Frame 1+f belongs to sect f, so frames 1..5 cover the five sects.
		for (int f = 0; f < 5; f++)
			L(2, 0, 1 + f, img(FAC + f, 20, 40, 200, 30), txt(SECT[f], 90, 48, BLACK),
					img(FAC + f, 70, 90, 100, 120), txt(SECT_DESC[f], 30, 224, WHITE));
		// The trailing Z adds an empty fifth layer to the frame.
		L(2, 0, 6, txt("←→切換　５確定", 66, 290, GREY), txt("◀", 6, 140, YEL), txt("▶", 220, 140, YEL),
				txt("選擇門派", 90, 10, YEL), Z);

		// ---- 3 map ----
		List<short[]> map = F(3, 0, 0);
		// Map strip from y 44 to 280. With the 44-px top strip and the 40-px bottom strip it
		// covers all 320 rows.
		map.add(img(MAP, 0, 44, W, 236));
		map.add(img(DARK, 0, 0, W, 44));
		map.add(img(DARK, 0, 280, W, 40));
		// Roads are added before the city dots, so the dots are layered after them.
		for (int[] r : ROADS) {
			int[] p = CXY[r[0]], q = CXY[r[1]];
			if (r[2] < 0) road(map, p, q);
			else { road(map, p, CORNER[r[2]]); road(map, CORNER[r[2]], q); }
		}
		// The 12-px dot is shifted by 6 to centre it. The label counts 12 px per character, so it
		// is centred with 6×length; for example, "蚩尤沼澤" starts 24 px left of the city.
		for (int c = 0; c < 12; c++) {
			map.add(img(DOT, CXY[c][0] - 6, CXY[c][1] - 6, 12, 12));
			map.add(txt(CITY[c], CXY[c][0] - 6 * CITY[c].length(), CXY[c][1] + 9, WHITE));
		}
		// Layers 0..4 are the sect names by sect index; the next line adds layers 5..7.
		for (int f = 0; f < 5; f++) L(3, 0, 1, txt(SECT[f], 4, 4, FAC_RGB[f]));
		L(3, 0, 1, txt("日", 4, 24, GREY), txt("金", 84, 24, GREY), txt("書", 164, 24, GREY));
		L(3, 0, 2);
		// Layer c of frame (3,0,3) is the name of city c.
		for (int c = 0; c < 12; c++) L(3, 0, 3, txt(CITY[c], 120, 4, WHITE));
		// The leading Z pushes the sect names to layers 1..5.
		L(3, 0, 4, Z, txt("你的回合：", 4, 284, YEL));
		for (int f = 0; f < 5; f++) L(3, 0, 4, txt(SECT[f], 74, 284, FAC_RGB[f]));
		L(3, 0, 5, Z, txt("＃返回", 190, 302, GREY));
		// Layers 0..4 hold sect names and layer 5 holds "回合".
		for (int f = 0; f < 5; f++) L(3, 1, 0, txt(SECT[f], 4, 284, FAC_RGB[f]));
		L(3, 1, 0, txt("回合", 58, 284, GREY));
		// Layer 0 is the grey bar, layers 1..5 the sect-coloured bars, and layer 6 the clip rect.
		L(3, 1, 1, img(BAR, 60, 304, 176, 8));
		for (int f = 0; f < 5; f++) L(3, 1, 1, img(FAC + f, 60, 304, 176, 8));
		L(3, 1, 1, rect(60, 304, 176, 8)); // CommandBar: clip of the AI progress bar
		// In frames 2..14 of page 1, layer c always belongs to city c. Frames 2..6 are flags by
		// sect, 7..11 leader markers by sect, and 12..14 rings.
		for (int c = 0; c < 12; c++) {
			int x = CXY[c][0], y = CXY[c][1];
			for (int f = 0; f < 5; f++) {
				set(3, 1, 2 + f, c, img(FAC + f, x - 7, y - 7, 14, 14)); // owner flag
				set(3, 1, 7 + f, c, img(TINT + f, x, y, 10, 16)); // leader marker, anchored at the city point
			}
			set(3, 1, 12, c, img(RING_Y, x - 11, y - 11, 22, 22));
			set(3, 1, 13, c, img(RING_W, x - 11, y - 11, 22, 22));
			set(3, 1, 14, c, img(RING_R, x - 11, y - 11, 22, 22));
		}
		L(3, 1, 15, pos(100, 284), pos(160, 284)); // AICommandActionXY: building/city, command
		L(3, 2, 0);
		// Layer f is a small flag for sect f.
		for (int f = 0; f < 5; f++) L(3, 3, 0, img(FAC + f, 106, 6, 10, 10));
		L(3, 3, 1, img(DARK, 0, 20, W, 24), txt("弟子", 4, 24, GREY), txt("攻", 84, 24, GREY), txt("防", 164, 24, GREY));
		// The Zs place the three positions at layers 0, 3 and 6.
		L(3, 3, 2, pos(60, 24), Z, Z, pos(140, 24), Z, Z, pos(220, 24));
		L(3, 3, 3);
		// Arrow drawn 26 px above each city centre; layer c is for city c.
		for (int c = 0; c < 12; c++) L(3, 3, 4, txt("▼", CXY[c][0] - 6, CXY[c][1] - 26, YEL));
		L(3, 3, 5);
		L(3, 3, 6);
		// These layers come first, so in frame 7 the city names appended below start at layer 3.
		L(3, 3, 7, txt("從", 4, 284, GREY), txt("攻擊", 86, 284, RED), txt("出發", 86, 284, YEL));
		L(3, 3, 8, txt("到", 124, 284, GREY));
		for (int f = 0; f < 5; f++) L(3, 3, 9, txt(SECT[f], 4, 284, FAC_RGB[f]));
		L(3, 3, 9, txt("進攻", 86, 284, RED));
		// Because L appends, city c ends up at layer 3+c of frame 7, 1+c of frame 8 and 6+c of
		// frame 9 (after five sect names and "進攻").
		for (int c = 0; c < 12; c++) {
			L(3, 3, 7, txt(CITY[c], 22, 284, WHITE));
			L(3, 3, 8, txt(CITY[c], 142, 284, WHITE));
			L(3, 3, 9, txt(CITY[c], 142, 284, WHITE));
		}
		// The leading Z puts CORNER[k] at layer k+1.
		L(3, 4, 0, Z);
		for (int[] k : CORNER) L(3, 4, 0, pos(k[0], k[1])); // RoadCorner[0..5]
		for (int f = 0; f < 5; f++) L(3, 4, 1, img(TINT + f, 0, 0, 10, 16)); // marching leader

		// ---- 4 buildings, commands, reports, digits ----
		L(4, 0, 0, img(BG, 0, 0, W, H), img(DARK, 0, 0, W, 44), img(DARK, 0, 280, W, 40));
		// r%3 picks column x = 8, 86 or 164 and r/3 picks row y = 52 or 110. For example, r=4
		// gives (86,110). The label is centred in the 70-px panel with x+35-6×length.
		for (int r = 0; r < 6; r++) {
			int x = 8 + r % 3 * 78, y = 52 + r / 3 * 58;
			L(4, 0, 0, img(PANEL, x, y, 70, 50), txt(ROOM[r], x + 35 - 6 * ROOM[r].length(), y + 18, WHITE));
			set(4, 0, 5, r, img(RING_B, x - 3, y - 3, 76, 56));
		}
		L(4, 0, 1);
		// The Zs put the three numbers at layers 0, 2 and 4.
		L(4, 0, 2, pos(60, 24), Z, pos(140, 24), Z, pos(220, 24)); // UINum: day, money, books
		L(4, 0, 3);
		L(4, 0, 4);
		L(4, 0, 6, img(DARK, 4, 170, 232, 106), txt("等級", 10, 176, GREY), txt("升級需金", 90, 176, GREY),
				pos(60, 176), Z, pos(190, 176));
		// Baselines of the two value rows; building() declares the same values for itself.
		int ya = 200, yb = 224;
		// Frames 7..12, one per call; each fills layers 0..11.
		building(7, "防禦", "掌門血量", false, true);
		building(8, "弟子", null, true, false);
		building(9, "委託", "所需弟子", true, false);
		building(10, "掌門攻擊", "掌門防禦", true, true);
		building(11, "弟子攻擊", "弟子防禦", true, true);
		building(12, "武器%", "弟子加攻", false, false);
		// Command box behind the five command rows.
		L(4, 1, 0, img(DARK, 0, 166, W, 114), img(PANEL, 20, 168, 200, 110));
		// Five rows at a 17-px pitch from y 192: 192, 209, 226, 243, 260. The highlight starts 1
		// px above its row. Only the first four rows get cost labels and number positions.
		for (int i = 0; i < 5; i++) {
			int y = 192 + i * 17;
			L(4, 1, 1, img(HILITE, 26, y - 1, 188, 16));
			L(4, 1, 3, pos(32, y));
			if (i < 4) {
				L(4, 1, 5, txt("金", 150, y, YEL));
				L(4, 1, 6, txt("徒", 150, y, YEL));
				L(4, 1, 7, txt("書", 150, y, YEL));
				L(4, 1, 8, pos(196, y), pos(196, y), pos(196, y)); // CommandNumXY[i][0..2]
			}
		}
		// Layer r is the name of room r.
		for (int r = 0; r < 6; r++) L(4, 1, 2, txt(ROOM[r], 28, 172, YEL));
		L(4, 1, 4);
		// Each command appears in three colours; layer c of frames 9, 10 and 11 is command c.
		for (int c = 0; c < CMD.length; c++) {
			L(4, 1, 9, txt(CMD[c], 0, 0, GREY));
			L(4, 1, 10, txt(CMD[c], 0, 0, WHITE));
			L(4, 1, 11, txt(CMD[c], 0, 0, 0x800000));
		}
		L(4, 2, 0, img(DARK, 4, 170, 232, 106), txt("報告", 106, 174, YEL));
		// Two report rows, each with a label position, an arrow and two value positions.
		L(4, 2, 1, pos(10, ya), pos(10, yb), txt("→", 130, ya, YEL), txt("→", 130, yb, YEL), pos(56, ya),
				pos(56, yb), pos(150, ya), pos(150, yb));
		// Positions sit at a stride of three layers: 0, 3, 6 and 9.
		L(4, 2, 2, pos(110, ya), Z, Z, pos(110, yb), Z, Z, pos(170, ya), Z, Z, pos(170, yb));
		L(4, 2, 3, txt("等級", 56, ya, GREY), pos(110, ya), pos(170, ya));
		for (int k = 0; k < CAPTION.length; k++) // 20 is drawn beside 18 / 19
			L(4, 2, 4, CAPTION[k] == null ? Z : txt(CAPTION[k], k == 20 ? 96 : 0, 0, k == 20 ? YEL : WHITE));
		for (String r : ROOM) L(4, 2, 5, txt(r, 0, 0, WHITE));
		for (String c : CITY) L(4, 2, 6, txt(c, 0, 0, WHITE));
		L(4, 2, 7, txt("金錢", 10, yb, WHITE));
		// Layer d is the digit d.
		for (int d = 0; d < 10; d++) L(4, 3, 0, txt("" + d, 0, 0, WHITE));

		// ---- 5 fight screen; 6 defender and 7 attacker animations ----
		int[][] P = { { 30, 90 }, { 130, 90 }, { 30, 236 }, { 130, 236 } }; // unit origins (bottom-left)
		// Screen background, plus a dark band at y 140..170 for the round caption.
		L(5, 0, 0, img(BG, 0, 0, W, H), img(DARK, 0, 140, W, 30));
		// Axis layers 0..3 follow the P order. P[0] and P[1] are the top row and P[2] and P[3] the
		// bottom row.
		for (int[] p : P) L(5, 0, 0, axis(p[0], p[1]));
		L(5, 0, 1);
		// k=0 labels the top row (y 90) and k=1 the bottom row (y 236).
		for (int k = 0; k < 2; k++) {
			int y = P[2 * k][1];
			L(5, 0, 1, txt("血", 34, y + 4, GREY), txt("徒", 134, y + 4, GREY), txt("攻", 4, y + 22, GREY),
					txt("防", 100, y + 22, GREY));
		}
		// Eleven layers, r = 0..10. Math.min caps the number, so layers 9 and 10 both read
		// "第10回合".
		for (int r = 0; r <= 10; r++) L(5, 0, 2, txt("第" + Math.min(r + 1, 10) + "回合", 92, 148, YEL));
		// Layer f of each of these frames belongs to sect f.
		for (int f = 0; f < 5; f++) {
			L(5, 0, 3, img(FAC + f, 0, 0, W, 20));
			L(5, 0, 4, img(FAC + f, 0, 272, W, 20));
			L(5, 2, 0, txt(SECT[f] + "（守方）", 4, 4, BLACK));
			L(5, 2, 1, txt(SECT[f] + "（攻方）", 4, 276, BLACK));
		}
		// In frames 5..8, layer k belongs to unit P[k].
		for (int[] p : P) {
			L(5, 0, 5, txt("▶", p[0] - 16, p[1] - 40, YEL));
			L(5, 0, 6, txt("行動", p[0], p[1] - 68, YEL));
			L(5, 0, 7, img(RING_F, p[0] - 4, p[1] - 56, 72, 60));
			L(5, 0, 8, txt("目標", p[0] + 36, p[1] - 68, RED));
		}
		for (int k = 0; k < 4; k++) { // FightModeBloodXY at layers 0,3,6,9
			set(5, 0, 9, 3 * k, pos(P[k][0] + 34, P[k][1] + 4));
		}
		// Stat row y for the top units and for the bottom units. set() fills the unset layers up
		// to 33 with Z.
		int[] ys = { P[0][1] + 22, P[2][1] + 22 };
		set(5, 0, 9, 12, pos(40, ys[0])); // defender attack, extra attack, defence, extra defence
		set(5, 0, 9, 15, pos(76, ys[0]));
		set(5, 0, 9, 18, pos(136, ys[0]));
		set(5, 0, 9, 33, pos(172, ys[0]));
		set(5, 0, 9, 21, pos(40, ys[1])); // attacker attack, extra attack, defence
		set(5, 0, 9, 24, pos(76, ys[1]));
		set(5, 0, 9, 27, pos(136, ys[1]));
		set(5, 0, 9, 30, txt("+", 56, ys[0], GREY));
		set(5, 0, 9, 31, txt("+", 56, ys[1], GREY));
		set(5, 0, 9, 32, txt("+", 152, ys[0], GREY));
		// Empty frame between the stats and the damage frames.
		L(5, 0, 10);
		// Frames 11..14 hold one unit each; the position is layer 2. It is offset 52 px for left
		// units (even k) and 78 px for right units.
		for (int k = 0; k < 4; k++) L(5, 0, 11 + k, Z, Z, pos(P[k][0] + (k % 2 == 0 ? 52 : 78), P[k][1] - 30)); // damage numbers, right of the unit
		// Layers 0..9 are digits and layer 10 is the minus sign.
		for (int d = 0; d <= 10; d++) L(5, 1, 0, txt(d < 10 ? "" + d : "-", 0, 0, RED));
		// Even pages are leader sprites (32×52) and odd pages disciple sprites (64×40). Page pg
		// uses image base+pg, matching the registration in main. For example, pg=3 is sect 1's
		// disciples: image 35 in node 7 and 91 in node 6.
		for (int pg = 0; pg < 10; pg++) {
			int w = pg % 2 == 0 ? 32 : 64, h = pg % 2 == 0 ? 52 : 40;
			for (int n = 6; n <= 7; n++) {
				// A negative dir makes a larger dy move the sprite up.
				int im = (n == 7 ? 32 : 88) + pg, dir = n == 7 ? -1 : 1; // attacker lunges up, defender down
				// Per-frame offsets. y = -h + dir×dy keeps the sprite's bottom on the origin at
				// rest. For example, attacker frame 2 is at -h-16.
				int[] dy = { 0, 8, 16, 8 };
				for (int f = 0; f < 4; f++) {
					L(n, pg, f, img(im, 0, -h + dir * dy[f], w, h));
					if (f == 2) L(n, pg, f, txt("殺！", w + 2, -h + dir * dy[f], YEL));
					// Every fight-sprite frame gets delay 2.
					delay.put(Arrays.asList(n, pg, f), 2);
				}
			}
		}

		// ---- 8 pause menu ----
		String[] pause = { "繼續遊戲", "每日自動存檔", "讀取進度", "音量", "遊戲說明", "離開遊戲" };
		// Panel, then the six items below it in layers 2..7.
		L(8, 0, 0, img(DARK, 40, 50, 160, 200), txt("暫停", 106, 56, YEL));
		for (int i = 0; i < 6; i++) {
			L(8, 0, 0, txt(pause[i], 62, 84 + i * 26, WHITE));
			// Layer i of frame 1 is the cursor for item i.
			L(8, 0, 1, txt("▶", 46, 84 + i * 26, YEL));
		}
		// Five 10×10 blocks at a 14-px pitch on item 3's row (y = 84+78+2 = 164).
		for (int i = 0; i < 5; i++) L(8, 0, 2, img(HILITE, 100 + i * 14, 84 + 3 * 26 + 2, 10, 10));

		// ---- 9 fight result ----
		L(9, 0, 0, img(PANEL, 24, 90, 192, 150), txt("之戰", 120, 96, YEL), txt("按５繼續", 90, 220, GREY));
		// The Z keeps "！" and "…" at layers 5 and 6.
		L(9, 0, 1, txt("勝利", 130, 118, YEL), txt("敗北", 130, 118, GREY), txt("勝利", 130, 140, YEL),
				txt("敗北", 130, 140, GREY), Z, txt("！", 170, 118, YEL), txt("…", 170, 118, GREY),
				txt("戰利品", 30, 166, WHITE));
		// x = 120 - 12×length makes each name end at x 120, where "之戰" starts.
		for (String c : CITY) L(9, 0, 2, txt(c, 120 - 12 * c.length(), 96, YEL));
		for (int f = 0; f < 5; f++) {
			L(9, 0, 3, txt(SECT[f], 30, 118, FAC_RGB[f]));
			L(9, 0, 4, txt(SECT[f], 30, 140, FAC_RGB[f]));
		}
		L(9, 0, 5, txt("金錢", 90, 166, WHITE), txt("秘笈", 90, 188, WHITE));
		// Values at layers 0 and 3.
		L(9, 0, 6, pos(170, 166), Z, Z, pos(170, 188));

		// ---- 10 final victory ----
		L(10, 0, 0, img(BG, 0, 0, W, H), img(PANEL, 20, 60, 200, 200));
		String[] win = { "天數", "金錢", "秘笈", "弟子", "攻擊", "防禦", "總分" };
		L(10, 0, 1, txt("一統武林", 90, 66, YEL));
		// Seven rows at a 22-px pitch from y 96. Labels go in frame 1 and value positions in frame
		// 3.
		for (int i = 0; i < 7; i++) {
			L(10, 0, 1, txt(win[i], 50, 96 + i * 22, WHITE));
			L(10, 0, 3, pos(180, 96 + i * 22));
		}
		for (int f = 0; f < 5; f++) L(10, 0, 2, txt(SECT[f], 90, 30, FAC_RGB[f]));

		// ---- 11 a sect is wiped out ----
		L(11, 0, 0, img(DARK, 20, 110, 200, 90));
		// Sect names follow in frame 2, one layer per sect.
		L(11, 0, 1, txt("門派覆滅", 90, 160, WHITE), txt("按５繼續", 90, 182, GREY));
		for (int f = 0; f < 5; f++) L(11, 0, 2, txt(SECT[f], 90, 130, FAC_RGB[f]));

		// ---- 12 help / about background; layer (12,0,2,2) = text box ----
		L(12, 0, 0, img(BG, 0, 0, W, H));
		L(12, 0, 1, txt("關於", 108, 10, YEL));
		// The rect ends up as layer 2 of the frame.
		L(12, 0, 2, txt("遊戲說明", 96, 10, YEL), txt("↑↓捲動　５返回", 66, 302, GREY), rect(12, 36, 160, 256));

		// ---- 13 rank ----
		L(13, 0, 0, img(BG, 0, 0, W, H), txt("排行榜", 102, 20, YEL));
		L(13, 0, 1, img(PANEL, 16, 60, 208, 160));
		L(13, 0, 2);
		// Rank rows are 30 px apart from y 70; layer j of frames 3 and 4 is for row j.
		for (int j = 0; j < 5; j++) {
			L(13, 0, 3, axis(30, 70 + j * 30)); // RANKNAMEXY
			L(13, 0, 4, txt(SECT[j], 0, 0, FAC_RGB[j]));
		}
		L(13, 0, 5, pos(190, 70), pos(190, 100)); // RANKXMONEYXY, row pitch

		// ---- 14 command animations, 15 their origin and overlay ----
		for (int c = 0; c < CMD.length; c++) {
			// Page c is command c. Frame 0 is highlighted and frame 1 is the panel, each held for
			// delay 3.
			L(14, c, 0, img(HILITE, 0, 0, 160, 40), txt(CMD[c], 16, 12, 0x800000));
			L(14, c, 1, img(PANEL, 0, 0, 160, 40), txt(CMD[c], 16, 12, WHITE));
			delay.put(Arrays.asList(14, c, 0), 3);
			delay.put(Arrays.asList(14, c, 1), 3);
		}
		// Position of the command animation.
		L(15, 0, 0, pos(40, 190));
		L(15, 0, 1, txt("執行中…", 92, 240, GREY));

		// ---- 16 about choice, 17 overlay ----
		L(16, 0, 0, txt("遊戲資訊", 84, 120, WHITE), txt("連線服務", 84, 150, WHITE), txt("↑↓選擇　５確定", 66, 302, GREY));
		// Highlighted copies of the two items in frame 0.
		L(16, 0, 1, txt("遊戲資訊", 84, 120, YEL), txt("連線服務", 84, 150, YEL));
		// Overlay frame with the single "選單" label.
		L(17, 0, 0, txt("選單", 2, 304, WHITE));
	}

	/** frame (4,0,f): labels drawn (layers 0..4), values at layers 7 / 11, maxima at 5 / 9 */
	static void building(int f, String a, String b, boolean maxA, boolean maxB) {
		// Same baselines as layout()'s ya and yb. Layers 4, 6, 8 and 10 are never set, so set()
		// leaves them Z.
		int ya = 200, yb = 224;
		set(4, 0, f, 0, txt(a, 10, ya, GREY));
		set(4, 0, f, 1, maxA ? txt("/", 124, ya, GREY) : Z);
		set(4, 0, f, 2, b == null ? Z : txt(b, 10, yb, GREY));
		set(4, 0, f, 3, maxB ? txt("/", 124, yb, GREY) : Z);
		set(4, 0, f, 5, pos(150, ya));
		set(4, 0, f, 7, pos(110, ya));
		set(4, 0, f, 9, pos(150, yb));
		set(4, 0, f, 11, pos(110, yb));
		// Replaces what was set above. For f=8, layer 3 was Z (maxB is false) and layer 5 was
		// pos(150,ya).
		if (f == 8) { // quarters: value at 5, maximum at 3
			set(4, 0, f, 3, pos(150, ya));
			set(4, 0, f, 5, pos(110, ya));
		}
	}

	/** dotted road from p to q */
	static void road(List<short[]> fr, int[] p, int[] q) {
		// n is the longer axis distance divided by 6, rounded down. Dots go at i = 1..n-1, so none
		// sits on either end. Below 12 px, n ≤ 1 and no dot is drawn. For example,
		// (120,150)→(120,200) gives n=8, and i=1 puts a dot at y = 150+6-2 = 154.
		int n = Math.max(Math.abs(q[0] - p[0]), Math.abs(q[1] - p[1])) / 6;
		for (int i = 1; i < n; i++)
			fr.add(img(ROAD, p[0] + (q[0] - p[0]) * i / n - 2, p[1] + (q[1] - p[1]) * i / n - 2, 4, 4));
	}

	// =====================================================================================
	static final String[] MENU = { "01開始遊戲", "02音效", "03震動", "04遊戲說明", "05關於", "06離開遊戲", "開", "關", "09",
			"10", "11", "12", "13", "14排行榜", "15", "16返回遊戲", "17繼續遊戲", "18", "19", "20圖片欣賞", "21", "22操作說明" };

	/**
	 * Written as text node 1, one paragraph per row.
	 */
	static final String[] HELP = {
			"【目標】",
			"你是一派掌門。天下分十二座城，五大門派各據一方。攻佔城池，滅掉其他四派，一統武林。",
			"【按鍵】",
			"↑↓←→：移動游標　５：確定　＊：選單（暫停）　＃：返回",
			"【回合】",
			"五派輪流行動，每派一回合執行一個指令。五派都行動後過一天，各派得金錢，掌門回血，並自動存檔。",
			"【建築與指令】",
			"大殿：升級提高城池防禦；出兵攻擊鄰近城池；移動掌門到自己的鄰城。",
			"武館：升級提高弟子上限；招收弟子（花金錢）。",
			"庫房：升級提高委託上限；接受委託賺金錢，會損失弟子。",
			"醫館：升級；修練武功得秘笈並回血；用秘笈提升掌門攻擊、防禦。",
			"武功坊：升級；用秘笈提升弟子攻擊、防禦（最多掌門的一半）。",
			"鐵匠舖：升級提高弟子加攻；購置武器（花金錢）。",
			"【戰鬥】",
			"雙方掌門與弟子輪流出手，共十回合。輪到你時按↑打掌門、↓打弟子、５出手。",
			"掌門倒下或弟子全滅就不能再出手。攻方勝則奪城。"
	};
	/**
	 * Written as text node 2.
	 */
	static final String[] ABOUT = { "武林門派", "策略遊戲　MIDP 2.0", "畫面與音效為佔位素材。", "按５返回主選單。" };

	/**
	 * Two passes: count nodes, pages and frames, then fill inclusive start/end ranges in one
	 * shared index space with nodes first, pages next and frames last.
	 */
	static void writeAni(File file) throws IOException {
		// index entries: nodes, then pages, then frames
		int nN = ani.size(), nP = 0, nF = 0;
		for (List<List<List<short[]>>> n : ani) {
			nP += n.size();
			for (List<List<short[]>> p : n) nF += p.size();
		}
		// si/ei ranges are inclusive. An entry with no children gets ei = si-1; node 0's empty
		// frame gets 0 and -1. Values are written as shorts, so counts must stay below 32768.
		short[] si = new short[nN + nP + nF], ei = new short[si.length];
		byte[] del = new byte[nF];
		List<short[]> layers = new ArrayList<>();
		// pe and fe run through the page and frame entries in the same order the loops visit them.
		int pe = nN, fe = nN + nP;
		for (int n = 0; n < nN; n++) {
			List<List<List<short[]>>> node = ani.get(n);
			si[n] = (short) pe;
			ei[n] = (short) (pe + node.size() - 1);
			for (int p = 0; p < node.size(); p++, pe++) {
				List<List<short[]>> page = node.get(p);
				si[pe] = (short) fe;
				ei[pe] = (short) (fe + page.size() - 1);
				for (int f = 0; f < page.size(); f++, fe++) {
					si[fe] = (short) layers.size();
					layers.addAll(page.get(f));
					ei[fe] = (short) (layers.size() - 1);
					// fe-nN-nP is the frame's ordinal. The cast unboxes the Integer before
					// narrowing it to a byte.
					del[fe - nN - nP] = (byte) (int) delay.getOrDefault(Arrays.asList(n, p, f), 1);
				}
			}
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		// Block count, matching the five blocks written below: 1, 2, 3, 4 and 6.
		o.writeShort(5);
		o.writeByte(1); // images
		o.writeShort(IMG.length);
		// writeBytes writes the low byte of each char; the names are digits plus ".png", so the
		// length equals the byte count.
		for (String s : IMG) { o.writeShort(s.length()); o.writeBytes(s); }
		o.writeByte(2); // texts
		// Array order sets the text node numbers; words must be fourth because txt() writes node
		// 3.
		String[][] t = { MENU, HELP, ABOUT, words.toArray(new String[0]) };
		o.writeShort(t.length);
		// writeUTF writes a length-prefixed modified UTF-8 string, so each row is limited to 65535
		// encoded bytes.
		for (String[] n : t) { o.writeShort(n.length); for (String r : n) o.writeUTF(r); }
		o.writeByte(3); // index
		o.writeShort(si.length);
		for (short v : si) o.writeShort(v);
		o.writeShort(ei.length);
		for (short v : ei) o.writeShort(v);
		o.writeByte(4); // delays
		o.writeShort(del.length);
		o.write(del);
		o.writeByte(6); // layers
		o.writeShort(layers.size());
		// Each layer carries its own length, so records of 1 to 11 shorts can be read back.
		for (short[] l : layers) { o.writeShort(l.length); for (short v : l) o.writeShort(v); }
		// The whole file is built in memory and written in one call.
		try (FileOutputStream fo = new FileOutputStream(file)) { fo.write(bo.toByteArray()); }
		// bo.size() is the file size in bytes.
		System.out.println(file + ": " + nN + " nodes, " + nP + " pages, " + nF + " frames, " + layers.size()
				+ " layers, " + words.size() + " words, " + bo.size() + " bytes");
	}
}
