/**
 * Keeps one city's state as a Gamenode: its owner, its disciples with their attack and defense,
 * its funds and six building levels. Init resets a city to unowned with every building at level 1,
 * and SetData then fills in the owner and troops.
 */
public class city implements Gamenode {
	int BelongTo=0;
	int Index=0;
	int Desciple=0;
	int Defense=0;
	int Attact=0;
	int DescipleMax=0;
	int CaseAccount=0;      //desc是武將人數attact防備，attact是義軍人數violence暴力,caseaccount是資金財富
	boolean b_FightDie=false;
	int Desciple_Attact=0;
	int Desciple_Defense=0;
	int Desciple_ExtraAttact=0;
	int Desciple_ExtraDefense=0;
	int WeaponPercentage=0;
	/**
	 * Has six slots, indexed 0 to 5, and Init sets each one to 1.
	 */
	int[] Building_Level=new int[6]; //建築
	int CaseAccountMax=0;
    public short[] m_Draw;
	public void Init(int CityIndex)
	{
		int i;
		for( i=0;i<6;i++)
		{
		   Building_Level[i]=1;
		}
		Index=CityIndex;
		// The funds ceiling starts at 1 while the funds themselves start at 0.
		CaseAccountMax=1;
		Desciple_Attact=0;
		Desciple_Attact=0;
		Desciple_Defense=0;
		Desciple_ExtraAttact=0;
		Desciple_ExtraDefense=0;
		
		// The value -1 marks a city that no leader owns.
		BelongTo=-1;
		Desciple=0;
		Defense=0;
		Attact=0;
		DescipleMax=0;
		CaseAccount=0;
	}
	/**
	 * Building levels, Attact, Defense and DescipleMax keep whatever values they already had.
	 */
	public void SetData(int Leader,int _Desciple,int _Desciple_Attact, int _Desciple_Defense,int _WeaponPercentage)
	{
		BelongTo=Leader;
		Desciple=_Desciple;
		Desciple_Attact=_Desciple_Attact;
		Desciple_Defense=_Desciple_Defense;
		WeaponPercentage=_WeaponPercentage;
	}
	public void SetMoveIndex()
	{
		
	}
	public void SetDie()
	{
		
	}
	public void Playerrun()
	{
		
	}
}
