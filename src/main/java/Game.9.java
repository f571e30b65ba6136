import javax.microedition.lcdui.Graphics;
import cylalio.mobile.GameUtil;

public class Game extends GameHelp implements Gamenode {
  JavaPhoneAnimation JPA;

  /**
   * 初始化战斗
   */
  public void initFighting() {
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
    FightWinner = Winner;
    FightLoser = Loser;
    FightStatue = 1;
    if (Winner == FightAttactFaction && !m_bShowFightResult) {
      _city[FightDefenseCity].BelongTo = FightAttactFaction;
      FactionLeaderIN[FightAttactFaction] = FightDefenseCity;
      _character[FactionActionNowIndex].InCityIndex = FightDefenseCity;
      _character[FightAttactFaction].CityAccount++;
      _character[FightDefenseFaction].CityAccount--;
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
    setSound(6, false);
  }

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

  public void initCommandReport() {
    GameRunStage = 30;
    delayTime[0] = System.currentTimeMillis();
  }

  public void CheckDecipleAttactMax() {
    if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact
        > _character[FactionActionNowIndex].Attact / 2)
      _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Attact =
          _character[FactionActionNowIndex].Attact / 2;
  }

  public void CheckkDecipleDefenseMax() {
    if (_city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Defense
        > _character[FactionActionNowIndex].Defense / 2)
      _city[FactionLeaderIN[FactionActionNowIndex]].Desciple_Defense =
          _character[FactionActionNowIndex].Defense / 2;
  }

  public int CheckMoney(int Index) {
    int NeedMoney = 0;
    int temp1 = 0;
    int temp2 = 0;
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

  public int CheckKongfuBook(int Index) {
    int NeedBook = 0;
    int temp1 = 0;
    int temp2 = 0;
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
}
