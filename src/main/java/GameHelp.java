/*
 * Declares the shared state for a game screen as an abstract Canvas subclass: screen size, timing
 * derived from a frame rate, key and menu flags, ranking, fight and path-movement bookkeeping. The
 * only behaviour is the constructor, which hands the MIDlet to the Canvas superclass and then
 * creates a Sound kept in a static field, so all instances share the most recently created player.
 * Several fields are computed from GAMERATE while the instance initializes, so their values depend
 * on GAMERATE at construction time and on the order in which the fields are declared.
 */
import javax.microedition.midlet.MIDlet;

import cylalio.mobile.nokia.n6280.Canvas;
import cylalio.mobile.wtk.midp20.Sound;

public abstract class GameHelp extends Canvas{


	prjParticle[] _prjParticle;

	/**
	 * The MIDlet must reach the Canvas superclass first; the new Sound then replaces the static
	 * _sound, so building a second instance swaps the player for every existing one too.
	 */
	public GameHelp(MIDlet thismmdlet){
		super(thismmdlet);
		_sound =new Sound();
		
	}

	
	int p_delay=3;   
    /**
     * Instance fields, not constants, so the 240x320 default can be changed per instance; the same
     * size appears in the jAniName resource path.
     */
    public   int FRAME_WIDTH=240;
    public  int FRAME_HEIGHT=320;
    
    public   int PHONE_HEIGHTADD=0;
    
	public static final String jAniName="/png/240x320.jAni";
	public static final int MIDP=2;
	static final int MAPGRIDWIDTH=30;
	static final int GRASSESWIDTH=5;
	public static Sound _sound;
	ShowWord _showWord;
	ShowWord _showWord2;
	
	

	
	public static int VOLUME=30;

	
	
	 /**
	  * Static and non-final, but read only by instance initializers, so changing it after
	  * construction leaves career, m_Sec and the values built from m_Sec unchanged.
	  */
	 public static int GAMERATE=80;
	
	/**
	 * 主发显示面。
	 *   开始梳时间面。
	 *   游戏主面。
	 *   谜布货处
	 *   岩草中
	 *   商抨
	 *   褐莫化
	 *   
	 *   
	 */
//	 开始梳时间面
//	 	对话面
//	 	游戏主面
//	 	人物详细
	static final int MOVEUP=0;
	static final int MOVEDOWN=1;
	static final int MOVELEFT=2;
	static final int MOVERIGHT=3;
	public static int m_Stagepoint=0;
	byte GameRunStage=0;
	public static int m_iGameStateTemp=0;
	public static boolean m_iGamebackmenu=false;
	public static boolean keyBlck=false;
	public static int select_m_Stagepoint=0;
	public static boolean select_m_Stagemenu=false;
	public boolean Gamemenukey=false;
	public String passwordkey="";
	
	int[] m_Rank = new int[6];
	short[] CommandActionDrawDesc;
	short[] StartShine2DrawDesc;
	short[] KeyPressDrawDesc;
	short[][] FightModePDrawDesc = new short[4][15];
	int m_WordWidth;
	public static character[] _character;
	public static city[] _city;
	determined _determined;
	int keycar;
	int orderNo = 0;
	int RunIndex = 0;
	int decal = 0;
	boolean checkinit = false;
	int m_PassCount = 0;
	long[] delayTime = new long[10];
	final static int[] CARDPOINT = {0, 150, 200, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130};
	long[] delayMax = {500, 800, 1200, 2000, 10000, 20000};

	boolean keyfraction = false;
	boolean onelock = false;
	boolean m_bShine = false;
	int carback = 0;
	int m_CountRound = 0;
	int m_Count = 1;
	int fontW=0;
	String message="";
	int fontX=0;
	int fontY=0;
	/**
	 * Integer division: 1000/80 = 12 at the default rate; a GAMERATE above 1000 yields 0, and a
	 * GAMERATE of 0 throws ArithmeticException during construction.
	 */
	int career=1000/GAMERATE;
	int FontWidth=0;
	boolean hangupstop=false;
	int girlindex=1;
	int Lockcar;
	boolean saveErr = false;
	int m_StagepointGet=0;
	int m_ShowPicIndex=0;
	byte GameRunStageTemp=0;
	byte GameRunMenuTemp=0;
	boolean midiLoop=false;
	boolean changBG=true;
	final static int m_TakePokerAdd=2;
	int[] WordColor = {0xcc3333, 0xcc3333, 0xff0000, 0xcc3333, 0xcc3333, 0xcc3333};
	int[] StartTalk = {1, 0, 2, 0, 1, 0};
	/**
	 * Must stay declared above BearMotionTime and BackColorTime, because field initializers run in
	 * declaration order and a later m_Sec would still read 0 when those are built.
	 */
	int m_Sec = 1000 / GAMERATE;
	boolean m_LoserTalk = false;
	int CountTime;
	int[] MoveXY = new int[2];
	boolean MoveStatue = false;
	boolean b_SaveOk=false;
	public static int VOLUMEINDEX=0;
	/**
	 * Six levels from 0 to 100 in steps of 20, so a valid index runs from 0 to 5.
	 */
	int[] MUSICVOLUME={0,20,40,60,80,100};
	boolean m_bKey=false; 
		Wapconnect http;
	boolean m_bRePlay = false;//组材过了可以重新播放
	/**
	 * At the default rate this holds {-1, 12, -1, -1, -1, 12, 12, 1, -1, 12}, mixing -1 entries, a
	 * fixed 1, and m_Sec.
	 */
	int[] BearMotionTime = {-1, m_Sec, -1, -1, -1, m_Sec, m_Sec, 1, -1, m_Sec};
	boolean bRunFreeImg = false;
	int Debug_Statue=0;

	
	
