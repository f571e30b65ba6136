/*
 * Drives attacks, fights, the elimination of sects, victory and defeat through real key presses on
 * the running game. Each test sets up the board by writing straight into the shared character and
 * city arrays while the sect-choice screen or the player's turn is showing, then presses keys and
 * polls game fields. chooseSect, newGame, myTurn, cmd and attack take the player from the main
 * menu to a chosen target. waitSlot and waitResult make the test wait until the game accepts input
 * for the next step. Tests that need the debug mode switch it on themselves, because a @Before
 * hook turns it off for every test.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** 攻城、戰鬥、門派滅亡、勝利與失敗. 每個測試從主選單開新遊戲. */
public class FightTest extends GameHost {
	/**
	 * These point at the game's own static arrays, so every helper below changes live game state.
	 */
	static character[] ch;
	static city[] city;

	@BeforeClass
	public static void launch() { start(); toMenu(); ch = Game._character; city = Game._city; }

	@Before
	public void noDebug() { game.DEBUG_MODE = false; }

	/** 主選單 → 開始 → 選門派畫面上選 sect (還沒按 5, 可先改資料). */
	static void chooseSect(int sect) {
		mainMenu();
		press(FIRE);
		waitStage(22, 3000);
		// From sect 0 the cursor wraps leftwards, so (5 - sect) % 5 LEFT presses reach sect; for
		// sect 2 that is 3 presses (0, 4, 3, 2), and for sect 0 it is none.
		for (int i = 0; i < (5 - sect) % 5; i++) press(LEFT);
	}

	static void newGame(int sect) { chooseSect(sect); press(FIRE); myTurn(null); }

	/** 等到自己回合的建築畫面; never != null 時, 等待中該門派不可行動. */
	static void myTurn(final int[] never) {
		waitFor("own turn", new Check() { public boolean ok() {
			// With never given, the poll fails the test as soon as that faction becomes the acting
			// one.
			if (never != null) assertNotEquals(never[0], game.FactionActionNowIndex);
			return game.GameRunStage == 25 && game.FactionActionNowIndex == game.m_PlayerFaction; }}, 20000);
	}

	/** 建築 building 的第 item 個指令. */
	static void cmd(int building, int item) {
		for (int i = 0; i < building; i++) press(RIGHT);
		press(FIRE);
		// Keys are ignored while the command list slides in, so the item keys wait for the slide
		// to end.
		waitFor("slide", new Check() { public boolean ok() { return !game.MoveStatue; }}, 3000);
		for (int i = 0; i < item; i++) press(DOWN);
		press(FIRE);
	}

	/** 大廳 → 攻擊, 選目標 city c (←/→), 5 出兵. */
	static void attack(int c) {
		cmd(0, 1);
		waitStage(26, 5000);
		// A city has at most three neighbours, so three RIGHT presses are enough to visit every
		// choice before the assert.
		for (int i = 0; target() != c && i < 3; i++) press(RIGHT);
		assertEquals(c, target());
		press(FIRE);
	}

	/**
	 * ChooseIndex indexes the neighbour list of the player's leader's city; with the leader in
	 * city 0, index 2 gives city 9.
	 */
	static int target() { return Gamenode.m_PlaceConnect[game.FactionLeaderIN[game.m_PlayerFaction]][game.ChooseIndex]; }
	/**
	 * Only the owner and the disciple count change; owner -1 is used here for a city that no sect
	 * holds.
	 */
	static void own(int c, int f, int disciples) { city[c].BelongTo = f; city[c].Desciple = disciples; }
	/**
	 * The leader's city is kept both in FactionLeaderIN and in the character, so both are set
	 * together.
	 */
	static void leaderAt(int f, int c) { game.FactionLeaderIN[f] = c; ch[f].InCityIndex = c; }
	/**
	 * Uses the faction number as its home city, which matches FACTIONPLACE.
	 */
	static void out(int f) { ch[f].b_Live = false; own(f, -1, 0); }

