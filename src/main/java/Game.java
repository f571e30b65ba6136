/*
 * Runs a turn-based strategy game for five factions and twelve cities on a MIDP canvas as one
 * large state machine. gameAction runs each tick's logic and plays any pending sound, paintAction
 * draws the current screen, and keyPressed routes keys to a handler, all chosen by m_iGameState
 * and, inside the stage state, by GameRunStage. initAction must run first: it loads the animation
 * data, text, screen coordinates and saved properties, then builds the _character and _city
 * arrays. Menus, faction turns, AI choices, battles and save/load then read and write those arrays
 * and the many counters inherited from GameHelp. Several paint methods also advance animations and
 * change stages, so how often the screen is painted sets the game's pace.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import cylalio.mobile.GameProperties;
import cylalio.mobile.nokia.n6280.Canvas;
import cylalio.mobile.GameUtil;

public class Game extends GameHelp
	implements Gamenode
{

	/**
	 * Drawing descriptor for the main menu, replaced through JPA.NewDrawDesc each time the cursor
	 * or visible page moves; initAction overwrites this first 15-slot array before any menu is
	 * shown.
	 */
	short			  		m_MenuDrawDesc[] = new short[15]; 
	
	/**
	 * Toggled by typing the digit sequence checked in GamePassword; when set, AI turns end after
	 * 500 ms instead of 2000 ms, and keys 1 and 3 in battle and key 1 on the command screen become
	 * shortcuts.
	 */
	boolean    DEBUG_MODE    = false;
	/**
	 * Flipped by key 0 on the pause screen, but only while DEBUG_MODE is on; when true,
	 * actionStage hands the player's own turn to the AI as well.
	 */
	boolean    AI_MODE    	  = false;
	
	/**
	 * Choice on the first ask-sound screen: left selects yes, right selects no, and fire applies
	 * it in keyPressed before the main menu opens.
	 */
	boolean    SOUND_ON		 = true;
	
	/**
	 * Resource paths handed to _sound.createSound in initAction; each SOUND_* constant below is an
	 * index into this array, so the order of entries and constants must stay in step.
	 */
	public static final String SOUND_FILES[] = {
		"/snd/07",	   //0.Title
		"/snd/071",		//1..Title
		"/snd/08",			//2.Start
		"/snd/09",		    //3.End
		"/snd/move", 	  //4.Go
		"/snd/fight",
		"/snd/fightend",
		"/snd/lose",
		};
		
	/**
	 * Path evaluator; callers pass one m_PathXY row set and a progress value from 0 to 100, then
	 * read row 3 of that set as the point to draw at.
	 */
	firealgorithm1		 _bezier;
	
	int[][] m_Bezier = new int[4][2]; 
	int[][] m_2Bezier = new int[4][2]; 
	int[][] m_3Bezier = new int[4][2]; 
	/**
	 * Indexes into SOUND_FILES passed to setSound; setSound(-1, ...) means silence, which
	 * gameAction turns into a single stop call.
	 */
	static final int SOUND_TITLE      =  0;  //0.Title
	static final int SOUND_TITLE1      =  1;  //1..Title
	static final int SOUND_START      =  2;  //2.Start
	static final int SOUND_END        =  3;  //3.End
	static final int SOUND_MOVE	      =  4;  //4.Go
	static final int SOUND_FIGHT      =  5;  
	static final int SOUND_FIGHTEND   =  6;
	static final int SOUND_LOSE   	  =  7;
	
	/**
	 * Holds 0 or 1, which equal SOUND_TITLE and SOUND_TITLE1; initFactionAction swaps it after
	 * each interactive battle and otherwise replays it as background music.
	 */
	int BackSound = 0;
	
	/***************************************************
	遊戲狀態
	*****************************************************/
	static final int GAMESTATE_INIT         =  0;
	/**
	 * Values of m_iGameState; gameAction, paintAction and keyPressed each compare against these to
	 * pick what to run, and any value none of them matches only flushes the screen.
	 */
	static final int GAMESTATE_MAINMENU     =  1;	
	static final int GAMESTATE_HELP      	=  2;
	static final int GAMESTATE_ABOUT        =  3;
	static final int GAMESTATE_ASKSOUND     =  4;
	static final int GAMESTATE_STAGE        =  5;
	static final int GAMESTATE_RANK         =  6;
	static final int GAMESTATE_SHOWPIC1     =  7;
	static final int GAMESTATE_STAGESELECT  =  8;
	static final int GAMESTATE_OBJECTINTRO  =  9;
	static final int GAMESTATE_GameStop     =  13;
	static final int GAMESTATE_Gamemenu     =  14;
	
	/**
	 * Starts at INIT so paintAction draws the title and progress bar while initAction is still
	 * loading; initAction ends by switching to the ask-sound state.
	 */
	int             m_iGameState    = GAMESTATE_INIT;
	
	/**
	 * Row and column indexes into JPA.m_TextString; keyMainMenu identifies the chosen menu item by
	 * comparing its text with these entries, so the menu strings and these indexes must match.
	 */
	static final int TEXTNODE_STAGE = 0;
	static final int TEXTNODE_End = 4;
	static final int TEXTNODE_GAMEHELP = 1;
	static final int TEXTNODE_GAMEABOUT = 2;
	
	static final int TEXTNODE_WORD  = 0;
	static final int TEXTWORD_STARTGAME = 0;
	static final int TEXTWORD_SELECT    = 7;
	static final int TEXTWORD_HELP = 3;
	static final int TEXTWORD_ABOUT = 4;
	static final int TEXTWORD_EXIT = 5;
	static final int TEXTWORD_ON = 6;
	static final int TEXTWORD_OFF = 7;
	static final int TEXTWORD_SOUND = 1;
	static final int TEXTWORD_VIBRATE = 2;
	static final int TEXTWORD_RANK = 13;
	static final int TEXTNODE_RANK = 21;
	static final int TEXTNODE_LOAD = 17;
	static final int TEXTNODE_SAVE = 22;
	
	/**
	 * Slot indexes of the int array built by MakeScrollItem; PaintScroll, PaintScrollA, ScrollUp
	 * and ScrollDown all read the same slots, and SCROLL_SIZE is the array length.
	 */
	static final int SCROLL_VALUE = 0;
	static final int SCROLL_MINVALUE = 1;
	static final int SCROLL_MAXVALUE = 2;
	static final int SCROLL_TEXTWIDTH = 3;
	static final int SCROLL_TEXTHEIGHT = 4;
	static final int SCROLL_LINEHEIGHT = 5;
	static final int SCROLL_DRAWX = 6;
	static final int SCROLL_DRAWY = 7;
	static final int SCROLL_LINECOUNT = 8;
	static final int SCROLL_PAGECOUNT = 9;
	static final int SCROLL_PAGELINE = 10;
    static final int SCROLL_PAGESTARTLINE = 11;
	
	static final int SCROLL_SIZE = 12;
	/**
	 * Property keys; LEADERDATA plus 9 gives "leader9", the same key KeyPauseMode and SaveData
	 * spell out literally for the saved player faction.
	 */
	static final String SOUND = "snd";
	static final String VIBRATE = "vab";
	static final String MAXSTAGE = "maxstage";
	static final String CITYDATA = "data";
	static final String LEADERDATA = "leader";
	static final String MONEY = "money";
	static final String ENDING = "engding";
	 /**
	  * Slot order of a four-short collision box used by Collision and SetCollision: left, right,
	  * top, bottom.
	  */
	 static final int COLLISION_L = 0;          //Collision Hit Size
	 static final int COLLISION_R = 1;
	 static final int COLLISION_T = 2;
	 static final int COLLISION_B = 3;
	 static final int COLLISION_SIZE = 4; 
	
	 static final int OBJECTEXTDATA_SCORE = 19;
	 static final int OBJECTEXTDATA_SIZE = 1; 
	 
	 static final int CATEXTDATA_ATTACKDELAY = 19;
	 static final int CATEXTDATA_SIZE = 1; 
	 
	 /**
	  * Created in step 0 of initAction; every paint method and deterinit call into it, so nothing
	  * may draw or read layout data before initAction has run.
	  */
	 JavaPhoneAnimation      JPA;
	 /**
	  * Property store read and written by the rank, vibrate, save and load code; initAction fills
	  * it in step 20 and sets saveErr instead if getProperties throws.
	  */
	 GameProperties 	     _props;
	 /**
	  * Starting font only; gameAction replaces it every tick with a plain system font of size
	  * WordFontSize.
	  */
	 Font 					 _font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/**
	 * Passes the MIDlet to GameHelp and installs a Wapconnect as the inherited http Runnable that
	 * keyAbout later starts on a new Thread; no images or data load here, since initAction does
	 * that.
	 */
	public Game(MIDlet midlet)
	{
		super(midlet);
		super.http = new Wapconnect(midlet);
		_bezier = new firealgorithm1();
		
	}
	
	/**
	 * Main-menu model shared with keyStagemenu: the item strings, the highlighted index, how many
	 * lines fit on one screen, the first visible line and the item count.
	 */
	Vector m_MenuVector;
	int    m_iMainMenuCur;
	int    m_iMainMenuPageLineCount;
	int    m_iMainMenuPageStartLine;
	int    m_iMainMenuLineCount;
	
	/**
	 * Set in initAction to 0 on devices with pointer motion and 8 otherwise; in MIDP these are
	 * Font.SIZE_MEDIUM and Font.SIZE_SMALL, and the value also goes to ShowWord.
	 */
	int wordIndex = 0;
	int WordFontSize = 0;
	/**
	 * Set by initMainMenu and cleared on the next gameAction tick, so keyPressed drops any
	 * main-menu key that arrives before the menu has run once.
	 */
	boolean menukey = false;
	byte m_LastType = 0;
	
	/**
	 * Title images shown while loading (freed once progress reaches 100) and the image drawn by
	 * the loading screen in stage 9 and by the m_bLoading overlay.
	 */
	Image _titleImg;
	Image _titleImg2;
	Image _loadImg;
	/**
	 * Loading progress from 0 to 100, set by paintTitle(int) and read by paintTitle(Graphics).
	 */
	int m_iPaintTitleCount;

	/**
	 * Records the progress value and flushes so the title repaints between the blocking steps of
	 * initAction.
	 */
	public void paintTitle(int iIndex)
	{
		m_iPaintTitleCount = iIndex;
		flushGraphics();
	}
	
	/**
	 * Draws the title image centred on black, then a five-pixel progress bar along the bottom
	 * edge; the bar is drawn even if the images failed to load.
	 */
	public void paintTitle(Graphics g)
	{
		if(_titleImg != null)
		{
		  g.setColor(0x000000);
		  g.setClip(0,0,FRAME_WIDTH + 10, FRAME_HEIGHT+60);
		  g.fillRect(0,0, FRAME_WIDTH, FRAME_HEIGHT+60);
		  // The first title image shows up to 60 percent and the second after, giving a two-stage
		  // title during loading.
		  if(m_iPaintTitleCount <= 60)
			g.drawImage(_titleImg, FRAME_WIDTH/2, FRAME_HEIGHT/2, g.HCENTER | g.VCENTER);
		  else
            g.drawImage(_titleImg2, FRAME_WIDTH/2, FRAME_HEIGHT/2, g.HCENTER | g.VCENTER);
		}
		
		  int _progressHieght = 5;
		  g.setColor(0);
		  g.fillRect(0,FRAME_HEIGHT - _progressHieght,FRAME_WIDTH,_progressHieght);
		  g.setColor(0x00FF0000);
		  // Bar width is FRAME_WIDTH*count/100 minus 2 for the border; with a 240-pixel frame at
		  // 50 percent that is 240*50/100-2 = 118 pixels.
		  g.fillRect(1,FRAME_HEIGHT-_progressHieght+1,FRAME_WIDTH*m_iPaintTitleCount/100-2,_progressHieght-2);

		
		// At 100 percent both title images are released to free memory before the menu loads its
		// own graphics.
		if(m_iPaintTitleCount==100)
		{
			_titleImg = null;
			_titleImg2 = null;
		}


	}
	
	
	/**
	 * Resets the flags tied to a running game, starts looping title music and rebuilds the seven
	 * menu entries in a fixed order: start, text entry 21, text entry 16, sound with its on/off
	 * word, about, rank and exit. keyMainMenu recognises entries by their text, and paintMainMenu
	 * draws by the first two characters of the highlighted entry.
	 */
	public void initMainMenu()
	{
		MoveStatue = false;
		bRunFreeImg = true;
		m_bShowError = false;
		b_SaveOk     = false;
		menukey = true;
		setSound(SOUND_TITLE,true); 

	    this.setLeftCommand(null);
		this.setRightCommand(null);		  
		this.m_iGameState = Game.GAMESTATE_MAINMENU;
		m_MenuVector = new Vector();
		m_MenuVector.addElement(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_STARTGAME]);
		m_MenuVector.addElement(JPA.m_TextString[TEXTNODE_WORD][21]);
		m_MenuVector.addElement(JPA.m_TextString[TEXTNODE_WORD][16]);
		// The sound entry carries a trailing on or off word from MakeOnOffString, which is why the
		// key handler compares only its prefix.
		m_MenuVector.addElement(MakeOnOffString(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND],_sound.isEnabled()));
		m_MenuVector.addElement(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_ABOUT]);
		m_MenuVector.addElement(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_RANK]);
		m_MenuVector.addElement(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_EXIT]);
		
		// Lines per screen are FRAME_HEIGHT divided by font height; for example 320/16 gives 20,
		// so the seven entries never page on such a screen.
		m_iMainMenuPageLineCount = FRAME_HEIGHT/_font.getHeight();
		m_iMainMenuLineCount  = m_MenuVector.size();
		
        // When returning from a game (m_iGamebackmenu set) the previous cursor is kept; the page
        // always restarts at the top.
        if(!m_iGamebackmenu)
	      m_iMainMenuCur        = 0;
		m_iMainMenuPageStartLine = 0;
	}
	
	public void actionMainMenu()
	{
		flushGraphics();
	}
	
	boolean m_bKeyLock = false;
	/**
	 * Every key is first fed to GamePassword. Up and down move the cursor within 0 to count-1 and
	 * scroll the page; left and right act only on the sound entry as volume controls; fire or the
	 * left soft key runs the highlighted entry, found by comparing its text with the text table.
	 */
	public void  keyMainMenu(int iKeyCode,int iGameAction)
	{
		GamePassword(iKeyCode);	
		
		// key 8 or down
		if(iKeyCode == KEY_NUM8 || iGameAction == DOWN)
		{
			if(m_iMainMenuCur < m_iMainMenuLineCount - 1)
			{
				m_iMainMenuCur++;
				 
		    	// A new descriptor restarts the menu highlight animation on each cursor move.
		    	m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
			// Scrolls when the cursor reaches the last visible line and more items remain below;
			// with 7 items and 5 lines per page, reaching index 4 moves the start to 1, and the
			// start stops at 7-5 = 2.
			if(m_iMainMenuCur >= m_iMainMenuPageStartLine + m_iMainMenuPageLineCount-1 &&
			   m_iMainMenuPageStartLine < m_iMainMenuLineCount - m_iMainMenuPageLineCount)
			{
				m_iMainMenuPageStartLine++;
				m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
			
		}
		else
		// key 2 or up
		if(iKeyCode == KEY_NUM2 || iGameAction == UP)
		{
			if(m_iMainMenuCur > 0)
			{
				m_iMainMenuCur--;
				m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
			// Mirror of the downward case: the page moves up once the cursor rises above the first
			// visible line, never below start 0.
			if(m_iMainMenuCur <= m_iMainMenuPageStartLine - 1 &&
			   m_iMainMenuPageStartLine > 0)
			{
				m_iMainMenuPageStartLine--;
				m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
		}
		else
		// key 4 or left
		if(iKeyCode == KEY_NUM4 || iGameAction == LEFT)
		{
			String item = (String)m_MenuVector.elementAt(m_iMainMenuCur);
			{
				// A prefix test because the stored sound entry is the sound word plus a space and
				// the on/off word.
				if(item.substring(0,JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND].length()).equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND]))
				{		
					// Volume steps down one MUSICVOLUME index, never below 0; reaching 0 disables
					// sound and requests silence, otherwise the new level is applied.
					if(VOLUMEINDEX-1>= 0)VOLUMEINDEX--;
					if(VOLUMEINDEX == 0)
					{
					  _sound.setEnable(false);
					  setSound(-1,true);
					}
					else
					     _sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				}
			}
		}
		else
		// key 6 or right
		if(iKeyCode == KEY_NUM6 || iGameAction == RIGHT)
		{
			String item = (String)m_MenuVector.elementAt(m_iMainMenuCur);
			{
				if(item.substring(0,JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND].length()).equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND]))
				{
				    // Volume steps up to the last MUSICVOLUME index; sound is re-enabled and the
				    // title track re-requested so the change is heard at once.
				    if(VOLUMEINDEX+1< MUSICVOLUME.length)
					{
					   VOLUMEINDEX++;
					   _sound.setEnable(true);
					}
				     _sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				    setSound(SOUND_TITLE,true); 
				}
			}
		}
		else
		// key 5, fire or left soft key
		if(iKeyCode == KEY_NUM5 || iGameAction == FIRE ||
		   iKeyCode == KEYCODE_SOFTLEFT)

		{
			// The highlighted text is matched against each known entry in turn; the first match
			// wins, and an entry matching none does nothing.
			String item = (String)m_MenuVector.elementAt(m_iMainMenuCur);
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_EXIT]))
			{
				_sound.stop();
				exitGame();
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_ABOUT]))
			{
				initAbout();
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_HELP]))
			{
				initHelp();
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_STARTGAME]))
			{
				// New game: the soft key becomes the menu command, initStart opens faction
				// selection, and the score is cleared after the set-up.
				this.setLeftCommand("選單");
				setRightCommand(null);
				initStart();
				Score = 0;
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][15]))
			{
				// Resumes the stage state with the run stage that keyStage saved when the pause
				// menu opened; stage 0 also gets silence.
				this.setLeftCommand("選單");
				this.setRightCommand(null);
				bRunFreeImg = true;
				initTime();
				delayTime[8] = -30000L;
				m_iGameState 	 = GAMESTATE_STAGE;
				this.GameRunStage = this.GameRunMenuTemp;
				if(this.GameRunStage == 0)
	      		  this.setSound(-1,false);
				
			}
			else
			if(item.substring(0,JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND].length()).equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND]))
			{				
			}
			else
			if(item.substring(0,JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_VIBRATE].length()).equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_VIBRATE]))
			{
				// Vibration is flipped, saved under the "vab" property with any save error
				// ignored, and the entry text rewritten in place so the menu shows the new state.
				Canvas.vibrate = !Canvas.vibrate;
				
				try{
					_props.setBooleanProperty(VIBRATE, Canvas.vibrate);
				}catch(Exception e)
				{
				}
				m_MenuVector.setElementAt(MakeOnOffString(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_VIBRATE],Canvas.vibrate),m_iMainMenuCur);
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][19]))
			{
				// The picture viewer opens only when the saved "maxstage" value is above zero;
				// keyShowPic1 then steps girlindex up to that value.
				int maxStage = _props.getIntProperty(MAXSTAGE,0);
				if(maxStage>0)
				{
					bRunFreeImg = true;
					m_iGameState = GAMESTATE_SHOWPIC1;
					girlindex    = 0;
				}
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_RANK]))
			{
				initRank();	
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][21]))
			{
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][16]))
			{				
				// "leader9" holds the saved player faction, with -1 meaning no save. With a save,
				// LoadData restores cities and leaders and play resumes with the next faction's
				// turn; without one, a new game starts exactly as the start entry does.
				m_PlayerFaction = _props.getIntProperty(LEADERDATA+9,-1);
				if(m_PlayerFaction!=-1)
				{
					LoadData();
					for(int i = 0;i<4;i++)
					FightModePDrawDesc[i] = null;
					initStage();
		            initFactionAction();
				}
				else
				{
				   this.setLeftCommand("選單");
				   setRightCommand(null);
				   initStart();
				   Score = 0;
				}
			}
		}
	}
	
	/**
	 * Scroll descriptors in the layout of MakeScrollItem; m_HelpScroll is built in initAction and
	 * m_AboutScroll in initAbout.
	 */
	int m_MenuUP = FRAME_HEIGHT;
	int m_HelpScroll[];
	int m_EndAngelScroll[];
	int m_AboutScroll[];
	int m_StoryScroll[];
	int m_TalkScroll[];
	
	/**
	 * Clears to black, draws the menu frames, then chooses a highlight picture from the first two
	 * characters of the highlighted entry read as a two-digit number; entries whose number matches
	 * no case draw no highlight.
	 */
	public void paintMainMenu(Graphics g)
	{
		{
			
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT+10);
			
		    g.setColor(0x000000);
		    
		    g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT+10);
		    
			JPA.DrawFrame(g, null, 0,0,17,0,0);
			
		    
		    String s = "";
		    int sum = 0;
			JPA.DrawFrame(g, null, 0,0,1,0,0);
			s = (String)m_MenuVector.elementAt(m_iMainMenuCur);
			 // the first two characters of the menu item hold its picture number
			 byte   b[] = s.getBytes();
			 // Each byte has '0' (48) subtracted, so an entry starting "02" gives 0*10+2 = 2, the
			 // sound case, and "14" gives 14.
			 b[0] -= 48;
			 b[1] -= 48;
			 sum = b[0]*10+b[1];
			 switch(sum)
			 {
			 default:
			
			 break;
			 
			 case 1:
				 JPA.DrawLayer (g, null, 0, 0, 1, 0,1,0);
			 break;
			 case 2:
				 JPA.DrawLayer (g, null, 0, 0, 1, 0,1,2);  //音效
				 JPA.DrawFrame(g, null,0,0,1,0,2);    //顯示音量數
				 // One volume pip per step: VOLUMEINDEX 3 draws pips 0, 1 and 2 at MusicXY.
				 for(int i = 0;i<VOLUMEINDEX;i++)
				 JPA.DrawLayer (g, null, _determined.MusicXY[0], _determined.MusicXY[1], 1, 0,3,i);    //顯示音量數
			 break;
			 
			 case 4:
			   JPA.DrawLayer (g, null, 0, 0, 1, 0,1,3);
			 break;
			 
			 case 5:
			   JPA.DrawLayer (g, null, 0, 0, 1, 0,1,7);
			 break;
			 
			 case 6:
			   JPA.DrawLayer (g, null, 0, 0, 1, 0,1,8);
			 break;
			 
			 case 14:
			   JPA.DrawLayer (g, null, 0, 0, 1, 0,1,6);
			 break;			 
			 
			 case 16:
			   JPA.DrawFrame (g, null, 0,0,1,1,1);
			 break;
			 

			 case 17:
			   JPA.DrawLayer (g, null,0,0,1, 0,1,5);
			 break;
			 

			 case 22:
			   JPA.DrawLayer (g, null, 0, 0, 1, 0,1,4);
			 break;
			 }

		    // A non-zero FileStatue is printed in red; LoadData leaves 4 and SaveData leaves 1
		    // after a failure, while success resets it to 0.
		    if(FileStatue != 0)
			{
				g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
				JPA.DrawString(g, "mem:"+String.valueOf(FileStatue), 45, 20,1, 1, 0xFF0000, 0xFF0000, 20);
			}
		}
	}
	
	/**
	 * Needs m_HelpScroll from initAction; it returns to the top of the help text each time help
	 * opens, from the menu or from the pause screen.
	 */
	public void  initHelp()
	{
		this.setLeftCommand("選單");
		setRightCommand(null);
		this.m_iGameState = GAMESTATE_HELP;
		m_HelpScroll[SCROLL_VALUE] = 0;
		m_HelpScroll[SCROLL_PAGESTARTLINE] = 0;
	}
	
	public void actionHelp()
	{
		flushGraphics();
	}
	public void actionPic()
	{
		flushGraphics();
	}
	
	/**
	 * Both soft keys go back to the menu, up and down scroll. Fire returns to the paused game when
	 * help was opened from the pause menu, restoring the saved state with run stage 3, the pause
	 * screen; otherwise it goes to the menu.
	 */
	public void  keyHelp(int iKeyCode,int iGameAction)
	{
		if(iKeyCode == KEYCODE_SOFTLEFT)
		{
		   initMainMenu();
		   
		}else
		if(iKeyCode == KEYCODE_SOFTRIGHT)
		{
		   initMainMenu();
		}else
		if(iKeyCode == KEY_NUM2 || iGameAction == UP)
		{
			ScrollUp(m_HelpScroll);
		}else
		if(iKeyCode == KEY_NUM8 || iGameAction == DOWN)
		{
			ScrollDown(m_HelpScroll);
		}else
		if(iKeyCode == KEY_NUM5 || iGameAction == FIRE)
		{
			    if(b_PauseMode)
				{
				  m_iGameState = GameHelp.m_iGameStateTemp;
				  GameRunStage = 3;
				}
				else
			      initMainMenu();
		}
	}
	
	/**
	 * AboutCavasAccount picks the about page: 0 is the two-choice page, 1 the scrolling text.
	 * m_AboutStatue is the highlighted choice, 0 for the upper and 1 for the lower.
	 */
	boolean m_bShowError = false;
	int     m_AboutStatue = 1;
	int     AboutCavasAccount = 0;
	String  aboutName[] = {"客服資訊","本月遊戲免費","任你玩"};
	int     aboutNameXY[] = new int[2];
	/**
	 * Re-wraps the about text to the width in Gamestory[3] and rebuilds its scroll descriptor for
	 * height Gamestory[4]; lines already narrow enough pass through SplitText unchanged, so
	 * repeated visits give the same lines.
	 */
	public void  initAbout()
	{
		this.setLeftCommand("選單");
		setRightCommand(null);
		this.m_iGameState = GAMESTATE_ABOUT;
				
		AboutCavasAccount =0;
		m_HelpScroll[SCROLL_VALUE] = 0;
		JPA.m_TextString[TEXTNODE_GAMEABOUT] = SplitText(_font, JPA.m_TextString[TEXTNODE_GAMEABOUT], _determined.Gamestory[3]);
		m_AboutScroll         = MakeScrollItem(_font,JPA.m_TextString[TEXTNODE_GAMEABOUT],_determined.Gamestory[3],_determined.Gamestory[4]);
		m_AboutScroll[SCROLL_VALUE] = 0;
	}
	
	
	/**
	 * Run stage 8 is the faction intro sequence drawn by paintStage.
	 */
	public void  initstory()
	{
		this.GameRunStage = 8;
	}
	
	int m_SingleTalkY = 0;
	int m_AllTalkY    = 0;
	int m_RankScroll[];
	String m_RankText[];
	
	
	/**
	 * Copies the text at node and line, replacing every '%' with TakeMoney, and hands it to
	 * _showWord inside the box of layer (3,0,0,3). For example "got % coins" with TakeMoney 50
	 * becomes "got 50 coins".
	 */
	public void initTalk(int Node,int Line)
	{
		 short   a1[] = JPA.GetLayer(3, 0, 0, 3);		
		 String sss = JPA.m_TextString[Node][Line];
		 String s1 = "";
		 char c[] = sss.toCharArray();
		 // '%' is replaced by the money amount
		 for(int i = 0;i<sss.length();i++)
		 {
			  if(c[i] == '%')
				 s1 = s1.concat(String.valueOf(TakeMoney));
			  else
				 s1 = s1.concat(String.valueOf(c[i]));
		 }
		 sss = s1;
		 _showWord.Wordinit(a1, sss, _font, m_Sec,true,null,WordFontSize);
		
	}
	
	/**
	 * Same substitution as the other initTalk, but the caller supplies the text box layer.
	 */
	public void initTalk(int Node,int Line,short a1[])
	{
		 String sss = JPA.m_TextString[Node][Line];
		 String s1 = "";
		 char c[] = sss.toCharArray();
		 for(int i = 0;i<sss.length();i++)
		 {
			  if(c[i] == '%')
				  s1 = s1.concat(String.valueOf(TakeMoney));
			  else
				  s1 = s1.concat(String.valueOf(c[i]));
		 }
		 sss = s1;
		 _showWord.Wordinit(a1, sss, _font, m_Sec,true,null,WordFontSize);
		
	}
	
	/**
	 * Same substitution into the second text box; for node 8 the answer is marked to end on its
	 * own and its AutoNextA is tied to _showWord's NextH minus one.
	 */
	public void initAnswer(int Node,int Line,short a1[])
	{
		 String sss = JPA.m_TextString[Node][Line];
		 String s1 = "";
		 char c[] = sss.toCharArray();
		 for(int i = 0;i<sss.length();i++)
		 {
			  if(c[i] == '%')
				  s1 = s1.concat(String.valueOf(TakeMoney));
			  else
				  s1 = s1.concat(String.valueOf(c[i]));
		 }
		 sss = s1;
		 _showWord2.Wordinit(a1, sss, _font, m_Sec,true,null,WordFontSize);
		 if(Node == 8)
		 {
		 _showWord2.AutoIsEnd = true;
		 _showWord2.m_bKeyEnd = true;
		 _showWord2.AutoNextA = _showWord.NextH-1;
		 }
		
	}
	
	public void  actionAbout()
	{
		flushGraphics();
	}
	
	/**
	 * Soft keys return to the menu. On the choice page, up and down pick a choice and fire opens
	 * the text page; the lower choice also starts the http Runnable on a new Thread. On the text
	 * page up and down scroll and fire returns to the menu.
	 */
	public void  keyAbout(int iKeyCode,int iGameAction)
	{
		if(iKeyCode == KEYCODE_SOFTLEFT)
		{
		   this.initMainMenu();
		}else
		if(iKeyCode == KEYCODE_SOFTRIGHT)
		{
		   this.initMainMenu();
		}else
		if(AboutCavasAccount == 0)
		{
			if(iKeyCode == KEY_NUM2 || iGameAction == UP)
			{
				m_AboutStatue = 0;
			}else
			if(iKeyCode == KEY_NUM8 || iGameAction == DOWN)
			{
				m_AboutStatue = 1;
			}else
			if(iKeyCode == KEY_NUM5 || iGameAction == FIRE)
			{
				if(this.m_AboutStatue == 0)
					this.AboutCavasAccount = 1;
				else
				if(this.m_AboutStatue == 1)
				{ 
				    this.AboutCavasAccount = 1;
				    // A new Thread is created on the same Runnable for every such press.
				    Thread hrun = new Thread(super.http);
				    hrun.start();
				}
				
			}
		}else
		{
			if(iKeyCode == KEY_NUM2 || iGameAction == UP)
			{
				ScrollUp(m_AboutScroll);
			}else
			if(iKeyCode == KEY_NUM8 || iGameAction == DOWN)
			{
				ScrollDown(m_AboutScroll);
			}else
			if(iKeyCode == KEY_NUM5 || iGameAction == FIRE)
			{
				this.initMainMenu();
			}
		}
	}
	
	
    /**
     * Five rank slots, one per faction: initAction loads "money0" to "money4" and GamesetRank
     * writes the slot of the player's faction.
     */
    final static int RANKCOUNT = 5;
	int m_StageScroll[];
	String m_StageText[];
	/**
	 * The rank screen runs as stage 34 inside GAMESTATE_STAGE rather than GAMESTATE_RANK. Offsets
	 * start at FRAME_HEIGHT and paintStage halves the first one every frame to slide the list in.
	 */
	public void  initRank()
	{
		this.setLeftCommand("選單");
		setRightCommand(null);
		this.m_iGameState = GAMESTATE_STAGE;
		m_HelpScroll[SCROLL_VALUE] = 0;
		GameRunStage = 34;
		RankMoveShowIndex = 0;
		for(int i=0;i<RANKCOUNT;i++)
		_determined.RANKXMOVE[i] = FRAME_HEIGHT;
	}
	
	public void actionRank()
	{
		flushGraphics();
	}
	

	/**
	 * Any key leaves the rank screen for the main menu.
	 */
	public void keyRank(int iKeyCode,int iGameAction)
	{
		if(iKeyCode == KEYCODE_SOFTLEFT)
		{
		   initMainMenu();
		}else
		if(iKeyCode == KEYCODE_SOFTRIGHT)
		{
		   initMainMenu();
		}else
		{
		    initMainMenu();
		}
	}
	
	
     


     
     
     
	
	// 主目錄

	String Debug_Number;
	boolean m_bTalk=false;


	/**
	 * Edits the six-character NewRankName at KeyRankIndex. Up moves the character forward and
	 * wraps from ']' back to 'A'; down moves it back and wraps from 'A' to ']'; 'Z' therefore
	 * steps to '[' before wrapping. Left and right move the index within 0 to 5, and fire stores
	 * the score and shows the rank list. The rebuild loops read six characters, so the name must
	 * be at least six long.
	 */
	public void keyRankName(int iKeyCode,int iGameAction)
	{
		if(iKeyCode ==KEYCODE_SOFTLEFT)
			{initMainMenu();}
		else if(iKeyCode==KEYCODE_SOFTRIGHT)
			{initMainMenu();}
		else if(iKeyCode==KEY_NUM2||iGameAction ==UP)
		{			 
			char[]cc =NewRankName.toCharArray();
			if(cc[KeyRankIndex]+1>']'){
				cc[KeyRankIndex]='A';
			}
			else{
				cc[KeyRankIndex]++;
			}
			NewRankName ="";
			for(int i=0;i<6;i++)
			{NewRankName +=String.valueOf(cc[i]);}
		}
		else if(iKeyCode==KEY_NUM8||iGameAction ==DOWN)
		{
			char[]cc =NewRankName.toCharArray();
			if(cc[KeyRankIndex]-1<'A'){
				cc[KeyRankIndex]=']';
			}
			else{
				cc[KeyRankIndex]--;
			}
			NewRankName ="";
			for(int i=0;i<6;i++)
			{NewRankName +=String.valueOf(cc[i]);}
		}
		else if(iKeyCode==KEY_NUM4||iGameAction ==LEFT)
		{KeyRankIndex =KeyRankIndex-1>=0?KeyRankIndex-1:KeyRankIndex;}
		else if(iKeyCode==KEY_NUM6||iGameAction ==RIGHT)
		{KeyRankIndex =KeyRankIndex+1>=6?KeyRankIndex:KeyRankIndex+1;}
		else if(iKeyCode==KEY_NUM5||iGameAction ==FIRE)
		{GamesetRank();initRank();}		
	}



	boolean m_bPlayer=false;

	/**
	 * Per-tick logic for GAMESTATE_STAGE. It steps RunningMotionIndex round the ShipMove rows,
	 * giving the bobbing offset paintStage uses, then runs the timers and AI of the current run
	 * stage, and always flushes the screen at the end.
	 */
	public void actionStage() {

		RunningMotionIndex ++;
		RunningMotionIndex =RunningMotionIndex>=ShipMove.length?0:RunningMotionIndex;
		

		
		switch (GameRunStage) {
		//狀態改變
		case 9:
			// Loading screen: after one second go to the stored next stage, or to the main menu
			// when it is -1 as set by initMenuLoading.
			if(System.currentTimeMillis()-delayTime[3]>=1000){
				if(GameLoadingNextStatue==-1){initMainMenu();}
				else{GameRunStage=(byte) (GameLoadingNextStatue);}
			}
			break;
		//BONUS TIME
		case 15:
			break;
			
		case 17:

			// A random draw equal to m_Sec sets the blink flag; nothing in this method clears it.
			if (GameUtil.getRandomInt(m_Sec*2)==m_Sec) {
				if (!b_Blink) {
					b_Blink=true;
				}
			}


			break;
		//BONUS 吃到後的動畫
			
		case 18:
			
		 
				// Path 0 is evaluated at its current progress and advanced by the shared step
				// m_Path_tAdd until it reaches 100.
				_bezier.Bezier(m_PathXY[0],m_Path_t[0]);			
				 
			
				if (m_Path_t[0]<100)
				{
				m_Path_t[0]+=m_Path_tAdd;
				}
			
			break;
			//模擬CPU動作
		case 24:
			// On the player's turn the command screen (stage 25) opens two seconds after the turn
			// began, with cursor and row reset. On an AI turn AIFactionAction chooses and applies
			// one command, then the next faction's turn starts after 2000 ms (500 ms in debug),
			// except for fight (1) and move (2), whose map animation in stage 4 finishes the turn
			// itself.
			if(FactionActionNowIndex==m_PlayerFaction&&!AI_MODE){
				if(System.currentTimeMillis()-delayTime[0]>2000){
				bRunFreeImg =true;
				GameRunStage =25;
				ChooseIndex=0;
				SetUIIndex =0;
				}

			}
			else{
				AIFactionAction();
				if(DEBUG_MODE){
					if(System.currentTimeMillis()-delayTime[0]>500&&ActionIndex!=1&&ActionIndex!=2)
					{initFactionAction();}
				}
				else{
					if(System.currentTimeMillis()-delayTime[0]>2000&&ActionIndex!=1&&ActionIndex!=2)
					{initFactionAction();}
				}
			}
		break;

		case 27:
			// Orders 0 and 1 are the defender's leader and city acting, 2 and 3 the attacker's.
			// When the side whose turn it is is not the player's, the AI presses fire every tick;
			// GameFightPressFire only starts a new attack once the previous one has finished.
			if((FightModeOrder[RoundStatue]==0||FightModeOrder[RoundStatue]==1)
					&&FightDefenseFaction!=m_PlayerFaction||(FightModeOrder[RoundStatue]==2||FightModeOrder[RoundStatue]==3)
				 &&FightAttactFaction!=m_PlayerFaction
					){
				AIFightMode();
			}

			break;
		case 30:
			// The command report advances to the next faction's turn after two seconds without any
			// key.
			if(System.currentTimeMillis()-delayTime[0]>2000){initFactionAction();}
			break;
		}

		// The switch has only a default branch, so every run stage flushes the screen.
		switch (GameRunStage) {
		default:
			flushGraphics();
		}
	}




	/**
	 * The switch has no branches, so this does nothing; gameAction flushes after it.
	 */
	public  void actionStageSelect() {
		 

		switch (GameRunStage) {
		default:


		}

	}



	
	/**
	 * 結束面 WIN
	 */
	public void actionGameOver() {

		flushGraphics();
	}

	

	/**
	 * 通關面
	 */
	public void actionStageExit() {

		flushGraphics();
		


	}

	 
	/**
	 * Resets path flags and per-stage counters, adds ScoreTemp into Score and enters
	 * GAMESTATE_STAGE; it leaves GameRunStage to the caller, which chooses the stage to show.
	 */
	public void initStage()
	{
		for(int i=0;i<10;i++)
		{m_bPathMove[i] =false;}
		m_bHaveCorner =false;
		
		m_bPathMove[0]=false;
		GameStart_PicShrink=1;
		m_bKey=false;
		m_bTalk=false;
		CountTime =0;
		keycar=0;
		delayTime[1] =0;
		keyfraction=false;
		message="";
		bRunFreeImg =true;
		m_iGameState=GAMESTATE_STAGE;
		Score +=ScoreTemp;
		ScoreTemp=0;
		CommandActionDrawDesc =null;
	}
	/**
	 * The right soft key restores the state saved in m_iGameStateTemp and re-arms the menu soft
	 * key.
	 */
	public void keyStageStop(int iKeyCode,int iGameAction)
	{
		if(iKeyCode==KEYCODE_SOFTRIGHT){
			setLeftCommand("選單");
			setRightCommand(null);
			hangupstop=false;

			initTime();
			m_iGameState=m_iGameStateTemp;
		}
	}

	/**
	 * Handles GAMESTATE_Gamemenu. Left or up and right or down move the cursor with the same
	 * paging rule as the main menu; the right soft key goes back to the main menu. Fire maps the
	 * chosen text (node 7, entries 2 to 6) to m_Stagepoint 0 to 4 and starts the stage.
	 */
	public void keyStagemenu(int iKeyCode,int iGameAction)
	{

		if(iKeyCode == KEY_NUM4||iGameAction == LEFT||iKeyCode == KEY_NUM2||iGameAction == UP)
		{
			if(m_iMainMenuCur>0)
				m_iMainMenuCur--;

			if(m_iMainMenuCur<=m_iMainMenuPageStartLine-1)
				if(m_iMainMenuPageStartLine>0)
					m_iMainMenuPageStartLine--;
		}
		else if(iKeyCode == KEY_NUM6||iGameAction == RIGHT||iKeyCode == KEY_NUM8||iGameAction == DOWN)
		{
			if(m_iMainMenuCur<m_iMainMenuLineCount-1)
				m_iMainMenuCur++;

			if(m_iMainMenuCur>=m_iMainMenuPageStartLine+m_iMainMenuPageLineCount-1)
				if(m_iMainMenuPageStartLine<m_iMainMenuLineCount-m_iMainMenuPageLineCount)
					m_iMainMenuPageStartLine++;
		}else
		if(iKeyCode == KEYCODE_SOFTRIGHT)
		{

			select_m_Stagemenu=false;
			initMainMenu();
		}
		else if(iKeyCode == KEY_NUM5||iGameAction == FIRE||iKeyCode == KEYCODE_SOFTLEFT)
		{

			String item=(String)(m_MenuVector.elementAt(m_iMainMenuCur));

			if(item.equals(JPA.m_TextString[7][2])){ m_Stagepoint=0;}
			else if(item.equals(JPA.m_TextString[7][3])){ m_Stagepoint=1;}
			if(item.equals(JPA.m_TextString[7][4])){ m_Stagepoint=2;}
			else if(item.equals(JPA.m_TextString[7][5])){ m_Stagepoint=3;}
			else if(item.equals(JPA.m_TextString[7][6])){ m_Stagepoint=4;}


			initStage();
			m_iGameState=GAMESTATE_STAGE;
		}
	}
	private void initcar()
	{
	}
	
	
	/**
	 * The left soft key opens the pause menu (stage 3) from any run stage except 16, 3 and 34 and
	 * not while a frame slide runs, saving the state and stage for resume. The same key then falls
	 * through to the switch and reaches KeyPauseMode, which has no branch for it. Every other key
	 * goes to the handler of the current run stage.
	 */
	public void keyStage(int iKeyCode,int iGameAction)
	{
		 
		if(iKeyCode == KEYCODE_SOFTLEFT&&GameRunStage!=16&&GameRunStage!=3&&GameRunStage!=34&&MoveStatue!=true){
				bRunFreeImg =true;
				m_iGameStateTemp=m_iGameState;
				GameRunMenuTemp=GameRunStage;
				GameRunStage=3;
				b_PauseMode=true;
				MoveStatue=false;
		}
		
		
		switch(GameRunStage){
		case 3:
			KeyPauseMode(iKeyCode,iGameAction);
			break;
		case 4:
			// After a map move ends with its result showing, fire either lets GameFightPressFire
			// apply a battle result or, with no defending faction, takes the city at once and
			// passes the turn.
			if((iKeyCode==KEY_NUM5||iGameAction ==FIRE)&&m_bShowFightResult)
			{
				if(FightDefenseFaction!=-1){AIFightMode();}
				else{
					//無防守勢力時直接佔領城市
					GameHelp._city[FightDefenseCity].BelongTo =FightAttactFaction;
					FactionLeaderIN[FactionActionNowIndex] =FightDefenseCity;
					GameHelp._character[FactionActionNowIndex].InCityIndex =FightDefenseCity;
					initFactionAction();
				}
			}
			break;
		case 6:
			// Stage 6 only waits for fire to re-run initStage.
			if(iKeyCode==KEY_NUM5||iGameAction ==FIRE){initStage();bRunFreeImg =true;}
			break;
		case 35:
			keyRankName(iKeyCode,iGameAction);
			break;
		// Stage 0 only records held keys in m_bKeyArrow, indexed like the KEYSTATUS constants (0
		// up, 1 down, 2 left, 3 right, 4 fire); keyReleased clears them.
		case 0:
			if(iKeyCode==KEYCODE_SOFTRIGHT)
			{
				setLeftCommand("選單");
				setRightCommand("繼續");
				bRunFreeImg =true;
				changebg = false;
				Page = 0;
			}
			
			if(iKeyCode== KEY_NUM5||iGameAction ==FIRE){
				m_bKeyArrow[4]=true;
			 }
			else if(iKeyCode== KEY_NUM4||iGameAction ==LEFT){
				m_bKeyArrow[2]=true;
			 }
			else if(iKeyCode== KEY_NUM2||iGameAction ==UP){
				m_bKeyArrow[0]=true;
			 }
			else if(iKeyCode== KEY_NUM6||iGameAction ==RIGHT){
				m_bKeyArrow[3]=true;
			 }
			else if(iKeyCode== KEY_NUM8||iGameAction ==DOWN){
				m_bKeyArrow[1]=true;
			}
			break;
		case 15:
			initNextStage();
			break;
		case 16:



			// Keys are ignored until all seven result lines have counted up (ScoreStatue 6); then
			// the score is stored and the rank list shown.
			if(ScoreStatue==6){
				GamesetRank();
				initRank();

			}

			break;
		case 26:

			 KeyFightMap(iKeyCode,iGameAction);

			break;
		case 27:
			KeyFightMode(iKeyCode,iGameAction);
			break;
		case 28:
			KeyMoveMap(iKeyCode,iGameAction);
			break;
		case 14:

			// Settings screen with two rows: row 0 changes volume with the same limits as the main
			// menu, row 1 picks GameUseKeyIndex. KeyUI 1 or 2 highlights the left or right arrow
			// until any key is released.
			if(SetUIIndex==0)
			{
				if(iKeyCode==KEY_NUM6||iGameAction ==RIGHT)
				{KeyUI =2;
				if (VOLUMEINDEX+1<MUSICVOLUME.length) {
					VOLUMEINDEX+=1;_sound.setEnable(true);
				}
				_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				setSound(SOUND_TITLE, true);
				}
				else if(iKeyCode==KEY_NUM4||iGameAction ==LEFT)
				{	 
					KeyUI =1;
					// Subtracts 1 only when VOLUMEINDEX is at least 1, so it never goes below 0.
					VOLUMEINDEX -=VOLUMEINDEX-1>=0?1:0;
					
					if (VOLUMEINDEX==0) {
						_sound.setEnable(false);						setSound(-1, true);					}
					else{_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
					}
					
				}
				else if(iKeyCode==KEY_NUM2||iGameAction ==UP){
				}
				else if(iKeyCode==KEY_NUM8||iGameAction ==DOWN)
					SetUIIndex=1;
				
				else if(iKeyCode==KEY_NUM5||iGameAction ==FIRE)
						initMainMenu();

			}
			else if(SetUIIndex==1)
			{
				if(iKeyCode==KEY_NUM6||iGameAction ==RIGHT)
				{GameUseKeyIndex=1;	KeyUI =2;}
				else if(iKeyCode==KEY_NUM4||iGameAction ==LEFT)
				{GameUseKeyIndex=0;	KeyUI =1;}
				else if(iKeyCode==KEY_NUM2||iGameAction ==UP)
					SetUIIndex=0;
				else if(iKeyCode==KEY_NUM8||iGameAction ==DOWN){
				}
				else if(iKeyCode==KEY_NUM5||iGameAction ==FIRE){initMainMenu();}
			}
			break;
		case 25:
			// Command screen, ignored while a slide runs. Row 0 picks one of six buildings in a
			// three-column grid; row 1 picks one of that building's commands and runs it.
			if(!MoveStatue)
			{			
				// Debug shortcut that jumps straight to the final victory sequence.
				if(iKeyCode==KEY_NUM1&&DEBUG_MODE){
					setGameModeAllWin();
				}


				if(SetUIIndex==0)
				{
					// Left and right step by 1, up and down by 3, so the six buildings sit in two
					// rows of three.
					if(iKeyCode==KEY_NUM6||iGameAction ==RIGHT){ChooseIndex++;}
					else if(iKeyCode==KEY_NUM4||iGameAction ==LEFT){ChooseIndex--;}
					else if(iKeyCode==KEY_NUM2||iGameAction ==UP){ChooseIndex-=3;}
					else if(iKeyCode==KEY_NUM8||iGameAction ==DOWN){ChooseIndex+=3;}
					else if(iKeyCode==KEY_NUM5||iGameAction ==FIRE)
					{PlayerChooseRoom=ChooseIndex;
					ChooseIndex=0;
					SetUIIndex=1;
					initFrameMove(-FRAME_WIDTH,0);
					}
					// Clamps to the six buildings; for example 4 plus 3 gives 7, which becomes 5.
					ChooseIndex=ChooseIndex<0?0:ChooseIndex>5?5:ChooseIndex;
				}
				else if(SetUIIndex==1)
				{
					if(iKeyCode==KEY_NUM8||iGameAction ==DOWN){ChooseIndex++;}
					else if(iKeyCode==KEY_NUM2||iGameAction ==UP){ChooseIndex--;}
					else if(iKeyCode==KEY_NUM5||iGameAction ==FIRE)
					{
						// BuildingCommand maps the chosen room and command slot to the global
						// command id that CommandAction switches on.
						PlayerChooseCommand =ChooseIndex;ActionIndex =BuildingCommand[PlayerChooseRoom][ChooseIndex];
						if(BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand])
						{
							CommandAction();  
							if(_character[FactionActionNowIndex].Money<0)
							{
								_character[FactionActionNowIndex].Money =0;
							}


							// Every action except 3 shows the command's icon as stage 21 for three
							// seconds; fight and move also start their sounds.
							if(ActionIndex!=3)
							{
								short[]Layer =JPA.GetLayer(15, 0, 0, 0);
								CommandActionDrawDesc =JPA.NewDrawDesc(Layer[2], Layer[3], 14, BuildingCommand[PlayerChooseRoom][PlayerChooseCommand], -2, 0, -1, 0);
								delayTime[0]=System.currentTimeMillis();
								GameRunStage =21;
								if(ActionIndex ==2){
									setSound(SOUND_MOVE, true);
								}
								else if(ActionIndex ==1){
									setSound(SOUND_FIGHT, true);
								}

							}
							SetUIIndex =0;
							ChooseIndex =0;
						}
					}
					// Keeps the cursor inside the chosen building's command list.
					ChooseIndex=ChooseIndex<0?0:ChooseIndex>=BuildingCommand[PlayerChooseRoom].length?BuildingCommand[PlayerChooseRoom].length-1:ChooseIndex;
				}
			}
			break;
		case 22://選擇場景選單
			
			// Faction selection carousel. Left and right first commit any slide in progress by
			// copying ChooseNextIndex into ChooseIndex, then slide to the neighbour; fire makes
			// the shown faction the player's and starts the intro (stage 8) with path 0 sliding in
			// from the right.
			if(iKeyCode==KEY_NUM6||iGameAction ==RIGHT)
			{ChooseIndex=ChooseNextIndex;ChooseNextIndex=ChooseIndex+1;ChangeChooseGame(4);}
			else if(iKeyCode==KEY_NUM4||iGameAction ==LEFT)
			{ChooseIndex=ChooseNextIndex;ChooseNextIndex=ChooseIndex-1;ChangeChooseGame(3);}
			else if(iKeyCode==KEY_NUM5||iGameAction==FIRE)
			{
				ChooseIndex=ChooseNextIndex;
				m_PlayerFaction =ChooseIndex;
				GameRunStage =8;
				initStage();
				initMutiPath(FRAME_WIDTH,0,0,0,0);
			}
			
			// ChooseNextIndex wraps within the five factions: stepping right from 4 gives 5, which
			// becomes 0.
			if(ChooseNextIndex<0)ChooseNextIndex=4;
			if(ChooseNextIndex>4)ChooseNextIndex=0;

			break;
		case 29:
			if(iKeyCode==KEY_NUM5||iGameAction ==FIRE)
			{
				// On the elimination screen, fire counts living factions: if the eliminated one is
				// the player's the rank list opens, if one faction remains the final victory
				// starts, otherwise play continues.
				int FactionAccount=0;
				for(int i=0;i<5;i++)
				{
					if(GameHelp._character[i].b_Live){FactionAccount++;}
				}
				if(FactionOutIndex==m_PlayerFaction){initRank();}
				else if(FactionAccount==1){setGameModeAllWin();}
				else{initFactionAction();}
			}
			break;
		case 31:
			_sound.stop();
			exitGame();
			break;
		case 32:
			keyHelp(iKeyCode,iGameAction);
			break;
		case 34:
			keyRank(iKeyCode,iGameAction);
			break;
		case 20:
			
		 
			if(iKeyCode==KEY_NUM5||iGameAction ==FIRE)
			{
			}
			 
			break;
		}

	}

	public void changkey(int iKeyCode,int iGameAction)
	{
	}

	 
	int m_GameTalkMotionTime=0;
 	int m_GameTalkMotion=0;
 	int m_GameTalkMouth=0;
	

	int NowPlayerRankIndex = -1;

	/**
	 * Draws the current run stage over a black frame. Several stages also advance paths, change
	 * stages or count scores here, so those animations move once per paint.
	 */
	public void paintStage(Graphics g) {
		if (g != null) {
			g.setColor(0, 0, 0);
			g.setClip(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
			g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
		}
		int Len = 0;
		int i;
		JPA.DrawFrame(g, null, 0, 0, 17, 0, 0);
		int ChooseFightCity = 0;
		switch (GameRunStage) {
		// Pause screen: the menu picture for PauseMenuIndex plus one volume pip per VOLUMEINDEX
		// step.
		case 3:
			JPA.DrawFrame(g, null, 0, 0, 8, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 8, 0, 1,
				PauseMenuIndex);
			for (int i2 = 0; i2 < GameHelp.VOLUMEINDEX; i2++)
				JPA.DrawLayer(g, null, _determined.MusicXY[0],
					_determined.MusicXY[1], 8, 0, 2, i2);
			break;
		// Map movement: shows the acting faction, its target city's disciples, attack and defence,
		// the owner marker of every owned city, then moves the acting leader along path 0 while
		// other living leaders stand at their cities.
		case 4:
			JPA.DrawFrame(g, null, 0, 0, 3, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 3, 0, 1, FactionActionNowIndex);
			JPA.DrawLayer(g, null, 0, 0, 3, 0, 3,
				FactionLeaderIN[FactionActionNowIndex]);
			JPA.DrawFrame(g, null, 0, 0, 3, 3, 1);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 0, FactionActionNowIndex);
			ChooseFightCity = Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex];
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple, 4,
				_determined.FightOfCityDataXY[0][0], _determined.UINum[0][1], ScoreW,
				0, 0, false);
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple_Attact, 4,
				_determined.FightOfCityDataXY[1][0], _determined.UINum[1][1], ScoreW,
				0, 0, false);
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple_Defense, 4,
				_determined.FightOfCityDataXY[2][0], _determined.UINum[2][1], ScoreW,
				0, 0, false);
			if (FactionActionNowIndex == m_PlayerFaction) {
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 0);
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 2);
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 3 + FactionLeaderIN[FactionActionNowIndex]);
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 8, 0);
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 8, 1 + ChooseFightCity);
			} else {
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 9, FactionActionNowIndex);
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 9, 5);
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 9, 6 + ChooseFightCity);
			}
			for (int i2 = 0; i2 < 12; i2++) {
				if (GameHelp._city[i2].BelongTo != -1)
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 2 + GameHelp._city[i2].BelongTo,
						i2);
			}
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 4, FactionLeaderIN[FactionActionNowIndex]);
			JPA.DrawLayer(g, null, 0, 0, 3, 1, 14, FightDefenseCity);

			// Only faction indices up to GameStart_CanvasCount are drawn; LoadData sets it to 4 so
			// all five appear.
			for (i = 0; i <= GameStart_CanvasCount; i++) {
				if (i == FactionActionNowIndex) {
					// the acting faction moves along its Bezier path
					if (m_bPathMove[0]) {
						_bezier.Bezier(m_PathXY[0], m_Path_t[0]);
						// Progress rises by 5 per frame, so one leg of the trip takes 20 frames
						// from 0 to 100.
						if (m_Path_t[0] < 100)
							m_Path_t[0] += 5;
						else {
							m_bPathMove[0] = false;
							
							// A road with a corner is walked in two legs: the first ends at the
							// corner, and this starts the second from there to the target city's
							// marker.
							if (m_bHaveCorner) {
								m_bHaveCorner = false;
								int x1 = m_PathXY[0][3][0];
								int y1 = m_PathXY[0][3][1];
								short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex,
									FightDefenseCity);
								int x2 = Layer[2];
								int y2 = Layer[3];
								initMutiPath(x1, y1, x2, y2, 0);
							} else {
								// Once the trip ends, a move (2) relocates the leader and shows
								// the report, and a fight (1) starts the battle.
								if (ActionIndex == 2) {
									FactionLeaderIN[FactionActionNowIndex] = FightDefenseCity;
									_character[FactionActionNowIndex].InCityIndex = FightDefenseCity;
									initCommandReport();
								} else if (ActionIndex == 1)
									initStartFight();
							}
						}
					}
					int tempY = 0;
					// The acting leader bobs by the ShipMove row that actionStage advances each
					// tick.
					tempY = ShipMove[RunningMotionIndex][1];
					JPA.DrawLayer(g, null, m_PathXY[0][3][0],
						m_PathXY[0][3][1] + tempY, 3, 4, 1, FactionActionNowIndex);
				} else {
					if (GameHelp._character[i].b_Live)
						JPA.DrawLayer(g, null, 0, 0, 3, 1, 7 + i,
							FactionLeaderIN[i]);
				}
			}

			if (m_bShowFightResult)
				PaintFightResult(g);
			break;
		case 6:
			JPA.DrawFrame(g, null, 0, 0, 3, 0, 0);
			break;
		// Faction intro sequence. Path 0 slides the current faction's card in from the right at 20
		// per frame (five frames); path 1 then pans the map to the faction's starting city; when
		// it ends initStartNextShow moves to the next faction. After all five, StartShowOk is set
		// and the first turn begins 1500 ms later.
		case 8:
			JPA.DrawFrame(g, null, 0, 0, 3, 0, 0);
			for (i = 0; i < 5; i++) {
				if (GameHelp._character[i].b_Live)
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 2 + i, FactionLeaderIN[i]);
			}
			if (!StartShowOk) {
				for (i = 0; i < GameStart_CanvasCount; i++) {
					if (GameHelp._character[i].b_Live)
						JPA.DrawLayer(g, null, 0, 0, 3, 1, 7 + i,
							FactionLeaderIN[i]);
				}
				if (m_bPathMove[0]) {
					_bezier.Bezier(m_PathXY[0], m_Path_t[0]);
					if (m_Path_t[0] < 100)
						m_Path_t[0] += 20;
					else
						m_bPathMove[0] = false;
					JPA.DrawLayer(g, null, m_PathXY[0][3][0], m_PathXY[0][3][1], 2, 0,
						1 + GameStart_CanvasCount, 1);
					JPA.DrawLayer(g, null, _determined.StoryFactionXY[0], _determined.StoryFactionXY[1],
						2, 0, 1 + GameStart_CanvasCount, 0);
				} else if (!m_bPathMove[1]) {
					// Runs once per faction: initMutiPath immediately marks path 1 as moving, so
					// this branch does not repeat. The target subtracts half the screen so the
					// city ends centred.
					JPA.DrawLayer(g, null, 0, 0, 2, 0, 1 + GameStart_CanvasCount, 1);
					SetClipDefault();
					JPA.DrawLayer(g, null, _determined.StoryFactionXY[0], _determined.StoryFactionXY[1],
						2, 0, 1 + GameStart_CanvasCount, 0);
					GameStart_PicShrink++;

					short[] Layer = JPA.GetLayer(3, 1, 2, FACTIONPLACE[GameStart_CanvasCount]);
					initMutiPath(Layer[2] - FRAME_WIDTH / 2, Layer[3] - FRAME_HEIGHT
						/ 2, 0, 0, 1);
				} else {
					// The map is drawn at the negated path point, so as the point moves the view
					// pans.
					JPA.DrawLayer(g, null, -m_PathXY[1][3][0], -m_PathXY[1][3][1], 3, 1,
						7 + GameStart_CanvasCount, FACTIONPLACE[GameStart_CanvasCount]);
					JPA.DrawLayer(g, null, _determined.StoryFactionXY[0], _determined.StoryFactionXY[1],
						2, 0, 1 + GameStart_CanvasCount, 0);
					_bezier.Bezier(m_PathXY[1], m_Path_t[1]);
					if (m_Path_t[1] < 100)
						m_Path_t[1] += 20;
					else {
						m_bPathMove[1] = false;
						initStartNextShow();
					}
				}
				// Returns before the final drawing loop; paintAction still draws its overlay
				// afterwards.
				return;
			}
			for (i = 0; i <= GameStart_CanvasCount; i++) {
				if (GameHelp._character[i].b_Live)
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 7 + i, FactionLeaderIN[i]);
			}
			// Waits 1500 ms from the timestamp set by initStartNextShow before the first faction's
			// turn.
			if (System.currentTimeMillis() - delayTime[0] > 1500)
				initFactionAction();
			break;
		case 9:
			g.setColor(0, 0, 0);
			g.setClip(0, 0, FRAME_WIDTH + 10, FRAME_HEIGHT + 60);
			g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT + 60);
			g.drawImage(_loadImg, FRAME_WIDTH / 2, FRAME_HEIGHT / 2, Graphics.VCENTER
				| Graphics.HCENTER);
			break;
		// Settings screen: both rows, arrow highlight for KeyUI, volume pips and the chosen key
		// scheme picture.
		case 14:
			JPA.DrawFrame(g, null, 0, 0, 8, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 8, 0, 1, SetUIIndex);
			if (SetUIIndex == 0) {
				JPA.DrawLayer(g, null, 0, 0, 8, 0, 3, 1);
				JPA.DrawLayer(g, null, 0, 0, 8, 0, 3, 0);
				if (KeyUI != 0)
					JPA.DrawLayer(g, null, 0, 0, 8, 0, 2, KeyUI - 1);
			} else {
				JPA.DrawLayer(g, null, 0, 0, 8, 0, 3, 2);
				JPA.DrawLayer(g, null, 0, 0, 8, 0, 3, 3);
				if (KeyUI != 0)
					JPA.DrawLayer(g, null, 0, 0, 8, 0, 2, 1 + KeyUI);
			}
			JPA.DrawFrame(g, null, 0, 0, 8, 1, 0);
			for (int i2 = 0; i2 < GameHelp.VOLUMEINDEX; i2++)
				JPA.DrawLayer(g, null, 0, 0, 8, 1, 1, i2);
			JPA.DrawFrame(g, null, 0, 0, 8, 2, GameUseKeyIndex);
			break;
		// Final victory sequence in three phases kept in RoundStatue: a wipe that reveals the
		// picture, a vertical slide, then the score lines counting up.
		case 16:
			JPA.DrawLayer(g, null, 0, 0, 10, 0, 0, 0);
			switch (RoundStatue) {
			case 0:
				FrameCount++;
				// The reveal widens by 10 pixels per frame; on a 240-pixel frame it passes the
				// edge after 25 frames.
				JPA.SetClipRect(0, 0, FrameCount * 10, FRAME_HEIGHT);
				JPA.DrawLayer(g, null, 0, 0, 10, 0, 2, m_PlayerFaction);
				JPA.DrawFrame(g, null, 0, 0, 10, 0, 1);
				SetClipDefault();
				if (FrameCount * 10 > FRAME_WIDTH)
					RoundStatue = 1;
				return;
			case 1:
				JPA.DrawLayer(g, null, 0, MoveXY[1], 10, 0, 0, 1);
				JPA.DrawLayer(g, null, 0, 0, 10, 0, 2, m_PlayerFaction);
				JPA.DrawFrame(g, null, 0, 0, 10, 0, 1);
				// RunMove halves the slide offset each frame; when it reports done, the seven
				// result lines are fixed.
				if (RunMove(2)) {
					RoundStatue = 2;

					Score = 99999;
					AllWinScore[0] = Day;
					AllWinScore[1] = GameHelp._character[m_PlayerFaction].Money;
					AllWinScore[2] = GameHelp._character[m_PlayerFaction].KongfuBook;
					AllWinScore[3] = GameHelp._character[m_PlayerFaction].Deciple_Total;
					AllWinScore[4] = GameHelp._character[m_PlayerFaction].Attact;
					AllWinScore[5] = GameHelp._character[m_PlayerFaction].Defense;
					// Final score is money/10 + books*10 + disciples + attack*10 +
					// defence*10*200/(100+Day), where only the last term is scaled by Day. For
					// example 500, 20, 300, 200, 150 on day 100 gives 50+200+300+2000+1500 = 4050.
					AllWinScore[6] = AllWinScore[1] / 10 + AllWinScore[2] * 10
						+ AllWinScore[3] + AllWinScore[4] * 10 + AllWinScore[5] * 10
						* 200 / (100 + Day);
				}
				return;
			case 2:
				JPA.DrawLayer(g, null, 0, 0, 10, 0, 0, 1);
				JPA.DrawLayer(g, null, 0, 0, 10, 0, 2, m_PlayerFaction);
				JPA.DrawFrame(g, null, 0, 0, 10, 0, 1);
				for (i = 0; i <= ScoreStatue; i++) {
					String s = String.valueOf(AllWinScoreTemp[i]);
					Len = s.length();
					PaintScore2(g, AllWinScoreTemp[i], Len,
						_determined.AllWinXY[i][0], _determined.AllWinXY[i][1],
						ScoreW, 0, 0, false);
				}

				// count the current score line up towards its final value
				AllWinScoreTemp[ScoreStatue] = AddScore(AllWinScoreTemp[ScoreStatue],
					AllWinScore[ScoreStatue] - AllWinScoreTemp[ScoreStatue]);
				if (AllWinScoreTemp[ScoreStatue] == AllWinScore[ScoreStatue]
					&& ScoreStatue < 6)
					ScoreStatue++;
				return;
			default:
				return;
			}
		// Shows the chosen command's icon for three seconds. Then a fight opens target selection
		// (stage 26) with the first neighbour not owned by the faction, a move opens stage 28 with
		// the first owned neighbour, and anything else goes to the report.
		case 21:
			JPA.DrawDesc(g, CommandActionDrawDesc);
			JPA.DrawFrame(g, null, 0, 0, 15, 0, 1);
			if (System.currentTimeMillis() - delayTime[0] > 3000) {
				if (ActionIndex == 1) {
					setSound(SOUND_FIGHT, false);

					ChooseIndex = 0;
					GameRunStage = 26;
					FightAttactFaction = FactionActionNowIndex;
					FightAttactCity = FactionLeaderIN[FactionActionNowIndex];
					FightKey_Right();
				} else if (ActionIndex == 2) {
					setSound(SOUND_MOVE, false);
					ChooseIndex = 0;
					MoveKey_Right();
					GameRunStage = 28;
				} else
					initCommandReport();
			}
			break;
		// Faction selection: while both slide paths run they advance 20 per frame and draw the
		// current and next card; when they finish the next card becomes current.
		case 22:
			JPA.DrawFrame(g, null, 0, 0, 2, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 2, 0, 6, 0);
			// The two side pieces jitter by 5 pixels in step with m_bShine.
			JPA.DrawLayer(g, null, m_bShine ? -5 : 0, 0, 2, 0, 6, 1);
			JPA.DrawLayer(g, null, m_bShine ? 5 : 0, 0, 2, 0, 6, 2);

			if (m_bPathMove[0]) {
				_bezier.Bezier(m_PathXY[0], m_Path_t[0]);
				_bezier.Bezier(m_PathXY[1], m_Path_t[1]);

				if (m_Path_t[0] < 100) {
					m_Path_t[0] += 20;
					m_Path_t[1] += 20;
				} else {
					m_bPathMove[0] = false;
					m_bPathMove[1] = false;
					ChooseIndex = ChooseNextIndex;
				}

				for (i = 0; i < 4; i++) {
					JPA.DrawLayer(g, null, m_PathXY[0][3][0], m_PathXY[0][3][1],
						2, 0, 1 + ChooseIndex, i);
					JPA.DrawLayer(g, null, m_PathXY[1][3][0], m_PathXY[1][3][1],
						2, 0, 1 + ChooseNextIndex, i);
				}
			} else
				JPA.DrawFrame(g, null, 0, 0, 2, 0, 1 + ChooseIndex);
			JPA.DrawLayer(g, null, 0, 0, 2, 0, 6, 3);
			JPA.DrawLayer(g, null, 0, 0, 2, 0, 6, 4);
			break;
		// Start of a faction's turn: the player sees the status panel; an AI faction shows its
		// banner, its chosen command once AIFactionOK is set, and a progress bar.
		case 24:
			JPA.DrawFrame(g, null, 0, 0, 3, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 3, 0, 1, FactionActionNowIndex);
			if (FactionActionNowIndex == m_PlayerFaction) {
				PaintUI(g);
				JPA.DrawLayer(g, null, 0, 0, 3, 0, 4, 0);
				JPA.DrawLayer(g, null, 0, 0, 3, 0, 4, 1);
				JPA.DrawLayer(g, null, 0, 0, 3, 0, 4, 2 + m_PlayerFaction);
			} else {
				JPA.DrawLayer(g, null, 0, 0, 3, 1, 0, FactionActionNowIndex);
				JPA.DrawLayer(g, null, 0, 0, 3, 1, 0, 5);
				JPA.DrawLayer(g, null, 0, 0, 3, 1, 1, 0);
				if (AIFactionOK)
					PaintAICommand(g);
				// progress bar grows with the time spent on the AI turn
				int temp2 = (int)(System.currentTimeMillis() - delayTime[0]) / 10;
				temp2 = _determined.CommandBar[2] * temp2 / 200;
				int temp3 = _determined.CommandBar[2] - temp2;
				JPA.SetClipRect(_determined.CommandBar[0] + temp3, _determined.CommandBar[1], temp2,
					_determined.CommandBar[3]);
				JPA.DrawLayer(g, null, 0, 0, 3, 1, 1, FactionActionNowIndex + 1);
				SetClipDefault();
			}

			for (int j = 0; j < 12; j++) {
				if (GameHelp._city[j].BelongTo != -1) {
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 2 + GameHelp._city[j].BelongTo,
						j);
				}
			}

			// Every living leader stands at its city; only the acting one bobs.
			for (int m = 0; m < 5; m++) {
				int tempY = 0;

				if (m == FactionActionNowIndex)
					tempY = ShipMove[RunningMotionIndex][1];
				if (GameHelp._character[m].b_Live)
					JPA.DrawLayer(g, null, 0, tempY, 3, 1, 7 + m, FactionLeaderIN[m]);
			}
			break;
		// Command screen. Row 0 shows the buildings and their details; row 1 slides the command
		// list in (RunMove halves MoveXY[0] each frame) and draws each command's cost and whether
		// it is available, selected or greyed out.
		case 25:
			if (SetUIIndex == 0) {
				JPA.DrawFrame(g, null, 0, 0, 4, 0, 0);
				PaintUI(g);
				JPA.DrawFrame(g, null, 0, 0, 4, 0, 4);
				JPA.DrawLayer(g, null, 0, 0, 4, 0, 5, ChooseIndex);
				PaintBuildingUI(g);
			}
			if (SetUIIndex == 1) {
				RunMove(2);
				JPA.DrawFrame(g, null, 0, 0, 4, 0, 0);
				PaintUI(g);
				JPA.DrawFrame(g, null, 0, 0, 4, 0, 4);
				JPA.DrawLayer(g, null, 0, 0, 4, 0, 5, PlayerChooseRoom);
				JPA.DrawLayer(g, null, 0, 0, 4, 1, 0, 0);
				JPA.DrawLayer(g, null, -MoveXY[0], 0, 4, 1, 0, 1);
				JPA.DrawLayer(g, null, MoveXY[0], 0, 4, 1, 1,
					ChooseIndex);
				JPA.DrawLayer(g, null, -MoveXY[0], 0, 4, 1, 2,
					PlayerChooseRoom);
				for (i = 0; i < BuildingCommand[PlayerChooseRoom].length; i++) {
					// Each command shows one cost in this order of checks: money, then disciples,
					// then books, using the same Check methods that initFactionAction uses to
					// enable commands.
					if (CommandNeedMoney[BuildingCommand[PlayerChooseRoom][i]]) {
						JPA.DrawLayer(g, null, -MoveXY[0], 0, 4, 1, 5, i);
						PaintScore2(g, CheckMoney(i), 3, _determined.CommandNumXY[i][2][0],
							_determined.CommandNumXY[i][2][1], ScoreW, 0, 0, false);
					} else if (CommandNeedDisciple[BuildingCommand[PlayerChooseRoom][i]]) {
						int temp = CheckNeedDeciple(i);
						JPA.DrawLayer(g, null, -MoveXY[0], 0, 4, 1, 6, i);
						PaintScore2(g, temp, 3, _determined.CommandNumXY[i][2][0],
							_determined.CommandNumXY[i][2][1], ScoreW, 0, 0, false);
					} else if (CommandNeedKongfuBook[BuildingCommand[PlayerChooseRoom][i]]) {
						JPA.DrawLayer(g, null, -MoveXY[0], 0, 4, 1, 7, i);
						PaintScore2(g, CheckKongfuBook(i), 3, _determined.CommandNumXY[i][1][0],
							_determined.CommandNumXY[i][1][1], ScoreW, 0, 0, false);
					}

					if (BuildingCommandTurnOn[PlayerChooseRoom][i]) {
						if (i == ChooseIndex)
							JPA.DrawLayer(g, null, _determined.CommandXY[i][0] - MoveXY[0],
								_determined.CommandXY[i][1], 4, 1, 11,
								BuildingCommand[PlayerChooseRoom][i]);
						else
							JPA.DrawLayer(g, null, _determined.CommandXY[i][0] - MoveXY[0],
								_determined.CommandXY[i][1], 4, 1, 10,
								BuildingCommand[PlayerChooseRoom][i]);
					} else
						JPA.DrawLayer(g, null, _determined.CommandXY[i][0] - MoveXY[0],
							_determined.CommandXY[i][1], 4, 1, 9,
							BuildingCommand[PlayerChooseRoom][i]);
				}
			}
			break;
		// Fight target selection: shows the highlighted neighbour's owner and stats, every owned
		// city's marker and a blinking marker on each neighbour not owned by the acting faction.
		case 26:
			JPA.DrawFrame(g, null, 0, 0, 3, 0, 0);
			ChooseFightCity = Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex];
			if (GameHelp._city[ChooseFightCity].BelongTo != -1) {
				JPA.DrawLayer(g, null, 0, 0, 3, 0, 1, GameHelp._city[ChooseFightCity].BelongTo);
				JPA.DrawLayer(g, null, 0, 0, 3, 3, 0, GameHelp._city[ChooseFightCity].BelongTo);
			}
			JPA.DrawLayer(g, null, 0, 0, 3, 0, 3, ChooseFightCity);

			JPA.DrawFrame(g, null, 0, 0, 3, 3, 1);
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple, 4,
				_determined.FightOfCityDataXY[0][0], _determined.UINum[0][1], ScoreW,
				0, 0, false);
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple_Attact, 4,
				_determined.FightOfCityDataXY[1][0], _determined.UINum[1][1], ScoreW,
				0, 0, false);
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple_Defense, 4,
				_determined.FightOfCityDataXY[2][0], _determined.UINum[2][1], ScoreW,
				0, 0, false);

			JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 0);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 1);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 3 + FactionLeaderIN[FactionActionNowIndex]);

			JPA.DrawLayer(g, null, 0, 0, 3, 3, 8, 0);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 8, 1 + ChooseFightCity);

			for (i = 0; i < 12; i++) {
				if (GameHelp._city[i].BelongTo != -1) {
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 2 + GameHelp._city[i].BelongTo, i);
				}
			}
			// the chosen target blinks; only cities of other factions are marked
			for (i = 0; i < Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length; i++) {
				// The highlighted neighbour is drawn only while m_bShine is on, which makes it
				// blink.
				if (i != ChooseIndex || m_bShine)
				{
					if (GameHelp._city[Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]].BelongTo != FactionActionNowIndex)
						JPA.DrawLayer(g, null, 0, 0, 3, 1, 12, Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]);
				}
			}
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 4, FactionLeaderIN[FactionActionNowIndex]);
			JPA.DrawLayer(g, null, 0, 0, 3, 1, 13, FactionLeaderIN[FactionActionNowIndex]);

			JPA.DrawLayer(g, null, 0, 0, 3, 0, 5, 1);
			break;
		// Battle screen: both sides' portraits and HP, the stats of the side acting in this order
		// slot and of the target picked by ChooseIndex, the attack animations, and the result box
		// once FightStatue is 1.
		case 27:
			JPA.DrawFrame(g, null, 0, 0, 5, 0, 0);
			JPA.DrawFrame(g, null, 0, 0, 5, 0, 1);

			JPA.DrawLayer(g, null, 0, 0, 5, 0, 3, FightDefenseFaction);
			JPA.DrawLayer(g, null, 0, 0, 5, 2, 0, FightDefenseFaction);

			JPA.DrawLayer(g, null, 0, 0, 5, 0, 4, FightAttactFaction);
			JPA.DrawLayer(g, null, 0, 0, 5, 2, 1, FightAttactFaction);
			JPA.DrawLayer(g, null, 0, 0, 5, 0, 2, FightRound);
			JPA.DrawLayer(g, null, 0, 0, 5, 0, 5, FightModeOrder[RoundStatue]);
			if (b_FightRole[0])
				PaintScore2(g, GameHelp._character[FightDefenseFaction].Blood, 3,
					_determined.FightModeBloodXY[0][0], _determined.FightModeBloodXY[0][1],
					ScoreW, 0, 0, false);
			PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple, 3,
				_determined.FightModeBloodXY[1][0], _determined.FightModeBloodXY[1][1],
				ScoreW, 0, 0, false);
			PaintScore2(g, GameHelp._character[FightAttactFaction].Blood, 3,
				_determined.FightModeBloodXY[2][0], _determined.FightModeBloodXY[2][1],
				ScoreW, 0, 0, false);
			PaintScore2(g, GameHelp._city[FightAttactCity].Desciple, 3,
				_determined.FightModeBloodXY[3][0], _determined.FightModeBloodXY[3][1],
				ScoreW, 0, 0, false);
			// Orders 0 and 1 are the defender's leader and city attacking, 2 and 3 the attacker's;
			// ChooseIndex 0 targets the opposing leader and 1 the opposing city.
			switch (Gamenode.FightModeOrder[RoundStatue]) {
			case 0:
			case 1:
				if (Gamenode.FightModeOrder[RoundStatue] == 0) {
					PaintScore2(g, GameHelp._character[FightDefenseFaction].Attact, 3,
						_determined.FightModeDefenseXY[0][0], _determined.FightModeDefenseXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._character[FightDefenseFaction].Defense, 3,
						_determined.FightModeDefenseXY[2][0], _determined.FightModeDefenseXY[2][1],
						ScoreW, 0, 0, false);
				} else if (Gamenode.FightModeOrder[RoundStatue] == 1) {
					PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple_Attact, 3,
						_determined.FightModeDefenseXY[0][0], _determined.FightModeDefenseXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple_ExtraAttact, 3,
						_determined.FightModeDefenseXY[1][0], _determined.FightModeDefenseXY[1][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple_Defense, 3,
						_determined.FightModeDefenseXY[2][0], _determined.FightModeDefenseXY[2][1],
						ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, 0, 0, 5, 0, 9, 30);
				}
				if (ChooseIndex == 0) {
					PaintScore2(g, GameHelp._character[FightAttactFaction].Attact, 3,
						_determined.FightModeAttactXY[0][0], _determined.FightModeAttactXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._character[FightAttactFaction].Defense, 3,
						_determined.FightModeAttactXY[2][0], _determined.FightModeAttactXY[2][1],
						ScoreW, 0, 0, false);
				} else if (ChooseIndex == 1) {
					PaintScore2(g, GameHelp._city[FightAttactCity].Desciple_Attact, 3,
						_determined.FightModeAttactXY[0][0], _determined.FightModeAttactXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightAttactCity].Desciple_ExtraAttact, 3,
						_determined.FightModeAttactXY[1][0], _determined.FightModeAttactXY[1][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightAttactCity].Desciple_Defense, 3,
						_determined.FightModeAttactXY[2][0], _determined.FightModeAttactXY[2][1],
						ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, 0, 0, 5, 0, 9, 31);

				}
				JPA.DrawLayer(g, null, 0, 0, 5, 0, 7, ChooseIndex + 2); 				//draw the selected frame
				JPA.DrawLayer(g, null, 0, 0, 5, 0, 8, ChooseIndex + 2);

				break;
			case 2:
			case 3:
				if (FightModeOrder[RoundStatue] == 2) {
					PaintScore2(g, GameHelp._character[FightAttactFaction].Attact, 3,
						_determined.FightModeAttactXY[0][0], _determined.FightModeAttactXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._character[FightAttactFaction].Defense, 3,
						_determined.FightModeAttactXY[2][0], _determined.FightModeAttactXY[2][1],
						ScoreW, 0, 0, false);
				} else if (FightModeOrder[RoundStatue] == 3) {
					PaintScore2(g, GameHelp._city[FightAttactCity].Desciple_Attact, 3,
						_determined.FightModeAttactXY[0][0], _determined.FightModeAttactXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightAttactCity].Desciple_ExtraAttact, 3,
						_determined.FightModeAttactXY[1][0], _determined.FightModeAttactXY[1][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightAttactCity].Desciple_Defense, 3,
						_determined.FightModeAttactXY[2][0], _determined.FightModeAttactXY[2][1],
						ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, 0, 0, 5, 0, 9, 31);
				}
				if (ChooseIndex == 0) {
					PaintScore2(g, GameHelp._character[FightDefenseFaction].Attact, 3,
						_determined.FightModeDefenseXY[0][0], _determined.FightModeDefenseXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._character[FightDefenseFaction].Defense, 3,
						_determined.FightModeDefenseXY[2][0], _determined.FightModeDefenseXY[2][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple_ExtraDefense, 3,
						_determined.FightModeDefenseXY[3][0], _determined.FightModeDefenseXY[3][1],
						ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, 0, 0, 5, 0, 9, 32);
				}						
				else if (ChooseIndex == 1) {
					PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple_Attact, 3,
						_determined.FightModeDefenseXY[0][0], _determined.FightModeDefenseXY[0][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple_Defense, 3,
						_determined.FightModeDefenseXY[2][0], _determined.FightModeDefenseXY[2][1],
						ScoreW, 0, 0, false);
					PaintScore2(g, GameHelp._city[FightDefenseCity].Desciple_ExtraDefense, 3,
						_determined.FightModeDefenseXY[3][0], _determined.FightModeDefenseXY[3][1],
						ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, 0, 0, 5, 0, 9, 32);
				}
				JPA.DrawLayer(g, null, 0, 0, 5, 0, 7, ChooseIndex); 				//draw the selected frame
				JPA.DrawLayer(g, null, 0, 0, 5, 0, 8, ChooseIndex);
				break;
			default:
				break;
			}
			JPA.DrawLayer(g, null, 0, 0, 5, 0, 6, FightModeOrder[RoundStatue]);
			PaintFightDefense(g);
			PaintFightAttact(g);

			if (FightStatue == 1 && m_bShowFightResult)
				PaintFightResult(g);
			break;
		// Move target selection: the same layout as fight selection, but the blinking markers are
		// the neighbours the acting faction already owns.
		case 28:
			JPA.DrawFrame(g, null, 0, 0, 3, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 3, 0, 1, FactionActionNowIndex);
			JPA.DrawLayer(g, null, 0, 0, 3, 0, 3, FactionLeaderIN[FactionActionNowIndex]);

			JPA.DrawFrame(g, null, 0, 0, 3, 3, 1);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 0, FactionActionNowIndex);
			ChooseFightCity = Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex];
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple, 4,
				_determined.FightOfCityDataXY[0][0], _determined.UINum[0][1], ScoreW,
				0, 0, false);
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple_Attact, 4,
				_determined.FightOfCityDataXY[1][0], _determined.UINum[1][1], ScoreW,
				0, 0, false);
			PaintScore2(g, GameHelp._city[ChooseFightCity].Desciple_Defense, 4,
				_determined.FightOfCityDataXY[2][0], _determined.UINum[2][1], ScoreW,
				0, 0, false);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 0);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 2);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 7, 3 + FactionLeaderIN[FactionActionNowIndex]);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 8, 0);
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 8, 1 + ChooseFightCity);
			for (int i2 = 0; i2 < 12; i2++) {
				if (GameHelp._city[i2].BelongTo != -1) {
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 2 + GameHelp._city[i2].BelongTo,
						i2);
				}
			}

			// the chosen target blinks; only own cities are marked
			for (int i2 = 0; i2 < Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length; i2++) {
				// Skips the highlighted neighbour while m_bShine is off so it blinks.
				if (i2 == ChooseIndex && !m_bShine)
					continue;

				if (GameHelp._city[Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i2]].BelongTo == FactionActionNowIndex)
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 12,
						Gamenode.m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i2]);
			}
			JPA.DrawLayer(g, null, 0, 0, 3, 3, 4, FactionLeaderIN[FactionActionNowIndex]);
			JPA.DrawLayer(g, null, 0, 0, 3, 1, 13, FactionLeaderIN[FactionActionNowIndex]);

			JPA.DrawLayer(g, null, 0, 0, 3, 0, 5, 1);
			break;
		// Elimination screen for FactionOutIndex; keyStage decides what follows.
		case 29:
			JPA.DrawFrame(g, null, 0, 0, 11, 0, 0);
			JPA.DrawFrame(g, null, 0, 0, 11, 0, 1);
			JPA.DrawLayer(g, null, 0, 0, 11, 0, 2, FactionOutIndex);
			break;
		// Command report: draws before and after values per ActionIndex, the "before" figures
		// being the Original* fields CommandAction saved just before changing them.
		case 30:
			JPA.DrawFrame(g, null, 0, 0, 4, 0, 0);
			PaintUI(g);
			JPA.DrawFrame(g, null, 0, 0, 4, 2, 0);
			JPA.DrawFrame(g, null, 0, 0, 4, 0, 4);

			switch (ActionIndex) {
			case 0: {
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 5, PlayerChooseRoom);
				JPA.DrawLayer(g, null, 0, 0, 4, 2, 3, 0);
				// CommandAction has already raised the level, so level minus 1 is the old level
				// and the level itself the new one.
				PaintScore2(g, GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom] - 1,
					1, _determined.Report_LvUp[1][0], _determined.Report_LvUp[1][1],
					ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom],
					1, _determined.Report_LvUp[2][0], _determined.Report_LvUp[2][1],
					ScoreW, 0, 0, false);
				int temp1 = 0, temp2 = 0;
				switch (PlayerChooseRoom) {
				case 0:
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1], 4, 2, 4, 0);
					// The hall's level indexes HallLevel, showing the old and new values side by
					// side.
					temp1 = HallLevel[GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom] - 1];
					temp2 = HallLevel[GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom]];
					PaintScore2(g, temp1, 3, _determined.Report_Num1[1][0],
						_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
					PaintScore2(g, temp2, 3, _determined.Report_Num2[1][0],
						_determined.Report_Num2[1][1], ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
						4, 2, 1, 3);
					break;
				case 1:
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1], 4, 2, 4, 17);
					temp1 = RoomLevel_MaxP[GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom] - 1];
					temp2 = RoomLevel_MaxP[GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom]];
					PaintScore2(g, temp1, 3, _determined.Report_Num1[1][0],
						_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
					PaintScore2(g, temp2, 3, _determined.Report_Num2[1][0],
						_determined.Report_Num2[1][1], ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
						4, 2, 1, 3);
					break;
				case 2:
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1], 4, 2, 4, 16);
					temp1 = CaseLevel_Max[GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom] - 1];
					temp2 = CaseLevel_Max[GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Building_Level[PlayerChooseRoom]];
					PaintScore2(g, temp1, 3, _determined.Report_Num1[1][0],
						_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
					PaintScore2(g, temp2, 3, _determined.Report_Num2[1][0],
						_determined.Report_Num2[1][1], ScoreW, 0, 0, false);
					JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
						4, 2, 1, 3);
					break;
				case 3:
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1], 4, 2, 4, 18);
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1] + ShipMove[RunningMotionIndex][1],
						4, 2, 4, 20);
					break;
				case 4:
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1], 4, 2, 4, 19);
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1] + ShipMove[RunningMotionIndex][1],
						4, 2, 4, 20);
					break;
				case 5:
					JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
						_determined.Report_Name[1][1], 4, 2, 4, 10);
					temp1 = OriginalCityAttact;
					temp2 = GameHelp._city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact;
					PaintScore2(g, temp1, 3, _determined.Report_Num1[1][0],
						_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
					PaintScore2(g, temp2, 3, _determined.Report_Num2[1][0],
						_determined.Report_Num2[1][1], ScoreW, 0, 0, false);

					JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
						4, 2, 1, 3);
					break;
				default:
					break;
				}
				break;
			}
			case 2:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 11);
				JPA.DrawLayer(g, null, _determined.Report_Data1[0][0], _determined.Report_Data1[0][1],
					4, 2, 6, FightAttactCity);
				JPA.DrawLayer(g, null, _determined.Report_Data2[0][0], _determined.Report_Data2[0][1],
					4, 2, 6, FightDefenseCity);
				break;
			// Action 3 draws nothing and sets the command-screen cursor back to the chosen
			// building.
			case 3:
				ChooseIndex = PlayerChooseRoom;
				SetUIIndex = 0;
				break;
			case 4:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 2);
				PaintScore2(g, OriginalNum, 3, _determined.Report_Num1[0][0],
					_determined.Report_Num1[0][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._city[FactionLeaderIN[FactionActionNowIndex]].Desciple, 3,
					_determined.Report_Num2[0][0], _determined.Report_Num2[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 3);
				JPA.DrawLayer(g, null, 0, 0, 4, 2, 7, 0);

				PaintScore2(g, OriginalMoney, 3, _determined.Report_Num1[1][0],
					_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].Money, 3,
					_determined.Report_Num2[1][0], _determined.Report_Num2[1][1],
					ScoreW, 0, 0, false);
				break;
			case 5:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 13);
				// Case work shows money gained as current money minus OriginalMoney and disciples
				// lost as OriginalDiciple minus current disciples.
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].Money - OriginalMoney, 3,
					_determined.Report_Num1[0][0], _determined.Report_Num1[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, _determined.Report_Name[1][0], _determined.Report_Name[1][1],
					4, 2, 4, 14);
				PaintScore2(g, OriginalDiciple - GameHelp._city[FactionLeaderIN[FactionActionNowIndex]].Desciple, 3,
					_determined.Report_Num1[1][0], _determined.Report_Num1[1][1],
					ScoreW, 0, 0, false);
				break;
			case 6:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 15);
				PaintScore2(g, OriginalKongfuBook, 3, _determined.Report_Num1[0][0],
					_determined.Report_Num1[0][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].KongfuBook, 3,
					_determined.Report_Num2[0][0], _determined.Report_Num2[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 3);
				JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
					_determined.Report_Name[1][1], 4, 2, 4, 1);
				PaintScore2(g, OriginalBlood, 3, _determined.Report_Num1[1][0],
					_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].Blood, 3,
					_determined.Report_Num2[1][0], _determined.Report_Num2[1][1],
					ScoreW, 0, 0, false);
				break;
			case 7:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 5);
				PaintScore2(g, OriginalNum, 3, _determined.Report_Num1[0][0],
					_determined.Report_Num1[0][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[m_PlayerFaction].Attact, 3,
					_determined.Report_Num2[0][0], _determined.Report_Num2[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 3);
				JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
					_determined.Report_Name[1][1], 4, 2, 4, 15);
				PaintScore2(g, OriginalKongfuBook, 3, _determined.Report_Num1[1][0],
					_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].KongfuBook, 3,
					_determined.Report_Num2[1][0], _determined.Report_Num2[1][1],
					ScoreW, 0, 0, false);
				break;
			case 8:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 6);
				PaintScore2(g, OriginalNum, 3, _determined.Report_Num1[0][0],
					_determined.Report_Num1[0][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[m_PlayerFaction].Defense, 3,
					_determined.Report_Num2[0][0], _determined.Report_Num2[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 3);
				JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
					_determined.Report_Name[1][1], 4, 2, 4, 15);
				PaintScore2(g, OriginalKongfuBook, 3, _determined.Report_Num1[1][0],
					_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].KongfuBook, 3,
					_determined.Report_Num2[1][0], _determined.Report_Num2[1][1],
					ScoreW, 0, 0, false);
				break;
			case 9:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 7);
				PaintScore2(g, OriginalNum, 3, _determined.Report_Num1[0][0],
					_determined.Report_Num1[0][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Desciple_Attact, 3,
					_determined.Report_Num2[0][0], _determined.Report_Num2[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 3);
				JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
					_determined.Report_Name[1][1], 4, 2, 4, 15);
				PaintScore2(g, OriginalKongfuBook, 3, _determined.Report_Num1[1][0],
					_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].KongfuBook, 3,
					_determined.Report_Num2[1][0], _determined.Report_Num2[1][1],
					ScoreW, 0, 0, false);
				break;
			case 10:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 8);
				PaintScore2(g, OriginalNum, 3, _determined.Report_Num1[0][0],
					_determined.Report_Num1[0][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._city[FactionLeaderIN[m_PlayerFaction]].Desciple_Defense, 3,
					_determined.Report_Num2[0][0], _determined.Report_Num2[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 3);
				JPA.DrawLayer(g, null, _determined.Report_Name[1][0],
					_determined.Report_Name[1][1], 4, 2, 4, 15);
				PaintScore2(g, OriginalKongfuBook, 3, _determined.Report_Num1[1][0],
					_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].KongfuBook, 3,
					_determined.Report_Num2[1][0], _determined.Report_Num2[1][1],
					ScoreW, 0, 0, false);
				break;
			case 11:
				JPA.DrawLayer(g, null, _determined.Report_Name[0][0], _determined.Report_Name[0][1],
					4, 2, 4, 9);
				PaintScore2(g, OriginalNum, 3, _determined.Report_Num1[0][0],
					_determined.Report_Num1[0][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage, 3,
					_determined.Report_Num2[0][0], _determined.Report_Num2[0][1],
					ScoreW, 0, 0, false);
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 3);
				JPA.DrawLayer(g, null, 0, 0, 4, 2, 7, 0);
				PaintScore2(g, OriginalMoney, 3, _determined.Report_Num1[1][0],
					_determined.Report_Num1[1][1], ScoreW, 0, 0, false);
				PaintScore2(g, GameHelp._character[FactionActionNowIndex].Money, 3,
					_determined.Report_Num2[1][0], _determined.Report_Num2[1][1],
					ScoreW, 0, 0, false);
				break;
			default:
				break;
			}

			// Every report except case work adds one more indicator layer bobbing with ShipMove.
			if (ActionIndex != 5) {
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 2);
			}

			break;
		// Rank list sliding in with a small overshoot.
		case 34:
			// slide the rank list in, with a small overshoot
			_determined.RANKXMOVE[0] /= 2;
			// Halving from 320 gives 160, 80, ... 2, 1; the 1 becomes -4, then -2, then -1 becomes
			// 0, so the list overshoots by four pixels and settles.
			if (_determined.RANKXMOVE[0] == 1)
				_determined.RANKXMOVE[0] = -4;
			else if (_determined.RANKXMOVE[0] == -1)
				_determined.RANKXMOVE[0] = 0;
			JPA.DrawFrame(g, null, 0, 0, 13, 0, 0);
			JPA.DrawFrame(g, null, -_determined.RANKXMOVE[0], 0, 13, 0, 1);
			for (int j = 0; j < RANKCOUNT; j++) {
				// The row of a new record blinks with m_bShine; other rows are always drawn.
				if (NowPlayerRankIndex != j || !m_bShine) {
					PaintScore2(g, m_Rank[j], 5, _determined.RANKXMONEYXY[0],
						_determined.RANKXMONEYXY[1] + j
						* _determined.RANKXMONEYXY[3], ScoreW,
						_determined.RANKXMOVE[0], 0, true);
					JPA.DrawLayer(g, null, _determined.RANKNAMEXY[j][0],
						_determined.RANKXMOVE[0] + _determined.RANKNAMEXY[j][1],
						13, 0, 4, j);
				}
			}
			break;
		default:
			break;
		}
	}

	/*-------------------------------------------------------------------------*/
	

	/*-------------------------------------------------------------------------*/
	
	//---------------------Sound file-----------------------
	
	//-------------------------------------------------------------
	//遊戲狀態

	
	
	
		

