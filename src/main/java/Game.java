import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import cylalio.mobile.GameProperties;
import cylalio.mobile.nokia.n6280.Canvas;

public class Game extends GameHelp
	implements Gamenode
{

	short			  		m_MenuDrawDesc[] = new short[15]; 
	
	boolean    DEBUG_MODE    = false;
	boolean    AI_MODE    	  = false;
	
	boolean    SOUND_ON		 = true;
	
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
		
	firealgorithm1		 _cir;
	
	int[][] m_Bezier = new int[4][2]; 
	int[][] m_2Bezier = new int[4][2]; 
	int[][] m_3Bezier = new int[4][2]; 
	static final int SOUND_TITLE      =  0;  //0.Title
	static final int SOUND_TITLE1      =  1;  //1..Title
	static final int SOUND_START      =  2;  //2.Start
	static final int SOUND_END        =  3;  //3.End
	static final int SOUND_MOVE	      =  4;  //4.Go
	static final int SOUND_FIGHT      =  5;  
	static final int SOUND_FIGHTEND   =  6;
	static final int SOUND_LOSE   	  =  7;
	
	int BackSound = 0;
	
	/***************************************************
	遊戲狀態
	*****************************************************/
	static final int GAMESTATE_INIT         =  0;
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
	
	int             m_iGameState    = GAMESTATE_INIT;
	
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
	static final String SOUND = "snd";
	static final String VIBRATE = "vab";
	static final String MAXSTAGE = "maxstage";
	static final String CITYDATA = "data";
	static final String LEADERDATA = "leader";
	static final String MONEY = "money";
	static final String ENDING = "engding";
	 static final int COLLISION_L = 0;          //Collision Hit Size
	 static final int COLLISION_R = 1;
	 static final int COLLISION_T = 2;
	 static final int COLLISION_B = 3;
	 static final int COLLISION_SIZE = 4; 
	
	 static final int OBJECTEXTDATA_SCORE = 19;
	 static final int OBJECTEXTDATA_SIZE = 1; 
	 
	 static final int CATEXTDATA_ATTACKDELAY = 19;
	 static final int CATEXTDATA_SIZE = 1; 
	 
	 JavaPhoneAnimation      JPA;
	 GameProperties 	     _props;
	 Font 					 _font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public Game(MIDlet midlet)
	{
		super(midlet);
		super.http = new Wapconnect(midlet);
		_cir = new firealgorithm1();
		
	}
	
	Vector m_MenuVector;
	int    m_iMainMenuCur;
	int    m_iMainMenuPageLineCount;
	int    m_iMainMenuPageStartLine;
	int    m_iMainMenuLineCount;
	
	int wordIndex = 0;
	int WordFontSize = 0;
	boolean menukey = false;
	byte m_LastType = 0;
	
	Image _titleImg;
	Image _titleImg2;
	Image _loadImg;
	int m_iPaintTitleCount;

	public void paintTitle(int iIndex)
	{
		m_iPaintTitleCount = iIndex;
		flushGraphics();
	}
	
	public void paintTitle(Graphics g)
	{
		if(_titleImg != null)
		{
		  g.setColor(0x000000);
		  g.setClip(0,0,FRAME_WIDTH + 10, FRAME_HEIGHT+60);
		  g.fillRect(0,0, FRAME_WIDTH, FRAME_HEIGHT+60);
		  if(m_iPaintTitleCount <= 60)
			g.drawImage(_titleImg, FRAME_WIDTH/2, FRAME_HEIGHT/2, g.HCENTER | g.VCENTER);
		  else
            g.drawImage(_titleImg2, FRAME_WIDTH/2, FRAME_HEIGHT/2, g.HCENTER | g.VCENTER);
		}
		
		  int _progressHieght = 5;
		  g.setColor(0);
		  g.fillRect(0,FRAME_HEIGHT - _progressHieght,FRAME_WIDTH,_progressHieght);
		  g.setColor(0x00FF0000);
		  g.fillRect(1,FRAME_HEIGHT-_progressHieght+1,FRAME_WIDTH*m_iPaintTitleCount/100-2,_progressHieght-2);

		
		if(m_iPaintTitleCount==100)
		{
			_titleImg = null;
			_titleImg2 = null;
		}


	}
	
	
	public void initMainMenu()
	{
		MoveStatue = false;
		bRunFreeImg = true;
		m_bShowError = false;
		b_SaveOk     = false;
		menukey = true;
		setSound(0,true); 
		m_MenuVector = null;
		
		if(m_MenuVector == null)
			m_MenuVector = new Vector();

	    this.setLeftCommand(null);
		this.setRightCommand(null);		  
		this.m_iGameState = Game.GAMESTATE_MAINMENU;
		m_MenuVector=null;
		if(m_MenuVector == null)m_MenuVector = new Vector();
		m_MenuVector.addElement(new String(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_STARTGAME]));
		m_MenuVector.addElement(new String(JPA.m_TextString[TEXTNODE_WORD][21]));
		m_MenuVector.addElement(new String(JPA.m_TextString[TEXTNODE_WORD][16]));
		m_MenuVector.addElement(new String(MakeOnOffString(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND],_sound.isEnabled())));
		m_MenuVector.addElement(new String(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_ABOUT]));
		m_MenuVector.addElement(new String(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_RANK]));
		m_MenuVector.addElement(new String(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_EXIT]));
		
		m_iMainMenuPageLineCount = FRAME_HEIGHT/_font.getHeight();
		m_iMainMenuLineCount  = m_MenuVector.size();
		
        if(!m_iGamebackmenu)
	      m_iMainMenuCur        = 0;
		m_iMainMenuPageStartLine = 0;
	}
	
	public void actionMainMenu()
	{
		flushGraphics();
	}
	
	boolean m_bKeyLock = false;
	public void  keyMainMenu(int iKeyCode,int iGameAction)
	{
		final int m_SaveStatue = 0;
		GamePassword(iKeyCode);	
		
		// key 8 or down
		if(iKeyCode == 56 || iGameAction == 6)
		{
			if(m_iMainMenuCur < m_iMainMenuLineCount - 1)
			{
				m_iMainMenuCur++;
				 
		    	m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
			if(m_iMainMenuCur >= m_iMainMenuPageStartLine + m_iMainMenuPageLineCount-1 &&
			   m_iMainMenuPageStartLine < m_iMainMenuLineCount - m_iMainMenuPageLineCount)
			{
				m_iMainMenuPageStartLine++;
				m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
			
		}
		else
		// key 2 or up
		if(iKeyCode == 50 || iGameAction == 1)
		{
			if(m_iMainMenuCur > 0)
			{
				m_iMainMenuCur--;
				m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
			if(m_iMainMenuCur <= m_iMainMenuPageStartLine - 1 &&
			   m_iMainMenuPageStartLine > 0)
			{
				m_iMainMenuPageStartLine--;
				m_MenuDrawDesc = JPA.NewDrawDesc(0,0,1,1,1,0,-1,0);
			}
		}
		else
		// key 4 or left
		if(iKeyCode == 52 || iGameAction == 2)
		{
			String item = (String)m_MenuVector.elementAt(m_iMainMenuCur);
			{
				if(item.substring(0,JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND].length()).equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND]))
				{		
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
		if(iKeyCode == 54 || iGameAction == 5)
		{
			String item = (String)m_MenuVector.elementAt(m_iMainMenuCur);
			{
				if(item.substring(0,JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND].length()).equals(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_SOUND]))
				{
				    if(VOLUMEINDEX+1< MUSICVOLUME.length)
					{
					   VOLUMEINDEX++;
					   _sound.setEnable(true);
					}
				     _sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				    setSound(0,true); 
				}
			}
		}
		else
		// key 5, fire or left soft key
		if(iKeyCode == 53 || iGameAction == 8 ||
		   iKeyCode == KEYCODE_SOFTLEFT)

		{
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
				this.setLeftCommand(new String("選單"));
				setRightCommand(null);
				initStart();
				Score = 0;
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][15]))
			{
				this.setLeftCommand(new String("選單"));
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
				Canvas.vibrate = !Canvas.vibrate;
				
				try{
					_props.setBooleanProperty(VIBRATE, Canvas.vibrate);
				}catch(Exception e)
				{
				}
				m_MenuVector.setElementAt(new String(MakeOnOffString(JPA.m_TextString[TEXTNODE_WORD][TEXTWORD_VIBRATE],Canvas.vibrate)),m_iMainMenuCur);
			}
			else
			if(item.equals(JPA.m_TextString[TEXTNODE_WORD][19]))
			{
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
				   this.setLeftCommand(new String("選單"));
				   setRightCommand(null);
				   initStart();
				   Score = 0;
				}
			}
		}
	}
	
	int m_MenuUP = FRAME_HEIGHT;
	int m_HelpScroll[];
	int m_EndAngelScroll[];
	int m_AboutScroll[];
	int m_StoryScroll[];
	int m_TalkScroll[];
	
	public void paintMainMenu(Graphics g)
	{
		int x = 0;
		{
			
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT+10);
			
		    g.setColor(0x000000);
		    
		    g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT+10);
		    
			JPA.DrawFrame(g, null, 0,0,17,0,0);
			
		    
		    String s = "";
		    String ss = "";
		    int sum = 0;
			JPA.DrawFrame(g, null, 0,0,1,0,0);
			s = (String)m_MenuVector.elementAt(m_iMainMenuCur);
			 // the first two characters of the menu item hold its picture number
			 byte   b[] = s.getBytes();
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

		    if(FileStatue != 0)
			{
				g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
				JPA.DrawString(g, "mem:"+String.valueOf(FileStatue), 45, 20,1, 1, 0xFF0000, 0xFF0000, 20);
			}
		}
	}
	
	public void  initHelp()
	{
		this.setLeftCommand(new String("選單"));
		setRightCommand(null);
		this.m_iGameState = GAMESTATE_HELP;
		m_HelpScroll[SCROLL_VALUE] = 0;
	}
	
	public void actionHelp()
	{
		flushGraphics();
	}
	public void actionPic()
	{
		flushGraphics();
	}
	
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
		if(iKeyCode == 50 || iGameAction == 1)
		{
			ScrollUp(m_HelpScroll);
		}else
		if(iKeyCode == 56 || iGameAction == 6)
		{
			ScrollDown(m_HelpScroll);
		}else
		if(iKeyCode == 53 || iGameAction == 8)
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
	
	boolean m_bShowError = false;
	int     m_AboutStatue = 1;
	int     AboutCavasAccount = 0;
	String  aboutName[] = {"客服資訊","本月遊戲免費","任你玩"};
	int     aboutNameXY[] = new int[2];
	public void  initAbout()
	{
		this.setLeftCommand(new String("選單"));
		setRightCommand(null);
		this.m_iGameState = GAMESTATE_ABOUT;
				
		AboutCavasAccount =0;
		m_HelpScroll[SCROLL_VALUE] = 0;
		JPA.m_TextString[TEXTNODE_GAMEABOUT] = SplitText(_font, JPA.m_TextString[TEXTNODE_GAMEABOUT], _determined.Gamestory[3]);
		m_AboutScroll         = MakeScrollItem(_font,JPA.m_TextString[TEXTNODE_GAMEABOUT],_determined.Gamestory[3],_determined.Gamestory[4]);
		m_AboutScroll[SCROLL_VALUE] = 0;
	}
	
	
	public void  initstory()
	{
		this.GameRunStage = 8;
	}
	
	int m_SingleTalkY = 0;
	int m_AllTalkY    = 0;
	int m_RankScroll[];
	String m_RankText[];
	
	
	public void initTalk(int Node,int Line)
	{
		 short   a1[] = JPA.GetLayer(3, 0, 0, 3);		
		 String sss = JPA.m_TextString[Node][Line];
		 int value = 0;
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
		 Sword.Wordinit(a1, sss, _font, m_Sec,true,null,WordFontSize);
		
	}
	
	public void initTalk(int Node,int Line,short a1[])
	{
		 String sss = JPA.m_TextString[Node][Line];
		 int value = 0;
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
		 Sword.Wordinit(a1, sss, _font, m_Sec,true,null,WordFontSize);
		
	}
	
	public void initAnswer(int Node,int Line,short a1[])
	{
		 String sss = JPA.m_TextString[Node][Line];
		 int value = 0;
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
		 Sword2.Wordinit(a1, sss, _font, m_Sec,true,null,WordFontSize);
		 if(Node == 8)
		 {
		 Sword2.AutoIsEnd = true;
		 Sword2.m_bKeyEnd = true;
		 Sword2.AutoNextA = Sword.NextH-1;
		 }
		
	}
	
	public void  actionAbout()
	{
		flushGraphics();
	}
	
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
			if(iKeyCode == 50 || iGameAction == 1)
			{
				m_AboutStatue = 0;
			}else
			if(iKeyCode == 56 || iGameAction == 6)
			{
				m_AboutStatue = 1;
			}else
			if(iKeyCode == 53 || iGameAction == 8)
			{
				if(this.m_AboutStatue == 0)
					this.AboutCavasAccount = 1;
				else
				if(this.m_AboutStatue == 1)
				{ 
				    this.AboutCavasAccount = 1;
				    Thread hrun = new Thread(super.http);
				    hrun.start();
				}
				
			}
		}else
		{
			if(iKeyCode == 50 || iGameAction == 1)
			{
				ScrollUp(m_AboutScroll);
			}else
			if(iKeyCode == 56 || iGameAction == 6)
			{
				ScrollDown(m_AboutScroll);
			}else
			if(iKeyCode == 53 || iGameAction == 8)
			{
				this.initMainMenu();
			}
		}
	}
	
	
    final static int RANKCOUNT = 5;
	int m_StageScroll[];
	String m_StageText[];
	public void  initRank()
	{
		this.setLeftCommand(new String("選單"));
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
	
	
}