	static void waitResult() {
		waitFor("result", new Check() { public boolean ok() { return game.m_bShowFightResult; }}, 20000);
	}

	/** 等到輪到第 rs 個位置且沒有動畫 (RoundStatue 0..3 = 攻方首領, 攻方弟子, 守方首領, 守方弟子). */
	static void waitSlot(final int rs) {
		// Waiting also for b_Fighting to end makes sure the next key is taken as the order of slot
		// rs, not swallowed by a strike animation.
		waitFor("slot " + rs, new Check() { public boolean ok() { return !game.b_Fighting && game.RoundStatue == rs; }}, 10000);
	}

	/** AI 門派 1 (首領在 city 1) 下一回合攻擊 city 8. */
	static void sect1AttacksCity8() { ch[1].Attact = 300; city[1].Desciple = 100; ch[1].Money = 200; }

	/** 門派 2 只剩 city 8 (1 名弟子, 首領 1 血), 門派 1 下一回合攻擊它. */
	static void sect2LastCityAttacked() {
		// Sect 2's home is emptied, so city 8, holding one disciple and a leader with 1 blood, is
		// its last city.
		own(2, -1, 0);
		own(8, 2, 1);
		leaderAt(2, 8);
		ch[2].Blood = 1;
		sect1AttacksCity8();
	}

	/** 玩家 (門派 2, 首領在 city 8) 開局後馬上被門派 1 攻擊. */
	static void sect1AttacksYou() {
		game.DEBUG_MODE = true;
		chooseSect(2);
		own(8, 2, 100);
		leaderAt(2, 8);
		// The city count must match the two cities sect 2 now holds, its home 2 and city 8.
		ch[2].CityAccount = 2;
		sect1AttacksCity8();
	}

	@Test
	public void job1_attackAnEmptyCity() {
		newGame(0);
		int money = ch[0].Money, books = ch[0].KongfuBook;
		cmd(0, 1);
		// The order is charged when it is issued: the expected 80/2 + 30 = 70 leaves the money
		// before any target is chosen.
		assertEquals(21, game.GameRunStage);
		assertEquals(money -= 80 / 2 + 30, ch[0].Money);
		waitStage(26, 5000);
		// From city 0 the first target offered is 9; RIGHT moves to 11 and LEFT returns to 9.
		assertEquals(9, target());
		press(RIGHT);
		assertEquals(11, target());
		press(LEFT, FIRE);
		assertEquals(4, game.GameRunStage);
		// PLACECORNER[0][9] is 2, so the road to 9 bends and the path is drawn in two legs.
		assertTrue(game.m_bHaveCorner);
		waitResult();
		int[] corner = game._determined.RoadCorner[Gamenode.PLACECORNER[0][9]];
		assertEquals(corner[0], game.m_PathXY[0][0][0]); // 第二段從轉角出發
		assertEquals(corner[1], game.m_PathXY[0][0][1]);
		// City 9 has no defenders, so it is taken without a fight: the 80 home disciples are split
		// 40 and 40, and the spoils add 20 money, 10 books and a second city.
		assertEquals(0, city[9].BelongTo);
		assertEquals(40, city[9].Desciple);
		assertEquals(40, city[0].Desciple);
		assertEquals(money + 20, ch[0].Money);
		assertEquals(books + 10, ch[0].KongfuBook);
		assertEquals(2, ch[0].CityAccount);
		// Only the confirming key moves the leader into city 9 and hands the turn to sect 1.
		press(FIRE);
		assertEquals(9, game.FactionLeaderIN[0]);
		assertEquals(40, city[0].Desciple);
		assertEquals(1, game.FactionActionNowIndex);
		assertEquals(24, game.GameRunStage);
	}