//--------------------------------------sound-----------------------------

	int 	m_iPlaySound = -1;
	
	//-----------------------------------Menu-----------------------------------------	

	boolean	m_bLoading = false;

	boolean m_40 = false;
	
	/**
	 * Loads everything the game needs while showing progress in ten steps. The order matters: JPA
	 * at step 0 before deterinit at 40, which fills _determined.Gamestory, which the help text
	 * wrapping at 80 and its scroll descriptor at 90 both need. Afterwards it waits out the title
	 * time, loads the five rank scores, creates the text boxes, five leaders and twelve cities,
	 * and switches to the ask-sound screen.
	 */
	public void initAction() {
		//init game variable
		m_iGameState = GAMESTATE_INIT;		
		
		if(_titleImg == null){
			_titleImg = GameUtil.loadImage("/png/title.png");
			_titleImg2 = GameUtil.loadImage("/png/title1.png");
		}
		_loadImg = GameUtil.loadImage("/png/load.png");
		

		// The title stays up until at least three seconds after this point, whatever the loading
		// time.
		long lShowTitleTime = System.currentTimeMillis() + 3 * 1000; 
		for(int i = 0 ; i <= 100 ; i+= 10){
			paintTitle(i);
			if(i == 0){
				JPA = new JavaPhoneAnimation(this);
				JPA.LoadAni("/png/240x320.jAni");
				_determined = new determined();
			}
			else if(i == 10){
				// Touch-capable devices get the medium font, others the small one.
				if (hasPointerMotionEvents()) {
				WordFontSize = 0;
				}else { 
					WordFontSize = 8;
				}
				_sound.createSound(SOUND_FILES);
			}
			else if(i == 20){
				try {
					_props = getProperties ();
				}
				catch (Exception e) {
					saveErr = true;
				}
			}
			else if(i == 40){
				deterinit();
			}
			else if(i == 80){
				JPA.m_TextString[1] = SplitText(_font, JPA.m_TextString[1],_determined.Gamestory[3]);
			}
			else if(i == 90){
				m_HelpScroll = MakeScrollItem( _font,JPA.m_TextString[1], _determined.Gamestory[3], _determined.Gamestory[4]); 
			}			
		}
		// keep the title on screen for at least three seconds
		while(lShowTitleTime > System.currentTimeMillis());

		for (int i = 0; i < RANKCOUNT; i ++) {
			// Rank scores sit under "money" plus the slot number, such as "money3", defaulting to
			// 0; GamesetRank writes the same keys.
			m_Rank[i] = _props.getIntProperty ("money".concat(String.valueOf(i)), 0);
		}

		_prjParticle = null;
		// Two particle slots; the battle code fills and plays slot 0 through initBomb.
		_prjParticle = new prjParticle[2];

		_showWord = new ShowWord(JPA);
		_showWord2 = new ShowWord(JPA);

		
		_titleImg = null;
		setGameRate(GAMERATE);
		m_MenuDrawDesc = JPA.NewDrawDesc(0, 0, 1, 1, 1, 0 ,-1, 0);
		Debug_Number = "1";
		// Baseline of the scrolling message: one font height plus one pixel above the bottom edge.
		fontY = FRAME_HEIGHT - _font.getHeight() -1;
		
		Debug_Number = "2";
		_character = null;
		// Five leaders and twelve cities; the many fixed loops of 5 and 12 elsewhere rely on these
		// sizes.
		_character = new character[5];
		for (int i = 0; i < _character.length; i++) {
			_character[i] = new character();
		}
		
		_city = null;
		_city = new city[12];
		for(int i = 0 ; i < _city.length ; i++){
			_city[i] = new city();
		}		
		SetClipDefault();
 		delayTime[7] = 0;

 		m_iGameState = GAMESTATE_ASKSOUND;
	}

	public void callAction() {
		
	}

	/**
	 * During play an interruption acts like the left soft key, which opens the pause menu.
	 */
	public void hangupAction() {
		if(m_iGameState == GAMESTATE_STAGE){
			keyStage(KEYCODE_SOFTLEFT,0);
		}
	}

	/**
	 * One tick: refresh the font, free images after a screen change (bRunFreeImg) so the next
	 * paint loads only what it needs, run the current state's action, then act on the pending
	 * sound request. m_bSoundPlayed makes each request act once: -1 stops once, and any other
	 * request stops the current track and plays the new one looped or once.
	 */
	public void gameAction() {
		// Face 0 and style 0 are the system face and plain style; size comes from WordFontSize.
		_font = Font.getFont(0, 0, WordFontSize);
		if(bRunFreeImg){
			freeAllMEM();
			bRunFreeImg = false;
		}
		if(m_iGameState == GAMESTATE_MAINMENU){
			actionMainMenu();
			if(menukey)	menukey = false;
		}
		else if(m_iGameState == GAMESTATE_STAGE) {
			actionStage();
		}
		else if(m_iGameState == GAMESTATE_HELP){
			actionHelp();
		}
		else if(m_iGameState == GAMESTATE_ABOUT){
			actionAbout();
		}
		else if(m_iGameState == GAMESTATE_RANK){
			actionRank();
			flushGraphics();
		}
		else if(m_iGameState == GAMESTATE_STAGESELECT){
			actionStageSelect();
			flushGraphics();
		}
		else if(m_iGameState == GAMESTATE_GameStop){
			flushGraphics();
		}				
		else if(m_iGameState == GAMESTATE_OBJECTINTRO){			
			actionIntro();
		}		
		else {
			flushGraphics();
		}

		if (_sound.isEnabled ())	
		{
			if ( m_iPlaySound == -1 ) {
				if(!m_bSoundPlayed) _sound.stop ();
				m_bSoundPlayed = true;
			}
			else {			
				if ( ! m_bSoundPlayed ) 
				{
					_sound.stop();
					if ( m_bSoundLoop) 	
						_sound.play(m_iPlaySound,0,true);
					else 
						_sound.play (m_iPlaySound);
				}
				m_bSoundPlayed = true;
			}
		}
		
	}

	public void destroyAction() {
		
	}

	public void paintAction(Graphics g) {
		// m_bShine flips every m_Sec/4 frames; with m_Sec 20 it flips every fifth frame, driving
		// all blinking.
		if ((m_TimeCount++) % (m_Sec / 4) == 0) {
			m_bShine= !m_bShine;
		}
		try{
			g.setFont (_font);
			// Falls back to the font the Graphics already has when _font is null.
			if (_font == null) _font = g.getFont ();
			if(m_iGameState == GAMESTATE_INIT){
				paintTitle(g);
			}
			else if(m_iGameState == GAMESTATE_MAINMENU){	
				JPA.DrawFrame(g, null, 0, 0, 17, 0, 0);
				paintMainMenu(g);				
			}
			else if(m_iGameState == GAMESTATE_ASKSOUND){
				paintAskSound(g);
			}
			else if(m_iGameState == GAMESTATE_STAGE){
				paintStage(g);
				JPA.DrawFrame(g, null, 0, 0, 17, 0, 0);
			}
			else if(m_iGameState == GAMESTATE_HELP){
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 0);
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 2);				
				PaintScrollA( g, JPA.m_TextString[1], m_HelpScroll, false);
			}
			else if(m_iGameState == GAMESTATE_ABOUT){
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 0);	
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 1);	
				if(AboutCavasAccount == 0)	paintAbout1(g);
				else if(AboutCavasAccount == 1)	paintAbout2(g);
			
			}
			else if(m_iGameState == GAMESTATE_SHOWPIC1){
				paintshowpic1(g);
			}			
			else if(m_iGameState == GAMESTATE_Gamemenu){//顯示關卡選單
				paintMainMenu(g);
			}
			else if(m_iGameState == GAMESTATE_OBJECTINTRO){
				paintIntro(g);
			}
			else if(m_iGameState == GAMESTATE_GameStop){				
				JPA.DrawString(g,"遊戲條件",(FRAME_WIDTH - 4 * FontWidth)/2,FRAME_HEIGHT/2 - _font.getHeight(), 32, 1, 0xffffff, 0xff, 20);
			}
			// The loading overlay covers whatever the state drew while m_bLoading is set.
			if ( m_bLoading ) {
				g.setColor (0, 0, 0);
				g.setClip (0, 0, FRAME_WIDTH + 10, FRAME_HEIGHT + 60);
				g.fillRect (0, 0, FRAME_WIDTH, FRAME_HEIGHT + 60);
				g.drawImage ( _loadImg, FRAME_WIDTH/2, FRAME_HEIGHT/2, g.HCENTER|g.VCENTER);
			}
		}catch(Throwable t){
			JPA.FreeAllImage();
		}
	}
	/**
	 * Indexes into m_bKeyArrow, matching the order stage 0 uses.
	 */
	final static byte KEYSTATUS_UP			= 0;
	final static byte KEYSTATUS_DOWN		= 1;
	final static byte KEYSTATUS_LEFT		= 2;
	final static byte KEYSTATUS_RIGHT		= 3;
	final static byte KEYSTATUS_FIRE		= 4;
	private void FlushKey(int Npc_index){
		
	}
	/**
	 * The ask-sound screen is handled first and returns: left and right choose, fire applies the
	 * choice and opens the menu. Otherwise the key is mapped and sent to the handler of the
	 * current state.
	 */
	public void keyPressed(int iKeyCode) {
		int iGameAction = 0;
		try{
			iGameAction = getGameAction(iKeyCode);
		}catch(Exception e){
		}
		//音效
		if(m_iGameState == GAMESTATE_ASKSOUND){
			// Choosing sound on sets volume step 2; choosing off only disables playback and keeps
			// VOLUMEINDEX.
			if(iKeyCode == Canvas.KEY_NUM5 || iGameAction == Canvas.FIRE){
				if(SOUND_ON){
					_sound.setEnable(true);
					VOLUMEINDEX = 2;
				}
				else{
					_sound.setEnable(false);
				}
				_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				initMainMenu();
			}
			else if(iKeyCode == Canvas.KEY_NUM4 || iGameAction == Canvas.LEFT){
				SOUND_ON = true;
			}
			else if(iKeyCode == Canvas.KEY_NUM6 || iGameAction == Canvas.RIGHT){
		        SOUND_ON = false;
			}
			return;
		}
		
		//一般功能
		if (iKeyCode == KEY_STAR) iKeyCode = KEYCODE_SOFTLEFT;
		// Star and pound are turned into the left and right soft keys, so every handler only tests
		// the soft-key codes.
		if (iKeyCode == KEY_POUND) iKeyCode = KEYCODE_SOFTRIGHT;

		if(iKeyCode == KEYCODE_SOFTLEFT || 	iKeyCode == KEYCODE_SOFTRIGHT){
	        
		}
		
		//各選單功能
		if (m_iGameState == GAMESTATE_MAINMENU) {
			// Main-menu keys are ignored until the menu has run one tick and while m_bKeyLock is
			// set.
			if((!menukey && !m_bKeyLock))
				keyMainMenu(iKeyCode,iGameAction);
		}
		else if (m_iGameState == GAMESTATE_SHOWPIC1) {
			keyShowPic1(iKeyCode,iGameAction);
		}
		else if (m_iGameState == GAMESTATE_STAGE) {
			keyStage(iKeyCode,iGameAction);
		}
		else if (m_iGameState == GAMESTATE_ABOUT) {
			keyAbout(iKeyCode,iGameAction);
		}
		else if (m_iGameState == GAMESTATE_HELP) {
			keyHelp(iKeyCode,iGameAction);
		}
		else if (m_iGameState == GAMESTATE_Gamemenu) {//顯示關卡選單
			keyStagemenu(iKeyCode,iGameAction);
		}
		else if (m_iGameState == GAMESTATE_OBJECTINTRO) {
			keyIntro(iKeyCode,iGameAction);
		}				
	}

	/**
	 * Any release clears all five held-key flags and the settings arrow highlight, even if another
	 * key is still down.
	 */
	public void keyReleased(int iKeyCode) {
		for(int i = 0 ; i < 5 ; i++){
			m_bKeyArrow[i] = false;
		}
		KeyUI = 0;
	}


	/**
	 * Axis-aligned boxes as left, right, top, bottom overlap when each starts no later than the
	 * other ends, edges included: [0,10,0,10] and [10,20,5,15] touch at x 10 and count as a hit.
	 */
	public boolean Collision(short[] col1, short[] col2) {
		if (col1[0] <= col2[1]	&& col1[1] >= col2[0]	&& col1[2] <= col2[3]	&& col1[3] >= col2[2]) {
			return true;
		}
		return false;
	}


	/**
	 * Draws up to SCROLL_PAGELINE lines starting at SCROLL_PAGESTARTLINE from the descriptor's
	 * draw origin, each SCROLL_LINEHEIGHT apart, with an optional grey bar behind the line equal
	 * to SCROLL_VALUE.
	 */
	public void PaintScroll(Graphics g, String [] text, int [] scroll, boolean bPaintCur){
		
		g.setClip(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
		g.setColor(0xffffff);
		g.setColor(0x000000);
		int iDrawY = scroll[SCROLL_DRAWY];
		for(int i = 0 ; i < scroll[SCROLL_PAGELINE] && (i + scroll[SCROLL_PAGESTARTLINE]) < text.length ; i++){
			if(bPaintCur && i + scroll[SCROLL_PAGESTARTLINE] == scroll[SCROLL_VALUE]){
				g.setColor(128, 128, 128);
				g.fillRect(0, iDrawY, FRAME_WIDTH, _font.getHeight());
				g.setColor(0x000000);
			}
			JPA.DrawString(g, text[i + scroll[SCROLL_PAGESTARTLINE]], scroll[SCROLL_DRAWX], iDrawY, 32, 1, 0xffffff, 0xff, 20);
			iDrawY += scroll[SCROLL_LINEHEIGHT];
		}
	}
	
	/**
	 * Like PaintScroll, but at the fixed box in _determined.Gamestory (x in [1], top in [2],
	 * height in [4]); it stops at the page-line count or when the next line would start below the
	 * box, whichever comes first.
	 */
	public void PaintScrollA(Graphics g, String [] text, int [] scroll, boolean bPaintCur){
		g.setColor(0xff5000);
		int iDrawY = _determined.Gamestory[2];
		for(int i = 0 ; i < scroll[SCROLL_PAGELINE] && (i + scroll[SCROLL_PAGESTARTLINE]) < text.length ; i++){
			if(bPaintCur && i + scroll[SCROLL_PAGESTARTLINE] == scroll[SCROLL_VALUE]){
				g.setColor(128, 128, 128);
				g.fillRect(0, iDrawY, FRAME_WIDTH, _font.getHeight());
				g.setColor(0x000000);
			}
			g.setClip(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
			JPA.DrawString(g, text[i + scroll[SCROLL_PAGESTARTLINE]], _determined.Gamestory[1], iDrawY, 32, 1, 0xffffff, 0xff, 20);
			iDrawY += scroll[SCROLL_LINEHEIGHT];
			if(iDrawY > _determined.Gamestory[2] + _determined.Gamestory[4])
				break;			
		}
	}
	
	
	boolean CODINGDEBUG_MODE = false;
	/**
	 * Playback request shared between setSound and gameAction: whether to loop, and whether the
	 * request has already been acted on.
	 */
	boolean m_bSoundLoop;
	boolean m_bSoundPlayed;
	

	/**
	 * Collects the digits 0, 1, 4, 7, 8 and 9 into passwordkey while the collected string still
	 * appears inside "1478", "1479" or "1470"; any other key adds a zero character and so clears
	 * it. For example 1, 4, 7 keeps "147"; then 8 completes "1478" and toggles DEBUG_MODE, while 9
	 * completes "1479", plays the move sound and sets delayMax[0] to 500. The next key no longer
	 * matches and clears the string.
	 */
	public void GamePassword(int kcode){
		char digit = 0;
		String code1478 = "1478";
		String code1479 = "1479";
		String code1470 = "1470";
		
		switch (kcode){
			case KEY_NUM0:
				digit = '0';
				break;
			case KEY_NUM1:
				digit = '1';
				break;				
			case KEY_NUM4:
				digit = '4';
				break;
			case KEY_NUM7:
				digit = '7';
				break;
			case KEY_NUM8:
				digit = '8';
				break;
			case KEY_NUM9:
				digit = '9';
				break;
			default:
				break;
		}		
				
		if (passwordkey.indexOf(code1478)==-1 
			|| passwordkey.indexOf(code1479)==-1 
			|| passwordkey.indexOf(code1470)==-1) {
			
			passwordkey = passwordkey + digit;
		     
			if ((code1478.indexOf(passwordkey) > -1) 
					|| (code1479.indexOf(passwordkey) > -1) 
					|| (code1470.indexOf(passwordkey) > -1)) {
				
			}
			else {
				passwordkey = "";	
			}
		    	
		}
		if (passwordkey.indexOf(code1478)!=-1) {
			DEBUG_MODE = !DEBUG_MODE;
		}
		else if(passwordkey.indexOf(code1479)!=-1){
			_sound.play(SOUND_MOVE);
			CODINGDEBUG_MODE = true;
			delayMax[0] = 500;
		}
	}
	
	







    /**
     * Copies screen coordinates out of animation layers into _determined so drawing code can place
     * numbers and pieces. Most entries take layer slots 2 and 3; CommandBar takes slots 1 to 4,
     * and the fighter and rank-name positions take slots 1 and 2. It must run after JPA.LoadAni
     * and before any screen that uses these values.
     */
    public void deterinit() {
        _determined.Gamestory = JPA.GetLayer(12, 0, 2, 2);
        // 陣營資料
        short[] s = JPA.GetLayer(2, 0, 1, 0);
        // With a 240-pixel frame, slot 2 of 20 and slot 6 of 100, the faction card's x is 240 - 40
        // - 100 = 100.
        _determined.StoryFactionXY[0] = FRAME_WIDTH - 2 * s[2] - s[6];
        _determined.StoryFactionXY[1] = s[3];

        for (int i = 0; i < 5; i++) {// 文字描述
            s = JPA.GetLayer(4, 1, 3, i);

            _determined.CommandXY[i][0] = s[2];
            _determined.CommandXY[i][1] = s[3];
        }

        s = JPA.GetLayer(13, 0, 5, 0);
        short[] TempS = JPA.GetLayer(13, 0, 5, 1);
        _determined.RANKXMONEYXY[0] = s[2];
        _determined.RANKXMONEYXY[1] = s[3];
        _determined.RANKXMONEYXY[2] = s[6];
        // The rank row spacing is the y distance between two layers; 130 minus 110 gives 20 pixels
        // per row, which paintStage multiplies by the row number.
        _determined.RANKXMONEYXY[3] = TempS[3] - s[3];

        for (int j = 0; j < 4; j++) {
            // top bar
            for (int i = 0; i < 3; i++) {
                // Four groups of three layers, numbered j*3+i; group 2, item 1 reads layer 7.
                s = JPA.GetLayer(4, 1, 8, j * 3 + i);
                _determined.CommandNumXY[j][i][0] = s[2];
                _determined.CommandNumXY[j][i][1] = s[3];
                // ScoreW is overwritten on every pass, so it ends with slot 6 of the last layer
                // read, and every PaintScore2 call uses it as digit spacing.
                ScoreW = s[6];
            }
        }

        s = JPA.GetLayer(3, 1, 1, 6);
        // paintStage uses [0] and [1] as the bar's origin, [2] as its full width and [3] as its
        // height.
        _determined.CommandBar[0] = s[1];
        _determined.CommandBar[1] = s[2];
        _determined.CommandBar[2] = s[3];
        _determined.CommandBar[3] = s[4];

        s = JPA.GetLayer(4, 0, 2, 0);
        _determined.UINum[0][0] = s[2];
        _determined.UINum[0][1] = s[3];

        s = JPA.GetLayer(4, 0, 2, 2);
        _determined.UINum[1][0] = s[2];
        _determined.UINum[1][1] = s[3];

        s = JPA.GetLayer(4, 0, 2, 4);
        _determined.UINum[2][0] = s[2];
        _determined.UINum[2][1] = s[3];


        // 玩家資料
        s = JPA.GetLayer(4, 0, 6, 3);
        _determined.LVNum[0] = s[2];
        _determined.LVNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 6, 5);
        _determined.MoneyNum[0] = s[2];
        _determined.MoneyNum[1] = s[3];

        // Enemy
        s = JPA.GetLayer(4, 0, 7, 7);
        _determined.HallNum[0] = s[2];
        _determined.HallNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 7, 5);
        _determined.HallMaxNum[0] = s[2];
        _determined.HallMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 7, 11);
        _determined.LeaderBloodNum[0] = s[2];
        _determined.LeaderBloodNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 7, 9);
        _determined.LeaderBloodMaxNum[0] = s[2];
        _determined.LeaderBloodMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 8, 5);
        _determined.DescipleNum[0] = s[2];
        _determined.DescipleNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 8, 3);
        _determined.DescipleMaxNum[0] = s[2];
        _determined.DescipleMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 9, 7);
        _determined.CaseNum[0] = s[2];
        _determined.CaseNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 9, 5);
        _determined.CaseMaxNum[0] = s[2];
        _determined.CaseMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 9, 11);
        _determined.NeedDescipleNum[0] = s[2];
        _determined.NeedDescipleNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 9, 9);
        _determined.NeedDescipleMaxNum[0] = s[2];
        _determined.NeedDescipleMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 10, 7);
        _determined.LeaderAttNum[0] = s[2];
        _determined.LeaderAttNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 10, 5);
        _determined.LeaderAttMaxNum[0] = s[2];
        _determined.LeaderAttMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 10, 11);
        _determined.LeaderDefNum[0] = s[2];
        _determined.LeaderDefNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 10, 9);
        _determined.LeaderDefMaxNum[0] = s[2];
        _determined.LeaderDefMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 11, 7);
        _determined.DescipleAttNum[0] = s[2];
        _determined.DescipleAttNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 11, 5);
        _determined.DescipleAttMaxNum[0] = s[2];
        _determined.DescipleAttMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 11, 11);
        _determined.DescipleDefNum[0] = s[2];
        _determined.DescipleDefNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 11, 9);
        _determined.DescipleDefMaxNum[0] = s[2];
        _determined.DescipleDefMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 12, 7);
        _determined.CityDefNum[0] = s[2];
        _determined.CityDefNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 12, 5);
        _determined.CityDefMaxNum[0] = s[2];
        _determined.CityDefMaxNum[1] = s[3];

        s = JPA.GetLayer(4, 0, 12, 11);
        _determined.CityAttNum[0] = s[2];
        _determined.CityAttNum[1] = s[3];
        s = JPA.GetLayer(4, 0, 12, 9);
        _determined.CityAttMaxNum[0] = s[2];
        _determined.CityAttMaxNum[1] = s[3];

        s = JPA.GetLayer(3, 3, 2, 0);
        _determined.FightOfCityDataXY[0][0] = s[2];
        _determined.FightOfCityDataXY[0][1] = s[3];

        s = JPA.GetLayer(3, 3, 2, 3);
        _determined.FightOfCityDataXY[1][0] = s[2];
        _determined.FightOfCityDataXY[1][1] = s[3];

        s = JPA.GetLayer(3, 3, 2, 6);
        _determined.FightOfCityDataXY[2][0] = s[2];
        _determined.FightOfCityDataXY[2][1] = s[3];

        // 道路
        for (int i = 0; i < 6; i++) {
            // Six road corners from layers 1 to 6; PLACECORNER values index this table when a road
            // bends.
            s = JPA.GetLayer(3, 4, 0, i + 1);

            _determined.RoadCorner[i][0] = s[2];
            _determined.RoadCorner[i][1] = s[3];
        }

        // 戰鬥結果
        s = JPA.GetLayer(9, 0, 6, 0);
        _determined.FightResultXY[0][0] = s[2];
        _determined.FightResultXY[0][1] = s[3];
        s = JPA.GetLayer(9, 0, 6, 3);
        _determined.FightResultXY[1][0] = s[2];
        _determined.FightResultXY[1][1] = s[3];

        // 陣營,攻擊
        for (int i = 0; i < 4; i++) {
            s = JPA.GetLayer(5, 0, 0, i + 2);
            // Fighter positions for the four order slots: 0 and 1 on the defending side, 2 and 3
            // on the attacking side.
            _determined.FightModePXY[i][0] = s[1];
            _determined.FightModePXY[i][1] = s[2];
        }

        // 戰鬥PW/HX
        s = JPA.GetLayer(6, 0, 0, 0);
        _determined.FightModePWHXY[0] = s[6];
        _determined.FightModePWHXY[1] = s[7];

        for (int i = 0; i < 4; i++) {
            // HP number positions come from every third layer: 0, 3, 6 and 9.
            s = JPA.GetLayer(5, 0, 9, i * 3);
            _determined.FightModeBloodXY[i][0] = s[2];
            _determined.FightModeBloodXY[i][1] = s[3];
        }

        // Defence-side stat positions come from layers 12, 15, 18 and 33, attack-side ones from
        // 21, 24 and 27 below.
        s = JPA.GetLayer(5, 0, 9, 12);
        _determined.FightModeDefenseXY[0][0] = s[2];
        _determined.FightModeDefenseXY[0][1] = s[3];
        s = JPA.GetLayer(5, 0, 9, 15);
        _determined.FightModeDefenseXY[1][0] = s[2];
        _determined.FightModeDefenseXY[1][1] = s[3];
        s = JPA.GetLayer(5, 0, 9, 18);
        _determined.FightModeDefenseXY[2][0] = s[2];
        _determined.FightModeDefenseXY[2][1] = s[3];
        s = JPA.GetLayer(5, 0, 9, 33);
        _determined.FightModeDefenseXY[3][0] = s[2];
        _determined.FightModeDefenseXY[3][1] = s[3];

        s = JPA.GetLayer(5, 0, 9, 21);
        _determined.FightModeAttactXY[0][0] = s[2];
        _determined.FightModeAttactXY[0][1] = s[3];
        s = JPA.GetLayer(5, 0, 9, 24);
        _determined.FightModeAttactXY[1][0] = s[2];
        _determined.FightModeAttactXY[1][1] = s[3];
        s = JPA.GetLayer(5, 0, 9, 27);
        _determined.FightModeAttactXY[2][0] = s[2];
        _determined.FightModeAttactXY[2][1] = s[3];

        // 掉血
        for (int i = 0; i < 4; i++) {
            s = JPA.GetLayer(5, 0, 11 + i, 2);
            _determined.FightHurtBloodXY[i][0] = s[2];
            _determined.FightHurtBloodXY[i][1] = s[3];
        }

        for (int i = 0; i < 2; i++) {// 名字
            s = JPA.GetLayer(4, 2, 1, i);

            _determined.Report_Name[i][0] = s[2];
            _determined.Report_Name[i][1] = s[3];
        }

        for (int i = 0; i < 2; i++) {// 現有人口
            s = JPA.GetLayer(4, 2, 1, i + 4);

            _determined.Report_Data1[i][0] = s[2];
            _determined.Report_Data1[i][1] = s[3];
        }

        for (int i = 0; i < 2; i++) {// 最大人口
            s = JPA.GetLayer(4, 2, 1, i + 6);

            _determined.Report_Data2[i][0] = s[2];
            _determined.Report_Data2[i][1] = s[3];
        }

        for (int i = 0; i < 2; i++) {// 掉差值
            s = JPA.GetLayer(4, 2, 2, i * 3);

            _determined.Report_Num1[i][0] = s[2];
            _determined.Report_Num1[i][1] = s[3];
        }

        for (int i = 0; i < 2; i++) {// 現有差值
            s = JPA.GetLayer(4, 2, 2, i * 3 + 6);

            _determined.Report_Num2[i][0] = s[2];
            _determined.Report_Num2[i][1] = s[3];
        }

        for (int i = 0; i < 3; i++) {// 升級人口
            s = JPA.GetLayer(4, 2, 3, i);

            _determined.Report_LvUp[i][0] = s[2];
            _determined.Report_LvUp[i][1] = s[3];
        }

        for (int i = 0; i < 7; i++) {// 結算
            s = JPA.GetLayer(10, 0, 3, i);

            _determined.AllWinXY[i][0] = s[2];
            _determined.AllWinXY[i][1] = s[3];
        }

        // 修行時間 月
        for (int i = 0; i < 2; i++) {
            s = JPA.GetLayer(3, 1, 15, i);

            _determined.AICommandActionXY[i][0] = s[2];
            _determined.AICommandActionXY[i][1] = s[3];
        }

        for (int i = 0; i < RANKCOUNT; i++) {// 武功名稱
            s = JPA.GetLayer(13, 0, 3, i);

            _determined.RANKNAMEXY[i][0] = s[1];
            _determined.RANKNAMEXY[i][1] = s[2];
        }

    }

    private void initTime() {
    }

    /**
     * Breaks each string into pieces whose summed character widths, measured with the small system
     * font rather than the Ft argument, fit within Width. With 12-pixel characters and width 100,
     * a 20-character line becomes pieces of 8, 8 and 4. An empty input string yields no piece, so
     * blank lines vanish. It also stores the width of a full-width character in FontWidth, which
     * other screens use to centre text.
     */
    public String[] SplitText(Font Ft, String[] Data, int Width) {
        Font F = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        FontWidth = F.charWidth('一');

        Vector ary = new Vector();
        for (int p = 0; p < Data.length; p++) {
            // 每一行
            String Text = Data[p];
            for (int z = 0; z < Text.length();) {
                int Length = 0;
                String Word = "";
                while (z < Text.length()) {
                    // 每一個字
                    char C = Text.charAt(z);
                    int T = F.charWidth(C);
                    if ((Length + T) <= Width) {
                        Length += T;
                        z++;
                        Word += String.valueOf(C);
                    } else {
                        break;
                    }
                }
                ary.addElement(Word);
            }
        }
        // ary copy to s

        String[] s = new String[ary.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = (String) ary.elementAt(i);
        }

        return s;
    }

    /**
     * Builds a scroll descriptor: widest line, lines per page as DrawH over font height, centring
     * offsets, page count and the largest start line. For 30 lines, height 200 and font 16: 12
     * lines per page, text height 192, start at most 18, (29/12)+1 = 3 pages, top offset 4. With
     * fewer lines than a page the maximum goes negative, so ScrollDown never moves.
     */
    public int[] MakeScrollItem(Font Ft, String[] Data, int DrawW, int DrawH) {
        int W = 0;
        for (int i = 0; i < Data.length; i++) {
            if (Ft.stringWidth(Data[i]) > W) {
                W = Ft.stringWidth(Data[i]);
            }
        }
        int H = Data.length;

        int Line = DrawH / Ft.getHeight();
        int TextH = Line * Ft.getHeight();

        int[] Tmp = new int[SCROLL_SIZE];
        Tmp[SCROLL_VALUE] = 0;
        Tmp[SCROLL_PAGESTARTLINE] = 0;
        Tmp[SCROLL_MINVALUE] = 0;
        Tmp[SCROLL_MAXVALUE] = H - Line;
        Tmp[SCROLL_LINECOUNT] = H;
        Tmp[SCROLL_TEXTWIDTH] = W;
        Tmp[SCROLL_TEXTHEIGHT] = TextH;
        Tmp[SCROLL_DRAWX] = (DrawW - W) / 2;
        Tmp[SCROLL_DRAWY] = (DrawH - TextH) / 2;
        Tmp[SCROLL_PAGECOUNT] = (H - 1) / Line + 1;
        Tmp[SCROLL_PAGELINE] = Line;
        Tmp[SCROLL_LINEHEIGHT] = Ft.getHeight();

        return Tmp;
    }

    private void freeAllMEM() {
        JPA.FreeAllImage();
    }

    /**
     * Only the first visible line moves, and only while above SCROLL_MINVALUE; SCROLL_VALUE stays
     * put.
     */
    public void ScrollUp(int[] Scroll) {
        if (Scroll[SCROLL_PAGESTARTLINE] > Scroll[SCROLL_MINVALUE]) {
            Scroll[SCROLL_PAGESTARTLINE]--;
        }
    }

    /**
     * Moves the first visible line down while it is below SCROLL_MAXVALUE.
     */
    public void ScrollDown(int[] Scroll) {
        if (Scroll[SCROLL_PAGESTARTLINE] < Scroll[SCROLL_MAXVALUE]) {
            Scroll[SCROLL_PAGESTARTLINE]++;
        }
    }

    /**
     * Appends a space and the on or off word (row 0, entries 6 and 7), giving entries such as the
     * sound word followed by its state.
     */
    public String MakeOnOffString(String Prix, boolean OnOff) {
        return Prix + " " + (OnOff ? JPA.m_TextString[0][6] : JPA.m_TextString[0][7]);
    }

    public void DrawAxisPos(Graphics g, short[] DRAWXY, int X, int Y, int DrawX, int DrawY, int value, int track) {
    }

    public void DrawRectPos(Graphics g, short[] DRAWXY, int X, int Y, int X1, int Y1, int X2, int Y2, int Char, int Color) {
    }

    public void DrawHorizon(Graphics g, short[] DRAWXY, int X, int Y, int fixY, int value, int track) {
    }

    public void DrawVertical(Graphics g, short[] DRAWXY, int X, int Y, int fixX, int value, int track) {
    }

    public void DrawDynamicText(Graphics g, int TextIndex, short[] DRAWXY, int X, int Y, int Width, int Height, int Mode, int CharPointer, int CharLength, int Layer, int Palette, int System, int ScreenWidth) {
    }

    /**
     * Only records a request; gameAction plays it. A request for the track already requested with
     * looping is ignored, so calling every frame does not restart music, while a one-shot sound is
     * re-armed on every call and plays again.
     */
    public void setSound(int index, boolean loop) {
        if (index != m_iPlaySound || !m_bSoundLoop) {
            m_iPlaySound = index;
            m_bSoundLoop = loop;
            m_bSoundPlayed = false;
        }
    }

    /**
     * Exchanges two entries of an int array in place.
     */
    public static void swap(int[] x, int a, int b) {

        int t = x[a];
        x[a] = x[b];
        x[b] = t;
    }

    public static void swapString(String[] x, int a, int b) {

        String t = x[a];
        x[a] = x[b];
        x[b] = t;
    }

    /**
     * Sets the slide offset and marks a slide as running; RunMove then halves the offset each
     * frame until it is zero.
     */
    public void initFrameMove(int X, int Y) {
        MoveXY[0] = X;
        MoveXY[1] = Y;
        MoveStatue = true;
    }

    /**
     * @return true:finish
     */
    public boolean RunMove(int dx) {
        // Java integer division truncates toward zero, so -240 becomes -120, -60, -30, -15, -7,
        // -3, -1, 0: done on the eighth call. While a slide runs, keyStage refuses to open the
        // pause menu and ignores command-screen keys.
        boolean OK = false;

        if (MoveStatue) {
            MoveXY[0] /= 2;
            MoveXY[1] /= 2;

        }
        if (MoveXY[0] == 0 && MoveXY[1] == 0) {
            OK = true;
            MoveStatue = false;
        }

        return OK;
    }

    /**
     * Asks whether to enable sound, drawing both answers in white and then the chosen one again in
     * red; centring uses FontWidth, so the question assumes five full-width characters.
     */
    public void paintAskSound(Graphics g) {
        g.setClip(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
        String Tmg = "音效開啟 ?";
        JPA.DrawString(g, Tmg, (FRAME_WIDTH - 5 * FontWidth) / 2, (FRAME_HEIGHT / 2 - _font.getHeight()), 32, 1, 0xffffff, 255, 20);
        Tmg = "是";
        JPA.DrawString(g, Tmg, (FRAME_WIDTH - 4 * FontWidth) / 2, (FRAME_HEIGHT / 2 + _font.getHeight()), 32, 1, 0xffffff, 255, 20);
        Tmg = "否";
        JPA.DrawString(g, Tmg, (FRAME_WIDTH / 2), (FRAME_HEIGHT / 2 + _font.getHeight()), 32, 1, 0xffffff, 255, 20);
        if (SOUND_ON) {
            Tmg = "是";
            JPA.DrawString(g, Tmg, (FRAME_WIDTH - 4 * FontWidth) / 2, (FRAME_HEIGHT / 2 + _font.getHeight()), 32, 1, 0xff0000, 255, 20);
        } else {
            Tmg = "否";
            JPA.DrawString(g, Tmg, (FRAME_WIDTH / 2), (FRAME_HEIGHT / 2 + _font.getHeight()), 32, 1, 0xff0000, 255, 20);

        }
    }
    static final int TALK_PEOPLE = 0;
    static final int TALK_NODE = 1;
    static final int TALK_LINE = 2;
    boolean m_bLastMotion = false;
    int TalkPlayer = 0;
    static final int[] PlayerPoint = {0x001, 0x002, 0x004, 0x008, 0x010, 0x020, 0x040, 0x080, 0x100};
    int m_TalkStatue = 0;
    int m_TalkCount = 0;
    int m_TalkNum = 0;
    int[][] m_Talk = new int[2][3];
    static final int GameAskChangeCard = 25;
    static final int GameTotalScoreTalk = 26;
    static final int GameTotalScore = 27;
    static final int GameToNextStageTalk = 28;
    static final int GameShowCard = 30;
    static final int GAME_THANKSTALK = 31;
    static final int GAME_HELP = 32;
    static final int GAME_ABOUT = 33;
    static final int GAME_RANK = 34;
    static final int GAME_KEYRANKNAME = 35;
    boolean m_bAskChangeCard = false;
    boolean P_EZONMAGIC = false;
    boolean P_ReStart = false;
    boolean P_YOUNGMAGIC = false;
    boolean P_LAIMAGIC = false;
    int m_iRound = 0;
    int m_SlowGamerate = 200;
    int m_TotalScoreOk = 0;
    int m_MustLeave[] = {4, 3, 3, 2};
    int[] m_LeavePeople = {1, 2, 2};
    boolean m_TheStageWinnerTAlk = false;
    int MotionTime = 0;
    static final int CRY = 0;
    static final int HAPPY = 1;
    static final int NORMAL = 2;

    boolean m_bRoundStart = false;
    boolean m_bGameTeach = true;

    int m_RankPlayerCount;
    int[] RankPixelMove = new int[4];
    boolean m_bWinEndTalk;
    int tale_y = 0;
    int LINE_W = 1;

    /**
     * Credits that rise from the bottom by career pixels per call, drawing lines until one falls
     * below the screen; once every line has passed the top edge the game exits.
     */
    public void PaintScroll_tale(Graphics g, String[] text) {

        g.setColor(255, 255, 255);

        int iDrawY = FRAME_HEIGHT;
        iDrawY += tale_y;
        for (int j = 0; j < text.length; j++) {
            JPA.DrawString(g, text[j], m_HelpScroll[SCROLL_DRAWX], iDrawY, 32, 1, 0xffffff, 255, 20);
            iDrawY += LINE_W * _font.getHeight();
            if (iDrawY > FRAME_HEIGHT) {
                break;
            }
        }

        tale_y -= career;
        if (iDrawY < 0) {
            _sound.stop();
            exitGame();
        }
    }

    /**
     * Enters run stage 1, clears the return-to-menu flag and sets background colour 1, with all
     * ten path flags reset.
     */
    public void setGameModeWin() {
        JPA.GetLayer(5, 0, 1, 2);
        GameRunStage = 1;
        m_iGamebackmenu = false;
        BGCOLOR = 1;

        for (int i = 0; i < 10; i++) {
            m_bPathMove[i] = false;
        }
    }

    public void setGameModeLose() {
    }

    public void initNextStage() {
    }

    /**
     * Starts the final victory sequence in stage 16 from phase 0, with the ending track, a slide
     * from one screen height below, and all seven shown score lines at 0. The disciples of all
     * twelve cities are added to the player's leader total first.
     */
    public void setGameModeAllWin() {
        RoundStatue = 0;
        GameRunStage = 16;
        bRunFreeImg = true;

        setSound(SOUND_END, true);

        initFrameMove(0, FRAME_HEIGHT);
        for (int i = 0; i < 7; i++) {
            AllWinScoreTemp[i] = 0;
        }

        for (int i = 0; i < 12; i++) {
            _character[m_PlayerFaction].Deciple_Total += _city[i].Desciple;
        }

        ScoreStatue = 0;

    }




/**
 * Soft keys go back to the menu; fire (the '5' key, which is KEY_NUM5 in MIDP) shows the next
 * picture and returns to the menu after the saved "maxstage" count.
 */
public void keyShowPic1(int keyCode, int game_action) {

		if(keyCode == KEYCODE_SOFTLEFT){
			initMainMenu();
		}
		else if(keyCode == KEYCODE_SOFTRIGHT){
			initMainMenu();
		}
		if(keyCode == '5'|| game_action == FIRE){
			int maxstage=_props.getIntProperty("maxstage", 0);
			girlindex++;
			if(girlindex>=maxstage){
				initMainMenu();
			}
		}

	}
	 public void paintshowpic1(Graphics g)
		{
		JPA.DrawFrame(g,null,0,0,2, 0,0);
		JPA.DrawFrame(g,null,0,0,7, 0,girlindex);
		}

public void paintAbout1(Graphics g) {//请教

	paintAskTeach(g);
}

public void paintAbout2(Graphics g)  {

	 PaintScrollA(g,JPA.m_TextString[2], m_AboutScroll, false);
}


int m_ShineCount=0;
/**
 * Blinks the highlighted choice: the counter runs 0 to 4 and resets after 4, and the highlight
 * shows at 0, 1 and 4 and hides at 2 and 3, a five-frame cycle.
 */
public void paintAskTeach(Graphics g) {//请教
	 
	JPA.DrawFrame(g,null,0,0,12, 0, 0);
	JPA.DrawFrame(g,null,0,0,12, 0,1);
	
	JPA.DrawFrame(g,null,0,0,16, 0, 0);
	
	if(m_ShineCount++%4<2)
	{
		if(m_AboutStatue==0)
			JPA.DrawLayer(g,null,0,0,16,0,1,0);
		else
			JPA.DrawLayer(g,null,0,0,16,0,1,1);
	}
	if(m_ShineCount>4)m_ShineCount=0;
	
}

int m_TakedPlayer=0;

public void SetGameOver() {
}

/**
 * Keeps the higher of the stored and new score in the player faction's slot, marks that slot to
 * blink on the rank screen, and always writes the slot back to its "money" property.
 */
public void GamesetRank() {//如果比记录高，就更新记录；然后写进档里

	if(AllWinScore[6]>m_Rank[m_PlayerFaction])
	{
		m_Rank[m_PlayerFaction]=AllWinScore[6];
		NowPlayerRankIndex=m_PlayerFaction;
	}
	_props.setIntProperty("money".concat(String.valueOf(m_PlayerFaction))
	, m_Rank[m_PlayerFaction]);
}

int RankCount=5;

int m_IntroObjectX;
int m_IntroObjectY;
short IntroDrawDesc[];
int m_IntroIndex;
int wordindex;
int worddelay;


/**
 * Opens the intro viewer at entry 0 of text node 8.
 */
public void initIntro()   {
	setLeftCommand("選單");
	setRightCommand(null);
	m_iGameState =GAMESTATE_OBJECTINTRO;
	m_IntroIndex=0;
	IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
}
public void actionIntro() {
	flushGraphics();
}

/**
 * Soft keys leave through the loading screen. Left and right cycle through 16 entries with
 * wraparound (left from 0 gives 15, right from 15 gives 0) and restart the text. Fire acts only
 * once the text box is ready: it shows the next page or, at the end, the next entry or leaves
 * after the last.
 */
public void keyIntro (int keyCode, int game_action) {
    if (keyCode == KEYCODE_SOFTLEFT) {
		//实现菜单键调出旧的选单
	    initMenuLoading();
	}
    else if (keyCode == KEYCODE_SOFTRIGHT) {
		//实现菜单键调出旧的选单
		initMenuLoading();
	}
		else if(keyCode == '4'|| game_action == LEFT){
			m_IntroIndex=m_IntroIndex-1<0?15:m_IntroIndex-1;
			IntroDrawDesc=JPA.NewDrawDesc( m_IntroObjectX, m_IntroObjectY, 3+m_IntroIndex, 0, 2, 0, -1, 0);
			IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
		}
		else if(keyCode == '6'|| game_action == RIGHT){
			m_IntroIndex=m_IntroIndex+1<16?m_IntroIndex+1:0;
			IntroDrawDesc=JPA.NewDrawDesc( m_IntroObjectX, m_IntroObjectY, 3+m_IntroIndex, 0, 2, 0, -1, 0);
			IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
		}
		else if(keyCode=='5' || game_action==FIRE)
		{
			if(_showWord.AutoIsEnd){
				_showWord.m_bKeyEnd=false;
				
				if(!_showWord.IsEnd){
					_showWord.word_Next();
					}
				else{
					if(m_IntroIndex+1<JPA.m_TextString[8].length)
					initNextIntro();
					else
					initMenuLoading();
				}
				
			}
		}
	


}

public void paintIntro(Graphics g) {
	
		JPA.DrawFrame(g,null,0,0,2, 0,0);
		JPA.DrawFrame(g,null,0,0,10,1,0);
		
		g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
		
}
/**
 * Intro text is shown in the box given by layer (10,0,0,1).
 */
public void IntroTalk( String str){

	short AbButton[]=JPA.GetLayer(10,0,0,1);

	
	_showWord.Wordinit(AbButton,str,_font,m_Sec,true,null,WordFontSize);

}
public void initNextIntro(){
	m_IntroIndex++;
	IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
}


/**
 * Ticker: the message slides in from the right by career pixels per frame; once at the left edge
 * it drops one leading character every second frame, as worddelay alternates 0 and 1.
 */
private void showmessageB(Graphics g) {
	JPA.DrawFrame(g,null,0,0,2, 0,3);
	
	String str="";
	str=message;
	if(wordindex!=0){
		str=message.substring(wordindex,message.length());
	}
	JPA.DrawString(g,str,fontX,fontY,32,1,0xffffff,0xff0000,20);


	if(fontX>0){
		fontX-=career;
	}
	if(fontX<=0){
		if(wordindex<message.length()){
			if(worddelay==0)
			{
				worddelay=1;
				wordindex++;
			}else
			{

				worddelay--;
			}
		}
	}
}

/**
 * Time-based scrolling: after more than 200 ms a full character width, after 50 to 200 ms a third
 * of it (4 pixels for 12-pixel characters), and within 50 ms nothing.
 */
private void showmessage(Graphics g) {

	g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);

	if(System.currentTimeMillis()-delayTime[5]>50)
	{
		if(System.currentTimeMillis()-delayTime[5]>200)
		{
			fontX-=FontWidth;

		}else
		fontX-=FontWidth/3;
		delayTime[5] = System.currentTimeMillis();
	}
	

}

