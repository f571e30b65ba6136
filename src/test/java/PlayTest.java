/*
 * Plays one game session after another on the single shared game: choosing a sect, the opening
 * show, turns of the player and of the AI sects, building commands with their costs, moving the
 * leader, the pause menu, the autosave and continue. myTurn speeds up waiting by zeroing the
 * game's delay timer in stages 21, 24 and 30 until the player's turn on the building screen, stage
 * 25. cmd maps a building number onto the three-column grid before choosing a command. saved and
 * sect turn game state into strings, so a restore or a command can be checked by comparing
 * strings.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** 玩一局: 選門派、回合、建築與指令、移動、暫停選單、自動存檔與繼續. 門派 0 = 東 (家 = 城 0). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // 開場秀只在第一局演, 所以 a1 先跑
public class PlayTest extends GameHost {
	@BeforeClass
	public static void launch() {
		start();
		toMenu();
	}

	/** 主選單 → 開始 → 門派選擇 (stage 22). */
	static void toSectChoice() {
		mainMenu();
		press(FIRE);
		waitStage(22, 3000);
	}

	/** 選門派 0, 等到自己的回合. */
	static void newGame() {
		toSectChoice();
		press(FIRE);
		myTurn();
	}

	/** 等到自己的回合 (建築畫面); 動畫、報告與電腦回合的計時歸零以加快. */
	static void myTurn() {
		skipTo(25);
		// skipTo has already reached the player's stage 25, so a short wait suffices for the
		// building screen.
		waitFor("your turn", () -> game.SetUIIndex == 0 && game.FactionActionNowIndex == game.m_PlayerFaction, 100);
	}

	static void skipTo(final int stage) {
		waitFor("stage " + stage, () -> {
			int s = game.GameRunStage;
			// Zeroing delayTime[0] ends the current animation, report or AI wait at once.
			if (s != stage && (s == 21 || s == 24 || s == 30)) game.delayTime[0] = 0;
			return game.m_iGameState == 5 && s == stage && (s != 25 || game.FactionActionNowIndex == game.m_PlayerFaction);
		}, 20000);
	}

	/** 在建築畫面選建築 b (游標從 0), 打開指令表, 選第 slot 項, 按 5. */
	static void cmd(int b, int slot) {
		// The grid is three buildings wide: b % 3 RIGHT presses pick the column and DOWN the
		// second row; building 4 needs one RIGHT and one DOWN.
		for (int i = 0; i < b % 3; i++) press(RIGHT);
		if (b >= 3) press(DOWN);
		game.keyPressed(FIRE);
		// Zeroing MoveXY[0] ends the list's slide without waiting for it.
		game.MoveXY[0] = 0; // 指令表不必滑完
		waitFor("list", () -> !game.MoveStatue, 3000);
		for (int i = 0; i < slot; i++) press(DOWN);
		press(FIRE);
	}

	/**
	 * The home here is the city where sect 0's leader stands.
	 */
	static city home() { return GameHelp._city[game.FactionLeaderIN[0]]; }
	static character me() { return GameHelp._character[0]; }

	/** 走完這一天 (電腦回合快轉), 到第二天自己的回合: 存檔已寫. */
	static void passADay() {
		int day = game.Day;
		// Building 3, slot 1 is training, which costs no money, so any day can end this way.
		cmd(3, 1); // 修練
		myTurn();
		assertEquals(day + 1, game.Day);
	}

	/** 離開這局: 暫停 → 說明 → # (回主選單). */
	static void leave() {
		// Five UP presses reach item 0 and four DOWN presses item 4, help (state 2); # there goes
		// to the main menu.
		press(STAR, UP, UP, UP, UP, UP, DOWN, DOWN, DOWN, DOWN, FIRE);
		assertEquals(2, game.m_iGameState);
		press(POUND);
		assertEquals(1, game.m_iGameState);
		menuReady();
	}

	/** 存檔所含的: 12 城、5 首領、天數、自己的門派. */
	static String saved() {
		// Lists the fields the autosave must restore, so the saved game and the reloaded one can
		// be compared.
		StringBuilder b = new StringBuilder("day " + game.Day + " you " + game.m_PlayerFaction);
		for (int i = 0; i < 12; i++) {
			city c = GameHelp._city[i];
			b.append(" | ").append(c.BelongTo).append(',').append(c.Desciple).append(',').append(c.Desciple_Attact).append(',')
				.append(c.Desciple_Defense).append(',').append(c.WeaponPercentage).append(',').append(c.Defense).append(',')
				.append(java.util.Arrays.toString(c.Building_Level));
		}
		for (int i = 0; i < 5; i++) {
			character c = GameHelp._character[i];
			b.append(" | ").append(game.FactionLeaderIN[i]).append(',').append(c.InCityIndex).append(',').append(c.Attact).append(',')
				.append(c.Defense).append(',').append(c.KongfuBook).append(',').append(c.Money).append(',').append(c.Blood).append(',').append(c.CityAccount);
		}
		return b.toString();
	}

	/** 一個門派的錢、書、攻防與家城 (指令一定改到其中之一). */
	static String sect(int f) {
		character c = GameHelp._character[f];
		city h = GameHelp._city[game.FactionLeaderIN[f]];
		return c.Money + "," + c.KongfuBook + "," + c.Attact + "," + c.Defense + "," + h.Desciple + "," + h.Desciple_Attact + ","
			+ h.Desciple_Defense + "," + h.WeaponPercentage + java.util.Arrays.toString(h.Building_Level);
	}

	static void scramble() {
		// Changes every field that saved() prints, so only a real restore can bring the old string
		// back.
		for (int i = 0; i < 12; i++) { GameHelp._city[i].Desciple = 1; GameHelp._city[i].Building_Level[3] = 9; }
		for (int i = 0; i < 5; i++) { GameHelp._character[i].KongfuBook = 1; GameHelp._character[i].InCityIndex = game.FactionLeaderIN[i] = 11; }
		game.Day = 99;
	}

	/** 新局, 門派 0 另有城 5 (與家 0 相鄰, 道路在 RoadCorner[1] 轉彎); 大廳 → 移動掌門, 到選目標畫面 (stage 28). */
	static void toMoveTarget() {
		toSectChoice();
		// Set on the sect-choice screen before the game starts; the count of 2 covers home 0 and
		// city 5.
		GameHelp._city[5].BelongTo = 0;
		me().CityAccount = 2;
		press(FIRE);
		myTurn();
		cmd(0, 2);
		skipTo(28);
	}

	@Test
	public void a1_sectChoiceOpeningShowAndStartValues() {
		toSectChoice();
		// keyPressed alone, without the pause, so the panel slide can be seen right after the key.
		game.keyPressed(RIGHT);
		assertTrue("panels slide", game.m_bPathMove[0] && game.m_bPathMove[1]);
		assertEquals(1, game.ChooseNextIndex);
		press(LEFT, LEFT);
		// LEFT from 0 wraps to 4.
		assertEquals(4, game.ChooseNextIndex); // 繞回
		press(RIGHT, RIGHT, RIGHT);
		assertEquals(2, game.ChooseNextIndex);
		press(FIRE);
		assertEquals(2, game.m_PlayerFaction);
		assertEquals(8, game.GameRunStage);
		for (int i = 0; i < 5; i++) {
			int[] l = Gamenode.LEADER_DEFAUL_DATA[i], d = Gamenode.Deciple_DEFAUL_DATA[i];
			character c = GameHelp._character[i];
			city h = GameHelp._city[l[0]];
			assertEquals(l[0], game.FactionLeaderIN[i]);
			assertArrayEquals(new int[] {l[0], l[1], l[2], l[3], l[4], l[5]},
				new int[] {c.InCityIndex, c.Blood, c.Money, c.KongfuBook, c.Attact, c.Defense});
			assertArrayEquals(new int[] {i, d[0], d[1], d[2], d[3]},
				new int[] {h.BelongTo, h.Desciple, h.Desciple_Attact, h.Desciple_Defense, h.WeaponPercentage});
		}
		final int[] seen = {0}; // 開場秀: 門派 0..4 的旗幟與首領飛回家, 依序
		// Sets bit GameStart_CanvasCount for each step seen; 31 means steps 0 to 4 were all shown.
		waitFor("show", () -> { seen[0] |= 1 << game.GameStart_CanvasCount; return game.StartShowOk; }, 15000);
		assertEquals(31, seen[0]);
		waitStage(24, 3000);
		assertEquals(0, game.FactionActionNowIndex);
		assertEquals(1, game.Day);
	}

	@Test
	public void a2_aiSectsActForTwoSecondsThenTheDayAdvancesWithIncomeAndSave() {
		newGame();
		cmd(3, 1);
		skipTo(30);
		String[] was = new String[5];
		for (int f = 1; f < 5; f++) was[f] = sect(f);
		int[] money = new int[5];
		long[] at = new long[5];
		for (int f = 1; f < 5; f++) {
			final int k = f;
			// Waits for each AI sect to have carried out its command before checking it.
			waitFor("sect " + k, () -> game.FactionActionNowIndex == k && game.AIFactionOK, 15000);
			at[k] = System.currentTimeMillis();
			int ai = game.AICommandIndex; // 指令由機率表抽出 (或 CheckFight 的攻擊), 由 CommandAction 執行
			// The command is either an attack or one drawn with a weight above zero, and
			// ActionIndex is the command id in the chosen building slot.
			assertTrue(ai == 1 || Gamenode.FactionCommandProbability[k][ai] > 0);
			assertEquals(game.ActionIndex, Gamenode.BuildingCommand[game.PlayerChooseRoom][game.PlayerChooseCommand]);
			assertNotEquals(was[k], sect(k));
			if (k == 4) for (int i = 0; i < 5; i++) {
				// Money is taken after the last sect acts and blood is set to 100, so the day end
				// can be measured.
				money[i] = GameHelp._character[i].Money;
				GameHelp._character[i].Blood = 100;
			}
		}
		waitFor("day 2", () -> game.Day == 2, 5000);
		// Each AI sect acts about two seconds after the one before it.
		assertTrue(at[4] - at[3] >= 1900 && at[3] - at[2] >= 1900);
		for (int i = 0; i < 5; i++) {
			// The day end adds 5 money to each sect and saves it as property leader<i>6;
			// leader<i>2 then reads 120.
			assertEquals(money[i] + 5, GameHelp._character[i].Money);
			assertEquals(money[i] + 5, game._props.getIntProperty("leader" + i + 6, -1));
			assertEquals(120, game._props.getIntProperty("leader" + i + 2, -1));
		}
		assertEquals(2, game._props.getIntProperty("maxstage", -1));
		assertEquals(0, game._props.getIntProperty("leader9", -1));
		assertEquals(0, game.FactionActionNowIndex);
	}

	@Test
	public void a3_buildingGridAndCommandList() {
		newGame();
		press(RIGHT, RIGHT, RIGHT);
		assertEquals(3, game.ChooseIndex);
		press(DOWN);
		assertEquals(5, game.ChooseIndex);
		press(UP);
		assertEquals(2, game.ChooseIndex);
		press(LEFT, LEFT, LEFT, UP);
		assertEquals(0, game.ChooseIndex);
		press(DOWN);
		game.keyPressed(FIRE);
		assertEquals(3, game.PlayerChooseRoom);
		assertEquals(1, game.SetUIIndex);
		// While the command list slides in, key presses are ignored.
		game.keyPressed(DOWN); // 指令表滑入時不理按鍵
		assertEquals(0, game.ChooseIndex);
		waitFor("list", () -> !game.MoveStatue, 3000);
		press(DOWN, DOWN, DOWN, DOWN, DOWN);
		assertEquals(4, game.ChooseIndex);
		press(UP);
		assertEquals(3, game.ChooseIndex);
	}

	@Test
	public void a4_eachCommandPaysItsCostAndAppliesItsEffect() {
		newGame();
		// With the AI sects dead, the turn comes straight back to the player.
		for (int f = 1; f < 5; f++) GameHelp._character[f].b_Live = false; // 只有自己的回合
		int m = me().Money;
		long t0 = System.currentTimeMillis();
		cmd(0, 0); // 大廳升級: 動畫 3 秒, 報告 2 秒
		assertEquals(21, game.GameRunStage);
		// A hall upgrade costs 20 and raises the home's defence to HallLevel[2]; the animation
		// lasts at least 3 seconds and the report 2.
		assertEquals(m - 20, me().Money);
		assertEquals(2, home().Building_Level[0]);
		assertEquals(Gamenode.HallLevel[2], home().Defense);
		waitStage(30, 5000);
		assertTrue(System.currentTimeMillis() - t0 >= 3000);
		waitStage(24, 3000);
		assertTrue(System.currentTimeMillis() - t0 >= 5000);
		myTurn();
		for (int b = 1; b < 6; b++) {
			m = me().Money;
			cmd(b, 0);
			// Upgrading the other buildings costs 10 each and raises the level to 2.
			assertEquals(m - 10, me().Money);
			assertEquals(2, home().Building_Level[b]);
			myTurn();
		}
		assertEquals(Gamenode.RoomLevel_MaxP[2], home().DescipleMax);
		assertEquals(Gamenode.CaseLevel_Max[2], home().CaseAccountMax);

		m = me().Money;
		int d = home().Desciple, w = home().WeaponPercentage;
		cmd(1, 1); // 招收弟子
		assertEquals(m - 10, me().Money);
		// Recruiting adds 10 to 19 disciples and dilutes the arms share as w*d/new, so 20% of 80
		// becomes 20*80/90 = 17% with 90.
		assertTrue(home().Desciple >= d + 10 && home().Desciple < d + 20);
		assertEquals(w * d / home().Desciple, home().WeaponPercentage);
		assertEquals(d, game.OriginalNum); // 報告: 舊 → 新
		assertEquals(m, game.OriginalMoney);
		myTurn();

		m = me().Money;
		d = home().Desciple;
		// Commissions take n = min(d/10, CaseAccount) jobs, earn 10n + n² and lose
		// 100n/(Desciple_Attact + Desciple_Defense + 1) disciples; with n = 3 that earns 39.
		int n = Math.min(d / 10, home().CaseAccount), loss = 100 * n / (home().Desciple_Attact + home().Desciple_Defense + 1);
		cmd(2, 1); // 接委託
		assertEquals(m + 10 * n + n * n, me().Money);
		assertEquals(d - loss, home().Desciple);
		myTurn();

		int k = me().KongfuBook;
		me().Blood = 100;
		cmd(3, 1); // 修練
		// Training adds 6 or 7 books and 10 to 19 blood.
		assertTrue(me().KongfuBook >= k + 6 && me().KongfuBook <= k + 7);
		assertTrue(me().Blood >= 110 && me().Blood < 120);
		myTurn();

		k = me().KongfuBook;
		int[] was = {me().Attact, me().Defense, home().Desciple_Attact, home().Desciple_Defense};
		cmd(3, 2);
		myTurn();
		cmd(3, 3);
		myTurn();
		cmd(4, 1);
		myTurn();
		cmd(4, 2);
		int[] now = {me().Attact, me().Defense, home().Desciple_Attact, home().Desciple_Defense};
		// Leader attack and defence cost 3 books each, disciple attack and defence 2 each; the
		// leader gains 4 to 9 and the disciples stay at most half the leader's value.
		assertEquals(k - 3 - 3 - 2 - 2, me().KongfuBook);
		for (int i = 0; i < 2; i++) assertTrue(now[i] >= was[i] + 4 && now[i] <= was[i] + 9);
		for (int i = 2; i < 4; i++) assertTrue(now[i] > was[i] && now[i] <= now[i - 2] / 2);
		myTurn();

		m = me().Money;
		d = home().Desciple;
		w = home().WeaponPercentage;
		cmd(5, 1); // 武裝弟子
		// Arming costs (100 - w) * d / 100, so 20% of 90 disciples costs 72, and sets the share to
		// 100%.
		assertEquals(m - (100 - w) * d / 100, me().Money);
		assertEquals(100, home().WeaponPercentage);
		myTurn();

		m = me().Money;
		// At 100% the arm command is greyed, so FIRE leaves stage, list and money unchanged.
		cmd(5, 1); // 已是 100%: 灰色, 5 無效
		assertEquals(25, game.GameRunStage);
		assertEquals(1, game.SetUIIndex);
		assertEquals(m, me().Money);
		press(DOWN, FIRE); // 返回
		assertEquals(25, game.GameRunStage);
		assertEquals(0, game.SetUIIndex);
	}

	@Test
	public void a5_moveTheLeaderToAnAdjacentOwnCity() {
		toMoveTarget();
		assertEquals(5, Gamenode.m_PlaceConnect[0][game.ChooseIndex]);
		// # goes back to the command list with the cursor still on slot 2, move.
		press(POUND); // 回指令表
		assertEquals(25, game.GameRunStage);
		assertEquals(1, game.SetUIIndex);
		assertEquals(2, game.ChooseIndex);
		press(FIRE);
		skipTo(28);
		press(FIRE);
		assertEquals(4, game.GameRunStage);
		assertTrue(game.m_bHaveCorner);
		// PLACECORNER[0][5] is 1, so the path passes RoadCorner[1].
		assertArrayEquals(game._determined.RoadCorner[1], game.m_PathXY[0][1]);
		waitStage(30, 5000);
		assertEquals(5, game.FactionLeaderIN[0]);
		// The move report shows the cities it went from and to.
		assertEquals(0, game.FightAttactCity); // 報告: 從 → 到
		assertEquals(5, game.FightDefenseCity);
	}

	@Test
	public void a6_pauseMenuResumeVolumeAndHelp() {
		newGame();
		press(STAR, UP, UP, UP, UP, UP);
		// The pause menu is stage 3; five UP presses put the cursor on item 0, resume.
		assertEquals(3, game.GameRunStage);
		assertEquals(0, game.PauseMenuIndex);
		press(DOWN, UP, FIRE); // 繼續
		assertEquals(25, game.GameRunStage);
		int v = GameHelp.VOLUMEINDEX;
		// Item 3 is the volume, changed by RIGHT and LEFT.
		press(STAR, DOWN, DOWN, DOWN, RIGHT);
		assertEquals(v + 1, GameHelp.VOLUMEINDEX);
		assertTrue(game._sound.isEnabled());
		press(LEFT);
		assertEquals(v, GameHelp.VOLUMEINDEX);
		press(DOWN, FIRE); // 說明
		assertEquals(2, game.m_iGameState);
		press(DOWN);
		// DOWN scrolls the help; UP then FIRE goes back to the pause menu and resets the scroll.
		assertEquals(1, game.m_HelpScroll[11]);
		press(UP, FIRE);
		assertEquals(0, game.m_HelpScroll[11]);
		assertEquals(3, game.GameRunStage);
		// Four UP presses return to resume.
		press(UP, UP, UP, UP, FIRE);
		assertEquals(25, game.GameRunStage);
	}

	@Test
	public void a7_autosaveThenContinueRestoresTheGameAndSect0PlaysFirst() {
		newGame();
		passADay();
		String s = saved();
		leave();
		scramble();
		// "Continue" loads the autosave of day 2, which sect 0 opens.
		press(DOWN, DOWN, FIRE); // 繼續
		assertEquals(0, game.FactionActionNowIndex); // 不跳過門派 0
		myTurn();
		assertEquals(s, saved());
		// The restored game must go on through another day.
		passADay();
	}

	@Test
	public void a8_aMovedLeaderStaysMovedAfterAutosaveAndContinue() {
		toMoveTarget();
		// Confirms the move to city 5, then the next day's autosave stores it.
		press(FIRE);
		myTurn();
		leave();
		press(DOWN, DOWN, FIRE);
		myTurn();
		assertEquals(5, game.FactionLeaderIN[0]);
		assertEquals(5, me().InCityIndex);
	}

	@Test
	public void a9_pauseLoadRestoresTheLastSaveAndReplaysTheTurn() {
		newGame();
		passADay();
		String s = saved();
		scramble();
		// Pause item 2 loads the last save and replays the turn with the restored state.
		press(STAR, UP, UP, UP, UP, UP, DOWN, DOWN, FIRE);
		myTurn();
		assertEquals(s, saved());
	}
}
