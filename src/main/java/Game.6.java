import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import cylalio.mobile.GameProperties;
import cylalio.mobile.nokia.n6280.Canvas;

public class Game extends GameHelp implements Gamenode {

	int m_iGameState = 0;
	JavaPhoneAnimation		JPA;	
    GameProperties 		 _props;
    Font 			 _font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    int WordFontSize=0;
    int m_AboutScroll[];

    int m_AboutStatue=1;


public void keyShowPic1(int keyCode, int game_action) {

		if(keyCode == KEYCODE_SOFTLEFT){
			initMainMenu();
		}
		else if(keyCode == KEYCODE_SOFTRIGHT){
			initMainMenu();
		}
		if(keyCode == '5'|| game_action == FIRE){
			int maxstage=_props.getIntProperty("maxstage", 0);
			girlindex++;
			if(girlindex>=maxstage){
				initMainMenu();
			}
		}

	}
	 public void paintshowpic1(Graphics g)
		{
		JPA.DrawFrame(g,null,0,0,2, 0,0);
		JPA.DrawFrame(g,null,0,0,7, 0,girlindex);
		}

public void paintAbout1(Graphics g) {//请教

	paintAskTeach(g);
}

public void paintAbout2(Graphics g)  {

	 PaintScrollA(g,JPA.m_TextString[2], m_AboutScroll, false);
}


int m_ShineCount=0;
public void paintAskTeach(Graphics g) {//请教
	 
	JPA.DrawFrame(g,null,0,0,12, 0, 0);
	JPA.DrawFrame(g,null,0,0,12, 0,1);
	
	JPA.DrawFrame(g,null,0,0,16, 0, 0);
	
	if(m_ShineCount++%4<2)
	{
		if(m_AboutStatue==0)
			JPA.DrawLayer(g,null,0,0,16,0,1,0);
		else
			JPA.DrawLayer(g,null,0,0,16,0,1,1);
	}
	if(m_ShineCount>4)m_ShineCount=0;
	
}

int m_TakedPlayer=0;

public void SetGameOver() {
}

public void GamesetRank() {//如果比记录高，就更新记录；然后写进档里

	if(AllWinScore[6]>m_Rank[m_PlayerFaction])
	{
		m_Rank[m_PlayerFaction]=AllWinScore[6];
		NowPlayerRankIndex=m_PlayerFaction;
	}
	_props.setIntProperty("money".concat(String.valueOf(m_PlayerFaction))
	, m_Rank[m_PlayerFaction]);
}

int RankCount=5;
int NowPlayerRankIndex=-1;

int m_IntroObjectX;
int m_IntroObjectY;
short IntroDrawDesc[];
int m_IntroIndex;
int wordindex;
int worddelay;


public void initIntro()   {
	setLeftCommand(new String("選單"));
	setRightCommand(null);
	m_iGameState =9;
	m_IntroIndex=0;
	IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
}
public void actionIntro() {
	flushGraphics();
}

public void keyIntro (int keyCode, int game_action) {
    if (keyCode == KEYCODE_SOFTLEFT) {
		//实现菜单键调出旧的选单
	    initMenuLoading();
	}
    else if (keyCode == KEYCODE_SOFTRIGHT) {
		//实现菜单键调出旧的选单
		initMenuLoading();
	}
		else if(keyCode == '4'|| game_action == LEFT){
			m_IntroIndex=m_IntroIndex-1<0?16:m_IntroIndex-1;
			IntroDrawDesc=JPA.NewDrawDesc( m_IntroObjectX, m_IntroObjectY, 3+m_IntroIndex, 0, 2, 0, -1, 0);
			IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
		}
		else if(keyCode == '6'|| game_action == RIGHT){
			m_IntroIndex=m_IntroIndex+1<16?m_IntroIndex+1:0;
			IntroDrawDesc=JPA.NewDrawDesc( m_IntroObjectX, m_IntroObjectY, 3+m_IntroIndex, 0, 2, 0, -1, 0);
			IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
		}
		else if(keyCode=='5' || game_action==FIRE)
		{
			if(Sword.AutoIsEnd){
				Sword.m_bKeyEnd=false;
				
				if(!Sword.IsEnd){
					Sword.word_Next();
					}
				else{
					if(m_IntroIndex+1<JPA.m_TextString[8].length)
					initNextIntro();
					else
					initMenuLoading();
				}
				
			}
		}
	


}

public void paintIntro(Graphics g) {
	
		JPA.DrawFrame(g,null,0,0,2, 0,0);
		JPA.DrawFrame(g,null,0,0,10,1,0);
		
		g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
		
}
public void IntroTalk( String str){

	short AbButton[]=JPA.GetLayer(10,0,0,1);

	
	Sword.Wordinit(AbButton,str,_font,m_Sec,true,null,WordFontSize);

}
public void initNextIntro(){
	m_IntroIndex++;
	IntroTalk(JPA.m_TextString[8][m_IntroIndex]);
}


private void showmessageB(Graphics g) {
	JPA.DrawFrame(g,null,0,0,2, 0,3);
	
	String str="";
	str=message;
	if(wordindex!=0){
		str=message.substring(wordindex,message.length());
	}
	JPA.DrawString(g,str,fontX,fontY,32,1,0xffffff,0xff0000,20);


	if(fontX>0){
		fontX-=career;
	}
	if(fontX<=0){
		if(wordindex<message.length()){
			if(worddelay==0)
			{
				worddelay=1;
				wordindex++;
			}else
			{

				worddelay--;
			}
		}
	}
}

private void showmessage(Graphics g) {

	g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);