private void PaintWord(Graphics g){
	showmessage( g);
}




public int ii=0;
public int iii=0;
int m_CavasStatue=0;
final static int OPEN=3;
final static int CLOSE=2;


public boolean b_ChangeCanvas=false;

public boolean b_ChangeOK=false;


/**
 * Restarts a screen transition; ChangeCanvas then draws one step per call until it sets
 * b_ChangeOK.
 */
public void initChangeCanvas(int statue){
	ii=0;
	iii=0;
	b_ChangeCanvas=true;
	b_ChangeOK=false;
	m_CavasStatue=statue;
}
/**
 * Draws one step of a black transition chosen by n_choose: 0 opens four vertical blinds 10 pixels
 * per step, 1 closes them, 2 closes a border 16 pixels per step, 3 opens a rectangle from the
 * centre, 4 opens from the middle sideways, 5 closes from the sides.
 */
public void ChangeCanvas( Graphics g,int n_choose)
{
	int TempOut=0;
	int TempOut2=0,x=0,y=0;
	int FRAME_X=0,FRAME_Y=0;
	int n_Width=FRAME_WIDTH/4;
	int n_Width2=FRAME_WIDTH/5;
	int n_Width3=FRAME_HEIGHT/5;
	
	if(!b_ChangeCanvas)return;
	g.setColor(0,0,0);
	switch(n_choose)
	{
		case 0:
			if(ii<=n_Width)
			{
				g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
				// On a 240-pixel frame each blind is 60 wide, so opening takes about seven steps
				// of 10.
				for(int i=0;i<4;i++)g.fillRect(i*n_Width,0,n_Width-ii,FRAME_HEIGHT);
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}
			ii+=10;
		break;
		case 1:
			if(ii<n_Width)
			{
				g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
				ii=ii+10>=n_Width?n_Width:ii+10;
				for(int i=0;i<4;i++)
					g.fillRect(i*n_Width,0,ii,FRAME_HEIGHT);
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}
			ii+=10;
		break;
		case 2:
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
			g.fillRect(0,0,FRAME_WIDTH,iii);
			g.fillRect(0,0,iii,FRAME_HEIGHT);
			g.fillRect(FRAME_WIDTH-iii,0,iii,FRAME_HEIGHT);
			g.fillRect(0,FRAME_HEIGHT-iii,FRAME_WIDTH,iii);
			if(iii<FRAME_WIDTH)
			{
				iii+=16;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}
		break;
		case 3:
			// On a 240x320 frame the masks shrink by 48 and 64 per step, so the opening ends after
			// three steps.
			TempOut=FRAME_WIDTH/2-iii;
			TempOut2=FRAME_HEIGHT/2-ii;
			x=FRAME_X;
			y=FRAME_Y;
			
			g.setClip(x,y,FRAME_WIDTH,FRAME_HEIGHT);
		
			g.fillRect(x,y,FRAME_WIDTH,TempOut2);
			

			g.fillRect(x,y,TempOut,FRAME_HEIGHT);
			g.fillRect(x+FRAME_WIDTH-TempOut,y,TempOut,FRAME_HEIGHT);
			
			g.fillRect(x,y+FRAME_HEIGHT-TempOut2,FRAME_WIDTH,TempOut2);
			

			if(iii<FRAME_WIDTH/2)
			{
				iii+=n_Width2;
				ii+=n_Width3;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
				
			}

		break;		
		case 4:
			TempOut=FRAME_WIDTH/2-iii;
			
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);

			g.fillRect(0,0,TempOut,FRAME_HEIGHT);
			g.fillRect(FRAME_WIDTH-TempOut,0,FRAME_WIDTH,FRAME_HEIGHT);

			if(iii<FRAME_WIDTH/2)
			{
				iii+=n_Width2;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}

		break;	
		case 5:
			
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
			g.fillRect(0,0,iii,FRAME_HEIGHT);
			g.fillRect(FRAME_WIDTH-iii,0,iii,FRAME_HEIGHT);

			if(iii<FRAME_WIDTH)
			{
				iii+=n_Width2;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}

		break;	
		
	}
}
/**
 * Puts the message just off the right edge so showmessageB slides it in.
 */
