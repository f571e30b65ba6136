import javax.microedition.lcdui.Graphics;

import cylalio.mobile.GameProperties;

public class Game extends GameHelp implements Gamenode {

	boolean DEBUG_MODE = false;
	boolean AI_MODE = false;
	
	JavaPhoneAnimation JPA;
	GameProperties _props;
	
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

		if (iKeyCode == 49 && DEBUG_MODE)
		{
			_character[FightDefenseFaction].Blood = 10;
			_city[FightDefenseCity].Desciple = 10;
		}

		if (iKeyCode == 51 && DEBUG_MODE)
		{
			_character[FightAttactFaction].Blood = 200;
			_city[FightAttactCity].Desciple = 200;
		}

		// 左右鍵不改變選項
		if (iKeyCode == 54
		|| iGameAction == 5
		|| iKeyCode == 52
		|| iGameAction == 2)
		{
		}
		else if (iKeyCode == 50
		|| iGameAction == 1)
		{
			ChooseIndex = 0;
		}
		else if (iKeyCode == 56
		|| iGameAction == 6)
		{
			ChooseIndex = 1;
		}
		else if (iKeyCode == 53
		|| iGameAction == 8)
		{
			GameFightPressFire();
		}

		CheckChooseIndex();
	}

	public void KeyPauseMode(int iKeyCode, int iGameAction) {

		GamePassword(iKeyCode);

		if (iKeyCode == 54 || iGameAction == 5)
		{
			if (PauseMenuIndex == 3)
			{
				if ((VOLUMEINDEX + 1) < MUSICVOLUME.length)
				{
					VOLUMEINDEX++;
					_sound.setEnable(true);
				}
				_sound.setVolume(MUSICVOLUME[VOLUMEINDEX]);
				setSound(0, true);
			}
		}
		else if (iKeyCode == 52 || iGameAction == 2)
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
		else if (iKeyCode == 50 || iGameAction == 1)
		{
			PauseMenuIndex--;
		}
		else if( iKeyCode == 56 || iGameAction == 6)
		{
			PauseMenuIndex++;
		}
		else if (iKeyCode == 53 || iGameAction == 8)
		{
			switch (PauseMenuIndex)
			{
				case 0:
					b_PauseMode = false;
					GameRunStage = GameRunMenuTemp;
					break;

				case 2:
					m_PlayerFaction = _props.getIntProperty("leader9", -1);
					if (m_PlayerFaction != -1)
					{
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
				if (iKeyCode == 48)
				{
					AI_MODE = !AI_MODE;
				}
			}
		}

		PauseMenuIndex = (PauseMenuIndex < 0) ? 0 : ((PauseMenuIndex >= 6) ? 5 : PauseMenuIndex);
	}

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

			GameStart_CanvasCount = 4;

			//Menu最大關卡數
			Day = _props.getIntProperty("maxstage", 1);

			//Menu目前輪動陣營索引
			FactionActionNowIndex = 0;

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

			setSound(6, false);

			FightWinner = FightAttactFaction;

			_character[FightAttactFaction].CityAccount += 1;

			_city[FightDefenseCity].BelongTo = FightAttactFaction;

			_character[FactionActionNowIndex].InCityIndex = FightDefenseCity;

			FightGetMoney = 20;
			FightGetKongfuBook = 10;
			_character[FightAttactFaction].Money += FightGetMoney;
			_character[FightAttactFaction].KongfuBook += FightGetKongfuBook;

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

			if (FactionActionNowIndex == m_PlayerFaction || _city[FightDefenseCity].BelongTo == m_PlayerFaction)
			{
				GameRunStage = 27;
				setSound(2, true);
				bRunFreeImg = true;
			}
			else initAIFightAI();
		}
	}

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
}