	if(System.currentTimeMillis()-delayTime[5]>50)
	{
		if(System.currentTimeMillis()-delayTime[5]>200)
		{
			fontX-=FontWidth;

		}else
		fontX-=FontWidth/3;
		delayTime[5] = System.currentTimeMillis();
	}
	

}

private void PaintWord(Graphics g){
	showmessage( g);
}




public int ii=0;
public int iii=0;
int m_CavasStatue=0;
final static int OPEN=3;
final static int CLOSE=2;


public boolean b_ChangeCanvas=false;

public boolean b_ChangeOK=false;


public void initChangeCanvas(int statue){
	ii=0;
	iii=0;
	b_ChangeCanvas=true;
	b_ChangeOK=false;
	m_CavasStatue=statue;
}
public void ChangeCanvas( Graphics g,int n_choose)
{
	int TempOut=0;
	int TempOut2=0,x=0,y=0;
	int FRAME_X=0,FRAME_Y=0;
	int n_Width=FRAME_WIDTH/4;
	int n_Width2=FRAME_WIDTH/5;
	int n_Width3=FRAME_HEIGHT/5;
	
	if(!b_ChangeCanvas)return;
	g.setColor(0,0,0);
	switch(n_choose)
	{
		case 0:
			if(ii<=n_Width)
			{
				g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
				for(int i=0;i<4;i++)g.fillRect(i*n_Width,0,n_Width-ii,FRAME_HEIGHT);
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}
			ii+=10;
		break;
		case 1:
			if(ii<n_Width)
			{
				g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
				ii=ii+10>=n_Width?n_Width:ii+10;
				for(int i=0;i<4;i++)
					g.fillRect(i*n_Width,0,ii,FRAME_HEIGHT);
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}
			ii+=10;
		break;
		case 2:
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
			g.fillRect(0,0,FRAME_WIDTH,iii);
			g.fillRect(0,0,iii,FRAME_HEIGHT);
			g.fillRect(FRAME_WIDTH-iii,0,iii,FRAME_HEIGHT);
			g.fillRect(0,FRAME_HEIGHT-iii,FRAME_WIDTH,iii);
			if(iii<FRAME_WIDTH)
			{
				iii+=16;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}
		break;
		case 3:
			TempOut=FRAME_WIDTH/2-iii;
			TempOut2=FRAME_HEIGHT/2-ii;
			x=FRAME_X;
			y=FRAME_Y;
			
			g.setClip(x,y,FRAME_WIDTH,FRAME_HEIGHT);
		
			g.fillRect(x,y,FRAME_WIDTH,TempOut2);
			

			g.fillRect(x,y,TempOut,FRAME_HEIGHT);
			g.fillRect(x+FRAME_WIDTH-TempOut,y,TempOut,FRAME_HEIGHT);
			
			g.fillRect(x,y+FRAME_HEIGHT-TempOut2,FRAME_WIDTH,TempOut2);
			

			if(iii<FRAME_WIDTH/2)
			{
				iii+=n_Width2;
				ii+=n_Width3;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
				
			}

		break;		
		case 4:
			TempOut=FRAME_WIDTH/2-iii;
			
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);

			g.fillRect(0,0,TempOut,FRAME_HEIGHT);
			g.fillRect(FRAME_WIDTH-TempOut,0,FRAME_WIDTH,FRAME_HEIGHT);

			if(iii<FRAME_WIDTH/2)
			{
				iii+=n_Width2;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}

		break;	
		case 5:
			
			g.setClip(0,0,FRAME_WIDTH,FRAME_HEIGHT);
			g.fillRect(0,0,iii,FRAME_HEIGHT);
			g.fillRect(FRAME_WIDTH-iii,0,iii,FRAME_HEIGHT);

			if(iii<FRAME_WIDTH)
			{
				iii+=n_Width2;
			}else
			{
				b_ChangeOK=true;
				b_ChangeCanvas=false;
			}

		break;	
		
	}
}
public void initRunWord(String Mess)
{
	message=Mess;
	fontX=FRAME_WIDTH;
}