public void initRunWord(String Mess)
{
	message=Mess;
	fontX=FRAME_WIDTH;
}

public void initAllWinTalk()
{

}

/**
 * Only the first two characters decide: "AB1" and "AB2" count as equal.
 */
public boolean StringEqual(String a,String b)
{
	boolean m_Equal=false;
	

	char []ac=a.toCharArray();
	char []bc=b.toCharArray();
	if(ac[0]==bc[0])
	{
			if(ac[1]==bc[1])m_Equal=true;
	}

	return m_Equal;
}

/**
 * While changebg is set, BGCOLOR swings between 0 and BackColor-1; with BackColor 3 it runs 0, 1,
 * 2, 2, 1, 0, 1 and so on.
 */
public void MillionLight()
{
	if(changebg){
		if(LightUp){BGCOLOR++;if(BGCOLOR>=BackColor){LightUp=false;BGCOLOR--;}}
		else{BGCOLOR--;if(BGCOLOR<=0)LightUp=true;}
		
	}

}


/**
 * Evaluated once when the object is built, from the frame width at that time.
 */
boolean m_bSmallSize=FRAME_WIDTH<=128;
boolean m_bBarColor=false;

public void PaintRole(Graphics g) {
	

}

/**
 * New game: opens faction selection, sets no acting faction so the first initFactionAction picks
 * faction 0, places leaders at their starting cities, then fills the default data, which expects
 * FactionLeaderIN already filled.
 */
