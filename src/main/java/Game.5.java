import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Game extends GameHelp implements Gamenode {

    boolean SOUND_ON = true;

    JavaPhoneAnimation JPA;

    Font _font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    int[] m_HelpScroll;

    boolean m_bSoundLoop;

    boolean m_bSoundPlayed;

    public void deterinit() {
        _determined.Gamestory = JPA.GetLayer(12, 0, 2, 2);
        // 陣營資料
        short[] s = JPA.GetLayer(2, 0, 1, 0);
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
        _determined.RANKXMONEYXY[3] = TempS[3] - s[3];

        for (int j = 0; j < 4; j++) {
            // top bar
            for (int i = 0; i < 3; i++) {
                s = JPA.GetLayer(4, 1, 8, j * 3 + i);
                _determined.CommandNumXY[j][i][0] = s[2];
                _determined.CommandNumXY[j][i][1] = s[3];
                ScoreW = s[6];
            }
        }

        s = JPA.GetLayer(3, 1, 1, 6);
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

        s = JPA.GetLayer(4, 0, 9, 7);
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
            _determined.FightModePXY[i][0] = s[1];
            _determined.FightModePXY[i][1] = s[2];
        }

        // 戰鬥PW/HX
        s = JPA.GetLayer(6, 0, 0, 0);
        _determined.FightModePWHXY[0] = s[6];
        _determined.FightModePWHXY[1] = s[7];

        for (int i = 0; i < 4; i++) {
            s = JPA.GetLayer(5, 0, 9, i * 3);
            _determined.FightModeBloodXY[i][0] = s[2];
            _determined.FightModeBloodXY[i][1] = s[3];
        }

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

        for (int i = 0; i < 5; i++) {// 武功名稱
            s = JPA.GetLayer(13, 0, 3, i);

            _determined.RANKNAMEXY[i][0] = s[1];
            _determined.RANKNAMEXY[i][1] = s[2];
        }

    }

    private void initTime() {
    }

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
                ary.addElement(new String(Word));
            }
        }
        // ary copy to s

        String[] s = new String[ary.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = new String((String) ary.elementAt(i));
        }

        return s;
    }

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

        // 0 unused, 1 min scroll, 2 max scroll, 3 text width, 4 text height, 5 line height,
        // 6 x offset, 7 y offset, 8 line count, 9 page count, 10 lines per page, 11 current scroll
        int[] Tmp = new int[12];
        Tmp[0] = 0;
        Tmp[11] = 0;
        Tmp[1] = 0;
        Tmp[2] = H - Line;
        Tmp[8] = H;
        Tmp[3] = W;
        Tmp[4] = TextH;
        Tmp[6] = (DrawW - W) / 2;
        Tmp[7] = (DrawH - TextH) / 2;
        Tmp[9] = (H - 1) / Line + 1;
        Tmp[10] = Line;
        Tmp[5] = Ft.getHeight();

        return Tmp;
    }

    private void freeAllMEM() {
        JPA.FreeAllImage();
    }

    public void ScrollUp(int[] Scroll) {
        if (Scroll[11] > Scroll[1]) {
            Scroll[11]--;
        }
    }

    public void ScrollDown(int[] Scroll) {
        if (Scroll[11] < Scroll[2]) {
            Scroll[11]++;
        }
    }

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
    int m_iPlaySound = -1;

    public void setSound(int index, boolean loop) {
        if (index != m_iPlaySound || !m_bSoundLoop) {
            m_iPlaySound = index;
            m_bSoundLoop = loop;
            m_bSoundPlayed = false;
        }
    }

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

    public void initFrameMove(int X, int Y) {
        MoveXY[0] = X;
        MoveXY[1] = Y;
        MoveStatue = true;
    }

    /**
     * @return true:finish
     */
    public boolean RunMove(int dx) {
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
    boolean m_bTalk = false;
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

    public void PaintScroll_tale(Graphics g, String[] text) {

        g.setColor(255, 255, 255);

        int iDrawY = FRAME_HEIGHT;
        iDrawY += tale_y;
        for (int j = 0; j < text.length; j++) {
            JPA.DrawString(g, text[j], m_HelpScroll[6], iDrawY, 32, 1, 0xffffff, 255, 20);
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

    public void setGameModeWin() {
        JPA.GetLayer(5, 0, 1, 2);
        GameRunStage = 1;
        m_iGamebackmenu = false;
        BGCOLOR = 1;

        for (int i = 0; i < 10; i++) {
            m_bBonusGet[i] = false;
        }
    }

    public void setGameModeLose() {
    }

    public void initNextStage() {
    }

    public void setGameModeAllWin() {
        RoundStatue = 0;
        GameRunStage = 16;
        bRunFreeImg = true;

        setSound(3, true);

        initFrameMove(0, FRAME_HEIGHT);
        for (int i = 0; i < 7; i++) {
            AllWinScoreTemp[i] = 0;
        }

        for (int i = 0; i < 12; i++) {
            _character[m_PlayerFaction].Deciple_Total += _city[i].Desciple;
        }

        ScoreStatue = 0;

    }
}