public void initAllWinTalk()
{

}

public boolean StringEqual(String a,String b)
{
	boolean m_Equal=false;
	

	char []ac=a.toCharArray();
	char []bc=b.toCharArray();
	if(ac[0]==bc[0])
	{
			if(ac[1]==bc[1])m_Equal=true;
	}

	return m_Equal;
}

public void MillionLight()
{
	if(changebg){
		if(LightUp){BGCOLOR++;if(BGCOLOR>=BackColor){LightUp=false;BGCOLOR--;}}
		else{BGCOLOR--;if(BGCOLOR<=0)LightUp=true;}
		
	}

}

short m_MenuDrawDesc[]=new short[15];

boolean m_bSmallSize=FRAME_WIDTH<=128;
boolean m_bBarColor=false;
boolean m_bLoading=false;

public void PaintRole(Graphics g) {
	

}

public void initStart() {
	initChooseRole();
	FactionActionNowIndex=-1;
	System.arraycopy(Gamenode.FACTIONPLACE,0,FactionLeaderIN,0,5);        
	for(int i=0;i<4;i++)
	FightModePDrawDesc[i]=null;

	SetDefaultData();
	

	Day=1;
}
public void initLoading(int NextStatue) {
	GameLoadingNextStatue=NextStatue;

	GameRunStage =9;
	delayTime[3]=System.currentTimeMillis();	
	bRunFreeImg=true;
	
}

public void initMenuLoading() {
	GameLoadingNextStatue =-1;
	GameRunStage =9;
	delayTime[3]=System.currentTimeMillis();	
	bRunFreeImg=true;
	
}

public boolean SetCollision(int PageA,int IndexA,int FrameA,int LayerA,int XA,int YA
							,int PageB,int IndexB,int FrameB,int LayerB,int XB,int YB)
{
	short lay[]=JPA.GetLayer(PageA,IndexA,FrameA,LayerA);			
	short lay1[]=JPA.GetLayer(PageB,IndexB,FrameB,LayerB);
	short CollisionA[]=new short[4];
	short CollisionB[]=new short[4];
	// layer type 17 marks a collision box
	if(JPA.GetLayerData(lay,0)==17 || JPA.GetLayerData(lay1,0)==17)
	{		
		CollisionA[0]=(short)(lay[1]+XA);
		CollisionA[1]=(short)(lay[1]+lay[3]+XA);
		CollisionA[2]=(short)(lay[2]+YA);
		CollisionA[3]=(short)(lay[2]+lay[4]+YA);
		CollisionB[0]=(short)(lay1[1]+XB);
		CollisionB[1]=(short)(lay1[1]+lay1[3]+XB);
		CollisionB[2]=(short)(lay1[2]+YB);
		CollisionB[3]=(short)(lay1[2]+lay1[4]+YB);		
		return Collision(CollisionA,CollisionB);			
	}
	return false;
}