public void initStart() {
	initChooseRole();
	FactionActionNowIndex=-1;
	System.arraycopy(Gamenode.FACTIONPLACE,0,FactionLeaderIN,0,5);        
	for(int i=0;i<4;i++)
	FightModePDrawDesc[i]=null;

	SetDefaultData();
	

	Day=1;
}
/**
 * Shows the loading screen (stage 9); actionStage moves to NextStatue one second later.
 */
public void initLoading(int NextStatue) {
	GameLoadingNextStatue=NextStatue;

	GameRunStage =9;
	delayTime[3]=System.currentTimeMillis();	
	bRunFreeImg=true;
	
}

/**
 * Like initLoading, but the next stage is -1, which actionStage turns into the main menu.
 */
public void initMenuLoading() {
	GameLoadingNextStatue =-1;
	GameRunStage =9;
	delayTime[3]=System.currentTimeMillis();	
	bRunFreeImg=true;
	
}

/**
 * Builds a box from each layer (origin in slots 1 and 2, extents in 3 and 4, plus the given
 * offset) and tests overlap, but only when either layer's type is 17. A layer at x 5 with width 10
 * placed at 100 spans 105 to 115.
 */
public boolean SetCollision(int PageA,int IndexA,int FrameA,int LayerA,int XA,int YA
							,int PageB,int IndexB,int FrameB,int LayerB,int XB,int YB)
{
	short lay[]=JPA.GetLayer(PageA,IndexA,FrameA,LayerA);			
	short lay1[]=JPA.GetLayer(PageB,IndexB,FrameB,LayerB);
	short CollisionA[]=new short[4];
	short CollisionB[]=new short[4];
	// layer type 17 marks a collision box
	if(JPA.GetLayerData(lay,0)==17 || JPA.GetLayerData(lay1,0)==17)
	{		
		CollisionA[0]=(short)(lay[1]+XA);
		CollisionA[1]=(short)(lay[1]+lay[3]+XA);
		CollisionA[2]=(short)(lay[2]+YA);
		CollisionA[3]=(short)(lay[2]+lay[4]+YA);
		CollisionB[0]=(short)(lay1[1]+XB);
		CollisionB[1]=(short)(lay1[1]+lay1[3]+XB);
		CollisionB[2]=(short)(lay1[2]+YB);
		CollisionB[3]=(short)(lay1[2]+lay1[4]+YB);		
		return Collision(CollisionA,CollisionB);			
	}
	return false;
}


int m_StageScore[]={18,18,18,18,20};
int m_StageTempoTotal[]={75,75,75,75,75};
int m_StageTempoTotal2[]={75,75,75,75,75};
final static int A_UP=2;
final static int A_DOWN=3;
final static int A_LEFT=0;
final static int A_RIGHT=1;

/**
 * Draws each digit at its own XY slot rather than by spacing; negative scores draw nothing, and
 * with b_Zero the number is padded with leading zeros to Length, so 42 with Length 4 becomes
 * "0042".
 */
public void PaintScore1(Graphics g,int Score,int Length,int XY[][],int Xadd,int Yadd,boolean b_Zero)
{

	if(Score<0)return;
	
	String str="";
	str=str.concat(String.valueOf(Score));
	int Len=str.length();
	if(b_Zero)
	{
		str="";
		
		for(int i=Len;i<Length;i++)
			str=str.concat("0");
		str=str.concat(String.valueOf(Score));
	}
	Len=str.length();
		byte sub[]=str.getBytes();
		for(int i=0;i<sub.length;i++)
		{
			sub[i]-=0x30;
			JPA.DrawLayer(g,null,XY[i][0]+Xadd,XY[i][1]+Yadd,4,3,0,sub[i]);
		}

}


/**
 * Draws digits right-aligned at x, each NumW apart: 123 with NumW 8 at x 100 puts digits at 84, 92
 * and 100. Digits come from the string's bytes minus '0'.
 */
public void PaintScore2(Graphics g,int Score,int Length,int x,int y,int NumW,int Xadd,int Yadd,boolean b_Zero)
{
	String str="";
	str=str.concat(String.valueOf(Score));
	int Len=str.length();
	if(b_Zero)
	{
		str="";
		
		for(int i=Len;i<Length;i++)
			str=str.concat("0");
		str=str.concat(String.valueOf(Score));
	}
		byte sub[]=str.getBytes();
		for(int i=0;i<sub.length;i++)
		{
			sub[i]-=0x30;
			JPA.DrawLayer(g,null,x-(Len-i-1)*NumW+Xadd,y+Yadd,4,3,0,sub[i]);
		}

}

/**
 * Same layout as PaintScore2, but any byte that is not a digit (such as the minus of a damage
 * value) draws picture 10, so -25 shows a sign, a 2 and a 5.
 */
public void PaintScore3(Graphics g,int Score,int Length,int x,int y,int NumW,int Xadd,int Yadd,boolean b_Zero)
{
	String str="";
	str=str.concat(String.valueOf(Score));
	int Len=str.length();
	if(b_Zero)
	{
		str="";
		
		for(int i=Len;i<Length;i++)
			str=str.concat("0");
		str=str.concat(String.valueOf(Score));
	}
		byte sub[]=str.getBytes();
		for(int i=0;i<sub.length;i++)
		{
			sub[i]-=0x30;
			if(sub[i]>9||sub[i]<0)
			JPA.DrawLayer(g,null,x-(Len-i-1)*NumW+Xadd,y+Yadd,5,1,0,10);
			else
			JPA.DrawLayer(g,null,x-(Len-i-1)*NumW+Xadd,y+Yadd,5,1,0,sub[i]);
		}

}

public void LoadImg() {

}

/**
 * Starts path i only if it is idle, like initMutiPath, but puts the control point 20 pixels left
 * or right of the end point depending on m_bPathDirL, so the path bulges sideways.
 */
public void initMutiPathBubble(int x1,int y1,int x2,int y2,int i)
	{
		if(m_bPathMove[i]==false)//如果没有在执行
		{
			m_bPathMove[i]=true;
			m_PathXY[i][0][0]=x1;
			m_PathXY[i][0][1]=y1;
			m_PathXY[i][1][0]=x2;
			m_PathXY[i][1][1]=y2;//终点坐标
			
			
			m_PathXY[i][2][0]=(m_PathXY[i][1][0]+m_PathXY[i][0][0])/2;
			m_PathXY[i][2][1]=(m_PathXY[i][1][1]+m_PathXY[i][0][1])/2;//计算出中间点
			
			m_PathXY[i][3][0]=m_PathXY[i][0][0];
			m_PathXY[i][3][1]=m_PathXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			if(m_bPathDirL[i]==true)
			m_PathXY[i][2][0]=m_PathXY[i][1][0]-0x14;
			else
			m_PathXY[i][2][0]=m_PathXY[i][1][0]+0x14;
			
			m_Path_t[i]=0;
			m_Path_tAdd=8;
		}
	}

/**
 * Starts path i from (x1,y1) to (x2,y2) with the control point at the midpoint, so the path is a
 * straight line: 0,0 to 240,0 gets control 120,0. A call while path i still moves is ignored,
 * which is why callers that must restart clear m_bPathMove[i] first. m_Path_tAdd is one step
 * shared by all paths; paintStage uses its own steps.
 */
public void initMutiPath(int x1,int y1,int x2,int y2,int i)
	{
		if(m_bPathMove[i]==false)//如果没有在执行
		{
			m_bPathMove[i]=true;
			m_PathXY[i][0][0]=x1;
			m_PathXY[i][0][1]=y1;
			m_PathXY[i][1][0]=x2;
			m_PathXY[i][1][1]=y2;//终点坐标
			
			
			m_PathXY[i][2][0]=(m_PathXY[i][1][0]+m_PathXY[i][0][0])/2;
			m_PathXY[i][2][1]=(m_PathXY[i][1][1]+m_PathXY[i][0][1])/2;//计算出中间点
			
			m_PathXY[i][3][0]=m_PathXY[i][0][0];
			m_PathXY[i][3][1]=m_PathXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			m_Path_t[i]=0;
			m_Path_tAdd=8;
		}
	}
