/**
 * The game's tables: city links and road bends, the sects' start values, building levels,
 * commands and their costs, AI weights, fight order. Implemented by Game, character, city.
 * Interface fields are implicitly public static final; BuildingCommandTurnOn and b_Hurt
 * are final references to mutable shared arrays (the code writes into them).
 *
 * Factions: 0 East, 1 South, 2 North, 3 West, 4 Centre ("evil religion").
 * Cities: 0 East home, 1 South home, 2 North home, 3 West home, 4 Centre home,
 *         5 NE, 6 NW, 7 SW, 8 Chiyou Swamp (蚩尤沼澤), 9 SE, 10 north pass, 11 east pass.
 */
public interface Gamenode {

	/** For each city: the adjacent cities (ragged; UI and AI iterate .length). Symmetric. */
	int[][] m_PlaceConnect = {
		/*  0 E    */ { 5, 11, 9 },
		/*  1 S    */ { 9, 8, 7 },
		/*  2 N    */ { 6, 10, 5 },
		/*  3 W    */ { 6, 7 },
		/*  4 C    */ { 10, 11, 8 },
		/*  5 NE   */ { 2, 0 },
		/*  6 NW   */ { 2, 10, 3 },
		/*  7 SW   */ { 3, 8, 1 },
		/*  8 swamp*/ { 4, 1, 7 },
		/*  9 SE   */ { 0, 1 },
		/* 10 N-pass*/{ 2, 4, 6 },
		/* 11 E-pass*/{ 0, 4 },
	};

