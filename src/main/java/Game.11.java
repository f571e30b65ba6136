import cylalio.mobile.GameUtil;

public class Game extends GameHelp implements Gamenode {
	JavaPhoneAnimation JPA;

	
	//城池檢查控制指標
	public void CheckChooseIndex(){
		if(FightModeOrder[RoundStatue] < 2){
			//城市
			if(_character[FightAttactFaction].Blood <= 0)ChooseIndex = 1;
			if(_city[FightAttactCity].Desciple <= 0)ChooseIndex = 0;			
		}
		else if(FightModeOrder[RoundStatue] >= 2){
			//如果防禦城市部隊沒活，強制選擇城市
			//NoFactionDefense
			if(b_FightRole[0] == false )ChooseIndex = 1;
			else if(_character[FightDefenseFaction].Blood <= 0)ChooseIndex = 1;
			//如果防方城市部隊沒活，強制選擇角色
			
			if(_city[FightDefenseCity].Desciple <= 0 )ChooseIndex = 0;
		}		
	}
	//AI檢查是否攻擊
	public boolean CheckFight(){
		//AI攻擊目標選擇
		//尋找可攻擊目標順序，空地>雞
		//1固定攻擊蚩尤沼澤
		
		boolean b_Fight = false;
		switch(FactionActionNowIndex){
		case 0:
			//東方板 -領袖默認部隊
			 if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 150){
				int temp = FindEmptyCity();
				 if(temp!=-1){
					 AIFightCityIndex = temp;
					b_Fight = true;
				 	}				 
			 	}
			 else if(_character[FactionActionNowIndex].Attact >= 300 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 200){
				 int temp = FindChicken();
					 if(temp != -1){
						 AIFightCityIndex = temp;
							b_Fight = true;
						}				
			 	}
		  	break;
		case 1:
			//南方幫 - 領袖默認部隊
			if(_character[FactionActionNowIndex].Attact >= 150 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 100){ 
				if(_city[8].BelongTo != 1){
					boolean b_8CanGo = false;
					for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && b_8CanGo==false;i++){
						if(m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i] == 8){
							b_8CanGo = true;
							AIFightCityIndex = i;
						}
					}
					if(b_8CanGo)b_Fight = true;
				}
				else{
					boolean b_HaveEvilReligion = false;
					for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && b_HaveEvilReligion==false;i++){
						FightKey_Left();
						if(_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]].BelongTo ==  4){
							b_HaveEvilReligion = true;
							AIFightCityIndex = i;						
						}
					}
					if(b_HaveEvilReligion)b_Fight = true;
				}
			}
			
			break;
		case 2:
			//北方曹 - 領袖默認部隊
			if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 200){
				int temp = FindEmptyCity();
				 if(temp!=-1){
					 AIFightCityIndex = temp;
					b_Fight = true;
				 	}				 
			 	}
			if(b_Fight==false){
				 if(_character[FactionActionNowIndex].Attact >= 100 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 200){
					int temp = FindChicken();
					if(temp != -1){
						AIFightCityIndex = temp;
						b_Fight = true;
					}
				}
			}		

		  	break;
		case 3:
			//西方魏 - 領袖默認部隊
			
			 if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 120){
				 int temp = FindEmptyCity();
				 if(temp!=-1){
					 AIFightCityIndex = temp;
					b_Fight = true;
				 	}
			 	}
		  	break;
		case 4:
			//中方諸葛亮- 領袖默認部隊
			 if(_character[FactionActionNowIndex].Attact >= 150 && _city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 100){
				 	int temp = FindChicken();
				 
					if(temp != -1){
						AIFightCityIndex = temp;
						b_Fight = true;
					}	
			 }
			if(b_Fight == false){
				 if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple >= 150){
					 int temp = FindEmptyCity();
					 if(temp!=-1){
						 AIFightCityIndex = temp;
						b_Fight = true;
					 	}
				 	}
			}
		  	break;
		}
		return b_Fight;
	}
	public int FindChicken(){
		 int Find = -1;
		 for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && Find==-1;i++){
			 if(
					 _city[
					 m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					 	    ].BelongTo != FactionActionNowIndex
					&&
					_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					      	].BelongTo != -1
				){
				//計算兵力
				int A = _character[FactionActionNowIndex].Blood*10 + _city[FactionLeaderIN[FactionActionNowIndex]].Desciple;
				int B = _character[_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					      	].BelongTo].Blood*10 +_city[m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
					      	].Desciple;
				
				//1/2的探勝率
				if(  (A+1) / (B+1) >= 2  ||  GameUtil.getRandomInt(1)==0  )Find = i;
				
			}
		 }
		return Find;
	}
	public int FindEmptyCity(){
		int HaveEmptyCity = -1;
		//搜尋空城
		for(int i=0;i<m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]].length && HaveEmptyCity == -1;i++){
			 if(
				_city[
				  m_PlaceConnect[FactionLeaderIN[FactionActionNowIndex]][i]
				                  ].BelongTo == -1
				){
				HaveEmptyCity = i;
			}
		 }
		return HaveEmptyCity;
	}
	
	//AI傷害計算
	public int AttactHurt(int index){
		int Hurt = 0;
		int ExtendAtt=0,ExtendDef=0;//加成功能預留
		int TotalAtt=0,TotalDef=0;
		switch(index){
		case 0:
			//方城攻方部隊
			if(ChooseIndex == 0)
				Hurt = 1 + (_character[FightDefenseFaction].Attact*40/
							(_character[FightAttactFaction].Defense+100)
							+ GameUtil.getRandomInt(_character[FightDefenseFaction].Attact+300)/100);
			else if(ChooseIndex == 1)
				Hurt = 1 + (_character[FightDefenseFaction].Attact*40/
							(_city[FightDefenseCity].Desciple_Defense+100)
							+ GameUtil.getRandomInt(_character[FightDefenseFaction].Attact+300)/100);
			
		break;
		case 1:
			//城市攻方部隊
			if(ChooseIndex == 0){
				ExtendAtt = _city[FactionLeaderIN[m_PlayerFaction]].Attact;
				ExtendDef = 0;
				TotalAtt = _city[FightDefenseCity].Desciple_Attact+ExtendAtt;
				TotalDef = _character[FightAttactFaction].Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}else if(ChooseIndex == 1){
				ExtendAtt = _city[FactionLeaderIN[m_PlayerFaction]].Attact;
				ExtendDef = 0;
				TotalAtt = _city[FightDefenseCity].Desciple_Attact+ExtendAtt;
				TotalDef = _city[FightAttactCity].Desciple_Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}
		break;
		case 2:
			//方城攻城市
			if(ChooseIndex == 0){
				ExtendAtt = 0;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt = _character[FightAttactFaction].Attact+ExtendAtt;
				TotalDef = _city[FightDefenseCity].Desciple_Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}else if(ChooseIndex == 1){
				ExtendAtt = 0;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt = _character[FightAttactFaction].Attact+ExtendAtt;
				TotalDef = _city[FightDefenseCity].Desciple_Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
						(TotalDef+100)
						+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}
		break;
		case 3:
			//城市攻方城市
			if(ChooseIndex == 0){
				ExtendAtt = _city[FactionLeaderIN[m_PlayerFaction]].Attact;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt =  _city[FightAttactCity].Desciple_Attact+ExtendAtt;
				TotalDef =  _character[FightDefenseFaction].Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
							(TotalDef+100)
							+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}else if(ChooseIndex == 1){
				ExtendAtt = _city[FactionLeaderIN[m_PlayerFaction]].Attact;
				ExtendDef = _city[FightDefenseCity].Building_Level[0]*10;
				TotalAtt =  _city[FightAttactCity].Desciple_Attact+ExtendAtt;
				TotalDef =  _city[FightDefenseCity].Desciple_Defense+ExtendDef;
				Hurt = 1 + (TotalAtt*40/
							(TotalDef+100)
							+ GameUtil.getRandomInt(TotalAtt+300)/100);
			}
		break;
		}//end switch index
		return Hurt;
	}// end attact hurt
	
	public void CheckDecilpleMax(){
		if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple > _city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax)
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple = _city[FactionLeaderIN[FactionActionNowIndex]].DescipleMax;
		else if(_city[FactionLeaderIN[FactionActionNowIndex]].Desciple < 0)
			_city[FactionLeaderIN[FactionActionNowIndex]].Desciple = 0;
	}
	public void CheckKongfuBookMax(){
		if(_character[FactionActionNowIndex].KongfuBook > 999)
			_character[FactionActionNowIndex].KongfuBook = 999;
		else if(_character[FactionActionNowIndex].KongfuBook < 0)
			_character[FactionActionNowIndex].KongfuBook = 0;
	}
	public void CheckMoneyMax(){
		if(_character[FactionActionNowIndex].Money > 999)
			_character[FactionActionNowIndex].Money = 999;
		else if(_character[FactionActionNowIndex].Money < 0)
			_character[FactionActionNowIndex].Money = 0;
	}
	
	//戰鬥扣血
	public void CutBlood(int index){
		switch(index){
		case 0:
			//方城攻方部隊
			if(ChooseIndex == 0)_character[FightAttactFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1)_city[FightAttactCity].Desciple -= HurtBlood;
		break;
		case 1:
			//城市攻方部隊
			if(ChooseIndex == 0)_character[FightAttactFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1) _city[FightAttactCity].Desciple -= HurtBlood;
		break;
		case 2:
			//方城攻城市
			if(ChooseIndex == 0) _character[FightDefenseFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1) _city[FightDefenseCity].Desciple -= HurtBlood;
		break;
		case 3:
			//城市攻方城市
			if(ChooseIndex == 0) _character[FightDefenseFaction].Blood -= HurtBlood;
			else if(ChooseIndex == 1)_city[FightDefenseCity].Desciple -= HurtBlood;
		break;
		}
		if(_character[FightAttactFaction].Blood <= 0 && _character[FightAttactFaction].b_FightDie == false){
			_character[FightAttactFaction].Blood = 0;
			_character[FightAttactFaction].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(32+FightAttactFaction*2);
		}
		if(_city[FightAttactCity].Desciple <= 0 && _city[FightAttactCity].b_FightDie == false){
			_city[FightAttactCity].Desciple = 0;
			_city[FightAttactCity].WeaponPercentage = 0;
			_city[FightAttactCity].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(32+FightAttactFaction*2+1);
		}
		if(_character[FightDefenseFaction].Blood <= 0 && _character[FightDefenseFaction].b_FightDie == false){
			_character[FightDefenseFaction].Blood = 0;
			_character[FightDefenseFaction].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(88+FightDefenseFaction*2);
		}
		if(_city[FightDefenseCity].Desciple <= 0 && _city[FightDefenseCity].b_FightDie == false){
			_city[FightDefenseCity].Desciple = 0;
			_city[FightDefenseCity].WeaponPercentage = 0;
			_city[FightDefenseCity].b_FightDie = true;
			//死亡切換圖示
			JPA.FreeImage(88+FightDefenseFaction*2+1);
		}
	}
	
	//檢查戰鬥輪次
	public void checkdie(){
		boolean b_CheckOk = false;
//攻城/武將
		if(b_FightRole[FightModeOrder[RoundStatue]] == false){
			RoundStatue = RoundStatue+1 >= 4? 0:RoundStatue+1;
		}
		else{
			while(!b_CheckOk){
				//輪次檢查
				switch(FightModeOrder[RoundStatue]){
						case 0:
							if(_character[FightDefenseFaction].b_FightDie == false){
								b_CheckOk = true;
							}
						break;
						case 1:
							if(_city[FightDefenseCity].b_FightDie == false){
								b_CheckOk = true;
							}
						break;
						case 2:
							if(_character[FightAttactFaction].b_FightDie == false){
								b_CheckOk = true;
							}
						break;
						case 3:
							if(_city[FightAttactCity].b_FightDie == false){
								b_CheckOk = true;
							}
						break;
						
					}
				if(!b_CheckOk)RoundStatue = RoundStatue+1 >= 4? 0:RoundStatue+1;
			}//end while
			//檢查不攻擊對象
			CheckChooseIndex();
		}//武將/城池檢查
	}	//end checkdie
	
	public void AIFightMode(){
		//開戰
		GameFightPressFire();
	}
	
	public void GameFightPressFire(){
		if(!m_bShowFightResult){
			//戰鬥動作
			if(!b_Fighting){
				//Battle aniamtion init --- Intfight
				initFighting();
			}
		}
		
		//戰鬥結果
		else{
			if(m_bShowFightResult){
				if(FightWinner == FightAttactFaction){
					////兵力轉移
					if(_city[FightAttactCity].Desciple/2 > 100+_city[FightDefenseCity].Building_Level[1]*10){
						_city[FightDefenseCity].Desciple = 100+_city[FightDefenseCity].Building_Level[1]*10;
					}
					else _city[FightDefenseCity].Desciple = _city[FightAttactCity].Desciple/2;
	
					//新城市布署
					_city[FightAttactCity].Desciple -= _city[FightDefenseCity].Desciple;
					FactionLeaderIN[FightAttactFaction] = FightDefenseCity;
					//兵種平均
					_city[FightDefenseCity].Desciple_Attact = _city[FightAttactCity].Desciple_Attact;
					_city[FightDefenseCity].Desciple_Defense = _city[FightAttactCity].Desciple_Defense;
					_city[FightDefenseCity].WeaponPercentage = _city[FightAttactCity].WeaponPercentage;
					_city[FightDefenseCity].Desciple_ExtraAttact = 
						_city[FightDefenseCity].Building_Level[5]*10*
						_city[FightDefenseCity].WeaponPercentage/100; 
					//敵方城市2
					if(_character[FightDefenseFaction].CityAccount<=0){
						//敵方滅亡
						_character[FightDefenseFaction].b_Live = false;
						FactionOutIndex = FightDefenseFaction;
						GameRunStage = 29;
						setSound(7,true);
						bRunFreeImg = true;
						
					}
						else{//沒有滅亡
							if(FactionLeaderIN[FightDefenseFaction] == FightDefenseCity){
							//更新新領袖
								_character[FightDefenseFaction].Blood=20;
								boolean m_bGetPlace = false;
								for(int i=0;i<12&&m_bGetPlace==false;i++){
									if(_city[i].BelongTo == FightDefenseFaction){
										FactionLeaderIN[FightDefenseFaction] = i;
										_character[FightDefenseFaction].InCityIndex = i; 
										m_bGetPlace = true;
									}
								}
							
							///call Faction Action Init
								initFactionAction();
							}
							else{
								///call Faction Action Init
								initFactionAction();
							}
						}					
				}
				else{//失敗
					_character[FightAttactFaction].Blood=20;
					//call Faction Action Init
					initFactionAction();
				}
			}
		}//end result
	}//end press fire
	
	//戰鬥結束判斷
	public void CheckFightEnd(){
		//防方存活
		if(_character[FightDefenseFaction].Blood > 0 && b_FightRole[0] || _city[FightDefenseCity].Desciple > 0){
			//攻方死絕
			if(_character[FightAttactFaction].Blood <= 0 && _city[FightAttactCity].Desciple <= 0){
				initFightEnd(FightDefenseFaction,FightAttactFaction);
			}
		}//end 防方存活
		
		else{//防方死絕
			initFightEnd(FightAttactFaction,FightDefenseFaction);
		}
	}	//end fight end
	
	
	
	
	
	public void initAIFightAI(){
		//Battle aniamtion run --- init

		boolean b_FightOK = false;
		while(!b_FightOK){
			HurtBlood = AttactHurt(FightModeOrder[RoundStatue]);
			//扣血
			CutBlood(FightModeOrder[RoundStatue]);
			//檢查 戰鬥順序
			RoundStatue = RoundStatue+1 >= 4? 0:RoundStatue+1;
		//檢查戰鬥順序
		 checkdie();
		//檢查戰鬥結束
		//防方存活
			if(_character[FightDefenseFaction].Blood > 0 && b_FightRole[0] || _city[FightDefenseCity].Desciple > 0){
				//攻方死絕
				if(_character[FightAttactFaction].Blood <= 0 && _city[FightAttactCity].Desciple <= 0){
					b_FightOK = true;
					initFightEnd(FightDefenseFaction,FightAttactFaction);
					m_bShowFightResult = true;
					setSound(6,false);
				}
			}//end 防方存活
			else{//防方死絕
				initFightEnd(FightAttactFaction,FightDefenseFaction);
				b_FightOK = true;
				m_bShowFightResult = true;
				setSound(6,false);
			}
		}//end while BA Animtion
	}	//end battle
	

}