/**
 * Control point x lies a tenth of the way from start to end and y is above the end by a third of
 * the vertical distance; start (100,300) to (200,100) gives control (110,34).
 */
public void initMutiBomb(int x1,int y1,int x2,int y2,int i)
	{
		if(m_bPathMove[i]==false)//如果没有在执行
		{
			m_bPathMove[i]=true;
			m_PathXY[i][0][0]=x1;
			m_PathXY[i][0][1]=y1;
			m_PathXY[i][1][0]=x2;
			m_PathXY[i][1][1]=y2;//终点坐标
			if(i==4)
			{

				int xx=(m_PathXY[i][0][0]-m_PathXY[i][1][0])/10;
				int yy=(m_PathXY[i][0][1]-m_PathXY[i][1][1])/3;
				m_PathXY[i][2][0]=m_PathXY[i][0][0]-xx;
				m_PathXY[i][2][1]=m_PathXY[i][1][1]-yy;
			}else
			{
				
				int xx=(m_PathXY[i][0][0]-m_PathXY[i][1][0])/10;
				int yy=(m_PathXY[i][0][1]-m_PathXY[i][1][1])/3;
				m_PathXY[i][2][0]=m_PathXY[i][0][0]-xx;
				m_PathXY[i][2][1]=m_PathXY[i][1][1]-yy;
			}
			
			m_PathXY[i][3][0]=m_PathXY[i][0][0];
			m_PathXY[i][3][1]=m_PathXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			m_Path_t[i]=0;
			m_Path_tAdd=8;
		}
	}

/**
 * Control point is offset by half the horizontal and half the vertical distance; start (0,0) to
 * end (100,100) gives control (50,-50), so the path arcs above the straight line.
 */
public void initMutiRound4Path(int x1,int y1,int x2,int y2,int i)
	{
		if(m_bPathMove[i]==false)//如果没有在执行
		{
			m_bPathMove[i]=true;
			m_PathXY[i][0][0]=x1;
			m_PathXY[i][0][1]=y1;
			m_PathXY[i][1][0]=x2;
			m_PathXY[i][1][1]=y2;//终点坐标
			
				
				int xx=(m_PathXY[i][0][0]-m_PathXY[i][1][0])/2;
				int yy=(m_PathXY[i][1][1]-m_PathXY[i][0][1])/2;
				m_PathXY[i][2][0]=m_PathXY[i][0][0]-xx;
				m_PathXY[i][2][1]=m_PathXY[i][0][1]-yy;
			

			
			
			m_PathXY[i][3][0]=m_PathXY[i][0][0];
			m_PathXY[i][3][1]=m_PathXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			m_Path_t[i]=0;
			m_Path_tAdd=8;
		}
	}




/**
 * Parameter array reused by every initBomb call.
 */
