import javax.microedition.lcdui.Graphics;
import cylalio.mobile.GameUtil;
import cylalio.mobile.nokia.n6280.Canvas;

public class Game extends GameHelp implements Gamenode
{
	int BackSound = 0;
	int m_iGameState = 0;
	JavaPhoneAnimation JPA;

	// particle parameters passed to the bomb animation
	int[] f = new int[3];

	public void initBomb(int index,int Width,int Hight,int BombX,int BombY,int BombPower,int Count)
	{
		_prjParticle[index] = new prjParticle(FRAME_WIDTH,FRAME_HEIGHT,JPA);
		_prjParticle[index].delaytime =0;
		BombCount = (HurtBlood>100)?100:HurtBlood;
		int x = BombX;
		int y = BombY;
		int power = 40+(BombPower)*5;
		f[0] = 4;
		f[1] = 4;
		f[2] = 10;
		int BombHightCount = Hight;
		int BombWidthCount = Width;
		_prjParticle[index].Animation(x,FRAME_HEIGHT-y,0,-2,power,BombCount*Count,f,BombHightCount,BombWidthCount);
	}

	public void initChooseRole()
	{
		m_iGameState = 5;
		GameRunStage = 22;
		ChooseIndex = 0;
		ChooseNextIndex = 0;
		for (int i = 0;i < 10;i++)
		{
			m_bBonusGet[i] = false;
		}
	}

	public void ChangeChooseGame(int DIR)
	{
		m_bBonusGet[0] = false;
		m_bBonusGet[1] = false;
		if (DIR == 4)
		{
			initMutiBonus(0, 0, FRAME_WIDTH, 0, 0);
			initMutiBonus(-FRAME_WIDTH, 0, 0, 0, 1);
		}
		else
		{
			initMutiBonus(0, 0, -FRAME_WIDTH, 0, 0);
			initMutiBonus(FRAME_WIDTH, 0, 0, 0, 1);
		}
	}

