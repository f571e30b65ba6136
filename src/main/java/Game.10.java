import javax.microedition.lcdui.Graphics;
import cylalio.mobile.GameUtil;

public class Game extends GameHelp implements Gamenode {
	 boolean DEBUG_MODE = false;
	 JavaPhoneAnimation JPA;
	public int CheckNeedDeciple(int Index) {
		int tempValue=0, tempRate=0,NeedDeciple=0;
		switch (BuildingCommand[PlayerChooseRoom][Index]) {//Check what command is player choose
		case 5://Case work: ten deciples for each case, at least ten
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
	public void UpdateLvData() {
		_city[FactionLeaderIN[FactionActionNowIndex]].Defense = HallLevel[_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[0]];
		_city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax = RoomLevel_MaxP[_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[1]];
		OriginalCityAttact = _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact;
		_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_ExtraAttact = _city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[5] * 10 * _city[FactionLeaderIN[FactionActionNowIndex]].WeaponPercentage / 100;
		_city[FactionLeaderIN[FactionActionNowIndex]].CaseAccountMax = CaseLevel_Max[_city[FactionLeaderIN[FactionActionNowIndex]].Building_Level[2]];
	}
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
				_city[FactionLeaderIN[FactionActionNowIndex]].Desciple += 10 + GameUtil.getRandomInt(tempValue * 5);
				OriginalMoney = _character[FactionActionNowIndex].Money;
				_character[FactionActionNowIndex].Money -= 10;
				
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
			m_bBonusGet[0] = false;
			initMutiBonus(x1, y1, x2, y2, 0);
		} else {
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