int m_StageScore[]={18,18,18,18,20};
int m_StageTempoTotal[]={75,75,75,75,75};
int m_StageTempoTotal2[]={75,75,75,75,75};
final static int A_UP=2;
final static int A_DOWN=3;
final static int A_LEFT=0;
final static int A_RIGHT=1;

public void PaintScore1(Graphics g,int Score,int Length,int XY[][],int Xadd,int Yadd,boolean b_Zero)
{

	if(Score<0)return;
	
	String str="";
	str=str.concat(String.valueOf(Score));
	int Len=str.length();
	if(b_Zero)
	{
		str="";
		
		for(int i=Len;i<Length;i++)
			str=str.concat("0");
		str=str.concat(String.valueOf(Score));
	}
	Len=str.length();
		byte sub[]=str.getBytes();
		for(int i=0;i<sub.length;i++)
		{
			sub[i]-=0x30;
			JPA.DrawLayer(g,null,XY[i][0]+Xadd,XY[i][1]+Yadd,4,3,0,sub[i]);
		}

}


public void PaintScore2(Graphics g,int Score,int Length,int x,int y,int NumW,int Xadd,int Yadd,boolean b_Zero)
{
	String str="";
	str=str.concat(String.valueOf(Score));
	int Len=str.length();
	if(b_Zero)
	{
		str="";
		
		for(int i=Len;i<Length;i++)
			str=str.concat("0");
		str=str.concat(String.valueOf(Score));
	}
		byte sub[]=str.getBytes();
		for(int i=0;i<sub.length;i++)
		{
			sub[i]-=0x30;
			JPA.DrawLayer(g,null,x-(Len-i-1)*NumW+Xadd,y+Yadd,4,3,0,sub[i]);
		}

}

public void PaintScore3(Graphics g,int Score,int Length,int x,int y,int NumW,int Xadd,int Yadd,boolean b_Zero)
{
	String str="";
	str=str.concat(String.valueOf(Score));
	int Len=str.length();
	if(b_Zero)
	{
		str="";
		
		for(int i=Len;i<Length;i++)
			str=str.concat("0");
		str=str.concat(String.valueOf(Score));
	}
		byte sub[]=str.getBytes();
		for(int i=0;i<sub.length;i++)
		{
			sub[i]-=0x30;
			if(sub[i]>9||sub[i]<0)
			JPA.DrawLayer(g,null,x-(Len-i-1)*NumW+Xadd,y+Yadd,5,1,0,10);
			else
			JPA.DrawLayer(g,null,x-(Len-i-1)*NumW+Xadd,y+Yadd,5,1,0,sub[i]);
		}

}

public void LoadImg() {

}

public void initMutiBonusBubble(int x1,int y1,int x2,int y2,int i)
	{
		boolean m_bOk=false;
		if(m_bBonusGet[i]==false)//如果没有在执行
		{
			m_bBonusGet[i]=true;
			m_BonusXY[i][0][0]=x1;
			m_BonusXY[i][0][1]=y1;
			m_BonusXY[i][1][0]=x2;
			m_BonusXY[i][1][1]=y2;//终点坐标
			
			
			m_BonusXY[i][2][0]=(m_BonusXY[i][1][0]+m_BonusXY[i][0][0])/2;
			m_BonusXY[i][2][1]=(m_BonusXY[i][1][1]+m_BonusXY[i][0][1])/2;//计算出中间点
			
			m_BonusXY[i][3][0]=m_BonusXY[i][0][0];
			m_BonusXY[i][3][1]=m_BonusXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			if(m_bBonusDirL[i]==true)
			m_BonusXY[i][2][0]=m_BonusXY[i][1][0]-0x14;
			else
			m_BonusXY[i][2][0]=m_BonusXY[i][1][0]+0x14;
			
			m_Bonus_t[i]=0;
			m_Bonus_tAdd=8;
			m_bOk=true;
		}
	}