	public void SetClipDefault()
	{

		JPA.SetClipRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT);

	}

	public void initStartNextShow()
	{
		{
			if (GameStart_CanvasCount + 1 < 5)
			{
				GameStart_CanvasCount++;
				m_bBonusGet[0] = false;
				GameStart_PicShrink = 1;
				initMutiBonus(FRAME_WIDTH, 0, 0, 0, 0);
			}
			else
			{
				StartShowOk = true;
				delayTime[0] = System.currentTimeMillis();
			}
		}
	}

	public void initFactionAction()
	{
		if (GameRunStage == 27)
		{
			if (BackSound == 0)
			{
				setSound(1, true);
				BackSound = 1;
			}
			else
			{
				setSound(0, true);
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
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5] * 10 * _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage / 100;
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraDefense = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0] * 10;
		}
		GameRunStage = 24;
		// advance to the next living faction, starting a new day after the last one
		boolean b_NextOK = false;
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
				SaveData();
				for (int i = 0;i < 5;i++)
				{
					_character[i].Money = (_character[i].Money + 5) > 999 ? 999 : _character[i].Money + 5;
					_character[i].Blood = (_character[i].Blood + 20) > _character[i].BloodMax ? _character[i].BloodMax : _character[i].Blood + 20;
				}
			}
			else
			{
				FactionActionNowIndex++;
			}
			if (_character[FactionActionNowIndex].b_Live)
				b_NextOK = true;
		}
		if (_city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount + 1 <= _city[FactionLeaderIN[FactionActionNowIndex]].CaseAccountMax)
		{
			_city[FactionLeaderIN[FactionActionNowIndex]].CaseAccount++;
		}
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
		if (_character[FactionActionNowIndex].Blood < _character[FactionActionNowIndex].BloodMax)
		{
			_character[FactionActionNowIndex].Blood += 20 + _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[3] * 2;
			if (_character[FactionActionNowIndex].Blood > _character[FactionActionNowIndex].BloodMax)
				_character[FactionActionNowIndex].Blood = _character[FactionActionNowIndex].BloodMax;
		}
		int NeedMoney = 0;
		for (int i = 0;i < 6;i++)
		{
			if (_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[i] >= m_Faction_BuildLevelMax[FactionActionNowIndex][i])
				BuildingCommandTurnOn[i][0] = false;
		}

		//hall
		NeedMoney = 10 + 10 * _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0];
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

		if (!FightKey_Left())
		{
			BuildingCommandTurnOn[0][1] = false;
		}
		if (!MoveKey_Left())
		{
			BuildingCommandTurnOn[0][2] = false;
		}
		if (_character[FactionActionNowIndex].CityAccount == 1)
		{
			BuildingCommandTurnOn[0][2] = false;
		}
		if (_character[FactionActionNowIndex].Attact >= 800)
			BuildingCommandTurnOn[3][2] = false;
		if (_character[FactionActionNowIndex].Defense >= 800)
			BuildingCommandTurnOn[3][3] = false;

		if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact >= _character[FactionActionNowIndex].Attact / 2)
			BuildingCommandTurnOn[4][1] = false;
		if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= _city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax)
			BuildingCommandTurnOn[1][1] = false;
		int InventNeedMoney = (100 - _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage) * _city[FactionLeaderIN[FactionActionNowIndex]].Desciple * 100;
		if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple <= 0 || _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage == 100)
			BuildingCommandTurnOn[5][1] = false;

		delayTime[0] = System.currentTimeMillis();
		AIFactionOK = false;
	}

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

	public void KeyMoveMap(int iKeyCode, int iGameAction)
	{
		if (iKeyCode == ((Canvas) this).KEYCODE_SOFTRIGHT)
		{
			if (GameRunStage != 3)
			{
				bRunFreeImg = true;
				GameRunStage = 25;
				SetUIIndex = 0;
				ChooseIndex = 0;
			}
		}
		else if (iKeyCode != 54 && iGameAction != 5)
		{
			if (iKeyCode != 52 && iGameAction != 2)
			{
				if (iKeyCode != 50 && iGameAction != 1)
				{
					if (iKeyCode != 56 && iGameAction != 6)
					{
						if (iKeyCode == 53 || iGameAction == 8)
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

	public void KeyFightMap(int iKeyCode, int iGameAction)
	{
		if (iKeyCode == ((Canvas) this).KEYCODE_SOFTRIGHT)
		{
			if (GameRunStage != 3)
			{
				bRunFreeImg = true;
				GameRunStage = 25;
			}
		}
		else if (iKeyCode != 54 && iGameAction != 5)
		{
			if (iKeyCode != 52 && iGameAction != 2)
			{
				if (iKeyCode != 50 && iGameAction != 1)
				{
					if (iKeyCode != 56 && iGameAction != 6)
					{
						if (iKeyCode == 53 || iGameAction == 8)
						{
							GameRunStage = 4;
							m_bShowFightResult = false;
							FightAttactCity = FactionLeaderIN[FactionActionNowIndex];
							FightDefenseCity = m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][ChooseIndex];
							if (PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity] != -1)
							{
								// the road bends: move towards the corner first
								m_bHaveCorner = true;
								short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FactionLeaderIN[FactionActionNowIndex]);
								int x1 = Layer[2];
								int y1 = Layer[3];
								int x2 = _determined.RoadCorner[PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity]][0];
								int y2 = _determined.RoadCorner[PLACECORNER[FactionLeaderIN[FactionActionNowIndex]][FightDefenseCity]][1];
								m_bBonusGet[0] = false;
								initMutiBonus(x1, y1, x2, y2, 0);
							}
							else
							{
								short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FactionLeaderIN[FactionActionNowIndex]);
								int x1 = Layer[2];
								int y1 = Layer[3];
								Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex, FightDefenseCity);
								int x2 = Layer[2];
								int y2 = Layer[3];
								m_bBonusGet[0] = false;
								initMutiBonus(x1, y1, x2, y2, 0);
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
}
