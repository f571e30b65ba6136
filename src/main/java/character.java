/**
 * Keeps one character's stats as a Gamenode: attack, defense, blood, money, books and the city it
 * is in. SetData starts a living character at full blood, Init zeroes the numbers, and SetPic
 * attaches the short array used for drawing.
 */
public class character implements Gamenode {
	int Attact=0;
	int Defense=0;
	int Blood=0;
	int BloodMax=0;
	int InCityIndex=0;
	int KongfuBook=0;
	int Money=0;
	int CityAccount=0;
	int MotionStatue=0;
	int Dir=0;
	int Deciple_Total=0;
	boolean LeaderHurt=false;                //遊戲秀主角行屍用
	boolean DecipleHurt=false;               //遊戲秀Desciple行屍用
	boolean b_Live=false;
	boolean b_FightDie=false;             //死亡受打變暗用
    public short[] m_Draw;
	/**
	 * BloodMax is copied from the starting Blood, so the character begins at full health; for
	 * example _Blood 100 gives Blood 100 and BloodMax 100.
	 */
	public void SetData(int _InCityIndex,int _Blood,int _Money,int _KongfuBook,int _Attact,int _Defense,int _CityCount)
	{
		InCityIndex=_InCityIndex;
		Blood=_Blood;
		BloodMax=_Blood;
		Money=_Money;
		KongfuBook=_KongfuBook;
		Attact=_Attact;
		Defense=_Defense;
		CityAccount=_CityCount;
		LeaderHurt=false;
		DecipleHurt=false;
		b_Live=true;
	}
	/**
	 * This does not reset b_Live, b_FightDie, Deciple_Total or m_Draw.
	 */
	public void Init()
	{     
		 Attact=0;
		 Defense=0;
		 Blood=0;
		 BloodMax=0;
		 InCityIndex=0;
		 KongfuBook=0;
		 Money=0;
		 CityAccount=0;
		 MotionStatue=0;
		 Dir=0;
		 LeaderHurt=false;
		 DecipleHurt=false;
		 
	}
	
	public void SetPic(short[] pic)
	{
		m_Draw=pic;
	}
}