public void initMutiBonus(int x1,int y1,int x2,int y2,int i)
	{
		boolean m_bOk=false;
		if(m_bBonusGet[i]==false)//如果没有在执行
		{
			m_bBonusGet[i]=true;
			m_BonusXY[i][0][0]=x1;
			m_BonusXY[i][0][1]=y1;
			m_BonusXY[i][1][0]=x2;
			m_BonusXY[i][1][1]=y2;//终点坐标
			
			
			m_BonusXY[i][2][0]=(m_BonusXY[i][1][0]+m_BonusXY[i][0][0])/2;
			m_BonusXY[i][2][1]=(m_BonusXY[i][1][1]+m_BonusXY[i][0][1])/2;//计算出中间点
			
			m_BonusXY[i][3][0]=m_BonusXY[i][0][0];
			m_BonusXY[i][3][1]=m_BonusXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			m_Bonus_t[i]=0;
			m_Bonus_tAdd=8;
			m_bOk=true;
		}
	}
public void initMutiBomb(int x1,int y1,int x2,int y2,int i)
	{
		boolean m_bOk=false;
		if(m_bBonusGet[i]==false)//如果没有在执行
		{
			m_bBonusGet[i]=true;
			m_BonusXY[i][0][0]=x1;
			m_BonusXY[i][0][1]=y1;
			m_BonusXY[i][1][0]=x2;
			m_BonusXY[i][1][1]=y2;//终点坐标
			if(i==4)
			{

				int xx=(m_BonusXY[i][0][0]-m_BonusXY[i][1][0])/10;
				int yy=(m_BonusXY[i][0][1]-m_BonusXY[i][1][1])/3;
				m_BonusXY[i][2][0]=m_BonusXY[i][0][0]-xx;
				m_BonusXY[i][2][1]=m_BonusXY[i][1][1]-yy;
			}else
			{
				
				int xx=(m_BonusXY[i][0][0]-m_BonusXY[i][1][0])/10;
				int yy=(m_BonusXY[i][0][1]-m_BonusXY[i][1][1])/3;
				m_BonusXY[i][2][0]=m_BonusXY[i][0][0]-xx;
				m_BonusXY[i][2][1]=m_BonusXY[i][1][1]-yy;
			}
			
			m_BonusXY[i][3][0]=m_BonusXY[i][0][0];
			m_BonusXY[i][3][1]=m_BonusXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			m_Bonus_t[i]=0;
			m_Bonus_tAdd=8;
			m_bOk=true;
		}
	}

public void initMutiRound4Bonus(int x1,int y1,int x2,int y2,int i)
	{
		boolean m_bOk=false;
		if(m_bBonusGet[i]==false)//如果没有在执行
		{
			m_bBonusGet[i]=true;
			m_BonusXY[i][0][0]=x1;
			m_BonusXY[i][0][1]=y1;
			m_BonusXY[i][1][0]=x2;
			m_BonusXY[i][1][1]=y2;//终点坐标
			
				
				int xx=(m_BonusXY[i][0][0]-m_BonusXY[i][1][0])/2;
				int yy=(m_BonusXY[i][1][1]-m_BonusXY[i][0][1])/2;
				m_BonusXY[i][2][0]=m_BonusXY[i][0][0]-xx;
				m_BonusXY[i][2][1]=m_BonusXY[i][0][1]-yy;
			

			
			
			m_BonusXY[i][3][0]=m_BonusXY[i][0][0];
			m_BonusXY[i][3][1]=m_BonusXY[i][0][1];//把动画当前坐标设置到初始坐标
			
			m_Bonus_t[i]=0;
			m_Bonus_tAdd=8;
			m_bOk=true;
		}
	}




int f[]=new int[3];


}
