/*
 * Loads a binary animation resource and draws and advances animations. The resource holds image
 * names, text lines, a flat index tree of nodes, pages, frames and layers, per-frame delay and
 * proc bytes, and the layer records. LoadAni must succeed before any other call. Callers keep
 * per-animation state in a short[] descriptor built by NewDrawDesc. DrawDesc draws the
 * descriptor's next frame through DrawFrameS and DrawLayer, then ComputeNextFrame moves it on.
 * Images load lazily on first use. Some battle images are read as raw PNG bytes, have their
 * palette grayed and CRC recomputed, and are then decoded.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class JavaPhoneAnimation {
	public static final boolean DEBUG_CHECK       = false;
	public static final boolean ZIP_MODE = false;
	public static final String PngPath = "/png/";
	/**
	 * Global freeze: while true, ComputeNextFrame returns at once for every descriptor, so neither
	 * frames nor FrameCount advance.
	 */
	public static boolean m_bEnablePause = false;
	
	/**
	 * Clip rectangle that DrawLayer (when b_Setclip is true) and DrawBrickImage restore with
	 * setClip before drawing, because their later clipRect calls only ever narrow the current
	 * clip.
	 */
	int SCREEN_LEFT = 0;
	int SCREEN_TOP = 0;
	int SCREEN_WIDTH = 480;
	int SCREEN_HEIGHT = 550;

	/**
	 * When false, DrawLayer leaves the caller's clip in place, so each layer's clipRect intersects
	 * with whatever clip is already set.
	 */
	boolean b_Setclip = true;
	
	Game m_Game = null;
	/**
	 * Reused by changeAllColor for every palette entry, so its fields hold the last converted
	 * colour.
	 */
	HVS hsv = new HVS();
		
	/**
	 * Indexed by image index. m_Image is one slot longer than the name list, and a null slot means
	 * the image is not loaded yet.
	 */
	String[] m_ImageFileName;
	String[][] m_TextString;
	/**
	 * m_SIndex and m_EIndex form one flat tree. Nodes sit at 0..m_SIndex[0]-1, and m_SIndex[node]
	 * is the entry of its first page. m_SIndex[page] is its first frame entry and m_EIndex[page]
	 * its last one, inclusive. For a frame entry, m_SIndex and m_EIndex give the first and last
	 * m_LayerData index, inclusive.
	 */
	short[] m_SIndex;
	short[] m_EIndex;
	/**
	 * Per-frame tick counts and proc bytes, indexed by absolute frame entry minus
	 * m_FrameStartIndex.
	 */
	byte[] m_FrameDelayCount;
	byte[] m_FrameProcValue;
	/**
	 * One short[] per layer whose element 0 is a type code; a zero-length layer stays null, and a
	 * header of 0x0400 redirects to the layer numbered by element 1.
	 */
	short[][] m_LayerData;
	Image[] m_Image;
	/**
	 * Frame entry of the first page's first frame, so frame-indexed byte tables start at 0.
	 */
	int m_FrameStartIndex;


	/**
	 * The sign picks the play direction. Bit 0 set (1, -1) plays once and stops at the end. Bit 1
	 * set (2, -2) wraps to the other end. Neither bit set (4, -4) reverses at each end. 0 stops on
	 * the first frame change. TheSame tells ChangeDrawDescPage to keep the stored direction.
	 */
	public static final int AnimationDir_None = 0;
	public static final int AnimationDir_Forward = 1;
	public static final int AnimationDir_ForwardLoop = 2;
	public static final int AnimationDir_ForwardReverse = 4;
	public static final int AnimationDir_Backward = -1;
	public static final int AnimationDir_BackwardLoop = -2;
	public static final int AnimationDir_BackwardReverse = -4;
	public static final int AnimationDir_TheSame = 65535;
	
	/**
	 * Slot numbers inside a descriptor array. Min, max and next frame indices are absolute frame
	 * entries, while NextFrame is relative to the page's first frame.
	 */
	public static final byte DESC_DrawX = 0; 
	public static final byte DESC_DrawY = 1;
	public static final byte DESC_Node = 2;
	public static final byte DESC_Page = 3;
	public static final byte DESC_NextFrame = 4;  
	public static final byte DESC_PageIndex = 5;
	public static final byte DESC_CurrentFrameIndex = 6;
	public static final byte DESC_NextFrameIndex = 7;
	public static final byte DESC_MinFrameIndex = 8;
	public static final byte DESC_MaxFrameIndex = 9;
	public static final byte DESC_DelayCount = 10;
	public static final byte DESC_Dir = 11;
	public static final byte DESC_FrameCount = 12;
	/**
	 * End is negative once a one-shot has finished. Otherwise it gains 2 per wrap and 1 per
	 * reversal, so End>>1 counts completed loops.
	 */
	public static final byte DESC_End = 13;
	
	/**
	 * While clipnew is true, DrawClipImage ignores its clip arguments and uses clipxy as x, y,
	 * width, height.
	 */
	boolean clipnew = false;
	int[] clipxy = new int[4];

	
	public static final byte DESC_LoopCount = 14;
	/**
	 * Minimum descriptor length; NewDrawDescExt adds caller-owned slots after this.
	 */
	public static final int DESC_SIZE = 15;

	public JavaPhoneAnimation(Game game)
	{
		m_Game = game;
	}
	
	/**
	 * Reads a short section count and then that many sections, each tagged by a byte from 1 to 6.
	 * An unrecognised tag consumes no data, so the next byte is read as a tag. Any exception,
	 * including one from a missing resource stream, makes it return false and can leave some
	 * tables filled and others not.
	 */
	public boolean LoadAni(String FileName)
	{
		boolean ret = false;


		InputStream Stream = this.getClass().getResourceAsStream(FileName);
		try {
			DataInputStream DataStream = new DataInputStream(Stream);

			for (int sFuncCount = DataStream.readShort(); sFuncCount > 0; sFuncCount--) {
				int byfunc = DataStream.readByte();
				if (byfunc == 0x01) {
					// Section 1: image names, each a short length and then that many bytes cast
					// one by one to char, prefixed with PngPath; the count is also published to
					// m_Game.ImageCount.
					int sPictureCount = DataStream.readShort();
					m_ImageFileName = new String[sPictureCount];
					m_Image = new Image[sPictureCount+1];
					m_Game.ImageCount = sPictureCount;
					
					for (int i = 0; i < sPictureCount; i++) {
						m_ImageFileName[i] = "";
						for (int sLength = DataStream.readShort(); sLength > 0; sLength--) {
							m_ImageFileName[i] += (char) DataStream.readByte();
						}
						m_ImageFileName[i] = PngPath + m_ImageFileName[i];
					}
				}
				if (byfunc == 0x02) {
					// Section 2: groups of text lines, each line read with readUTF
					// (length-prefixed modified UTF-8).
					int sTextCount = DataStream.readShort();
					m_TextString = new String[sTextCount][];

					for (int i = 0; i < sTextCount; i++) {
						int sLineCount = DataStream.readShort();
						m_TextString[i] = new String[sLineCount];
						for (int j = 0; j < sLineCount; j++) {
							m_TextString[i][j] = DataStream.readUTF();
						}
					}
				}
				if (byfunc == 0x03) {
					// Section 3: the start table and then the end table, each with its own short
					// length.
					int sLength = DataStream.readShort();
					m_SIndex = new short[sLength];
					for (int i = 0; i < sLength; i++) {
						m_SIndex[i] = DataStream.readShort();
					}

					sLength = DataStream.readShort();
					m_EIndex = new short[sLength];
					for (int i = 0; i < sLength; i++) {
						m_EIndex[i] = DataStream.readShort();
					}
					// Needs a non-empty start table; node 0's first page entry is m_SIndex[0], and
					// that page's first frame entry becomes the base for the delay and proc
					// tables.
					m_FrameStartIndex = m_SIndex[m_SIndex[0]];
				}
				if (byfunc == 0x04) {
					int sLength = DataStream.readShort();
					// Sections 4 and 5 are raw byte arrays read whole with readFully.
					m_FrameDelayCount = new byte[sLength];
					DataStream.readFully(m_FrameDelayCount);
				}
				if (byfunc == 0x05) {
					int sLength = DataStream.readShort();
					m_FrameProcValue = new byte[sLength];
					DataStream.readFully(m_FrameProcValue);
				}
				if (byfunc == 0x06) {
					// Section 6: layer records, each a short length and that many shorts.
					short sLayerCount = DataStream.readShort();
					m_LayerData = new short[sLayerCount][];
					for (int i = 0; i < sLayerCount; i++) {
						int sLength = DataStream.readShort();
						if (sLength > 0) {
							m_LayerData[i] = new short[sLength];
							for (int j = 0; j < sLength; j++)
								m_LayerData[i][j] = DataStream.readShort();
						}
					}
				}
			}
			// Reached only when every section parsed without an exception.
			ret = true;
		} catch (Exception e) {
		} finally {
			try {
				Stream.close();
			} catch (Exception e) {
			}
		}

		return ret;		
	}

	/**
	 * Drops every table, so LoadAni has to run again before any draw or query.
	 */
	public void Free()
	{
		m_ImageFileName = null;
		m_TextString = null;
		m_SIndex = null;
		m_EIndex = null;
		m_FrameDelayCount = null;
		m_FrameProcValue = null;
		m_LayerData = null;
		m_Image = null;
	}
	
	/**
	 * Returns true right away for a cached slot, so a loaded image stays as it is until FreeImage
	 * or FreeAllImage clears it.
	 */
	public boolean LoadImage(int iIndex)
	{
		if ( m_Image[iIndex] != null ) {
			return true;
		}

		try
		{
			{
				
				// Battle image range. The attacker's faction f owns images 32+2f (character) and
				// 32+2f+1 (city), and the defender owns 88+2f and 88+2f+1. For example, with
				// attacker faction 3 whose character has b_FightDie set, index 38 is routed to
				// loadinit for the grayed palette path.
				if((iIndex >= 32&& iIndex <= 41)||(iIndex >= 88&& iIndex <= 97))
				{
					boolean b_ChangeColor = false;
					if(Game._character[m_Game.FightAttactFaction].b_FightDie
							&& iIndex == 32+m_Game.FightAttactFaction*2)
					{
						b_ChangeColor = true;
					}
					else if(Game._character[m_Game.FightDefenseFaction].b_FightDie
							&& iIndex == 88+m_Game.FightDefenseFaction*2)
					{
						b_ChangeColor = true;
					}				
					else if(Game._city[m_Game.FightAttactCity].b_FightDie
							&& iIndex == 32+m_Game.FightAttactFaction*2+1)
					{
						b_ChangeColor = true;
					}
					else if(Game._city[m_Game.FightDefenseCity].b_FightDie
							&& iIndex == 88+m_Game.FightDefenseFaction*2+1)
					{
						b_ChangeColor = true;
					}
					
					if(b_ChangeColor)
					{
						loadinit(iIndex);
					}
					else
						m_Image[iIndex] = Image.createImage(m_ImageFileName[iIndex]);
				}
				else
					m_Image[iIndex] = Image.createImage(m_ImageFileName[iIndex]);
			}
		}
		catch (Exception e)
		{
		}

		// Exceptions are swallowed, so the result only reports whether the slot ended up filled.
		return (m_Image[iIndex] != null);
	}

	/**
	 * Walks the name list only, so the extra last slot of m_Image is never loaded here.
	 */
	public void LoadAllImage()
	{
		for (int i = 0; i < m_ImageFileName.length; i++)
		{
			LoadImage(i);
		}
	}

	/**
	 * The next LoadImage for this index reads the resource again.
	 */
	public void FreeImage(int iIndex)
	{
			m_Image[iIndex] = null;
	}

	public void FreeAllImage()
	{
		for (int i = 0; i < m_Image.length; i++)
		{			
			m_Image[i] = null;
		}
	}

	/**
	 * CurrentFrameIndex starts at -1 until the first DrawDesc records a drawn frame. Because the
	 * new array's Dir slot is 0, passing AnimationDir_TheSame here leaves the direction at None.
	 */
	public short[] NewDrawDesc(int iX, int iY, int iNode, int iPage, int iDir,
			int iMinFrame, int iMaxFrame, int iLoopCount)
	{
		short[] DrawDesc = new short[DESC_SIZE];

		DrawDesc[DESC_DrawX] = (short) iX;
		DrawDesc[DESC_DrawY] = (short) iY;
		DrawDesc[DESC_Node] = (short) iNode;
		DrawDesc[DESC_CurrentFrameIndex] = -1;

		if (ChangeDrawDescPage(DrawDesc, iPage, iDir, iMinFrame, iMaxFrame,
				iLoopCount) == false)
			return null;
		return DrawDesc;
	}

	/**
	 * Same as NewDrawDesc, but the array has ExtDataCount extra zeroed slots after DESC_SIZE for
	 * the caller's own data.
	 */
	public short[] NewDrawDescExt(int iX, int iY, int iNode, int iPage,
			int iDir, int iMinFrame, int iMaxFrame, int iLoopCount,
			int ExtDataCount)
	{
		short[] DrawDesc = new short[DESC_SIZE + ExtDataCount];

		DrawDesc[DESC_DrawX] = (short) iX;
		DrawDesc[DESC_DrawY] = (short) iY;
		DrawDesc[DESC_Node] = (short) iNode;
		DrawDesc[DESC_CurrentFrameIndex] = -1;

		if (ChangeDrawDescPage(DrawDesc, iPage, iDir, iMinFrame, iMaxFrame,
				iLoopCount) == false)
			return null;
		return DrawDesc;
	}

	/**
	 * Frame bounds are given relative to the page and stored as absolute frame entries. For
	 * example, if m_SIndex[node]=10 and iPage=1, then PageIndex is 11. With m_SIndex[11]=40 and
	 * m_EIndex[11]=45, passing -1 for both bounds gives min 40 and max 45. A forward animation
	 * then starts at 40 and a backward one at 45. CurrentFrameIndex is left untouched.
	 */
	public boolean ChangeDrawDescPage(short[] DrawDesc, int iPage, int iDir,
			int iMinFrame, int iMaxFrame, int iLoopCount)
	{
		int iNode = DrawDesc[DESC_Node];
		DrawDesc[DESC_Page] = (short) iPage;
		DrawDesc[DESC_PageIndex] = (short) (m_SIndex[iNode] + iPage);
		if (iDir != AnimationDir_TheSame) {
			DrawDesc[DESC_Dir] = (short) iDir;
		}
		// The delay, frame counter and End are reset, so loop counting and IsEnd start over for
		// the new page.
		DrawDesc[DESC_DelayCount] = 0;
		DrawDesc[DESC_FrameCount] = 0;
		DrawDesc[DESC_LoopCount] = (short) iLoopCount;

		if (iMinFrame < 0) {
			iMinFrame = 0;
		}
		if (iMaxFrame < 0) {
			iMaxFrame = m_EIndex[DrawDesc[DESC_PageIndex]]
					- m_SIndex[DrawDesc[DESC_PageIndex]];
		}
		// A direction of 0 counts as forward for choosing the start frame.
		if (DrawDesc[DESC_Dir] >= 0) {
			DrawDesc[DESC_NextFrame] = (short) iMinFrame;
		} else {
			DrawDesc[DESC_NextFrame] = (short) iMaxFrame;
		}
		DrawDesc[DESC_MinFrameIndex] = (short) (iMinFrame + m_SIndex[DrawDesc[DESC_PageIndex]]);
		DrawDesc[DESC_MaxFrameIndex] = (short) (iMaxFrame + m_SIndex[DrawDesc[DESC_PageIndex]]);
		DrawDesc[DESC_NextFrameIndex] = (short) (m_SIndex[DrawDesc[DESC_PageIndex]] + DrawDesc[DESC_NextFrame]);
		DrawDesc[DESC_End] = 0;

		return true;
	}

	/**
	 * Only stored; it takes effect on the next DrawLayer or DrawBrickImage that resets the clip.
	 */
	public void SetClipRect(int iClipX,int iClipY,int iClipWidth,int iClipHeight)
	{
		
		SCREEN_LEFT = iClipX;
		SCREEN_TOP = iClipY;
		SCREEN_WIDTH = iClipWidth;
		SCREEN_HEIGHT = iClipHeight;
	}
	/**
	 * Draws the iClipW by iClipH sub-rectangle at (iClipX, iClipY) of the image with its corner at
	 * (iX, iY). For example, source (16,32) drawn at (100,50) places the whole image at (84,18),
	 * and the clip shows only 100..107 by 50..57. The image is loaded even when g is null, so a
	 * draw pass with a null Graphics preloads images.
	 */
	public void DrawClipImage(Graphics g, int iX, int iY, int iImage,
			int iClipX, int iClipY, int iClipW, int iClipH)
	{
		if (LoadImage(iImage) == false) {
		} else {
			if (g == null) {
				return;
			}

			if(clipnew)
			{
				iClipX = clipxy[0];
				iClipY = clipxy[1];
				iClipW = clipxy[2];
				iClipH = clipxy[3];
			}
			g.clipRect(iX, iY, iClipW, iClipH);
			g.drawImage(m_Image[iImage], iX - iClipX, iY - iClipY, Graphics.LEFT
					| Graphics.TOP);			
		}
	}

	/**
	 * Tiles the same sub-rectangle iCountX by iCountY times, stepping by the tile size. The clip
	 * is restored from SCREEN_* before each tile because clipRect narrows cumulatively, and the
	 * last tile's clip stays set afterwards.
	 */
	public void DrawBrickImage(Graphics g, int iDrawX, int iDrawY, int iImage,
			int iClipX, int iClipY, int iClipW, int iClipH, int iCountX,
			int iCountY)
	{
		if (LoadImage(iImage) == false) {
		} else {
			if (g == null) {
				return;
			}

			int iOrgDrawX = iDrawX;
			for (int y = 0; y < iCountY; y++) {
				iDrawX = iOrgDrawX;
				for (int x = 0; x < iCountX; x++) {
					g.setClip(SCREEN_LEFT, SCREEN_TOP, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.clipRect(iDrawX, iDrawY, iClipW, iClipH);
					g.drawImage(m_Image[iImage], iDrawX - iClipX, iDrawY
							- iClipY, Graphics.LEFT | Graphics.TOP);

					iDrawX += iClipW;
				}
				iDrawY += iClipH;
			}
		}
	}
	
	/**
	 * Draws iDrawCount offset copies in iColor2, from the farthest to the nearest, and then the
	 * text in iColor1 at the origin. The low 3 bits of iDrawMode pick one of eight step
	 * directions, and bit 3 doubles the step. Bits 4 to 7 pick the pattern: 0 is one copy per
	 * step, 16 adds a copy one pixel further right along the undoubled x step, and 32 puts copies
	 * left, up, right and down. Any other pattern draws no copies.
	 */
	public void DrawString(Graphics g, String Text, int iDrawX, int iDrawY, int iDrawMode, int iDrawCount, int iColor1, int iColor2, int iAlign) {
		if (g == null) {
			return;
		}
		
		int DrawWay[][] = new int[][] {
			{1,1}, {0,1}, {-1,1}, {-1,0}, {-1,-1}, {0,-1}, {1,-1}, {1,0} };

		int iIncX = DrawWay[iDrawMode&7][0];
		int iIncY = DrawWay[iDrawMode&7][1];
		int iXAdd = iIncX;
		if ((iDrawMode&8) != 0) {
			iIncX <<= 1;
			iIncY <<= 1;
		}
		// Starts at the full offset and shrinks it by one step each pass. For example, mode 0 with
		// count 2 steps by (1,1) and draws copies at (+2,+2) and then (+1,+1).
		int iIncXCount = iDrawCount * iIncX;
		int iIncYCount = iDrawCount * iIncY;

		int iShiftCount = iDrawCount;
		g.setColor(iColor2);
		while (iShiftCount > 0) {
			int iLineDrawX = iDrawX + iDrawCount;
			int iLineDrawY = iDrawY + iDrawCount;
			
			int iDrawType = (iDrawMode&0xf0);
			if (iDrawType == 0) {
				iLineDrawX = iDrawX + iIncXCount;
				iLineDrawY = iDrawY + iIncYCount;
				g.drawString(Text, iLineDrawX, iLineDrawY, iAlign);
			} else if (iDrawType == 16) {
				iLineDrawX = iDrawX + iIncXCount;
				iLineDrawY = iDrawY + iIncYCount;
				g.drawString(Text, iLineDrawX, iLineDrawY, iAlign);
				iLineDrawX = iDrawX + iIncXCount + iXAdd;
				iLineDrawY = iDrawY + iIncYCount;
				g.drawString(Text, iLineDrawX, iLineDrawY, iAlign);
			} else if (iDrawType == 32) {
				iLineDrawX = iDrawX - iIncXCount;
				iLineDrawY = iDrawY;
				g.drawString(Text, iLineDrawX, iLineDrawY, iAlign);
				iLineDrawX = iDrawX;
				iLineDrawY = iDrawY - iIncYCount;
				g.drawString(Text, iLineDrawX, iLineDrawY, iAlign);
				iLineDrawX = iDrawX + iIncXCount;
				iLineDrawY = iDrawY;
				g.drawString(Text, iLineDrawX, iLineDrawY, iAlign);
				iLineDrawX = iDrawX;
				iLineDrawY = iDrawY + iIncYCount;
				g.drawString(Text, iLineDrawX, iLineDrawY, iAlign);
			}

			iShiftCount--;
			iIncXCount -= iIncX;
			iIncYCount -= iIncY;
		}

		g.setColor(iColor1);
		g.drawString(Text, iDrawX, iDrawY, iAlign);
	}

	/**
	 * A row count of 0 or less means all rows, but the loop also stops at the end of the array.
	 * For example, 5 lines with start 3 and count 0 draw rows 3 and 4. Each row moves down by the
	 * height of the current font.
	 */
	public void DrawText(Graphics g, String[] Strings, int iDrawX, int iDrawY,
			int iStartRow, int iRowCount,
			int iDrawMode, int iDrawCount,
			int iColor1, int iColor2, int iAlign) {
		if (g == null) {
			return;
		}
		if (Strings == null) {
			return;
		}
		if (iRowCount <= 0) {
			iRowCount = Strings.length;
		}
		int iEndRow = iStartRow + iRowCount;
		for (int iRow = iStartRow; (iRow < iEndRow) && (iRow < Strings.length); ++iRow) {
			String Text = Strings[iRow];

			DrawString(g, Text, iDrawX, iDrawY, iDrawMode, iDrawCount, iColor1, iColor2, iAlign);

			iDrawY += g.getFont().getHeight();
		}
	}

	public void DrawFillRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH, int iColor)
	{
		g.setColor(iColor);
		g.fillRect(iDrawX, iDrawY, iDrawW, iDrawH);
	}

	/**
	 * Fills bands iIncH tall, stepping each channel per band. If any channel leaves 0..255,
	 * setColor is skipped, so that band repeats the previous colour. iIncH must be positive for
	 * the loop to end, and the clip is left narrowed to the rectangle.
	 */
	public void DrawFillUDColorRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH,
			int iColorR, int iColorG, int iColorB, int iIncR, int iIncG, int iIncB, int iIncH) {
		g.clipRect(iDrawX, iDrawY, iDrawW, iDrawH);
		int iEndY = iDrawY + iDrawH;
		while (iDrawY < iEndY) {
			if ((iColorR >= 0) && (iColorG >= 0) && (iColorB >= 0)
					&& (iColorR <= 0xff) && (iColorG <= 0xff) && (iColorB <= 0xff)) {
				g.setColor(iColorR, iColorG, iColorB);
			}
			g.fillRect(iDrawX, iDrawY, iDrawW, iIncH);

			iDrawY += iIncH;
			iColorR += iIncR;
			iColorG += iIncG;
			iColorB += iIncB;
		}
	}

	/**
	 * Column-band version of the gradient, iIncW wide. Unlike the up-down version, the channels
	 * are not range-checked, so the steps must keep every channel within 0..255 for setColor to
	 * accept them.
	 */
	public void DrawFillLRColorRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH,
			int iColorR, int iColorG, int iColorB, int iIncR, int iIncG, int iIncB, int iIncW) {
		g.clipRect(iDrawX, iDrawY, iDrawW, iDrawH);
		int iEndX = iDrawX + iDrawW;
		while (iDrawX < iEndX) {
			g.setColor(iColorR, iColorG, iColorB);
			g.fillRect(iDrawX, iDrawY, iIncW, iDrawH);

			iDrawX += iIncW;
			iColorR += iIncR;
			iColorG += iIncG;
			iColorB += iIncB;
		}
	}

	/**
	 * Hatches the rectangle with diagonal lines every 2 pixels. Lines start iDrawH to the left and
	 * end iDrawH past the right edge, so the clipped result covers the corners too.
	 */
	public void DrawNodeRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH, int iColor)
	{
		g.setColor(iColor);
		g.clipRect(iDrawX, iDrawY, iDrawW, iDrawH);
		int iEndX = iDrawX + iDrawW + iDrawH;
		for( int x = iDrawX - iDrawH; x < iEndX; x += 2 ) {
			g.drawLine(x, iDrawY, x + iDrawH, iDrawY + iDrawH);
		}
	}

	/**
	 * iDrawH and iDrawW are turned into the bottom and right edges, then lines are drawn every
	 * iInc pixels; iInc must be positive.
	 */
	public void DrawHorizonRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH, int iColor, int iInc)
	{
		g.clipRect(iDrawX, iDrawY, iDrawW, iDrawH);
		iDrawH += iDrawY;
		iDrawW += iDrawX;
		g.setColor(iColor);
		while( iDrawY < iDrawH ) {
			g.drawLine(iDrawX, iDrawY, iDrawW, iDrawY);
			iDrawY += iInc;
		}
	}

	/**
	 * Like DrawHorizonRect, but the colour steps per line without a range check.
	 */
	public void DrawHorizonColorRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH, int iColorR, int iColorG, int iColorB, int iIncR, int iIncG, int iIncB, int iInc)
	{
		g.clipRect(iDrawX, iDrawY, iDrawW, iDrawH);
		iDrawH += iDrawY;
		iDrawW += iDrawX;
		while( iDrawY < iDrawH ) {
			g.setColor(iColorR, iColorG, iColorB);
			g.drawLine(iDrawX, iDrawY, iDrawW, iDrawY);
			iColorR += iIncR;
			iColorG += iIncG;
			iColorB += iIncB;
			iDrawY += iInc;
		}
	}

	/**
	 * Vertical counterpart of DrawHorizonRect, with lines every iInc pixels across.
	 */
	public void DrawVerticalRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH, int iColor, int iInc)
	{
		g.clipRect(iDrawX, iDrawY, iDrawW, iDrawH);
		iDrawH += iDrawY;
		iDrawW += iDrawX;
		g.setColor(iColor);
		while( iDrawX < iDrawW ) {
			g.drawLine(iDrawX, iDrawY, iDrawX, iDrawH);
			iDrawX += iInc;
		}
	}

	/**
	 * Vertical counterpart of DrawHorizonColorRect.
	 */
	public void DrawVerticalColorRect(Graphics g, int iDrawX, int iDrawY, int iDrawW, int iDrawH, int iColorR, int iColorG, int iColorB, int iIncR, int iIncG, int iIncB, int iInc) {
		g.clipRect(iDrawX, iDrawY, iDrawW, iDrawH);
		iDrawH += iDrawY;
		iDrawW += iDrawX;
		while( iDrawX < iDrawW ) {
			g.setColor(iColorR, iColorG, iColorB);
			g.drawLine(iDrawX, iDrawY, iDrawX, iDrawH);
			iColorR += iIncR;
			iColorG += iIncG;
			iColorB += iIncB;
			iDrawX += iInc;
		}
	}
	
	/**
	 * Returns logical element iIndex of a layer, following redirects and links. Element 0 is the
	 * low 10 bits of the header, that is, the type code.
	 */
	public short GetLayerData(short[] Layer, int iIndex) {
		if (Layer[0] == 0x0400) {
			return GetLayerData(m_LayerData[Layer[1]], iIndex);
		} else if (iIndex == 0) {
			return (short)(Layer[0] & 0x3ff);
		} else {
			// The upper 6 bits of the header hold the index of a linked layer
			int iLinkNum = (Layer[0] & 0xfc00) >> 10;
			// For example, header 0x0801 has link 2 and type 1. Index 1 reads Layer[1], while
			// index 3 reads element 3 of the layer numbered by Layer[2], recursively.
			if ((iLinkNum != 0) && (iIndex >= iLinkNum)) {
				return GetLayerData(m_LayerData[Layer[iLinkNum]], iIndex);
			} else {
				return Layer[iIndex];
			}
		}
	}
	
	/**
	 * Dispatches on the exact header value, so a header that carries link bits matches no branch
	 * and draws nothing here. Image, text and game-callback types run even with a null Graphics,
	 * which loads their images. Plain shape types 6 to 0x0C need a non-null g.
	 */
	public void DrawLayer(Graphics g, short[] DrawDesc, int iX, int iY, short[] Layer) {
		if (Layer == null) {
			return;
		}
		if ( Layer[0] == 0x0400 ) {
			DrawLayer(g, DrawDesc, iX, iY, m_LayerData[Layer[1]]);
			return;
		}
		
		if (g != null && b_Setclip)
			g.setClip(SCREEN_LEFT, SCREEN_TOP, SCREEN_WIDTH, SCREEN_HEIGHT);
				
		if (Layer[0] == 0x0001) {
			int iImage = Layer[1];
			int iDrawX = Layer[2];
			int iDrawY = Layer[3];
			int iClipX = Layer[4];
			int iClipY = Layer[5];
			int iClipW = Layer[6];
			int iClipH = Layer[7];

			DrawClipImage(g, iX+iDrawX, iY+iDrawY, iImage, iClipX, iClipY, iClipW, iClipH);
		} else if (Layer[0] == 0x0002) {
			int iImage = Layer[1];
			int iDrawX = Layer[2];
			int iDrawY = Layer[3];
			int iClipX = Layer[4];
			int iClipY = Layer[5];
			int iClipW = Layer[6];
			int iClipH = Layer[7];
			int iXCount = Layer[8];
			int iYCount = Layer[9];

			DrawBrickImage(g, iX+iDrawX, iY+iDrawY, iImage, iClipX, iClipY, iClipW, iClipH, iXCount, iYCount);
		} else if (Layer[0] == 0x0004) {
			int iTextIndex = Layer[1];
			int iDrawX = Layer[2];
			int iDrawY = Layer[3];

			int iStartRow = Layer[4];
			int iRowCount = Layer[5];

			int iDrawMode = Layer[6];
			int iDrawCount = Layer[7];

			int i2Color1 = Layer[8];
			int i2Color2 = Layer[9];
			int i2Color3 = Layer[10];
			// Each text colour is 24-bit, with the top two bytes in its own short and the low byte
			// in the third short. For example, i2Color1=0x1234, i2Color2=0x00FF and
			// i2Color3=0x5678 give iColor1=0x123478 and iColor2=0x00FF56.
			int iColor1 = (i2Color1<<8)+(i2Color3&0xff);
			int iColor2 = (i2Color2<<8)+((i2Color3&0xff00)>>8);

			// Checked after reading the fields, so an out-of-range text index draws nothing.
			if ((m_TextString == null) || (iTextIndex >= m_TextString.length)) {
				return;
			}
			DrawText(g, m_TextString[iTextIndex], iX+iDrawX, iY+iDrawY, iStartRow, iRowCount, iDrawMode, iDrawCount, iColor1, iColor2, Graphics.LEFT|Graphics.TOP);
		} else if (Layer[0] == 0x0010) {
			int iDrawX = Layer[1];
			int iDrawY = Layer[2];
			// The two values are the low and high bytes of one short.
			int iValue1 = Layer[3]&0xff;
			int iValue2 = (Layer[3]>>8)&0xff;
			m_Game.DrawAxisPos(g, DrawDesc, iX, iY, iDrawX, iDrawY, iValue1, iValue2);			
		} else if (Layer[0] == 0x0011) {
			int iDrawX = Layer[1];
			int iDrawY = Layer[2];
			int iDrawW = Layer[3];
			int iDrawH = Layer[4];
			int iValue1 = Layer[5]&0xff;
			int iValue2 = (Layer[5]>>8)&0xff;
			m_Game.DrawRectPos(g, DrawDesc, iX, iY, iDrawX, iDrawY, iDrawW, iDrawH, iValue1, iValue2);			
		} else if (Layer[0] == 0x0012) {
			int iDrawY = Layer[1];
			int iValue1 = Layer[2]&0xff;
			int iValue2 = (Layer[2]>>8)&0xff;
			m_Game.DrawHorizon(g, DrawDesc, iX, iY, iDrawY, iValue1, iValue2);			
		} else if (Layer[0] == 0x0013) {
			int iDrawX = Layer[1];
			int iValue1 = Layer[2]&0xff;
			int iValue2 = (Layer[2]>>8)&0xff;
			m_Game.DrawVertical(g, DrawDesc, iX, iY, iDrawX, iValue1, iValue2);			
		} else if (g != null) {
			if (Layer[0] == 0x0006) {
				int iDrawX = Layer[1];
				int iDrawY = Layer[2];
				int iDrawW = Layer[3];
				int iDrawH = Layer[4];
				// Colour is Layer[5]*256 + Layer[6]; for example, 0x1234 and 0x56 give 0x123456.
				int iColor = (Layer[5]<<8)+Layer[6];
				
				DrawFillRect(g, iX+iDrawX, iY+iDrawY, iDrawW, iDrawH, iColor);
			} else if ( Layer[0] == 0x0007 ) {
				int iDrawX = Layer[1];
				int iDrawY = Layer[2];
				int iDrawW = Layer[3];
				int iDrawH = Layer[4];
				// Each channel short holds the start value in its low byte and a signed step in
				// its high byte. For example, 0xFE40 starts at 64 and steps by -2.
				int iColorR = Layer[5]&0xff;
				int iColorG = Layer[6]&0xff;
				int iColorB = Layer[7]&0xff;
				int iIncR = (byte)((Layer[5]>>8)&0xff);
				int iIncG = (byte)((Layer[6]>>8)&0xff);
				int iIncB = (byte)((Layer[7]>>8)&0xff);
				int iIncH = Layer[8];			

				DrawFillUDColorRect(g, iX+iDrawX, iY+iDrawY, iDrawW, iDrawH, iColorR, iColorG, iColorB, iIncR, iIncG, iIncB, iIncH);
			} else if (Layer[0] == 0x0008) {
				int iDrawX = Layer[1];
				int iDrawY = Layer[2];
				int iDrawW = Layer[3];
				int iDrawH = Layer[4];
				int iColorR = Layer[5]&0xff;
				int iColorG = Layer[6]&0xff;
				int iColorB = Layer[7]&0xff;
				int iIncR = (byte)((Layer[5]>>8)&0xff);
				int iIncG = (byte)((Layer[6]>>8)&0xff);
				int iIncB = (byte)((Layer[7]>>8)&0xff);
				int iIncW = Layer[8];

				DrawFillLRColorRect(g, iX+iDrawX, iY+iDrawY, iDrawW, iDrawH, iColorR, iColorG, iColorB, iIncR, iIncG, iIncB, iIncW);
			} else if (Layer[0] == 0x0009) {
				int iDrawX = Layer[1];
				int iDrawY = Layer[2];
				int iDrawW = Layer[3];
				int iDrawH = Layer[4];
				int iColor = (Layer[5]<<8)+Layer[6];

				DrawNodeRect(g, iX+iDrawX, iY+iDrawY, iDrawW, iDrawH, iColor);
			} else if (Layer[0] == 0x000A) {
				int iDrawX = Layer[1];
				int iDrawY = Layer[2];
				int iDrawW = Layer[3];
				int iDrawH = Layer[4];
				int iColor = (Layer[5]<<8)+Layer[6];
				int iInc = Layer[7];
			
				DrawHorizonRect(g, iX+iDrawX, iY+iDrawY, iDrawW, iDrawH, iColor, iInc);
			} else if (Layer[0] == 0x000B) {
				int iDrawX = Layer[1];
				int iDrawY = Layer[2];
				int iDrawW = Layer[3];
				int iDrawH = Layer[4];
				int iColorR = Layer[5]&0xff;
				int iColorG = Layer[6]&0xff;
				int iColorB = Layer[7]&0xff;
				int iIncR = (byte)((Layer[5]>>8)&0xff);
				int iIncG = (byte)((Layer[6]>>8)&0xff);
				int iIncB = (byte)((Layer[7]>>8)&0xff);
				int iInc = Layer[8];
			
				DrawHorizonColorRect(g, iX+iDrawX, iY+iDrawY, iDrawW, iDrawH, iColorR, iColorG, iColorB, iIncR, iIncG, iIncB, iInc);
			} else if (Layer[0] == 0x000C) {
				int iDrawX = Layer[1];
				int iDrawY = Layer[2];
				int iDrawW = Layer[3];
				int iDrawH = Layer[4];
				int iColor = (Layer[5]<<8)+Layer[6];
				int iInc = Layer[7];
			
				DrawVerticalRect(g, iX+iDrawX, iY+iDrawY, iDrawW, iDrawH, iColor, iInc);
			}
		}
	}
	
	/**
	 * Draws the frame's layers from first to last, inclusive, so later layers paint over earlier
	 * ones.
	 */
	public void DrawFrameS(Graphics g, short[] DrawDesc, int iX, int iY, int iFrameSIndex)
	{
		for (int i = m_SIndex[iFrameSIndex]; i <= m_EIndex[iFrameSIndex]; i++) {
			DrawLayer( g, DrawDesc, iX, iY, m_LayerData[i]);
		}
	}
	
	/**
	 * Draws NextFrameIndex, records it as CurrentFrameIndex and then advances. After this,
	 * GetProcValue reads the frame just shown and GetNextProcValue reads the one coming up.
	 */
	public void DrawDesc(Graphics g, short[] DrawDesc)
	{
		DrawFrameS(g, DrawDesc, 
			DrawDesc[DESC_DrawX], 
			DrawDesc[DESC_DrawY], 
			DrawDesc[DESC_NextFrameIndex]);
		DrawDesc[DESC_CurrentFrameIndex] = DrawDesc[DESC_NextFrameIndex];
		ComputeNextFrame(DrawDesc);
	}

	public void DrawDesc(Graphics g, short[] DrawDesc, int iShiftX, int iShiftY)
	{
		DrawFrameS(g, DrawDesc, 
			DrawDesc[DESC_DrawX] + iShiftX, 
			DrawDesc[DESC_DrawY] + iShiftY, 
			DrawDesc[DESC_NextFrameIndex]);
		DrawDesc[DESC_CurrentFrameIndex] = DrawDesc[DESC_NextFrameIndex];
		ComputeNextFrame(DrawDesc);
	}

	/**
	 * With bDraw false the frame is still advanced unless bPause is true; with bPause true a frame
	 * can be drawn without moving on.
	 */
	public void DrawDesc(Graphics g, short[] DrawDesc, boolean bDraw, boolean bPause)
	{
		if (bDraw) {
			DrawFrameS(g, DrawDesc, 
				DrawDesc[DESC_DrawX], 
				DrawDesc[DESC_DrawY], 
				DrawDesc[DESC_NextFrameIndex]);
			DrawDesc[DESC_CurrentFrameIndex] = DrawDesc[DESC_NextFrameIndex];
		}
		if (!bPause) {
			ComputeNextFrame(DrawDesc);
		}
	}

	/**
	 * Returns true while the animation runs, and false when globally paused or once it has
	 * finished. A frame is held until DelayCount reaches that frame's delay byte. For example,
	 * delay 3 shows the frame for three calls, and delay 0 or 1 advances on every call. The frame
	 * counter saturates at 0x7fff.
	 */
	public boolean ComputeNextFrame(short[] DrawDesc) {
		if (m_bEnablePause) {
			return false;
		}
		if (DrawDesc[DESC_FrameCount] < 0x7fff) {
			DrawDesc[DESC_FrameCount] += 1;
		}
		if (DrawDesc[DESC_End] < 0) {
			return false;
		}
		DrawDesc[DESC_DelayCount] += 1;
		if (m_FrameDelayCount[DrawDesc[DESC_NextFrameIndex]
				- m_FrameStartIndex] <= DrawDesc[DESC_DelayCount]) {
			DrawDesc[DESC_DelayCount] = 0;
			if (DrawDesc[DESC_Dir] > 0) {
				DrawDesc[DESC_NextFrameIndex] += 1;
				if (DrawDesc[DESC_NextFrameIndex] > DrawDesc[DESC_MaxFrameIndex]) {
					// Once mode clamps to the last frame and marks End -1. Loop mode wraps to the
					// first frame and adds 2. Reverse mode flips the sign and steps back one,
					// adding 1. For example, range 40..42 in reverse mode plays 40, 41, 42, 41,
					// 40, 41, and so on.
					if ((DrawDesc[DESC_Dir] & 1) != 0) {
						DrawDesc[DESC_NextFrameIndex] = DrawDesc[DESC_MaxFrameIndex];
						DrawDesc[DESC_End] = -1;
						return false;
					} else if ((DrawDesc[DESC_Dir] & 2) != 0) {
						DrawDesc[DESC_NextFrameIndex] =  DrawDesc[DESC_MinFrameIndex];
						if (DrawDesc[DESC_End] < 0x7fff) {
							DrawDesc[DESC_End] += 2;
						}
					} else {
						DrawDesc[DESC_Dir] = (short) (-DrawDesc[DESC_Dir]);
						// For a one-frame range, max-1 falls below min and is clamped back to min.
						DrawDesc[DESC_NextFrameIndex] = (short) (DrawDesc[DESC_MaxFrameIndex] - 1);
						if (DrawDesc[DESC_NextFrameIndex] < DrawDesc[DESC_MinFrameIndex]) {
							DrawDesc[DESC_NextFrameIndex] = DrawDesc[DESC_MinFrameIndex];
						}
						if (DrawDesc[DESC_End] < 0x7fff) {
							DrawDesc[DESC_End] += 1;
						}
					}
				}
			} else {
				if (DrawDesc[DESC_Dir] < 0) {
					DrawDesc[DESC_NextFrameIndex] -= 1;
					if (DrawDesc[DESC_NextFrameIndex] < DrawDesc[DESC_MinFrameIndex]) {
						if ((DrawDesc[DESC_Dir] & 1) != 0) {
							DrawDesc[DESC_NextFrameIndex] = DrawDesc[DESC_MinFrameIndex];
							DrawDesc[DESC_End] = -1;
							return false;
						} else if ((DrawDesc[DESC_Dir] & 2) != 0) {
							DrawDesc[DESC_NextFrameIndex] = DrawDesc[DESC_MaxFrameIndex];
							if (DrawDesc[DESC_End] < 0x7fff) {
								DrawDesc[DESC_End] += 2;
							}
						} else {
							DrawDesc[DESC_Dir] = (short) (-DrawDesc[DESC_Dir]);
							DrawDesc[DESC_NextFrameIndex] = (short) (DrawDesc[DESC_MinFrameIndex] + 1);
							if (DrawDesc[DESC_NextFrameIndex] > DrawDesc[DESC_MaxFrameIndex]) {
								DrawDesc[DESC_NextFrameIndex] = DrawDesc[DESC_MaxFrameIndex];
							}
							if (DrawDesc[DESC_End] < 0x7fff) {
								DrawDesc[DESC_End] += 1;
							}
						}
					}
				} else {
					// Direction 0 ends as soon as the first delay expires.
					DrawDesc[DESC_End] = -1;
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Goes straight from node, page and frame to layers without reading or changing descriptor
	 * state.
	 */
	public void DrawFrame(Graphics g, short[] DrawDesc, int iDrawX, int iDrawY, int iNode, int iPage, int iFrame)
	{
		int iFrameIndex = m_SIndex[m_SIndex[iNode]+iPage]+iFrame;
		DrawFrameS( g, DrawDesc, iDrawX, iDrawY, iFrameIndex);
	}
	
	public void DrawLayer(Graphics g, short[] DrawDesc, int iDrawX, int iDrawY, int iNode, int iPage, int iFrame, int iLayer)
	{
		int iLayerIndex = m_SIndex[m_SIndex[m_SIndex[iNode]+iPage]+iFrame]+iLayer;
		DrawLayer( g, DrawDesc, iDrawX, iDrawY, m_LayerData[iLayerIndex]);
	}
	
	/**
	 * Valid only after a DrawDesc has set CurrentFrameIndex; before that it is -1.
	 */
	public int GetProcValue(short[] DrawDesc)
	{
		return m_FrameProcValue[DrawDesc[DESC_CurrentFrameIndex]-m_FrameStartIndex];
	}
	
	public int GetNextProcValue(short[] DrawDesc)
	{
		return m_FrameProcValue[DrawDesc[DESC_NextFrameIndex]-m_FrameStartIndex];
	}
	
	public int GetNextFrameDelayCount(short[] DrawDesc)
	{
		return m_FrameDelayCount[DrawDesc[DESC_NextFrameIndex]-m_FrameStartIndex];
	}
	
	/**
	 * Highest node index, because page entries begin at m_SIndex[0].
	 */
	public int GetMaxNode()
	{
		return m_SIndex[0]-1;
	}
	
	/**
	 * Returns the highest page offset, one less than the page count, since end entries are
	 * inclusive.
	 */
	public int GetMaxPage(int iNode)
	{
		return m_EIndex[iNode]-m_SIndex[iNode];
	}
	
	public int GetMaxFrame(int iNode, int iPage)
	{
		int iPageIndex = m_SIndex[iNode]+iPage;
		return m_EIndex[iPageIndex]-m_SIndex[iPageIndex];
	}
	
	/**
	 * Adds 1 because the end entry is inclusive, so this is a count and not a highest offset.
	 */
	public int GetLayerCount(int iNode, int iPage, int iFrame)
	{
		int iFrameIndex = m_SIndex[m_SIndex[iNode]+iPage]+iFrame; 
		return m_EIndex[iFrameIndex]-m_SIndex[iFrameIndex]+1;
	}
	
	/**
	 * Converts an absolute frame entry to one relative to the descriptor's page; for example, page
	 * start 40 and entry 43 give 3.
	 */
	public int GetRealFrame(short[] DrawDesc, int iFrameIndex)
	{
		return iFrameIndex-m_SIndex[DrawDesc[DESC_PageIndex]];
	}
	
	/**
	 * Resolves one level of 0x0400 redirect but does not follow header link bits.
	 */
	public short[] GetLayer(int iNode, int iPage, int iFrame, int iLayer)
	{
		int iLayerIndex = m_SIndex[m_SIndex[m_SIndex[iNode]+iPage]+iFrame]+iLayer;
		short[] Layer = m_LayerData[iLayerIndex];
		if (Layer[0] == 0x0400) {
			Layer = m_LayerData[Layer[1]];
        }
		return Layer;
	}

	/**
	 * Direction 0 is always ended, and once modes end when End is negative. Loop and reverse modes
	 * end when End>>1 reaches LoopCount. For example, LoopCount 2 in loop mode ends after two
	 * wraps (End 4). A LoopCount of 0 or less never ends, and IsEnd only reports this without
	 * stopping the animation.
	 */
	public static boolean IsEnd(short[] DrawDesc) {
		if (DrawDesc[DESC_Dir] == 0) {
			return true;
		} else if ((DrawDesc[DESC_Dir] & 1) != 0) {
			return (DrawDesc[DESC_End] < 0);
		} else if (DrawDesc[DESC_LoopCount] > 0) {
			return ((DrawDesc[DESC_End]>>1) >= DrawDesc[DESC_LoopCount]);
		} else {
			return false;
		}		
	}
	
	/**
	 * For a finished one-shot End is -1, so this returns 1.
	 */
	public static int GetLoopCount(short[] DrawDesc) {
		return (DrawDesc[DESC_End]>0)?(DrawDesc[DESC_End]>>1):(-DrawDesc[DESC_End]);
	}

	/**
	 * Both are static, so every instance shares the CRC table and the raw PNG byte buffer.
	 */
	static int[] crcTable = new int[256];
	static byte pngbyte[]; 
	
	/**
	 * Rebuilds the CRC table and reads the raw bytes. It decodes them once unchanged, then lets
	 * changBG re-read the file, gray the palette and decode again. Exceptions are swallowed. A
	 * failure after changBG clears the slot leaves it null, which LoadImage then reports as false.
	 */
	public void loadinit(int iIndex) {
		try {		
			imageRGBConvertInit();
			loadchangeimage(iIndex);		
			m_Image[iIndex] = null;
			m_Image[iIndex] = Image.createImage(pngbyte, 0, pngbyte.length);			
			try {
				if((iIndex >= 32&& iIndex <= 41)||(iIndex >= 88&& iIndex <= 97))
					changBG(iIndex, false);			
			} catch (Exception e) {}
		} catch (Exception e) {}
	}

	// Rewrites the PLTE chunk of a PNG in place and updates its CRC
	private byte[] imageRGBConvert(byte[] image, int R, int G, int B1, int cR,int cG, int cB, boolean CHANGE2COLOR, int ColorBoardIndex)	{
		int length = 0;
		String sIDAT[] = { "49", "44", "41", "54" };
		String sPLTE[] = { "50", "4c", "54", "45" };
		int cnt = 0;
		// Byte 0 is not checked.
		if (!((image[1] == 80) && (image[2] == 78) && (image[3] == 71) &&(image[4] == 13) && (image[5] == 10) && (image[6] == 26)&& (image[7] == 10))) {
			return null;
		}
		int i;
		// Matches the two-digit lowercase hex text of each byte against the chunk type markers,
		// with cnt counting consecutive matches. Negative bytes print as eight hex digits and
		// never match.
		for (i = 0; i < image.length; i++) {
			if (Integer.toHexString(image[i]).equals(sPLTE[cnt])) {
				if (++cnt >= 4) {
					// The four bytes before the type hold the data length, most significant first.
					for (int j = 4; j > 0; j--) {
						if (image[i - j - 3] != 0) {
							switch (j) {
							case 1:
								length += (image[i - j - 3] < 0 ? image[i - j - 3] + 256 : image[i - j - 3]) * 1;
								break;
							case 2:
								length += (image[i - j - 3] < 0 ? image[i - j - 3] + 256 : image[i - j - 3]) * 256;
								break;
							case 3:
								length += (image[i - j - 3] < 0 ? image[i - j - 3] + 256 : image[i - j - 3]) * 65536;
								break;
							case 4:
								length += (image[i - j - 3] < 0 ? image[i - j - 3] + 256 : image[i - j - 3]) * 16777216;
								break;
							}
						}
					}
					// Palette data starts right after the type bytes at i+1. The true branch swaps
					// one colour, and the false branch grays every entry.
					if (CHANGE2COLOR) {
						if (!changeColor(image, length, i + 1, R, G, B1, cR,cG, cB))
							return null;
					}
					else {
						changeAllColor(image, length, i + 1, 
										ColorBoardIndex);
					}
					cnt = 0;
					break;
				}
			} else if (Integer.toHexString(image[i]).equals(sIDAT[cnt])) {
				if (++cnt >= 4)
					break;
			} else {
				if (cnt != 0)
					cnt = 0;
			}
		}
		// The CRC covers the type bytes and data and is written most significant first after the
		// data. For example, length 12 with the type at 33..36 gives a CRC over 33..48 written to
		// 49..52.
		int crc = updateCRC(image, i - 3, length + 4);
		image[i + 0 + length + 4] = (byte) (crc >>> 0);
		image[i + 0 + length + 3] = (byte) (crc >>> 8);
		image[i + 0 + length + 2] = (byte) (crc >>> 16);
		image[i + 0 + length + 1] = (byte) (crc >>> 24);
		return image;
			
	}
	private byte getValue(int i) {
		return (i <= -1) ? (byte)(i + 256) : (byte) i;
	}
	/**
	 * Replaces only the first palette triple that equals (r,g,b) and returns false if none does,
	 * which makes imageRGBConvert return null.
	 */
	private boolean changeColor(byte[] image, int length, int i, int r, int g,
			int b, int r1, int g1, int b1) {
		int temp = i;
		while (i - temp <= length) {
			if (image[i] == getValue(r) && image[i + 1] == getValue(g)
					&& image[i + 2] == getValue(b)) {
				image[i] = getValue(r1);
				image[i + 1] = getValue(g1);
				image[i + 2] = getValue(b1);
				return true;
			}
			i += 3;
		}
		return false;
	}
	private boolean changeAllColor(byte[] image, int length, int i, int ColorBoardIndex) {
		int temp = i;		
		// Each call also cycles the game's m_BackColor counter, wrapping to 0 at m_Game.BackColor.
		m_Game.m_BackColor ++;
		if(m_Game.m_BackColor >= m_Game.BackColor)
			m_Game.m_BackColor = 0;

		// Desaturates every palette entry to gray
		while (i - temp <= length) {
				int a = image[i] < 0 ? image[i] + 256 : image[i];
				int b = image[i + 1] < 0 ? image[i + 1] + 256 : image[i + 1];
				int c = image[i + 2] < 0 ? image[i + 2] + 256 : image[i + 2];
				hsv.SetRGBToHsv(a, b, c); 
				hsv.Saturation = 0;
				// Value is clamped to 0..100 before converting back.
				if(hsv.Value < 0)
					hsv.Value = 0;
				else if(hsv.Value > 100)
					hsv.Value = 100;

				
				hsv.ToRgb();		
				
				image[i] = (byte) hsv.Red;
				image[i + 1] = (byte) hsv.Green;
				image[i + 2] = (byte) hsv.Blue;
			i += 3;
		}
		return false;
	}

	/**
	 * Table-driven CRC starting from all ones and complemented at the end; imageRGBConvertInit
	 * must fill the table first.
	 */
	private int updateCRC(byte[] data, int off, int len) {
		int c = -1;
		for (int n = 0; n < len; n++) {
			c = crcTable[(c ^ data[off + n]) & 0xff] ^ (c >>> 8);
		}
		return ~c;
	}
	/**
	 * Splits 0xRRGGBB colours into channels, for example 0x336699 into 0x33, 0x66 and 0x99. It
	 * edits whatever is currently in pngbyte, so the image's bytes must have been loaded first.
	 * The result is decoded into the slot only if the conversion returned bytes.
	 */
	public void changRgb(int oldcolor, int changecolor, int Index, boolean m_bChange2Color)	{	
		int rcolor = (((oldcolor)&0xff0000)>>16);
		int gcolor = (((oldcolor)&0xff00)>>8);
		int bcolor = ((oldcolor)&0xff);
		int rcolotemp = (((changecolor)&0xff0000)>>16);
		int gcolotemp = (((changecolor)&0xff00)>>8);
		int bcolotemp = ((changecolor)&0xff);

		pngbyte = imageRGBConvert(pngbyte, rcolor, gcolor, bcolor, rcolotemp,gcolotemp, bcolotemp, m_bChange2Color, 0);
		if (pngbyte != null) {
			try
			{
				m_Image[Index] = null;
				m_Image[Index] = Image.createImage(pngbyte, 0, pngbyte.length);
			}
			catch (Throwable e) {
			}
		}		
	}

	/**
	 * Only runs after some image has filled pngbyte. It re-reads the file so the conversion starts
	 * from the original bytes rather than from an earlier edit.
	 */
	public void changBG(int Index, boolean m_bChange2Color)	{	
		try {
			if (pngbyte != null) {
				loadchangeimage(Index);
				pngbyte = imageRGBConvert(pngbyte, 0, 0, 0, 0,0, 0, m_bChange2Color, 0);
				m_Image[Index] = null;
				m_Image[Index] = Image.createImage(pngbyte, 0, pngbyte.length);							
			}
		} catch (Throwable e) {}
	}

	/**
	 * Fills the 256-entry table that updateCRC uses; loadinit rebuilds it on every call.
	 */
	public void imageRGBConvertInit() {
		for (int n = 0; n < 256; n++) {
			int c = n;
			for (int k = 0; k < 8; k++) {
				if ((c & 1) == 1) {
					c = 0xedb88320 ^ (c >>> 1);
				} else {
					c = c >>> 1;
				}
				crcTable[n] = c;
			}
		}
	}
	public boolean printstop = false;
	int imagelength;
	/**
	 * Reads exactly m_Game.ImageSize bytes, so the resource must be at least that long. If the
	 * resource is missing, pngbyte keeps the previous image's bytes.
	 */
	private void loadchangeimage(int iIndex) {
		InputStream is = null;
		
		try {
			is = this.getClass().getResourceAsStream(m_ImageFileName[iIndex]);
			if (is != null) {
				DataInputStream ds = new DataInputStream(is);			
				pngbyte = new byte[m_Game.ImageSize];						
				ds.readFully(pngbyte);
			}			
		} catch (Exception e) {
		} finally {			
			if (is != null)	{
				try	{
					is.close();
				}
				catch (Exception serr)
				{}
			}			
		}
	}
}