int f[]=new int[3];



	// particle parameters passed to the bomb animation

	public void initBomb(int index,int Width,int Hight,int BombX,int BombY,int BombPower,int Count)
	{
		// Replaces the particle system in slot index on each hit. The count is HurtBlood capped at
		// 100 times Count, the power 40 plus BombPower*5 (50 for power 2), and y is flipped to
		// measure from the bottom of the frame.
		_prjParticle[index] = new prjParticle(FRAME_WIDTH,FRAME_HEIGHT,JPA);
		_prjParticle[index].delaytime =0;
		BombCount = (HurtBlood>100)?100:HurtBlood;
		int power = 40+(BombPower)*5;
		f[0] = 4;
		f[1] = 4;
		f[2] = 10;
		_prjParticle[index].Animation(BombX,FRAME_HEIGHT-BombY,0,-2,power,BombCount*Count,f,Hight,Width);
	}

	/**
	 * Opens faction selection at entry 0 with all ten paths stopped.
	 */
	public void initChooseRole()
	{
		m_iGameState = GAMESTATE_STAGE;
		GameRunStage = 22;
		ChooseIndex = 0;
		ChooseNextIndex = 0;
		for (int i = 0;i < 10;i++)
		{
			m_bPathMove[i] = false;
		}
	}

	/**
	 * Direction 4 slides the current card from 0 to the right edge while the next card enters from
	 * the left; the other direction mirrors it. Both flags are cleared first so a new press
	 * restarts a slide in progress.
	 */
	public void ChangeChooseGame(int DIR)
	{
		m_bPathMove[0] = false;
		m_bPathMove[1] = false;
		if (DIR == 4)
		{
			initMutiPath(0, 0, FRAME_WIDTH, 0, 0);
			initMutiPath(-FRAME_WIDTH, 0, 0, 0, 1);
		}
		else
		{
			initMutiPath(0, 0, -FRAME_WIDTH, 0, 0);
			initMutiPath(FRAME_WIDTH, 0, 0, 0, 1);
		}
	}

	public void SetClipDefault()
	{

		JPA.SetClipRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT);

	}

	/**
	 * Moves the intro to the next of the five factions, or, after the fifth, marks the show
	 * complete and stamps the time that paintStage waits 1500 ms from.
	 */
	public void initStartNextShow()
	{
		{
			if (GameStart_CanvasCount + 1 < 5)
			{
				GameStart_CanvasCount++;
				m_bPathMove[0] = false;
				GameStart_PicShrink = 1;
				initMutiPath(FRAME_WIDTH, 0, 0, 0, 0);
			}
			else
			{
				StartShowOk = true;
				delayTime[0] = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Ends the acting faction's turn and starts the next living faction's. The outgoing city's
	 * bonus attack and defence are refreshed; passing the last faction starts a new day with
	 * income and a save. The incoming faction gets one more case, a heal, and a fresh set of
	 * enabled commands based on what it can afford and do.
	 */
	public void initFactionAction()
	{
		if (GameRunStage == 27)
		{
			// After an interactive battle (stage 27) the two title tracks alternate; other turns
			// keep the current one.
			if (BackSound == 0)
			{
				setSound(SOUND_TITLE1, true);
				BackSound = 1;
			}
			else
			{
				setSound(SOUND_TITLE, true);
				BackSound = 0;
			}
		}
		else
		{
			setSound(BackSound, true);
		}
		bRunFreeImg = true;
		SetClipDefault();
		if (FactionActionNowIndex != -1)
		{
			// Bonus attack is smithy level*10 times weapon percent: level 3 at 50 percent gives
			// 3*10*50/100 = 15; bonus defence is hall level*10, so level 2 gives 20.
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5] * 10 * _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage / 100;
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraDefense = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0] * 10;
		}
		GameRunStage = 24;
		// advance to the next living faction, starting a new day after the last one
		boolean b_NextOK = false;
		// Steps to the next faction with b_Live set, wrapping after faction 4; it relies on at
		// least one faction being alive.
		while (!b_NextOK)
		{
			if (FactionActionNowIndex == -1)
			{
				FactionActionNowIndex = 0;
			}
			else if (FactionActionNowIndex + 1 >= 5)
			{
				FactionActionNowIndex = 0;
				Day++;
				for (int i = 0;i < 5;i++)
				{
					// Daily income of 5 money capped at 999 (997 becomes 999) and 20 HP capped at
					// BloodMax, for every faction.
					_character[i].Money = (_character[i].Money + 5) > 999 ? 999 : _character[i].Money + 5;
					_character[i].Blood = (_character[i].Blood + 20) > _character[i].BloodMax ? _character[i].BloodMax : _character[i].Blood + 20;
				}
				// 存檔含當天的收入
				SaveData();
			}
			else
			{
				FactionActionNowIndex++;
			}
			if (_character[FactionActionNowIndex].b_Live)
				b_NextOK = true;
		}
		// One more case is available each turn, up to CaseAccountMax.
		if (_city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount + 1 <= _city[FactionLeaderIN[FactionActionNowIndex]].CaseAccountMax)
		{
			_city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount++;
		}
		// Everything starts enabled; the checks below switch off what is not affordable or not
		// allowed.
		for (int i = 0;i < 6;i++)
		{
			for (int j = 0;j < 5;j++)
			{
				BuildingCommandTurnOn[i][j] = true;
			}
		}

		for (int j = 0;j < 6;j++)
		{
			for (int i = 0;i < BuildingCommand[j].length;i++)
			{
				// PlayerChooseRoom is set because CheckMoney, CheckNeedDeciple and CheckKongfuBook
				// read it; after this loop it is left at 5.
				PlayerChooseRoom = j;
				if (CommandNeedMoney[BuildingCommand[j][i]])
				{
					{
						int temp = CheckMoney(i);
						if (_character[FactionActionNowIndex].Money < temp)
						{
							BuildingCommandTurnOn[j][i] = false;
						}
					}
				}
				else if (CommandNeedDisciple[BuildingCommand[j][i]])
				{
					{
						int temp = CheckNeedDeciple(i);
						if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple < temp)
						{
							BuildingCommandTurnOn[j][i] = false;
						}
					}
				}
				else if (CommandNeedKongfuBook[BuildingCommand[j][i]])
				{
					{
						int temp = CheckKongfuBook(i);
						if (_character[FactionActionNowIndex].KongfuBook < temp)
						{
							BuildingCommandTurnOn[j][i] = false;
						}
					}
				}
			}
		}
		// Heals 20 plus the hospital level times 2 (26 at level 3), never above BloodMax.
		if (_character[FactionActionNowIndex].Blood < _character[FactionActionNowIndex].BloodMax)
		{
			_character[FactionActionNowIndex].Blood += 20 + _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3] * 2;
			if (_character[FactionActionNowIndex].Blood > _character[FactionActionNowIndex].BloodMax)
				_character[FactionActionNowIndex].Blood = _character[FactionActionNowIndex].BloodMax;
		}
		int NeedMoney = 0;
		// A building at its faction's maximum level cannot be upgraded.
		for (int i = 0;i < 6;i++)
		{
			if (_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[i] >= m_Faction_BuildLevelMax[FactionActionNowIndex][i])
				BuildingCommandTurnOn[i][0] = false;
		}

		//hall
		NeedMoney = 10 + 10 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0];
		// The hall costs 10 + 10*level (30 at level 2) and the other buildings 5 + 5*level, the
		// same formulas CheckMoney and CommandAction use.
		if (_character[FactionActionNowIndex].Money < NeedMoney)
		{
			BuildingCommandTurnOn[0][0] = false;
		}
		//martial 1
		NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[1];
		if (_character[FactionActionNowIndex].Money < NeedMoney)
		{

			BuildingCommandTurnOn[1][0] = false;
		}
		//warehouse 2
		NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[2];
		if (_character[FactionActionNowIndex].Money < NeedMoney)
		{
			BuildingCommandTurnOn[2][0] = false;
		}
		//hospital 3
		NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3];
		if (_character[FactionActionNowIndex].Money < NeedMoney)
		{
			BuildingCommandTurnOn[3][0] = false;
		}
		//kongfu shop 4
		NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[4];
		if (_character[FactionActionNowIndex].Money < NeedMoney)
		{
			BuildingCommandTurnOn[4][0] = false;
		}
		//Blacksmith 5
		NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5];
		if (_character[FactionActionNowIndex].Money < NeedMoney)
		{
			BuildingCommandTurnOn[5][0] = false;
		}

		// Fighting needs a neighbour owned by another faction or nobody. FightKey_Left and
		// MoveKey_Left also move ChooseIndex as a side effect of the check.
		if (!FightKey_Left())
		{
			BuildingCommandTurnOn[0][1] = false;
		}
		if (!MoveKey_Left())
		{
			BuildingCommandTurnOn[0][2] = false;
		}
		// Moving needs an owned neighbour and is off while the faction holds a single city.
		if (_character[FactionActionNowIndex].CityAccount == 1)
		{
			BuildingCommandTurnOn[0][2] = false;
		}
		// Leader attack and defence training stop at 800, the cap CommandAction enforces.
		if (_character[FactionActionNowIndex].Attact >= 800)
			BuildingCommandTurnOn[3][2] = false;
		if (_character[FactionActionNowIndex].Defense >= 800)
			BuildingCommandTurnOn[3][3] = false;

		// Disciple attack is limited to half the leader's attack: with attack 300, training stops
		// at 150.
		if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact >= _character[FactionActionNowIndex].Attact / 2)
			BuildingCommandTurnOn[4][1] = false;
		if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= _city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax)
			BuildingCommandTurnOn[1][1] = false;
		// A weapon upgrade needs disciples and a percentage below 100.
		if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple <= 0 || _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage == 100)
			BuildingCommandTurnOn[5][1] = false;

		// The timestamp drives the two-second turn wait and the AI progress bar; clearing
		// AIFactionOK lets AIFactionAction act once this turn.
		delayTime[0] = System.currentTimeMillis();
		AIFactionOK = false;
	}

	/**
	 * Runs once per AI turn. A random number is matched against the faction's command weights,
	 * CheckFight may override the choice with an attack, AICommandChange swaps it for an available
	 * command, and CommandAction applies it.
	 */
	public void AIFactionAction()
	{
		if (!AIFactionOK)
		{
			// pick a command by weighted random choice
			int ProbabilityCount = 0;
			int CommandNumber = GameUtil.getRandomInt(100);
			AICommandIndex = -1;
			boolean b_CommandGetOk = false;
			for (int i = 0;i < FactionCommandProbability[0].length && !b_CommandGetOk;i++)
			{
				// Weights are read as consecutive ranges: with weights 30, 10 and 20 a draw of 35
				// falls in [30,40) and picks command 1; a draw beyond all ranges leaves -1, later
				// turned into 0.
				if (CommandNumber >= ProbabilityCount && CommandNumber < ProbabilityCount + FactionCommandProbability[FactionActionNowIndex][i])
				{
					b_CommandGetOk = true;
					AICommandIndex = i;
				}
				else
				{
					ProbabilityCount += FactionCommandProbability[FactionActionNowIndex][i];
				}
			}
			if (CheckFight())
			{
				AICommandIndex = 1;
				ChooseIndex = AIFightCityIndex;
			}
			if (AICommandIndex == -1)
			{
				AICommandIndex = 0;
			}
			AICommandChange();
			CommandAction();
		}
		AIFactionOK = true;
	}

	/**
	 * Status panel for the acting faction: banner, city name, day (4 digits), money (5) and books
	 * (3).
	 */
	public void PaintUI(Graphics g)
	{
		JPA.DrawLayer(g, null, 0, 0, 3, 0, 1, FactionActionNowIndex);
		for (int i = 5;i <= 7;i++)
		{
			JPA.DrawLayer(g, null, 0, 0, 3, 0, 1, i);
		}
		JPA.DrawLayer(g, null, 0, 0, 3, 0, 3, FactionLeaderIN[FactionActionNowIndex]);
		PaintScore2(g, Day, 4, _determined.UINum[0][0], _determined.UINum[0][1], ScoreW, 0, 0, false);
		PaintScore2(g, _character[FactionActionNowIndex].Money, 5, _determined.UINum[1][0], _determined.UINum[1][1], ScoreW, 0, 0, false);
		PaintScore2(g, _character[FactionActionNowIndex].KongfuBook, 3, _determined.UINum[2][0], _determined.UINum[2][1], ScoreW, 0, 0, false);
	}

	/**
	 * Details of the highlighted building: upgrade cost from the same formula as CheckMoney, its
	 * level, and per building the figures that upgrade affects.
	 */
	public void PaintBuildingUI(Graphics g)
	{
		for (int i = 0;i < 3;i++)
		{
			JPA.DrawLayer(g, null, 0, 0, 4, 0, 6, i);
		}
		int NeedMoney = 0;
		if (ChooseIndex == 0)
		{
			NeedMoney = 10 + 10 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[ChooseIndex];
		}
		else
		{
			NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[ChooseIndex];
		}
		PaintScore2(g, NeedMoney, 3, _determined.MoneyNum[0], _determined.MoneyNum[1], ScoreW, 0, 0, false);
		PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].Building_Level[ChooseIndex], 2, _determined.LVNum[0], _determined.LVNum[1], ScoreW, 0, 0, false);
		switch (ChooseIndex)
		{
			case 0:
				for (int i = 0;i < 5;i++)
				{
					JPA.DrawLayer(g, null, 0, 0, 4, 0, 7, i);
				}
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].Defense, 2, _determined.HallNum[0], _determined.HallNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _character[m_PlayerFaction].Blood, 2, _determined.LeaderBloodNum[0], _determined.LeaderBloodNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, 200, 2, _determined.LeaderBloodMaxNum[0], _determined.LeaderBloodMaxNum[1], ScoreW, 0, 0, false);
				break;
			case 1:
				for (int i = 0;i < 3;i++)
				{
					JPA.DrawLayer(g, null, 0, 0, 4, 0, 8, i);
				}
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].Desciple, 3, _determined.DescipleNum[0], _determined.DescipleNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax, 3, _determined.DescipleMaxNum[0], _determined.DescipleMaxNum[1], ScoreW, 0, 0, false);
				break;
			case 2:
				for (int i = 0;i < 3;i++)
				{
					JPA.DrawLayer(g, null, 0, 0, 4, 0, 9, i);
				}
				JPA.DrawLayer(g, null, 0, 0, 4, 0, 9, 3);
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].CaseAccount, 3, _determined.CaseNum[0], _determined.CaseNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _city[FactionLeaderIN[FactionActionNowIndex]].CaseAccountMax, 2, _determined.CaseMaxNum[0], _determined.CaseMaxNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].CaseAccount * 10, 3, _determined.NeedDescipleNum[0], _determined.NeedDescipleNum[1], ScoreW, 0, 0, false);
				break;
			case 3:
				for (int i = 0;i < 5;i++)
				{
					JPA.DrawLayer(g, null, 0, 0, 4, 0, 10, i);
				}
				PaintScore2(g, _character[m_PlayerFaction].Attact, 3, _determined.LeaderAttNum[0], _determined.LeaderAttNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, 800, 3, _determined.LeaderAttMaxNum[0], _determined.LeaderAttMaxNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _character[m_PlayerFaction].Defense, 3, _determined.LeaderDefNum[0], _determined.LeaderDefNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, 800, 3, _determined.LeaderDefMaxNum[0], _determined.LeaderDefMaxNum[1], ScoreW, 0, 0, false);
				break;
			case 4:
				for (int i = 0;i < 5;i++)
				{
					JPA.DrawLayer(g, null, 0, 0, 4, 0, 11, i);
				}
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].Desciple_Attact, 3, _determined.DescipleAttNum[0], _determined.DescipleAttNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _character[m_PlayerFaction].Attact / 2, 3, _determined.DescipleAttMaxNum[0], _determined.DescipleAttMaxNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].Desciple_Defense, 3, _determined.DescipleDefNum[0], _determined.DescipleDefNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _character[m_PlayerFaction].Defense / 2, 3, _determined.DescipleDefMaxNum[0], _determined.DescipleDefMaxNum[1], ScoreW, 0, 0, false);
				break;
			case 5:
				for (int i = 0;i < 4;i++)
				{
					JPA.DrawLayer(g, null, 0, 0, 4, 0, 12, i);
				}
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].WeaponPercentage, 3, _determined.CityDefNum[0], _determined.CityDefNum[1], ScoreW, 0, 0, false);
				PaintScore2(g, _city[FactionLeaderIN[m_PlayerFaction]].Desciple_ExtraAttact, 3, _determined.CityAttNum[0], _determined.CityAttNum[1], ScoreW, 0, 0, false);
				break;
			default:
				break;
		}
	}

	/**
	 * Right soft key returns to the command list with the move command still selected. Right or
	 * down calls MoveKey_Right, left or up MoveKey_Left, and fire starts the move.
	 */
	public void KeyMoveMap(int iKeyCode, int iGameAction)
	{
		if (iKeyCode == KEYCODE_SOFTRIGHT)
		{
			if (GameRunStage != 3)
			{
				bRunFreeImg = true;
				GameRunStage = 25;
				// 回到指令表
				SetUIIndex = 1;
				ChooseIndex = PlayerChooseCommand;
			}
		}
		else if (iKeyCode != KEY_NUM6 && iGameAction != RIGHT)
		{
			if (iKeyCode != KEY_NUM4 && iGameAction != LEFT)
			{
				if (iKeyCode != KEY_NUM2 && iGameAction != UP)
				{
					if (iKeyCode != KEY_NUM8 && iGameAction != DOWN)
					{
						if (iKeyCode == KEY_NUM5 || iGameAction == FIRE)
						{
							InitFactionMoving();
						}
					}
					else
					{
						MoveKey_Right();
					}
				}
				else
				{
					MoveKey_Left();
				}
			}
			else
			{
				MoveKey_Left();
			}
		}
		else
		{
			MoveKey_Right();
		}
	}

	/**
	 * Right soft key returns to the command screen. Right or down calls FightKey_Right, left or up
	 * FightKey_Left, and fire starts the march, exactly as InitFactionMoving does for a move.
	 */
	public void KeyFightMap(int iKeyCode, int iGameAction)
	{
		if (iKeyCode == KEYCODE_SOFTRIGHT)
		{
			if (GameRunStage != 3)
			{
				bRunFreeImg = true;
				GameRunStage = 25;
			}
		}
		else if (iKeyCode != KEY_NUM6 && iGameAction != RIGHT)
		{
			if (iKeyCode != KEY_NUM4 && iGameAction != LEFT)
			{
				if (iKeyCode != KEY_NUM2 && iGameAction != UP)
				{
					if (iKeyCode != KEY_NUM8 && iGameAction != DOWN)
					{
						if (iKeyCode == KEY_NUM5 || iGameAction == FIRE)
						{
							GameRunStage = 4;
							m_bShowFightResult = false;
							FightAttactCity = FactionLeaderIN[FactionActionNowIndex];
							FightDefenseCity = m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex];
							// A road with a corner is marched in two legs; the corner leg is set
							// up here and paintStage starts the second leg when it ends.
							if (PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity] != -1)
							{
								// the road bends: move towards the corner first
								m_bHaveCorner = true;
								short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FactionLeaderIN[FactionActionNowIndex]);
								int x1 = Layer[2];
								int y1 = Layer[3];
								int x2 = _determined.RoadCorner[PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity]][0];
								int y2 = _determined.RoadCorner[PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity]][1];
								m_bPathMove[0] = false;
								initMutiPath(x1, y1, x2, y2, 0);
							}
							else
							{
								short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FactionLeaderIN[FactionActionNowIndex]);
								int x1 = Layer[2];
								int y1 = Layer[3];
								Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FightDefenseCity);
								int x2 = Layer[2];
								int y2 = Layer[3];
								m_bPathMove[0] = false;
								initMutiPath(x1, y1, x2, y2, 0);
							}
						}
					}
					else
					{
						FightKey_Right();
					}
				}
				else
				{
					FightKey_Left();
				}
			}
			else
			{
				FightKey_Left();
			}
		}
		else
		{
			FightKey_Right();
		}
	}

	
	
	/**
	 * Accepts keys only when the side acting in this order slot is the player's: orders 0 and 1
	 * with the player defending, 2 and 3 with the player attacking. Up targets the leader, down
	 * the city, fire attacks, and CheckChooseIndex then forces a target that is still alive.
	 */
	public void KeyFightMode(int iKeyCode, int iGameAction) {

		if ((FightModeOrder[RoundStatue] == 0 || FightModeOrder[RoundStatue] == 1) && FightDefenseFaction == m_PlayerFaction)
		{
		}
		else if ((FightModeOrder[RoundStatue] == 2 || FightModeOrder[RoundStatue] == 3) && FightAttactFaction == m_PlayerFaction)
		{
		}
		else
		{
			return;
		}

		// Debug shortcuts set the defender's HP and disciples to 10, or restore the attacker's to
		// 200.
		if (iKeyCode == KEY_NUM1 && DEBUG_MODE)
		{
			_character[FightDefenseFaction].Blood = 10;
			_city[FightDefenseCity].Desciple = 10;
		}

		if (iKeyCode == KEY_NUM3 && DEBUG_MODE)
		{
			_character[FightAttactFaction].Blood = 200;
			_city[FightAttactCity].Desciple = 200;
		}

		// 左右鍵不改變選項
		if (iKeyCode == KEY_NUM6
		|| iGameAction == RIGHT
		|| iKeyCode == KEY_NUM4
		|| iGameAction == LEFT)
		{
		}
		else if (iKeyCode == KEY_NUM2
		|| iGameAction == UP)
		{
			ChooseIndex = 0;
		}
		else if (iKeyCode == KEY_NUM8
		|| iGameAction == DOWN)
		{
			ChooseIndex = 1;
		}
		else if (iKeyCode == KEY_NUM5
		|| iGameAction == FIRE)
		{
			GameFightPressFire();
		}

		CheckChooseIndex();
	}

	/**
	 * Pause menu with six entries. Left and right change volume on entry 3; fire resumes (0),
	 * loads the save (2), opens help (4) or exits (5), while entries 1 and 3 do nothing on fire.
	 */
	public void KeyPauseMode(int iKeyCode, int iGameAction) {

		GamePassword(iKeyCode);

		if (iKeyCode == KEY_NUM6 || iGameAction == RIGHT)
		{
			if (PauseMenuIndex == 3)
			{
				if ((VOLUMEINDEX + 1) < MUSICVOLUME.length)
				{
					VOLUMEINDEX++;
					_sound.setEnable(true);
				}
				_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				setSound(SOUND_TITLE, true);
			}
		}
		else if (iKeyCode == KEY_NUM4 || iGameAction == LEFT)
		{
			if (PauseMenuIndex == 3)
			{
				if ((VOLUMEINDEX - 1) >= 0)
				{
					VOLUMEINDEX--;
				}

				if (VOLUMEINDEX == 0)
				{
					_sound.setEnable(false);
					setSound(-1, true);
				}
				else
				{
					_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				}
			}
		}
		else if (iKeyCode == KEY_NUM2 || iGameAction == UP)
		{
			PauseMenuIndex--;
		}
		else if( iKeyCode == KEY_NUM8 || iGameAction == DOWN)
		{
			PauseMenuIndex++;
		}
		else if (iKeyCode == KEY_NUM5 || iGameAction == FIRE)
		{
			switch (PauseMenuIndex)
			{
				case 0:
					b_PauseMode = false;
					GameRunStage = GameRunMenuTemp;
					break;

				case 2:
					// "leader9" is the saved player faction, -1 when nothing has been saved.
					m_PlayerFaction = _props.getIntProperty("leader9", -1);
					if (m_PlayerFaction != -1)
					{
						LoadData();
						for (int i = 0; i < 4; i++)
						{
							FightModePDrawDesc[i] = null;
						}
						initStage();
						initFactionAction();
					}
					else
					{
						//尚無儲存資料可以讀取
						SetDefaultData();
					}
					break;

				case 4:
					initHelp();
					break;

				case 5:
					_sound.stop();
					exitGame();
					break;
			}
		}
		else
		{
			if (DEBUG_MODE)
			{
				if (iKeyCode == KEY_NUM0)
				{
					AI_MODE = !AI_MODE;
				}
			}
		}

		// Keeps the cursor within 0 to 5: -1 becomes 0 and 6 becomes 5.
		PauseMenuIndex = (PauseMenuIndex < 0) ? 0 : ((PauseMenuIndex >= 6) ? 5 : PauseMenuIndex);
	}

	/**
	 * Rebuilds a new game: leaders from LEADER_DEFAUL_DATA, all cities at level 1 with defence,
	 * disciple cap and case cap looked up from those levels, then each faction's home city gets
	 * its starting disciples, one case and its bonus attack and defence.
	 */
	public void SetDefaultData() {

		for (int i = 0; i < 5; i++)
		{
			_character[i].Init();
			_character[i].SetData(LEADER_DEFAUL_DATA[i][0], LEADER_DEFAUL_DATA[i][1], LEADER_DEFAUL_DATA[i][2], LEADER_DEFAUL_DATA[i][3], LEADER_DEFAUL_DATA[i][4], LEADER_DEFAUL_DATA[i][5], 1);
		}

		for (int i = 0; i < 12; i++)
		{
			for( int j = 0; j < 6; j++) _city[i].Building_Level[j] = 1;

			_city[i].Init(i);

			//初等防禦
			_city[i].Defense = HallLevel[_city[i].Building_Level[0]];

			//學員等級
			_city[i].DescipleMax = RoomLevel_MaxP[_city[i].Building_Level[1]];

			//國庫等級
			_city[i].CaseAccountMax = CaseLevel_Max[_city[i].Building_Level[2]];
		}

		for (int i = 0; i < 5; i++)
		{
			//初始學員
			_city[LEADER_DEFAUL_DATA[i][0]].SetData(i,Deciple_DEFAUL_DATA[i][0], Deciple_DEFAUL_DATA[i][1], Deciple_DEFAUL_DATA[i][2], Deciple_DEFAUL_DATA[i][3]);

			//兵器設定武器
			_city[LEADER_DEFAUL_DATA[i][0]].Attact = (_city[LEADER_DEFAUL_DATA[i][0]].Building_Level[5] * 10 * _city[LEADER_DEFAUL_DATA[i][0]].WeaponPercentage) / 100;

			//國庫錢設定
			_city[FactionLeaderIN[i]].CaseAccount = 1;

			_city[LEADER_DEFAUL_DATA[i][0]].Desciple_ExtraAttact = (_city[LEADER_DEFAUL_DATA[i][0]].Building_Level[5] * 10 * _city[LEADER_DEFAUL_DATA[i][0]].WeaponPercentage) / 100;

			_city[LEADER_DEFAUL_DATA[i][0]].Desciple_ExtraDefense = (_city[LEADER_DEFAUL_DATA[i][0]].Building_Level[0]) * 10;
		}
	}

	/**
	 * Restores all twelve cities and five leaders from properties. City keys are "data" plus the
	 * city number plus a two-digit field, so city 3 field 05 is "data305" and city 11 is
	 * "data1105". Leader keys are "leader" plus leader and field digit, such as "leader26". A
	 * leader with no cities is marked dead, and the day is kept under "maxstage". A failure leaves
	 * FileStatue 4 and returns to the menu.
	 */
	public void LoadData() {
		try
		{
			FileStatue = 3;

			//Load City Data

			for (int i = 0; i < 12; i++)
			{
				_city[i].BelongTo = _props.getIntProperty("data" + i + "00", -1);
				_city[i].Desciple = _props.getIntProperty("data" + i + "01", 0);
				_city[i].Defense = _props.getIntProperty("data" + i + "02", 0);
				_city[i].Attact = _props.getIntProperty("data" + i + "03", 0);
				_city[i].DescipleMax = _props.getIntProperty("data" + i + "04", 0);
				_city[i].CaseAccount = _props.getIntProperty("data" + i + "05", 0);
				_city[i].Desciple_Attact = _props.getIntProperty("data" + i + "06", 0);
				_city[i].Desciple_Defense = _props.getIntProperty("data" + i + "07", 0);
				_city[i].Desciple_ExtraAttact = _props.getIntProperty("data" + i + "08", 0);
				_city[i].Desciple_ExtraDefense = _props.getIntProperty("data" + i + "09", 0);
				_city[i].WeaponPercentage = _props.getIntProperty("data" + i + "11", 0);
				_city[i].Building_Level[0] = _props.getIntProperty("data" + i + "12", 1);
				_city[i].Building_Level[1] = _props.getIntProperty("data" + i + "13", 1);
				_city[i].Building_Level[2] = _props.getIntProperty("data" + i + "14", 1);
				_city[i].Building_Level[3] = _props.getIntProperty("data" + i + "15", 1);
				_city[i].Building_Level[4] = _props.getIntProperty("data" + i + "16", 1);
				_city[i].Building_Level[5] = _props.getIntProperty("data" + i + "17", 1);

				_city[i].CaseAccountMax = CaseLevel_Max[_city[i].Building_Level[2]];
			}

			//Load Leader Data
			for (int i = 0; i < 5; i++)
			{
				_character[i].Attact = _props.getIntProperty("leader" + i + 0, 0);
				_character[i].Defense = _props.getIntProperty("leader" + i + 1, 0);
				_character[i].Blood = _props.getIntProperty("leader" + i + 2, 0);
				_character[i].BloodMax = _props.getIntProperty("leader" + i + 3, 0);
				_character[i].InCityIndex = _props.getIntProperty("leader" + i + 4, 0);
				_character[i].KongfuBook = _props.getIntProperty("leader" + i + 5, 0);
				_character[i].Money = _props.getIntProperty("leader" + i + 6, 0);
				_character[i].CityAccount = _props.getIntProperty("leader" + i + 7, 0);
				_character[i].MotionStatue = _props.getIntProperty("leader" + i + 8, 0);

				FactionLeaderIN[i] = _character[i].InCityIndex;

				if (_character[i].CityAccount == 0)
					_character[i].b_Live = false;
				else
					_character[i].b_Live = true;
			}

			// Set to 4 so the map draws all five leaders without replaying the intro.
			GameStart_CanvasCount = 4;

			//Menu最大關卡數
			Day = _props.getIntProperty("maxstage", 1);

			//Menu目前輪動陣營索引
			FactionActionNowIndex = -1;

			//Menu自己陣營
			m_PlayerFaction = _props.getIntProperty("leader9", -1);

			FileStatue = 0;
		}
		catch (Exception e)
		{
			FileStatue = 4;

			delayTime[9] = System.currentTimeMillis();
			initMainMenu();
		}        
	}

	/**
	 * Writes the same keys LoadData reads, plus the player faction under "leader9" and the day
	 * under "maxstage"; a failure leaves FileStatue 1 for the menu to show.
	 */
	public void SaveData() {
		try
		{
			FileStatue = 1;

			//Save City Data
			for (int i = 0; i < 12; i++)
			{
				_props.setIntProperty( "data" + i + "00", _city[i].BelongTo);
				_props.setIntProperty( "data" + i + "01", _city[i].Desciple);
				_props.setIntProperty( "data" + i + "02", _city[i].Defense);
				_props.setIntProperty( "data" + i + "03", _city[i].Attact);
				_props.setIntProperty( "data" + i + "04", _city[i].DescipleMax);
				_props.setIntProperty( "data" + i + "05", _city[i].CaseAccount);
				_props.setIntProperty( "data" + i + "06", _city[i].Desciple_Attact);
				_props.setIntProperty( "data" + i + "07", _city[i].Desciple_Defense);
				_props.setIntProperty( "data" + i + "08", _city[i].Desciple_ExtraAttact);
				_props.setIntProperty( "data" + i + "09", _city[i].Desciple_ExtraDefense);
				_props.setIntProperty( "data" + i + "11", _city[i].WeaponPercentage);
				_props.setIntProperty( "data" + i + "12", _city[i].Building_Level[0]);
				_props.setIntProperty( "data" + i + "13", _city[i].Building_Level[1]);
				_props.setIntProperty( "data" + i + "14", _city[i].Building_Level[2]);
				_props.setIntProperty( "data" + i + "15", _city[i].Building_Level[3]);
				_props.setIntProperty( "data" + i + "16", _city[i].Building_Level[4]);
				_props.setIntProperty( "data" + i + "17", _city[i].Building_Level[5]);
			}

			//Save Leader Data
			for (int i = 0; i < 5; i++)
			{
				_props.setIntProperty( "leader" + i + 0, _character[i].Attact);
				_props.setIntProperty( "leader" + i + 1, _character[i].Defense);
				_props.setIntProperty( "leader" + i + 2, _character[i].Blood);
				_props.setIntProperty( "leader" + i + 3, _character[i].BloodMax);
				_props.setIntProperty( "leader" + i + 4, _character[i].InCityIndex);
				_props.setIntProperty( "leader" + i + 5, _character[i].KongfuBook);
				_props.setIntProperty( "leader" + i + 6, _character[i].Money);
				_props.setIntProperty( "leader" + i + 7, _character[i].CityAccount);
				_props.setIntProperty( "leader" + i + 8, _character[i].MotionStatue);
			}

			//Save Menu自己陣營
			_props.setIntProperty( "leader" + 9, m_PlayerFaction);

			//Save Menu最大關卡數
			_props.setIntProperty( "maxstage", Day);

			FileStatue = 0;
		}
		catch (Exception e)
		{
			FileStatue = 1;

			delayTime[9] = System.currentTimeMillis();
		}
	}

	/**
	 * Starts a battle at FightDefenseCity. An empty target, with no owner or with its owner's
	 * leader away and no disciples, is taken at once with fixed spoils. Otherwise the battle state
	 * is reset: with the player on either side it runs interactively in stage 27, else
	 * initAIFightAI decides it immediately.
	 */
	public void initStartFight() {

		for (int i = 0; i < 4; i++)
		{
			FightModePDrawDesc[i] = null;
			Gamenode.b_Hurt[i] = false;
		}

		for (int  i = 0; i < 4; i++) b_FightRole[i] = true;

		FightWinner = -1;
		FightLoser = -1;
		FightGetMoney = 0;
		FightGetKongfuBook = 0;
		FightAttactFaction = FactionActionNowIndex;
		FightDefenseFaction = _city[FightDefenseCity].BelongTo;

		boolean b_EmptyCity = false;

		// 處理攻占空城或是空寨
		if (FightDefenseFaction == -1)
		{
			b_EmptyCity = true;
		}
		else if (FactionLeaderIN[FightDefenseFaction] != FightDefenseCity && _city[FightDefenseCity].Desciple == 0)
		{
			b_EmptyCity = true;
		}

		if (b_EmptyCity)
		{
			m_bShowFightResult = true;

			setSound(SOUND_FIGHTEND, false);

			FightWinner = FightAttactFaction;

			_character[FightAttactFaction].CityAccount += 1;

			// 城主不在的空城: 原主失去這座城, 之後照無防守勢力直接佔領
			if (FightDefenseFaction != -1)
			{
				// The previous owner loses the city and the defender is cleared, so stage 4's fire
				// takes the plain occupation path.
				_character[FightDefenseFaction].CityAccount -= 1;
				FightDefenseFaction = -1;
			}

			_city[FightDefenseCity].BelongTo = FightAttactFaction;

			_character[FactionActionNowIndex].InCityIndex = FightDefenseCity;

			FightGetMoney = 20;
			FightGetKongfuBook = 10;
			_character[FightAttactFaction].Money += FightGetMoney;
			_character[FightAttactFaction].KongfuBook += FightGetKongfuBook;

			// Half the attacker's disciples move in, capped at 100 + barracks*10: 300 disciples
			// into a level 2 city moves min(150,120) = 120, leaving 180.
			if (_city[FightAttactCity].Desciple / 2 > 100 + _city[FightDefenseCity].Building_Level[1] * 10)
			{
				_city[FightDefenseCity].Desciple = 100 + _city[FightDefenseCity].Building_Level[1] * 10;
			}
			else
			{
				_city[FightDefenseCity].Desciple = _city[FightAttactCity].Desciple / 2;
				_city[FightDefenseCity].Defense = _city[FightAttactCity].Defense;
				_city[FightDefenseCity].Attact = _city[FightAttactCity].Attact;
				_city[FightDefenseCity].Desciple_Attact = _city[FightAttactCity].Desciple_Attact;
				_city[FightDefenseCity].Desciple_Defense = _city[FightAttactCity].Desciple_Defense;
			}

			_city[FightAttactCity].Desciple -= _city[FightDefenseCity].Desciple;

			_city[FightDefenseCity].WeaponPercentage = _city[FightAttactCity].WeaponPercentage;
		}
		else
		{
			//設定戰鬥階段
			FightRound = 0;

			//攻守動畫狀態
			RoundStatue = 0;

			//選單
			ChooseIndex = 0;

			FightStatue = 0;

			//上一場中途離開時可能還在出招
			b_Fighting = false;

			_character[FightAttactFaction].b_FightDie = false;
			_character[FightDefenseFaction].b_FightDie = false;

			if (_city[FightDefenseCity].Desciple == 0)
				_city[FightDefenseCity].b_FightDie = true;
			else  
				_city[FightDefenseCity].b_FightDie = false;
			
			if (_city[FightAttactCity].Desciple == 0) 
				_city[FightAttactCity].b_FightDie = true;
			else 
				_city[FightAttactCity].b_FightDie = false;
			
			//守城首領不在城中
			if (FactionLeaderIN[FightDefenseFaction] != FightDefenseCity)
				b_FightRole[0] = false;

			CheckChooseIndex();

			// The battle is interactive only if the player is attacking or defending.
			if (FactionActionNowIndex == m_PlayerFaction || _city[FightDefenseCity].BelongTo == m_PlayerFaction)
			{
				GameRunStage = 27;
				setSound(SOUND_START, true);
				bRunFreeImg = true;
			}
			else initAIFightAI();
		}
	}

	/**
	 * Result box: win or lose banner with a blinking glow, the attacker's picture and target city,
	 * money and book spoils, and the defender's banner only when a defending faction took part.
	 */
	public void PaintFightResult(Graphics g) {

		JPA.DrawFrame(g,  null, 0, 0, 9, 0, 0);

		if (FightWinner == FightAttactFaction)
		{
			JPA.DrawLayer(g, null, 0, 0, 9, 0, 1, 0);
			if (m_bShine) JPA.DrawLayer(g, null, 0, 0, 9, 0, 1, 5);
		}
		else
		{
			JPA.DrawLayer(g, null, 0, 0, 9, 0, 1, 1);
			if (m_bShine) JPA.DrawLayer(g, null, 0, 0, 9, 0, 1, 6);
		}

		JPA.DrawLayer(g, null, 0, 0, 9, 0, 3, FightAttactFaction);
		
		JPA.DrawLayer(g, null, 0, 0, 9, 0, 2, FightDefenseCity);
		JPA.DrawFrame(g, null, 0, 0, 9, 0, 5);
		JPA.DrawLayer(g, null, 0, 0, 9, 0, 1, 7);
		PaintScore2(g, FightGetMoney, 3, _determined.FightResultXY[0][0], _determined.FightResultXY[0][1], ScoreW, 0, 0, false);
		PaintScore2(g, FightGetKongfuBook, 3, _determined.FightResultXY[1][0], _determined.FightResultXY[1][1], ScoreW, 0, 0, false);

		if (FightDefenseFaction != -1)
		{
			if (FightWinner == FightDefenseFaction)
				JPA.DrawLayer(g, null, 0, 0, 9, 0, 1, 2);
			else
				JPA.DrawLayer(g, null, 0, 0, 9, 0, 1, 3);

			JPA.DrawLayer(g, null, 0, 0, 9, 0, 4, FightDefenseFaction);
		}
   }

  /**
   * 初始化战斗
   */
  public void initFighting() {
    // Prepares one attack: a fresh animation in the slot of the current order, an AI target choice
    // (leader while its HP is above 0, else city), and the damage computed now but subtracted
    // later when the hit shake starts.
    for (int temp = 0; temp < 4; temp++) {
      b_Hurt[temp] = false;
    }
    if (RoundStatue < 2) {
      FightModePDrawDesc[FightModeOrder[RoundStatue]] =
          JPA.NewDrawDesc(0, 0, 7, FightAttactFaction * 2 + RoundStatue, 1, 0, -1, 0);
      if (FightAttactFaction != m_PlayerFaction) {
        if (_character[FightDefenseFaction].Blood > 0)
          ChooseIndex = 0;
        else
          ChooseIndex = 1;
      }
    } else {
      FightModePDrawDesc[FightModeOrder[RoundStatue]] =
          JPA.NewDrawDesc(0, 0, 6, FightDefenseFaction * 2 + (RoundStatue - 2), 1, 0, -1, 0);
      if (FightDefenseFaction != m_PlayerFaction) {
        if (_character[FightAttactFaction].Blood > 0)
          ChooseIndex = 0;
        else
          ChooseIndex = 1;
      }
    }
    HurtBlood = AttactHurt(FightModeOrder[RoundStatue]);
    b_Fighting = true;
  }

  /**
   * 绘制进攻场景
   */
  public void PaintFightAttact(Graphics g) {
    // Slots 2 and 3 are the attacker's leader and city. When an attack animation reaches real
    // frame 2 the target is marked hurt once and an explosion starts at its position.
    if (FightModePDrawDesc[2] != null) {
      JPA.DrawDesc(
          g, FightModePDrawDesc[2], _determined.FightModePXY[2][0], _determined.FightModePXY[2][1]);
      if (JPA.GetRealFrame(FightModePDrawDesc[2], FightModePDrawDesc[2][6]) == 2) {
        if (!b_Hurt[ChooseIndex]) {
          b_Hurt[ChooseIndex] = true;
          initBomb(
              0,
              1,
              1,
              _determined.FightModePXY[ChooseIndex][0] + _determined.FightModePWHXY[0] / 2,
              _determined.FightModePXY[ChooseIndex][1] - _determined.FightModePWHXY[1] / 2,
              2,
              1);
          HurtMoveIndex = 0;
        }
      }
      // At the end of an attack animation the order moves on (four orders make one round), dead
      // actors are skipped and the battle end is checked.
      if (JavaPhoneAnimation.IsEnd(FightModePDrawDesc[2])) {
        FightModePDrawDesc[2] = null;
        b_Fighting = false;
        RoundStatue++;
        if (RoundStatue >= 4) {
          FightRound++;
          RoundStatue = 0;
        }
        checkdie();
        CheckFightEnd();
        // Ten rounds at most: reaching round 10 without a result declares the defender the winner.
        if (FightRound == 10 && FightStatue != 1) {
          FightRound = 9;
          initFightEnd(FightDefenseFaction, FightAttactFaction);
        }
      }
    } else {
      if (_character[FightAttactFaction].Blood == 0) {
        JPA.DrawFrame(
            g,
            null,
            _determined.FightModePXY[2][0],
            _determined.FightModePXY[2][1],
            7,
            FightAttactFaction * 2,
            LeaderDiePic[FightAttactFaction * 2]);
      } else {
        int XX = 0;
        if (b_Hurt[2]) {
          XX = -HurtMove[HurtMoveIndex];
          // Damage is applied only on the first shake frame, so each hit subtracts HurtBlood once
          // while the shake and the rising number (5 pixels per frame) play out.
          if (HurtMoveIndex == 0) CutBlood(FightModeOrder[RoundStatue]);
          if (HurtMoveIndex + 1 >= HurtMove.length)
            b_Hurt[2] = false;
          else HurtMoveIndex++;
          JPA.clipnew = true;
          if (!_prjParticle[0].STOPvar) {
            _prjParticle[0].play(g, 1, 1, 0, 0, 0);
          }
          JPA.clipnew = false;
          PaintScore3(
              g,
              -HurtBlood,
              3,
              _determined.FightHurtBloodXY[2][0],
              _determined.FightHurtBloodXY[2][1] - HurtMoveIndex * 5,
              ScoreW,
              0,
              0,
              false);
        }
        JPA.DrawFrame(
            g, null, _determined.FightModePXY[2][0] + XX, _determined.FightModePXY[2][1], 7, FightAttactFaction * 2, 0);
      }
    }

    if (FightModePDrawDesc[3] != null) {
      JPA.DrawDesc(
          g, FightModePDrawDesc[3], _determined.FightModePXY[3][0], _determined.FightModePXY[3][1]);
      if (JPA.GetRealFrame(FightModePDrawDesc[3], FightModePDrawDesc[3][6]) == 2) {
        if (!b_Hurt[ChooseIndex]) {
          b_Hurt[ChooseIndex] = true;
          initBomb(
              0,
              1,
              1,
              _determined.FightModePXY[ChooseIndex][0] + _determined.FightModePWHXY[0] / 2,
              _determined.FightModePXY[ChooseIndex][1] - _determined.FightModePWHXY[1] / 2,
              2,
              1);
          HurtMoveIndex = 0;
        }
      }
      if (JavaPhoneAnimation.IsEnd(FightModePDrawDesc[3])) {
        FightModePDrawDesc[3] = null;
        RoundStatue++;
        if (RoundStatue >= 4) {
          RoundStatue = 0;
          FightRound++;
        }
        checkdie();
        CheckFightEnd();
        b_Fighting = false;
      }
    } else {
      if (_city[FightAttactCity].Desciple == 0) {
        JPA.DrawFrame(
            g,
            null,
            _determined.FightModePXY[3][0],
            _determined.FightModePXY[3][1],
            7,
            FightAttactFaction * 2 + 1,
            LeaderDiePic[FightAttactFaction * 2 + 1]);
      } else {
        int XX = 0;
        if (b_Hurt[3]) {
          XX = -HurtMove[HurtMoveIndex];
          if (HurtMoveIndex == 0) CutBlood(FightModeOrder[RoundStatue]);
          if (HurtMoveIndex + 1 >= HurtMove.length)
            b_Hurt[3] = false;
          else HurtMoveIndex++;
          JPA.clipnew = true;
          if (!_prjParticle[0].STOPvar) {
            _prjParticle[0].play(g, 1, 1, 0, 0, 0);
          }
          JPA.clipnew = false;
          PaintScore3(
              g,
              -HurtBlood,
              3,
              _determined.FightHurtBloodXY[3][0],
              _determined.FightHurtBloodXY[3][1] - HurtMoveIndex * 5,
              ScoreW,
              0,
              0,
              false);
        }
        JPA.DrawFrame(
            g, null, _determined.FightModePXY[3][0] + XX, _determined.FightModePXY[3][1], 7, FightAttactFaction * 2 + 1, 0);
      }
    }
  }

  /**
   * 绘制防御场景
   */
  public void PaintFightDefense(Graphics g) {
    if (b_FightRole[0]) {
      if (FightModePDrawDesc[0] != null) {
        JPA.DrawDesc(
            g, FightModePDrawDesc[0], _determined.FightModePXY[0][0], _determined.FightModePXY[0][1]);
        if (JPA.GetRealFrame(FightModePDrawDesc[0], FightModePDrawDesc[0][6]) == 2) {
          if (!b_Hurt[ChooseIndex + 2]) {
            b_Hurt[ChooseIndex + 2] = true;
            initBomb(
                0,
                1,
                1,
                _determined.FightModePXY[ChooseIndex + 2][0]
                    - _determined.FightModePWHXY[0] / 2,
                _determined.FightModePXY[ChooseIndex + 2][1]
                    - _determined.FightModePWHXY[1] / 2,
                2,
                1);
            HurtMoveIndex = 0;
          }
        }
        if (JavaPhoneAnimation.IsEnd(FightModePDrawDesc[0])) {
          FightModePDrawDesc[0] = null;
          RoundStatue++;
          if (RoundStatue >= 4) {
            RoundStatue = 0;
            FightRound++;
          }
          checkdie();
          CheckFightEnd();
          b_Fighting = false;
        }
      } else {
        if (_character[FightDefenseFaction].Blood == 0) {
          JPA.DrawFrame(
              g,
              null,
              _determined.FightModePXY[0][0],
              _determined.FightModePXY[0][1],
              6,
              FightDefenseFaction * 2,
              LeaderDiePic[FightDefenseFaction * 2]);
        } else {
          int XX = 0;
          if (b_Hurt[0]) {
            XX = HurtMove[HurtMoveIndex];
            JPA.clipnew = true;
            if (!_prjParticle[0].STOPvar) _prjParticle[0].play(g, 1, 1, 0, 0, 0);
            JPA.clipnew = false;
            PaintScore3(
                g,
                -HurtBlood,
                3,
                _determined.FightHurtBloodXY[0][0],
                _determined.FightHurtBloodXY[0][1] - HurtMoveIndex * 5,
                ScoreW,
                0,
                0,
                false);

            if (HurtMoveIndex == 0) CutBlood(FightModeOrder[RoundStatue]);
            if (HurtMoveIndex + 1 >= HurtMove.length) {
              b_Hurt[0] = false;
            } else {
              HurtMoveIndex++;
            }
          }
          JPA.DrawFrame(
              g,
              null,
              _determined.FightModePXY[0][0] + XX,
              _determined.FightModePXY[0][1],
              6,
              FightDefenseFaction * 2,
              0);
        }
      }
    }

    if (FightModePDrawDesc[1] != null) {
      JPA.DrawDesc(
          g, FightModePDrawDesc[1], _determined.FightModePXY[1][0], _determined.FightModePXY[1][1]);
      if (JPA.GetRealFrame(FightModePDrawDesc[1], FightModePDrawDesc[1][6]) == 2) {
        if (!b_Hurt[ChooseIndex + 2]) {
          b_Hurt[ChooseIndex + 2] = true;
          initBomb(
              0,
              1,
              1,
              _determined.FightModePXY[ChooseIndex + 2][0]
                  - _determined.FightModePWHXY[0] / 2,
              _determined.FightModePXY[ChooseIndex + 2][1]
                  - _determined.FightModePWHXY[1] / 2,
              2,
              1);
          HurtMoveIndex = 0;
        }
      }
      if (JavaPhoneAnimation.IsEnd(FightModePDrawDesc[1])) {
        FightModePDrawDesc[1] = null;
        RoundStatue++;
        if (RoundStatue >= 4) {
          RoundStatue = 0;
          FightRound++;
        }
        checkdie();
        CheckFightEnd();
        b_Fighting = false;
      }
    } else {
      if (_city[FightDefenseCity].Desciple == 0) {
        JPA.DrawFrame(
            g,
            null,
            _determined.FightModePXY[1][0],
            _determined.FightModePXY[1][1],
            6,
            FightDefenseFaction * 2 + 1,
            LeaderDiePic[FightDefenseFaction * 2 + 1]);
      } else {
        int XX = 0;
        if (b_Hurt[1]) {
          if (HurtMoveIndex == 0) CutBlood(FightModeOrder[RoundStatue]);
          if (HurtMoveIndex + 1 >= HurtMove.length) {
            b_Hurt[1] = false;
          } else {
            HurtMoveIndex++;
          }
          JPA.clipnew = true;
          if (!_prjParticle[0].STOPvar) _prjParticle[0].play(g, 1, 1, 0, 0, 0);
          JPA.clipnew = false;
          XX = HurtMove[HurtMoveIndex];
          PaintScore3(
              g,
              -HurtBlood,
              3,
              _determined.FightHurtBloodXY[1][0],
              _determined.FightHurtBloodXY[1][1] - HurtMoveIndex * 5,
              ScoreW,
              0,
              0,
              false);
        }
        JPA.DrawFrame(
            g,
            null,
            _determined.FightModePXY[1][0] + XX,
            _determined.FightModePXY[1][1],
            6,
            FightDefenseFaction * 2 + 1,
            0);
      }
    }
  }

  /**
   * 初始化战斗结局
   */
  public void initFightEnd(int Winner, int Loser) {
    // Records the outcome. If the attacker won, the city changes hands, the leader moves in, city
    // counts adjust and the attacker takes a share of the defender's money and books. Otherwise
    // the defender gains a random reward. Both leaders are left with at least 50 HP.
    FightWinner = Winner;
    FightLoser = Loser;
    FightStatue = 1;
    if (Winner == FightAttactFaction && !m_bShowFightResult) {
      _city[FightDefenseCity].BelongTo = FightAttactFaction;
      FactionLeaderIN[FightAttactFaction] = FightDefenseCity;
      _character[FactionActionNowIndex].InCityIndex = FightDefenseCity;
      _character[FightAttactFaction].CityAccount++;
      _character[FightDefenseFaction].CityAccount--;
      // The share divides by the defender's remaining cities plus one, counted after the loss: 200
      // money with 2 cities left gives 200/3 = 66.
      FightGetMoney =
          _character[FightDefenseFaction].Money
              / (_character[FightDefenseFaction].CityAccount + 1);
      FightGetKongfuBook =
          _character[FightDefenseFaction].KongfuBook
              / (_character[FightDefenseFaction].CityAccount + 1);
      _character[FightAttactFaction].Money += FightGetMoney;
      _character[FightAttactFaction].KongfuBook += FightGetKongfuBook;
      _character[FightDefenseFaction].Money -= FightGetMoney;
      _character[FightDefenseFaction].KongfuBook -= FightGetKongfuBook;
    } else {
      FightGetMoney = 50 + GameUtil.getRandomInt(30);
      FightGetKongfuBook = 10 + GameUtil.getRandomInt(10);
      _character[FightDefenseFaction].Money += FightGetMoney;
      _character[FightDefenseFaction].KongfuBook += FightGetKongfuBook;
    }
    if (_character[FightDefenseFaction].Blood < 50) _character[FightDefenseFaction].Blood = 50;
    if (_character[FightAttactFaction].Blood < 50) _character[FightAttactFaction].Blood = 50;
    m_bShowFightResult = true;
    setSound(SOUND_FIGHTEND, false);
  }

  /**
   * Steps ChooseIndex forward through the neighbours with wraparound and stops at the first one
   * not owned by the acting faction; it tries each neighbour at most once and returns whether one
   * was found.
   */
  public boolean FightKey_Left() {
    boolean b_ChooseOK = false;
    for (int temp = 0;
        !b_ChooseOK
            && temp < m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length;
        temp++) {
      ChooseIndex++;
      ChooseIndex =
          ChooseIndex < 0
              ? m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length - 1
              : ChooseIndex >= m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length
                ? 0
                : ChooseIndex;
      if (_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex]]
              .BelongTo
          != FactionActionNowIndex) b_ChooseOK = true;
    }
    return b_ChooseOK;
  }

  /**
   * Same search as FightKey_Left, stepping backward.
   */
  public boolean FightKey_Right() {
    boolean b_ChooseOK = false;
    for (int temp = 0;
        !b_ChooseOK
            && temp < m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length;
        temp++) {
      ChooseIndex--;
      ChooseIndex =
          ChooseIndex < 0
              ? m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length - 1
              : ChooseIndex >= m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length
                ? 0
                : ChooseIndex;
      if (_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex]]
              .BelongTo
          != FactionActionNowIndex) b_ChooseOK = true;
    }
    return b_ChooseOK;
  }

  /**
   * Steps forward to the first neighbour the acting faction owns; with neighbours [2,5,7] owned as
   * [own, other, own] and cursor 0, it lands on index 2.
   */
  public boolean MoveKey_Left() {
    boolean b_ChooseOK = false;
    for (int temp = 0;
        !b_ChooseOK
            && temp < m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length;
        temp++) {
      ChooseIndex++;
      ChooseIndex =
          ChooseIndex < 0
              ? m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length - 1
              : ChooseIndex >= m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length
              ? 0
              : ChooseIndex;
      if (_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex]]
              .BelongTo
          == FactionActionNowIndex) b_ChooseOK = true;
    }
    return b_ChooseOK;
  }

  /**
   * Same search as MoveKey_Left, stepping backward.
   */
  public boolean MoveKey_Right() {
    boolean b_ChooseOK = false;
    for (int temp = 0;
        !b_ChooseOK
            && temp < m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length;
        temp++) {
      ChooseIndex--;
      ChooseIndex =
          ChooseIndex < 0
              ? m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length - 1
              : ChooseIndex >= m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length
                ? 0
                : ChooseIndex;
      if (_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex]]
              .BelongTo
          == FactionActionNowIndex) b_ChooseOK = true;
    }
    return b_ChooseOK;
  }

  /**
   * Shows the command report; actionStage starts the next turn two seconds later.
   */
  public void initCommandReport() {
    GameRunStage = 30;
    delayTime[0] = System.currentTimeMillis();
  }

  /**
   * Clamps disciple attack to half the leader's attack: 160 with leader attack 310 becomes 155.
   */
  public void CheckDecipleAttactMax() {
    if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact
        > _character[FactionActionNowIndex].Attact / 2)
      _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact =
          _character[FactionActionNowIndex].Attact / 2;
  }

  /**
   * Clamps disciple defence to half the leader's defence.
   */
  public void CheckkDecipleDefenseMax() {
    if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Defense
        > _character[FactionActionNowIndex].Defense / 2)
      _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Defense =
          _character[FactionActionNowIndex].Defense / 2;
  }

  /**
   * Money cost of command slot Index in room PlayerChooseRoom: upgrades by room formula, fighting
   * costs disciples/2 + 30 (80 for 100 disciples), hiring 10, and weapons (100 -
   * percent)*disciples/100 (90 for 150 disciples at 40 percent). Other ids cost nothing.
   */
  public int CheckMoney(int Index) {
    int NeedMoney = 0;
    switch (BuildingCommand[PlayerChooseRoom][Index]) {
      case 0:
        switch (PlayerChooseRoom) {
          case 0:
            NeedMoney = 10 + 10 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0];
            break;
          case 1:
            NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[1];
            break;
          case 2:
            NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[2];
            break;
          case 3:
            NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3];
            break;
          case 4:
            NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[4];
            break;
          case 5:
            NeedMoney = 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5];
        }
        break;
      case 1:
        NeedMoney = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple / 2 + 30;
        break;
      case 4:
        NeedMoney = 10;
        break;

      case 11:
        NeedMoney =
            (100 - _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage)
                * _city[FactionLeaderIN[FactionActionNowIndex]].Desciple
                / 100;
        break;
    }
    return NeedMoney;
  }

  /**
   * Book cost: 3 for commands 7 and 8, 2 for 9 and 10, matching what CommandAction deducts.
   */
  public int CheckKongfuBook(int Index) {
    int NeedBook = 0;
    switch (BuildingCommand[PlayerChooseRoom][Index]) {
      case 7:
        NeedBook = 3;
        break;
      case 8:
        NeedBook = 3;
        break;
      case 9:
        NeedBook = 2;
        break;
      case 10:
        NeedBook = 2;
        break;
    }
    return NeedBook;
  }
	public int CheckNeedDeciple(int Index) {
		int NeedDeciple=0;
		switch (BuildingCommand[PlayerChooseRoom][Index]) {//Check what command is player choose
		case 5://Case work: ten deciples for each case, at least ten
			// With 57 disciples and 3 cases, min(57/10, 3) = 3 cases need 30 disciples.
			int DoCaseAccount = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple / 10;
			if (DoCaseAccount > _city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount) {
				DoCaseAccount = _city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount;
			}
			NeedDeciple = 10 * DoCaseAccount;
			if (NeedDeciple < 10)NeedDeciple = 10;
			break;

		}
		return NeedDeciple;
	}
	/**
	 * Refreshes values derived from building levels after an upgrade, saving the old bonus attack
	 * so the report can show it.
	 */
	public void UpdateLvData() {
		_city[FactionLeaderIN[FactionActionNowIndex]].Defense = HallLevel[_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0]];
		_city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax = RoomLevel_MaxP[_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[1]];
		OriginalCityAttact = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact;
		_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5] * 10 * _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage / 100;
		_city[FactionLeaderIN[FactionActionNowIndex]].CaseAccountMax = CaseLevel_Max[_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[2]];
	}
	/**
	 * Step size is 10 to the power of the gap's digit count minus one, so a gap of 4050 adds 1000
	 * and a gap of 50 adds 10; a zero gap returns the score unchanged.
	 */
	public int AddScore(int Score,int Add) {
		int AddScore=1;
		if (Add!=0) {
			String s = "";
			s += String.valueOf(Add);
			int Len = s.length();
			for (int i = 1; i < Len; i++) {
				AddScore *= 10;
			}
			Score += AddScore;
		}
		return Score;
	}
	 public void AICommandChange() {
			// Maps the AI's pick to a room, slot and ActionIndex and checks it is enabled; when it
			// is not, the pick is replaced by a fallback, mostly case work (6), and the loop tries
			// again.
			boolean m_bCommandCanWord=false;
			while (!m_bCommandCanWord) {
				switch (AICommandIndex) {
				case 0: //UP
					ActionIndex = 0;
					PlayerChooseRoom = 0;
					PlayerChooseCommand = 0;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					break;
				case 1:  //Move out to fight
					m_bCommandCanWord = BuildingCommandTurnOn[0][1];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					else {
						ActionIndex = 1;
						PlayerChooseRoom = 0;
						PlayerChooseCommand = 1;
					}
					break;
				case 3: //Up
					ActionIndex = 0;
					PlayerChooseRoom = 1;
					PlayerChooseCommand = 0;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					break;
				case 4://Hire deciple
					ActionIndex = 4;
					PlayerChooseRoom = 1;
					PlayerChooseCommand = 1;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord) {
						if (BuildingCommandTurnOn[1][0]==true)AICommandIndex = 3;
						else {
							if (BuildingCommandTurnOn[2][1]==true)AICommandIndex = 6;
							else AICommandIndex = 8;
						}
					}
					break;
				case 5: //Up
					ActionIndex = 0;
					PlayerChooseRoom = 2;
					PlayerChooseCommand = 0;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					break;
				case 6://Case work
					ActionIndex = 5;
					PlayerChooseRoom = 2;
					PlayerChooseCommand = 1;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord) {
						AICommandIndex = 4;
					}
					break;
				case 7: //Up
					ActionIndex = 0;
					PlayerChooseRoom = 3;
					PlayerChooseCommand = 0;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					break;
				case 8: //Training wu
					ActionIndex = 6;
					PlayerChooseRoom = 3;
					PlayerChooseCommand = 1;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					break;
				case 9: //Up attack
					ActionIndex = 7;
					PlayerChooseRoom = 3;
					PlayerChooseCommand = 2;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 8;
					break;
				case 10://Up defense
					ActionIndex = 8;
					PlayerChooseCommand = 3;
					PlayerChooseRoom = 3;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 8;
					break;

				case 11://Up
					ActionIndex = 0;
					PlayerChooseRoom = 4;
					PlayerChooseCommand = 0;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					break;
				case 12: //Up deciple attack
					ActionIndex = 9;
					PlayerChooseCommand = 1;
					PlayerChooseRoom = 4;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 8;
					break;
				case 13://Up deciple defense
					ActionIndex = 10;
					PlayerChooseCommand = 2;
					PlayerChooseRoom = 4;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 8;
					break;
				case 14: //Up
					ActionIndex = 0;
					PlayerChooseRoom = 5;
					PlayerChooseCommand = 0;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					break;
				case 15://Update weapon
					ActionIndex = 11;
					PlayerChooseCommand = 1;
					PlayerChooseRoom = 5;
					m_bCommandCanWord = BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
					if (!m_bCommandCanWord)AICommandIndex = 6;
					break;
				}
			}
	 }
	 /**
	  * Applies the selected command for the acting faction only if it is enabled, saving the
	  * Original* values the report shows, then clamps disciples, books and money. It returns
	  * whether the command was enabled.
	  */
	 public boolean CommandAction() {
		int tempValue=0,tempRate=0;
		if (BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand]) {
			switch (ActionIndex) {
			case 0://升级
				switch (PlayerChooseRoom) {
				case 0:
					_character[FactionActionNowIndex].Money -= 10 + 10 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0];
					break;
				case 1:
					_character[FactionActionNowIndex].Money -= 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[1];
					break;
				case 2:
					_character[FactionActionNowIndex].Money -= 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[2];
					break;
				case 3:
					_character[FactionActionNowIndex].Money -= 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3];
					break;
				case 4:
					_character[FactionActionNowIndex].Money -= 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[4];
					break;
				case 5:
					_character[FactionActionNowIndex].Money -= 5 + 5 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5];
					break;
				}
				_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[PlayerChooseRoom]++;
				UpdateLvData(); break;
			case 1://Move out to fight; the player's own faction starts moving elsewhere
				OriginalMoney = _character[FactionActionNowIndex].Money;
				// Fighting costs disciples/2 + 30 up front; AI factions (or debug) start marching
				// now, while the player chooses a target in stage 26.
				_character[FactionActionNowIndex].Money -= _city[FactionLeaderIN[FactionActionNowIndex]].Desciple / 2 + 30;
				if (FactionActionNowIndex != m_PlayerFaction || DEBUG_MODE) {
					InitFactionMoving();
				}
				break;
			case 3://Attack
				ChooseIndex = PlayerChooseRoom;// Fight Place
				SetUIIndex = 0;//Fight index =0
				break;
			case 4:////////Hire Deciple
				OriginalNum = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple;
				tempValue = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[1];
				// Hiring adds 10 plus a random amount scaled by barracks level and costs 10 money.
				_city[FactionLeaderIN[FactionActionNowIndex]].Desciple += 10 + GameUtil.getRandomInt(tempValue * 5);
				OriginalMoney = _character[FactionActionNowIndex].Money;
				_character[FactionActionNowIndex].Money -= 10;
				
				// The weapon share is diluted by the new recruits: 50 percent with 100 disciples
				// plus 25 new gives 50*100/125 = 40 percent.
				if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple != 0)
					_city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage = _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage * OriginalNum / _city[FactionLeaderIN[FactionActionNowIndex]].Desciple;
				else
					_city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage = 0;
				_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5] * 10 * _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage / 100;

				break;
			case 5://Hire case lose deciple and get money
				int DoCaseAccount = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple / 10;
				if (DoCaseAccount > _city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount) {
					DoCaseAccount = _city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount;
				}
				// Case work earns 10n + n² for n cases (39 for 3) and costs
				// 10n*10/(defence+attack+1) disciples: 3 cases with 59 combined gives 300/60 = 5.
				tempValue = 10 * DoCaseAccount + DoCaseAccount * DoCaseAccount;
				OriginalMoney = _character[FactionActionNowIndex].Money;
				_character[FactionActionNowIndex].Money += tempValue;

				tempValue = 10 * DoCaseAccount * 10 / (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Defense + _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact + 1);
				OriginalDiciple = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple;
				_city[FactionLeaderIN[FactionActionNowIndex]].Desciple -= tempValue;
				_city[FactionLeaderIN[FactionActionNowIndex]].Desciple = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple < 0 ? 0 : _city[FactionLeaderIN[FactionActionNowIndex]].Desciple;
				_city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount -= DoCaseAccount;
				break;
			case 6:////Training wu
				OriginalKongfuBook = _character[FactionActionNowIndex].KongfuBook;
				tempValue = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3];
				// Training adds at least 6 books and heals, the heal capped at 50 and at BloodMax.
				_character[FactionActionNowIndex].KongfuBook += 5 + GameUtil.getRandomInt(tempValue) + 1;

				OriginalBlood = _character[FactionActionNowIndex].Blood;
				int tempA = tempValue * 5 + GameUtil.getRandomInt(tempValue * 5);
				_character[FactionActionNowIndex].Blood += tempA > 50 ? 50 : tempA;
				if (_character[FactionActionNowIndex].Blood > _character[FactionActionNowIndex].BloodMax) {
					_character[FactionActionNowIndex].Blood = _character[FactionActionNowIndex].BloodMax;
				}
				if (_character[FactionActionNowIndex].KongfuBook > 999)
					_character[FactionActionNowIndex].KongfuBook = 999;
				break;
			case 7://Up Attack
				tempValue = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3];
				OriginalNum = _character[FactionActionNowIndex].Attact;
				// Leader training adds 4 plus a random amount from the hospital level, costs 3
				// books and is capped at 800.
				_character[FactionActionNowIndex].Attact += 4 + GameUtil.getRandomInt((tempValue + 10) / 2);
				OriginalKongfuBook = _character[FactionActionNowIndex].KongfuBook;
				_character[FactionActionNowIndex].KongfuBook -= 3;
				if (_character[FactionActionNowIndex].Attact > 800)_character[FactionActionNowIndex].Attact = 800;
				break;
			case 8://UP Defense
				tempValue = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3];
				OriginalNum = _character[FactionActionNowIndex].Defense;
				_character[FactionActionNowIndex].Defense += 4 + GameUtil.getRandomInt((tempValue + 10) / 2);
				OriginalKongfuBook = _character[FactionActionNowIndex].KongfuBook;
				_character[FactionActionNowIndex].KongfuBook -= 3;
				if (_character[FactionActionNowIndex].Defense > 800)_character[FactionActionNowIndex].Defense = 800;
				break;
			case 9://UP Deciple Attact
				tempValue = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[4];
				OriginalNum = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact;
				// Disciple training adds 2 plus a random amount, costs 2 books and is clamped to
				// half the leader's stat.
				_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact += 2 + GameUtil.getRandomInt((tempValue + 10) / 2);
				OriginalKongfuBook = _character[FactionActionNowIndex].KongfuBook;
				_character[FactionActionNowIndex].KongfuBook -= 2;
				CheckDecipleAttactMax();
				break;
			case 10://UP Deciple Defense
				tempValue = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[4];
				OriginalNum = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Defense;
				_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Defense += 2 + GameUtil.getRandomInt((tempValue + 10) / 2);
				OriginalKongfuBook = _character[FactionActionNowIndex].KongfuBook;
				_character[FactionActionNowIndex].KongfuBook -= 2;
				CheckkDecipleDefenseMax();
				break;
			case 11:////Update weapon
				tempValue = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple;
				tempRate = _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage;
				OriginalMoney = _character[FactionActionNowIndex].Money;
				// Equipping costs (100 - percent)*disciples/100 and sets the weapon share to 100
				// percent.
				int NeedMoney=(100 - tempRate) * tempValue / 100;
				_character[FactionActionNowIndex].Money -= NeedMoney;
				OriginalNum = _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage;
				_city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage = 100;
				break;
			}
			CheckDecilpleMax();
			CheckKongfuBookMax();
			CheckMoneyMax();
		}
		return BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand];
	}
	 /**
	  * Shows the AI's chosen command: its icon, plus the room for upgrades or the home city for
	  * fight, move and hire.
	  */
	 public void  PaintAICommand(Graphics g) {
		JPA.DrawLayer(g, null,_determined.AICommandActionXY[1][0],_determined.AICommandActionXY[1][1], 4, 1, 10,  ActionIndex);
		switch (ActionIndex) {
		case 0:
			JPA.DrawLayer(g, null,_determined.AICommandActionXY[0][0],_determined.AICommandActionXY[0][1], 4, 2, 5, PlayerChooseRoom);
			break;
		case 1:
			JPA.DrawLayer(g, null,_determined.AICommandActionXY[0][0],_determined.AICommandActionXY[0][1], 4, 2, 6, FactionLeaderIN[FactionActionNowIndex]);
			break;
		case 2:
			JPA.DrawLayer(g, null,_determined.AICommandActionXY[0][0],_determined.AICommandActionXY[0][1], 4, 2, 6, FactionLeaderIN[FactionActionNowIndex]);
			break;
		
		case 4:
			JPA.DrawLayer(g, null,_determined.AICommandActionXY[0][0],_determined.AICommandActionXY[0][1], 4, 2, 6, FactionLeaderIN[FactionActionNowIndex]);
			break;

		}
	}
	 /**
	  * Starts the march for a fight or move: stage 4, the origin and target cities, and path 0
	  * either straight to the target city or to the road corner when PLACECORNER gives one.
	  */
	 public void InitFactionMoving() {
		GameRunStage = 4;
		m_bShowFightResult = false;
		FightAttactCity = FactionLeaderIN[FactionActionNowIndex];
		FightDefenseCity = m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex];
		if (PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity] != -1) {
			m_bHaveCorner = true;
			//Attact corner section
			short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FactionLeaderIN[FactionActionNowIndex]);
			int x1 = Layer[2];
			int y1 = Layer[3];
			int x2 = _determined.RoadCorner[PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity]][0];
			int y2 = _determined.RoadCorner[PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity]][1];
			m_bPathMove[0] = false;
			initMutiPath(x1, y1, x2, y2, 0);
		} else {
			short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FactionLeaderIN[FactionActionNowIndex]);
			int x1 = Layer[2];
			int y1 = Layer[3];
			Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FightDefenseCity);
			int x2 = Layer[2];
			int y2 = Layer[3];
			m_bPathMove[0] = false;
			initMutiPath(x1, y1, x2, y2, 0);
		}
	}


	
	//城池檢查控制指標
	public void CheckChooseIndex(){
		// Forces a living target. When the defender acts, the attacker's leader at 0 HP forces the
		// city and an empty attacker city forces the leader; when the attacker acts, the same
		// holds for the defender, plus an absent leader forces the city. The last rule checked
		// wins when both are down.
		if(FightModeOrder[RoundStatue] < 2){
			//城市
			if(_character[FightAttactFaction].Blood <= 0)ChooseIndex = 1;
			if(_city[FightAttactCity].Desciple <= 0)ChooseIndex = 0;			
		}
		else if(FightModeOrder[RoundStatue] >= 2){
			//如果防禦城市部隊沒活，強制選擇城市
			//NoFactionDefense
			if(b_FightRole[0] == false )ChooseIndex = 1;
			else if(_character[FightDefenseFaction].Blood <= 0)ChooseIndex = 1;
			//如果防方城市部隊沒活，強制選擇角色
			
			if(_city[FightDefenseCity].Desciple <= 0 )ChooseIndex = 0;
		}		
	}
	//AI檢查是否攻擊
	public boolean CheckFight(){
		//AI攻擊目標選擇
		//尋找可攻擊目標順序，空地>雞
		//1固定攻擊蚩尤沼澤
		
		boolean b_Fight = false;
		// Per-faction AI attack rules keyed on home disciples and leader attack; each picks either
		// an ownerless neighbour (FindEmptyCity) or a beatable one (FindChicken). AIFightCityIndex
		// is an index into the neighbour list, not a city number.
		switch(FactionActionNowIndex){
		case 0:
			//東方板 -領袖默認部隊
			 if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 150){
				int temp = FindEmptyCity();
				 if(temp!=-1){
					 AIFightCityIndex = temp;
					b_Fight = true;
				 	}				 
			 	}
			 else if(_character[FactionActionNowIndex].Attact >= 300 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 200){
				 int temp = FindChicken();
					 if(temp != -1){
						 AIFightCityIndex = temp;
							b_Fight = true;
						}				
			 	}
		  	break;
		case 1:
			//南方幫 - 領袖默認部隊
			if(_character[FactionActionNowIndex].Attact >= 150 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 100){ 
				// Faction 1 first goes for city 8 when it is adjacent and not yet its own; once it
				// holds city 8 it targets a neighbour owned by faction 4.
				if(_city[8].BelongTo != 1){
					boolean b_8CanGo = false;
					for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && b_8CanGo==false;i++){
						if(m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i] == 8){
							b_8CanGo = true;
							AIFightCityIndex = i;
						}
					}
					if(b_8CanGo)b_Fight = true;
				}
				else{
					boolean b_HaveEvilReligion = false;
					for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && b_HaveEvilReligion==false;i++){
						// FightKey_Left only moves ChooseIndex here; AIFactionAction overwrites it
						// with AIFightCityIndex.
						FightKey_Left();
						if(_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]].BelongTo ==  4){
							b_HaveEvilReligion = true;
							AIFightCityIndex = i;						
						}
					}
					if(b_HaveEvilReligion)b_Fight = true;
				}
			}
			
			break;
		case 2:
			//北方曹 - 領袖默認部隊
			if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 200){
				int temp = FindEmptyCity();
				 if(temp!=-1){
					 AIFightCityIndex = temp;
					b_Fight = true;
				 	}				 
			 	}
			if(b_Fight==false){
				 if(_character[FactionActionNowIndex].Attact >= 100 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 200){
					int temp = FindChicken();
					if(temp != -1){
						AIFightCityIndex = temp;
						b_Fight = true;
					}
				}
			}		

		  	break;
		case 3:
			//西方魏 - 領袖默認部隊
			
			 if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 120){
				 int temp = FindEmptyCity();
				 if(temp!=-1){
					 AIFightCityIndex = temp;
					b_Fight = true;
				 	}
			 	}
		  	break;
		case 4:
			//中方諸葛亮- 領袖默認部隊
			 if(_character[FactionActionNowIndex].Attact >= 150 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 100){
				 	int temp = FindChicken();
				 
					if(temp != -1){
						AIFightCityIndex = temp;
						b_Fight = true;
					}	
			 }
			if(b_Fight == false){
				 if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 150){
					 int temp = FindEmptyCity();
					 if(temp!=-1){
						 AIFightCityIndex = temp;
						b_Fight = true;
					 	}
				 	}
			}
		  	break;
		}
		return b_Fight;
	}
	/**
	 * Returns the first neighbour owned by another faction that looks beatable: own strength A =
	 * leader HP*10 + home disciples against the owner's B. It is picked if (A+1)/(B+1) is at least
	 * 2, as with A 1200 and B 500 giving 1201/501 = 2, or if the random draw gives 0. Returns -1
	 * when none qualifies.
	 */
	public int FindChicken(){
		 int Find = -1;
		 for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && Find==-1;i++){
			 if(
					 _city[
					 m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					 	    ].BelongTo != FactionActionNowIndex
					&&
					_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					      	].BelongTo != -1
				){
				//計算兵力
				int A = _character[FactionActionNowIndex].Blood*10 + _city[FactionLeaderIN[FactionActionNowIndex]].Desciple;
				int B = _character[_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					      	].BelongTo].Blood*10 +_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					      	].Desciple;
				
				//1/2的探勝率
				if(  (A+1) / (B+1) >= 2  ||  GameUtil.getRandomInt(1)==0  )Find = i;
				
			}
		 }
		return Find;
	}
	/**
	 * Returns the index of the first ownerless neighbour, or -1.
	 */
	public int FindEmptyCity(){
		int HaveEmptyCity = -1;
		//搜尋空城
		for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && HaveEmptyCity == -1;i++){
			 if(
				_city[
				  m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
				                  ].BelongTo == -1
				){
				HaveEmptyCity = i;
			}
		 }
		return HaveEmptyCity;
	}
	
	//AI傷害計算
	public int AttactHurt(int index){
		int Hurt = 0;
		int ExtendAtt=0,ExtendDef=0;//加成功能預留
		int TotalAtt=0,TotalDef=0;
		switch(index){
		case 0:
			//方城攻方部隊
			if(ChooseIndex == 0)
				Hurt = 1 + (_character[FightDefenseFaction].Attact*40/
							(_character[FightAttactFaction].Defense+100)
							+ GameUtil.getRandomInt(_character[FightDefenseFaction].Attact+300)/100);
			else if(ChooseIndex == 1)
				Hurt = 1 + (_character[FightDefenseFaction].Attact*40/
							(_city[FightAttactCity].Desciple_Defense+100)
							+ GameUtil.getRandomInt(_character[FightDefenseFaction].Attact+300)/100);
			
		break;
		case 1:
			//城市攻方部隊
			if(ChooseIndex == 0){
				ExtendAtt = _city[FightDefenseCity].Attact;
				ExtendDef = 0;
				TotalAtt = _city[FightDefenseCity].Desciple_Attact+ExtendAtt;
				TotalDef = _character[FightAttactFaction].Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}else if(ChooseIndex == 1){
				ExtendAtt = _city[FightDefenseCity].Attact;
				ExtendDef = 0;
				TotalAtt = _city[FightDefenseCity].Desciple_Attact+ExtendAtt;
				TotalDef = _city[FightAttactCity].Desciple_Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}
		break;
		case 2:
			//方城攻城市
			if(ChooseIndex == 0){
				ExtendAtt = 0;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt = _character[FightAttactFaction].Attact+ExtendAtt;
				TotalDef = _character[FightDefenseFaction].Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}else if(ChooseIndex == 1){
				ExtendAtt = 0;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt = _character[FightAttactFaction].Attact+ExtendAtt;
				TotalDef = _city[FightDefenseCity].Desciple_Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}
		break;
		case 3:
			//城市攻方城市
			if(ChooseIndex == 0){
				ExtendAtt = _city[FightAttactCity].Attact;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt =  _city[FightAttactCity].Desciple_Attact+ExtendAtt;
				TotalDef =  _character[FightDefenseFaction].Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
							(TotalDef+100)
							+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}else if(ChooseIndex == 1){
				ExtendAtt = _city[FightAttactCity].Attact;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt =  _city[FightAttactCity].Desciple_Attact+ExtendAtt;
				TotalDef =  _city[FightDefenseCity].Desciple_Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
							(TotalDef+100)
							+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}
		break;
		}//end switch index
		return Hurt;
	}// end attact hurt
	
	/**
	 * Keeps the acting city's disciples within 0 and DescipleMax.
	 */
	public void CheckDecilpleMax(){
		if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple > _city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax)
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple = _city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax;
		else if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple < 0)
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple = 0;
	}
	/**
	 * Keeps the acting leader's books within 0 and 999.
	 */
	public void CheckKongfuBookMax(){
		if(_character[FactionActionNowIndex].KongfuBook > 999)
			_character[FactionActionNowIndex].KongfuBook = 999;
		else if(_character[FactionActionNowIndex].KongfuBook < 0)
			_character[FactionActionNowIndex].KongfuBook = 0;
	}
	/**
	 * Keeps the acting leader's money within 0 and 999.
	 */
	public void CheckMoneyMax(){
		if(_character[FactionActionNowIndex].Money > 999)
			_character[FactionActionNowIndex].Money = 999;
		else if(_character[FactionActionNowIndex].Money < 0)
			_character[FactionActionNowIndex].Money = 0;
	}
	
	//戰鬥扣血
	public void CutBlood(int index){
		// Subtracts HurtBlood from the target picked by order and ChooseIndex: orders 0 and 1 hit
		// the attacker's side, 2 and 3 the defender's.
		switch(index){
		case 0:
			//方城攻方部隊
			if(ChooseIndex == 0)_character[FightAttactFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1)_city[FightAttactCity].Desciple -= HurtBlood;
		break;
		case 1:
			//城市攻方部隊
			if(ChooseIndex == 0)_character[FightAttactFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1) _city[FightAttactCity].Desciple -= HurtBlood;
		break;
		case 2:
			//方城攻城市
			if(ChooseIndex == 0) _character[FightDefenseFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1) _city[FightDefenseCity].Desciple -= HurtBlood;
		break;
		case 3:
			//城市攻方城市
			if(ChooseIndex == 0) _character[FightDefenseFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1)_city[FightDefenseCity].Desciple -= HurtBlood;
		break;
		}
		// The first time any of the four combatants reaches 0 it is clamped to 0 and marked dead,
		// a city also loses its weapons, and its image is freed so the dead picture loads.
		if(_character[FightAttactFaction].Blood <= 0 && _character[FightAttactFaction].b_FightDie == false){
			_character[FightAttactFaction].Blood = 0;
			_character[FightAttactFaction].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(32+FightAttactFaction*2);
		}
		if(_city[FightAttactCity].Desciple <= 0 && _city[FightAttactCity].b_FightDie == false){
			_city[FightAttactCity].Desciple = 0;
			_city[FightAttactCity].WeaponPercentage = 0;
			_city[FightAttactCity].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(32+FightAttactFaction*2+1);
		}
		if(_character[FightDefenseFaction].Blood <= 0 && _character[FightDefenseFaction].b_FightDie == false){
			_character[FightDefenseFaction].Blood = 0;
			_character[FightDefenseFaction].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(88+FightDefenseFaction*2);
		}
		if(_city[FightDefenseCity].Desciple <= 0 && _city[FightDefenseCity].b_FightDie == false){
			_city[FightDefenseCity].Desciple = 0;
			_city[FightDefenseCity].WeaponPercentage = 0;
			_city[FightDefenseCity].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(88+FightDefenseFaction*2+1);
		}
	}
	
	//檢查戰鬥輪次
	public void checkdie(){
		// Moves RoundStatue to the next order whose actor is alive; an absent defending leader's
		// slot is skipped by a single step. CheckChooseIndex then keeps the target valid.
		boolean b_CheckOk = false;
//攻城/武將
		if(b_FightRole[FightModeOrder[RoundStatue]] == false){
			RoundStatue = RoundStatue+1 >= 4? 0:RoundStatue+1;
		}
		else{
			while(!b_CheckOk){
				//輪次檢查
				switch(FightModeOrder[RoundStatue]){
						case 0:
							if(_character[FightDefenseFaction].b_FightDie == false && b_FightRole[0]){
								b_CheckOk = true;
							}
						break;
						case 1:
							if(_city[FightDefenseCity].b_FightDie == false){
								b_CheckOk = true;
							}
						break;
						case 2:
							if(_character[FightAttactFaction].b_FightDie == false){
								b_CheckOk = true;
							}
						break;
						case 3:
							if(_city[FightAttactCity].b_FightDie == false){
								b_CheckOk = true;
							}
						break;
						
					}
				if(!b_CheckOk)RoundStatue = RoundStatue+1 >= 4? 0:RoundStatue+1;
			}//end while
			//檢查不攻擊對象
			CheckChooseIndex();
		}//武將/城池檢查
	}	//end checkdie
	
	/**
	 * The AI acts by pressing fire on its own.
	 */
	public void AIFightMode(){
		//開戰
		GameFightPressFire();
	}
	
	/**
	 * Before a result, fire starts an attack if none is running. After the result: a winning
	 * attacker moves disciples and unit stats into the captured city and its leader there; a
	 * defender with no cities left is shown as eliminated, otherwise a defender whose leader's
	 * city fell moves the leader to its lowest-numbered city with 20 HP. A losing attacker's
	 * leader drops to 20 HP. Both cases except elimination pass the turn.
	 */
	public void GameFightPressFire(){
		if(!m_bShowFightResult){
			//戰鬥動作
			if(!b_Fighting){
				//Battle aniamtion init --- Intfight
				initFighting();
			}
		}
		
		//戰鬥結果
		else{
			if(m_bShowFightResult){
				if(FightWinner == FightAttactFaction){
					////兵力轉移
					if(_city[FightAttactCity].Desciple/2 > 100+_city[FightDefenseCity].Building_Level[1]*10){
						_city[FightDefenseCity].Desciple = 100+_city[FightDefenseCity].Building_Level[1]*10;
					}
					else _city[FightDefenseCity].Desciple = _city[FightAttactCity].Desciple/2;
	
					//新城市布署
					_city[FightAttactCity].Desciple -= _city[FightDefenseCity].Desciple;
					FactionLeaderIN[FightAttactFaction] = FightDefenseCity;
					//兵種平均
					_city[FightDefenseCity].Desciple_Attact = _city[FightAttactCity].Desciple_Attact;
					_city[FightDefenseCity].Desciple_Defense = _city[FightAttactCity].Desciple_Defense;
					_city[FightDefenseCity].WeaponPercentage = _city[FightAttactCity].WeaponPercentage;
					_city[FightDefenseCity].Desciple_ExtraAttact = 
						_city[FightDefenseCity].Building_Level[5]*10*
						_city[FightDefenseCity].WeaponPercentage/100; 
					//敵方城市2
					if(_character[FightDefenseFaction].CityAccount<=0){
						//敵方滅亡
						_character[FightDefenseFaction].b_Live = false;
						FactionOutIndex = FightDefenseFaction;
						GameRunStage = 29;
						setSound(SOUND_LOSE,true);
						bRunFreeImg = true;
						
					}
						else{//沒有滅亡
							if(FactionLeaderIN[FightDefenseFaction] == FightDefenseCity){
							//更新新領袖
								_character[FightDefenseFaction].Blood=20;
								boolean m_bGetPlace = false;
								for(int i=0;i<12&&m_bGetPlace==false;i++){
									if(_city[i].BelongTo == FightDefenseFaction){
										FactionLeaderIN[FightDefenseFaction] = i;
										_character[FightDefenseFaction].InCityIndex = i; 
										m_bGetPlace = true;
									}
								}
							
							///call Faction Action Init
								initFactionAction();
							}
							else{
								///call Faction Action Init
								initFactionAction();
							}
						}					
				}
				else{//失敗
					_character[FightAttactFaction].Blood=20;
					//call Faction Action Init
					initFactionAction();
				}
			}
		}//end result
	}//end press fire
	
	//戰鬥結束判斷
	public void CheckFightEnd(){
		//防方存活
		if(_character[FightDefenseFaction].Blood > 0 && b_FightRole[0] || _city[FightDefenseCity].Desciple > 0){
			//攻方死絕
			if(_character[FightAttactFaction].Blood <= 0 && _city[FightAttactCity].Desciple <= 0){
				// The defender still stands if its present leader has HP or its city has
				// disciples; if so, it wins only once the attacker's leader and city are both at
				// 0.
				initFightEnd(FightDefenseFaction,FightAttactFaction);
			}
		}//end 防方存活
		
		else{//防方死絕
			// With the defender down the attacker wins, whatever state its own forces are in.
			initFightEnd(FightAttactFaction,FightDefenseFaction);
		}
	}	//end fight end
	
	
	
	
	
	/**
	 * Decides an AI-only battle in one call: it repeats damage, subtraction, order advance and
	 * dead-actor skipping until one side falls, using the same end test as CheckFightEnd, then
	 * shows the result.
	 */
	public void initAIFightAI(){
		//Battle aniamtion run --- init

		boolean b_FightOK = false;
		while(!b_FightOK){
			HurtBlood = AttactHurt(FightModeOrder[RoundStatue]);
			//扣血
			CutBlood(FightModeOrder[RoundStatue]);
			//檢查 戰鬥順序
			RoundStatue = RoundStatue+1 >= 4? 0:RoundStatue+1;
		//檢查戰鬥順序
		 checkdie();
		//檢查戰鬥結束
		//防方存活
			if(_character[FightDefenseFaction].Blood > 0 && b_FightRole[0] || _city[FightDefenseCity].Desciple > 0){
				//攻方死絕
				if(_character[FightAttactFaction].Blood <= 0 && _city[FightAttactCity].Desciple <= 0){
					b_FightOK = true;
					initFightEnd(FightDefenseFaction,FightAttactFaction);
					m_bShowFightResult = true;
					setSound(SOUND_FIGHTEND,false);
				}
			}//end 防方存活
			else{//防方死絕
				initFightEnd(FightAttactFaction,FightDefenseFaction);
				b_FightOK = true;
				m_bShowFightResult = true;
				setSound(SOUND_FIGHTEND,false);
			}
		}//end while BA Animtion
	}	//end battle
	

}