	@Test
	public void job2_fightAsTheAttacker() {
		newGame(0);
		// Sect 4 defends city 11 with 200 disciples and a leader on 1 blood, so the player's first
		// strike on that leader kills it.
		own(11, 4, 200);
		leaderAt(4, 11);
		ch[4].CityAccount = 2;
		ch[4].Blood = 1;
		ch[4].Money = 90;
		ch[4].KongfuBook = 30;
		attack(11);
		waitStage(27, 10000);
		assertEquals(2, Gamenode.FightModeOrder[game.RoundStatue]); // 先是自己的首領
		// Sect 4's leader image is kept so it can be compared with the one shown after that leader
		// dies.
		Image alive = game.JPA.m_Image[88 + 4 * 2];
		int d = city[11].Desciple;
		// DOWN switches the target to the defending disciples, and their number drops by exactly
		// HurtBlood.
		press(DOWN, FIRE); // 首領打對方弟子
		waitSlot(1);
		assertEquals(d - game.HurtBlood, city[11].Desciple);
		press(UP, FIRE); // 弟子打對方首領
		waitFor("their disciples strike", new Check() { public boolean ok() {
			// Each poll also checks that the dead defending leader's slot draws nothing.
			assertNull(game.FightModePDrawDesc[0]); // 死去的首領跳過
			return game.RoundStatue == 3; }}, 10000);
		assertTrue(ch[4].b_FightDie);
		Image grey = game.JPA.m_Image[88 + 4 * 2];
		assertTrue(grey != null && grey != alive);
		int[] px = new int[grey.getWidth() * grey.getHeight()];
		grey.getRGB(px, 0, grey.getWidth(), 0, 0, grey.getWidth(), grey.getHeight());
		// Each pixel must have equal red, green and blue, which proves the dead leader's image is
		// greyscale.
		for (int i = 0; i < px.length; i++)
			assertTrue(((px[i] >> 16) & 255) == (px[i] & 255) && ((px[i] >> 8) & 255) == (px[i] & 255));
		waitSlot(0);
		// The defending disciples acted without a key press and hit the player's leader, which
		// started on 200 blood.
		assertEquals(200 - game.HurtBlood, ch[0].Blood); // 對方弟子自己出手
		assertEquals(1, game.FightRound);
		// With one defender left, the next strike ends the fight.
		city[11].Desciple = 1;
		press(FIRE);
		waitResult();
		assertEquals(0, game.FightWinner);
		// The spoils are half of the loser's 90 money and 30 books set above.
		assertEquals(45, game.FightGetMoney);
		assertEquals(15, game.FightGetKongfuBook);
		press(FIRE);
		assertEquals(0, city[11].BelongTo);
		assertEquals(11, game.FactionLeaderIN[0]);
		// The beaten leader, with its blood reset to 20, goes back to its home city 4.
		assertEquals(4, game.FactionLeaderIN[4]); // 敗方首領逃回另一座城
		assertEquals(20, ch[4].Blood);
		assertEquals(1, game.FactionActionNowIndex);
	}

	@Test
	public void job3_defendYourCity() {
		sect1AttacksYou();
		// The player's sect is made strong and the attacking leader is left on 1 blood, so the
		// player wins in the first round.
		ch[2].Attact = 800;
		city[8].Desciple_Attact = 400;
		ch[1].Blood = 1;
		press(FIRE);
		waitStage(27, 15000);
		assertEquals(1, game.FightAttactFaction);
		assertEquals(2, game.FightDefenseFaction);
		// Slots 0 and 1 belong to the AI attacker and act by themselves; slot 2 is the player's
		// leader.
		waitSlot(2); // 攻方兩格自己出手
		assertTrue(ch[2].Blood < 200);
		press(UP, FIRE);
		waitSlot(3);
		assertEquals(0, ch[1].Blood);
		int money = ch[2].Money;
		press(DOWN, FIRE);
		waitResult();
		assertEquals(2, game.FightWinner);
		// The money won is not fixed, only bounded between 50 and 79.
		assertTrue(game.FightGetMoney >= 50 && game.FightGetMoney < 80);
		assertEquals(money + game.FightGetMoney, ch[2].Money);
		press(FIRE);
		assertEquals(2, city[8].BelongTo);
		assertEquals(20, ch[1].Blood);
		assertEquals(24, game.GameRunStage);
	}

