import java.util.Vector;
import cylalio.mobile.GameUtil;

public class Game extends GameHelp implements Gamenode {
     
	boolean DEBUG_MODE   =false;  //DEBUG模式 如果是true當按下1鍵時便時made
	boolean AI_MODE      =false;  //玩家隨機遊戲模式
	firealgorithm1 _cir;


     
     
	int  m_iGameState=0;//程序的狀態
     
	JavaPhoneAnimation JPA;//角色動畫引擎
	
	// 主目錄
	Vector m_MenuVector;
	int m_iMainMenuCur;
	int m_iMainMenuPageLineCount;
	int m_iMainMenuPageStartLine;
	int m_iMainMenuLineCount;

	String Debug_Number;
	boolean m_bTalk=false;


	public void keyRankName(int iKeyCode,int iGameAction)
	{
		if(iKeyCode ==KEYCODE_SOFTLEFT)
			{initMainMenu();}
		else if(iKeyCode==KEYCODE_SOFTRIGHT)
			{initMainMenu();}
		else if(iKeyCode==50||iGameAction ==1)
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
		else if(iKeyCode==56||iGameAction ==6)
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
		else if(iKeyCode==52||iGameAction ==2)
		{KeyRankIndex =KeyRankIndex-1>=0?KeyRankIndex-1:KeyRankIndex;}
		else if(iKeyCode==54||iGameAction ==5)
		{KeyRankIndex =KeyRankIndex+1>=6?KeyRankIndex:KeyRankIndex+1;}
		else if(iKeyCode==53||iGameAction ==8)
		{GamesetRank();initRank();}		
	}



	boolean m_bPlayer=false;

	public void actionStage() {

		RunningMotionIndex ++;
		RunningMotionIndex =RunningMotionIndex>=ShipMove.length?0:RunningMotionIndex;
		

		
		switch (GameRunStage) {
		//狀態改變
		case 9:
			if(System.currentTimeMillis()-delayTime[3]>=1000){
				if(GameLoadingNextStatue==-1){initMainMenu();}
				else{GameRunStage=(byte) (GameLoadingNextStatue);}
			}
			break;
		//BONUS TIME
		case 15:
			int sum_3=0;
			break;
			
		case 17:

			if (GameUtil.getRandomInt(m_Sec*2)==m_Sec) {
				if (!b_Blink) {
					b_Blink=true;
				}
			}


			break;
		//BONUS 吃到後的動畫
			
		case 18:
			
		 
				_cir.Bezier(m_BonusXY[0],m_Bonus_t[0]);			
				 
			
				if (m_Bonus_t[0]<100)
				{
				m_Bonus_t[0]+=m_Bonus_tAdd;
				}
			
			break;
			//模擬CPU動作
		case 24:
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
			if((FightModeOrder[RoundStatue]==0||FightModeOrder[RoundStatue]==1)
					&&FightDefenseFaction!=m_PlayerFaction||(FightModeOrder[RoundStatue]==2||FightModeOrder[RoundStatue]==3)
				 &&FightAttactFaction!=m_PlayerFaction
					){
				AIFightMode();
			}

			break;
		case 30:
			if(System.currentTimeMillis()-delayTime[0]>2000){initFactionAction();}
			break;
		}

		switch (GameRunStage) {
		default:
			flushGraphics();
		}
	}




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

	 
	public void initStage()
	{
		for(int i=0;i<10;i++)
		{m_bBonusGet[i] =false;}
		m_bHaveCorner =false;
		
		m_bBonusGet[0]=false;
		GameStart_PicShrink=1;
		m_bKey=false;
		m_bTalk=false;
		CountTime =0;
		keycar=0;
		delayTime[1] =0;
		keyfraction=false;
		message="";
		bRunFreeImg =true;
		m_iGameState=5;
		Score +=ScoreTemp;
		ScoreTemp=0;
		CommandActionDrawDesc =null;
	}
	public void keyStageStop(int iKeyCode,int iGameAction)
	{
		if(iKeyCode==KEYCODE_SOFTRIGHT){
			setLeftCommand(new String("選單"));
			setRightCommand(null);
			hangupstop=false;

			initTime();
			m_iGameState=m_iGameStateTemp;
		}
	}