	/** [from][to]: -1 = straight road / no road, else index 0..5 into _determined.RoadCorner. Symmetric. */
	int[][] PLACECORNER = {
		//  0   1   2   3   4   5   6   7   8   9  10  11
		{  -1, -1, -1, -1, -1,  1, -1, -1, -1,  2, -1, -1 }, //  0
		{  -1, -1, -1, -1, -1, -1, -1,  4, -1,  3, -1, -1 }, //  1
		{  -1, -1, -1, -1, -1,  0, -1, -1, -1, -1, -1, -1 }, //  2
		{  -1, -1, -1, -1, -1, -1, -1,  5, -1, -1, -1, -1 }, //  3
		{  -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, //  4
		{   1, -1,  0, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, //  5
		{  -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, //  6
		{  -1,  4, -1,  5, -1, -1, -1, -1, -1, -1, -1, -1 }, //  7
		{  -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, //  8
		{   2,  3, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, //  9
		{  -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, // 10
		{  -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 }, // 11
	};

	/** Home city per faction. Must be int[] (System.arraycopy into int[] FactionLeaderIN). */
	int[] FACTIONPLACE = { 0, 1, 2, 3, 4 };

	/** Per faction: {home city (= FACTIONPLACE[i]), Blood(=BloodMax, UI max 200), Money, KongfuBook, Attact, Defense}. */
	int[][] LEADER_DEFAUL_DATA = {
		{ 0, 200, 150, 20,  80, 60 },
		{ 1, 200, 120, 20, 100, 50 },
		{ 2, 200, 120, 15,  90, 80 },
		{ 3, 200, 200, 30,  60, 70 },
		{ 4, 200, 100, 30, 120, 60 },
	};

	/** Per faction home city: {Desciple, Desciple_Attact (<=Attact/2), Desciple_Defense (<=Defense/2), WeaponPercentage}. */
	int[][] Deciple_DEFAUL_DATA = {
		{  80, 30, 25, 20 },
		{  90, 40, 20, 30 },
		{ 100, 35, 35, 20 },
		{  70, 25, 30, 10 },
		{  80, 50, 25, 40 },
	};

	/** Index = building level (1..9 used; 0 is a placeholder). */
	int[] HallLevel      = { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90 };       // hall  -> city Defense
	/**
	 * Index is the quarters level, so 10 entries cover levels 0..9. The max level per faction is
	 * at most 9. Example: upgrading quarters to level 2 sets DescipleMax to 160.
	 */
	int[] RoomLevel_MaxP = { 100, 120, 160, 200, 250, 300, 360, 430, 510, 600 }; // quarters -> DescipleMax
	/**
	 * Index is the treasury level, same as RoomLevel_MaxP. Example: level 2 gives CaseAccountMax
	 * 5. Commissions pay for min(Desciple / 10, CaseAccount) jobs.
	 */
	int[] CaseLevel_Max  = { 1, 3, 5, 7, 9, 11, 13, 15, 17, 20 };          // treasury -> CaseAccountMax

	/** Max level per faction and building (hall, quarters, treasury, hospital, kung-fu hall, smithy); <= 9. */
	int[][] m_Faction_BuildLevelMax = {
		{ 6, 8, 7, 6, 6, 7 },  // 0 East
		{ 6, 7, 6, 8, 7, 8 },  // 1 South
		{ 8, 9, 6, 7, 6, 6 },  // 2 North
		{ 7, 6, 9, 6, 8, 6 },  // 3 West
		{ 9, 7, 6, 9, 8, 7 },  // 4 Centre
	};

	/*
	 * Command ids (= ActionIndex): 0 upgrade, 1 attack, 2 move, 3 back, 4 recruit,
	 * 5 commissions, 6 training, 7 leader atk+, 8 leader def+, 9 disciple atk+,
	 * 10 disciple def+, 11 arm disciples.
	 */
	int[][] BuildingCommand = {
		{ 0, 1, 2, 3 },      // 0 hall
		{ 0, 4, 3 },         // 1 quarters ("martial")
		{ 0, 5, 3 },         // 2 warehouse / treasury
		{ 0, 6, 7, 8, 3 },   // 3 "hospital" (leader training)
		{ 0, 9, 10, 3 },     // 4 kung-fu shop
		{ 0, 11, 3 },        // 5 blacksmith
	};
	/** Rebuilt by initFactionAction at every turn start: [building][slot]. */
	boolean[][] BuildingCommandTurnOn = new boolean[6][5];

	/** Indexed by command id 0..11; at most one true per id. */
	boolean[] CommandNeedMoney      = { true,  true,  false, false, true,  false, false, false, false, false, false, true  };
	/**
	 * Only id 5 (commissions) needs disciples, because taking commissions costs the city some of
	 * them. No id is true in more than one of these three arrays.
	 */
	boolean[] CommandNeedDisciple   = { false, false, false, false, false, true,  false, false, false, false, false, false };
	/**
	 * Ids 7..10 spend kung-fu books instead of money: 3, 3, 2 and 2 books. Example: doing all four
	 * costs 10 books.
	 */
	boolean[] CommandNeedKongfuBook = { false, false, false, false, false, false, false, true,  true,  true,  true,  false };

	/**
	 * AI weights per faction over AICommandIndex 0..15 (sum 100). Column 2 MUST be 0 (no case in
	 * AICommandChange); column 1 is 0 because attacks come from CheckFight(), which also picks the target.
	 */
	int[][] FactionCommandProbability = {
		//0  1  2  3   4  5   6  7   8   9  10 11 12 13 14 15
		{ 6, 0, 0, 10, 20, 6, 16, 4,  8,  6, 4, 4, 4, 4, 4, 4 },
		{ 4, 0, 0,  8, 16, 4, 14, 6, 10, 12, 6, 4, 6, 2, 4, 4 },
		{ 6, 0, 0, 12, 22, 4, 14, 4,  8,  8, 4, 4, 4, 4, 2, 4 },
		{ 8, 0, 0,  8, 16,10, 22, 4,  8,  4, 6, 2, 2, 4, 2, 4 },
		{ 4, 0, 0,  8, 16, 4, 14, 8, 12, 10, 6, 4, 6, 4, 2, 2 },
	};

	/** RoundStatue 0..3 -> slot: 0 defender leader, 1 defender disciples, 2 attacker leader, 3 attacker disciples. */
	int[] FightModeOrder = { 2, 3, 0, 1 };
	/** Per fight slot: hit reaction running. Written by the code. */
	boolean[] b_Hurt = new boolean[4];
	/** Per-frame x offset of a hit unit (damage number rises 5 px/frame meanwhile). */
	int[] HurtMove = { 0, 4, -4, 3, -3, 2, -2, 1, -1, 0 };
	/** Frame shown (greyed) for a dead leader [faction*2] / wiped-out disciples [faction*2+1]. */
	int[] LeaderDiePic = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/** Bobbing of the acting leader marker (y) and report arrows (x); only [k][1] is read. */
	int[][] ShipMove = {
		{ 0, 0 }, { 0, -1 }, { 0, -2 }, { 0, -3 }, { 0, -2 }, { 0, -1 },
		{ 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 2 }, { 0, 1 },
	};
}