	@Test
	public void job4_aiAgainstAiIsResolvedAtOnce() {
		game.DEBUG_MODE = true;
		chooseSect(2);
		// City 8 belongs to sect 4, whose leader is elsewhere, and 400 strong disciples there
		// outmatch the attacking sect 1.
		own(8, 4, 400); // 首領不在
		city[8].Desciple_Attact = city[8].Desciple_Defense = 200;
		ch[4].CityAccount = 2;
		sect1AttacksCity8();
		press(FIRE);
		// When neither side is the player, the result shows in stage 4 without the fight screen.
		waitFor("AI result", new Check() { public boolean ok() { return game.GameRunStage == 4 && game.m_bShowFightResult; }}, 15000);
		assertEquals(1, game.FightAttactFaction);
		assertEquals(4, game.FightWinner);
		press(FIRE);
		assertEquals(4, city[8].BelongTo);
		assertEquals(20, ch[1].Blood);
		assertEquals(24, game.GameRunStage);
		// After sect 1's fight the turn moves on to sect 2, the player.
		assertEquals(2, game.FactionActionNowIndex);
	}

	@Test
	public void job5_aSectWithoutCitiesIsOut() {
		game.DEBUG_MODE = true;
		chooseSect(3);
		sect2LastCityAttacked();
		press(FIRE);
		// Sect 1 takes city 8, sect 2's last city.
		waitFor("AI result", new Check() { public boolean ok() { return game.GameRunStage == 4 && game.m_bShowFightResult; }}, 15000);
		assertEquals(1, game.FightWinner);
		press(FIRE);
		// Stage 29 announces the sect that is out; FactionOutIndex names it.
		assertEquals(29, game.GameRunStage);
		assertEquals(2, game.FactionOutIndex);
		assertFalse(ch[2].b_Live);
		press(FIRE);
		// The turn order must never give sect 2 a turn again.
		myTurn(new int[] {2});
	}

	@Test
	public void job6_victoryCountsUpAndStoresTheRecord() {
		newGame(0);
		// Sects 2, 3 and 4 are removed and sect 1 keeps only a weak city 9, so taking it wins the
		// game.
		for (int f = 2; f < 5; f++) out(f);
		own(1, -1, 0);
		own(9, 1, 1);
		leaderAt(1, 9);
		ch[1].Blood = 1;
		// A stored record of 1 is lower than any score the win can reach, so it gets replaced.
		game.m_Rank[0] = 1;
		attack(9);
		waitStage(27, 10000);
		press(UP, FIRE);
		waitSlot(1);
		press(DOWN, FIRE);
		waitResult();
		press(FIRE);
		assertEquals(29, game.GameRunStage);
		assertEquals(1, game.FactionOutIndex);
		press(FIRE);
		assertEquals(16, game.GameRunStage);
		waitFor("count-up", new Check() { public boolean ok() {
			// Stage 16 counts each figure up; the wait ends once the last of the seven has reached
			// its final value.
			return game.ScoreStatue == 6 && game.AllWinScoreTemp[6] == game.AllWinScore[6]; }}, 30000);
		int[] want = {game.Day, ch[0].Money, ch[0].KongfuBook, ch[0].Deciple_Total, ch[0].Attact, ch[0].Defense};
		for (int i = 0; i < 6; i++) assertEquals(want[i], game.AllWinScoreTemp[i]);
		int score = game.AllWinScore[6];
		assertTrue(score > 1);
		press(FIRE);
		waitStage(34, 2000);
		// The score is written both to the rank table and to the property money0, and the rank
		// list shows the player's row.
		assertEquals(score, game.m_Rank[0]);
		assertEquals(score, game._props.getIntProperty("money0", -1));
		assertEquals(0, game.NowPlayerRankIndex);
		press(FIRE);
		assertEquals(1, game.m_iGameState);
	}

