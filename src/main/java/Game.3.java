import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends GameHelp implements Gamenode {
	firealgorithm1 _cir;
	JavaPhoneAnimation JPA;

	Image _loadImg;
	int NowPlayerRankIndex = -1;

	public void paintStage(Graphics g) {
		int no = 0;
		int car_2 = 0;
		int car_1 = 0;
		if (g != null) {
			g.setColor(0, 0, 0);
			g.setClip(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
			g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
		}
		int b = 0;
		int Len = 0;
		int i;
		JPA.DrawFrame(g, null, 0, 0, 17, 0, 0);
		int ChooseFightCity = 0;
		switch (GameRunStage) {
		case 3:
			JPA.DrawFrame(g, null, 0, 0, 8, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 8, 0, 1,
				PauseMenuIndex);
			for (int i2 = 0; i2 < GameHelp.VOLUMEINDEX; i2++)
				JPA.DrawLayer(g, null, _determined.MusicXY[0],
					_determined.MusicXY[1], 8, 0, 2, i2);
			break;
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

			for (i = 0; i <= GameStart_CanvasCount; i++) {
				if (i == FactionActionNowIndex) {
					// the acting faction moves along its Bezier path
					if (m_bBonusGet[0]) {
						_cir.Bezier(m_BonusXY[0], m_Bonus_t[0]);
						if (m_Bonus_t[0] < 100)
							m_Bonus_t[0] += 5;
						else {
							m_bBonusGet[0] = false;
							
							if (m_bHaveCorner) {
								m_bHaveCorner = false;
								int x1 = m_BonusXY[0][3][0];
								int y1 = m_BonusXY[0][3][1];
								short[] Layer = JPA.GetLayer(3, 1, 7 + FactionActionNowIndex,
									FightDefenseCity);
								int x2 = Layer[2];
								int y2 = Layer[3];
								initMutiBonus(x1, y1, x2, y2, 0);
							} else {
								if (ActionIndex == 2) {
									FactionLeaderIN[FactionActionNowIndex] = FightDefenseCity;
									initCommandReport();
								} else if (ActionIndex == 1)
									initStartFight();
							}
						}
					}
					int tempY = 0;
					tempY = ShipMove[RunningMotionIndex][1];
					JPA.DrawLayer(g, null, m_BonusXY[0][3][0],
						m_BonusXY[0][3][1] + tempY, 3, 4, 1, FactionActionNowIndex);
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
				if (m_bBonusGet[0]) {
					_cir.Bezier(m_BonusXY[0], m_Bonus_t[0]);
					if (m_Bonus_t[0] < 100)
						m_Bonus_t[0] += 20;
					else
						m_bBonusGet[0] = false;
					JPA.DrawLayer(g, null, m_BonusXY[0][3][0], m_BonusXY[0][3][1], 2, 0,
						1 + GameStart_CanvasCount, 1);
					JPA.DrawLayer(g, null, _determined.StoryFactionXY[0], _determined.StoryFactionXY[1],
						2, 0, 1 + GameStart_CanvasCount, 0);
				} else if (!m_bBonusGet[1]) {
					JPA.DrawLayer(g, null, 0, 0, 2, 0, 1 + GameStart_CanvasCount, 1);
					SetClipDefault();
					JPA.DrawLayer(g, null, _determined.StoryFactionXY[0], _determined.StoryFactionXY[1],
						2, 0, 1 + GameStart_CanvasCount, 0);
					GameStart_PicShrink++;

					short[] Layer = JPA.GetLayer(3, 1, 2, FACTIONPLACE[GameStart_CanvasCount]);
					initMutiBonus(Layer[2] - FRAME_WIDTH / 2, Layer[3] - FRAME_HEIGHT
						/ 2, 0, 0, 1);
				} else {
					JPA.DrawLayer(g, null, -m_BonusXY[1][3][0], -m_BonusXY[1][3][1], 3, 1,
						7 + GameStart_CanvasCount, FACTIONPLACE[GameStart_CanvasCount]);
					JPA.DrawLayer(g, null, _determined.StoryFactionXY[0], _determined.StoryFactionXY[1],
						2, 0, 1 + GameStart_CanvasCount, 0);
					_cir.Bezier(m_BonusXY[1], m_Bonus_t[1]);
					if (m_Bonus_t[1] < 100)
						m_Bonus_t[1] += 20;
					else {
						m_bBonusGet[1] = false;
						initStartNextShow();
					}
				}
				return;
			}
			for (i = 0; i <= GameStart_CanvasCount; i++) {
				if (GameHelp._character[i].b_Live)
					JPA.DrawLayer(g, null, 0, 0, 3, 1, 7 + i, FactionLeaderIN[i]);
			}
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
		case 16:
			JPA.DrawLayer(g, null, 0, 0, 10, 0, 0, 0);
			switch (RoundStatue) {
			case 0:
				FrameCount++;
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
				if (RunMove(2)) {
					RoundStatue = 2;

					Score = 99999;
					AllWinScore[0] = Day;
					AllWinScore[1] = GameHelp._character[m_PlayerFaction].Money;
					AllWinScore[2] = GameHelp._character[m_PlayerFaction].KongfuBook;
					AllWinScore[3] = GameHelp._character[m_PlayerFaction].Deciple_Total;
					AllWinScore[4] = GameHelp._character[m_PlayerFaction].Attact;
					AllWinScore[5] = GameHelp._character[m_PlayerFaction].Defense;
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
					String s = "".concat(String.valueOf(String
						.valueOf(AllWinScoreTemp[i])));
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
		case 21:
			JPA.DrawDesc(g, CommandActionDrawDesc);
			JPA.DrawFrame(g, null, 0, 0, 15, 0, 1);
			if (System.currentTimeMillis() - delayTime[0] > 3000) {
				if (ActionIndex == 1) {
					setSound(5, false);

					ChooseIndex = 0;
					GameRunStage = 26;
					FightAttactFaction = FactionActionNowIndex;
					FightAttactCity = FactionLeaderIN[FactionActionNowIndex];
					FightKey_Right();
				} else if (ActionIndex == 2) {
					setSound(4, false);
					ChooseIndex = 0;
					MoveKey_Right();
					GameRunStage = 28;
				} else
					initCommandReport();
			}
			break;
		case 22:
			JPA.DrawFrame(g, null, 0, 0, 2, 0, 0);
			JPA.DrawLayer(g, null, 0, 0, 2, 0, 6, 0);
			JPA.DrawLayer(g, null, m_bShine ? -5 : 0, 0, 2, 0, 6, 1);
			JPA.DrawLayer(g, null, m_bShine ? 5 : 0, 0, 2, 0, 6, 2);

			if (m_bBonusGet[0]) {
				_cir.Bezier(m_BonusXY[0], m_Bonus_t[0]);
				_cir.Bezier(m_BonusXY[1], m_Bonus_t[1]);

				if (m_Bonus_t[0] < 100) {
					m_Bonus_t[0] += 20;
					m_Bonus_t[1] += 20;
				} else {
					m_bBonusGet[0] = false;
					m_bBonusGet[1] = false;
					ChooseIndex = ChooseNextIndex;
				}

				for (i = 0; i < 4; i++) {
					JPA.DrawLayer(g, null, m_BonusXY[0][3][0], m_BonusXY[0][3][1],
						2, 0, 1 + ChooseIndex, i);
					JPA.DrawLayer(g, null, m_BonusXY[1][3][0], m_BonusXY[1][3][1],
						2, 0, 1 + ChooseNextIndex, i);
				}
			} else
				JPA.DrawFrame(g, null, 0, 0, 2, 0, 1 + ChooseIndex);
			JPA.DrawLayer(g, null, 0, 0, 2, 0, 6, 3);
			JPA.DrawLayer(g, null, 0, 0, 2, 0, 6, 4);
			break;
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

			for (int m = 0; m < 5; m++) {
				int tempY = 0;

				if (m == FactionActionNowIndex)
					tempY = ShipMove[RunningMotionIndex][1];
				if (GameHelp._character[m].b_Live)
					JPA.DrawLayer(g, null, 0, tempY, 3, 1, 7 + m, FactionLeaderIN[m]);
			}
			break;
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
				int IndexStatue = 0;
				for (i = 0; i < BuildingCommand[PlayerChooseRoom].length; i++) {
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
		case 29:
			JPA.DrawFrame(g, null, 0, 0, 11, 0, 0);
			JPA.DrawFrame(g, null, 0, 0, 11, 0, 1);
			JPA.DrawLayer(g, null, 0, 0, 11, 0, 2, FactionOutIndex);
			break;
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

			if (ActionIndex != 5) {
				JPA.DrawLayer(g, null, ShipMove[RunningMotionIndex][1], 0,
					4, 2, 1, 2);
			}

			break;
		case 34:
			// slide the rank list in, with a small overshoot
			_determined.RANKXMOVE[0] /= 2;
			if (_determined.RANKXMOVE[0] == 1)
				_determined.RANKXMOVE[0] = -4;
			else if (_determined.RANKXMOVE[0] == -1)
				_determined.RANKXMOVE[0] = 0;
			JPA.DrawFrame(g, null, 0, 0, 13, 0, 0);
			JPA.DrawFrame(g, null, -_determined.RANKXMOVE[0], 0, 13, 0, 1);
			for (int j = 0; j < 5; j++) {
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
}