	public void keyStagemenu(int iKeyCode,int iGameAction)
	{

		if(iKeyCode == 52||iGameAction == 2||iKeyCode == 50||iGameAction == 1)
		{
			if(m_iMainMenuCur>0)
				m_iMainMenuCur--;

			if(m_iMainMenuCur<=m_iMainMenuPageStartLine-1)
				if(m_iMainMenuPageStartLine>0)
					m_iMainMenuPageStartLine--;
		}
		else if(iKeyCode == 54||iGameAction == 5||iKeyCode == 56||iGameAction == 6)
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
		else if(iKeyCode == 53||iGameAction == 8||iKeyCode == KEYCODE_SOFTLEFT)
		{

			String item=(String)(m_MenuVector.elementAt(m_iMainMenuCur));

			if(item.equals(JPA.m_TextString[7][2])){ m_Stagepoint=0;}
			else if(item.equals(JPA.m_TextString[7][3])){ m_Stagepoint=1;}
			if(item.equals(JPA.m_TextString[7][4])){ m_Stagepoint=2;}
			else if(item.equals(JPA.m_TextString[7][5])){ m_Stagepoint=3;}
			else if(item.equals(JPA.m_TextString[7][6])){ m_Stagepoint=4;}


			initStage();
			m_iGameState=5;
		}
	}
	private void initcar()
	{
	}
	
	
	public void keyStage(int iKeyCode,int iGameAction)
	{
		 
		if(iKeyCode == KEYCODE_SOFTLEFT&&GameRunStage!=16&&GameRunStage!=3&&MoveStatue!=true){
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
			if((iKeyCode==53||iGameAction ==8)&&m_bShowFightResult)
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
			if(iKeyCode==53||iGameAction ==8){initStage();bRunFreeImg =true;}
			break;
		case 35:
			keyRankName(iKeyCode,iGameAction);
			break;
		case 0:
			if(iKeyCode==KEYCODE_SOFTRIGHT)
			{
				setLeftCommand(new String("選單"));
				setRightCommand(new String("繼續"));
				bRunFreeImg =true;
				changebg = false;
				Page = 0;
			}
			
			if(iKeyCode== 53||iGameAction ==8){
				m_bKeyArrow[4]=true;
			 }
			else if(iKeyCode== 52||iGameAction ==2){
				m_bKeyArrow[2]=true;
			 }
			else if(iKeyCode== 50||iGameAction ==1){
				m_bKeyArrow[0]=true;
			 }
			else if(iKeyCode== 54||iGameAction ==5){
				m_bKeyArrow[3]=true;
			 }
			else if(iKeyCode== 56||iGameAction ==6){
				m_bKeyArrow[1]=true;
			}
			break;
		case 15:
			initNextStage();
			break;
		case 16:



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

			if(SetUIIndex==0)
			{
				if(iKeyCode==54||iGameAction ==5)
				{KeyUI =2;
				if (VOLUMEINDEX+1<MUSICVOLUME.length) {
					VOLUMEINDEX+=1;_sound.setEnable(true);
				}
				_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				setSound(0, true);
				}
				else if(iKeyCode==52||iGameAction ==2)
				{	 
					KeyUI =1;
					VOLUMEINDEX -=VOLUMEINDEX-1>=0?1:0;
					
					if (VOLUMEINDEX==0) {
						_sound.setEnable(false);						setSound(-1, true);					}
					else{_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
					}
					
				}
				else if(iKeyCode==50||iGameAction ==1){
				}
				else if(iKeyCode==56||iGameAction ==6)
					SetUIIndex=1;
				
				else if(iKeyCode==53||iGameAction ==8)
						initMainMenu();

			}
			else if(SetUIIndex==1)
			{
				if(iKeyCode==54||iGameAction ==5)
				{GameUseKeyIndex=1;	KeyUI =2;}
				else if(iKeyCode==52||iGameAction ==2)
				{GameUseKeyIndex=0;	KeyUI =1;}
				else if(iKeyCode==50||iGameAction ==1)
					SetUIIndex=0;
				else if(iKeyCode==56||iGameAction ==6){
				}
				else if(iKeyCode==53||iGameAction ==8){initMainMenu();}
			}
			break;
		case 25:
			if(!MoveStatue)
			{			
				if(iKeyCode==49&&DEBUG_MODE){
					setGameModeAllWin();
				}


				if(SetUIIndex==0)
				{
					if(iKeyCode==54||iGameAction ==5){ChooseIndex++;}
					else if(iKeyCode==52||iGameAction ==2){ChooseIndex--;}
					else if(iKeyCode==50||iGameAction ==1){ChooseIndex-=3;}
					else if(iKeyCode==56||iGameAction ==6){ChooseIndex+=3;}
					else if(iKeyCode==53||iGameAction ==8)
					{PlayerChooseRoom=ChooseIndex;
					ChooseIndex=0;
					SetUIIndex=1;
					initFrameMove(-FRAME_WIDTH,0);
					}
					ChooseIndex=ChooseIndex<0?0:ChooseIndex>5?5:ChooseIndex;
				}
				else if(SetUIIndex==1)
				{
					if(iKeyCode==56||iGameAction ==6){ChooseIndex++;}
					else if(iKeyCode==50||iGameAction ==1){ChooseIndex--;}
					else if(iKeyCode==53||iGameAction ==8)
					{
						PlayerChooseCommand =ChooseIndex;ActionIndex =BuildingCommand[PlayerChooseRoom][ChooseIndex];
						if(BuildingCommandTurnOn[PlayerChooseRoom][PlayerChooseCommand])
						{
							CommandAction();  
							if(_character[FactionActionNowIndex].Money<0)
							{
								_character[FactionActionNowIndex].Money =0;
							}


							if(ActionIndex!=3)
							{
								short[]Layer =JPA.GetLayer(15, 0, 0, 0);
								CommandActionDrawDesc =JPA.NewDrawDesc(Layer[2], Layer[3], 14, BuildingCommand[PlayerChooseRoom][PlayerChooseCommand], -2, 0, -1, 0);
								delayTime[0]=System.currentTimeMillis();
								GameRunStage =21;
								if(ActionIndex ==2){
									setSound(4, true);
								}
								else if(ActionIndex ==1){
									setSound(5, true);
								}

							}
							SetUIIndex =0;
							ChooseIndex =0;
						}
					}
					ChooseIndex=ChooseIndex<0?0:ChooseIndex>=BuildingCommand[PlayerChooseRoom].length?BuildingCommand[PlayerChooseRoom].length-1:ChooseIndex;
				}
			}
			break;
		case 22://選擇場景選單
			
			if(iKeyCode==54||iGameAction ==5)
			{ChooseIndex=ChooseNextIndex;ChooseNextIndex=ChooseIndex+1;ChangeChooseGame(4);}
			else if(iKeyCode==52||iGameAction ==2)
			{ChooseIndex=ChooseNextIndex;ChooseNextIndex=ChooseIndex-1;ChangeChooseGame(3);}
			else if(iKeyCode==53||iGameAction==8)
			{
				ChooseIndex=ChooseNextIndex;
				m_PlayerFaction =ChooseIndex;
				GameRunStage =8;
				initStage();
				initMutiBonus(FRAME_WIDTH,0,0,0,0);
			}
			
			if(ChooseNextIndex<0)ChooseNextIndex=4;
			if(ChooseNextIndex>4)ChooseNextIndex=0;

			break;
		case 29:
			if(iKeyCode==53||iGameAction ==8)
			{
				int FactionAccount=0;
				for(int i=0;i<5;i++)
				{
					if(GameHelp._character[i].b_Live){FactionAccount++;}
				}
				if(FactionAccount==1){setGameModeAllWin();}
				else if(FactionOutIndex==m_PlayerFaction){initRank();}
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
			
		 
			if(iKeyCode==53||iGameAction ==8)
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
	
}