	/** 只剩兩派時自己被滅, 是排行榜而不是勝利畫面. */
	@Test
	public void job7_defeatWithTwoSectsLeftGoesToTheRankList() {
		game.DEBUG_MODE = true;
		chooseSect(2);
		out(0);
		out(3);
		out(4);
		// Sect 1 is the only other sect left and takes sect 2's last city.
		sect2LastCityAttacked();
		game._props.setIntProperty("money2", 5);
		game.m_Rank[2] = 5;
		press(FIRE);
		waitStage(29, 20000);
		assertEquals(2, game.FactionOutIndex);
		press(FIRE);
		assertEquals(34, game.GameRunStage);
		// After a defeat the rank list is shown and the stored record of 5 is kept unchanged.
		assertEquals(5, game._props.getIntProperty("money2", -1));
		assertEquals(5, game.m_Rank[2]);
		press(FIRE);
		assertEquals(1, game.m_iGameState);
	}

	@Test
	public void job8_debugKeys() {
		mainMenu();
		// UP clears the code buffer first, so 1478 switches the debug mode on.
		press(UP, '1', '4', '7', '8'); // ↑ 清空密碼緩衝
		assertTrue(game.DEBUG_MODE);
		newGame(0);
		// In debug mode, key 1 jumps from the turn straight to the score screen, stage 16.
		press('1');
		assertEquals(16, game.GameRunStage);
		newGame(0);
		own(11, 4, 100);
		leaderAt(4, 11);
		attack(11);
		waitStage(27, 10000);
		// In a fight, key 1 cuts the defending leader and disciples to 10, and key 3 restores the
		// player's to 200.
		press('1');
		assertEquals(10, ch[4].Blood);
		assertEquals(10, city[11].Desciple);
		press('3');
		assertEquals(200, ch[0].Blood);
		assertEquals(200, city[0].Desciple);
	}

	/** 首領出手以被打的一方的防禦計算: 攻方首領打守方首領用首領防禦, 守方首領打攻方弟子用攻方城的弟子防禦. */
	@Test
	public void leaderStrikesAreWeighedAgainstTheDefenceOfWhatTheyHit() {
		sect1AttacksYou();
		// The player's leader gets a high defence and a low attack while the attacker's disciples
		// get a high defence, so both strikes do little damage.
		ch[2].Defense = 800;
		city[8].Desciple_Defense = 0;
		ch[2].Attact = 100;
		city[1].Desciple_Defense = 800;
		press(FIRE);
		waitStage(27, 15000);
		waitSlot(2);
		assertTrue(ch[2].Blood > 150);
		press(DOWN, FIRE);
		waitSlot(3);
		assertTrue(game.HurtBlood < 10);
	}

	/** 10 回合上限: 不在城裡的守方首領從不出手, 戰鬥照常進行, 第 10 回合後守方勝. */
	@Test
	public void absentDefendingLeaderNeverActsAndTheTenthRoundEndsTheFight() {
		newGame(0);
		// The player's home has no disciples, and sect 4's leader is not in city 11, so neither
		// side's slot 0 can act.
		own(0, 0, 0); // 自己沒有弟子
		own(11, 4, 300);
		city[11].Desciple_Defense = 300;
		ch[4].CityAccount = 2;
		attack(11);
		waitStage(27, 10000);
		// The absent defending leader has no fight role.
		assertFalse(game.b_FightRole[0]);
		press(FIRE);
		waitFor("round 2", new Check() { public boolean ok() {
			assertNull(game.FightModePDrawDesc[0]);
			return !game.b_Fighting && game.FightRound == 1 && game.RoundStatue == 0; }}, 10000);
		assertTrue(ch[0].Blood < 200);
		// Jumping to round 9 means the next round is the tenth, after which the fight ends.
		game.FightRound = 9;
		press(FIRE);
		waitFor("round 10", new Check() { public boolean ok() { return !game.b_Fighting && game.FightRound == 10; }}, 10000);
		press(FIRE);
		waitResult();
		// With the attack never breaking through, the defender wins and the loser's leader drops
		// to 20 blood.
		assertEquals(4, game.FightWinner);
		waitStage(24, 3000); // 守方下一格自動確認結果
		assertEquals(4, city[11].BelongTo);
		assertEquals(20, ch[0].Blood);
	}

