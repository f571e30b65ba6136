import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import cylalio.mobile.GameProperties;
import cylalio.mobile.GameUtil;
import cylalio.mobile.nokia.n6280.Canvas;

public class Game extends GameHelp implements Gamenode {

	/*-------------------------------------------------------------------------*/
	
	boolean	DEBUG_MODE	= false;
	boolean	SOUND_ON	= true;

	/*-------------------------------------------------------------------------*/
	
	//---------------------Sound file-----------------------
	public static final String SOUND_FILES[] = new String[]  {
		"/snd/07",
		"/snd/071",
		"/snd/08",
		"/snd/09",
		"/snd/move",						// 4.移動音效
		"/snd/fight",						// 5.戰鬥背景音
		"/snd/fightend",					// 6.戰鬥結束
		"/snd/lose",						// 7.遊戲結束音效
	};
	
	//-------------------------------------------------------------
	//遊戲狀態
	int		m_iGameState = 0;

	JavaPhoneAnimation	JPA;
	GameProperties 		_props;
	
	
	Font 	_font = Font.getFont(0, 0, 8);
	int 	WordFontSize = 0;	
	boolean menukey = false;
	
	Image _titleImg;
	Image _titleImg2;
	Image _loadImg;
		
	boolean					m_bKeyLock = false;		
	int						m_HelpScroll[];
	int						AboutCavasAccount = 0;
	String					Debug_Number;	

//--------------------------------------sound-----------------------------

	int 	m_iPlaySound = -1;
	
	//-----------------------------------Menu-----------------------------------------	
	short[]	m_MenuDrawDesc = new short[0x0f];

	boolean	m_bLoading = false;

	boolean m_40 = false;
	