	 public int Page=0;
     	public int TotalMoney=0;
     	public int TakeMoney=0;
		public int Score=0;
		public int ScoreTemp=0;
		public int AddLife=0;
		int m_BackColor=0;
		boolean changebg=true;
		int BGCOLOR=0;
		int ImageCount=0;
		/**
		 * 3 * m_Sec, which is 36 at the default rate of 80.
		 */
		int BackColorTime=3*m_Sec;
		int BackColor=2;
		int ImageSize=16530;
		int BackCountTime=0;
		int BGLight=0;
		boolean LightUp=true;
		public boolean CHANGECOLOR=true;
		long RoundTime=0;
		String[] RankName = new String[4];	//挑战名次
		int[] RankMoney = new int[4];	//挑战名次
		String NewRankName="";
		int KeyRankIndex=0;
		int RankMoveShowIndex=0;
		int[] RankMoveY = new int[4];
		int m_LoadingBarCount = 0;
		public static int Speed = 12;
		int Keytime=0;
		int BombCount= 100;
		boolean TVBar= true;
		int GameLoadingNextStatue=0;
		int m_TimeCount=0;
		boolean b_Blink=false;
		/**
		 * Five flags, one more than the four MOVEUP to MOVERIGHT directions.
		 */
		boolean[] m_bKeyArrow={false,false,false,false,false};
		int SetUIIndex=0;
		int KeyUI=0;
		int GameUseKeyIndex=0;
		int RankStatue=0;
//空手道
		boolean[] m_bPathMove=new boolean[10];
		boolean[] m_bPathDirL=new boolean[10];
		/**
		 * Ten paths of four (x, y) points each; m_bPathMove, m_bPathDirL, m_Path_t and m_PathIndex
		 * are also sized 10, so one index addresses the same path in all of them.
		 */
		int[][][] m_PathXY=new int[10][4][2];
		int[] m_Path_t=new int[10];
		int m_Path_tAdd=10;
		int[] m_PathIndex=new int[10];
		boolean b_KeyPress=false;
		int RoundStatue = 0;
		int ChooseIndex = 0;
		int ChooseNextIndex = 0;
		int GameStart_CanvasCount = 0;
		int GameStart_PicShrink = 0;
		boolean StartShowOk = false;
		int FactionActionNowIndex = 0;
		int m_PlayerFaction = 0;
		boolean AIFactionOK = false;
		int PlayerChooseRoom = 0;
		int ScoreW = 0;
		int PlayerChooseCommand = 0;
		int ActionIndex = 0;
		int[] FactionLeaderIN = new int[5];
		int RunningMotionIndex = 0;
		boolean m_bHaveCorner = false;
		/**
		 * These start at -1, outside any array index, rather than 0.
		 */
		int FightWinner = -1;
		int FightLoser = -1;
		int FightAttactCity = -1;
		int FightDefenseCity = -1;
		int FightAttactFaction = -1;
		int FightDefenseFaction = -1;
		boolean m_bShowFightResult = false;
		int FightRound = 0;
		boolean b_Fighting = false;
		int HurtMoveIndex = 0;
		int FightStatue = 0;
		int FactionOutIndex = 0;
		int OriginalBlood = 0;
		int OriginalDiciple = 0;
		int OriginalNum = 0;
		int OriginalMoney = 0;
		int OriginalKongfuBook=0;
		int OriginalCityAttact = 0;
		int Day= 0;
		int FightGetMoney=0;
		int FightGetKongfuBook=0;
		int HurtBlood = 0;
		int FrameCount = 0;
		int [] AllWinScore = new int[7];
		int [] AllWinScoreTemp = new int[7];
		int ScoreStatue = 0;
		int PauseMenuIndex=0;
		boolean b_PauseMode=false;
		int AICommandIndex=0;
		boolean[] b_FightRole=new boolean[4];
		int AIFightCityIndex=0;
		int FileStatue = 0;

}