	/** 佔領城主不在的空城時原主的城數減一, 弟子只移一次, 原主之後仍會滅亡. */
	@Test
	public void emptyCityOfASectLowersItsCountSoItCanBeEliminated() {
		newGame(0);
		// City 11 belongs to sect 4 but is empty; sect 4's home keeps one disciple and a leader on
		// 1 blood.
		own(11, 4, 0);
		ch[4].CityAccount = 2;
		ch[4].Blood = 1;
		city[4].Desciple = 1;
		own(8, 1, 150);
		leaderAt(1, 8);
		ch[1].CityAccount = 2;
		// Sect 1's leader in city 8 sits next to sect 4's home.
		sect1AttacksCity8(); // 門派 1 在 city 8: 改打相鄰的門派 4 的城
		attack(11);
		waitResult();
		// An empty city means no defending faction and no fight, yet sect 4's city count still
		// drops from 2 to 1.
		assertEquals(-1, game.FightDefenseFaction);
		assertEquals(1, ch[4].CityAccount);
		assertEquals(40, city[11].Desciple);
		press(FIRE);
		// The 40/40 split happens once; confirming the result must not move the disciples again.
		assertEquals(40, city[0].Desciple);
		assertEquals(40, city[11].Desciple);
		waitFor("sect 1 result", new Check() { public boolean ok() {
			return game.FactionActionNowIndex == 1 && game.m_bShowFightResult; }}, 15000);
		assertEquals(1, game.FightWinner);
		press(FIRE);
		// Losing its home, its last counted city, puts sect 4 out.
		assertEquals(29, game.GameRunStage);
		assertEquals(4, game.FactionOutIndex);
	}

	/** 出招中 * → 說明 → * 回主選單放棄遊戲, 下一局的戰鬥不可卡住. */
	@Test
	public void aStrikeLeftByQuittingDoesNotFreezeTheNextFight() {
		sect1AttacksYou();
		press(FIRE);
		waitFor("AI strike", new Check() { public boolean ok() { return game.GameRunStage == 27 && game.b_Fighting; }}, 15000);
		// Pause, then move the cursor to item 4, help; from there STAR returns to the main menu in
		// the middle of an AI strike.
		press(STAR);
		while (game.PauseMenuIndex != 4) press(game.PauseMenuIndex < 4 ? DOWN : UP);
		press(FIRE, STAR);
		assertEquals(1, game.m_iGameState);
		sect1AttacksYou();
		press(FIRE);
		waitStage(27, 15000);
		// In the next game the fight must still reach the player's leader's slot.
		waitSlot(2);
	}

	@Test
	public void gamesetRankKeepsABetterRecord() {
		game.DEBUG_MODE = true;
		newGame(0);
		// A record of 99999 is above any score the game can reach here, so it must survive.
		game.m_Rank[0] = 99999;
		game._props.setIntProperty("money0", 99999);
		press('1');
		waitFor("score", new Check() { public boolean ok() { return game.ScoreStatue > 0; }}, 10000);
		// Skips the count-up to its final state.
		game.ScoreStatue = 6;
		press(FIRE);
		waitStage(34, 2000);
		assertEquals(99999, game.m_Rank[0]);
		assertEquals(99999, game._props.getIntProperty("money0", -1));
	}
}