	public void initAction() {
		//init game variable
		m_iGameState = 0;		
		
		if(_titleImg == null){
			_titleImg = GameUtil.loadImage("/png/title.png");
			_titleImg2 = GameUtil.loadImage("/png/title1.png");
		}
		_loadImg = GameUtil.loadImage("/png/load.png");
		

		long lShowTitleTime = System.currentTimeMillis() + 3 * 1000; 
		for(int i = 0 ; i <= 100 ; i+= 10){
			paintTitle(i);
			if(i == 0){
				JPA = new JavaPhoneAnimation(this);
				JPA.LoadAni("/png/240x320.jAni");
				_determined = new determined();
			}
			else if(i == 10){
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

		for (int i = 0; i < 4; i ++) {
			m_Rank[i] = _props.getIntProperty ("money".concat(String.valueOf(i)), 0);
		}

		_prjParticle = null;
		_prjParticle = new prjParticle[2];

		Sword = new ShowWord(JPA);
		Sword2 = new ShowWord(JPA);

		
		_titleImg = null;
		setGameRate(GAMERATE);
		m_MenuDrawDesc = JPA.NewDrawDesc(0, 0, 1, 1, 1, 0 ,-1, 0);
		Debug_Number = "1";
		fontY = FRAME_HEIGHT - _font.getHeight() -1;
		
		Debug_Number = "2";
		_character = null;
		_character = new character[5];
		for (int i = 0; i < _character.length; i++) {
			_character[i] = new character();
		}
		
		_city = null;
		_city = new city[12];
		for(int iMaxWalk = 0 ; iMaxWalk < _city.length ; iMaxWalk++){
			_city[iMaxWalk] = new city();
		}		
		SetClipDefault();
 		delayTime[7] = 0;

 		m_iGameState = 4;
	}

	public void callAction() {
		
	}

	public void hangupAction() {
		if(m_iGameState == 5){
			keyStage(KEYCODE_SOFTLEFT,0);
		}
	}

	public void gameAction() {
		_font = Font.getFont(0, 0, WordFontSize);
		if(bRunFreeImg){
			freeAllMEM();
			bRunFreeImg = false;
		}
		if(m_iGameState == 1){
			actionMainMenu();
			if(menukey)	menukey = false;
		}
		else if(m_iGameState == 5) {
			actionStage();
		}
		else if(m_iGameState == 2){
			actionHelp();
		}
		else if(m_iGameState == 3){
			actionAbout();
		}
		else if(m_iGameState == 6){
			actionRank();
			flushGraphics();
		}
		else if(m_iGameState == 8){
			actionStageSelect();
			flushGraphics();
		}
		else if(m_iGameState == 13){
			flushGraphics();
		}				
		else if(m_iGameState == 9){			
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
		if ((m_TimeCount++) % (m_Sec / 4) == 0) {
			m_bShine= !m_bShine;
		}
		try{
			g.setFont (_font);
			if (_font == null) _font = g.getFont ();
			if(m_iGameState == 0){
				paintTitle(g);
			}
			else if(m_iGameState == 1){	
				JPA.DrawFrame(g, null, 0, 0, 17, 0, 0);
				paintMainMenu(g);				
			}
			else if(m_iGameState == 4){
				paintAskSound(g);
			}
			else if(m_iGameState == 5){
				paintStage(g);
				JPA.DrawFrame(g, null, 0, 0, 17, 0, 0);
			}
			else if(m_iGameState == 2){
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 0);
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 2);				
				PaintScrollA( g, JPA.m_TextString[1], m_HelpScroll, false);
			}
			else if(m_iGameState == 3){
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 0);	
				JPA.DrawFrame(g, null, 0, 0, 12, 0, 1);	
				if(AboutCavasAccount == 0)	paintAbout1(g);
				else if(AboutCavasAccount == 1)	paintAbout2(g);
			
			}
			else if(m_iGameState == 7){
				paintshowpic1(g);
			}			
			else if(m_iGameState == 14){//顯示關卡選單
				paintMainMenu(g);
			}
			else if(m_iGameState == 9){
				paintIntro(g);
			}
			else if(m_iGameState == 13){				
				JPA.DrawString(g,"遊戲條件",(FRAME_WIDTH - 4 * FontWidth)/2,FRAME_HEIGHT/2 - _font.getHeight(), 32, 1, 0xffffff, 0xff, (byte)20);
			}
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
	final static byte KEYSTATUS_UP			= 0;
	final static byte KEYSTATUS_DOWN		= 1;
	final static byte KEYSTATUS_LEFT		= 2;
	final static byte KEYSTATUS_RIGHT		= 3;
	final static byte KEYSTATUS_FIRE		= 4;
	private void FlushKey(int Npc_index){
		
	}
	public void keyPressed(int iKeyCode) {
		int iGameAction = 0;
		try{
			iGameAction = getGameAction(iKeyCode);
		}catch(Exception e){
		}
		//音效
		if(m_iGameState == 4){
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
		if (iKeyCode == KEY_POUND) iKeyCode = KEYCODE_SOFTRIGHT;

		if(iKeyCode == KEYCODE_SOFTLEFT || 	iKeyCode == KEYCODE_SOFTRIGHT){
	        
		}
		
		//各選單功能
		if (m_iGameState == 1) {
			if((!menukey && !m_bKeyLock))
				keyMainMenu(iKeyCode,iGameAction);
		}
		else if (m_iGameState == 7) {
			keyShowPic1(iKeyCode,iGameAction);
		}
		else if (m_iGameState == 5) {
			keyStage(iKeyCode,iGameAction);
		}
		else if (m_iGameState == 3) {
			keyAbout(iKeyCode,iGameAction);
		}
		else if (m_iGameState == 2) {
			keyHelp(iKeyCode,iGameAction);
		}
		else if (m_iGameState == 14) {//顯示關卡選單
			keyStagemenu(iKeyCode,iGameAction);
		}
		else if (m_iGameState == 9) {
			keyIntro(iKeyCode,iGameAction);
		}				
	}

	public void keyReleased(int iKeyCode) {
		for(int iMaxWalk = 0 ; iMaxWalk < 5 ; iMaxWalk++){
			m_bKeyArrow[iMaxWalk] = false;
		}
		KeyUI = 0;
		int iGameAction = 0;
		try{
			iGameAction = getGameAction(iKeyCode);
		}catch(Exception e){
		}
	}


	public boolean Collision(short[] col1, short[] col2) {
		if (col1[0] <= col2[1]	&& col1[1] >= col2[0]	&& col1[2] <= col2[3]	&& col1[3] >= col2[2]) {
			return true;
		}
		return false;
	}


	public void PaintScroll(Graphics g, String [] text, int [] scroll, boolean bPaintCur){
		
		g.setClip(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
		g.setColor(0xffffff);
		g.setColor(0x000000);
		int iDrawY = scroll[7];
		for(int iMaxWalk = 0 ; iMaxWalk < scroll[10] && (iMaxWalk + scroll[11]) < text.length ; iMaxWalk++){
			if(bPaintCur && iMaxWalk + scroll[11] == scroll[0]){
				g.setColor(128, 128, 128);
				g.fillRect(0, iDrawY, FRAME_WIDTH, _font.getHeight());
				g.setColor(0x000000);
			}
			JPA.DrawString(g, text[iMaxWalk + scroll[11]], scroll[6], iDrawY, 32, 1, 0xffffff, 0xff, (byte)20);
			iDrawY += scroll[5];
		}
	}
	
	public void PaintScrollA(Graphics g, String [] text, int [] scroll, boolean bPaintCur){
		g.setColor(0xff5000);
		int iDrawY = (int)_determined.Gamestory[2];
		for(int iMaxWalk = 0 ; iMaxWalk < scroll[10] && (iMaxWalk + scroll[11]) < text.length ; iMaxWalk++){
			if(bPaintCur && iMaxWalk + scroll[11] == scroll[0]){
				g.setColor(128, 128, 128);
				g.fillRect(0, iDrawY, FRAME_WIDTH, _font.getHeight());
				g.setColor(0x000000);
			}
			g.setClip(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
			JPA.DrawString(g, text[iMaxWalk + scroll[11]], (int)_determined.Gamestory[1], iDrawY, 32, 1, 0xffffff, 0xff, (byte)20);
			iDrawY += scroll[5];
			if(iDrawY > _determined.Gamestory[2] + _determined.Gamestory[4])
				break;			
		}
	}
	
	
	boolean CODINGDEBUG_MODE = false;
	boolean m_bSoundLoop;
	boolean m_bSoundPlayed;
	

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
			_sound.play(4);
			CODINGDEBUG_MODE = true;
			delayMax[0] = 500;
		}
	}
	
	
}
